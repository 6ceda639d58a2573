package com.selmetia.selmetia.utils.recycler;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import android.widget.ImageView;
import android.widget.TextView;

public class EmptyHolder$Bean {

    public final int img;
    public final String msg;
    public String option;

    public EmptyHolder$Bean(@DrawableRes int img, @StringRes int msg) {
        this.img = img;
        this.msg = "你还没有音乐收藏哦\n\n点击下方搜索按钮添加吧";
    }

    /**
     * A null message hides the message view.
     */
    public EmptyHolder$Bean(@DrawableRes int img) {
        this.img = img;
        this.msg = null;
    }

    public EmptyHolder$Bean(@DrawableRes int img, String msg) {
        this.img = img;
        this.msg = msg;
    }

    /**
     * The older screens' form with an option text under the message; EmptyHolder shows it when it
     * is not null.
     */
    public EmptyHolder$Bean(@DrawableRes int img, String msg, String option) {
        this.img = img;
        this.msg = msg;
        this.option = option;
    }

    /**
     * Runs on a tap of the item or its option. It is empty here, so override it to act.
     */
    public void onClick() {

    }

    /**
     * Runs after the row is bound, with its views, so a bean can restyle them. Empty here.
     */
    public void onBind(ImageView img, TextView msg, TextView option) {

    }

    /**
     * The older screens' click hook, with the row's views. Runs after onClick(). Empty here.
     */
    public void onClick(ImageView img, TextView msg, TextView option) {

    }
}
