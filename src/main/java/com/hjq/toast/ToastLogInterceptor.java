/*
 * Gathers many unrelated library callbacks in one class whose instances differ only by the classId
 * byte given to the constructor. These include Glide pool factories, request manager and options
 * factories, a connectivity monitor factory, a GIF encoder, video media initializers, a calendar
 * background, and scroll feedback, decode and profile diagnostic callbacks that do nothing.
 * create(), toString() and the two media initializers branch on classId; every other method
 * behaves the same for any id. Static helpers compute tab indicator rectangles, wrap a ByteBuffer
 * as a media source, and use reflection to reach library constructors and methods that are not
 * public. getInstance hands out the shared ThirdPayTool.
 */
package com.hjq.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;

import androidx.core.view.ScrollFeedbackProviderCompat;
import androidx.profileinstaller.ProfileInstaller;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.transition.ViewUtilsApi19;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.bumptech.glide.manager.DefaultConnectivityMonitorFactory;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;
import com.necer.painter.CalendarBackground;
import com.necer.painter.WhiteBackground$1;
import com.selmetia.selmetia.base.config.share.ThirdPayTool;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.text.CharsKt;

import okio.Buffer$$ExternalSyntheticBUOutline0;

import org.joda.time.LocalDate;

public class ToastLogInterceptor implements ScrollFeedbackProviderCompat.ScrollFeedbackProviderImpl, ProfileInstaller.DiagnosticsCallback, Glide.RequestOptionsFactory, FactoryPools.Factory, Downsampler.DecodeCallbacks, ResourceEncoder, ConnectivityMonitorFactory, RequestManagerTreeNode, RequestManagerRetriever.RequestManagerFactory, CalendarBackground {
    /**
     * Fixed at construction. Only create(), toString(), initializeRetriever and
     * initializeExtractor read it.
     */
    public final byte classId;

    public ToastLogInterceptor(byte b) {
        this.classId = b;
    }

    /**
     * A null view yields an empty RectF. When the indicator is not full width and the view is a
     * TabView, the rect is centred on the tab and sized to its content, at least 24 dp wide.
     * Otherwise it is simply the view's own bounds.
     */
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View view) {
        RectF rectF = new RectF();
        if (view == null) {
            return rectF;
        }
        if (!tabLayout.isTabIndicatorFullWidth() && (view instanceof TabLayout.TabView)) {
            TabLayout.TabView tabView = (TabLayout.TabView) view;
            // Both getters are reached by reflection. If either is missing, an
            // IllegalStateException is thrown.
            int contentWidth = libraryInt(tabView, "getContentWidth");
            int contentHeight = libraryInt(tabView, "getContentHeight");
            int dpToPx = (int) ViewUtilsApi19.dpToPx(tabView.getContext(), 24);
            if (contentWidth < dpToPx) {
                contentWidth = dpToPx;
            }
            int left = tabView.getLeft();
            int right = tabView.getRight();
            int top = tabView.getTop();
            int bottom = tabView.getBottom();
            int centerX = (left + right) / 2;
            int centerY = (top + bottom) / 2;
            // Example: a tab spanning left 100, right 300, top 0, bottom 48, with content 80 by
            // 20, has centre (200, 24) and gives rect (160, 14, 240, 34). Halves use integer
            // division, so an odd width such as 81 loses a pixel.
            rectF.set(centerX - (contentWidth / 2), centerY - (contentHeight / 2), (contentWidth / 2) + centerX, centerY + (contentHeight / 2));
        } else {
            rectF.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        return rectF;
    }

    /**
     * Decode callbacks ignore the bitmap and the pool.
     */
    @Override // com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
    }

    @Override // com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks
    public void onObtainBounds() {
    }

    @Override // com.bumptech.glide.util.pool.FactoryPools.Factory
    public Object create() {
        // Id 15 builds an empty LockedResource. Id 17 builds a digest container around a fresh
        // SHA-256 MessageDigest. Any other id returns a new empty ArrayList. Each call makes a new
        // object for the pool.
        switch (this.classId) {
            case 15:
                return libraryNew("com.bumptech.glide.load.engine.LockedResource");
            case 17:
                Object container;
                try {
                    container = libraryNew("com.bumptech.glide.load.engine.cache.SafeKeyGenerator$PoolableDigestContainer", MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    Buffer$$ExternalSyntheticBUOutline0.m(e);
                    container = null;
                }
                return container;
            default:
                return new ArrayList<>();
        }
    }

    @Override // com.bumptech.glide.manager.ConnectivityMonitorFactory
    public ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // As Glide's default factory: a monitor when network state may be read, else none.
        return new DefaultConnectivityMonitorFactory().build(context, listener);
    }

    @Override // com.bumptech.glide.manager.RequestManagerTreeNode
    public Set<RequestManager> getDescendants() {
        // A node with no child request managers.
        return Collections.emptySet();
    }

    @Override // com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        return new RequestManager(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override // com.bumptech.glide.Glide.RequestOptionsFactory
    public RequestOptions build() {
        return new RequestOptions();
    }

    /**
     * Returns ThirdPayTool.instance once it is set, ignoring activity, which may then be null. The
     * first call must pass a non-null activity, which becomes the shared instance. Otherwise an
     * IllegalStateException is thrown asking for ThirdPayTool to be initialised.
     */
    public synchronized ThirdPayTool getInstance(Activity activity) {
        ThirdPayTool thirdPayTool = ThirdPayTool.instance;
        if (thirdPayTool != null) {
            return thirdPayTool;
        }
        if (activity != null) {
            ThirdPayTool thirdPayTool2 = new ThirdPayTool(activity);
            ThirdPayTool.instance = thirdPayTool2;
            return thirdPayTool2;
        }
        throw new IllegalStateException("请先初始化 ThirdPayTool");
    }

    @Override // androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback
    public void onDiagnosticReceived(int i, Object obj) {
    }

    @Override // com.necer.painter.CalendarBackground
    public Drawable getBackgroundDrawable(LocalDate localDate, int currentDistance, int totalDistance) {
        // Returns a new WhiteBackground$1 on each call, whatever the date and distances.
        return new WhiteBackground$1();
    }

    @Override // com.bumptech.glide.load.ResourceEncoder
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE tells Glide this encoder writes the original data, which matches encode writing
        // the raw GIF bytes.
        return EncodeStrategy.SOURCE;
    }

    @Override // androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback
    public void onResultReceived(int i, Object obj) {
    }

    @Override // androidx.core.view.ScrollFeedbackProviderCompat.ScrollFeedbackProviderImpl
    public void onScrollLimit(int i, int i2, int i3, boolean z) {
    }

    @Override // androidx.core.view.ScrollFeedbackProviderCompat.ScrollFeedbackProviderImpl
    public void onScrollProgress(int i, int i2, int i3, int i4) {
    }

    @Override
    public String toString() {
        // Ids 6, 7 and 8 give "CreationExtras.Key@" plus the hex hashCode and the simple name of
        // SavedStateRegistryOwner, Bundle or String in angle brackets. For example, id 7 with
        // hashCode 255 gives "CreationExtras.Key@ff<Bundle>", and a negative hash keeps its minus
        // sign. Other ids use Object.toString.
        switch (this.classId) {
            case 6:
                StringBuilder sb = new StringBuilder("CreationExtras.Key@");
                int hashCode = hashCode();
                // 16 lies within the legal radix range, so this check passes.
                CharsKt.checkRadix(16);
                String num = Integer.toString(hashCode, 16);
                // getClass() acts only as a null check. Integer.toString never returns null, so it
                // never fails here.
                num.getClass();
                sb.append(num);
                sb.append("<");
                sb.append(Reflection.getOrCreateKotlinClass(SavedStateRegistryOwner.class).getSimpleName());
                sb.append(">");
                return sb.toString();
            case 7:
                StringBuilder sb2 = new StringBuilder("CreationExtras.Key@");
                int hashCode2 = hashCode();
                CharsKt.checkRadix(16);
                String num2 = Integer.toString(hashCode2, 16);
                num2.getClass();
                sb2.append(num2);
                sb2.append("<");
                sb2.append(Reflection.getOrCreateKotlinClass(Bundle.class).getSimpleName());
                sb2.append(">");
                return sb2.toString();
            case 8:
                StringBuilder sb3 = new StringBuilder("CreationExtras.Key@");
                int hashCode3 = hashCode();
                CharsKt.checkRadix(16);
                String num3 = Integer.toString(hashCode3, 16);
                num3.getClass();
                sb3.append(num3);
                sb3.append("<");
                sb3.append(Reflection.getOrCreateKotlinClass(String.class).getSimpleName());
                sb3.append(">");
                return sb3.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Moves only left and right between the two tabs' indicator rects by fraction; top and
     * bottom stay as the drawable's current bounds. A left of 100 moving to 300 at fraction 0.5
     * gives 200.
     */
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable drawable) {
        RectF calculateIndicatorWidthForTab = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF calculateIndicatorWidthForTab2 = calculateIndicatorWidthForTab(tabLayout, endTitle);
        // Float edges are truncated to int before interpolating, so a left of 100.7 counts as 100.
        drawable.setBounds(AnimationUtils.lerp((int) calculateIndicatorWidthForTab.left, (int) calculateIndicatorWidthForTab2.left, fraction), drawable.getBounds().top, AnimationUtils.lerp((int) calculateIndicatorWidthForTab.right, (int) calculateIndicatorWidthForTab2.right, fraction), drawable.getBounds().bottom);
    }

    /**
     * data must be a Resource holding a GifDrawable, or the casts throw. The raw GIF bytes are
     * written through a read-only view, so the decoder's buffer position stays put. An IOException
     * returns false and logs only when the GifEncoder tag allows WARN.
     */
    @Override // com.bumptech.glide.load.Encoder
    public boolean encode(Object data, File file, Options options) {
        boolean encoded;
        GifDrawable gifDrawable = (GifDrawable) ((Resource) data).get();
        try {
            encoded = true;
            ByteBufferUtil.toFile(gifDrawable.getBuffer(), file);
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            encoded = false;
        }
        return encoded;
    }

    // As the video decoder's media initializer (an interface private to that library).
    public void initializeRetriever(MediaMetadataRetriever mediaMetadataRetriever, Object data) {
        // Id 19 expects a ByteBuffer and every other id a ParcelFileDescriptor; data of another type
        // throws ClassCastException.
        switch (this.classId) {
            case 19:
                mediaMetadataRetriever.setDataSource(byteBufferSource((ByteBuffer) data));
                break;
            default:
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) data).getFileDescriptor());
                break;
        }
    }

    public void initializeExtractor(MediaExtractor mediaExtractor, Object data) throws IOException {
        switch (this.classId) {
            case 19:
                // This takes the same branch as initializeRetriever. An IOException from
                // setDataSource propagates to the caller.
                mediaExtractor.setDataSource(byteBufferSource((ByteBuffer) data));
                break;
            default:
                mediaExtractor.setDataSource(((ParcelFileDescriptor) data).getFileDescriptor());
                break;
        }
    }

    /** The bytes of buffer as a media source, read at the asked positions. */
    private static MediaDataSource byteBufferSource(final ByteBuffer buffer) {
        return new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] bytes, int offset, int size) {
                // Positions are absolute indexes from 0 to the buffer's limit. At or past the
                // limit, -1 signals the end of data.
                if (position >= buffer.limit()) {
                    return -1;
                }
                // This moves the shared buffer's position, so nothing else should read the buffer
                // while the source is in use. Example: with limit 1000, position 900 and size 256,
                // 100 bytes are copied and 100 is returned.
                buffer.position((int) position);
                int count = Math.min(size, buffer.remaining());
                buffer.get(bytes, offset, count);
                return count;
            }

            @Override
            public long getSize() {
                return buffer.limit();
            }

            @Override
            public void close() {
            }
        };
    }

    /** A library object whose class or constructor that library keeps to itself. */
    private static Object libraryNew(String className, Object... args) {
        try {
            // The first declared constructor whose parameter count equals args.length is taken,
            // whatever its parameter types; zero args picks a no-argument constructor. Having no
            // match, a missing class, or a constructor that throws all surface as
            // IllegalStateException.
            for (java.lang.reflect.Constructor<?> constructor : Class.forName(className).getDeclaredConstructors()) {
                if (constructor.getParameterTypes().length == args.length) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                }
            }
            throw new NoSuchMethodException(className);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An int from a method that the library keeps to its package. */
    private static int libraryInt(Object target, String method) {
        try {
            // getDeclaredMethod looks only in target's own runtime class. For a subclass of
            // TabView the method is not found, and an IllegalStateException follows.
            java.lang.reflect.Method m = target.getClass().getDeclaredMethod(method);
            m.setAccessible(true);
            return (Integer) m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
