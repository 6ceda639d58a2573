/*
 * Screen that chooses how the extra photo fee is paid: online, or selected online and collected
 * offline by QR code. The choice applies to one order or to new orders. initBaseData seeds the QR
 * url from the session and sets both LiveData fields from the parcel. It wires listener kinds 0 to
 * 6, observes the fields through SelectionUiUpdater and requests the wallet. jiapianWechatUrl is
 * the state the listeners, reloadQrData and the save coroutine share. reloadQrData switches
 * between the upload slot and the uploaded code.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.FragmentSetSeriesTipBinding
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch

/**
 * 加片费支付方式：线上选片及支付，或线上选片、线下扫码收款。针对本订单或新订单。
 *
 * binding: btnCreative root, imgBtnBack scope label, etContent/btnWeddingDress online row and
 * radio, groupCategory/btnWedding offline row and radio, ibTip/btnOther wallet tip, btnTravel the
 * offline QR section (btnPhotoBook upload slot, btnParenting QR image, tvFinish change), btnLover
 * save.
 */
class OrderSettingSelectJiapianActivity : SelmeTiaActivity(), DataIntent.Listener {

    class Model {
        enum class SettingType(val index: Int) {
            THIS_ORDER(0), NEW_ORDER(1);
        }

        /**
         * index is the jiapian_payment_type value: 1 online, anything else offline.
         */
        enum class SelectedType(val index: Int) {
            OFFLINE(0), ONLINE(1);
        }

        val selectedType: MutableLiveData<SelectedType> = MutableLiveData()
        val settingType: MutableLiveData<SettingType> = MutableLiveData()
    }

    val model = Model()
    lateinit var binding: FragmentSetSeriesTipBinding
    lateinit var parcel: SelectJiapianParcel

    /**
     * 线下收款码地址，上传新图片后替换
     */
    var jiapianWechatUrl: String? = null

    override fun getActivityTitle() = "加片费支付方式"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.activity_order_setting_select_jiapian, null, false)
        // The views are passed by position, so this order decides which binding field holds which
        // view, as mapped in the class doc.
        binding = FragmentSetSeriesTipBinding(
            root.findViewById<LinearLayoutCompat>(R.id.ll_root),
            root.findViewById<AppCompatTextView>(R.id.btn_save),
            root.findViewById<AppCompatImageView>(R.id.iv_tip),
            root.findViewById<AppCompatImageView>(R.id.iv_qrcode),
            root.findViewById<LinearLayoutCompat>(R.id.ll_add_qrcode),
            root.findViewById<LinearLayoutCompat>(R.id.ll_offline_qrcode),
            root.findViewById<AppCompatRadioButton>(R.id.rb_offline),
            root.findViewById<AppCompatRadioButton>(R.id.rb_online),
            root.findViewById<RelativeLayout>(R.id.rl_online),
            root.findViewById<RelativeLayout>(R.id.rl_offline),
            root.findViewById<AppCompatTextView>(R.id.tv_tip),
            root.findViewById<AppCompatTextView>(R.id.tv_setting_type),
            root.findViewById<AppCompatTextView>(R.id.tv_change_qrcode)
        )
        return root
    }

    override fun onDataReceived(data: Any?) {
        parcel = data as SelectJiapianParcel? ?: return finish()
    }

    override fun initBaseData() {
        if (!::parcel.isInitialized) return
        // Seeded from the session user. An upload replaces only this field, and reloadQrData reads
        // it from here.
        jiapianWechatUrl = Session.sSession.userInfo.jiapian_wechat_url
        // Without an order only the new-order setting can change.
        if (parcel.orderInfo == null) {
            binding.imgBtnBack.visibility = View.GONE
            model.settingType.value = Model.SettingType.NEW_ORDER
        } else {
            binding.imgBtnBack.setOnClickListener(SelectJiapianClickListener(this, 0))
            model.settingType.value = Model.SettingType.THIS_ORDER
        }
        // Only 1 maps to ONLINE. For example 1 gives ONLINE, while 0, 2 or -1 all give OFFLINE,
        // unlike the commit screen, whose fallback is the allowing choice.
        model.selectedType.value = if (parcel.selectedType == Model.SelectedType.ONLINE.index) Model.SelectedType.ONLINE else Model.SelectedType.OFFLINE
        // Kinds 1 to 6 go, in order, to the online row, the offline row, save, the upload slot,
        // the QR image and the change link.
        binding.etContent.setOnClickListener(SelectJiapianClickListener(this, 1))
        binding.groupCategory.setOnClickListener(SelectJiapianClickListener(this, 2))
        binding.btnLover.setOnClickListener(SelectJiapianClickListener(this, 3))
        binding.btnPhotoBook.setOnClickListener(SelectJiapianClickListener(this, 4))
        binding.btnParenting.setOnClickListener(SelectJiapianClickListener(this, 5))
        binding.tvFinish.setOnClickListener(SelectJiapianClickListener(this, 6))
        // Both values are set before observing, so the first dispatch draws the loaded state.
        model.selectedType.observe(this, OrderTipsAutoCancelActivitySamObserver(SelectionUiUpdater(this, 0), 0))
        model.settingType.observe(this, OrderTipsAutoCancelActivitySamObserver(SelectionUiUpdater(this, 1), 1))
        // The wallet state decides the online tip; WalletObserver also shows the QR code.
        API.ask(Wallet::class.java).wallet()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WalletObserver(this))
    }

    /**
     * Shows the uploaded offline QR code, or the upload slot when there is none.
     */
    fun reloadQrData() {
        // The property is copied to a local so the null check below can smart-cast it.
        val url = jiapianWechatUrl
        // An empty url counts as none and shows the upload slot.
        if (url.isNullOrEmpty()) {
            binding.btnPhotoBook.visibility = View.VISIBLE
            binding.btnParenting.visibility = View.GONE
            binding.tvFinish.visibility = View.GONE
        } else {
            binding.btnPhotoBook.visibility = View.GONE
            binding.btnParenting.visibility = View.VISIBLE
            binding.tvFinish.visibility = View.VISIBLE
            // Glide.with(this) ties the load to this activity's lifecycle.
            Glide.with(this).load(url).into(binding.btnParenting as AppCompatImageView)
        }
    }

    fun changeJiapianPayType() {
        // saveJiapianPayType runs in lifecycleScope and is cancelled with the activity.
        lifecycleScope.launch { saveJiapianPayType() }
    }
}
