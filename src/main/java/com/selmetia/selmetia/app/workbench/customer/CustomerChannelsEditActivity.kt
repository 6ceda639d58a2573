/*
 * Edits one customer channel's name and icon. Channel data arrives through onDataReceived, which
 * chooses create or edit mode and sets the icon. Tapping the icon row opens the image selector and
 * then a square crop, and the cropped result replaces mPbImage in onActivityResult. onResume
 * redraws whatever mPbImage holds, and the save menu item uploads that image only when the name is
 * not empty.
 */
package com.selmetia.selmetia.app.workbench.customer

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.View.OnClickListener
import androidx.annotation.LayoutRes
import androidx.core.math.MathUtils

import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeUpload1
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.view.PBEditText
import com.selmetia.selmetia.view.PBImageView
import com.yalantis.ucrop.UCrop

import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent

import org.dranetix.openid.a

class CustomerChannelsEditActivity : SelmeTiaActivity(), DataIntent.Listener {
    lateinit var mIvUrl: PBImageView
    lateinit var mEtName: PBEditText
    /**
     * Set by onDataReceived; an id of 0 marks a channel that does not exist yet, which switches
     * the screen into create mode.
     */
    var mParcel: Customer.CustomerChannel? = null
    /**
     * The icon to show and upload. It comes from the default image, the channel's icon_url or a
     * cropped file, and is read by onResume and by save.
     */
    var mPbImage: BeanImage? = null
    var isCreatedMode = false

    override fun bindView() {
        mEtName = findViewById(R.id.et_channel_name)
        mIvUrl = findViewById(R.id.iv_channel_icon_url)
        val llChannelIcon = findViewById<View>(R.id.ll_channel_icon_url)
        // Opens the image selector for the channel icon
        val listener: OnClickListener = OnClickListener {
            // The selector hands its result to CustomerChannelsLogoSelector, which starts the crop
            // for result on this activity.
            CommonImageSelectorActivity.start(this, CustomerChannelsLogoSelector(this))
        }
        llChannelIcon.setOnClickListener(listener)
    }

    override fun getActivityTitle(): String = "编辑渠道"
    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.activity_custumer_channels_manage_edit

    /**
     * Used when the channel has no icon_url; the fixed image is loaded into mIvUrl at once instead
     * of waiting for onResume.
     */
    fun initDefaultImage() {
        mPbImage = BeanImage("https://static.example/bf4cea94-fbfb-464d-9afe-bb63ca397e45.png")
        if (mPbImage!!.hasUri()) {
            val uri = mPbImage!!.uri
            val requestBuilder =
                Glide.with(this)
                    .asBitmap()
                    .load(uri)
            ImageRequest(requestBuilder)
                .into(mIvUrl)
        } else {
            val requestBuilder = Glide.with(this).asBitmap().load(mPbImage!!.serverPath)
            ImageRequest(requestBuilder)
                .into(mIvUrl)
        }
    }

    //选择器选取的图片结果返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the crop request is handled. A cancelled crop or a null output leaves the
            // previous mPbImage in place.
            UCrop.REQUEST_CROP -> {
                if (resultCode == RESULT_OK) {
                    val resultUri = UCrop.getOutput(data!!)
                    resultUri?.let {
                        mPbImage = BeanImage(resultUri)
                        if (mPbImage!!.hasUri()) {
                            val uri = mPbImage!!.uri
                            val requestBuilder =
                                Glide.with(this)
                                    .asBitmap()
                                    .load(uri)
                            ImageRequest(requestBuilder)
                                .into(mIvUrl)
                        } else {
                            val requestBuilder = Glide.with(this).asBitmap().load(mPbImage!!.serverPath)
                            ImageRequest(requestBuilder)
                                .into(mIvUrl)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "保存")
    }

    override fun onDataReceived(data: Any) {
        mParcel = data as Customer.CustomerChannel
        // For example, id 0 means create mode and the name field stays empty, while id 12 fills in
        // the stored name.
        isCreatedMode = mParcel!!.id == 0
        val icoUrl = mParcel!!.icon_url
        if (null == icoUrl || TextUtils.isEmpty(icoUrl)) {
            initDefaultImage()
        } else {
            // This branch only stores the image; drawing it is left to onResume, which loads any
            // non-null mPbImage.
            mPbImage = BeanImage(mParcel!!.icon_url)
        }
        if (!isCreatedMode) {
            mEtName.setText(mParcel!!.name)
        }
        mEtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Detaching first stops the s.replace call below from triggering this same watcher
                // again; the watcher is reattached at the end.
                mEtName.removeTextChangedListener(this)
                //字符限制处理
                val count = MathUtils.getCount(6, s.toString())
                // When mNestedScrollAxesTouch exceeds 6, everything from index
                // mNestedScrollAxesNonTouch + 1 to the end is cut. If that field were 5, the text
                // would keep indexes 0 to 5, which is six characters.
                if (count.mNestedScrollAxesTouch > 6) {
                    s.replace(count.mNestedScrollAxesNonTouch + 1, s.length, "")
                }
                mEtName.addTextChangedListener(this)
            }
        })
    }

    override fun onOptionsItemSelected(menu: Int) {
        super.onOptionsItemSelected(menu)
        when (menu) {
            SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1 -> {
                KeyboardUtils.hideSoftInput(this)
                // An empty name stops the save with a prompt and uploads nothing.
                if (!TextUtils.isEmpty(mEtName.text)) {
                    val imageUploader = UploadTool.newImageUploader(
                        this,
                        ImageSource.CUSTOMER_CHANNEL_LOGO,
                        null,
                        null)
                    // Needs mPbImage to have been set earlier, either by onDataReceived or by a
                    // crop result.
                    imageUploader.add(mPbImage!!)
                    // Upload progress and completion go to WorkVideoFacadeUpload1, which is built
                    // with this activity and its fragment manager.
                    imageUploader.start(WorkVideoFacadeUpload1(this, supportFragmentManager, 1))
                } else {
                    a.show("请输入渠道名称")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws on every resume so that a crop result or the server icon reaches mIvUrl. A URI
        // is loaded when present, otherwise the server path is used.
        mPbImage?.let {
            if (it.hasUri()) {
                val uri = it.uri
                val requestBuilder =
                    Glide.with(this)
                        .asBitmap()
                        .load(uri)
                ImageRequest(requestBuilder)
                    .into(mIvUrl)
            } else {
                val requestBuilder = Glide.with(this).asBitmap().load(it.serverPath)
                ImageRequest(requestBuilder)
                    .into(mIvUrl)
            }
        }
    }
}
