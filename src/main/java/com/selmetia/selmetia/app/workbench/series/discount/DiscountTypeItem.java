/*
 * One entry of the discount-type bottom sheet; position 0 to 3 stands for discount_type 1 to 4.
 * onCreate greys out the package entry when the series has give_type 1 or a type 4 discount
 * already exists. onClick builds a Runnable that appends a new bean and row to the activity. It
 * then refuses, asks first through a SeriesManageActivity92 dialog, or runs the Runnable at once.
 * Finally the sheet is dismissed when its dialog is set.
 */
package com.selmetia.selmetia.app.workbench.series.discount;

import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity92;

import component.ui.app.fragment.BaseDialogFragment;

import java.util.ArrayList;

import org.dranetix.openid.a;

public final class DiscountTypeItem extends CommonBottomListDialog.Item {

    private final DiscountTypeParcel parcel;
    private final int position;

    public DiscountTypeItem(DiscountTypeParcel parcel, int position) {
        this.parcel = parcel;
        this.position = position;
    }

    @Override
    public void onCreate(TextView view) {
        String editText = parcel.strings[position];
        view.setText(editText);
        DecorateDiscountActivity activity = parcel.activity;
        //打包优惠：底片全送已开启，无法添加该优惠；优惠项名称置灰，只可编辑打包后价格。
        if (position == 3) {
            view.setTextColor(0xff333333);
            if (activity.mSeriesInfo.give_type == 1) {
                view.setTextColor(0xffAAAAAA);
            }
            ArrayList<Series.DiscountBean> list = activity.mDiscountBeanList;
            for (Series.DiscountBean b : list) {
                if (b.discount_type == 4) {
                    view.setTextColor(0xffAAAAAA);
                    break;
                }
            }
        } else {
            view.setTextColor(0xff333333);
        }
    }

    @Override
    public void onClick(TextView view) {

        DecorateDiscountActivity activity = parcel.activity;
        Runnable r = new Runnable() {

            // Both fields refer to the same activity list.
            private final ArrayList<Series.DiscountBean> mDiscountBeanList = activity.mDiscountBeanList;
            private final ArrayList<Series.DiscountBean> mSeriesDiscountList = activity.mDiscountBeanList;
            private final int index = position;

            @Override
            public void run() {

                //打包优惠：底片全送已开启，无法添加该优惠；优惠项名称置灰，只可编辑打包后价格。
                for (Series.DiscountBean b : mDiscountBeanList) {
                    // The package type is refused when any existing entry is already type 4.
                    if (index == 3 && b.discount_type == 4) {
                        a.show("当前优惠已存在");
                        return;
                    }
                }

                if (activity.mSeriesInfo.give_type == 1 && index == 3) {
                    a.show("已提供“底片全送”，无法添加该优惠~");
                    return;
                }

                // give_type 1 above and mCanDownload 1 here each block the package type with the
                // same message.
                if (activity.mCanDownload == 1 && index == 3) {
                    a.show("已提供“底片全送”，无法添加该优惠~");
                    return;
                }

                // Drops the placeholder row so the first real row lands at index 0, matching the
                // list.
                if (mSeriesDiscountList.isEmpty()) {
                    activity.mAdapter.clear();
                }
                mSeriesDiscountList.add(new Series.DiscountBean(index + 1));
                // Adds a row for the entry just appended, then scrolls to the adapter's last item.
                activity.mAdapter.add(DecorateDiscountActivity.DiscountHolder.class, mSeriesDiscountList.get(mSeriesDiscountList.size() - 1));
                activity.mRvDiscount.smoothScrollToPosition(activity.mAdapter.mItems.size() - 1);
                activity.mBtnAddDiscount.setBackgroundColor(mSeriesDiscountList.size() >= 4 ? 0xffAAAAAA : 0xff333333);
                activity.mTvDecorateNumTips.setVisibility(mSeriesDiscountList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        };

        ArrayList<Series.DiscountBean> list = activity.mDiscountBeanList;
        boolean hasEveryFull = false;
        // Any every-full entry blocks every non-package type. An info dialog is shown instead and
        // nothing is added.
        for (Series.DiscountBean b : list) {
            if (position != 3 && b.is_every_full == 1) {
                String t = "无法创建优惠";
                String c = "当前含有「每满」优惠，请取消或删除「每满」后，重新添加其他优惠";
                String pos = "知道了";
                CommonDialog.Parcel p = new CommonDialog.Parcel(t, c, pos, null);
                CommonDialog.show(activity.getSupportFragmentManager(), p);
                hasEveryFull = true;
                break;
            }
        }

        if (!hasEveryFull) {
            boolean isEmptyAdd = false;
            for (Series.DiscountBean b : list) {
                // True when an entry of the chosen type already exists.
                if (b.discount_type == (position + 1)) {
                    isEmptyAdd = true;
                    break;
                }
            }
            // Suppose the list holds only a type 1 entry and the user picks position 1. No type 2
            // exists and the list is non-empty, so the confirmation dialog receives r. Picking
            // type 1 again, the package, or anything on an empty list runs r directly.
            if (position != 3 && !list.isEmpty() && !isEmptyAdd) {
                CommonDialog.show(activity.getSupportFragmentManager(), new SeriesManageActivity92(activity, r));
            } else {
                r.run();
            }
        }


        // The sheet closes after every choice, including refused ones.
        BaseDialogFragment dialog = parcel.getMDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
