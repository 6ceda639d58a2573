package com.hjq.toast;

import android.app.Activity;

import com.selmetia.selmetia.app.common.WebViewActivity;

/**
 * One runnable for several screens. kind selects what run does, and host is the screen it acts on.
 */
public final class ToastImpl$1$$ExternalSyntheticLambda0 implements Runnable {

    public final Object host;

    /**
     * 用途：19 工作室资料保存后关闭编辑界面，28 打开视频外链使用帮助
     */
    public final int kind;

    public ToastImpl$1$$ExternalSyntheticLambda0(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19:
                // The profile page reloads its info in onResume, so closing the editor is enough.
                ((Activity) host).finish();
                break;
            case 28:
                // The same help page as the other video link inputs.
                WebViewActivity.start((Activity) host, "视频外链使用帮助", "https://faq.example/0/554", false);
                break;
            default:
                break;
        }
    }
}
