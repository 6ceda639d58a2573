/*
 * Shows the signed-in user's profile for editing and collects the changes until the user saves.
 * loadData takes a copy of the session's UserInfo into mInfo, and every update* method both
 * redraws its row and writes its value back into mInfo, so mInfo always holds what is being
 * edited. onViewClicked sends each tap to an editor screen, a dialog or an OAuth flow; the
 * red-book result returns through the launcher and updateRedBook. onResume reloads the description
 * images, the team list and the story count each time the screen comes back.
 * initViewBeforeDataIntent reads the views that bindView looked up, so bindView must run first.
 */
package com.selmetia.selmetia.pages.user.info

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.fragment.app.`FragmentManager$1`
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ViewUtilsApi19

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.bean.mine.DescriptionImageBean
import com.selmetia.selmetia.api.server.MineServer
import com.selmetia.selmetia.api.server.Story
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity
import com.selmetia.selmetia.app.workbench.user.DomainActivity
import com.selmetia.selmetia.app.workbench.user.UserInfoBasicActivity
import com.selmetia.selmetia.app.workbench.user.UserInfoContactActivity
import com.selmetia.selmetia.app.workbench.user.UserTeammateEditActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent` as TeamOrCustomContent
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.pages.agreement.AgreementCustomerActivity
import com.selmetia.selmetia.pages.order.edit.PickContactPhoneContract
import com.selmetia.selmetia.pages.user.bind.UserRedBookBindActivity
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileDouyinDialog
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileWechatDialog
import com.selmetia.selmetia.pages.user.story.UserStoryManageActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`

import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.banner.ImageBanner
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import component.utilities.reflect.ObjectUtils
import component.utilities.text.StringEditor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.utf8.UTF8

import org.dranetix.openid.a

/**
 * Profile editor screen. Its validation and save step are reached through the right-hand "保存"
 * toolbar item.
 */
class UserInfoActivity : SelmeTiaActivity() {

    /**
     * Neither helper adds extras, so a screen opened this way has from_guide and add_teammate both
     * false.
     */
    companion object {
        @JvmStatic
        fun intent(context: Context): Intent {
            return Intent(context, UserInfoActivity::class.java)
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(intent(context))
        }
    }

    /**
     * Registered in initViewBeforeDataIntent and used only to open UserRedBookBindActivity. Its
     * callback is the only place outside loadData that changes redBookUrl.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>

    lateinit var mIbCovers: ImageBanner

    lateinit var mEditCovers: View
    lateinit var mTvCoverAdd: PBTextView

    lateinit var mIvAvatar: PBImageView
    lateinit var mTvName: PBTextView
    lateinit var mTvSlogan: PBTextView
    lateinit var mTvLocation: PBTextView

    lateinit var mVEdit: View

    lateinit var mLayoutContactWechat: LinearLayout
    lateinit var mLayoutContactDouyin: View
    lateinit var mLayoutContactRedBook: LinearLayout
    lateinit var mLayoutContactSina: LinearLayout
    lateinit var mLayoutContactPhone: LinearLayout

    lateinit var mTvUserId: TextView
    lateinit var mTvStoryCount: TextView
    lateinit var mTvAgreement: TextView
    lateinit var mTvDescription: TextView
    lateinit var mTvWechat: TextView
    lateinit var mTvDouyin: TextView
    lateinit var mTvSina: TextView
    lateinit var mTvPhone: TextView
    lateinit var mTvRedBook: TextView
    lateinit var mTvHomepage: PBTextView
    lateinit var mTvMiniProgram: PBTextView

    lateinit var mRvDescriptionImage: RecyclerView
    lateinit var mDescriptionImagesAdapter: CommonRecyclerAdapter

    lateinit var mIvAvatarAdd: ImageView
    lateinit var mRvTeammate: RecyclerView
    var mTeamAdapter: CommonRecyclerAdapter? = null

    /**
     * Set in loadData from ObjectUtils.copy of the session's UserInfo. The update* methods write
     * into this object rather than into the session's copy.
     */
    lateinit var mInfo: UserInfo
    var mAvatar: BeanImage? = null
    var mWechatQrCode: BeanImage? = null
    var mDouyinQrCode: BeanImage? = null
    /**
     * Null until updateCovers first runs. Save validation dereferences it with !!, so loadData
     * must have run before the save item can be handled.
     */
    var mCoverImages: ArrayList<BeanImage>? = null
    /**
     * Null until the team list has loaded. Saving then sends no teammate order, and adding a
     * teammate waits for it.
     */
    var mTeammateList: MutableList<User.Teammate>? = null

    /**
     * Read from the from_guide extra. When true, saving first shows a CommonDialog of kind 0
     * instead of calling save directly.
     */
    var isFromGuide: Boolean = false

    /**
     * An empty value means not bound. It is filled from mInfo in loadData and from the launcher
     * result, and it is never written back into mInfo.
     */
    var redBookUrl: String = ""

    /**
     * save resets this to false before it queues its steps.
     */
    var isSaveCanceled: Boolean = false

    /**
     * Looks up every view used by the other methods. Each clickable view is routed to
     * onViewClicked, which picks its action from the view id.
     */
    override fun bindView() {
        Toaster.fitNavBottom(findViewById<View>(R.id.sv_user_info))
        mIbCovers = findViewById<ImageBanner>(R.id.ib_covers)
        mEditCovers = findViewById<View>(R.id.tv_edit_covers)
        mTvCoverAdd = findViewById<PBTextView>(R.id.tv_cover_add)
        mIvAvatar = findViewById<PBImageView>(R.id.iv_avatar)
        mTvName = findViewById<PBTextView>(R.id.tv_name)
        mTvSlogan = findViewById<PBTextView>(R.id.tv_slogan)
        mTvLocation = findViewById<PBTextView>(R.id.tv_location)
        findViewById<View>(R.id.v_divider)
        mLayoutContactWechat = findViewById<LinearLayout>(R.id.layout_contact_wechat)
        mLayoutContactRedBook = findViewById<LinearLayout>(R.id.layout_contact_red_book)
        mLayoutContactSina = findViewById<LinearLayout>(R.id.layout_contact_sina)
        mLayoutContactPhone = findViewById<LinearLayout>(R.id.layout_contact_phone)
        mTvDescription = findViewById<TextView>(R.id.tv_description)
        mTvWechat = findViewById<TextView>(R.id.tv_wechat)
        mTvDouyin = findViewById<TextView>(R.id.tv_douyin)
        mTvSina = findViewById<TextView>(R.id.tv_sina)
        mTvPhone = findViewById<TextView>(R.id.tv_phone)
        mTvRedBook = findViewById<TextView>(R.id.tv_red_book)
        mTvHomepage = findViewById<PBTextView>(R.id.tv_homepage)
        mTvMiniProgram = findViewById<PBTextView>(R.id.tv_mini_program)
        mRvDescriptionImage = findViewById<RecyclerView>(R.id.rv_description_image)
        mIvAvatarAdd = findViewById<ImageView>(R.id.iv_avatar_add)
        mRvTeammate = findViewById<RecyclerView>(R.id.rv_teammate)
        mTvUserId = findViewById<TextView>(R.id.tv_user_id)
        mTvStoryCount = findViewById<TextView>(R.id.tv_story)
        mTvAgreement = findViewById<TextView>(R.id.tv_agreement)
        mVEdit = findViewById<View>(R.id.v_edit)
        mLayoutContactDouyin = findViewById<View>(R.id.layout_contact_douyin)

        // A new clickable view needs both a listener here and a matching id branch in
        // onViewClicked. Without the branch, a tap does nothing.
        mTvHomepage.setOnClickListener { onViewClicked(it) }
        mTvMiniProgram.setOnClickListener { onViewClicked(it) }
        mVEdit.setOnClickListener { onViewClicked(it) }
        mIbCovers.setOnClickListener { onViewClicked(it) }
        mEditCovers.setOnClickListener { onViewClicked(it) }
        mTvCoverAdd.setOnClickListener { onViewClicked(it) }
        mIvAvatar.setOnClickListener { onViewClicked(it) }
        mTvName.setOnClickListener { onViewClicked(it) }
        mTvLocation.setOnClickListener { onViewClicked(it) }
        mTvDescription.setOnClickListener { onViewClicked(it) }
        mLayoutContactWechat.setOnClickListener { onViewClicked(it) }
        mLayoutContactDouyin.setOnClickListener { onViewClicked(it) }
        mLayoutContactRedBook.setOnClickListener { onViewClicked(it) }
        mLayoutContactSina.setOnClickListener { onViewClicked(it) }
        mLayoutContactPhone.setOnClickListener { onViewClicked(it) }
        mIvAvatarAdd.setOnClickListener { onViewClicked(it) }
        mTvStoryCount.setOnClickListener { onViewClicked(it) }
        mTvAgreement.setOnClickListener { onViewClicked(it) }
    }

    override fun getActivityTitle(): String {
        return "编辑资料"
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_user_info
    }

    /**
     * Runs once per screen instance and does the setup that loadData and the click handlers depend
     * on.
     */
    override fun initViewBeforeDataIntent() {
        // Registering with this activity as LifecycleOwner ties the back callback to the screen's
        // lifecycle, so it is removed when the screen is destroyed.
        onBackPressedDispatcher.addCallback(this, `FragmentManager$1`(this, 20.toByte()))

        // Accounts without the USER_INFO_MODULE permission get a message, and finish() is called.
        if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().USER_INFO_MODULE)) {
            a.show("该功能暂未对子账号开放")
            finish()
        }

        // This name matches the shared-element name passed at the basic-info launch below, which
        // lets the avatar animate into UserInfoBasicActivity.
        mIvAvatar.setTransitionName("avatar")
        // The rows are drawn from the session's current data first. The updateUserInfo request
        // that follows is the same call that onResume repeats.
        loadData()
        Session.sSession.updateUserInfo(UserInfoObserver(this, 1))

        if (getIntent() != null) {
            isFromGuide = getIntent().getBooleanExtra("from_guide", false)
        }

        // Replays a tap on the add-teammate button after a delay, so it passes every check a real
        // tap does. If the team list has not loaded by then, mTeammateList is still null and the
        // tap ends without opening anything.
        if (getIntent() != null && getIntent().getBooleanExtra("add_teammate", false)) {
            mIvAvatarAdd.postDelayed({ mIvAvatarAdd.performClick() }, 240)
        }

        // Only a result carrying a non-null LINK extra replaces redBookUrl. A result without data
        // leaves the current value and the row unchanged.
        this.launcher = registerForActivityResult(PickContactPhoneContract(3.toByte())) { result: ActivityResult ->
            val link = result.data?.getStringExtra("LINK")
            if (link != null) {
                this.redBookUrl = link
                updateRedBook()
            }
        }
    }

    /**
     * Redraws every row from a fresh copy of the session user. Any edits held in mInfo are
     * replaced when this runs.
     */
    fun loadData() {
        mInfo = ObjectUtils.copy(Session.sSession.getUserInfo()) as UserInfo

        updateCovers(BeanImage.fromImageMeta(mInfo.covers))

        // When avatar_url is empty, a fixed default avatar image is used. Because of that, the
        // avatar check in save validation never fails for a missing URL here.
        val avatar = BeanImage(if (TextUtils.isEmpty(mInfo.avatar_url)) "https://static.cdn.example/app/default_avatar.png" else mInfo.avatar_url)
        mIvAvatar.avatar(avatar)
        mAvatar = avatar

        val name = mInfo.user_name
        // The label goes through StringEditor.getOmissionText with limit 12 and a placeholder,
        // while mInfo.user_name keeps the raw value that the save check tests.
        mTvName.setText(StringEditor.getOmissionText(12, name, "未填写昵称"))
        mInfo.user_name = name

        val slogan = mInfo.signature
        mTvSlogan.setText(slogan)
        mInfo.signature = slogan

        updateLocation(mInfo.location)

        updateDescription(mInfo.description)
        // The QR URL is wrapped in a BeanImage even when it is empty. updateWechat stores it as it
        // is, and the wechat dialog receives it later.
        updateWechat(BeanImage(mInfo.wx_qrcode_url), mInfo.admin_wx)
        // updateDouyin decides whether the account is bound from BeanImage.isEmpty and then
        // rewrites mInfo.douyin_url from the image's serverPath.
        updateDouyin(BeanImage(mInfo.douyin_url))

        updateSina(mInfo.is_binding_weibo, mInfo.weibo_name, mInfo.weibo)
        updatePhone(mInfo.contact_number)

        this.redBookUrl = mInfo.tb_user_homepage_appends.xhs_index_url
        updateRedBook()

        // Only is_v == 1 unlocks the domain text. It then shows the user's domain from
        // DomainActivity.getUserDomain, or "设置域名" when there is none. Any other value shows the
        // "开通域名" prompt.
        if (Session.sSession.getUserInfo().is_v == 1) {
            UTF8.setTextOrDefault(mTvHomepage, DomainActivity.getUserDomain(Session.sSession.getUserInfo()), "设置域名")
        } else {
            mTvHomepage.setText("开通域名")
        }

        // For is_v == 1, the label depends on the boolean from c$$ExternalSyntheticOutline0.m for
        // the session. Other users always see "未开通".
        if (Session.sSession.getUserInfo().is_v == 1) {
            mTvMiniProgram.setText(if (`c$$ExternalSyntheticOutline0`.m(Session.sSession)) "已开通" else "等待设置")
        } else {
            mTvMiniProgram.setText("未开通")
        }

        mTvUserId.setText("ID：" + mInfo.id)
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "保存")
    }

    /**
     * The checks run in order covers, avatar, name, and only the first failure is shown. For
     * example, with no covers and an empty name, only the cover message appears and nothing is
     * sent.
     */
    override fun onOptionsItemSelected(item: Int) {
        if (item == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            val error: String?
            if (mCoverImages!!.isEmpty()) {
                error = "请至少上传一张封面作品"
            } else if (mAvatar!!.isEmpty()) {
                error = "请上传头像"
            } else if (TextUtils.isEmpty(mInfo.user_name)) {
                error = "请填写昵称"
            } else {
                error = null
            }

            if (error != null) {
                a.show(error)
                return
            }
            // The teammate order is sent as its own request, before the profile save and without
            // waiting for its result. A null or empty list sends nothing.
            if (!mTeammateList.isNullOrEmpty()) {
                val idLists: MutableList<User.Ids> = ArrayList<User.Ids>()
                for (i in mTeammateList!!.indices) {
                    // Positions start at 1 in list order. For example, a list [A, B, C] sends
                    // (A,1), (B,2), (C,3), so a drag that reorders mTeammateList changes these
                    // numbers.
                    idLists.add(User.Ids(mTeammateList!!.get(i).id, i + 1))
                }
                val param: HashMap<String, Any> = HashMap<String, Any>()
                param.put("ids", idLists)
                API.ask(User::class.java).modifyTeamMemberSequence(param).observeOn(AndroidSchedulers.mainThread()).subscribe(TeamPermissionObserver(0))
            }

            // A screen opened from the guide confirms through a kind 0 dialog. Every other path
            // calls save immediately.
            if (isFromGuide) {
                CommonDialog.show(
                    getSupportFragmentManager(),
                    UserInfoDialogParcel(this, 0)
                )
            } else {
                save()
            }
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs on every return to the screen, so changes made in the child editors show up here. The
     * four requests run independently and their results arrive on the main thread.
     */
    override fun onResume() {
        super.onResume()

        API.ask(MineServer::class.java).getDescriptionImages().observeOn(AndroidSchedulers.mainThread()).subscribe(UserInfoObserver(this, 0))

        // The adapter and the drag helper are created only once. Without this guard, each resume
        // would attach another ItemTouchHelper to the same RecyclerView.
        if (mTeamAdapter == null) {
            mTeamAdapter = CommonRecyclerAdapter(this)

            mRvTeammate.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
            mRvTeammate.setAdapter(mTeamAdapter)
            ItemTouchHelper(TeammateDragCallback(this)).attachToRecyclerView(mRvTeammate)
        }

        API.ask(User::class.java).getTeamMembers(true).observeOn(AndroidSchedulers.mainThread()).subscribe(TeammateListObserver(this))

        API.ask(Story::class.java).getUserStoriesList().observeOn(AndroidSchedulers.mainThread()).subscribe(StoryCountObserver(this))

        Session.sSession.updateUserInfo(UserInfoObserver(this, 1))
    }

    /**
     * Branches on the view id. Most branches first call Fi.commit with a label for that tap.
     */
    fun onViewClicked(view: View) {
        val id = view.getId()
        // These four views all open the same basic-info editor. It receives the avatar, name,
        // location fields, coordinates, signature and description from mInfo.
        if (id == R.id.iv_avatar || id == R.id.tv_name || id == R.id.tv_location || id == R.id.v_edit) {
            Fi.commit("【编辑资料】点击个人信息")
            val content = UserInfoParcel(
                this, mAvatar, mInfo.user_name, mInfo.location, mInfo.detail_address,
                mInfo.locate_address, mInfo.lng, mInfo.lat, mInfo.signature, mInfo.description
            )
            // Uses the shared-element name "avatar", which matches the transition name set on
            // mIvAvatar in initViewBeforeDataIntent.
            val bundle = ViewUtilsApi19.setLauncherView(this, mIvAvatar, "avatar")
            startActivity(DataIntent.post(this, UserInfoBasicActivity::class.java, content), bundle)
        } else if (id == R.id.ib_covers || id == R.id.tv_cover_add || id == R.id.tv_edit_covers) {
            // 跳转到封面页
            Fi.commit("【编辑资料】点击封面")
            startActivity(DataIntent.post(this, UserInfoCoverActivity::class.java, CoverCommitParcel(this)))
        } else if (id == R.id.tv_description) {
            Fi.commit("【编辑资料】点击描述")
            // The editor is given mInfo.description. This may be empty even while the row shows
            // the default text.
            startActivityForResult(
                DescriptionEditActivity.intent(this, mInfo.description),
                UserInfoActivityStartResultListener(this)
            )
        } else if (id == R.id.layout_contact_wechat) {
            Fi.commit("【编辑资料】点击微信号")
            // The parcel is attached with DataIntent.post before show, so the dialog opens with
            // the current admin_wx and QR image.
            val fragment: BaseDialogFragment = UserInfoEditProfileWechatDialog()
            DataIntent.post(
                fragment,
                WechatCommitParcel(
                    this,
                    mInfo.admin_wx,
                    mWechatQrCode
                )
            )
            fragment.show(getSupportFragmentManager(), "")
        } else if (id == R.id.layout_contact_douyin) {
            Fi.commit("【编辑资料】点击抖音号")
            val fragment: BaseDialogFragment = UserInfoEditProfileDouyinDialog()
            DataIntent.post(
                fragment,
                UserInfoParcel(
                    this,
                    mDouyinQrCode
                )
            )
            fragment.show(getSupportFragmentManager(), "")
        } else if (id == R.id.layout_contact_red_book) {
            Fi.commit("【编辑资料】点击小红书")
            // A non-empty link opens a kind 3 dialog. An empty link opens the bind screen through
            // launcher, and its result comes back to the callback in initViewBeforeDataIntent.
            if (!TextUtils.isEmpty(this.redBookUrl)) {
                // 已经有链接了，弹窗
                CommonDialog.show(
                    getSupportFragmentManager(),
                    UserInfoDialogParcel(this, 3)
                )
            } else {
                val launchIntent = Intent(this, UserRedBookBindActivity::class.java)
                // In this branch redBookUrl is always empty, so the LINK extra sent is empty.
                launchIntent.putExtra("LINK", this.redBookUrl)
                this.launcher.launch(launchIntent)
            }
        } else if (id == R.id.layout_contact_sina) {
            Fi.commit("【编辑资料】点击微博号")
            // Only is_binding_weibo == 1 counts as bound and shows a kind 2 dialog. Any other
            // value starts SINA authorization with UserInfoActivity13 as the listener.
            if (mInfo.is_binding_weibo == 1) {
                // 已经绑定过，直接弹窗
                CommonDialog.show(
                    getSupportFragmentManager(),
                    UserInfoDialogParcel(this, 2)
                )
                return
            } else {
                // 未绑定，进行授权
                ViewUtilsApi19.init()

                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.SINA, UserInfoActivity13(this))
            }
        } else if (id == R.id.layout_contact_phone) {
            Fi.commit("【编辑资料】点击联系方式")
            // Passes the current number and the is_show_phone flag to the contact editor.
            val content = UserInfoParcel(this, mInfo.contact_number, mInfo.is_show_phone)
            startActivity(
                DataIntent.post(
                    this,
                    UserInfoContactActivity::class.java,
                    content
                )
            )
        } else if (id == R.id.tv_homepage) {
            Fi.commit("个人资料-点击-个人网站")
            // The page path carries the user's is_v value as a query parameter. The mini-program
            // branch below does the same.
            WebViewActivity.start(this, "/vip/v2/introWebsite?is_v=" + Session.sSession.getUserInfo().is_v)
        } else if (id == R.id.tv_mini_program) {
            Fi.commit("个人资料-点击-小程序")
            WebViewActivity.start(this, "/vip/v2/introWxApp?is_v=" + Session.sSession.getUserInfo().is_v)
        } else if (id == R.id.iv_avatar_add) {
            // When checkIsNoToast returns true for TEAM_ACCOUNT_DEC, the tap ends quietly.
            // TeammateHolder taps use the same check.
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().TEAM_ACCOUNT_DEC)) {
                return;
            }

            // 添加团队成员
            val currentVipType = Session.sSession.userInfo.vipLevel().vipType

            // When requireVip returns false, nothing else happens for this tap.
            if (BundleCompat.requireVip(
                this,
                getSupportFragmentManager(),
                TeamOrCustomContent(VipRequireType.Custom),
                Entrance.Other
            )
            ) {
                // Until the team list has loaded, the team-size checks below cannot run, so the tap
                // ends here.
                if (mTeammateList == null) {
                    return
                }

                // 定制用户超出限制
                if (currentVipType.isCustom && mTeammateList!!.size >= Session.sSession.getUserInfo().max_team_number + 1) {
                    BundleCompat.showUpgradeDialog(
                        this,
                        getSupportFragmentManager(),
                        TeamOrCustomContent(VipRequireType.Team),
                        Entrance.Other
                    )

                    return
                }

                if (currentVipType.isTeam && mTeammateList!!.size >= Session.sSession.getUserInfo().max_team_number + 1) {
                    CommonDialog.show(
                        getSupportFragmentManager(),
                        UserInfoDialogParcel(this, 1)
                    )

                    return
                }

                // A null payload opens UserTeammateEditActivity to add a teammate. TeammateHolder
                // opens the same screen with an existing teammate instead.
                startActivity(
                    DataIntent.post(
                        this,
                        UserTeammateEditActivity::class.java,
                        null
                    ),
                    null
                )
            }
        } else if (id == R.id.tv_story) {
            // 需要定制会员
            if (BundleCompat.requireVip(
                this,
                getSupportFragmentManager(),
                VipRequireType.Custom,
                Entrance.Other
            )
            ) {
                // Story management opens only when requireVip for Custom returns true.
                startActivity(
                    Intent(
                        this,
                        UserStoryManageActivity::class.java
                    )
                )
            }
        } else if (id == R.id.tv_agreement) {
            startActivity(Intent(this, AgreementCustomerActivity::class.java))
        }
    }

    /**
     * Called from the save item, either directly or after the guide dialog.
     */
    fun save() {
        Gson().toJson(mInfo)

        this.isSaveCanceled = false
        // Both static fields are cleared before the steps are added, so each save starts with
        // empty MathUtils state. The three UserInfoActivityOrderRunnable steps are then added in
        // the order 0, 1, 2.
        MathUtils.sHandler = null
        MathUtils.sRunnableQueue = null

        MathUtils.append(UserInfoActivityOrderRunnable(this, 0))
        MathUtils.append(UserInfoActivityOrderRunnable(this, 1))
        MathUtils.append(UserInfoActivityOrderRunnable(this, 2))
    }

    /**
     * The input is copied into a new list that save validation checks. An empty list shows only
     * the add prompt, and a non-empty list shows the banner and the edit button.
     */
    fun updateCovers(images: List<BeanImage>) {
        mCoverImages = ArrayList<BeanImage>(images)
        if (mCoverImages!!.isEmpty()) {
            mIbCovers.setVisibility(View.GONE)
            mEditCovers.setVisibility(View.GONE)
            mTvCoverAdd.setVisibility(View.VISIBLE)
        } else {
            mTvCoverAdd.setVisibility(View.GONE)
            mEditCovers.setVisibility(View.VISIBLE)
            mIbCovers.setVisibility(View.VISIBLE)

            mIbCovers.setImages(UserInfoActivity9(this, 0), mCoverImages as MutableList<Any>)
        }
    }

    /**
     * An empty description is shown as the default string, but mInfo keeps the empty value, so
     * saving sends an empty description.
     */
    fun updateDescription(description: String) {
        var shown = description
        if (TextUtils.isEmpty(description)) {
            shown = getString(R.string.default_description)
        }
        mTvDescription.setText(shown)
        mInfo.description = description
    }

    /**
     * The QR image is stored even when the wechat name is empty. A null or empty name shows "未填写
     * >".
     */
    fun updateWechat(qrcode: BeanImage?, wechat: String?) {
        mWechatQrCode = qrcode
        mInfo.admin_wx = wechat

        if (TextUtils.isEmpty(wechat)) {
            mTvWechat.setText("未填写 >")
        } else {
            mTvWechat.setText(wechat + " >")
        }
    }

    /**
     * A null or empty image clears both douyin_url and the label. A bound image whose serverPath
     * is empty still stores "" and not null.
     */
    fun updateDouyin(qrcode: BeanImage?) {
        mDouyinQrCode = qrcode
        if (qrcode != null && !qrcode.isEmpty()) {
            mTvDouyin.setText("已绑定")
            var douyinUrl = qrcode.serverPath
            if (TextUtils.isEmpty(douyinUrl)) {
                douyinUrl = ""
            }
            mInfo.douyin_url = douyinUrl
        } else {
            mInfo.douyin_url = ""
            mTvDouyin.setText(null)
        }
    }

    /**
     * All three values go into mInfo first. The label shows weibo_name only when is_binding_weibo
     * is 1.
     */
    fun updateSina(is_binding_weibo: Int, weibo_name: String?, weibo: String?) {
        mInfo.is_binding_weibo = is_binding_weibo
        mInfo.weibo_name = weibo_name
        mInfo.weibo = weibo
        if (is_binding_weibo == 1) {
            mTvSina.setText(weibo_name + " >")
        } else {
            mTvSina.setText(null)
        }
    }

    /**
     * An empty or null number shows blank text without the " >" arrow, while mInfo still stores
     * the value as given.
     */
    fun updatePhone(phone: String?) {
        mInfo.contact_number = phone
        if (TextUtils.isEmpty(phone)) {
            mTvPhone.setText("")
        } else {
            mTvPhone.setText(phone + " >")
        }
    }

    /**
     * Changes only the label. Whether the link counts as bound depends on redBookUrl alone, and
     * mInfo is not changed here.
     */
    fun updateRedBook() {
        if (!this.redBookUrl.isEmpty()) {
            mTvRedBook.setText("已绑定")
        } else {
            mTvRedBook.setText(null)
        }
    }

    /**
     * An empty or null location shows the set-up text with one fixed background colour. Any other
     * value shows the edit text with a second colour. In both cases mInfo.location is updated.
     */
    fun updateLocation(locationData: String?) {
        if (TextUtils.isEmpty(locationData)) {
            mTvLocation.setText("设置地址及定位")
            mTvLocation.setBgColor(-4143151)
        } else {
            mTvLocation.setText("编辑地址及定位")
            mTvLocation.setBgColor(-9254201)
        }

        mInfo.location = locationData
    }

    /**
     * A horizontal teammate avatar cell. A tap opens UserTeammateEditActivity for the bound
     * teammate, with "team_avatar" as the shared element.
     */
    inner class TeammateHolder(parent: ViewGroup?) : CommonRecyclerAdapter.Holder<User.Teammate>(parent, R.layout.item_teammate_avatar), View.OnClickListener {
        private var mIvTeammateAvatar: PBImageView? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun bindView(view: View) {
            super.bindView(view)
            mIvTeammateAvatar = view.findViewById<PBImageView>(R.id.iv_teammate_avatar)
        }

        /**
         * Relies on bindView having set mIvTeammateAvatar before any data is bound.
         */
        override fun bindData(position: Int, data: User.Teammate) {
            mIvTeammateAvatar!!.avatar(data.avatar_url, data.name)
        }

        override fun onClick(v: View) {
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().TEAM_ACCOUNT_DEC)) {
                return;
            }

            // Returns early under the same TEAM_ACCOUNT_DEC check as the add button, so
            // sub-accounts cannot open a teammate.
            val bundle = ViewUtilsApi19.setLauncherView(this@UserInfoActivity, mIvTeammateAvatar, "team_avatar")
            this@UserInfoActivity.startActivity(
                DataIntent.post(
                    this@UserInfoActivity, UserTeammateEditActivity::class.java,
                    data
                ), bundle
            )
        }
    }

    /**
     * A small description image. Each one is scaled to a fixed height with its aspect ratio kept.
     */
    inner class DescriptionImagesHolder(parent: ViewGroup?) : CommonRecyclerAdapter.Holder<DescriptionImageBean>(parent, R.layout.item_description_image_in_userinfo_no_margin) {
        /** The profile screen, which the image click and the description editor result reach. */
        val activity: UserInfoActivity get() = this@UserInfoActivity
        private var mIvDescriptionImage: ImageView? = null

        override fun bindView(view: View) {
            super.bindView(view)
            mIvDescriptionImage = view.findViewById<ImageView>(R.id.iv_description_image)
        }

        override fun bindData(position: Int, data: DescriptionImageBean, payload: Any?) {
            // The width follows the image ratio at a fixed 18dp height. For example, a 300x100
            // image at a density where 18dp is 54px gets width 162.
            val height = DisplayUtils.dp2px(18f)
            val width = (data.getWidth() / data.getHeight().toFloat() * height).toInt()

            val layoutParams = mIvDescriptionImage!!.getLayoutParams()
            layoutParams.height = height
            layoutParams.width = width
            mIvDescriptionImage!!.setLayoutParams(layoutParams)

            ImageRequest(`c$$ExternalSyntheticOutline0`.m(Glide.with(this@UserInfoActivity), data.getUrl()))
                .into(mIvDescriptionImage!!)

            // A new listener is set on every bind, so a recycled view always points at the
            // holder's current item.
            mIvDescriptionImage!!.setOnClickListener(DescriptionImagesHolderClickListener(this))
        }
    }

}
