/*
 * Sets the agreement label from a successful UserInfo reply: is_open equal to 1 gives the enabled
 * text and one colour, and any other value gives the not-enabled text and the other colour.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver

class AgreementObserver(private val outer: UserInfoActivity) : APIObserver<Any>() {
    override fun onSuccess(result: Any?) {
        val info = result as UserInfo
        outer.run {
            // A null user_service_agreement throws here, before the label changes.
            mTvAgreement.setTextColor(
                    if (info.user_service_agreement!!.is_open ==
                            1)
                        0xff669999.toInt() else 0xff999999.toInt())

            mTvAgreement.text = if (info.user_service_agreement!!.is_open ==
                    1) "已启用" else "未启用"
        }
    }
}
