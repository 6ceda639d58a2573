/*
 * Edits the article link of a user story. start posts an id and link through DataIntent, and
 * onDataReceived stores them in localId and localLink. getLayoutContent checks that each required
 * view exists and builds the MetadataRepo binding. initBaseData then puts localLink into the edit
 * field, sets a tip naming the user's bound WeChat official account, and attaches click handling
 * through the binding. localLink must be set by onDataReceived before initBaseData reads it, or
 * the lateinit access throws.
 */
package com.selmetia.selmetia.pages.user.story

import android.app.Activity
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.emoji2.text.MetadataRepo
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.team.SimpleTextEditorWatcher
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.order.dialog.OrderRemindClickListener
import com.tencent.cos.xml.`CosTrackSonarService$$ExternalSyntheticLambda0`
import component.ui.module.text.ClickOption
import component.ui.module.text.impl.RichTextView
import component.utilities.android.DataIntent
import kotlin.properties.Delegates

class UserStoryEditActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * Reading this before onDataReceived assigns it throws IllegalStateException.
     */
    var localId by Delegates.notNull<Int>()
    lateinit var localLink: String
    lateinit var binding: MetadataRepo
    override fun getActivityTitle() = "发布动态"

    override fun getLayoutContent(): View? {
        val inflate: View = layoutInflater.inflate(R.layout.activity_story_edit, null, false)
        // Every view of the layout must be present before the binding is built
        var id = R.id.et_story_link
        // id is updated before each lookup, so the exception below names the first view that is
        // missing.
        val etStoryLink = MathUtils.findChildViewById<EditText>(inflate, id)
        if (etStoryLink != null) {
            id = R.id.tv_sample_tips
            val tvSampleTips = MathUtils.findChildViewById<RichTextView>(inflate, id)
            if (tvSampleTips != null) {
                id = R.id.tv_story_save
                val tvStorySave = MathUtils.findChildViewById<TextView>(inflate, id)
                if (tvStorySave != null) {
                    id = R.id.tv_sub_title
                    val tvSubTitle = MathUtils.findChildViewById<TextView>(inflate, id)
                    if (tvSubTitle != null) {
                        // The layout root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        val root = inflate as LinearLayout
                        binding = MetadataRepo(root, etStoryLink, tvSampleTips, tvStorySave, tvSubTitle)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
    }

    override fun getLayoutRes() = -1
    override fun initBaseData() {
        (binding.mMetadataList as EditText).setText(localLink)
        (binding.mMetadataList as EditText).addTextChangedListener(SimpleTextEditorWatcher(this, 19))
        // An empty bind_gzh_name leaves the slot blank. A name such as Abc is inserted as a
        // quoted, #CCB587-colored font span before the text is parsed as HTML.
        val format: String = String.format("请从微信公众号%s拷贝文章链接并粘贴", (if (TextUtils.isEmpty(Session.sSession.userInfo.bind_gzh_name)) "" else "<font color='#CCB587'>\"" + Session.sSession.userInfo.bind_gzh_name + "\"</font>"))
        (binding.mTypeface as TextView).text = Html.fromHtml(format)
        val hashMap: HashMap<String, ClickOption> = HashMap()
        // The single entry is keyed "evs_sample_tips" and replaces whatever options the
        // RichTextView held.
        hashMap["evs_sample_tips"] = ClickOption(`CosTrackSonarService$$ExternalSyntheticLambda0`(this, 14))
        (binding.mEmojiCharArray as RichTextView).setOptions(hashMap)
        (binding.mRootNode as TextView).setOnClickListener(OrderRemindClickListener(this, 25))
    }

    override fun onDataReceived(obj: Any?) {
        // A null payload closes the activity without setting the fields. A payload that is not a
        // Parcel makes the cast throw ClassCastException.
        val args = obj as Parcel? ?: run {
            finish()
            return
        }
        localId = args.id
        localLink = args.link
    }

    /**
     * Carries the payload that start posts and onDataReceived reads back.
     */
    class Parcel(val id: Int, val link: String)

    companion object {
        /**
         * Opens the editor for story id with its current link; id 0 and an empty link publish a
         * new one.
         */
        @JvmStatic
        fun start(id: Int, link: String, activity: Activity) {
            activity.startActivity(DataIntent.post(activity, UserStoryEditActivity::class.java, Parcel(id, link)))
        }
    }
}
