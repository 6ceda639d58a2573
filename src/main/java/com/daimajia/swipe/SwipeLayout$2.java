package com.daimajia.swipe;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.selmetia.selmetia.app.team.SimpleTextEditorActivity;

/**
 * A shared click listener told apart by kind. Kind 5 is the text editor's remark under the input:
 * a tap on it puts the cursor back in the input and opens the keyboard.
 */
public final class SwipeLayout$2 implements View.OnClickListener {

    final Object target;
    final int kind;

    public SwipeLayout$2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            SimpleTextEditorActivity activity = (SimpleTextEditorActivity) target;
            activity.mEtEditorContent.requestFocus();
            KeyboardUtils.showSoftInput(activity.mEtEditorContent);
        }
    }
}
