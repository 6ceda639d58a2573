/*
 * Edits a series' default service location. A switch toggles whether a default location is used
 * and shows or hides the input area, and a watcher caps the text field at 20 and updates a
 * counter. Initial values come from the SeriesInfo reached through the listener passed to
 * onDataReceived. Save writes both values back there, refreshes the editor's service-location
 * section and closes the screen.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.core.view.NestedScrollingParentHelper;

import com.blankj.utilcode.util.KeyboardUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import java.util.Locale;

import org.dranetix.openid.a;

public class SeriesServiceLocationEditActivity extends SelmeTiaActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher, DataIntent.Listener {
    public SeriesServiceLocationEditActivity$Listener listener;
    public EditText mEdtText;
    public LinearLayout mLlServiceLocation;
    public Switch mSwEnableServiceLocation;
    public TextView mTvSize;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_series_service_location_edit;
    }

    @Override
    public void bindView() {
        mLlServiceLocation = findViewById(R.id.ll_service_location);
        mSwEnableServiceLocation = findViewById(R.id.sw_enable_service_location);
        mEdtText = findViewById(R.id.edt_text);
        mTvSize = findViewById(R.id.tv_size);
    }

    @Override
    public void initViewBeforeDataIntent() {
        // When these are registered before onDataReceived runs, the initial setChecked and setText
        // calls there also go through onCheckedChanged and afterTextChanged.
        mSwEnableServiceLocation.setOnCheckedChangeListener(this);
        mEdtText.addTextChangedListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mLlServiceLocation.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public void onOptionsItemSelected(int itemId) {
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            KeyboardUtils.hideSoftInput(this);
            // Switch on maps to 1 and off maps to 0, the same encoding onDataReceived reads from
            // is_use_default_location.
            int isUseDef = mSwEnableServiceLocation.isChecked() ? 1 : 0;
            String location = mEdtText.getText().toString();
            // Only an enabled switch requires text; with the switch off, an empty location is
            // accepted.
            if (isUseDef != 0 && location.isEmpty()) {
                a.show("请输入服务地点");
            } else {
                // The listener must be a SeriesEditorActivity$Content2Holder$11 or this cast
                // throws ClassCastException. Its this$1 is the Content2Holder, and this$1.this$0
                // owns mSeriesInfo.
                SeriesEditorActivity.Content2Holder holder = ((SeriesEditorActivity$Content2Holder$11) this.listener).this$1;
                SeriesInfo seriesInfo = holder.this$0.mSeriesInfo;
                seriesInfo.is_use_default_location = isUseDef;
                // The text is stored even when the switch is off, so whatever is in the field is
                // kept in the model.
                seriesInfo.default_location = location;
                holder.updateServiceLocation();
                // finish runs only after the model and holder are updated; a failed check keeps
                // the screen open.
                finish();
            }
        } else {
            super.onOptionsItemSelected(itemId);
        }
    }

    @Override
    public void onDataReceived(Object data) {
        // Uses the same cast as on save, so data must be a SeriesEditorActivity$Content2Holder$11.
        // An is_use_default_location of 1 turns the switch on, and any other value turns it off.
        this.listener = (SeriesServiceLocationEditActivity$Listener) data;
        mSwEnableServiceLocation.setChecked(((SeriesEditorActivity$Content2Holder$11) this.listener).this$1.this$0.mSeriesInfo.is_use_default_location == 1);
        // Visibility is also set directly because setChecked calls onCheckedChanged only when the
        // checked state actually changes.
        mLlServiceLocation.setVisibility(((SeriesEditorActivity$Content2Holder$11) this.listener).this$1.this$0.mSeriesInfo.is_use_default_location == 1 ? View.VISIBLE : View.GONE);
        mEdtText.setText(((SeriesEditorActivity$Content2Holder$11) this.listener).this$1.this$0.mSeriesInfo.default_location);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is detached while editing so that s.replace below does not re-enter
        // afterTextChanged, and it is reattached at the end.
        mEdtText.removeTextChangedListener(this);
        NestedScrollingParentHelper count = MathUtils.getCount(20, s.toString());
        // Above 20, everything from index mNestedScrollAxesNonTouch + 1 to the end of the text is
        // removed.
        if (count.mNestedScrollAxesTouch > 20) {
            s.replace(count.mNestedScrollAxesNonTouch + 1, s.length(), "");
        }
        // The counter is capped at the limit: a value of 25 in mNestedScrollAxesTouch still prints
        // "20/20", while 7 prints "7/20".
        mTvSize.setText(String.format(Locale.getDefault(), "%d/%d", Math.min(count.mNestedScrollAxesTouch, 20), 20));
        mEdtText.addTextChangedListener(this);
    }
}
