/*
 * Handles taps on the plaza display card, where classId selects the behaviour. 0 is the image tap:
 * when the holder's url is non-empty it logs the display id with code 2 and opens that url in a
 * web view. Any other value is the close button: it hides the display layout and logs the id with
 * code 0.
 */
package com.selmetia.selmetia.pages.main.fragment.plaza

import android.text.TextUtils
import android.view.View
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.AdvertLog
import com.selmetia.selmetia.app.common.WebViewActivity

class PlazaDisplayClickListener(
    private val holder: PlazaFragment.PlazaDisplayHolder,
    private val classId: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0.toByte() -> {
                // 图片点击
                val dto = holder.data
                // An empty or null url makes the tap do nothing: no log request is sent and no web
                // view opens.
                if (!TextUtils.isEmpty(dto.url)) {
                    API.ask(AdvertLog::class.java)
                        .plazaDisplayLog(dto.id!!, 2).subscribe()

                    // open webview
                    WebViewActivity.start(holder.activity, dto.url)
                }
            }
            else -> {
                // 关闭按钮
                holder.binding.layoutDisplay.visibility = View.GONE

                val dto = holder.data
                // The layout is already hidden before the log is sent, so a missing id (which
                // throws here) still leaves it gone.
                API.ask(AdvertLog::class.java)
                    .plazaDisplayLog(dto.id!!, 0).subscribe()
            }
        }
    }

}
