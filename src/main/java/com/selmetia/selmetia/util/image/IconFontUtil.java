/*
 * Applies the icomoon.ttf icon font from assets to text views so their characters draw as icons.
 * The Context overloads create a Typeface from that context's assets on each call and share it
 * among the views of that call. The View overload reuses one Typeface loaded once from the
 * application's assets, for callers that have no context at hand.
 */
package com.selmetia.selmetia.util.image;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.common.MyApplication;

import java.util.List;

public class IconFontUtil {
    private static Typeface iconfont;

    static {
        // Runs when the class is first used, so the application returned by MyApplication.getApp()
        // must be available by then.
        iconfont = Typeface.createFromAsset(MyApplication.getApp().getAssets(), "icomoon.ttf");
    }

    /**
     * 图标化处理
     */
    public static void font2Icon(Context context, TextView tv) {
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        tv.setTypeface(iconfont);
    }

    /**
     * 图标化处理
     */
    public static void font2Icon(Context context, TextView... tvs) {
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        for (TextView tv : tvs) {
            tv.setTypeface(iconfont);
        }
    }

    /**
     * 图标化处理
     */
    public static void font2Icon(Context context, List<TextView> tvs) {
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        for (TextView tv : tvs) {
            tv.setTypeface(iconfont);
        }
    }

    /**
     * 当前没有初始化的上下文时，使用静态的MyApplication.getApp()
     *
     * @param tvs
     */
    public static void font2Icon(View... tvs) {
        for (View tv : tvs) {
            // Views that are not TextViews are skipped.
            if (tv instanceof TextView) ((TextView) tv).setTypeface(iconfont);
        }
    }

}
