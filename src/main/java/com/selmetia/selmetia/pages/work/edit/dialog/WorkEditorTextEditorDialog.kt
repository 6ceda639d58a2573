package com.selmetia.selmetia.pages.work.edit.dialog

class WorkEditorTextEditorDialog {
    abstract class Parcel(val text: String, val hint: String, val align: ALIGN) {
        abstract fun onCommit(text: String, id: Int?, align: ALIGN)
    }

    /**
     * Click listener kinds 0, 1 and 2 map to these values.
     */
    enum class ALIGN {
        LEFT,
        CENTER,
        RIGHT;

        companion object
    }

}
