/*
 * Fills a generic empty-state row from an EmptyCommon: a fixed icon and title, a hidden subtitle,
 * and an option text whose text and click action come from the EmptyCommon hooks. bindData uses
 * setImgData for the icon and setTextData for each text view. Both helpers toggle visibility as
 * well as setting content.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

import component.utilities.android.DisplayUtils;

/**
 * 通用的empty布局,带有图标布局，支持单按钮事件
 */
public class CommonEmpty4Holder extends CommonRecyclerAdapter.Holder<CommonEmpty4Holder$EmptyCommon> {

    LinearLayout llRootView; // 根布局
    ImageView mIvEmpty; // 空数据图
    TextView mTvTitle; // 图标下主标题
    TextView mTvContent; // 图标下副标题
    TextView mTvOption;

    public CommonEmpty4Holder(ViewGroup parent) {
        super(parent, R.layout.layout_empty_common_item);
    }

    @Override
    public void bindData(int position, CommonEmpty4Holder$EmptyCommon emptyCommon) {
        Integer color = emptyCommon.getBackgroundColor();
        // A null color leaves the background untouched, so a recycled row keeps the color from its
        // previous bind.
        if (color != null) {
            llRootView.setBackgroundColor(color);
        }
        // The icon size is given in dp; setImgData turns 100 into DisplayUtils.dp2px(100) pixels.
        setImgData(mIvEmpty, R.drawable.icon_empty_common, new int[]{100, 100});
        setTextData(mTvTitle, "\u6682\u65e0\u6570\u636e");
        setTextData(mTvContent, null);
        setTextData(mTvOption, emptyCommon.getOption());
        if (emptyCommon.getRunnable() != null) {
            // The lambda calls getRunnable() again at click time, so it runs whatever Runnable the
            // hook returns at that moment.
            mTvOption.setOnClickListener(v -> emptyCommon.getRunnable().run());
        } else {
            // Clearing the listener stops a recycled row from running an earlier item's action.
            mTvOption.setOnClickListener(null);
        }
    }

    @Override
    public void bindView(View view) {
        llRootView = view.findViewById(R.id.ll_root_view);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvOption = view.findViewById(R.id.tv_option);
    }

    /**
     * 设置图片类布局属性
     *
     * @param imageView  待设置图片属性的imageView
     * @param resContent 图片资源ID
     * @param sizes      图片尺寸(dp)
     */
    private void setImgData(ImageView imageView, int resContent, int[] sizes) {
        // This checks the holder's inherited data field, not the emptyCommon passed to bindData.
        if (data != null) {
            ViewGroup.LayoutParams lpIcon = imageView.getLayoutParams();
            lpIcon.width = DisplayUtils.dp2px(sizes[0]);
            lpIcon.height = DisplayUtils.dp2px(sizes[0]);
            imageView.setLayoutParams(lpIcon);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resContent);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置文字类布局属性
     *
     * @param textView    待设置文字属性的TextView
     * @param textContent 文字内容
     */
    private void setTextData(TextView textView, String textContent) {
        // Only null hides the view; an empty string leaves it visible with no text.
        if (textContent != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textContent);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
