/*
 * Builds an image-only row whose view is a CENTER_CROP ImageView. Its width is set so that the
 * given number of columns, each with its own side margins, fills the screen width minus the
 * parent's horizontal padding. Its height is that width times ratio.
 */
package com.selmetia.selmetia.utils.recycler;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.utils.DisplayUtils;

public abstract class ImageHolder<T> extends UniversalRecyclerAdapter$Holder<T>
{
    /**
     * Field initializers run right after super() returns, so this cast of the ImageView passed to
     * super is set before the constructor body uses it.
     */
    protected final ImageView itemView = (ImageView) super.itemView;  // 重新定义父类对象

    public ImageHolder(ViewGroup parent, int column, float ratio, int margin)
    {
        this(parent, column, ratio, margin, margin, margin, margin);
    }

    public ImageHolder(ViewGroup parent, int column, float ratio, int start, int top, int end, int bottom)
    {
        super(parent, new ImageView(parent.getContext()));    // 利用UniversalRecyclerAdapter.Holder构造函数,将图片添加进去
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Example: screen 1080, no padding, margins of 10 on each side, 3 columns gives (1080 - 0
        // - 20 * 3) / 3 = 340 px; integer division drops any remainder.
        int width = (DisplayUtils.width - parent.getPaddingStart() - parent.getPaddingEnd() - (start + end) * column) / column;  //图片view：屏幕总宽度减去父布局左右内边距及每列的左右边距，再除以列数
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, (int) (width * ratio));  //宽，高的设置
        params.setMargins(start, top, end, bottom);
        itemView.setLayoutParams(params);
    }

}
