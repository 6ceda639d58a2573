/*
 * Collects a nickname and avatar from a user, saves them to the server and then opens the main
 * screen. The save button drives a chain: an avatar upload when the chosen image has no server
 * path, then saveProfile, then refreshUserInfo, which checks the refreshed user info before
 * completeProfile moves on. Avatars come either from the image selector followed by a square UCrop
 * step, or from a WeChat profile icon through UMShareAPI, and both paths end in loadAvatar. The
 * saving and profileSaved flags are shared by every step, and each change to saving re-runs
 * updateActions so the inputs and the button follow them.
 */
package com.selmetia.selmetia.pages.user.info

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.addCallback
import androidx.core.os.BundleCompat

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback
import com.selmetia.selmetia.databinding.ActivityUserInfoCompleteBinding
import com.selmetia.selmetia.pages.main.MainActivity
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.order.edit.PickContactPhoneContract
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yalantis.ucrop.UCrop

import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.a

import java.util.ArrayList

class UserInfoCompleteActivity : SelmeTiaActivity() {

    /**
     * Holds the process-wide showAfterRegistration flag. initBaseData shows the form only while
     * the flag is set and clears it on both of its paths, so setting it once shows the form once.
     */
    companion object {
        @JvmField
        var showAfterRegistration = false
    }

    lateinit var binding: ActivityUserInfoCompleteBinding
    /**
     * Holds a local uri after cropping, or only a serverPath after WeChat. A non-null object whose
     * isEmpty() is true is treated as no avatar, both by the save checks and by updateActions.
     */
    var selectedAvatar: BeanImage? = null
    var saving = false
        set(value) {
            field = value
            updateActions()
        }
    /**
     * Set only after modifyUserInfo succeeds. From then on the inputs stay locked, and the button
     * only retries refreshUserInfo instead of saving again.
     */
    var profileSaved = false

    override fun getActivityTitle(): String = "完善信息"

    override fun getLayoutContent(): View {
        binding = ActivityUserInfoCompleteBinding.bind(layoutInflater.inflate(R.layout.activity_user_info_complete, null))
        return binding.root
    }

    override fun getLayoutRes(): Int = -1

    override fun initBaseData() {
        // The enabled callback does nothing, so it consumes back presses and the user cannot leave
        // this screen by going back.
        onBackPressedDispatcher.addCallback(this) {
        }
        // If the form was not requested, or BundleCompat.isProfileComplete() is true, the flag is
        // cleared first so completeProfile goes straight to MainActivity.
        if (!showAfterRegistration || BundleCompat.isProfileComplete()) {
            showAfterRegistration = false
            completeProfile()
            return
        }

        showAfterRegistration = false
        // The nickname is prefilled from the session user, so the user may only need to add an
        // avatar.
        binding.edtNickname.setText(Session.sSession.userInfo.user_name)
        binding.edtNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Re-evaluates readiness on each edit, for example enabling the button once a
                // nickname is typed after an avatar is chosen.
                updateActions()
            }
        })
        binding.tvCamera.setOnClickListener { onAvatarClick() }
        binding.ivAvatar.setOnClickListener { onAvatarClick() }
        binding.actionSave.setOnClickListener {
            // Taps during a save are ignored. After a successful save, a tap only repeats the
            // user-info sync.
            if (saving) return@setOnClickListener
            if (profileSaved) {
                refreshUserInfo()
                return@setOnClickListener
            }

            // Trimmed, so a nickname made only of spaces fails the blank check below.
            val nickname = binding.edtNickname.text?.toString().orEmpty().trim()
            when {
                nickname.isBlank() -> a.show("请输入昵称")
                // True when selectedAvatar is null or empty, because a null receiver yields null,
                // which is not false.
                selectedAvatar?.isEmpty() != false -> a.show("请上传头像")
                else -> {
                    val source = selectedAvatar!!
                    // The upload works on a copy, so the only change made to selectedAvatar is the
                    // serverPath write after a successful upload.
                    val avatar = BeanImage().also {
                        it.flag = false
                        it.uri = source.uri
                        it.localSize = source.localSize
                        it.serverPath = source.serverPath
                        it.serverSize = source.serverSize
                        it.tag = source.tag
                    }
                    Fi.with("完善信息-保存")
                            .data("nickname", nickname)
                            .data("avatar", selectedAvatar != null)
                            .commit()
                    saving = true
                    val serverPath = avatar.serverPath
                    // An avatar that already has a server path, from WeChat or from an earlier
                    // upload, skips the upload and is saved directly.
                    if (serverPath.isNullOrBlank()) {
                        UploadTool.newImageUploader(this, ImageSource.USER_AVATAR, null, null)
                                .apply { add(avatar) }
                                .start(object : CommonProgressUploadCallback(supportFragmentManager) {
                                    // Makes only the first of onComplete, onFailure or
                                    // onDialogCancel take effect. Each of them also does nothing
                                    // once the activity is destroyed.
                                    private var finished = false
                                    override fun onComplete(beanImageList: List<*>, uploadResult: Map<*, *>) {
                                        if (finished || this@UserInfoCompleteActivity.isDestroyed) return
                                        finished = true
                                        super.onComplete(beanImageList, uploadResult)
                                        // Only the first value of the result map is read, because
                                        // a single image was added. A missing or blank value
                                        // resets saving so the user can retry.
                                        val uri = uploadResult.values.firstOrNull() as String?
                                        if (uri.isNullOrBlank()) {
                                            a.show("头像上传失败，请重试")
                                            saving = false
                                            return
                                        }
                                        // Storing the URL on selectedAvatar means that if
                                        // saveProfile then fails, the next tap finds a serverPath
                                        // and goes straight to saveProfile without uploading
                                        // again.
                                        selectedAvatar?.serverPath = uri
                                        saveProfile(uri, nickname)
                                    }

                                    override fun onFailure(message: String?) {
                                        if (finished || this@UserInfoCompleteActivity.isDestroyed) return
                                        finished = true
                                        a.show(message)
                                        progressDialog.dismiss()
                                        saving = false
                                    }

                                    // Cancelling the upload dialog clears saving, which re-enables
                                    // the inputs for another attempt.
                                    override fun onDialogCancel() {
                                        if (finished || this@UserInfoCompleteActivity.isDestroyed) return
                                        finished = true
                                        saving = false
                                    }
                                })
                    } else {
                        saveProfile(serverPath, nickname)
                    }
                }
            }
        }
        binding.tvGetAvatarByWechat.setOnClickListener {
            // WeChat import is blocked while saving, and once the profile is saved.
            if (saving || profileSaved) return@setOnClickListener
            val phone = Session.sSession.phone
            Fi.with("完善信息-从微信获取头像")
                    .data("phone", phone)
                    .commit()
            val progressDialog = CommonProgressDialog().apply {
                defFragmentManager = supportFragmentManager
                defCancelable = true
                setProgressVisible(true)
                setContent("授权中")
                setNegative("取消")
                show()
            }
            val umMedia = SHARE_MEDIA.WEIXIN
            val platformInfoListener = object : UMAuthListener {
                override fun onStart(media: SHARE_MEDIA?) {
                }

                override fun onComplete(media: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                    progressDialog.dismiss()
                    // Reads the "iconurl" entry of the platform info. A blank value, or a
                    // destroyed activity, leaves the current avatar unchanged.
                    val avatarUrl = data?.get("iconurl")
                    if (!avatarUrl.isNullOrBlank() && !this@UserInfoCompleteActivity.isDestroyed) {
                        // This avatar has only a serverPath, so a later save sends that URL
                        // without uploading.
                        loadAvatar(BeanImage().also { it.serverPath = avatarUrl })
                    }
                }

                override fun onError(media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                    progressDialog.dismiss()
                }

                override fun onCancel(media: SHARE_MEDIA?, action: Int) {
                    progressDialog.dismiss()
                }
            }
            // Authorize first when WeChat is not yet authorized, then fetch the profile
            UMShareAPI.get(this).run {
                if (isAuthorize(this@UserInfoCompleteActivity, umMedia)) {
                    getPlatformInfo(this@UserInfoCompleteActivity, umMedia, platformInfoListener)
                } else {
                    doOauthVerify(this@UserInfoCompleteActivity, umMedia, object : UMAuthListener {
                        override fun onStart(media: SHARE_MEDIA?) {
                        }

                        override fun onComplete(media: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                            this@run.getPlatformInfo(this@UserInfoCompleteActivity, umMedia, platformInfoListener)
                        }

                        override fun onError(media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                            // Failure or cancel during authorization is passed to
                            // platformInfoListener so the progress dialog is still dismissed.
                            platformInfoListener.onError(media, action, throwable)
                        }

                        override fun onCancel(media: SHARE_MEDIA?, action: Int) {
                            platformInfoListener.onCancel(media, action)
                        }
                    })
                }
            }
        }
        // Sets the initial enabled state and button look before the user makes any input.
        updateActions()
    }

    /**
     * Any result that is not a Uri is ignored. A Uri becomes an avatar with only a local uri,
     * which will be uploaded on save.
     */
    val cropLauncher = registerForActivityResult(PickContactPhoneContract<Intent, Any?>(4.toByte())) { result ->
        (result as? Uri)?.also { uri -> loadAvatar(BeanImage().also { it.uri = uri }) }
    }

    /**
     * Hiding tvCamera leaves ivAvatar as the visible avatar control. The avatar has changed, so
     * the button's readiness is recomputed.
     */
    fun loadAvatar(selectedAvatar: BeanImage) {
        this.selectedAvatar = selectedAvatar
        binding.ivAvatar.avatar(selectedAvatar)
        binding.tvCamera.visibility = View.GONE
        updateActions()
    }

    /**
     * Opens the image selector. The Parcel callback runs when the selection is committed, and then
     * the crop is started through cropLauncher.
     */
    fun onAvatarClick() {
        if (saving || profileSaved) return
        val phone = Session.sSession.phone
        Fi.with("完善信息-上传头像")
                .data("phone", phone)
                .commit()
        startActivity(DataIntent.post(this, CommonImageSelectorActivity::class.java,
                object : CommonImageSelectorActivity.Parcel() {
                    override fun onCommit(selected: ArrayList<BeanImage>) {
                        if (this@UserInfoCompleteActivity.isDestroyed || this@UserInfoCompleteActivity.isFinishing) return
                        // Only the first selected image is used. An empty selection or a null uri
                        // does nothing.
                        val imageUri = selected.firstOrNull()?.uri ?: return
                        val uCropOption = ThirdUCropTool.getUCropOptions()
                        uCropOption.setCircleDimmedLayer(true)
                        uCropOption.withAspectRatio(1f, 1f)
                        // Crops to a 1:1 circle-dimmed frame and writes the result to the file
                        // returned by cacheImage(). The output uri comes back through
                        // cropLauncher.
                        cropLauncher.launch(UCrop.of(imageUri, Uri.fromFile(cacheImage()))
                                .withOptions(uCropOption)
                                .getIntent(this@UserInfoCompleteActivity))
                    }
                }))
    }

    /**
     * Pulls the user info back through the session after a save. It keeps saving set on success,
     * so the screen stays locked while completeProfile navigates away.
     */
    fun refreshUserInfo() {
        saving = true
        val progressDialog = CommonProgressDialog().apply {
            defFragmentManager = supportFragmentManager
            defCancelable = false
            setProgressVisible(true)
            setNegative(null)
            setContent("正在同步资料")
            show()
        }
        Session.sSession.updateUserInfo(object : SelmeTiaActivity.ActivityObserver<Any>(this@UserInfoCompleteActivity) {
            override fun onSuccess(t: Any) {
                t as UserInfo
                // The profile counts as complete only when both avatar_url and user_name are
                // non-blank in the refreshed info. Otherwise saving is cleared, and because
                // profileSaved is already set the button offers a retry.
                val complete = !t.avatar_url.isNullOrBlank() && !t.user_name.isNullOrBlank()
                if (complete) {
                    this@UserInfoCompleteActivity.completeProfile()
                } else {
                    a.show("资料同步未完成，请重试")
                    saving = false
                }
            }

            // The dialog is always closed here, and saving is reset only when no result was
            // obtained.
            override fun onReturn(obtained: Boolean) {
                progressDialog.dismiss()
                if (!obtained) saving = false
            }
        })
    }

    /**
     * Sends the avatar URL and the nickname as the two fields of one modifyUserInfo request. The
     * result is observed on the main thread so the callbacks can touch the views.
     */
    fun saveProfile(avatarUrl: String, nickname: String) {
        val progressDialog = CommonProgressDialog().apply {
            defFragmentManager = supportFragmentManager
            defCancelable = false
            setProgressVisible(true)
            setNegative(null)
            setContent("正在保存资料")
            show()
        }
        API.ask(User::class.java)
                .modifyUserInfo(mapOf("avatar_url" to avatarUrl, "user_name" to nickname))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SelmeTiaActivity.ActivityObserver<Any>(this@UserInfoCompleteActivity) {
                    override fun onSuccess(t: Any) {
                        // Marks the profile as saved before the sync, so a failed sync leaves the
                        // button in retry mode rather than resending the data.
                        profileSaved = true
                        this@UserInfoCompleteActivity.refreshUserInfo()
                    }

                    override fun onReturn(obtained: Boolean) {
                        progressDialog.dismiss()
                        // A failed request clears saving while profileSaved stays false, so the
                        // next tap sends the save again.
                        if (!obtained) saving = false
                    }
                })
    }

    /**
     * For example, with an avatar chosen, a blank nickname and no save yet, the inputs stay
     * enabled but ready is false, so the button is disabled and drawn grey. Once profileSaved is
     * true, the inputs are locked, ready is true, and the button switches to its retry label.
     */
    fun updateActions() {
        val enabled = !saving && !profileSaved
        val ready = profileSaved || (selectedAvatar?.isEmpty() == false && !binding.edtNickname.text.isNullOrBlank())
        binding.edtNickname.isEnabled = enabled
        binding.ivAvatar.isEnabled = enabled
        binding.tvCamera.isEnabled = enabled
        binding.tvGetAvatarByWechat.isEnabled = enabled
        binding.actionSave.isEnabled = !saving && ready
        binding.actionSave.text = if (profileSaved) "重试" else "进入工作台"
        binding.actionSave.bgColor = if (ready) getColor(R.color.colorPrimary) else 0xE6CACACA.toInt()
    }

    /**
     * If the flag is set again before this runs, an incomplete profile restarts this screen.
     * Otherwise the flag is cleared and MainActivity opens. Finishing keeps this screen out of the
     * back stack on both paths.
     */
    fun completeProfile() {
        if (showAfterRegistration) {
            if (!BundleCompat.isProfileComplete()) {
                startActivity(Intent(this, UserInfoCompleteActivity::class.java))
                finish()
                return
            }
            showAfterRegistration = false
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
    }

}
