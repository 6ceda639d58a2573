/*
 * A popup with one wheel for choosing a category. After the dialog's entry animation it requests
 * the categories, finds the position of the preselected id, fills the wheel and reveals the
 * content after 500 ms. If the request fails, it shows a toast and closes. Commit hands the
 * selected Value to the abstract onCommit.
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

public abstract class CategoryDialog extends BasePopupDialog {

    public CategoryDialog(Context context, int categoryId) {
        // The base constructor runs layout() and initView() and starts showing before mSelectedId
        // is assigned; mSelectedId is read only later, in initData().
        super(context);
        mSelectedId = categoryId;
    }

    @BindView(R.id.wheel_one) WheelView<Value> mWheelCategory;

    private final int mSelectedId;
    /**
     * Position of mSelectedId in the loaded list, or -1 if it is absent.
     */
    private int mIndex = 0;

    @Override
    protected int layout() {
        return R.layout.dialog_popup_one_wheel;
    }

    @Override
    protected void initView() {
        mWheelCategory.setItemInflater(new WheelView.ItemInflater<Value>() {
            @Override
            public String inflater(Value item) {
                return item.name;
            }
        });
    }

    @Override
    protected void initData() {
        API.ask(Selmetia.class).getCategories()
                .filter(new DepthEqualsFilter<>())
                .map(new Function<List<Value>, List<Value>>() {
                    @Override
                    public List<Value> apply(@NonNull List<Value> categories) throws Exception {
                        // Counts the entries before the match. For ids [4, 7, 9] and mSelectedId
                        // 7, it increments once and returns with mIndex 1; with no match, mIndex
                        // ends at -1.
                        for (Value value : categories)
                            if (value.id == mSelectedId) {
                                return categories;
                            } else
                                ++mIndex;
                        mIndex = -1;
                        return categories;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new API.Observer<List<Value>>() {
                    @Override
                    public boolean overdue() {
                        // The request counts as overdue once isDismiss() returns true.
                        return isDismiss();
                    }

                    @Override
                    public void onSuccess(List<Value> categories) {
                        mWheelCategory.setData(categories, mIndex);
                        // Waits 500 ms before swapping the loading view for the filled wheel.
                        show(500);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtil.show(message);
                        dismiss();
                    }
                });
    }

    @Override
    protected boolean onCommit() {
        // Always returns true, so commit closes the dialog after the callback.
        onCommit(mWheelCategory.getSelectedItem());
        return true;
    }

    public abstract void onCommit(Value category);
}
