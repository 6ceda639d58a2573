/*
 * Screen for editing a studio profile: name, avatar, region, detail address, located address,
 * slogan and description. getLayoutContent inflates the layout and builds the binding.
 * onDataReceived fills the views from a UserInfoParcel, and that parcel then serves as the working
 * copy that click handlers, updateLocation and the save path read and write. initBaseData wires
 * each view to a picker, dialog or editor screen. Choosing the save menu item builds a field map,
 * uploads a non-empty avatar first if there is one, then sends the map through
 * requestUpdateUserInfo, which finishes the screen when its onSaved runnable is run.
 */
package com.selmetia.selmetia.app.workbench.user

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.common.TextEditorActivity
import com.selmetia.selmetia.app.setting.about.AboutUsTextEditorParcel
import com.selmetia.selmetia.app.workbench.order.OrderCenterAppTheme
import com.selmetia.selmetia.app.workbench.sms.SMSDetailsActivityResultCallback
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback
import com.selmetia.selmetia.common.dialog.CommonCitySelectDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.pages.module.area.AreaSearchActivity
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.user.info.UserInfoParcel
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.api.misc.ApiCity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.tools.permission.PermissionRequestLambda
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import com.yalantis.ucrop.UCrop
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.text.StringEditor
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.text.CharsKt
import kotlin.text.createUniqueName
import kotlin.text.cacheFile

/** 工作室资料编辑界面 */
class UserInfoBasicActivity : SelmeTiaActivity(), DataIntent.Listener
{
    // Assigned only when every required child view is found; the rest of the class reaches its
    // views through casts on these binding properties.
    lateinit var binding: MainPlazaBinding
    // Assigned in onDataReceived. Handlers that read it, updateLocation and the save path throw
    // UninitializedPropertyAccessException if they run before data arrives.
    lateinit var parcel: UserInfoParcel

    override fun getActivityTitle(): String = "工作室资料"

    override fun getDefaultAppTheme(): CharsKt
    {
        // Wraps the base theme in OrderCenterAppTheme with the argument 1.
        return OrderCenterAppTheme(super.getDefaultAppTheme(), 1)
    }

    override fun getLayoutContent(): View?
    {
        val view = layoutInflater.inflate(R.layout.activity_user_info_basic, null, false)
        // 逐个查找必需的子视图，缺失时记录其资源名
        var id = R.id.edt_name
        val edtName = MathUtils.findChildViewById<EditText>(view, id)
        if (edtName != null)
        {
            id = R.id.iv_avatar
            val ivAvatar = MathUtils.findChildViewById<PBImageView>(view, id)
            if (ivAvatar != null)
            {
                id = R.id.iv_clear_location
                val ivClearLocation = MathUtils.findChildViewById<ImageView>(view, id)
                if (ivClearLocation != null)
                {
                    id = R.id.tv_address
                    val tvAddress = MathUtils.findChildViewById<PBTextView>(view, id)
                    if (tvAddress != null)
                    {
                        id = R.id.tv_avatar
                        val tvAvatar = MathUtils.findChildViewById<TextView>(view, id)
                        if (tvAvatar != null)
                        {
                            id = R.id.tv_desc
                            val tvDesc = MathUtils.findChildViewById<PBTextView>(view, id)
                            if (tvDesc != null)
                            {
                                id = R.id.tv_gps
                                val tvGps = MathUtils.findChildViewById<PBTextView>(view, id)
                                if (tvGps != null)
                                {
                                    id = R.id.tv_location
                                    val tvLocation = MathUtils.findChildViewById<PBTextView>(view, id)
                                    if (tvLocation != null)
                                    {
                                        id = R.id.tv_slogan
                                        val tvSlogan = MathUtils.findChildViewById<PBTextView>(view, id)
                                        if (tvSlogan != null)
                                        {
                                            // The inflated layout's root must be a LinearLayout,
                                            // or this cast throws ClassCastException.
                                            val root = view as LinearLayout
                                            binding = MainPlazaBinding(root, edtName, ivAvatar, ivClearLocation,
                                                tvAvatar, tvDesc, tvGps, tvLocation, tvAddress, tvSlogan)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; binding stays unassigned and null is
        // returned.
        PermissionRequestLambda.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun getLayoutRes(): Int = -1

    override fun initBaseData()
    {
        (binding.ivDisplay as PBImageView).setOnClickListener {
            Fi.commit("【编辑资料】点击头像")
            // onCommit uses only result[0], the first selected image. It crops that image into a
            // fresh PNG in the cache with a 1:1 ratio and a circular dimmed layer, and sends the
            // crop result to SMSDetailsActivityResultCallback with code 3.
            startActivity(DataIntent.post(this, CommonImageSelectorActivity::class.java, object : CommonImageSelectorActivity.Parcel() {
                override fun onCommit(result: ArrayList<BeanImage>) {
                    val file = cacheFile(createUniqueName(), "png")
                    val options = ThirdUCropTool.getUCropOptions()
                    options.setCircleDimmedLayer(true)
                    options.withAspectRatio(1f, 1f)
                    options.setCompressionFormat(Bitmap.CompressFormat.PNG)
                    val intent = UCrop.of(result[0].uri, Uri.fromFile(file)).withOptions(options).getIntent(this@UserInfoBasicActivity)
                    startActivityForResult(intent, SMSDetailsActivityResultCallback(this@UserInfoBasicActivity, 3))
                }
            }))
        }

        (binding.llUsingSkill as TextView).setOnClickListener {
            // Repeats the avatar flow and logs the same event text, so tapping either view leads
            // to the same crop and result code 3.
            Fi.commit("【编辑资料】点击头像")
            startActivity(DataIntent.post(this, CommonImageSelectorActivity::class.java, object : CommonImageSelectorActivity.Parcel() {
                override fun onCommit(result: ArrayList<BeanImage>) {
                    val file = cacheFile(createUniqueName(), "png")
                    val options = ThirdUCropTool.getUCropOptions()
                    options.setCircleDimmedLayer(true)
                    options.withAspectRatio(1f, 1f)
                    options.setCompressionFormat(Bitmap.CompressFormat.PNG)
                    val intent = UCrop.of(result[0].uri, Uri.fromFile(file)).withOptions(options).getIntent(this@UserInfoBasicActivity)
                    startActivityForResult(intent, SMSDetailsActivityResultCallback(this@UserInfoBasicActivity, 3))
                }
            }))
        }

        (binding.tabUsing as PBTextView).setOnClickListener {
            Fi.commit("【编辑资料】点击地区")
            // The chosen province, city and area are joined by formatLocation and routed through
            // updateLocation, so the clear button and parcel.location stay in step with the
            // displayed text.
            CommonCitySelectDialog.show(this) { province, city, area ->
                updateLocation(CommonCitySelectDialog.Util.formatLocation(province, city, area))
            }
        }

        (binding.layoutDisplay as ImageView).setOnClickListener {
            // The empty string hides the clear button and empties parcel.location.
            updateLocation("")
        }

        (binding.tabClassify as PBTextView).setOnClickListener {
            Fi.commit("【编辑资料】点击定位")
            // Area search receives the current locate_address through AreaSearchArgs; this screen
            // registers no result callback for it.
            startActivity(DataIntent.post(this, AreaSearchActivity::class.java, AreaSearchArgs(this@UserInfoBasicActivity, parcel.locate_address)))
        }

        (binding.tvCloseDisplay as PBTextView).setOnClickListener {
            // The text editor is seeded with the current detail_address.
            AboutUsTextEditorParcel(this, parcel.detail_address).let {
                TextEditorActivity.start(this, it)
            }
        }

        (binding.vpUsing as PBTextView).setOnClickListener {
            // The slogan editor is given only this activity, through SloganEditArgs.
            startActivity(DataIntent.post(this, UserInfoSloganEditorActivity::class.java, SloganEditArgs(this)))
        }

        (binding.rvClassify as PBTextView).setOnClickListener {
            // Started for result with code 2 and seeded with parcel.desc, which may be empty even
            // when the default text is on screen.
            startActivityForResult(DescriptionEditActivity.intent(this, parcel.desc), SMSDetailsActivityResultCallback(this, 2))
        }
    }

    override fun onDataReceived(data: Any)
    {
        // Any payload that is not a UserInfoParcel throws ClassCastException here.
        val parcel = data as UserInfoParcel
        // Stored before updateLocation runs, because updateLocation writes parcel.location.
        this.parcel = parcel
        val avatar = parcel.avatar
        (binding.ivDisplay as PBImageView).avatar(avatar)
        // Each read, show, write-back group stores the same value it read, so after this method
        // the parcel holds what was delivered.
        this.parcel.avatar = avatar
        val name = parcel.name
        (binding.banner as EditText).setText(name)
        this.parcel.name = name
        updateLocation(parcel.location)
        val detailAddress = parcel.detail_address
        (binding.tvCloseDisplay as PBTextView).setText(detailAddress)
        this.parcel.detail_address = detailAddress
        val locateAddress = parcel.locate_address
        (binding.tabClassify as PBTextView).setText(locateAddress)
        this.parcel.locate_address = locateAddress
        // The view shows the slogan through getOmissionText with 12, while parcel.slogan keeps the
        // full text for saving.
        val slogan = parcel.slogan
        (binding.vpUsing as PBTextView).setText(StringEditor.getOmissionText(12, slogan, ""))
        this.parcel.slogan = slogan
        var desc = parcel.desc
        // An empty description is shown as the default string, but parcel keeps the empty value,
        // so saving sends an empty description.
        if (desc.isEmpty())
        {
            desc = getString(R.string.default_description)
        }
        (binding.rvClassify as PBTextView).setText(desc)
        (binding.ivDisplay as PBImageView).setTransitionName("avatar")
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        // Registers the save item under OPTION_ITEM_RIGHT_1, the id onOptionsItemSelected checks.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "保存")
    }

    override fun onOptionsItemSelected(optionId: Int) {
        if (optionId == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1)
        {
            // Once saved, the editor closes back to the page that opened it.
            val onSaved = Runnable { finishAfterTransition() }
            // When withUpdate is false, nothing is sent and the page just closes.
            if (parcel.withUpdate)
            {
                val avatars = parcel.avatar
                // The name is read live from the edit text, since typing never updates
                // parcel.name. Location comes from parcel after updateLocation, and "long" and
                // "lat" carry parcel.lng and parcel.lat unchanged.
                val modifyWrapper = hashMapOf<String, Any?>("user_name" to (binding.banner as EditText).text.toString()
                                            ,"location" to parcel.location
                                            ,"description" to parcel.desc
                                            ,"detail_address" to parcel.detail_address
                                            ,"locate_address" to parcel.locate_address
                                            ,"long" to parcel.lng
                                            ,"lat" to parcel.lat
                                            ,"signature" to parcel.slogan)
                // avatar_url is added only on the upload path. A null or empty avatar sends the
                // map without that key, leaving the server's avatar field out of the request.
                if (avatars != null && !avatars.isEmpty())
                {
                    // Creates an image uploader for the USER_AVATAR source, passing null for both
                    // remaining arguments.
                    val uploader = UploadTool.newImageUploader(this, ImageSource.USER_AVATAR, null, null)
                    uploader.add(avatars)
                    uploader.start(object : CommonProgressUploadCallback(supportFragmentManager) {
                        override fun onComplete(elapsedSources: List<*>, newUrlMapping: Map<*, *>) {
                            super.onComplete(elapsedSources, newUrlMapping)
                            // Takes the first value in the mapping's insertion order as the new
                            // URL. With one avatar queued, the mapping's single value becomes
                            // avatar_url.
                            val avatar = (newUrlMapping as LinkedHashMap<String?, String?>).values.iterator().next()
                            modifyWrapper["avatar_url"] = avatar
                            // The profile request goes out only from onComplete, after the upload
                            // has finished.
                            requestUpdateUserInfo(modifyWrapper, onSaved)
                        }
                    })
                }
                else requestUpdateUserInfo(modifyWrapper, onSaved)
            }
            else onSaved.run()
        }
        else super.onOptionsItemSelected(optionId)
    }

    fun requestUpdateUserInfo(modifyWrapper: HashMap<String, Any?>, onSaved: Runnable) {
        val fragmentManager = supportFragmentManager
        val progressDialog: CommonProgressDialog = `c$$ExternalSyntheticOutline0`.m(fragmentManager)
        progressDialog.defFragmentManager = fragmentManager
        // Not cancelable, so the dialog stays up until the observer handles it.
        progressDialog.defCancelable = false
        progressDialog.setProgressVisible(true)
        progressDialog.setTitle("请稍候")
        progressDialog.setNegative("取消")
        progressDialog.show()
        // observeOn moves the observer onto the Android main thread. OrderDetailObserver receives
        // onSaved and the dialog, so closing the screen depends on it.
        API.ask(User::class.java).modifyUserInfo(modifyWrapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OrderDetailObserver(onSaved, progressDialog, 8, false))
    }

    // Single place that changes location. An empty string sets the clear button to GONE; any
    // non-empty text such as a formatted city sets it to VISIBLE.
    fun updateLocation(location: String) {
        (binding.layoutDisplay as ImageView).visibility = if (location.isEmpty()) View.GONE else View.VISIBLE
        (binding.tabUsing as PBTextView).setText(location)
        // Writing here needs parcel initialized, which ties every caller to running after
        // onDataReceived.
        parcel.location = location
    }
}
