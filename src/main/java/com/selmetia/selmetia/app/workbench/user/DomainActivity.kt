/*
 * Lets a user with is_v equal to 1 view or set their personal site domain. The screen switches
 * between a show mode (resolved domain plus a preview button) and an edit mode (input plus a save
 * button), chosen from the Session user when views are bound. The static start entry first sends
 * yearly VIPs without a top domain through a server request, falling back to a web page if that
 * request fails.
 */
package com.selmetia.selmetia.app.workbench.user

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.view.PBEditText
import com.selmetia.selmetia.view.PBTextView

import io.reactivex.android.schedulers.AndroidSchedulers

class DomainActivity : SelmeTiaActivity() {

    /**
     * Views are bound in initViewBeforeDataIntent; reading them before that throws because they
     * are lateinit.
     */
    lateinit var mTvScan: PBTextView
    lateinit var mTvSave: TextView
    lateinit var mEdtDomain: PBEditText
    lateinit var mLayoutEdit: LinearLayout
    lateinit var mLayoutShow: LinearLayout
    lateinit var mTvShowTitle: TextView
    lateinit var mTvShow: TextView

    override fun getActivityTitle() = "个人网站"

    override fun getLayoutRes() = R.layout.user_domain

    override fun initViewBeforeDataIntent() {
        mEdtDomain = findViewById(R.id.edt_domain)
        mLayoutEdit = findViewById(R.id.layout_edit)
        mTvShow = findViewById(R.id.tv_show)
        mTvShowTitle = findViewById(R.id.tv_show_title)
        mLayoutShow = findViewById(R.id.layout_show)
        mTvScan = findViewById(R.id.tv_scan)
        mTvSave = findViewById(R.id.tv_save)
        val activityEditPrivateNetwork: LinearLayout = findViewById(R.id.activity_edit_private_network)

        mTvScan.setOnClickListener { startPreview() }
        mTvSave.setOnClickListener { savePrivateNetwork() }
        // A yearly VIP without an approved top-level domain is still under review
        if (isYearVipUser(Session.sSession.userInfo) && TextUtils.isEmpty(Session.sSession.userInfo.homepage_top_domain)) {
            updateDomain("******", "独立域名审核中")
        } else {
            // If getUserDomain returns null, the screen switches to edit mode so the user can
            // enter a domain.
            updateDomain(getUserDomain(Session.sSession.userInfo), null)
        }
    }

    private fun savePrivateNetwork() {
        val domain = mEdtDomain.text.toString()
        // Empty input stops here with a prompt, and no request is sent.
        if (TextUtils.isEmpty(domain)) {
            Toast.makeText(this, "请输入域名", Toast.LENGTH_LONG).show()
            return
        }
        // Only the homepage_domain field is sent, and the reply is handled on the main thread by
        // the observer.
        API.ask(User::class.java).modifyUserInfo(hashMapOf<String, Any>("homepage_domain" to domain))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(`DomainActivity$SaveOrModify`(this, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Users whose is_v is not 1 are closed. finish does not return, so any setup done by super
        // has already run.
        if (Session.sSession.userInfo.is_v != 1) {
            finish()
        }
    }

    private fun startPreview() {
        // Preview uses the saved subdomain, not the edited text, so the tap does nothing until a
        // domain has been saved.
        if (TextUtils.isEmpty(Session.sSession.userInfo.homepage_domain)) return
        DomainPreviewActivity.start(this, Session.sSession.userInfo.homepage_domain + ".photosite.example")
    }

    /**
     * A non-null domain selects show mode, and a null title keeps the current title text. A null
     * domain selects edit mode, and title is ignored.
     */
    fun updateDomain(domain: String?, title: String?) {
        when {
            domain != null -> {
                mLayoutShow.visibility = View.VISIBLE
                mTvScan.visibility = View.VISIBLE
                mLayoutEdit.visibility = View.GONE
                mTvSave.visibility = View.GONE
                mTvShow.text = domain
                if (title != null)
                    mTvShowTitle.text = title
            }
            else -> {
                mLayoutShow.visibility = View.GONE
                mTvScan.visibility = View.GONE
                mLayoutEdit.visibility = View.VISIBLE
                mTvSave.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        @JvmStatic
        fun getUserDomain(info: UserInfo): String? {
            return when {
                isYearVipUser(info) && !TextUtils.isEmpty(info.homepage_top_domain) ->
                    info.homepage_top_domain
                info.is_v == 1 && !TextUtils.isEmpty(info.homepage_domain) ->
                    "${info.homepage_domain}.photosite.example"
                else -> null
            }
        }

        @JvmStatic
        fun isYearVipUser(info: UserInfo): Boolean {
            // For example, with is_v equal to 1, vip_type 2 or more always qualifies. vip_type 1
            // qualifies only with senior_vip_type 4.
            return info.is_v == 1 && (info.vip_type >= 2 || (info.vip_type == 1 && info.senior_vip_type == 4))
        }

        @JvmStatic
        fun start(activity: FragmentActivity) {
            val userInfo = Session.sSession.userInfo
            // Yearly VIPs with no top domain yet go through the server request first, and all
            // other users open the screen directly.
            when {
                isYearVipUser(userInfo) && TextUtils.isEmpty(userInfo.homepage_top_domain) ->
                    getTopDomainByVoucher(activity)
                else ->
                    activity.startActivity(Intent(activity, DomainActivity::class.java))
            }
        }

        @JvmStatic
        private fun getTopDomainByVoucher(activity: FragmentActivity) {
            API.ask(User::class.java).topDomainByVip
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : LoadingObserver<String>(activity) {
                        override fun onSuccess(t: String?) {
                            // An empty reply counts as a failure, so the user gets the web check
                            // page instead of this screen.
                            if (TextUtils.isEmpty(t)) {
                                onFailure(t)
                            } else {
                                activity.startActivity(Intent(activity, DomainActivity::class.java))
                            }
                        }

                        override fun onFailure(msg: String?) {
                            WebViewActivity.start(activity, "https://inner.photosite.example/vip/v2/checkDomain")
                        }

                    })
        }
    }
}
