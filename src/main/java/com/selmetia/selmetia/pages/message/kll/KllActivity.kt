package com.selmetia.selmetia.pages.message.kll

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.emoji2.text.EmojiProcessor
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.message.KllListener
import com.selmetia.selmetia.api.message.KllSocket
import com.selmetia.selmetia.api.message.server.KllServer
import com.selmetia.selmetia.api.message.server.KllServer.GetHistoryMessagesResponseBody.RowsBean
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter.Holder
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageRequest.ResizeMode
import com.selmetia.selmetia.tools.image.IndependentRoundedCornersTransformation
import com.selmetia.selmetia.tools.view.MessageTextRenderTool
import com.selmetia.selmetia.view.PBEditText
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView

import component.ui.widget.toolbar.`ToolbarView$Menu` as Menu
import component.utilities.android.DisplayUtils
import component.utilities.reflect.ObjectUtils

import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8

import org.dranetix.openid.a

class KllActivity : SelmeTiaListCompatActivity(),KllListener {

    /**
     * Every history page request passes this same timestamp, captured once when the activity is
     * created.
     */
    val mCurrentTimestamp = System.currentTimeMillis()
    val mSendMessages = arrayListOf<Int>()

    lateinit var mEdtText: PBEditText
    lateinit var mActionSend: PBTextView
    lateinit var mActionPlus: PBTextView
    var mPage = 1
    var mMessageReadList: ArrayList<String>? = null
    var mNoMoreData = false
    var mAuthResponseBody: KllServer.AuthResponseBody? = null
    var mKllSocket: KllSocket? = null

    override fun initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent()

        mSmartRefreshLayout.setRefreshHeader(LoadMoreHeader(this))
        mEdtText.addTextChangedListener(KllActivityTextWatcher(this, 0))

        mRecycler.addOnScrollListener(FastScrollerListener(this))
        mRecycler.addOnLayoutChangeListener(KllActivityLayoutChangeListener(this))
    }

    override fun bindView() {
        super.bindView()
        mEdtText = findViewById(R.id.edt_text)
        mActionSend = findViewById(R.id.action_send)
        mActionPlus = findViewById<PBTextView>(R.id.action_plus).apply { setOnClickListener(this@KllActivity::onViewClicked)}
        mActionSend.setOnClickListener(this::onViewClicked)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Reverse layout puts adapter position 0 at the bottom, so new messages go in at index 0
        // and scrolling to 0 shows the newest. Older history comes in from the top through the
        // refresh header.
        return LinearLayoutManager(this, RecyclerView.VERTICAL, true)
    }

    override fun getLayoutRes(): Int {
        return R.layout.kll
    }

    override fun isRefreshAble(): Boolean {
        return true
    }

    override fun doRequest(variety: Int, sort: Int, isRefresh: Boolean) {
        // Once mNoMoreData is set, pulling ends the refresh immediately without making a request.
        if (mNoMoreData){
            mSmartRefreshLayout.finishRefresh(0,true,false)
            return
        }
        // Pages hold 20 messages and are numbered from mPage, which starts at 1.
        KllServer.Helper.getHistoryMessages(mCurrentTimestamp, mPage, 20).subscribe(KllActivityHistoryObserver(this))
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1,R.string.icon_ellipsis_1)
    }

    /**
     * The socket is interrupted before the activity finishes tearing down.
     */
    override fun onDestroy() {
        mKllSocket?.interrupt()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuId: Int) {
        super.onOptionsItemSelected(menuId)
        if (menuId == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            CommonBottomListDialog.show(supportFragmentManager, KllActivityDialogParcel(this, arrayOf("举报", "帮助中心"), 0))
        }
    }

    override fun getActivityTitle(): String {
        return "示例相册在线支持"
    }

    fun onViewClicked(v: View) {
        // Any tap while the socket is missing or not connected throws that socket away and starts
        // a new one from mAuthResponseBody. The tapped action is dropped, so the user has to tap
        // again once connected.
        if (mKllSocket?.isConnected != true){
            a.show("正在重新连接,请稍候")
            mKllSocket?.interrupt()
            mKllSocket= KllSocket(mAuthResponseBody,this).apply { start() }
            return
        }
        when (v.id) {
            R.id.action_plus -> {
                val r = KllActivityRunnable(this, 0)
                // Show the storage permission notice first while the flag is still set
                if (UTF8.getWithoutPre(true, "STORAGE_PERMISSION") as Boolean) {
                    CommonDialog.show(supportFragmentManager, MarketClearCallback(r))
                } else
                    r.run()
            }
            R.id.action_send -> {
                val rowsBean = RowsBean()
                // This is called before content.text is written below, since that line
                // dereferences content.
                ObjectUtils.inflaterNullField(rowsBean)

                rowsBean.type = "user"
                rowsBean.message_type = "text"
                rowsBean.content.text = mEdtText.text.toString()
                rowsBean.requestId = KllSocket.createRequestId()

                // The message is shown before it is sent. Its requestId lets onReceiveMessage
                // replace this row when the server echoes it.
                mAdapter.add(0, getMessageType(rowsBean), rowsBean)
                // The 300 ms delay lets the inserted row lay out before the list scrolls to it.
                mRecycler.postDelayed(this::scroll2Bottom, 300)

                mEdtText.setText("")

                // This is non-null here, because the check at the top of this method returns
                // unless mKllSocket is connected.
                mKllSocket!!.sendText(rowsBean.requestId, rowsBean.content.text)
            }
        }

    }

    /**
     * A positive requestId means the server is echoing a message sent from this screen. The local
     * row is replaced and its id is recorded so the status view can show. Any other message is new
     * and goes to index 0, which is the bottom.
     */
    override fun onReceiveMessage(bean: RowsBean) {

        val messageType = getMessageType(bean)
        val requestId = bean.requestId
        if (requestId > 0) {
            mSendMessages.add(requestId)
            mAdapter.change(bean, KllActivityDifferenceComparator(messageType))
        } else {
            mAdapter.add(0, messageType, bean)
            mRecycler.smoothScrollToPosition(0)
        }
    }

    override fun onRemoveMessage(bean: RowsBean) {
        if ("remove_message" == bean.type) {
            var i = 0
            while (i < mAdapter.data().size) {
                if ((mAdapter.getData(i) as RowsBean).id == bean.id)
                    mAdapter.remove(i)
                i++
            }
        }
    }

    private fun scroll2Bottom() {
        mRecycler.scrollToPosition(0)
    }

    /**
     * This has a side effect. Each unread service message is either marked read on a connected
     * socket or queued in mMessageReadList. A type or message_type pair that isn't listed falls
     * through to EmptyMessageHolder.
     */
    fun getMessageType(bean: RowsBean): Class<*> {
        when (bean.type) {
            "user" -> when (bean.message_type) {
                "text" -> return TextOutHolder::class.java
                "image" -> return ImageOutHolder::class.java
            }
            "service" -> {
                if (bean.read_at == null) {
                    // Mark as read right away, or keep the id until the socket connects
                    val socket = mKllSocket
                    if (socket == null || !socket.isConnected) {
                        // The queue is created lazily on the first unread message that arrives
                        // while disconnected.
                        val readList = mMessageReadList ?: arrayListOf<String>().also { mMessageReadList = it }

                        readList.add(bean.id.toString())
                    } else {
                        socket.readMessages(bean.id.toString())
                    }
                }

                when (bean.message_type) {
                    "text" -> return TextInHolder::class.java
                    "image" -> return ImageInHolder::class.java
                }
            }
        }
        return EmptyMessageHolder::class.java
    }

    /**
     * Read ids queued while disconnected are sent in a single readMessages call, and the queue is
     * then reset to null.
     */
    override fun onConnect(socket: KllSocket?) {
        if (mAdapter.isEmpty)
            mAdapter.clear()
        mMessageReadList?.apply {
            socket!!.readMessages(*toTypedArray())
            mMessageReadList = null
        }
        // needDefaultMsg is shared by every instance and cleared after one hello, so only the
        // first connection after it is set sends a greeting.
        if (needDefaultMsg) {
            mKllSocket!!.sendHello()
            needDefaultMsg = false
        }
        // performClick goes through onViewClicked, which sends only because onConnect runs with
        // the socket connected.
        if (intent.getBooleanExtra("START_WITH_RESET_PWD", false)){
            mEdtText.setText("申请重置示例相册账号")
            mActionSend.performClick()
        }
    }

    /**
     * Any disconnect closes this screen unless it is already destroyed.
     */
    override fun onDisconnect(errInfo: String?) {
        if (!isDestroyed)
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KllServer.Helper.getAuth().subscribe(KllActivityAuthObserver(this))
    }

    fun openKllUrl(kllUrl: String?) {
        if (kllUrl.isNullOrEmpty())
            return
        if (!isInnerHost(kllUrl))
            ParseQS.openExternal(this, kllUrl)
        else {
            if (kllUrl.contains("/vip/refund")) {
                // The session token is appended only for inner hosts and only for refund paths.
                // The separator depends on whether a query already exists: ".../vip/refund"
                // becomes ".../vip/refund?token=T", and ".../vip/refund?a=1" becomes
                // "...?a=1&token=T".
                ParseQS.openExternal(this, kllUrl + (if (kllUrl.contains("?")) "&" else "?") + "token=" + Session.sSession.token)
            } else
                WebViewActivity.start(this, ParseQS.url(kllUrl))
        }
    }

    /**
     * A URL with no host, such as a relative path or "mailto:x", counts as not inner and is opened
     * externally.
     */
    private fun isInnerHost(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        // The host must equal an entry, or end with "." plus the entry, ignoring case.
        // "m.inner.app.example" matches, but "xinner.app.example" does not.
        return arrayOf("innertest.app.example", "inner.app.example").any {
            host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true)
        }
    }

    /**
     * A bare view kept GONE, so unsupported messages take up no space.
     */
    class EmptyMessageHolder(group: ViewGroup) : Holder<RowsBean>(View(group.context)) {

        init {
            itemView.visibility = View.GONE
        }
    }

    inner class TextInHolder(group: ViewGroup) : Holder<RowsBean>(group, R.layout.kll_item_text_in) {

        private lateinit var mTvText: AppCompatTextView

        private lateinit var mIvAvatar: PBImageView

        override fun bindView(view: View?) {
            super.bindView(view)
            mTvText = view!!.findViewById(R.id.tv_text)
            mIvAvatar = view.findViewById(R.id.iv_avatar)
        }

        override fun bindData(position: Int, bean: RowsBean, payload: Any?) {
            mIvAvatar.avatar(KllServer.Helper.getCustomerServiceInfo().logo, null)
            MessageTextRenderTool.render(mTvText, bean.content.text) { url -> openKllUrl(url) }
        }

        /**
         * A link tapped in the message text.
         */
        fun onTextClick(url: String) {
            openKllUrl(url)
        }
    }

    inner class TextOutHolder(group: ViewGroup) : Holder<RowsBean>(group, R.layout.kll_item_text_out) {

        private lateinit var mTvText: TextView
        private lateinit var mIvAvatar: PBImageView
        private lateinit var mStatus: PBTextView

        override fun bindView(view: View?) {
            super.bindView(view)
            mTvText = view!!.findViewById(R.id.tv_text)
            mIvAvatar = view.findViewById(R.id.iv_avatar)
            mStatus = view.findViewById(R.id.status)
        }

        override fun bindData(position: Int, bean: RowsBean, payload: Any?) {
            // The status view appears only for messages whose requestId was recorded in
            // onReceiveMessage.
            if (Holder.check(payload, 1) && mSendMessages.contains(bean.requestId))
                mStatus.visibility = View.VISIBLE
            else
                mStatus.visibility = View.GONE

            if (Holder.check(payload)) {
                val session = Session.sSession
                val avatarUrl = if (session.mLogin) session.userInfo.avatar_url else null
                val userSession = Session.sSession
                mIvAvatar.avatar(avatarUrl, if (userSession.mLogin) userSession.userInfo.user_name else null)
                MessageTextRenderTool.render(mTvText, bean.content.text) { url -> openKllUrl(url) }
            }
        }

        /**
         * A link tapped in the message text.
         */
        fun onTextClick(url: String) {
            openKllUrl(url)
        }
    }

    inner class ImageOutHolder(group: ViewGroup) : Holder<RowsBean>(group, R.layout.kll_item_image_out), View.OnClickListener, View.OnLongClickListener {
        /** The screen, for the save dialog. */
        val activity: KllActivity get() = this@KllActivity

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        lateinit var mIvImage: PBImageView
        private lateinit var mIvAvatar: PBImageView
        private lateinit var mStatus: PBTextView
        private lateinit var mTvProgress: TextView
        private val ROUND = DisplayUtils.dp2px(8f)

        override fun bindView(view: View?) {
            super.bindView(view)
            mIvImage = view!!.findViewById(R.id.iv_image)
            mIvAvatar = view.findViewById(R.id.iv_avatar)
            mStatus = view.findViewById(R.id.status)
            mTvProgress = view.findViewById(R.id.tv_progress)
        }

        override fun bindData(position: Int, bean: RowsBean, payload: Any?) {
            if (Holder.check(payload, 1) && mSendMessages.contains(bean.requestId))
                mStatus.visibility = View.VISIBLE
            else
                mStatus.visibility = View.GONE

            val imageSendState = bean.mImageSendState
            if (imageSendState == null)
                mTvProgress.visibility = View.GONE
            else {
                mTvProgress.visibility = View.VISIBLE
            }

            val session = Session.sSession
            val avatarUrl = if (session.mLogin) session.userInfo.avatar_url else null
            val userSession = Session.sSession
            mIvAvatar.avatar(avatarUrl, if (userSession.mLogin) userSession.userInfo.user_name else null)
            val content = bean.content
            // The local uri is used only while url is still empty, and it is loaded as a bitmap.
            // Once url is set, it takes priority.
            val request = if (content.uri != null && content.url.isEmpty()) {
                ImageRequest(Glide.with(mIvImage).asBitmap().load(bean.content.uri))
            } else
                ImageRequest(Glide.with(mIvImage).load(bean.content.url))
            request.apply {
                resizeMode(ResizeMode.MAX_WIDTH_AND_HEIGHT)
                // All corners are rounded by 8dp except the fourth argument's corner, which marks
                // outgoing bubbles. Incoming bubbles square the third instead.
                transform(IndependentRoundedCornersTransformation(ROUND, ROUND, ROUND, 0))
                // Width is capped at the screen width minus 17dp. Height keeps the source size,
                // scaled by resizeMode.
                override(DisplayUtils.width - DisplayUtils.dp2px(17f), Target.SIZE_ORIGINAL)
                into(mIvImage)
            }
        }

        override fun onClick(v: View) {
            val content = data!!.content
            // This uses the same uri-or-url choice as bindData, so the preview shows the same
            // source as the thumbnail.
            val emojiProcessor = if (content.uri != null && content.url.isEmpty()) EmojiProcessor(data!!.content.uri) else EmojiProcessor(data!!.content.url)
            CommonImagePreviewDialog.show(supportFragmentManager, CommonImagePreviewDialog.Parcel(emojiProcessor))
        }

        override fun onLongClick(v: View): Boolean {
            CommonDialog.show(supportFragmentManager, ImageOutSaveDialog(this))
            return true
        }

        /**
         * The progress view is handed to the send state only while this holder is attached.
         */
        override fun onViewAttachedToWindow() {
            val imageSendState = data!!.mImageSendState
            if (imageSendState != null) {
                imageSendState.mView = mTvProgress
                mTvProgress.text = imageSendState.mState
            }
        }

        /**
         * The send state drops the view on detach, so later progress updates don't write into a
         * recycled row.
         */
        override fun onViewDetachedFromWindow() {
            val imageSendState = data!!.mImageSendState
            if (imageSendState != null) {
                imageSendState.mView = null
                imageSendState.mState = imageSendState.mState
            }
        }
    }

    inner class ImageInHolder(group: ViewGroup) : Holder<RowsBean>(group, R.layout.kll_item_image_in), View.OnClickListener, View.OnLongClickListener {
        /** The screen, for the save dialog. */
        val activity: KllActivity get() = this@KllActivity

        lateinit var mIvImage: PBImageView
        private lateinit var mIvAvatar: PBImageView
        private val ROUND = DisplayUtils.dp2px(8f)

        override fun bindView(view: View?) {
            super.bindView(view)
            mIvImage = view!!.findViewById(R.id.iv_image)
            mIvAvatar = view.findViewById(R.id.iv_avatar)
        }

        override fun bindData(position: Int, bean: RowsBean, payload: Any?) {
            mIvAvatar.avatar(KllServer.Helper.getCustomerServiceInfo().logo, null)

            val request = if (bean.content.uri != null && bean.content.url.isEmpty()) {
                ImageRequest(Glide.with(mIvImage).asBitmap().load(bean.content.uri))
            } else {
                ImageRequest(Glide.with(mIvImage).load(bean.content.url))
            }
            request.apply {
                resizeMode(ResizeMode.MAX_WIDTH_AND_HEIGHT)
                transform(IndependentRoundedCornersTransformation(ROUND, ROUND, 0, ROUND))
                override(DisplayUtils.width - DisplayUtils.dp2px(17f), Target.SIZE_ORIGINAL)
                into(mIvImage)
            }
        }

        override fun onClick(v: View) {
            val content = data!!.content
            val emojiProcessor = if (content.uri != null && content.url.isEmpty()) EmojiProcessor(data!!.content.uri) else EmojiProcessor(data!!.content.url)
            CommonImagePreviewDialog.show(supportFragmentManager, CommonImagePreviewDialog.Parcel(emojiProcessor))
        }

        override fun onLongClick(v: View): Boolean {
            CommonDialog.show(supportFragmentManager, ImageInSaveDialog(this))
            return true
        }

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }
    }


    companion object {
        @JvmField
        var needDefaultMsg:Boolean = false
        @JvmStatic
        fun start(context: Context){
            context.startActivity(Intent(context,KllActivity::class.java))
        }
    }
}
