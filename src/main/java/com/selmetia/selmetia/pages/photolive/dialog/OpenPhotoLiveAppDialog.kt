/*
 * Shows a transparent centred dialog that offers to open the live photo app, and fills an optional
 * notice line with text fetched from the Selmetia API. getLayoutContent inflates the binding.
 * initBaseData then wires the close and open buttons and starts the request. The request's
 * Disposable is captured on subscribe and disposed in onDestroyView, so a response arriving after
 * the view is gone is not delivered.
 */
package com.selmetia.selmetia.pages.photolive.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.internal.SavedStateHandleImpl
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.tools.builtin.photolive.PhotoLiveAppTool
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

@Configuration
class OpenPhotoLiveAppDialog : BaseCenterDialogFragment() {
    /**
     * Assigned in getLayoutContent; being lateinit, any read before that throws.
     */
    lateinit var binding: SavedStateHandleImpl
    /**
     * Null until the request is subscribed and again after onDestroyView clears it.
     */
    private var modalTextDisposable: Disposable? = null

    override fun getLayoutContent(layout: FrameLayout): View {
        binding = SavedStateHandleImpl.inflate(layoutInflater, layout)
        return binding.regular as LinearLayout
    }

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun initBaseData() {

        // 关闭弹窗
        (binding.providers as ImageView).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // 检查并打开直播应用
        (binding.mutableFlows as TextView).setOnClickListener {
            // requireActivity throws if the fragment is detached; the app check runs before
            // dismissing, while the activity is still at hand.
            val activity = requireActivity()
            PhotoLiveAppTool.checkAndOpen(activity)
            dismissAllowingStateLoss()
        }
        // The result is moved to the main thread before any view is touched.
        API.ask(Selmetia::class.java)
            .modalText
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { modalTextDisposable = it }
            .subscribe(object : APIObserver<Selmetia.ModalText>() {
                // TextUtils.isEmpty is true for null or empty text, so such a response hides the
                // notice line instead of showing a blank row.
                override fun onSuccess(data: Selmetia.ModalText) {
                    (binding.savedStateProvider as TextView).visibility = if (TextUtils.isEmpty(data.text)) View.GONE
                    else View.VISIBLE
                    (binding.savedStateProvider as TextView).text = data.text
                }
            })
    }

    /**
     * Dispose before super so a pending request is cancelled while the binding still refers to
     * live views.
     */
    override fun onDestroyView() {
        modalTextDisposable?.dispose()
        modalTextDisposable = null
        super.onDestroyView()
    }
}
