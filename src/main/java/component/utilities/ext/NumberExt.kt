// The file's functions are reached from Java through the class NumberExtKt (NumberExtKt.java), which is
// also the banner's image loader, so the file itself is compiled under another name.
@file:JvmName("NumberExt")

package component.utilities.ext

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.OperationCanceledException
import android.widget.ImageView

import androidx.core.os.CancellationSignal

import com.bumptech.glide.Glide
import com.selmetia.selmetia.base.config.push.PushCallback
import com.selmetia.selmetia.pages.photolive.PhotoLiveActivity
import com.selmetia.selmetia.tools.image.ImageLoader
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

import component.ui.util.IcoMoon
import component.utilities.android.DataIntent

import java.util.Locale

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.KeywordStringsGenerated
import kotlin.reflect.jvm.internal.impl.types.Variance


/**
 * Formats with the default locale, so the decimal separator may be a comma; e.g. 3.14159 gives
 * "3.14" and 2.5 gives "2.50".
 */
fun Double.format2F(): String = "%.2f".format(this)
fun Double.to2F(): Double = "%.2f".format(Locale.ROOT, this).toDouble()

/**
 * Shared callback exposed to Java as a static field; getPushCallBack returns whatever is assigned
 * here, and setting it to null makes the next call build a new one.
 */
@JvmField
var mPushListener: PushCallback? = null

/**
 * Creates the PushCallback on the first call and returns that same instance on later calls.
 */
fun getPushCallBack(): PushCallback? {
    if (mPushListener == null) {
        mPushListener = PushCallback()
    }
    return mPushListener
}

/**
 * Treats toIndex as an exclusive end: for size 5, a toIndex of 5 passes and 6 throws; negative
 * values are not checked here.
 */
fun copyOfRangeToIndexCheck(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

/**
 * Bundle.getBundle yields null both when the key is absent and when its value is not a Bundle, and
 * either case becomes an IllegalArgumentException naming the key.
 */
fun getSavedState_impl(bundle: Bundle, key: String): Bundle {
    return bundle.getBundle(key) ?: throw IllegalArgumentException(
        "No valid saved state was found for the key '" + key + "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
    )
}

/**
 * 带取消信号的查询，取消时抛出 androidx 的 OperationCanceledException
 */
fun query(
    resolver: ContentResolver,
    uri: Uri,
    projection: Array<String>?,
    sortOrder: String?,
    signal: CancellationSignal?
): Cursor? {
    // Unwraps the androidx signal into the platform one the resolver expects; with no signal, null
    // is passed and the query cannot be cancelled.
    val cancellationSignal = signal?.cancellationSignalObject as android.os.CancellationSignal?
    return try {
        // Null selection and selection arguments apply no row filter; a null cursor from the
        // resolver is passed through.
        resolver.query(uri, projection, null, null, sortOrder, cancellationSignal)
    } catch (e: Exception) {
        // Only the platform cancellation exception is translated to the androidx type, dropping
        // its message and cause; any other exception is rethrown unchanged.
        if (e is OperationCanceledException) {
            throw androidx.core.os.OperationCanceledException()
        }
        throw e
    }
}

/**
 * 加载头像
 */
fun ImageView.loadIcon(url: String?, name: String?) {
    // A new ImageLoader is built on each call around a Glide request manager tied to this view's
    // context, and url and name go straight to its loadIcon.
    ImageLoader(Glide.with(context)).loadIcon(url, name).into(this)
}

/**
 * 默认渠道图url处理
 */
fun getChanelUrl(avatar: String?): String {
    // A null or empty avatar, or that one specific URL, is swapped for the fixed default; any
    // other value, including a blank string, is returned untouched.
    return if (avatar.isNullOrEmpty() || avatar == "https://static.photoapp.example/de6a56db-a361-4122-b868-055e6ebc4e5c.png") {
        "https://static.photoapp.example/bf4cea94-fbfb-464d-9afe-bb63ca397e45.png"
    } else {
        avatar
    }
}

/**
 * 加载图片
 */
fun ImageView.loadImage(
    image: BeanImage,
    preset: ImageUrlPreset?,
    width: Int?,
    height: Int?,
) {
    // This request always shows the normal placeholder while loading; width and height may be null
    // and are passed unchanged to fitToTarget.
    ImageLoader(Glide.with(context)).load(image, preset).apply {
        placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
        fitToTarget(width, height)
    }.into(this)
}

/**
 * 加载图片
 */
fun ImageView.loadImageUrl(url: String, preset: ImageUrlPreset? = null) {
    // The URL is first passed through IcoMoon.resolveUrl with the preset, which is null by
    // default, and decoded as a bitmap; fitToTarget(null, null) gives no explicit size.
    ImageRequest(Glide.with(context).asBitmap().load(IcoMoon.resolveUrl(url, preset))).apply {
        placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
        fitToTarget(null, null)
    }.into(this)
}

/**
 * 加载头像
 */
fun ImageView.loadAvatar(url: String?, name: String?) {
    // A null or empty url, or one specific URL, loads an empty string instead and leaves the
    // result to asAvatar(name); any other url is resolved with the AVATAR preset. No placeholder
    // is set here.
    ImageRequest(Glide.with(context).asBitmap().load(if (url.isNullOrEmpty() || url == "https://static.photoapp.example/%E5%89%AA%E8%B4%B4%E6%9D%BF_2016-08-18_16-08.png") "" else IcoMoon.resolveUrl(url, ImageUrlPreset.AVATAR))).apply {
        fitToTarget(null, null)
        asAvatar(name)
    }.into(this)
}

/**
 * Strips commonPrefix from lhsMangled and rhsPrefix from rhsMangled, then compares the rest; e.g.
 * "kotlin.String" with commonPrefix "kotlin." against "java.lang.String?" with rhsPrefix
 * "java.lang." leaves "String" and "String?", and prefix "kotlin." yields "kotlin.String!". The
 * result is null when a prefix is missing or the remainders differ in more than nullability.
 */
fun replacePrefixesInTypeRepresentations(lhsMangled: String, commonPrefix: String, rhsMangled: String, rhsPrefix: String, prefix: String): String? {
    if (lhsMangled.startsWith(commonPrefix) && rhsMangled.startsWith(rhsPrefix)) {
        val lhsInner = lhsMangled.substring(commonPrefix.length)
        val rhsInner = rhsMangled.substring(rhsPrefix.length)
        val prefixMangled = prefix + lhsInner

        // Identical remainders give the new prefix with no "!" marker.
        if (lhsInner == rhsInner) return prefixMangled

        // check if types differ only in nullability
        if (typeStringsDifferOnlyInNullability(lhsInner, rhsInner)) {
            return "$prefixMangled!"
        }
    }
    return null
}

/**
 * True in three cases: rhs with every '?' removed equals lhs, as for "List<String>" against
 * "List<String?>?"; rhs is lhs with one trailing '?'; or rhs is "(lhs)?", as for "() -> Unit"
 * against "(() -> Unit)?". Equal strings pass through the first case.
 */
fun typeStringsDifferOnlyInNullability(lhsMangled: String, rhsMangled: String): Boolean =
        lhsMangled == rhsMangled.replace("?", "") ||
                rhsMangled.endsWith("?") && (lhsMangled + "?") == rhsMangled ||
                "($lhsMangled)?" == rhsMangled

/**
 * A property whose getter descriptor is null counts as a plain field.
 */
fun PropertyDescriptor.isJavaField(): Boolean =
        getter == null

/**
 * Opens PhotoLiveActivity with a parcel built through DataIntent.post; a null id or cover is sent
 * as an empty string, and index is passed unchanged.
 */
fun start(context: Context, index: Int, id: String?, cover: String?) {
    context.startActivity(
        DataIntent.post(
            context,
            PhotoLiveActivity::class.java,
            PhotoLiveActivity.Parcel(index, id ?: "", cover ?: "")
        )
    )
}

/**
 * Builds an abstract public invoke member for the function class. The leading IN-variance type
 * parameters become value parameters, and the last type parameter is the return type; e.g. type
 * parameters P1 and P2 (in) and R (out) give invoke(p1, p2) returning R. There must be at least
 * one type parameter, because last() throws on an empty list.
 */
fun FunctionClassDescriptor.create(reflect: Boolean): FunctionInvokeDescriptor {
    val parameters = typeConstructor.parameters
    // The descriptor's constructor is private to the library, so it is opened by its parameter types.
    val descriptor = FunctionInvokeDescriptor::class.java.getDeclaredConstructor(DeclarationDescriptor::class.java,
        FunctionInvokeDescriptor::class.java, CallableMemberDescriptor.Kind::class.java, Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }
        .newInstance(this, null, CallableMemberDescriptor.Kind.DECLARATION, reflect)
    // The class's own receiver parameter becomes the receiver passed to initialize below.
    val classReceiver = thisAsReceiverParameter

    // takeWhile stops at the first type parameter that is not IN, so any later IN parameter is
    // ignored, and withIndex gives each value parameter its position. T and E become instance and
    // receiver; other names are lowercased with Locale.ROOT so the result does not depend on the
    // device locale.
    val functionParameters = parameters
        .takeWhile { it.variance == Variance.IN_VARIANCE }
        .withIndex()
        .map { (index, typeParameter) ->
            val name = Name.identifier(
                    when (typeParameter.name.asString()) {
                        "T" -> "instance"
                        "E" -> "receiver"
                        else -> typeParameter.name.asString().lowercase(Locale.ROOT)
                    }
                )
            ValueParameterDescriptorImpl(
                descriptor,
                null,
                index,
                AnnotationsImpl(emptyList()),
                name,
                typeParameter.defaultType,
                /* declaresDefaultValue = */ false,
                /* isCrossinline = */ false,
                /* isNoinline = */ false,
                /* varargElementType = */ null,
                /* source = */ SourceElement.NO_SOURCE
            )
        }
    // The value parameters were created with this descriptor as their owner, so the descriptor has
    // to exist before initialize can receive them.
    descriptor.initialize(
        null,
        classReceiver,
        emptyList(),
        emptyList(),
        functionParameters,
        parameters.last().defaultType,
        Modality.ABSTRACT,
        DescriptorVisibilities.PUBLIC
    )
    // Marks the generated names, such as p1, instance or receiver, as synthesized rather than
    // declared.
    descriptor.setHasSynthesizedParameterNames(true)
    return descriptor
}

// 关键字或含特殊字符的名称用反引号包裹
fun Name.render(): String =
        if (asString() in KeywordStringsGenerated.KEYWORDS || asString().any { !it.isLetterOrDigit() && it != '_' })
            "`${asString()}`"
        else asString()

/**
 * Joins the rendered names with dots, adding a separator only after something has been written;
 * e.g. [kotlin, class] gives "kotlin.`class`", and an empty list gives "".
 */
fun List<Name>.renderFqName(): String {
    val sb = StringBuilder()
    for (name in this) {
        if (sb.isNotEmpty()) sb.append('.')
        sb.append(name.render())
    }

    return sb.toString()
}

// 直接执行协程体，挂起时返回 COROUTINE_SUSPENDED，否则返回完成结果
// The receiver is a scope coroutine (internal to the coroutine library, so named by its public
// supertype); the library's own undispatched start completes it, with a failure rethrown to the
// caller and the boxed state unwrapped otherwise. That start is internal, so it is reached by name.
@OptIn(InternalCoroutinesApi::class)
fun <T> AbstractCoroutine<T>.startUndispatchedOrReturn(
        receiver: AbstractCoroutine<*>,
        block: Function2<AbstractCoroutine<*>, Continuation<T>, Any?>
): Any? = try {
    // Looks up the static method by its parameter types ScopeCoroutine, Object and Function2 and
    // invokes it with a null instance; ClassNotFoundException or NoSuchMethodException are not
    // caught here.
    Class.forName("kotlinx.coroutines.intrinsics.UndispatchedKt")
        .getMethod("startUndispatchedOrReturn", Class.forName("kotlinx.coroutines.internal.ScopeCoroutine"),
            Any::class.java, Function2::class.java)
        .invoke(null, this, receiver, block)
} catch (e: java.lang.reflect.InvocationTargetException) {
    // Unwrapping lets callers see the exception thrown by the coroutine body itself; the wrapper
    // is rethrown only when it has no cause.
    throw e.cause ?: e
}
