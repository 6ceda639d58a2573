package androidx.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.selmetia.selmetia.app.common.TextEditorActivity;
import com.selmetia.selmetia.app.common.ui.activity.ShareAppActivity;
import com.selmetia.selmetia.app.team.SimpleTextEditorFocusRunnable;
import com.selmetia.selmetia.app.workbench.work.PlayWorkActivity;
import com.selmetia.selmetia.base.js.AJSInterface;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity14;
import com.selmetia.selmetia.pages.work.category.WorkCategoryCoverEditActivity;

/**
 * Stands in place of LiveData's own posting runnable, so it keeps that role: made by LiveData with
 * only the LiveData, it hands the pending value to setValue on the main thread. The project's
 * posted tasks are made with their owner and a kind; the kind picks what run() does.
 */
public final class LiveData$1 implements Runnable {

    /**
     * The LiveData (library use) or the owner that posted this task.
     */
    public final Object this$0;

    private final byte kind;

    /**
     * LiveData's postValue runnable.
     */
    LiveData$1(LiveData liveData) {
        this.this$0 = liveData;
        this.kind = -1;
    }

    public LiveData$1(Object outer, byte kind) {
        this.this$0 = outer;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                // TextEditorActivity: the keyboard opens on the text once the editor has settled.
                TextEditorActivity activity = (TextEditorActivity) this$0;
                KeyboardUtils.showSoftInput(activity.mEdtText);
                break;
            }
            case 17:
                // SimpleTextEditorActivity: caret to the end and the keyboard up.
                new SimpleTextEditorFocusRunnable(this).run();
                break;
            case 18: {
                // PlayWorkActivity's page asked to share: the panel of the current orientation
                // shows.
                PlayWorkActivity activity = (PlayWorkActivity) ((AJSInterface) this$0).activity;
                if (activity.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.groupShareLandscape.setVisibility(View.VISIBLE);
                } else {
                    activity.groupShare.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 19:
                // AJSInterface.clearHistory: the WebView forgets its back list.
                ((AJSInterface) this$0).view.clearHistory();
                break;
            case 20: {
                // VipJSInterface.jumpToInviteVip: the page closes and the invite screen opens.
                Activity activity = ((AJSInterface) this$0).activity;
                activity.finish();
                activity.startActivity(new Intent(activity, ShareAppActivity.class));
                break;
            }
            case 22:
                // UserInfoActivity14 (cid 0): the info is loaded again after the account change.
                ((UserInfoActivity) ((UserInfoActivity14) this$0).getOuter()).loadData();
                break;
            case 23:
                // WorkCategoryCoverEditActivity: a new picture is laid into the crop views.
                ((WorkCategoryCoverEditActivity) this$0).initCropImage();
                break;
            default: {
                LiveData liveData = (LiveData) this$0;
                Object newValue;
                synchronized (liveData.mDataLock) {
                    newValue = liveData.mPendingData;
                    liveData.mPendingData = LiveData.NOT_SET;
                }
                //noinspection unchecked
                liveData.setValue(newValue);
                break;
            }
        }
    }
}
