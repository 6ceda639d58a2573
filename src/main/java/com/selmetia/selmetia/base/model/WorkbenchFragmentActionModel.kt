/*
 * Holds a process-wide, mutable list of method-less Listener objects.
 */
package com.selmetia.selmetia.base.model

object WorkbenchFragmentActionModel {

    interface Listener


    @JvmField
    val instances: ArrayList<Listener> = arrayListOf()

}
