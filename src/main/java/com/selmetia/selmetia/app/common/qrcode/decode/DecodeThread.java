/*
 * Hosts the looper on which DecodeHandler decodes frames, configured to look for Aztec, PDF417,
 * the one-dimensional formats and QR codes. Other threads must wait on handlerInitLatch before
 * reading handler, because handler is only assigned once run has prepared the looper.
 */
package com.selmetia.selmetia.app.common.qrcode.decode;

import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {
    public final CaptureActivity activity;
    public final CountDownLatch handlerInitLatch;
    public DecodeHandler handler;
    public final EnumMap<DecodeHintType, Object> hints;

    public DecodeThread(CaptureActivity activity) {
        this.activity = activity;
        handlerInitLatch = new CountDownLatch(1);
        hints = new EnumMap<>(DecodeHintType.class);

        Collection<BarcodeFormat> allFormats = new ArrayList<>();
        allFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
        allFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));
        allFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        allFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);

        hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
    }

    @Override
    public final void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Released only after handler is assigned, so any thread past await sees a non-null
        // handler; loop then blocks until the quit message.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
