/*
 * Confirmation dialog for removing a video's cover. On the positive button it sets the selected
 * video's cover URL to an empty string, refreshes that video's row in the editor list and shows a
 * success toast.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import org.dranetix.openid.ToastHelper;

// 清除视频封面的确认对话框
public final class WorkEditorActivity$VideoHolder$4$3$1 extends CommonDialog.Parcel {

    public final WorkEditorActivity$VideoHolder$4$3 coverMenu;

    public WorkEditorActivity$VideoHolder$4$3$1(WorkEditorActivity$VideoHolder$4$3 coverMenu) {
        super("提示", "确认删除视频封面？", "确认", "取消");
        this.coverMenu = coverMenu;
    }

    @Override
    public void onPositive() {
        WorkEditorActivity$VideoHolder$4 listener = coverMenu.listener;
        WorkInfo.VideosBean video = listener.selectedVideo;
        video.video_cover_url = "";
        WorkEditorActivity activity = listener.holder.this$0;
        // If the video is no longer in the work's list, indexOf returns -1 and the row refresh is
        // skipped. The cover URL has still been cleared.
        int index = activity.mWork.videos.indexOf(video);
        if (index >= 0) {
            // 适配器位置比视频下标多 1
            activity.mAdapter.notifyItemChanged(index + 1);
        }
        ToastHelper.showSuccess("已清除视频封面");
    }
}
