package com.selmetia.selmetia.pages.order.dialog

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Story
import com.selmetia.selmetia.pages.user.story.UserStoryEditActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.ToastHelper

/**
 * classId picks the action: 1 and 29 close the dialog given as target; 25 saves the story link typed in
 * UserStoryEditActivity.
 */
class OrderRemindClickListener(private val target: Any, private val classId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (classId) {
            // 29 is the splash text tips dialog's cancel button.
            1, 29 -> (target as DialogFragment).dismiss()
            25 -> {
                val activity = target as UserStoryEditActivity
                val link = (activity.binding.mMetadataList as EditText).text.toString().trim()
                // The save button is dimmed while the link is empty, and then does nothing.
                if (link.isEmpty()) return
                val params = HashMap<String, Any>()
                // A new story is opened with id 0 and is sent without one.
                if (activity.localId > 0) params["id"] = activity.localId
                params["post_url"] = link
                API.ask(Story::class.java).addUserStory(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : LoadingObserver<Any>(activity) {
                        override fun onSuccess(t: Any) {
                            ToastHelper.show("保存成功")
                            activity.finish()
                        }
                    })
            }
        }
    }
}
