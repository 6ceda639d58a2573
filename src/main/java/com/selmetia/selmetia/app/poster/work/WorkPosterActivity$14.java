package com.selmetia.selmetia.app.poster.work;

import android.content.Context;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity;
import com.selmetia.selmetia.common.view.indicator.CommonAbsNavigatorAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Code-type tabs of the photographer card: 0 is the normal code, 1 the mini-program code. Picking
 * 1 goes through the VIP check in switchToMiniProgramPoster, which moves the tab back on failure.
 */
public final class WorkPosterActivity$14 extends CommonAbsNavigatorAdapter {

    public final PhotographerPosterActivity this$0;

    public WorkPosterActivity$14(PhotographerPosterActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView view = (SimplePagerTitleView) super.getTitleView(context, index);
        view.setText(index == 0 ? "普通码" : "小程序码");
        view.setNormalColor(context.getColor(R.color.textContentSecondary));
        view.setSelectedColor(context.getColor(R.color.colorPrimary));
        view.setOnClickListener(v -> {
            if (index == 0) {
                // Back to the normal code: no check is needed, the template is rebuilt with it.
                if (this$0.mType != QrCodeType.Normal) {
                    this$0.mFragmentContainerHelper.handlePageSelected(0);
                    this$0.mType = QrCodeType.Normal;
                    this$0.switchTemplate(this$0.mSelectedTemplate);
                }
            } else {
                this$0.mFragmentContainerHelper.handlePageSelected(1);
                this$0.switchToMiniProgramPoster();
            }
        });
        return view;
    }
}
