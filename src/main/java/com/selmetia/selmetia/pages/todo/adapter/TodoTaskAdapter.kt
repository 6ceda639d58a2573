/*
 * Shows a list of to-do tasks and turns a tap on each into the matching in-app action. Each Item
 * carries a code that the click listener set in init matches against fixed values. A matched code
 * opens its screen, guide or network call and stops there. Any other code falls back to opening
 * the item's detailUrl in a web view. onBindViewHolder fills the title, content and icon and draws
 * the first row in inverted colors. It also plays a one-time wiggle on that row's badge, guarded
 * by hasPlayAnimation, which is shared across binds. onCreateViewHolder builds every row from the
 * same layout through VH.
 */
package com.selmetia.selmetia.pages.todo.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.WorkImageCollatorActivity
import com.selmetia.selmetia.app.common.ui.activity.ShareAppActivity
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$Parcel`
import com.selmetia.selmetia.app.workbench.user.DomainActivity
import com.selmetia.selmetia.app.workbench.work.edit.`WorkEditorActivity$1`
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.ItemTodoTaskBinding
import com.selmetia.selmetia.pages.module.guide.GuideTodoActivity
import com.selmetia.selmetia.pages.order.edit.OrderPreCreateActivity
import com.selmetia.selmetia.pages.user.info.UserInfoActivity
import com.selmetia.selmetia.pages.wallet.WalletActivity
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.todo.ApiTodo
import com.qiniu.android.utils.MD5
import component.network.ext.getOrNull
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch

/**
 * Takes the hosting AppCompatActivity rather than only a Context because click handling launches
 * coroutines in its lifecycleScope and passes it to calls that take an activity.
 */
class TodoTaskAdapter(private val activity: AppCompatActivity) : BaseQuickAdapter<TodoTaskAdapter.Item, TodoTaskAdapter.VH>() {

    /**
     * Set after the first bind of position 0 and never reset, so rebinding or scrolling back to
     * the top does not replay the animation for this adapter instance.
     */
    private var hasPlayAnimation = false

    init {
        // set adatper item onClick
        setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val activity = this.activity
            // A position with no item ignores the tap.
            val item = adapter.getItem(position) ?: return@OnItemClickListener
            val url = item.detailUrl

            // Every branch below returns, so only codes not listed here reach the URL fallback at
            // the end; an unknown code with an empty detailUrl does nothing.
            when(item.code) {
                "profile" -> {
                    UserInfoActivity.start(context)
                    return@OnItemClickListener
                }
                "share_miniapp" -> {
                    // The listener returns at once while the request and the open below run later
                    // in this coroutine, which is tied to the activity's lifecycle, so the mini
                    // program opens only after finishTaskShareMiniApp completes.
                    activity.lifecycleScope.launch {
                        val api = RequestTool.create(ApiTodo::class.java)
                        // The result is not used; the open below runs whatever this returns.
                        api.finishTaskShareMiniApp().getOrNull()
                        BuiltinUserWechatAppTool.openSpecial(
                            context,
                            BundleCompat.index(Session.sSession.getUserInfo().uuid, true, true, true),
                            "YOUR_MINI_PROGRAM_ID"
                        )
                    }
                    return@OnItemClickListener
                }
                "verify" -> {
                    context.startActivity(Intent(context, WalletActivity::class.java))
                    return@OnItemClickListener
                }
                "wechat_bind" -> {
                    MD5.bindWechat(activity, activity.lifecycleScope) { }
                    return@OnItemClickListener
                }
                "vip_invite" -> {
                    ShareAppActivity.start(context)
                    return@OnItemClickListener
                }
                "a_order" -> {
                    OrderPreCreateActivity.start(context)
                    return@OnItemClickListener
                }
                "account" -> {
                    context.startActivity(Intent(context, WalletActivity::class.java))
                    return@OnItemClickListener
                }
                "series" -> {
                    // The guide screen receives an image, its texts and a callback that, given a
                    // context, opens the series editor with an empty parcel.
                    context.startActivity(DataIntent.post(context, GuideTodoActivity::class.java, GuideTodoActivity.GuideData.Work(
                        R.drawable.img_guide_series_1,
                        "设置套系",
                        "创建拍摄套系",
                        "建立拍摄套系，可以帮助你完善摄影品牌，记录档期，方便客户快速下单",
                        "立即开始创建",
                        { SeriesEditorActivity.start(it, `SeriesEditorActivity$Parcel`()) }
                    )))
                    return@OnItemClickListener
                }
                "a_work" -> {
                    // Same guide flow as above, but its callback opens the image collator with an
                    // empty image list.
                    context.startActivity(DataIntent.post(context, GuideTodoActivity::class.java, GuideTodoActivity.GuideData.Work(
                        R.drawable.img_banner_guide_work,
                        "客片MV",
                        "生成客片MV",
                        "您可以试着创建一部客片，并分享MV微电影，带给客户更多感动",
                        "开始创建",
                        { it.startActivity(DataIntent.post(it, WorkImageCollatorActivity::class.java, `WorkEditorActivity$1`(it, ArrayList<BeanImage>()))) }
                    )))
                    return@OnItemClickListener
                }
                // homepage_domain/ schedules
                "homepage_domain" -> {
                    // For users whose is_v is not 1 the tap does nothing, and it does not fall
                    // through to detailUrl.
                    if(Session.sSession.getUserInfo().is_v == 1) {
                        DomainActivity.start(activity)
                    }
                    return@OnItemClickListener
                }
                "schedules" -> {
                    return@OnItemClickListener
                }
            }


            if (!TextUtils.isEmpty(url)) {
                WebViewActivity.start(context, item.title, String.format("%s%s%s", url, if (url.contains("?")) "&" else "?", "4.3.7"), false)
            }
        })
    }

    override fun onBindViewHolder(holder: VH, position: Int, data: Item?) {
        val vh = holder
        val item = data ?: return
        val binding = vh.binding

        with(binding) {
            with(tvNotFinish) {
                // set bg color
                if (!hasPlayAnimation && position == 0) {
                    // All three animators share ten keyframes spread over 1500 ms, about 167 ms
                    // per step: the badge shrinks to 0.9, grows to 1.1 while rocking between -3
                    // and 3 degrees, then returns to scale 1 and angle 0.
                    AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofFloat(tvNotFinish, "scaleX", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
                            ObjectAnimator.ofFloat(tvNotFinish, "scaleY", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
                            ObjectAnimator.ofFloat(tvNotFinish, "rotation", 0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 0f)
                        )
                        duration = 1500
                    }.start()
                    hasPlayAnimation = true
                }
                // Row 0 gets the primary background with white text and all other rows get the
                // reverse. Both colors are set on every bind so a recycled view never keeps row
                // 0's colors.
                setBgColor(if (position == 0) this@TodoTaskAdapter.context.getColor(R.color.colorPrimary) else Color.WHITE)
                setTextColor(if (position == 0) Color.WHITE else this@TodoTaskAdapter.context.getColor(R.color.colorPrimary))
            }
            with(ivIcon) {
                val manager: RequestManager = Glide.with(context)
                // an empty or default icon loads no url
                val iconUrl = if (item.iconUrl.isEmpty() || item.iconUrl == "https://static.cdn.example/%E5%89%AA%E8%B4%B4%E6%9D%BF_2016-08-18_16-08.png") {
                    ""
                } else {
                    IcoMoon.resolveUrl(item.iconUrl, ImageUrlPreset.AVATAR)
                }
                // The chosen URL, possibly empty, is wrapped in ImageRequest and configured by
                // fitToTarget and asAvatar before being loaded into ivIcon.
                val request = ImageRequest(manager.load(iconUrl))
                request.fitToTarget(null, null)
                request.asAvatar("T")
                request.into(this)
            }
            with(tvTitle) {
                text = item.title
            }
            with(tvContent) {
                text = item.content
            }
        }
    }


    /**
     * viewType is ignored, so all rows use the one item layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * code picks the click action; detailUrl is opened only for codes the listener does not
     * handle.
     */
    data class Item(
        val title: String,
        val iconUrl: String,
        val content: String,
        val code: String,
        val detailUrl: String,
    )

    /**
     * The binding defaults to inflating item_todo_task against parent without attaching it, since
     * RecyclerView adds the row view itself.
     */
    data class VH(
        val parent: ViewGroup,
        val binding: ItemTodoTaskBinding = ItemTodoTaskBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_todo_task, parent, false))
    ) : RecyclerView.ViewHolder(binding.root)
}
