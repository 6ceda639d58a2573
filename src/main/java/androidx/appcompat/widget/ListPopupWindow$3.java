package androidx.appcompat.widget;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selmetia.selmetia.api.server.Storage;
import com.selmetia.selmetia.app.setting.StorageSettingActivity;

import java.util.List;

/**
 * The expiry spinners of the photo storage settings (this$0 the screen): classId 1 the original
 * photos, 2 the retouched ones. The tip under a spinner tells what the picked term would delete.
 * This class stands in the place of appcompat's ListPopupWindow$3, so with the library's
 * constructor (a ListPopupWindow) it shows the list's selection again once an item is selected.
 */
public class ListPopupWindow$3 implements AdapterView.OnItemSelectedListener {
    // The screen (or the library's ListPopupWindow)
    final Object this$0;
    // -1 for the library's ListPopupWindow
    public final byte classId;

    ListPopupWindow$3(ListPopupWindow listPopupWindow) {
        this.this$0 = listPopupWindow;
        this.classId = -1;
    }

    public ListPopupWindow$3(Object screen, byte classId) {
        this.this$0 = screen;
        this.classId = classId;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (this.classId == -1) {
            if (position != -1) {
                DropDownListView dropDownList = ((ListPopupWindow) this.this$0).mDropDownList;
                if (dropDownList != null) {
                    dropDownList.setListSelectionHidden(false);
                }
            }
            return;
        }
        StorageSettingActivity activity = (StorageSettingActivity) this.this$0;
        if (activity.mConfig == null || position < 0) {
            return;
        }
        boolean origin = this.classId == 1;
        List<Storage.StorageConfig.ConfigBean> beans = origin ? activity.mConfig.origin : activity.mConfig.decorated;
        TextView tips = origin ? activity.mTvTipsOrigin : activity.mTvTipsDecorate;
        Storage.StorageConfig.ConfigBean bean = beans.get(position);
        String kind = origin ? "原片" : "精修片";
        // The shared settings count the orders they affect; one order's settings only clear or not.
        if (activity.mOrderId == 0 && bean.effectCount > 0) {
            tips.setText(Html.fromHtml(String.format("有<font color='#FF7C87'>%d</font>组订单%s将超期，并于次日7:00自动删除", bean.effectCount, kind)));
            tips.setVisibility(View.VISIBLE);
        } else if (activity.mOrderId != 0 && bean.willClear) {
            tips.setText("当前订单" + kind + "将超期，并于次日7:00自动删除");
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
