/*
 * Base holder that sizes its bound image view as a square so that a given number fit across one
 * row. Constructors that take a width measure straight away. The column count comes from the
 * parent RecyclerView's layout manager, and the parent's start padding is used as the image's
 * margin on every side.
 */
package com.selmetia.selmetia.utils.recycler;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.selmetia.selmetia.R;

public abstract class RecyclerSquareImageHolder<T> extends RecyclerAdapter.Holder<T> {

    /**
     * Bound as optional, so a missing view stays null; measureImageView then throws.
     */
    @Nullable
    @BindView(R.id.image)
    protected ImageView mImageView;

    /**
     * Without a width, no sizing is done.
     */
    public RecyclerSquareImageHolder(ViewGroup parent) {
        super(parent);
    }

    public RecyclerSquareImageHolder(ViewGroup parent, View itemView, int boder) {
        super(parent, itemView);
        // The parent must be a RecyclerView, or the cast throws.
        measureImageView(boder, parent.getPaddingStart(), ((RecyclerView) parent).getLayoutManager());
    }

    public RecyclerSquareImageHolder(ViewGroup parent, @LayoutRes int res, int boder) {
        super(parent, res);
        measureImageView(boder, parent.getPaddingStart(), ((RecyclerView) parent).getLayoutManager());
    }

    /**
     * A grid uses its span count and a linear list counts as one column; any other layout manager
     * throws.
     */
    private void measureImageView(int boder, int padding, RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            measureImageView(boder, padding, ((GridLayoutManager) manager).getSpanCount());
        } else if (manager instanceof LinearLayoutManager) {
            measureImageView(boder, padding, 1);
        } else {
            throw new RuntimeException("不支持的LayoutManager");
        }
    }

    private void measureImageView(int boder, int padding, int column) {
        // For example, width 1080, padding 10 and 3 columns give (1080 - 10*2*4) / 3 = 333, with
        // integer division dropping the rest.
        int image = (boder - padding * 2 * (column + 1)) / column;

        if (mImageView == null) {
            throw new RuntimeException("未找到：R.id.image");
        } else if (mImageView.getLayoutParams() == null) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(image, image);
            params.setMargins(padding, padding, padding, padding);
            mImageView.setLayoutParams(params);
        } else {
            // Existing params must be MarginLayoutParams, or the cast fails.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mImageView.getLayoutParams();
            lp.setMargins(padding, padding, padding, padding);
            lp.width = image;
            lp.height = image;
        }
    }
}
