/*
 * Binds images for two screens chosen by classId. Id 0 loads a BeanImage with the background-cover
 * preset and placeholder, then makes the image open the cover page on tap. Any other id treats the
 * data as a BeanUrl and loads its url with Glide bound to the HomeFragment's activity.
 */
package com.selmetia.selmetia.pages.user.info

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.selmetia.selmetia.base.bean.BeanUrl
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment
import com.selmetia.selmetia.tools.image.ImageLoader
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.utilities.ext.NumberExtKt

class UserInfoActivity9(val outer: Any, val classId: Byte) : NumberExtKt() {
    override fun displayImage(imageView: ImageView, imageData: Any) {
        if (this.classId.toInt() == 0) {
            val image = imageData as BeanImage
            ImageLoader(Glide.with(imageView.context))
                .load(image, ImageUrlPreset.USER_BACKGROUND_COVER)
                .apply {
                    placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
                    fitToTarget(null, null)
                }
                .into(imageView)
            // The click handler gets this binder as payload and reaches the UserInfoActivity
            // through outer.
            imageView.setOnClickListener(UserInfoActivity9Lambda0(this, 0))
            return
        }

        val beanUrl = imageData as BeanUrl
        val fragmentHome = this.outer as HomeFragment
        // requireActivity throws when the fragment is not attached, so outer must be an attached
        // HomeFragment.
        val manager = Glide.with(fragmentHome.requireActivity())
        ImageRequest(`c$$ExternalSyntheticOutline0`.m(manager, beanUrl.url)).into(imageView)
    }
}
