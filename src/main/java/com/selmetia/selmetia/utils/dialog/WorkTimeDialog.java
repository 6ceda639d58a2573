/*
 * Popup with one wheel for picking a work time entry, left abstract so the caller receives the
 * choice through onCommit(Value). initView makes the wheel show each value's name. initData
 * fetches the list, finds the position of the preselected id, fills the wheel on the main thread
 * and only then calls show(500). A failed request shows the message and dismisses. Committing
 * passes the wheel's selected item to the subclass and returns true.
 */
package com.selmetia.selmetia.utils.dialog;

import android.content.Context;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.api2.bean.Value;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.utils.rxjava.filter.DepthEqualsFilter;
import com.selmetia.selmetia.view.WheelView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public abstract class WorkTimeDialog extends BasePopupDialog {

    @BindView(R.id.wheel_one)
    WheelView<Value> mWheelCategory;
    /**
     * mSelectedId is the id to preselect, and mSelectedIndex becomes its position in the fetched
     * list, or -1.
     */
    private final int mSelectedId;
    private int mSelectedIndex = 0;

    public WorkTimeDialog(Context context, int selectedId) {
        super(context);
        mSelectedId = selectedId;
    }

    @Override
    protected int layout() {
        return R.layout.dialog_popup_one_wheel;
    }

    @Override
    protected void initView() {
        mWheelCategory.setItemInflater(new WheelView.ItemInflater<Value>() {
            @Override
            public String inflater(Value value) {
                return value.name;
            }
        });

    }

    @Override
    protected void initData() {
        API.ask(Selmetia.class)
                .getWorkTimeList()
                .filter(new DepthEqualsFilter<List<Value>>())
                .map(new Function<List<Value>, List<Value>>() {
                    @Override
                    public List<Value> apply(@NonNull List<Value> categories) throws Exception {
                        for (Value value : categories) {
                            if (value.id == mSelectedId) {
                                return categories;
                            }
                            mSelectedIndex++;
                        }
                        // Selected id not in the list
                        mSelectedIndex = -1;
                        return categories;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new API.Observer<List<Value>>() {
                    @Override
                    public boolean overdue() {
                        return isDismiss();
                    }

                    @Override
                    public void onSuccess(List<Value> value) {
                        mWheelCategory.setData(value, mSelectedIndex);
                        show(500);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.show(msg);
                        dismiss();
                    }
                });
    }

    public abstract void onCommit(Value value);

    @Override
    protected boolean onCommit() {
        onCommit(mWheelCategory.getSelectedItem());
        return true;
    }
}
