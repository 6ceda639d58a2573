package kotlin.text

import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity
import com.selmetia.selmetia.pages.module.common.business.LinkVideoCommit
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity
import component.utilities.android.DataIntent

/**
 * A callback without arguments; kind picks the owner.
 * kind 5: the linked-video checks passed; the link form opens for the preview's host, and the
 * committed link is applied to that host.
 */
class `Regex$$ExternalSyntheticLambda0`(
    private val host: Any,
    private val owner: Any,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            else -> {
                val activity = owner as CommonVideoPreviewActivity
                activity.startActivity(
                    DataIntent.post(
                        activity,
                        LinkVideoFormActivity::class.java,
                        LinkVideoCommit("", "", host as ModelCache, LinkVideoFormActivity.VideoType.CHANNEL_VIDEO)
                    )
                )
            }
        }
    }
}
