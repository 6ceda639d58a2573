/*
 * Handles clicks in the visitor track dialog with an action fixed by a private kind. The (info,
 * dialog) constructor yields CLOSE and the (dialog, info) constructor yields RECENT_DIALOG, so
 * argument order alone picks the behavior. RECENT_DIALOG opens details for the visitor's most
 * viewed series. CLOSE opens a web article when the visitor is unauthorized and otherwise plays a
 * guide over the dialog.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import android.view.Gravity
import android.view.View
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.APIOldVisitor
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity
import component.utilities.android.DisplayUtils
import component.utilities.android.viewer.agent.OverAnimationAgent
import component.utilities.android.viewer.use.`Guider$Frame$Builder`
import io.socket.parseqs.ParseQS
import io.socket.parser.IOParser
import kotlin.io.getDomain

class VisitorTrackClickListener
private constructor(private val dialog: VisitorTrackDialog, private val info: APIOldVisitor.LogsInfo, private val kind: Byte) : View.OnClickListener {
    constructor(info: APIOldVisitor.LogsInfo, dialog: VisitorTrackDialog) : this(dialog, info, Kind.CLOSE)

    constructor(dialog: VisitorTrackDialog, info: APIOldVisitor.LogsInfo) : this(dialog, info, Kind.RECENT_DIALOG)

    override fun onClick(view: View) {
        when (kind) {
            Kind.RECENT_DIALOG -> SeriesDetailsActivity.start(dialog.requireContext(), info.wxapp_visit_most_pv_series.id)
            else -> {
                if (ParseQS.isFalse(info.visitor.is_auth)) {
                    // 访客未授权
                    WebViewActivity.start(dialog.requireContext(), getDomain() + "/post/?article_id=418")
                } else {
                    // 展示访客授权引导
                    val decoder = IOParser.Decoder(dialog.binding.tvWalletBalance as View)
                    // The guide frame is built on tvWalletBalance and targets tvWithdrawProgress
                    // at its bottom-end corner, shifted by -15 dp horizontally and -4 dp
                    // vertically.
                    val builder = `Guider$Frame$Builder`(R.layout.guide_visitor_auth)
                    builder.setGravity(Gravity.END or Gravity.BOTTOM)
                    builder.offsetX = -DisplayUtils.dp2px(15f)
                    builder.offsetY = -DisplayUtils.dp2px(4f)
                    builder.target = dialog.binding.tvWithdrawProgress as View
                    builder.animationAgent = OverAnimationAgent(1.toByte())
                    decoder.addFrame(builder)
                    decoder.play()
                }
            }
        }
    }

    // Any kind other than RECENT_DIALOG falls into the CLOSE branch of onClick.
    private object Kind {
        const val CLOSE: Byte = 1
        const val RECENT_DIALOG: Byte = 0
    }
}
