package com.selmetia.selmetia.app.poster.work;

import android.content.Context;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity;
import com.selmetia.selmetia.common.view.indicator.CommonAbsNavigatorAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Plain title tabs, one per entry of titles. A tap on a tab shows that step (switchSteps), as the
 * old generation's editor tabs did; the screen marks the selected one through its
 * FragmentContainerHelper.
 */
public final class WorkPosterActivity$TitleNavigatorAdapter extends CommonAbsNavigatorAdapter {

    public final SeriesEditorActivity this$0;
    public final String[] titles;

    public WorkPosterActivity$TitleNavigatorAdapter(SeriesEditorActivity activity, String[] titles) {
        this.this$0 = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView view = (SimplePagerTitleView) super.getTitleView(context, index);
        view.setText(titles[index]);
        view.setNormalColor(context.getColor(R.color.textContentSecondary));
        view.setSelectedColor(context.getColor(R.color.colorPrimary));
        view.setOnClickListener(v -> this$0.switchSteps(index));
        return view;
    }
}
