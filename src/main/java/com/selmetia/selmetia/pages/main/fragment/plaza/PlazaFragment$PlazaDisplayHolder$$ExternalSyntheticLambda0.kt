package com.selmetia.selmetia.pages.main.fragment.plaza

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.qiniu.android.storage.UpToken
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.AdvertLog
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.tools.network.api.announcement.dto.DisplayInfoDto

/**
 * The plaza display card's clicks where an UpToken holds the card: token the activity, accessKey
 * the binding, bucket the DisplayInfoDto. classId 0 means the image click; any other value means
 * close, as PlazaDisplayClickListener does for PlazaDisplayHolder.
 */
class `PlazaFragment$PlazaDisplayHolder$$ExternalSyntheticLambda0`(
    private val holder: UpToken,
    private val classId: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        val dto = holder.bucket as DisplayInfoDto
        when (classId) {
            0.toByte() -> {
                // An empty url makes the click do nothing, and nothing is logged.
                if (!TextUtils.isEmpty(dto.url)) {
                    API.ask(AdvertLog::class.java)
                        .plazaDisplayLog(dto.id!!, 2).subscribe()
                    WebViewActivity.start(holder.token as FragmentActivity, dto.url)
                }
            }
            else -> {
                // The card is hidden before the close is logged.
                (holder.accessKey as MainPlazaBinding).layoutDisplay.visibility = View.GONE
                API.ask(AdvertLog::class.java)
                    .plazaDisplayLog(dto.id!!, 0).subscribe()
            }
        }
    }
}
