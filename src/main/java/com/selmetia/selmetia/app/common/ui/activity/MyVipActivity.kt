/*
 * Hosts a VIP web page. The start overloads put the page url and a VIP flag into the intent.
 * onCreate sets the title from the flag, turns on JavaScript and DOM storage, loads the url and
 * exposes a VipJSInterface to the page. The public toggle methods show or hide the customer
 * service and mini program preview views. For its whole lifetime the activity is listed in
 * ChatModel.instances as a message listener, and onMessageRefresh fetches the unread count again.
 */
package com.selmetia.selmetia.app.common.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.`FragmentManager$1`
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.message.server.KllServer
import com.selmetia.selmetia.app.common.ProgressWebChromeClient
import com.selmetia.selmetia.app.common.UnreadCountConsumer
import com.selmetia.selmetia.app.start.init.WebViewClientAdapter
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.APayJSInterface
import com.selmetia.selmetia.base.js.VipJSInterface
import com.selmetia.selmetia.base.model.ChatModel
import com.selmetia.selmetia.pages.message.kll.KllActivity
import component.utilities.android.BadgeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a
import com.selmetia.selmetia.base.model.`ChatModel$OnMessageListener`

open class MyVipActivity : SelmeTiaActivity(), APayJSInterface.Callback, View.OnClickListener,
    `ChatModel$OnMessageListener` {

    lateinit var mWebView: WebView
    lateinit var jsInterface: VipJSInterface
    lateinit var mTvService: View
    lateinit var mPreviewButton: View
    lateinit var tvTitle: TextView

    var mUseJSBackAction = false
    /**
     * Read from the "url" extra in onCreate and passed to loadUrl unchanged. It stays null if the
     * caller gave none.
     */
    var url: String? = null

    override fun getLayoutRes(): Int = R.layout.activity_my_vip

    /**
     * onCreate writes tvTitle right after super.onCreate, so this lookup must have run by then.
     * mWebView is looked up separately in onCreate.
     */
    override fun initViewBeforeDataIntent() {
        // Back presses go through this callback, including the one onClick dispatches for the back
        // button.
        onBackPressedDispatcher.addCallback(this, `FragmentManager$1`(this, 5.toByte()))
        findViewById<View>(R.id.img_btn_back).setOnClickListener(this)
        findViewById<View>(R.id.tv_customer_service).setOnClickListener(this)
        mTvService = findViewById(R.id.tv_customer_service)
        mPreviewButton = findViewById(R.id.tv_mini_preview)
        tvTitle = findViewById(R.id.tv_title)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_btn_back -> onBackPressedDispatcher.onBackPressed()
            // The customer service entry clears its badge first and then opens KllActivity.
            R.id.tv_customer_service -> {
                BadgeUtil.clear(mTvService)
                KllActivity.start(this)
            }

        }
    }

    @SuppressLint("AddJavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate and removed in onDestroy, so the list holds this activity
        // only while it exists.
        ChatModel.instances.add(this)
        super.onCreate(savedInstanceState)
        val intent = intent
        url = intent.getStringExtra("url")
        // If the extra is missing, the value defaults to USER_NO_VIP (0). Any other value, for
        // example 1, picks the VIP centre title instead of the open-VIP title.
        val isvip = intent.getIntExtra("isvip", USER_NO_VIP)
        if (isvip == USER_NO_VIP) {
            tvTitle.text = "开通VIP"
        } else {
            tvTitle.text = "VIP中心"
        }
        mWebView = findViewById(R.id.web_my_vip)
        mWebView.apply {
            // The interface receives the activity and the web view through its constructor and
            // again through its fields. It is kept in jsInterface so onDestroy can clear the
            // payment model.
            val mJSInterface = VipJSInterface(this@MyVipActivity, mWebView)
            mJSInterface.activity = this@MyVipActivity
            mJSInterface.mWebView = this
            jsInterface = mJSInterface

            this.settings.apply {
                // Replaces the default user agent with the plain string "Android".
                userAgentString = "Android"
                javaScriptEnabled = true
                domStorageEnabled = true
            }

            val myProgressBar = this@MyVipActivity.findViewById<ProgressBar>(R.id.myProgressBar)
            webChromeClient =
                ProgressWebChromeClient(myProgressBar, 2.toByte())
            this.loadUrl(this@MyVipActivity.url)
            mJSInterface.initPaymentModel(this@MyVipActivity)
            // Scripts in the page reach mJSInterface under the name webViewControl.
            addJavascriptInterface(mJSInterface, "webViewControl")
            webViewClient = WebViewClientAdapter(2.toByte())
        }
    }


    /**
     * Runs MyVipActivityLambda2 variant 0 at once, on the calling thread. true makes the customer
     * service view visible; false sets it to GONE.
     */
    fun toggleTvServiceVisible(show: Boolean) {
        MyVipActivityLambda2(this, show, 0.toByte()).run()
    }

    /**
     * Hides the mini program preview button until the page shows it again.
     */
    fun toggleButtonPreview() {
        // Runs MyVipActivityLambda0 variant 1 directly, which sets the button to GONE so it takes
        // no layout space.
        MyVipActivityLambda0(this, 1.toByte()).run()
    }

    /**
     * Shows the preview button; a tap opens the mini program page buttonText of the original id
     * url, as the page hands them over.
     */
    fun setNavigationWxappPreview(show: Boolean, buttonText: String, url: String) {
        // Hiding leaves the previous click listener attached to the now-gone button.
        if (!show) {
            toggleButtonPreview()
            return
        }
        mPreviewButton.visibility = View.VISIBLE
        // Each call replaces the listener. A tap passes the buttonText and url from the latest
        // call to BuiltinUserWechatAppTool.openSpecial.
        mPreviewButton.setOnClickListener(MyVipActivityLambda4(this, buttonText, url, 0.toByte()))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the initPaymentModel call from onCreate before dropping the ChatModel
        // registration.
        jsInterface.clearPaymentModel()
        ChatModel.instances.remove(this)
    }

    override fun onPaymentFailure(msg: String) {
        a.show(msg)
    }

    companion object {

        /**
         * Also used as the default when the isvip extra is absent.
         */
        const val USER_NO_VIP = 0

        //isvip 用于通知打开时的VIP状态
        @JvmStatic
        fun start(context: Context, url: String?) {
            // The VIP flag is taken from the current session's user info.
            val isvip = Session.sSession.userInfo.is_v
            start(isvip, url, context)
        }

        // The older screens pass the context first and the VIP state last.
        @JvmStatic
        fun start(context: Context, url: String?, isvip: Int) {
            start(isvip, url, context)
        }

        @JvmStatic
        fun start(isvip: Int, url: String?, context: Context) {
            // Every start overload ends here and writes the same two extras, url and isvip, that
            // onCreate reads back.
            val intent = Intent(context, MyVipActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("isvip", isvip)
            context.startActivity(intent)
        }
    }

    /**
     * The count is delivered on the main thread to UnreadCountConsumer variant 1, built with this
     * activity.
     */
    override fun onMessageRefresh() {
        KllServer.Helper.getUnreadCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UnreadCountConsumer(this, 1.toByte()))
    }

}
