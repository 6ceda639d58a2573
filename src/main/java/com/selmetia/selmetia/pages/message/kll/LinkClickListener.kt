package com.selmetia.selmetia.pages.message.kll

/**
 * Receives the url of a link tapped in a rendered message (see MessageTextRenderTool.render).
 */
fun interface LinkClickListener {
    fun onClick(url: String)
}
