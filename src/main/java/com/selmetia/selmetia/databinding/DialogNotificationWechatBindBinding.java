/*
 * Holds three references typed as Object. The LinearLayout form stores the root, the share text
 * and the QR code view. The other form stores a descriptor resolver and a class finder and puts a
 * new, empty ConcurrentHashMap in qrCode.
 */
package com.selmetia.selmetia.databinding;

import android.widget.LinearLayout;

import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.QRCodeView;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectJavaClassFinder;
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver;

public final class DialogNotificationWechatBindBinding {
  public final Object rootView;

  public final Object actionShare;

  public final Object qrCode;

  public DialogNotificationWechatBindBinding(DeserializedDescriptorResolver rootView,
      ReflectJavaClassFinder actionShare) {
    this.rootView = rootView;
    this.actionShare = actionShare;
    this.qrCode = new ConcurrentHashMap<>();
  }

  public DialogNotificationWechatBindBinding(LinearLayout rootView, PBTextView actionShare, QRCodeView qrCode) {
    this.rootView = rootView;
    this.actionShare = actionShare;
    this.qrCode = qrCode;
  }
}
