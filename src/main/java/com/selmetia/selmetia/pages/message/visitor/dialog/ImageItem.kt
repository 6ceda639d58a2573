package com.selmetia.selmetia.pages.message.visitor.dialog

/**
 * A picture of the visitor's track that can be opened in the viewer: its address.
 */
class ImageItem(val img_url: String?)
