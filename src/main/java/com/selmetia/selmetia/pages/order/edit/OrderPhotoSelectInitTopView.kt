/*
 * Builds the notice banner at the top of the photo-select screen from a remaining-days request and
 * the order state. It fetches the setting and dismisses the progress dialog the caller opened. It
 * then collects up to two notice items and either hides the banner or shows it with those items.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.common.adapter.CommonNoticeTopBannerAdapter
import com.selmetia.selmetia.pages.order.edit.OrderPhotoSelectActivity.Type
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo
import com.youth.banner.Banner
import com.youth.banner.transformer.ZoomOutPageTransformer
import component.network.data.ApiResponse

internal suspend fun OrderPhotoSelectActivity.initTopViewBanner(imageType: Int, progressDialog: CommonProgressDialog) {
    val response =
        RequestTool.create(ApiUserInfo::class.java)
                .getOrderImageListRestDay(ApiUserInfo.GetOrderImageListRestDayParam(requireDetail().id!!, imageType))
    // On a failed request the dialog is dismissed and the banner keeps whatever visibility it
    // already had.
    if (response !is ApiResponse.Ok) {
        progressDialog.dismiss()
        return
    }
    val restDay = response.data
    progressDialog.dismiss()
    val data = mutableListOf<CommonNoticeTopBannerAdapter.Item>()
    if (restDay != null && !TextUtils.isEmpty(restDay.text)) {
        // The days notice is added only when the response has data, non-empty text, and hasSetting
        // equal to 1.
        if (restDay.hasSetting != null && restDay.hasSetting == 1) {
            // String.format writes a null argument as the text null, which the replace then
            // strips. For example, text X, color null and day 3 become X<font color=''>3</font>.
            // Any literal null inside text is removed as well. The click info calls back into the
            // activity with argument 1.
            data.add(CommonNoticeTopBannerAdapter.Item(styleType1Data = CommonNoticeTopBannerAdapter.StyleType1Data(
                Html.fromHtml(java.lang.String.format("%s<font color='%s'>%s</font>",
                    restDay.text,
                    restDay.color,
                    restDay.day)
                    .replace(Regex("null"), "")),
                CommonNoticeTopBannerAdapter.ClickInfo(Html.fromHtml("重新设置>"),
                    OrderRemarkEditActivityExternalSyntheticLambda3(this, 1)))))
        }
    }
    // A second, non-clickable notice appears only for the SELECTED type with order state 3005.
    if (parcel.tag == Type.SELECTED) {
        if (requireDetail().state == 3005) {
            data.add(CommonNoticeTopBannerAdapter.Item(styleType1Data = CommonNoticeTopBannerAdapter.StyleType1Data(
                Html.fromHtml("顾客尚未选片完毕，请以最终提交结果为准")!!,
                null)))
        }
    }
    // With no notices the banner is hidden and is never given an adapter.
    if (data.isEmpty()) {
        (binding.tvWxCommission as Banner<Any, CommonNoticeTopBannerAdapter>).visibility = View.GONE
        return
    }
    (binding.tvWxCommission as Banner<Any, CommonNoticeTopBannerAdapter>).visibility = View.VISIBLE
    (binding.tvWxCommission as Banner<Any, CommonNoticeTopBannerAdapter>)
        .setAdapter(CommonNoticeTopBannerAdapter(data))
        .setOrientation(Banner.VERTICAL)
        .setPageTransformer(ZoomOutPageTransformer())
}
