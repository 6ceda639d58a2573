package com.selmetia.selmetia.utils.recycler;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class EmptyHolder$Bean {

    public final int img;
    public final String msg;
    /**
     * Text of the option button under the message; null leaves the option hidden.
     */
    public final String option;

    public EmptyHolder$Bean(@DrawableRes int img, @StringRes int msg) {
        this.img = img;
        this.msg = "你还没有音乐收藏哦\n\n点击下方搜索按钮添加吧";
        this.option = null;
    }

    /**
     * A null message hides the message view.
     */
    public EmptyHolder$Bean(@DrawableRes int img) {
        this.img = img;
        this.msg = null;
        this.option = null;
    }

    public EmptyHolder$Bean(@DrawableRes int img, String msg) {
        this.img = img;
        this.msg = msg;
        this.option = null;
    }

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
     * Runs after the row is bound, with its views, so a caller can restyle them.
     */
    public void onBind(ImageView img, TextView msg, TextView option) {

    }

    /**
     * Runs on a tap of the item or its option, with the row's views.
     */
    public void onClick(ImageView img, TextView msg, TextView option) {

    }
}
