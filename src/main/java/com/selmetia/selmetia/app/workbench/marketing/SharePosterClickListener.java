/*
 * Handles the taps on the poster share screen, choosing the action by the clicked view's id. Every
 * tap first hides the soft keyboard and the caption cursor. It then previews the poster, copies
 * the caption and marks it copied, picks a new template and clears that mark, or shares. Sharing
 * goes through a CommonDialog confirmation when templates exist and the caption was not copied.
 */
package com.selmetia.selmetia.app.workbench.marketing;

import android.view.View;

import androidx.core.math.MathUtils;
import androidx.emoji2.text.EmojiProcessor;

import com.blankj.utilcode.util.KeyboardUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog;

import io.socket.utf8.UTF8;

import org.dranetix.openid.a;

class SharePosterClickListener implements View.OnClickListener {

    /**
     * Each instance is bound to one screen and reads and writes that screen's public fields
     * directly.
     */
    protected final SharePosterAfterEditActivity activity;

    public SharePosterClickListener(SharePosterAfterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        KeyboardUtils.hideSoftInput(activity);
        activity.mEdtWord.setCursorVisible(false);

        int id = view.getId();

        if (id == R.id.layout_top) {
            if (activity.mPosterView != null) {
                CommonImagePreviewDialog.show(activity.getSupportFragmentManager(), new CommonImagePreviewDialog.Parcel(new EmojiProcessor(UTF8.screenshots(activity.mPosterView))));
            }
        } else if (id == R.id.action_copy_word) {
            MathUtils.copyToBoard(activity, activity.mEdtWord.getText().toString());
            a.show("已复制到粘贴板");
            activity.mTagOfCopyWord = true;
        } else if (id == R.id.action_refresh_word) {
            // The new caption has not been copied yet, so the mark is cleared before the caption
            // is replaced.
            activity.mTagOfCopyWord = false;
            activity.nextTemplateText();
        } else if (id == R.id.action_share) {
            // Text templates exist but none was copied yet: ask before sharing
            if (activity.mTagOfCopyWord || activity.mPosterTemplateTexts == null || activity.mPosterTemplateTexts.isEmpty())
                activity.doShare();
            else
                CommonDialog.show(activity.getSupportFragmentManager(), new CommonConfirmParcel(activity));
        }
    }
}
