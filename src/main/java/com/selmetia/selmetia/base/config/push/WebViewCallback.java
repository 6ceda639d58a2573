/*
 * Carries the settings for one WebViewActivity page, chosen by classId: 0 is a plain page whose
 * url and title come from the constructor, 1 adds a share button and 2 adds a statistics button.
 * The menu item added in onCreateOptionsMenu uses the same id that onOptionsItemSelected checks,
 * so the two switches must stay in step. The url field holds a String for 0 but a
 * WorkbenchFragment for 2.
 */
package com.selmetia.selmetia.base.config.push;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.msg.help.ShareMediaCallback;
import com.selmetia.selmetia.app.workbench.statistics.ShowWorkStatisticsActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonSharePlatformSelectorDialog;
import com.selmetia.selmetia.pages.main.fragment.workbench.WorkbenchFragment;

import component.ui.app.fragment.BaseDialogFragment;
import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.socket.emitter.Emitter;

public final class WebViewCallback extends Emitter {

    // 0: 推送打开的网页, 1: 帮助中心, 2: 统计分析
    public final byte classId;

    public final String title;

    /**
     * Typed as Object because its type depends on classId. Each use casts it, so a mismatched
     * value throws ClassCastException.
     */
    public final Object url;

    public WebViewCallback(byte classId, Object url, String title) {
        this.classId = classId;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        switch (classId) {
            case 0: {
                break;
            }
            case 1: {
                menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, R.string.icon_share_2);
                break;
            }
            case 2: {
                menu.right(101, R.string.icon_statistics_2);
                break;
            }
        }
    }

    @Override
    public void onOptionsItemSelected(int action) {
        switch (classId) {
            case 0: {
                break;
            }
            case 1: {
                if (action == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
                    // Casts the inherited callbacks to WebViewActivity to reach its fragment
                    // manager. The share dialog gets its callback, built on this object, through a
                    // DataIntent parcel.
                    FragmentManager fm = ((WebViewActivity) callbacks).getSupportFragmentManager();
                    ShareMediaCallback callback = new ShareMediaCallback(this, (byte) 0);
                    BaseDialogFragment fragment = new CommonSharePlatformSelectorDialog();
                    DataIntent.post(fragment, new CommonSharePlatformSelectorDialog.Parcel(callback));
                    fragment.show(fm, "");
                }
                break;
            }
            case 2: {
                if (action == 101) {
                    // Starts the statistics screen from the fragment's activity; requireActivity
                    // throws if the fragment is not attached.
                    Activity activity = ((WorkbenchFragment) this.url).requireActivity();
                    activity.startActivity(new Intent(activity, ShowWorkStatisticsActivity.class));
                }
                break;

            }
        }
    }

    @Override
    public String getUrl() {
        // For any classId other than 0, the title field is what gets returned as the address.
        switch (classId) {
            case 0: {
                return ((String) url);
            }
            default: {
                return title;
            }
        }
    }

    @Override
    public String getTitle() {
        // Any classId other than 0 or 1 gets the statistics title.
        switch (classId) {
            case 0:
                return title;
            case 1:
                return "帮助中心";
            default:
                return "统计分析";
        }
    }

}
