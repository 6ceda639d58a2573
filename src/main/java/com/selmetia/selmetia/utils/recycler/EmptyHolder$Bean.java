package com.selmetia.selmetia.utils.recycler;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class EmptyHolder$Bean {

    public final int img;
    public final String msg;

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
     * Runs on a tap of the item or its option. It is empty here, so override it to act.
     */
    public void onClick() {

    }
}
