/*
 * Lists the customers that share one phone number, taken from the "phone" extra, and lets the user
 * unbind, rebind or transfer each one. Every resume reloads the list through getListByPhone and
 * refills the adapter, showing an empty-text row when nothing comes back. Row clicks in
 * CustomerHolder are confirmed through showDialog and then sent through requestChangePhoneLink,
 * which sends the new phone (empty to unbind). Only on success does it run a callback that flips
 * the row's bind state. Once unbind-all sets mUnbindStatus, every later bindData shows its row as
 * unbound.
 */
package com.selmetia.selmetia.pages.customer

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder
import com.selmetia.selmetia.databinding.ActivityCustomerDuplicationByPhoneBinding
import com.selmetia.selmetia.pages.customer.dialog.CustomerDuplicationTransferDialog
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.utils.MD5
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmptyTextHolder$EmptyText`

class CustomerDuplicationByPhoneActivity : SelmeTiaActivity() {

    private lateinit var binding: ActivityCustomerDuplicationByPhoneBinding
    /**
     * Holds the last list loaded in onResume and is assigned only on success. It is handed to the
     * transfer dialog as the set of possible targets, and reading it before the first load
     * finishes throws.
     */
    private lateinit var customers: List<Customer.CustomerByPhone>

    private var mAdapter: CommonRecyclerAdapter? = null
    /**
     * Only ever set to true in this class. After that, bindData marks each row it binds as
     * unbound, including rows reloaded on a later resume.
     */
    private var mUnbindStatus = false //是否解绑了全部

    /**
     * Null when the extra is absent. It is used both as the lookup key and as the header text.
     */
    private var mPhone: String? = ""

    override fun getLayoutContent(): View? {
        // Inflated without a parent so that the binding root can be returned as the page content.
        val inflate = layoutInflater.inflate(R.layout.activity_customer_duplication_by_phone, null, false)
        binding = ActivityCustomerDuplicationByPhoneBinding.bind(inflate)
        return binding.root
    }

    override fun getLayoutRes(): Int = -1

    override fun initViewBeforeDataIntent() {
        Toaster.fitNavBottom(binding.root)
        mPhone = intent?.getStringExtra("phone")
        mAdapter = CommonRecyclerAdapter(this)

        binding.rvCustomerByPhone.layoutManager = LinearLayoutManager(this)
        binding.rvCustomerByPhone.adapter = mAdapter

        // Unbind-all: after confirmation, each adapter item that casts to CustomerByPhone is
        // marked unbound locally and then sent an empty phone. Other item types are skipped by the
        // safe cast, and the request's success callback does nothing.
        binding.tvUnbindAll.setOnClickListener {
            showDialog("全部解绑") {
                // Set before the requests go out, so rows bound from now on show as unbound
                // whatever the server answers.
                mUnbindStatus = true
                val activity = this@CustomerDuplicationByPhoneActivity
                mAdapter?.getData<Any?>()?.let {
                    for (cust in it) {
                        cust?.let { c ->
                            (c as? Customer.CustomerByPhone)?.also {
                                it.isBind = false
                                activity.requestChangePhoneLink("", it.id) {}
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made on other pages show when the user comes back.
        API.ask(Customer::class.java)
                .getListByPhone(mPhone, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoadingActivityObserver<List<Customer.CustomerByPhone>>(this@CustomerDuplicationByPhoneActivity) {
                    override fun onSuccess(data: List<Customer.CustomerByPhone>) {
                        binding.tvPhone.text = mPhone
                        customers = data
                        // Cleared first so that a reload replaces the rows instead of appending to
                        // them.
                        mAdapter?.clear()
                        // An empty result shows a single "暂无数据" text row instead of customer rows.
                        if (data.isEmpty()) {
                            mAdapter?.add(
                                CommonEmptyTextHolder::class.java,
                                `CommonEmptyTextHolder$EmptyText`("暂无数据", ""))
                        } else {
                            mAdapter?.add(data, CustomerHolder::class.java)
                        }
                    }
                })
    }

    /**
     * Asks "是否确认" followed by msg. function runs only from onPositive, so the cancel button only
     * closes the dialog. The parcel is posted to the fragment before show is called.
     */
    private fun showDialog(msg: String, function: () -> Unit) {
        val fragment: BaseDialogFragment = CommonDialog()
        DataIntent.post(fragment, object : CommonDialog.Parcel("是否确认$msg", "确认", "取消") {
            override fun onPositive() {
                function()
            }
        })
        fragment.show(supportFragmentManager, "")
    }


    /**
     * Each row shows an avatar, name, order count and a bind button whose look follows isBind. It
     * is an inner class so it can reach the activity's adapter, flag, dialogs and request helper.
     */
    inner class CustomerHolder(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Customer.CustomerByPhone>(parent, R.layout.item_customer_duplication_by_phone),
        View.OnClickListener {

        /**
         * Lazy lookups resolve on first use. The init block touches three of them, so those views
         * are found when the holder is built.
         */
        private val mIvAvatar: PBImageView by lazy { findViewById<PBImageView>(R.id.iv_avatar) }
        private val mTvName: TextView by lazy { findViewById<TextView>(R.id.tv_name) }
        private val mTvCount: TextView by lazy { findViewById<TextView>(R.id.tv_count) }
        private val mTvBindStatus: PBTextView by lazy { findViewById<PBTextView>(R.id.tv_bind_status) }
        private val mTvTransfer: PBTextView by lazy { findViewById<PBTextView>(R.id.tv_transfer) }

        init {
            mTvBindStatus.setOnClickListener(this)
            mIvAvatar.setOnClickListener(this)
            mTvTransfer.setOnClickListener(this)
        }

        /**
         * Bound rows show "解绑" in the primary colour on white. Unbound rows show "重绑" in white on
         * pale grey, with the border matching the background.
         */
        private fun changeStatus(bind: Boolean) {
            mTvBindStatus.text = if (bind) "解绑" else "重绑"
            mTvBindStatus.setTextColor(color(if (bind) R.color.colorPrimary else R.color.white))
            mTvBindStatus.bgColor = color(if (bind) R.color.white else R.color.greyPale)
            mTvBindStatus.borderColor = color(if (bind) R.color.colorPrimary else R.color.greyPale)
        }

        /**
         * Confirms, then sends the customer's own phone to relink it; the dialog word is "解绑" only
         * when that phone is blank. The lambda flips isBind and restyles the row, and it runs only
         * after the request succeeds.
         */
        private fun showBindDialog(
            activity: CustomerDuplicationByPhoneActivity,
            phone: Customer.CustomerByPhone,
            holder: CustomerHolder
        ) {
            val phoneText = phone.phone
            val lambda: () -> Unit = {
                phone.isBind = !phone.isBind
                holder.changeStatus(phone.isBind)
            }
            activity.showDialog(if (phoneText.isBlank()) "解绑" else "重绑") {
                activity.requestChangePhoneLink(phoneText, phone.id, lambda)
            }
        }

        /**
         * Once unbind-all has happened, the model is overwritten to unbound before styling, so the
         * row and its data agree. The count shown is the size of tb_orders.
         */
        override fun bindData(position: Int, data: Customer.CustomerByPhone) {
            if (this@CustomerDuplicationByPhoneActivity.mUnbindStatus)
                data.isBind = false
            mIvAvatar.avatar(data.avatar_url, data.name)
            mTvName.text = data.name
            mTvCount.text = data.tb_orders.size.toString()
            changeStatus(data.isBind)
        }

        /**
         * Avatar clicks, and any other id, fall through to else, which passes the customer id to
         * MD5.start.
         */
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.tv_bind_status -> {
                    val phone = data as Customer.CustomerByPhone
                    val activity = this@CustomerDuplicationByPhoneActivity
                    // Rebinding first looks up the customer's phone. An empty result opens the
                    // confirm dialog; any match passes "手机号已存在" to a.show and stops there.
                    if (!phone.isBind) {
                        val phoneText = phone.phone
                        API.ask(Customer::class.java)
                                .getListByPhone(phoneText, 0)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : APIObserver<List<Customer.CustomerByPhone>>() {
                                    // Inside this observer, data is the lookup result, not the
                                    // row; the row itself is held in phone.
                                    override fun onSuccess(data: List<Customer.CustomerByPhone>) {
                                        if (data.isEmpty()) {
                                            showBindDialog(activity, phone, this@CustomerHolder)
                                            return
                                        }
                                        a.show("手机号已存在")
                                    }
                                })
                    } else {
                        // an empty phone unbinds the customer
                        val phoneText = ""
                        // phoneText is always empty here, so the dialog says "解绑". On success,
                        // isBind flips to false and the row is restyled.
                        activity.showDialog(if (phoneText.isBlank()) "解绑" else "重绑") {
                            activity.requestChangePhoneLink(phoneText, phone.id) {
                                phone.isBind = !phone.isBind
                                changeStatus(phone.isBind)
                            }
                        }
                    }
                }
                R.id.tv_transfer -> {
                    // Loads the full details for this customer, then opens the transfer dialog
                    // with the page's customers as targets.
                    val customer = data as Customer.CustomerByPhone
                    API.ask(Customer::class.java)
                            .getDetails(customer.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : APIObserver<Customer.CustomerInfo>() {
                                override fun onSuccess(data: Customer.CustomerInfo) {
                                    CustomerDuplicationTransferDialog.show(
                                        this@CustomerDuplicationByPhoneActivity.supportFragmentManager,
                                        data,
                                        this@CustomerDuplicationByPhoneActivity.customers,
                                        "选择转移客户"
                                    ) { _, _ ->
                                        // The transferred customer's row leaves the list.
                                        val position = mAdapter!!.getData<Any?>().indexOf(customer)
                                        // indexOf gives -1 when the row is no longer in the
                                        // adapter, and removal is skipped in that case.
                                        if (position >= 0) mAdapter!!.removeAt(position)
                                    }
                                }
                            })
                }
                else -> MD5.start(this@CustomerDuplicationByPhoneActivity, (data as Customer.CustomerByPhone).id, null)
            }
        }
    }


    /**
     * Sends {"phone": phoneText} to changePhoneLink on the path /tb_customers/<id>, and an empty
     * phoneText unbinds. function runs on the main thread and only from onSuccess, so a failed
     * request never calls it.
     */
    private fun requestChangePhoneLink(phoneText: String, id: Int, function: () -> Unit) {
        val phoneMap: HashMap<String, String> = HashMap()
        phoneMap["phone"] = phoneText
        API.ask(Customer::class.java).changePhoneLink("/tb_customers/$id", phoneMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Any>() {
                override fun onSuccess(data: Any) {
                    function()
                }
            })
    }


    companion object {
        /**
         * Opens the customers sharing one phone number; the page reads it from the "phone" extra.
         */
        @JvmStatic
        fun start(context: Context, phone: String) {
            context.startActivity(Intent(context, CustomerDuplicationByPhoneActivity::class.java).putExtra("phone", phone))
        }
    }
}
