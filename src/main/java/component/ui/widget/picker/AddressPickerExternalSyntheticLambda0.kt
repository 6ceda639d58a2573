package component.ui.widget.picker

import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorDressMakeupDialog

/**
 * Kind 1: the custom dress text typed for the "custom" entry goes into the parcel with that
 * entry's id, and the dialog redraws from the parcel. Returning true closes the input dialog.
 */
class AddressPickerExternalSyntheticLambda0(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Byte,
) : CommonInputDialog.OnTextInputListener {

    override fun afterTextInput(text: String): Boolean {
        val dialog = first as SeriesEditorDressMakeupDialog
        val parcel = second as SeriesEditorDressMakeupDialog.Parcel
        val dressNum = third as Series.DressNum
        parcel.dress_num = dressNum.id
        parcel.dress_num_text = text
        dialog.initAfterParcelDelivery()
        return true
    }
}
