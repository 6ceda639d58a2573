/*
 * Bottom menu for a video that has no cover. Its only item, at index 0, opens the holder's cover
 * editor for the selected video, passing true for the second argument when the video's video_type
 * is 1.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;

// 没有封面时的底部菜单
public final class WorkEditorActivity$VideoHolder$4$2 extends CommonBottomListDialog.Parcel {

    public final WorkEditorActivity$VideoHolder$4 listener;

    public WorkEditorActivity$VideoHolder$4$2(WorkEditorActivity$VideoHolder$4 listener, String... items) {
        super(items);
        this.listener = listener;
    }

    @Override
    public void onClick(int index) {
        switch (index) {
            case 0:
                // 类型 1 的视频使用另一套裁剪选项
                listener.holder.editCover(listener.selectedVideo, listener.selectedVideo.video_type == 1);
                break;
        }
    }
}
