package com.selmetia.selmetia.common.view.indicator.title;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A pager title whose text turns from the normal to the selected colour. classId 1 (the only one
 * callers pass) also sets the selected title in bold.
 */
public class CommonBlackRadiusTitleView extends SimplePagerTitleView {

    public final byte classId;

    public CommonBlackRadiusTitleView(Context context, byte classId) {
        super(context);
        this.classId = classId;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (classId == 1) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (classId == 1) {
            setTypeface(Typeface.DEFAULT);
        }
    }
}
