/*
 * Long-pressing the version label opens TextEditorActivity with an AboutUsTextEditorParcel of kind
 * 0, whose commit then checks the typed text.
 */
package com.selmetia.selmetia.app.setting.about;

import android.view.View;

import com.selmetia.selmetia.app.common.TextEditorActivity;

/**
 * 长按版本号打开文本输入页（输入 debug 进入调试入口）
 */
final class AboutUsLongClickListener implements View.OnLongClickListener {

    /**
     * 主页面
     */
    private final AboutUsActivity activity;

    /**
     * 构造器
     * @param activity activity
     */
    AboutUsLongClickListener(AboutUsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        TextEditorActivity.start(this.activity, new AboutUsTextEditorParcel(activity, (byte) 0));
        // Returning false leaves the long press unconsumed under Android's listener contract.
        return false;
    }
}
