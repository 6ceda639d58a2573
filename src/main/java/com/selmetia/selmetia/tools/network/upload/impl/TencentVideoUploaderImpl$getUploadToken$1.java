/*
 * Observer for the token request made by TencentVideoUploaderImpl.getUploadToken. As soon as it is
 * created it registers itself on the uploader, so the uploader's cancel() can stop it. A received
 * token goes straight to the success callback, and a failure message is passed first to a.show and
 * then to the failure callback.
 */
package com.selmetia.selmetia.tools.network.upload.impl;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Selmetia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.dranetix.openid.a;

public final class TencentVideoUploaderImpl$getUploadToken$1 extends APIObserver<Selmetia.TencentCosToken> {
  public TencentVideoUploaderImpl$getUploadToken$1(TencentVideoUploaderImpl uploader,
      Function1<Object, Unit> onSuccess,
      Function1<? super String, Unit> onFailure) {
    super();
    this.uploader = uploader;
    this.onSuccess = onSuccess;
    this.onFailure = onFailure;
  }

  @Override
  public boolean discarded() {
    return false;
  }

  @Override
  public void onFailure(@NonNull final String message) {
    a.show(message);
    onFailure.invoke(message);
  }

  @Override
  public void onSuccess(@NonNull final Selmetia.TencentCosToken data) {
    onSuccess.invoke(data);
  }

  @Override
  public void onCreate() {
    // Overwrites any earlier observer, so cancel() reaches only the most recent token request.
    uploader.requestDisposable = this;
  }

  private final TencentVideoUploaderImpl uploader;
  private final Function1<? super String, Unit> onFailure;
  private final Function1<Object, Unit> onSuccess;
}
