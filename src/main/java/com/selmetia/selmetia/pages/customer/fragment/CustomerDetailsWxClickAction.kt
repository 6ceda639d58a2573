package com.selmetia.selmetia.pages.customer.fragment

import android.text.Editable
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.app.common.`TextEditorActivity$Parcel`
import com.selmetia.selmetia.pages.customer.dialog.CustomerDuplicationTransferDialog
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Editor for filling in a customer's phone from the details page (classId 3, the only one in
 * use). A phone that another customer already has opens the duplication dialog instead of saving.
 */
class CustomerDetailsWxClickAction(
    private val fragment: CustomerDetailsInfoFragment,
    phone: String?,
    private val classId: Byte
) : `TextEditorActivity$Parcel`("编辑手机号", "请输入手机号", phone) {

    override fun type(): Int = 2

    override fun commit(editable: Editable?): String? {
        val phoneNumber = editable.toString()
        API.ask(Customer::class.java)
            .getListByPhone(phoneNumber, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<List<Customer.CustomerByPhone>>() {
                override fun onSuccess(data: List<Customer.CustomerByPhone>) {
                    if (data.isEmpty() || phoneNumber == fragment.mCustomer.phone) {
                        fragment.saveInfo(fragment.gettingMap("phone", phoneNumber))
                    } else {
                        CustomerDuplicationTransferDialog.show(fragment.childFragmentManager, fragment.mCustomer, data, "手机号已存在") { _, _ ->
                            fragment.requireActivity().finish()
                        }
                    }
                }
            })
        // The lookup answers later; the editor closes at once.
        return null
    }
}
