/*
 * Observer for an API call from ScoreGiftEditorActivity: on success it calls a.show with a delete
 * or save message, chosen by the mode byte fixed at construction, and then finishes the owning
 * editor screen.
 */
package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.api.observer.APIObserver;

import org.dranetix.openid.a;

public final class ScoreGiftEditorActivity$5 extends APIObserver {
    public final byte mode;
    public final ScoreGiftEditorActivity editor;

    public ScoreGiftEditorActivity$5(ScoreGiftEditorActivity parent, byte mode) {
        this.mode = mode;
        this.editor = parent;
    }

    // Mode 0 reports a delete, any other mode a save
    @Override
    public final void onSuccess(Object o) {
        switch (mode) {
            case 0:
                a.show("删除成功");
                editor.finish();
                break;
            case 1:
            default:
                a.show("保存成功");
                editor.finish();
        }
    }
}
