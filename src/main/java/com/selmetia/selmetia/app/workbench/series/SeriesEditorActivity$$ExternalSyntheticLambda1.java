/*
 * Turns taps into actions on several series screens. For the series editor (id 0) it first hides
 * the soft keyboard, then routes by the tapped view's id to the category picker, the commit flow
 * or the video flow, and ignores every other view. The commit flow reads shared editor state:
 * mSubmitting blocks repeat taps, check(0) and check(1) validate the two steps, and mSaveAble
 * decides between advancing to step 1 and saving. The video flow runs BuiltinVideoUploadGuard
 * steps with SeriesEditorActivity$$ExternalSyntheticLambda4 id 0, which opens the video preview.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback;
import com.selmetia.selmetia.pages.work.category.CategorySeriesManageActivity;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadGuard;
import com.selmetia.selmetia.tools.network.UploadToolExternalSyntheticLambda3;

import component.utilities.android.DataIntent;

import org.dranetix.openid.a;

/**
 * One click listener shared by several screens. classId picks both the handler and the type
 * owner must have. Ids 1 to 5 and 7 forward the click to the holder's onViewClicked. Id 6 opens a
 * web page. Any other id closes the album preview with a custom exit animation.
 */
public final /* synthetic */ class SeriesEditorActivity$$ExternalSyntheticLambda1 implements View.OnClickListener {
    /**
     * Chooses both the switch branch and the runtime type owner must have; a pair that does not
     * match throws ClassCastException at the cast.
     */
    public final /* synthetic */ byte classId;
    public final /* synthetic */ Object owner;

    public /* synthetic */ SeriesEditorActivity$$ExternalSyntheticLambda1(Object owner, byte classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                SeriesEditorActivity seriesEditorActivity = (SeriesEditorActivity) this.owner;
                KeyboardUtils.hideSoftInput(seriesEditorActivity);
                int id = view.getId();
                if (id == R.id.tv_category) {
                    // When the picker reports a selection, this listener writes the category back
                    // into mSeriesInfo and mTvCategory.
                    SeriesEditorActivity$$ExternalSyntheticLambda3 onSelectedListener = new SeriesEditorActivity$$ExternalSyntheticLambda3(seriesEditorActivity);
                    // When checkIsNoToast returns true for the WORK_CATEGORY config, the tap ends
                    // here and the picker is not opened.
                    if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_CATEGORY)) {
                        return;
                    }
                    seriesEditorActivity.startActivity(DataIntent.post(seriesEditorActivity, CategorySeriesManageActivity.class, onSelectedListener));
                    return;
                } else if (id == R.id.action_commit) {
                    // While this flag is true the tap is ignored; SeriesEditorActivity$9 sets it
                    // back to false only after a failed save.
                    if (seriesEditorActivity.mSubmitting) {
                        return;
                    }
                    // check returns an error message for the given step, or null when that step is
                    // valid; a message goes to a.show and stops the commit.
                    String check = seriesEditorActivity.check(0);
                    if (check != null) {
                        a.show(check);
                        return;
                    } else if (!seriesEditorActivity.mSaveAble) {
                        seriesEditorActivity.switchSteps(1);
                        return;
                    } else {
                        String check2 = seriesEditorActivity.check(1);
                        if (check2 != null) {
                            a.show(check2);
                            return;
                        } else if (seriesEditorActivity.mIsCreateMode && seriesEditorActivity.mSelectedStep == 1 && TextUtils.isEmpty(seriesEditorActivity.mSeriesInfo.description)) {
                            CommonDialog.show(seriesEditorActivity.getSupportFragmentManager(), new MarketClearCallback(seriesEditorActivity));
                            return;
                        } else {
                            seriesEditorActivity.save();
                            return;
                        }
                    }
                } else if (id != R.id.ll_series_video) {
                    return;
                } else {
                    // The extra upload step is added before requireBaseCheck, and runFrom(0, ...)
                    // starts the guard at its first step with the preview-opening function as its
                    // argument.
                    BuiltinVideoUploadGuard builtinVideoUploadGuard = new BuiltinVideoUploadGuard(seriesEditorActivity);
                    CommonVipDialogManager$TeamOrCustomContent teamOrCustomContent = new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Any, (byte) 1);
                    Entrance entrance = Entrance.Other;
                    ((java.util.List) builtinVideoUploadGuard.steps).add(new UploadToolExternalSyntheticLambda3(builtinVideoUploadGuard, teamOrCustomContent));
                    builtinVideoUploadGuard.requireBaseCheck();
                    builtinVideoUploadGuard.runFrom(0, new SeriesEditorActivity$$ExternalSyntheticLambda4(seriesEditorActivity, (byte) 0));
                    return;
                }
            case 1:
                ((SeriesDetailsActivity.SeriesInfoHolder) this.owner).onViewClicked(view);
                return;
            case 2:
                ((SeriesEditorActivity.Content1Holder) this.owner).onViewClicked(view);
                return;
            case 3:
                ((SeriesEditorActivity.Content2Holder) this.owner).onViewClicked(view);
                return;
            case 4:
                ((SeriesEditorActivity.Content4Holder) this.owner).onViewClicked(view);
                return;
            case 5:
                ((SeriesEditorActivity.ImageHolder) this.owner).onViewClicked(view);
                return;
            case 6:
                SeriesAlbumEditorActivity seriesAlbumEditorActivity = (SeriesAlbumEditorActivity) this.owner;
                // Opens the web page described by a new SeriesAlbumEditorActivity$3.
                WebViewActivity.start(seriesAlbumEditorActivity, new SeriesAlbumEditorActivity$3());
                return;
            case 7:
                ((SeriesAlbumListActivity.AlbumHolder) this.owner).onViewClicked(view);
                return;
            default:
                // Closes the preview the same way as the back handler in SeriesEditorActivity$2:
                // the leaving screen plays R.anim.pop_out and the screen beneath enters with
                // R.anim.empty.
                SeriesAlbumPreviewActivity seriesAlbumPreviewActivity = (SeriesAlbumPreviewActivity) this.owner;
                seriesAlbumPreviewActivity.finish();
                seriesAlbumPreviewActivity.overridePendingTransition(R.anim.empty, R.anim.pop_out);
                return;
        }
    }
}
