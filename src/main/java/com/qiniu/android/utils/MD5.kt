/*
 * Groups unrelated static helpers in one companion object, plus two abstract font-retrieval
 * callbacks for subclasses. The helpers cover back-press callbacks, binding a WEIXIN account
 * through a share API, a tag-style object label, a verification-code countdown, byte
 * concatenation, MD5 hex digests, category tree path lookup and expansion, reflection annotation
 * wrappers, progression end points, JVM signatures, a customer details launch, and styled resource
 * lookups. Only the countdown helpers share mutable state: `check` registers views in `views` and
 * starts `timer`, and `clear` resets the stored deadline and finishes that timer.
 * `selectedCategoryPath` produces the index path that `expandSelectedCategory` consumes.
 */
package com.qiniu.android.utils

import android.content.ContentResolver
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.CountDownTimer
import android.provider.MediaStore
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.transition.ViewUtilsApi19
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent` as TeamOrCustomContent
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterItem
import com.selmetia.selmetia.tools.builtin.user.BindWechatCallback
import com.selmetia.selmetia.tools.third.ThirdWxAuthTool
import com.selmetia.selmetia.utils.`VerificationCodeCountDownTimerHelper$1`
import com.selmetia.selmetia.utils.`VerificationCodeCountDownTimerHelper$ViewInfo` as ViewInfo
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.dns.util.Hex
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.socket.utf8.UTF8
import java.lang.ref.SoftReference
import java.nio.ByteBuffer
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaMethodDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.DescriptorBasedTypeSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfigurationImpl
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.util.Check

abstract class MD5 {

  companion object {

    @JvmField
    var reflectedMethod: java.lang.reflect.Method? = null

    @JvmStatic
    fun addCallback(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner? = null, function: (Any) -> Unit) {
      // The callback is created enabled and passes itself to `function`, so the handler can
      // disable or remove it.
      val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          function(this)
        }
      }
      // With an owner, the dispatcher ties the callback to that lifecycle; without one it stays
      // registered until removed.
      if (owner != null) dispatcher.addCallback(owner, callback) else dispatcher.addCallback(callback)
    }

    @JvmStatic
    fun bindWechat(activity: androidx.fragment.app.FragmentActivity, viewModel: LifecycleCoroutineScope, refresh: () -> Unit) {
      val onAuthorized = BindWechatCallback(activity, viewModel, refresh)
      ViewUtilsApi19.init()
      val api = UMShareAPI.get(activity)
      val supportFragmentManager = activity.supportFragmentManager
      // The progress dialog is cancelable and is handed to both listeners below, so either path
      // can dismiss it when the flow ends.
      val dialog = CommonProgressDialog()
      dialog.defFragmentManager = supportFragmentManager
      dialog.defCancelable = true
      dialog.show(true, false)
      val media = SHARE_MEDIA.WEIXIN
      // An existing authorization goes straight to fetching the user info; otherwise the OAuth
      // verification runs first, and its listener also receives `api` and `activity`.
      if (api.isAuthorize(activity, media)) {
        api.getPlatformInfo(activity, media, ThirdWxAuthTool.GetWxUserInfoListener(dialog, onAuthorized))
        return
      }
      api.doOauthVerify(activity, media, ThirdWxAuthTool.DoAuthListener(dialog, api, activity, onAuthorized))
    }

    @JvmStatic
    fun buildShortClassTag(cls: Any?, out: StringBuilder) {
      if (cls == null) {
        out.append("null")
      } else {
        var className = cls.javaClass.simpleName
        // Anonymous classes have an empty simple name, so the text after the last dot of the full
        // name is used instead; for "a.b.Foo$1" this gives "Foo$1".
        if (className.isEmpty()) {
          className = cls.javaClass.name
          val end = className.lastIndexOf('.')
          if (end > 0) {
            className = className.substring(end + 1)
          }
        }
        out.append(className)
        out.append('{')
        // The identity hash, not `hashCode`, is used, so overridden hash codes do not change the
        // label.
        out.append(Integer.toHexString(System.identityHashCode(cls)))
      }
    }

    @JvmStatic
    fun check(view: PBTextView): Boolean {
      // Only an enabled view saves its current background and text in its tag before being greyed
      // and disabled, so a repeat call does not overwrite the saved state.
      if (view.isEnabled) {
        val tag = ViewInfo(view.bgColor, view.text)
        view.bgColor = 0xFF9E9E9E.toInt()
        view.isEnabled = false
        view.tag = tag
      }
      // `views()` returns only the views whose soft references are still live, so a view whose
      // reference was cleared can be added again.
      if (!views().contains(view)) {
        var list = MD5.views
        if (list == null) {
          list = ArrayList()
          MD5.views = list
        }
        list.add(SoftReference(view))
      }
      // Remaining wait time, capped at two minutes
      var enableTime = Math.min(2 * 60 * 1000L, UTF8.get("CountDownTimerHelperEnableTime",
        0L) as Long - System.currentTimeMillis())
      // Set only when a new deadline is written. A stored value of 0 or a past deadline makes the
      // difference negative. For example, a deadline 45,300 ms ahead shows 45 and keeps the old
      // deadline.
      var update = false
      if (enableTime < 0) {
        enableTime = 2 * 60 * 1000L
        UTF8.save(System.currentTimeMillis() + enableTime,
          "CountDownTimerHelperEnableTime")
        update = true
      }
      view.text = String.format("%d秒后重试", enableTime / 1000)
      // The return is true only when a fresh deadline was saved and a new timer was started. An
      // already running timer keeps counting and the call returns false.
      if (MD5.timer == null) {
        MD5.timer = `VerificationCodeCountDownTimerHelper$1`(enableTime,
          1000L).start()
        return update
      }
      return false
    }

    @JvmStatic
    fun clear() {
      // Writing 0 makes the next `check` see a negative remaining time and start a full two-minute
      // wait.
      UTF8.save(0L, "CountDownTimerHelperEnableTime")
      MD5.timer?.let {
        it.cancel()
        // `onFinish` is called explicitly because `cancel` alone does not invoke it.
        it.onFinish()
      }
    }

    @JvmStatic
    fun concat(array: Array<ByteArray?>): ByteArray {
      // Every element is dereferenced with `!!` while summing, so a null entry throws before any
      // copying.
      var totalLength = 0
      for (item in array) {
        totalLength += item!!.size
      }
      return if (array.size == 0) {
        ByteArray(0)
      } else if (array.size == 1) {
        // A single element is returned as the same array, not a copy.
        array[0]!!
      } else {
        val buffer = ByteBuffer.allocate(totalLength)
        // The buffer is filled in array order, and the array built here is discarded.
        Array(array.size) {
          buffer.put(array[it])
        }
        buffer.array()
      }
    }

    @JvmStatic
    fun encrypt(text: ByteArray?): String? {
      var str: String? = null //初始化生成的加密串
      try {
        val instance = java.security.MessageDigest.getInstance("MD5") //得到MD5摘要对象
        instance.update(text)
        val digest = instance.digest() //加密text
        //加密后的字串转成16进制
        val digits = Hex.DIGITS_LOWER
        // Each digest byte becomes two hex characters, so the 16-byte MD5 digest yields 32
        // characters.
        val chars = CharArray(digest.size shl 1)
        var position = 0
        for (b in digest) {
          // The high nibble comes first. For byte 0xA7, index 10 is written, then index 7.
          chars[position++] = digits[(b.toInt() and 0xf0) ushr 4]
          chars[position++] = digits[b.toInt() and 0xf]
        }
        str = String(chars)
      } catch (exception: Exception) {
        exception.printStackTrace()
      }
      return str
    }

    @JvmStatic
    fun expandSelectedCategory(selectedCategoryPath: List<Number>, categories: List<WorkCategoryFilterItem>, depth: Int): ArrayList<WorkCategoryFilterItem> = ArrayList<WorkCategoryFilterItem>(categories.size).apply {
      categories.mapIndexedTo(this) { index, item ->
        if (depth < selectedCategoryPath.size-1 && index == selectedCategoryPath[depth].toInt()) {
          // Matching items are copied with new children, and every other item is reused as is.
          item.copy(expanded = true, children = expandSelectedCategory(selectedCategoryPath, item.children, depth+1))
        } else {
          item
        }
      }
    }

    @JvmStatic
    fun findAnnotation(annotations: Array<Annotation>, kotlinName: FqName): ReflectJavaAnnotation? {
      var targetAnnotation: Annotation? = null
      for (annotation in annotations) {
        // The first annotation whose class id maps to `kotlinName` wins, and null is returned when
        // none matches.
        if (ReflectClassUtilKt.getClassId(annotation.annotationClass.java).asSingleFqName() == kotlinName) {
          targetAnnotation = annotation
          break
        }
      }
      return if (targetAnnotation != null) ReflectJavaAnnotation(targetAnnotation) else null
    }

    @JvmStatic
    fun getAnnotations(annotations: Array<Annotation>): ArrayList<ReflectJavaAnnotation> {
      val arrayList = ArrayList<ReflectJavaAnnotation>(annotations.size)
      for (annotation in annotations) {
        arrayList.add(ReflectJavaAnnotation(
          annotation))
      }
      return arrayList
    }

    // Last element of the progression from start towards end with the given step
    @JvmStatic
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
      if (step > 0) {
        if (start < end) {
          val endRem = end % step
          // The remainders are normalised into 0..step-1 because `%` keeps the sign of the
          // dividend. For start=0, end=10, step=3: endMod=1, startMod=0, so 10-1=9.
          val endMod = if (endRem < 0) endRem + step else endRem
          val startRem = start % step
          val startMod = if (startRem < 0) startRem + step else startRem
          val difference = (endMod - startMod) % step
          // For start=1, end=10, step=3 the difference is 0, so 10 itself is the last element.
          return end - (if (difference < 0) difference + step else difference)
        }
      } else if (step < 0) {
        if (start > end) {
          val absStep = -step
          val startRem = start % absStep
          val startMod = if (startRem < 0) startRem + absStep else startRem
          val endRem = end % absStep
          val endMod = if (endRem < 0) endRem + absStep else endRem
          val difference = (startMod - endMod) % absStep
          // For start=10, end=0, step=-3: startMod=1, endMod=0, so 0+1=1, matching 10, 7, 4, 1.
          return end + (if (difference < 0) difference + absStep else difference)
        }
      } else {
        throw IllegalArgumentException("Step is zero.")
      }
      // An empty progression, such as start >= end with a positive step, returns `end` unchanged.
      return end
    }

    @JvmStatic
    fun invoke(check: Check, javaMethod: JavaMethodDescriptor) = if (check.check(javaMethod)) null else check.description

    /**
     * A null URI, or one that is not `content` or not the MediaStore authority, gives false.
     */
    @JvmStatic
    fun isMediaStoreUri(uri: Uri?) = uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority

    @JvmStatic
    fun selectedCategoryPath(targetId: Int, categories: List<WorkCategoryFilterItem>): List<Int> {
      for (index in categories.indices) {
        val item = categories[index]
        // Children are searched before the item's own id, depth first in index order, and the
        // first hit wins. An id found nowhere yields an empty list.
        val path = selectedCategoryPath(targetId, item.children)
        if (path.isNotEmpty()){
          return listOf(index) + path
        }else if (item.id == targetId) {
          return listOf(index)
        }
      }
      return emptyList()
    }

    @JvmStatic
    fun signature(klass: ClassDescriptor, jvmDescriptor: String): String {
      // Kotlin classes with a Java counterpart use that Java class's internal name. Otherwise the
      // name is computed from the descriptor.
      val internalName =
        JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(DescriptorUtilsKt.getFqNameSafe(klass).toUnsafe())
          ?.let(JvmClassName::byClassId)?.internalName ?: DescriptorBasedTypeSignatureMappingKt.computeInternalName(
          klass, TypeMappingConfigurationImpl.INSTANCE)
      return StringBuilder(internalName).append('.').append(jvmDescriptor).toString()
    }

    @JvmStatic
    fun start(activityContext: android.content.Context, customerId: Int, transitOptions: android.os.Bundle?) {
      // Only a FragmentActivity goes through the VIP check and returns early when it fails. Any
      // other context launches directly.
      if (activityContext is FragmentActivity
        && !BundleCompat.requireVip(activityContext, activityContext.supportFragmentManager,
          TeamOrCustomContent(VipRequireType.Any), Entrance.Other)) return
      activityContext.startActivity(
        Intent(activityContext, CustomerDetailsActivity::class.java).apply {
          putExtra("id", customerId)
        }, transitOptions)
    }

    @JvmStatic
    fun toActivityTransitResId(context: android.content.Context, attrResId: Int): Int {
      val typedArray = context.obtainStyledAttributes(`android`.R.style.Animation_Activity,
        intArrayOf(attrResId))
      // Returns -1 when the style does not define the attribute. The typed array is recycled
      // before returning.
      val transitResId = typedArray.getResourceId(0, -1)
      typedArray.recycle()
      return transitResId
    }

    @JvmStatic
    fun toColorStateList(normalColor: Int, activeColor: Int) = ColorStateList(
      arrayOf(intArrayOf(`android`.R.attr.state_pressed, `android`.R.attr.state_enabled),
        intArrayOf(`android`.R.attr.state_enabled, `android`.R.attr.state_focused),
        intArrayOf(`android`.R.attr.state_enabled), intArrayOf(`android`.R.attr.state_focused),
        intArrayOf(`android`.R.attr.state_window_focused), intArrayOf()),
      intArrayOf(activeColor, activeColor, normalColor, activeColor, normalColor, normalColor))

    @JvmField
    var timer: CountDownTimer? = null

    @JvmStatic
    fun views(): ArrayList<PBTextView> = ArrayList<PBTextView>().apply {
        MD5.views?.forEach { reference -> reference.get()?.let { add(it) } }
      }

    /**
     * Starts null and is created lazily on the first `check`.
     */
    @JvmField
    var views: ArrayList<SoftReference<PBTextView>>? = null

  }

  /**
   * Subclasses implement this to receive the failure reason code.
   */
  abstract fun onFontRetrievalFailed(reason: Int)

  /**
   * Subclasses implement this to receive the loaded typeface, with `fromCache` saying where it
   * came from.
   */
  abstract fun onFontRetrieved(typeface: Typeface, fromCache: Boolean)

}
