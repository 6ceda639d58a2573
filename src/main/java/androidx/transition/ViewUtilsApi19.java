package androidx.transition;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityOptionsCompat;

import com.selmetia.selmetia.utils.OrderUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import component.utilities.date.DateUtils;

/**
 * The share panel's listener (CommonSharePlatformSelectorDialog): the platform picked, and the
 * copy option when enableCopy is true. Also the app's text-drawing, password-field, order-state,
 * time and shared-element helpers.
 * This class stands in the place of the transition library's ViewUtilsApi19, which the library's
 * ViewUtilsApi21 and later extend, so it stays a ViewUtilsBase with a constructor without
 * arguments; their view operations come from ViewUtilsBase and the newer subclasses.
 */
public class ViewUtilsApi19 extends ViewUtilsBase {
    // 5 for the share panel's listeners; 0 for the library's view utilities.
    public final byte classId;

    ViewUtilsApi19() {
        this((byte) 0);
    }

    public ViewUtilsApi19(byte classId) {
        this.classId = classId;
    }

    /** A platform was picked on the share panel. */
    public void onPlatformSelected(SHARE_MEDIA platform) {
    }

    /** Whether the share panel shows the copy option. */
    public boolean enableCopy() {
        return false;
    }

    /** The copy option was picked on the share panel. */
    public void onCopyClick() {
    }

    /** Prepares the share SDK before UMShareAPI.get; the SDK needs nothing more here. */
    public static void init() {
    }

    /** Draws the text centred on (centerX, centerY), whatever the paint's alignment. */
    public static void drawPositionText(Canvas canvas, Paint paint, CharSequence text, float centerX, float centerY) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = centerX;
        if (paint.getTextAlign() == Paint.Align.LEFT) {
            x -= paint.measureText(text, 0, text.length()) / 2f;
        } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
            x += paint.measureText(text, 0, text.length()) / 2f;
        }
        // The baseline sits so that the middle of ascent..descent is on centerY.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, 0, text.length(), x, baseline, paint);
    }

    /** Sets the paint's text size so that one line (ascent to descent) is height px high. */
    public static void setTextHeight(Paint paint, int height) {
        paint.setTextSize(height);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        if (lineHeight > 0) {
            paint.setTextSize(height * height / lineHeight);
        }
    }

    /** Shows the password as dots when hide is true, as text otherwise; the cursor stays at the end. */
    public static void hidePassword(EditText editText, boolean hide) {
        editText.setTransformationMethod(hide
                ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
    }

    /** The short text of an order's state and schedule state ("等待拍摄", "已完成", ...). */
    public static String state(int state, int scheduleOrderState) {
        return OrderUtils.state(state, scheduleOrderState, 0);
    }

    /** A time of day given in milliseconds as "HH:mm": 34200000 gives "09:30". */
    public static String getTimeStr(int moment) {
        return DateUtils.fillZero(moment / 3600000) + ":" + DateUtils.fillZero(moment % 3600000 / 60000);
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The start options that carry the view over to the next screen as a shared element under
     * that name, or null when the context is no activity.
     */
    public static Bundle setLauncherView(Context context, View view, String name) {
        if (!(context instanceof Activity)) return null;
        return ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, name).toBundle();
    }
}
