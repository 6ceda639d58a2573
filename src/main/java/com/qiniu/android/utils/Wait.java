package com.qiniu.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.base.js.PBJSInterfaceTask;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailBottomBarFragment;

import org.json.JSONObject;

import java.io.IOException;

import io.socket.parseqs.ParseQS;
import kotlin.jvm.functions.Function0;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Bitmap helpers, plus one small holder that plays several roles. {@code kind} tells them apart and
 * {@code completeSingle} is the object each role works for:
 * 0: the workbench's refresh layout; 1: an order detail fragment for the back-pay sheet;
 * 2: the link button of an order VIP dialog (an UploadDecorateContent); 3: the progress dialog
 * a calendar sync closes; 6: the Weibo user query of a binding (a UserInfoActivity13);
 * 7: a drag-sort callback that runs a function after each move.
 */
public final class Wait implements Callback, DragAndSwipeDataCallback, CommonVipDialog.ButtonProps {

    /** Set once a view is drawn in the layout editor. */
    public static boolean sIsEditMode;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public final Object completeSingle;
    public final byte kind;

    public Wait(Object completeSingle, byte kind) {
        this.completeSingle = completeSingle;
        this.kind = kind;
    }

    /** A bitmap of the given size, or null when there is not memory enough for it. */
    public static Bitmap create(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Scales to exactly width × height. */
    public static Bitmap scaleToSize(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Scales to the given width, keeping the aspect ratio. */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The largest centred circle of the bitmap, transparent outside it. */
    public static Bitmap tailorToCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * Glide transition for an image: none when it comes from the memory cache, else a 300 ms
     * cross-fade.
     */
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.get();
        }
        return new DrawableCrossFadeTransition(300, false);
    }

    // Kind 6: the Weibo user of a binding; name and id go back to the user info screen.
    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        org.dranetix.openid.a.show("授权失败，请重试");
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        ResponseBody body = response.body();
        String text;
        try {
            text = body == null ? null : body.string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        if (!response.isSuccessful() || text == null) {
            org.dranetix.openid.a.show("授权失败，请重试");
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            String name = json.optString("screen_name");
            String id = json.optString("idstr");
            sMainHandler.post(new PBJSInterfaceTask(this, name, id, (byte) 7));
        } catch (Exception e) {
            org.dranetix.openid.a.show("授权失败，请重试");
        }
    }

    // Kind 7: after a drag move the owner saves the new order.
    @Override
    public void dataMove(int fromPosition, int toPosition) {
        ((Function0<?>) completeSingle).invoke();
    }

    @Override
    public void dataRemoveAt(int position) {
    }

    // Kind 2: the link button of an order VIP dialog.
    @NonNull
    @Override
    public String text() {
        return ((OrderDetailBottomBarFragment.UploadDecorateContent) completeSingle).getLinkText();
    }

    @Override
    public void onClick() {
        OrderDetailBottomBarFragment.UploadDecorateContent content =
                (OrderDetailBottomBarFragment.UploadDecorateContent) completeSingle;
        WebViewActivity.start(content.getContext(), ParseQS.url("/xuanpian/case"));
    }
}
