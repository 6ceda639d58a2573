package com.bumptech.glide;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.tracing.Trace;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.util.GlideSuppliers;

import java.util.List;

/**
 * Two roles. Glide's own registry supplier, made by Glide with its modules: it builds the registry
 * once asked. The scan screen's inactivity timer (no-argument constructor): val$glide the activity,
 * val$manifestModules its power status receiver and isInitializing whether that receiver is
 * registered; the activity is closed after five minutes without activity.
 */
public final class RegistryFactory$1 implements GlideSuppliers.GlideSupplier<Registry> {
    /** Five minutes without activity close the scan screen. */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    public boolean isInitializing;
    public Object val$glide;
    public Object val$manifestModules;
    public Object val$annotationGeneratedModule;
    /** The pending close of the timer role, or null. */
    private Runnable inactivityTask;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RegistryFactory$1() {
    }

    RegistryFactory$1(Glide glide, List manifestModules, AppGlideModule annotationGeneratedModule) {
        this.val$glide = glide;
        this.val$manifestModules = manifestModules;
        this.val$annotationGeneratedModule = annotationGeneratedModule;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Registry get() {
        if (isInitializing) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        Trace.beginSection("Glide registry");
        isInitializing = true;
        try {
            return RegistryFactory.createAndInitRegistry((Glide) val$glide, (List) val$manifestModules, (AppGlideModule) val$annotationGeneratedModule);
        } finally {
            isInitializing = false;
            Trace.endSection();
        }
    }

    /** Restarts the countdown: the activity closes five minutes after the last call. */
    public synchronized void onActivity() {
        cancel();
        final Activity activity = (Activity) val$glide;
        inactivityTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        handler.postDelayed(inactivityTask, INACTIVITY_DELAY_MS);
    }

    /** Stops the countdown, if one is running. */
    public synchronized void cancel() {
        if (inactivityTask != null) {
            handler.removeCallbacks(inactivityTask);
            inactivityTask = null;
        }
    }
}
