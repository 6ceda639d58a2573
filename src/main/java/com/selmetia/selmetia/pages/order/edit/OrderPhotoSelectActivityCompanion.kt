/*
 * Declares an empty singleton object with no members or state.
 */
package com.selmetia.selmetia.pages.order.edit

object OrderPhotoSelectActivityCompanion
