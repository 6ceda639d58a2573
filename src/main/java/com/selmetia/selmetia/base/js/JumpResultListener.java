/*
 * Start-for-result callback for AJumpJSInterface: when the started screen returns, it reloads that
 * interface's WebView regardless of result code or data.
 */
package com.selmetia.selmetia.base.js;

import android.content.Intent;

import component.ui.app.activity.delegate.IStartForResultListener;

class JumpResultListener implements IStartForResultListener{
    private final AJumpJSInterface jsInterface;

    public JumpResultListener(AJumpJSInterface jsInterface){
     this.jsInterface=jsInterface;
    }
    @Override
    public void onActivityResult(int resultCode, Intent data) {
    jsInterface.view.reload();
    }
}
