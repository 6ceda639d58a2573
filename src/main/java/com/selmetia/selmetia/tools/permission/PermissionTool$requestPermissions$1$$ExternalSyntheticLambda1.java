/*
 * One class stands in for several callbacks: refresh header and footer creators for a refresh
 * layout, a view-type resolver for the user info cover list, and a window insets listener whose
 * behaviour depends on classId. Static helpers sit beside them. One shows the PermissionX
 * go-to-settings dialog by reading private fields through reflection. The rest build a message and
 * throw a specific exception, so a call site can end in one line. Instances get their id from a
 * byte, or from the dialog constructor, which fixes it at 22.
 */
package com.selmetia.selmetia.tools.permission;

import android.content.Context;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.permissionx.guolindev.request.ExplainScope;
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.squareup.moshi.JsonDataException;
import com.tencent.bugly.proguard.h;
import com.umeng.analytics.pro.bw;
import com.umeng.analytics.pro.ee;
import com.xiaomi.mipush.sdk.m;
import com.xiaomi.push.fy;
import com.xiaomi.push.hv;
import com.xiaomi.push.hw;
import com.xiaomi.push.is;
import com.xiaomi.push.it;
import com.xiaomi.push.jw;
import com.yalantis.ucrop.UCropActivity;

import component.ui.app.fragment.BaseDialogFragment;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;

/**
 * Shared callbacks selected by {@code classId}, plus helpers that build a message and throw.
 */
public final class PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1
    implements DefaultRefreshHeaderCreator, DefaultRefreshFooterCreator,
    OnApplyWindowInsetsListener,
    BaseMultiItemAdapter.OnItemViewTypeListener {
  /**
   * The dialog argument is not kept; this constructor only fixes classId at 22, which takes the
   * default insets branch.
   */
  public PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1(BaseDialogFragment dialog) {
    this.classId = 22;
  }

  public PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1(byte b) {
    this.classId = b;
  }

  /**
   * The header and footer creators ignore classId and always return the classic views.
   */
  @Override
  public final RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
    return new ClassicsHeader(context);
  }

  @Override
  public final RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
    return new ClassicsFooter(context);
  }

  @Override
  public final int onItemViewType(int position, List list) {
    // Each list element must be a UserInfoCoverAdapter.Item or the cast throws ClassCastException;
    // the view type is the index of the element's type.
    return ((UserInfoCoverAdapter.Item) list.get(position)).type.getIndex();
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view,
      WindowInsetsCompat windowInsets) {
    // Only ids 2 and 21 have their own branches; every other id, including 22, takes the default.
    switch (this.classId) {
      case 2: {
        // keep the view above the navigation bar
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
        int bottom = insets.bottom;
        // Only the bottom padding changes, and the insets are returned unconsumed so child views
        // still receive them.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        return windowInsets;
      }
      case 21:
        // Id 21 hands the whole call to a lambda defined in UCropActivity.
        return UCropActivity.$r8$lambda$XwlmNmX8hCw_1LeoqGUT9ebrxWA(view, windowInsets);
      default: {
        // The inset types in mask 647 are combined, all four sides replace the view's padding, and
        // CONSUMED stops the insets from reaching descendants.
        Insets insets = windowInsets.getInsets(647);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return WindowInsetsCompat.CONSUMED;
      }
    }
  }

  public static void onForwardToSettings(ExplainScope scope, ArrayList list) {
    // Offers "前往设置" (go to settings) and "暂不" (not now) for the listed permissions.
    // The scope keeps its builder and chain task private: read through reflection
    try {
      // The lookup depends on PermissionX's private field names pb and chainTask; if either name
      // is absent, getDeclaredField throws NoSuchFieldException.
      java.lang.reflect.Field pb = ExplainScope.class.getDeclaredField("pb");
      java.lang.reflect.Field chainTask = ExplainScope.class.getDeclaredField("chainTask");
      pb.setAccessible(true);
      chainTask.setAccessible(true);
      ((com.permissionx.guolindev.request.PermissionBuilder) pb.get(scope)).showHandlePermissionDialog(
          (com.permissionx.guolindev.request.ChainTask) chainTask.get(scope), false, list,
          "您需要在设置中手动开启以下权限", "前往设置", "暂不");
    } catch (ReflectiveOperationException e) {
      // A missing field or denied access surfaces as an unchecked IllegalStateException, so
      // callers need no checked handling.
      throw new IllegalStateException(e);
    }
  }

  /**
   * The message is prefix, value, " at path ", then path: prefix "bad " with 5 and "$.a" gives
   * "bad 5 at path $.a". Like every helper below, it is declared void but always throws.
   */
  public static void m(Object value, String prefix, Object path) {
    String message = new StringBuilder(prefix).append(value).append(" at path ").append(path).toString();
    throw new JsonDataException(message);
  }

  /**
   * Joins the three values after the prefix with no separators and closes with ')': "f(" with "a",
   * ",", "b" gives "f(a,b)".
   */
  public static void m$1(String prefix, Object first, Object second, Object third) {
    throw new KotlinReflectionInternalError(new StringBuilder(prefix).append(first).append(second).append(third)
        .append(')').toString());
  }

  /**
   * Builds the same message as m$3(Object, String): the prefix followed by the value.
   */
  public static void m$2(Object value, String prefix) {
    throw new KotlinReflectionInternalError(new StringBuilder(prefix).append(value).toString());
  }

  public static void m$3(Object value, String prefix) {
    String message = new StringBuilder(prefix).append(value).toString();
    throw new KotlinReflectionInternalError(message);
  }

  public static void m$2(String message) {
    throw new UnsupportedOperationException(message);
  }

  public static void m$3(String message) {
    throw new RuntimeException(message);
  }

  /**
   * Appends a period: prefix "Bad size " with 3 gives "Bad size 3.".
   */
  public static void m(int value, String prefix) throws InvalidObjectException {
    throw new InvalidObjectException(new StringBuilder(prefix).append(value).append('.').toString());
  }

  /**
   * value.toString() is called directly, so a null value throws NullPointerException instead of
   * ee. The same holds for the struct overloads below, whereas StringBuilder.append(Object) in the
   * other helpers writes "null".
   */
  public static void m(Object value, String prefix) throws ee {
    throw new ee(new StringBuilder(prefix).append(value.toString()).toString());
  }

  /**
   * Thrown when a Kotlin when expression matched no branch.
   */
  public static void m() {
    throw new NoWhenBranchMatchedException();
  }

  public static void m(String message) {
    throw new h(message);
  }

  /**
   * The suffix goes straight after the value, with no space between them.
   */
  public static void m$1(Object value, String prefix, Object suffix) {
    String message = new StringBuilder(prefix).append(value).append(suffix).toString();
    throw new IllegalStateException(message);
  }

  public static void m(String prefix, bw struct) throws ee {
    throw new ee(new StringBuilder(prefix).append(struct.toString()).toString());
  }

  /**
   * Throws NullPointerException with the caller's message rather than relying on a dereference.
   */
  public static void m$1(String message) {
    throw new NullPointerException(message);
  }

  public static void m(String prefix, fy struct) throws jw {
    throw new jw(new StringBuilder(prefix).append(struct.toString()).toString());
  }

  public static void m$1(Object value, String prefix) {
    throw new UnsupportedOperationException(new StringBuilder(prefix).append(value).toString());
  }

  public static void m(String prefix, hv struct) throws jw {
    throw new jw(new StringBuilder(prefix).append(struct.toString()).toString());
  }

  public static void m(String prefix, hw struct) throws jw {
    throw new jw(new StringBuilder(prefix).append(struct.toString()).toString());
  }

  public static void m(String prefix, is struct) throws jw {
    throw new jw(new StringBuilder(prefix).append(struct.toString()).toString());
  }

  public static void m(String prefix, it struct) throws jw {
    throw new jw(new StringBuilder(prefix).append(struct.toString()).toString());
  }

  /**
   * Same joining as m$1(String, Object, Object, Object), but with no closing ')' and with
   * IllegalArgumentException.
   */
  public static void m(String prefix, Object first, Object second, Object third) {
    String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
    throw new IllegalArgumentException(message);
  }

  /**
   * Keeps cause as the cause of the RuntimeException, so its stack trace is preserved.
   */
  public static void m(String prefix, Object value, Throwable cause) {
    throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
  }

  public static void m(String format, Object[] args) {
    // A format string that does not match args throws IllegalFormatException here, before m.a is
    // created.
    String message = String.format(format, args);
    throw new m.a(message);
  }

  public static void m(StringBuilder builder, Object value, Object suffix) {
    // Writes into the caller's builder before throwing, so that builder is left holding the full
    // message.
    builder.append(value);
    builder.append(suffix);
    String message = builder.toString();
    throw new JsonDataException(message);
  }

  /**
   * Set at construction; only onApplyWindowInsets reads it.
   */
  public final byte classId;
}
