/*
 * Bottom menu for a video that already has a cover. Index 0 reopens the cover editor, and index 1
 * opens a confirmation dialog before the cover is cleared.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;

// 有封面时的底部菜单
public final class WorkEditorActivity$VideoHolder$4$3 extends CommonBottomListDialog.Parcel {

    public final WorkEditorActivity$VideoHolder$4 listener;

    public WorkEditorActivity$VideoHolder$4$3(WorkEditorActivity$VideoHolder$4 listener, String... items) {
        super(items);
        this.listener = listener;
    }

    @Override
    public void onClick(int index) {
        switch (index) {
            case 0:
                listener.holder.editCover(listener.selectedVideo, listener.selectedVideo.video_type == 1);
                break;
            case 1:
                // The dialog gets this menu, so it reaches the selected video and the activity
                // through the menu's listener field.
                CommonDialog.show(listener.holder.this$0.getSupportFragmentManager(),
                        new WorkEditorActivity$VideoHolder$4$3$1(this));
                break;
        }
    }
}
