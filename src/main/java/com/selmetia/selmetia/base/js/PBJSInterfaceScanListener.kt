/*
 * Handles the scanner's result. Only a RESULT_OK result that carries a "result" bundle is acted
 * on. The scanned string is sent to the scan API with the page path, the session token and the
 * user id. The response is delivered on the main thread to an OrderDetailObserver with classId 0,
 * which shows resultText in a dialog.
 */
package com.selmetia.selmetia.base.js

import android.content.Intent

import androidx.emoji2.text.EmojiProcessor
import androidx.fragment.app.FragmentActivity

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.base.application.Session

import component.ui.app.activity.delegate.IStartForResultListener

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Receives the scanner's result. path goes to the scan API and resultText goes to the result dialog.
 */
class PBJSInterfaceScanListener(val processor: EmojiProcessor, val path: String?, val resultText: String?) : IStartForResultListener {
    /**
     * A cancelled scan, or one with no data, ends here without a request or message.
     */
    override fun onActivityResult(resultCode:Int,data:Intent?) {
        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            val bundle = data.getBundleExtra("result")
            if(bundle != null) {
                val result = bundle.getString("result")
                // mGlyphChecker must hold the PBJSInterface, and its activity must be a
                // FragmentActivity, or the cast throws.
                val activity = (processor.mGlyphChecker as PBJSInterface).activity as FragmentActivity
                // observeOn moves the callbacks to the main thread, because the classId 0 observer
                // shows a dialog.
                API.ask(Selmetia::class.java)
                        .scan(path, result, Session.sSession.getToken(), Session.sSession.getUserInfo().id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(OrderDetailObserver(activity, resultText, 0.toByte(), false))
            }
        }
    }
}
