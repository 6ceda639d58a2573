/*
 * Edits whether a series shows its purchased count, and the number that count starts from. The
 * values are read from and written to the append settings of the editor's series, reached by
 * casting the DataIntent listener to the editor's holder callback. The switch shows or hides the
 * number field and the sample image. On Done the number is checked and stored, the holder's
 * updateBuyer redraws the editor, and the screen closes.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.SeriesPromotionInfo;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import org.dranetix.openid.a;
import component.ui.widget.toolbar.ToolbarView$Menu;

/**
 * 说            明：已购人数设置
 */
public class SeriesBuyerSettingActivity extends SelmeTiaActivity implements DataIntent.Listener, CompoundButton.OnCheckedChangeListener {

    private BuyerSettingListener mListener;

    private Switch mSwOpenBuyer;
    private EditText mEtBuyerNumber;
    private LinearLayout mLlShowBuyer;
    private ImageView mIvSample;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_series_buyer_setting;
    }

    @Override
    public void onDataReceived(Object object) {
        // The incoming object is kept as the listener; here and on Done it is cast to the editor's
        // Content4Holder callback to reach mSeriesInfo.
        mListener = (BuyerSettingListener) object;
        SeriesPromotionInfo append = ((SeriesEditorActivity$Content4Holder$7) mListener).this$1.this$0.mSeriesInfo.append;
        // The listener is attached before setChecked, and visibility is also set directly below,
        // so the field and the sample follow the stored status whether or not the switch changes.
        mSwOpenBuyer.setOnCheckedChangeListener(this);
        mSwOpenBuyer.setChecked(append.is_show_group_status == 1);
        mLlShowBuyer.setVisibility(append.is_show_group_status == 1 ? View.VISIBLE : View.GONE);
        mIvSample.setVisibility(append.is_show_group_status == 1 ? View.VISIBLE : View.GONE);
        // The start number is filled in even while hidden, so turning the switch on shows the
        // stored value.
        mEtBuyerNumber.setText(String.valueOf(append.order_count_start));
    }

    @Override
    public void onOptionsItemSelected(int id) {
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            if (mSwOpenBuyer.isChecked()) {
                String content = mEtBuyerNumber.getText().toString();
                int number;
                try {
                    // Empty text and text that is not a valid int both become -1, so the range
                    // check below rejects them.
                    number = TextUtils.isEmpty(content) ? -1 : Integer.parseInt(content);
                } catch (NumberFormatException e) {
                    number = -1;
                }
                // The allowed range is 0 to 1000 inclusive. 0 and 1000 pass, while 1001 or -1
                // return here, leaving the screen open and the series unchanged.
                if (number < 0 || number > 1000) {
                    a.show("起始数量设置范围0-1000");
                    return;
                }
                SeriesEditorActivity.Content4Holder holder = ((SeriesEditorActivity$Content4Holder$7) mListener).this$1;
                SeriesPromotionInfo append = holder.this$0.mSeriesInfo.append;
                append.is_show_group_status = 1;
                append.order_count_start = number;
                holder.updateBuyer();
            } else {
                // With the switch off, both the status and the start count are reset to 0 whatever
                // text was typed.
                SeriesEditorActivity.Content4Holder holder = ((SeriesEditorActivity$Content4Holder$7) mListener).this$1;
                SeriesPromotionInfo append = holder.this$0.mSeriesInfo.append;
                append.is_show_group_status = 0;
                append.order_count_start = 0;
                holder.updateBuyer();
            }
            finish();
        } else {
            // Other ids go to the base handler, and nothing is saved.
            super.onOptionsItemSelected(id);
        }
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成");
    }

    @Override
    public void bindView() {
        mSwOpenBuyer = findViewById(R.id.sw_open_buyer);
        mEtBuyerNumber = findViewById(R.id.et_buyer_number);
        mLlShowBuyer = findViewById(R.id.ll_show_buyer);
        mIvSample = findViewById(R.id.iv_sample);
    }

    @Override
    public String getActivityTitle() {
        return "已购人数设置";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only visibility changes here; the series is not touched until Done.
        mLlShowBuyer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        mIvSample.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public interface BuyerSettingListener {
    }
}
