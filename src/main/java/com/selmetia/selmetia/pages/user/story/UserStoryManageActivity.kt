/*
 * Lists the signed-in user's stories and lets the user add, edit, delete, preview and drag-reorder
 * them, with banners that show what must be set up first. getLayoutContent inflates the layout and
 * builds `binding`. initBaseData then wires the add control, the adapter, the set-up banner and,
 * through loadTips, the tips text. onResume fetches the list again on every resume, replaces the
 * adapter rows and swaps in a new ItemTouchHelper. The delete and unbind observers call back into
 * onResume and loadTips. Adding opens the editor only when the mini-program status is usable and
 * the official account is Bound; otherwise a dialog is shown.
 */
package com.selmetia.selmetia.pages.user.story

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.tracing.Trace
import com.bumptech.glide.Glide
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Story
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.databinding.ItemStoryManageBinding
import com.selmetia.selmetia.pages.user.story.dialog.UserStoryPreviewWebViewActivity
import com.selmetia.selmetia.pages.user.story.dialog.UserStorySampleDialog
import com.selmetia.selmetia.pages.user.story.dialog.UserStoryViewerDialog
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.ext.WechatOfficialAccountBindStatus
import com.selmetia.selmetia.tools.builtin.user.ext.startOfficialAccountBindService
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatOfficialAccountBindStatus
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption`
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.ui.widget.toolbar.`ToolbarView$Item`
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import org.dranetix.openid.ToastHelper

class UserStoryManageActivity : SelmeTiaActivity() {

	/**
	 * Assigned in getLayoutContent. initBaseData, loadTips and onResume all read its fields, so
	 * they must run after it; each use casts the field to a concrete view type.
	 */
	lateinit var binding: DialogFilterBinding
	/**
	 * Created in initBaseData. UserStoryManageDragHelper moves rows in it and reads data() to
	 * build the saved order, and the add click counts its rows against the limit of 20.
	 */
	lateinit var adapter: CommonRecyclerAdapter
	/**
	 * Null until onCreateOptionsMenu runs, hence the safe calls; onResume shows it only when at
	 * least one story was loaded.
	 */
	private var previewBtn: `ToolbarView$Item`? = null
	/**
	 * Holds the helper now attached to the list, so onResume can detach it before attaching a new
	 * one; without this, each reload would leave another helper on the same RecyclerView.
	 */
	private var touchHelper: ItemTouchHelper? = null
	
	override fun getLayoutRes() = -1
	
	override fun getLayoutContent(): View {
		// The view is inflated with no parent and returned unattached. The cast at the binding
		// call requires its root to be a LinearLayout, or a ClassCastException is thrown.
		val layoutContent = layoutInflater.inflate(R.layout.activity_story_manage, null, false)
		// Each required child is looked up by id; a missing one throws through missingView instead
		// of leaving a null in the binding.
		val llStoryTips = MathUtils.findChildViewById<LinearLayout>(layoutContent, R.id.ll_story_tips)
			?: missingView(layoutContent, R.id.ll_story_tips)
		val rvStory = MathUtils.findChildViewById<RecyclerView>(layoutContent, R.id.rv_story)
			?: missingView(layoutContent, R.id.rv_story)
		val tvAddStory = MathUtils.findChildViewById<TextView>(layoutContent, R.id.tv_add_story)
			?: missingView(layoutContent, R.id.tv_add_story)
		val tvStoryTips = MathUtils.findChildViewById<TextView>(layoutContent, R.id.tv_story_tips)
			?: missingView(layoutContent, R.id.tv_story_tips)
		val tvStoryTopAction = MathUtils.findChildViewById<TextView>(layoutContent, R.id.tv_story_top_action)
			?: missingView(layoutContent, R.id.tv_story_top_action)
		val tvStoryTopTips = MathUtils.findChildViewById<TextView>(layoutContent, R.id.tv_story_top_tips)
			?: missingView(layoutContent, R.id.tv_story_top_tips)
		binding =
			DialogFilterBinding(layoutContent as LinearLayout, 
				llStoryTips, 
				rvStory, 
				tvAddStory, 
				tvStoryTips, 
				tvStoryTopAction, 
				tvStoryTopTips)
		
		return layoutContent
	}
	
	/**
	 * The return type is Nothing, so the call can sit on the right of ?: and keep every lookup
	 * non-null; the message names the missing id's resource.
	 */
	private fun missingView(view: View, id: Int): Nothing =
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
	
	override fun getActivityTitle() = "发布动态"
	
	override fun initBaseData() {
		
		Toaster.fitNavBottom(binding.llAppendOption as LinearLayout);
		
		(binding.filterMask as TextView).setOnClickListener {
			// This counts adapter rows. An empty list still holds the single EmptyHolder row, so
			// zero stories counts as 1. At 20 rows a toast is shown and addStory is skipped; at 19
			// the add goes ahead.
			if (adapter.data().size >= 20) {
				ToastHelper.show("文章最多不能超过20篇")
				return@setOnClickListener
			}
			addStory()
		}
		
		// The add listener above reads adapter only when clicked, which cannot happen before this
		// method returns, so the lateinit is set by then.
		adapter = CommonRecyclerAdapter(this)
		(binding.rootView as RecyclerView).layoutManager = LinearLayoutManager(this)
		(binding.rootView as RecyclerView).adapter = adapter
		
		val user = Session.sSession.userInfo
		val wxappStatus = user.wechatAppStatus()
		// There are three cases. If the mini-program is not usable, the banner asks the user to
		// set it up and links to the intro page. If it is usable but the official account is not
		// Bound, the banner asks for authorisation and starts the bind service. If both are met,
		// the banner is hidden and its listener cleared.
		if (!wxappStatus.isUsable) {
			(binding.llAppendOption2 as LinearLayout).visibility = View.VISIBLE
			(binding.tvAppendOption2 as TextView).text = "发布动态文章需设置专属小程序"
			(binding.tvAppendOption as TextView).text = "去设置"
			(binding.tvAppendOption as TextView).setOnClickListener {
				WebViewActivity.start(this, ParseQS.url("/vip/v2/introWxApp"))
			}
		} else {
			val wxappOaStatus = user.wechatOfficialAccountBindStatus()
			if (wxappOaStatus != WechatOfficialAccountBindStatus.Bound) {
				(binding.llAppendOption2 as LinearLayout).visibility = View.VISIBLE
				(binding.tvAppendOption2 as TextView).text = "发布动态文章需授权公众号"
				(binding.tvAppendOption as TextView).text = "去授权"
				(binding.tvAppendOption as TextView).setOnClickListener {
					user.startOfficialAccountBindService(this)
				}
			} else {
				(binding.tvAppendOption as TextView).setOnClickListener(null)
				(binding.llAppendOption2 as LinearLayout).visibility = View.GONE
			}
		}
		// Runs last and reads bind_gzh_name from the session as it stands now.
		loadTips()
	}
	
	/**
	 * Builds the tips as HTML. When bind_gzh_name is empty, the account line is plain text;
	 * otherwise the name is wrapped in a link with href 'unbind'. UserStoryManageDelObserver calls
	 * this again after an unbind so the line shows the refreshed session.
	 */
	fun loadTips() {
		val tips =
			("· 最多可添加20篇动态；" +
					(if (TextUtils.isEmpty(Session.sSession.userInfo.bind_gzh_name)) {
						"需关联公众号"
					} else {
						"已关联公众号<a href='unbind'>\"${Session.sSession.userInfo.bind_gzh_name}\"</a>"
					}) +
					"<br>· 发布后将显示在网站、小程序的\"关于\"菜单中" +
					" <a href='sample'>查看示例</a>")
		
		// The keys 'unbind' and 'sample' match the href values in the tips string, which is how
		// each link reaches its lambda; the colours are ARGB ints.
		val options = HashMap<String, `ClickSpanTool$ClickOption`>().apply {
			put("unbind", `ClickSpanTool$ClickOption`(0xffccb587.toInt(), {
				// The name is read inside the lambda, so it is the name at click time.
				// UserStoryManageUnbindObserver puts it in the dialog it shows when the bind-state
				// request fails.
				val gzh_name = Session.sSession.userInfo.bind_gzh_name
				API.ask(Story::class.java).queryWxappBindState().observeOn(AndroidSchedulers.mainThread())
					.subscribe(UserStoryManageUnbindObserver(this@UserStoryManageActivity, gzh_name))
			}, false))
			
			put("sample", `ClickSpanTool$ClickOption`(0xff70d0cf.toInt(), {
				val dialog = UserStorySampleDialog()
				dialog.arguments = Bundle()
				dialog.show(supportFragmentManager, "")
			}, false))
		}
		
		(binding.filterRecycler as TextView).text = Trace.parse(
			tips,
			options
		)
		(binding.filterRecycler as TextView).movementMethod = LinkMovementMethod.getInstance()
		(binding.filterRecycler as TextView).highlightColor = Color.TRANSPARENT
	}
	
	override fun onCreateOptionsMenu(topBar: `ToolbarView$Menu`) {
		super.onCreateOptionsMenu(topBar)
		// Registered under OPTION_ITEM_1, which onOptionsItemSelected matches; hidden until
		// onResume has loaded at least one story.
		previewBtn = topBar.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "预览")
		previewBtn?.visibility = View.GONE
	}
	
	override fun onOptionsItemSelected(item: Int) {
		when (item) {
			SelmeTiaConstantActivity.OPTION_ITEM_1 -> {
				// Passes the user's uuid and the stories page path through BundleCompat.format to
				// openSpecial, together with the homepage's wx_user_name.
				BuiltinUserWechatAppTool.openSpecial(this,
					BundleCompat.format(null, false, Session.sSession.userInfo.uuid, "pages/account/stories"),
					Session.sSession.userInfo.tb_user_homepage_appends.wx_user_name)
			} // 预览
			else -> super.onOptionsItemSelected(item)
		}
	}
	
	/**
	 * Public because UserStoryManageDelObserver calls it directly after a delete to reload the
	 * list without leaving the page.
	 */
	public override fun onResume() {
		super.onResume()
		val o = object : LoadingActivityObserver<List<Story.StoryInfo>>(this@UserStoryManageActivity) {
			override fun onSuccess(t: List<Story.StoryInfo>) {
				// The rows are cleared first so that repeated loads never stack a second copy of
				// the list.
				adapter.clear()
				touchHelper?.attachToRecyclerView(null)
				// When the list is empty, one EmptyHolder row with null data is added, preview is
				// hidden, and the drag helper is built disabled, so moves neither reorder nor cast
				// the placeholder to Story.StoryInfo.
				if (t?.isEmpty() == true) {
					previewBtn?.visibility = View.GONE
					adapter.add(EmptyHolder::class.java, null)
					val helper = ItemTouchHelper(UserStoryManageDragHelper(false, this@UserStoryManageActivity))
					helper.attachToRecyclerView(binding.rootView as RecyclerView)
					touchHelper = helper
				} else {
					// Otherwise there is one StoryHolder row per story, preview is shown, and
					// dragging reorders rows and saves the new order.
					previewBtn?.visibility = View.VISIBLE
					adapter.add(t, StoryHolder::class.java)
					val helper = ItemTouchHelper(UserStoryManageDragHelper(true, this@UserStoryManageActivity))
					helper.attachToRecyclerView(binding.rootView as RecyclerView)
					touchHelper = helper
				}
				(binding.filterMask as TextView).alpha = if (t.size >= 20) {
					0.3f
				} else {
					1f
				}
			}
		}
		
		// Results are delivered on the main thread because onSuccess touches the adapter and the
		// views.
		API.ask(Story::class.java).getUserStoriesList().observeOn(AndroidSchedulers.mainThread()).subscribe(o)
	}
	
	/**
	 * The editor opens only when both conditions hold, with id 0 and an empty url; editing passes
	 * the story's own id and post_url instead. Otherwise UserStoryViewerDialog is shown.
	 */
	fun addStory() {
		val user = Session.sSession.userInfo
		if (user.wechatAppStatus().isUsable && user.wechatOfficialAccountBindStatus() == WechatOfficialAccountBindStatus.Bound) {
			UserStoryEditActivity.start(0, "", this)
			return
		}
		val dialog = UserStoryViewerDialog()
		dialog.arguments = Bundle()
		dialog.show(supportFragmentManager, "")
	}
	
	/**
	 * A tap anywhere on the placeholder row goes through addStory, so the same set-up checks apply
	 * as for the add control.
	 */
	inner class EmptyHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<Any>(parent, R.layout.item_story_empty), View.OnClickListener {
		
		init {
			itemView.setOnClickListener(this)
		}
		
		override fun onClick(v: View) {
			addStory()
		}
	}
	
	/**
	 * Views are looked up once per holder. Each click handler reads data when tapped, not when the
	 * handler is created, so it acts on the story bound at that moment.
	 */
	inner class StoryHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<Story.StoryInfo>(parent, R.layout.item_story_manage) {
		
		/**
		 * Inside this holder, this field hides the activity's binding; use
		 * this@UserStoryManageActivity to reach the activity's one.
		 */
		private val binding: ItemStoryManageBinding
		
		init {
			val ivStoryCover = MathUtils.findChildViewById<ImageView>(itemView, R.id.iv_story_cover)
				?: missingView(itemView, R.id.iv_story_cover)
			val ivStoryMore = MathUtils.findChildViewById<ImageView>(itemView, R.id.iv_story_more)
				?: missingView(itemView, R.id.iv_story_more)
			val ivWarning = MathUtils.findChildViewById<AppCompatImageView>(itemView, R.id.iv_warning)
				?: missingView(itemView, R.id.iv_warning)
			val llMask = MathUtils.findChildViewById<ConstraintLayout>(itemView, R.id.ll_mask)
				?: missingView(itemView, R.id.ll_mask)
			val tvStorySubTitle = MathUtils.findChildViewById<TextView>(itemView, R.id.tv_story_sub_title)
				?: missingView(itemView, R.id.tv_story_sub_title)
			val tvStoryTitle = MathUtils.findChildViewById<TextView>(itemView, R.id.tv_story_title)
				?: missingView(itemView, R.id.tv_story_title)
			val tvWarning = MathUtils.findChildViewById<AppCompatTextView>(itemView, R.id.tv_warning)
				?: missingView(itemView, R.id.tv_warning)
			val tvWarningClose = MathUtils.findChildViewById<TextView>(itemView, R.id.tv_warning_close)
				?: missingView(itemView, R.id.tv_warning_close)
			binding =   ItemStoryManageBinding(ivStoryCover,
				ivStoryMore,
				ivWarning,
				llMask,
				tvStorySubTitle,
				tvStoryTitle,
				tvWarning,
				tvWarningClose)
			
			// The list position picks the action, so it must stay in step with the options array.
			// 0 opens the editor, 1 only shows a hint to long-press and drag, and 2 opens a
			// confirm dialog whose positive button deletes the story and then reloads the list
			// through onResume.
			ivStoryMore.setOnClickListener {
				val options = arrayOf("编辑", "排序", "删除")
				val listDialog: BaseDialogFragment = CommonBottomListDialog()
				DataIntent.post(listDialog,
					object : CommonBottomListDialog.Parcel(*options) {
						override fun onClick(position: Int) {
							when (position) {
								0 -> {
									UserStoryEditActivity.start((data as Story.StoryInfo).id, (data as Story.StoryInfo).post_url, this@UserStoryManageActivity)
								}
								1 -> {
									ToastHelper.show("长按拖拽排序")
								}
								2 -> {
									val id = (data as Story.StoryInfo).id
									val fragment: BaseDialogFragment = CommonDialog()
									DataIntent.post(fragment, UserStoryManageDelStoryParcel(id, this@UserStoryManageActivity))
									fragment.show(supportFragmentManager, "")
								}
							}
						}
					}
				)
				listDialog.show(supportFragmentManager, "")
			}
			// Hides the warning icon and shows the warning text with its close button; the
			// 'update' and 'delete' keys match the hrefs in that text.
			ivWarning.setOnClickListener {
				binding.ivWarning.visibility = View.GONE
				binding.tvWarning.visibility = View.VISIBLE
				binding.tvWarningClose.visibility = View.VISIBLE
				val options = mapOf(
					"update" to `ClickSpanTool$ClickOption`(0xffffffff.toInt(), {
						UserStoryEditActivity.start((data as Story.StoryInfo).id, (data as Story.StoryInfo).post_url, this@UserStoryManageActivity)
					}, true),
					"delete" to `ClickSpanTool$ClickOption`(0xffffffff.toInt(), {
						val fragment: BaseDialogFragment = CommonDialog()
						DataIntent.post(fragment, UserStoryManageDelStoryParcel((data as Story.StoryInfo).id, this@UserStoryManageActivity))
						fragment.show(supportFragmentManager, "")
					}, true)
				)
				
				binding.tvWarning.text = Trace.parse(
					"该文章与当前授权公众号不一致，请 <a href='update'>修改</a> 或 <a href='delete'>删除</a>",
					options
				)
				binding.tvWarning.movementMethod = LinkMovementMethod.getInstance()
			}
			// Restores the collapsed state that bindData sets for a mismatched story.
			tvWarningClose.setOnClickListener {
				binding.ivWarning.visibility = View.VISIBLE
				binding.tvWarning.visibility = View.GONE
				binding.tvWarningClose.visibility = View.GONE
			}
			// A tap on the row opens the preview page for the story's post_url.
			itemView.setOnClickListener {
				startActivity(
					DataIntent.post(this@UserStoryManageActivity, UserStoryPreviewWebViewActivity::class.java, 
						UserStoryPreviewWebViewActivity.Parcel((data as Story.StoryInfo).post_url))
				)
			}
		}
		
		/**
		 * Every branch sets every mask and warning view, because holders are reused and a previous
		 * story's state must not carry over. Prerequisites met and is_match_gzh true: mask and
		 * warnings hidden. Met but not matching: mask and warning icon shown, text collapsed. Not
		 * met: mask shown but not clickable, with no warning.
		 */
		override fun bindData(position: Int, data: Story.StoryInfo) {
			val user = Session.sSession.userInfo
			val wxappStatus = user.wechatAppStatus()
			if (wxappStatus.isUsable && user.wechatOfficialAccountBindStatus() == WechatOfficialAccountBindStatus.Bound) {
				if (data.is_match_gzh) {
					binding.llMask.visibility = View.GONE
					binding.ivWarning.visibility = View.GONE
					binding.tvWarning.visibility = View.GONE
					binding.llMask.isClickable = false
					binding.tvWarningClose.visibility = View.GONE
				} else {
					binding.llMask.visibility = View.VISIBLE
					binding.ivWarning.visibility = View.VISIBLE
					binding.tvWarning.visibility = View.GONE
					// The empty listener makes the mask consume taps on itself instead of letting
					// them pass through.
					binding.llMask.setOnClickListener { }
					binding.tvWarningClose.visibility = View.GONE
				}
			} else {
				binding.llMask.isClickable = false
				binding.llMask.visibility = View.VISIBLE
				binding.ivWarning.visibility = View.GONE
				binding.tvWarning.visibility = View.GONE
				binding.tvWarningClose.visibility = View.GONE
			}
			
			val manager = Glide.with(this@UserStoryManageActivity)
			// Glide is scoped to the activity, and the request is wrapped in ImageRequest before
			// loading into the cover view.
			ImageRequest(manager.load(data.cover_url)).into(binding.ivStoryCover)
			binding.tvStoryTitle.text = data.title
			binding.tvStorySubTitle.text = data.gzh_name
		}
	}
}
