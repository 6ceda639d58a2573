/*
 * Callback given to the video controller dialog for one video row. It reports the video's type and
 * cover URL, and whether the row can move up or down in mWork.videos. It also handles the cover,
 * reorder, replace and delete actions. Reordering swaps the video with its neighbour in the model
 * list and moves the matching adapter row one step, so the list and the view keep the same order.
 * Cover actions go straight to editCover for type 3; otherwise they show one of two bottom menus,
 * chosen by whether a cover is set.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import androidx.fragment.app.FragmentActivity;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.work.edit.dialog.VideoControllerDialog;

import java.util.Collections;

// 关联视频管理对话框的回调
public final class WorkEditorActivity$VideoHolder$4 implements VideoControllerDialog.Listener {

    public final WorkEditorActivity.VideoHolder holder;
    public final WorkInfo.VideosBean selectedVideo;

    public WorkEditorActivity$VideoHolder$4(WorkEditorActivity.VideoHolder holder, WorkInfo.VideosBean selectedVideo) {
        this.holder = holder;
        this.selectedVideo = selectedVideo;
    }

    @Override
    public int getVideoType() {
        return selectedVideo.video_type;
    }

    @Override
    public String getCoverUrl() {
        return selectedVideo.video_cover_url;
    }

    @Override
    public boolean getSortTopEnable() {
        // The first video has index 0, so moving up is disabled for it.
        return holder.this$0.mWork.videos.indexOf(holder.data) != 0;
    }

    @Override
    public boolean getSortDownEnable() {
        // For a list of 3 videos the last index is 2, so a video at index 2 cannot move down.
        return holder.this$0.mWork.videos.indexOf(holder.data) != holder.this$0.mWork.videos.size() - 1;
    }

    @Override
    public void onCoverChanged(boolean isSet) {
        // 类型 3 的视频直接编辑封面，不弹出菜单
        if (selectedVideo.video_type == 3) {
            holder.editCover(selectedVideo, false);
            return;
        }

        FragmentActivity activity = holder.this$0;

        // 没有封面状态
        if (!isSet) {
            CommonBottomListDialog.show(activity.getSupportFragmentManager(),
                    new WorkEditorActivity$VideoHolder$4$2(this, "上传视频封面"));
            return;
        }

        // 有封面状态
        CommonBottomListDialog.show(activity.getSupportFragmentManager(),
                new WorkEditorActivity$VideoHolder$4$3(this, "上传视频封面", "清除封面"));
    }

    @Override
    public void onSortTop() {
        int index = holder.this$0.mWork.videos.indexOf(holder.data);
        // The model swap comes first, then the adapter row moves by the same single step in the
        // same direction.
        Collections.swap(holder.this$0.mWork.videos, index, index - 1);
        holder.this$0.mAdapter.move(holder.getAdapterPosition(), holder.getAdapterPosition() - 1);
    }

    @Override
    public void onSortDown() {
        int index = holder.this$0.mWork.videos.indexOf(holder.data);
        Collections.swap(holder.this$0.mWork.videos, index, index + 1);
        holder.this$0.mAdapter.move(holder.getAdapterPosition(), holder.getAdapterPosition() + 1);
    }

    @Override
    public void onClickedChange() {
        holder.onVideoChanged();
    }

    @Override
    public void onClickedDelete() {
        // The delete confirmation dialog receives this callback, so it can reach the holder and
        // the selected video.
        CommonDialog.show(holder.this$0.getSupportFragmentManager(), new WorkEditorActivity$VideoHolder$4$1(this));
    }
}
