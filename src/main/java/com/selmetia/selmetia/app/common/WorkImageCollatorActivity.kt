package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

class WorkImageCollatorActivity {

    abstract class Parcel(val coverCrop: BeanImage?, val cover: BeanImage?, list: List<BeanImage?>, val videos: MutableList<Any?>) {
        /**
         * Reading addSetting before it is assigned throws.
         */
        lateinit var addSetting: AddSetting
        val images: ArrayList<BeanImage?>
        var prompt: String? = null

        // the image limit depends on the user's level
        open fun allowAddNewImages(): AddSetting {
            // The limit is 15 unless is_v is 1; then it is 300 for custom or team VIP, else 150.
            val limit: Int = if (Session.sSession.userInfo.is_v == 1) {
                if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam)
                    300
                else
                    150
            } else {
                15
            }
            return AddSetting(limit)
        }

        abstract fun onCommit(coverCrop: BeanImage?, cover: BeanImage?, images: ArrayList<BeanImage?>, videos: List<Any?>)

        init {
            // images is a new ArrayList, so later edits do not reach the caller's list.
            images = ArrayList(list)
        }

        class AddSetting(val limit: Int)
    }
}
