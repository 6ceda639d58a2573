/*
 * Shows a placeholder row for an empty list, with an optional image, message and action text taken
 * from a Bean. The adapter binds a Bean, and bindData shows or hides each view, applies an
 * optional fixed height, then calls the Bean's onBind hook so a subclass can adjust the views.
 * Taps reach the Bean's onClick hook, filtered by whether an action text is present.
 */
package com.selmetia.selmetia.utils.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selmetia.selmetia.R;

public class RecyclerEmptyHolder extends RecyclerAdapter.Holder<RecyclerEmptyHolder.Bean> implements View.OnClickListener {

    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_option)
    TextView mTvOption;

    /**
     * Both the whole row and the action text listen for taps, and onClick decides which of the two
     * counts.
     */
    public RecyclerEmptyHolder(ViewGroup parent) {
        super(parent, R.layout.layout_empty_item);
        itemView.setOnClickListener(this);
        mTvOption.setOnClickListener(this);
    }

    @Override
    protected void bindData(int position, Bean data) {
        // Height is an Integer, so null keeps the layout's own height; a value set through
        // height() replaces it, and requestLayout makes the change take effect.
        if (data.height != null) {
            itemView.getLayoutParams().height = data.height;
            itemView.requestLayout();
        }
        // Zero means no image; INVISIBLE rather than GONE keeps the view's space, so the other
        // views do not shift.
        if (data.img != 0) {
            mIvImg.setVisibility(View.VISIBLE);
            mIvImg.setImageResource(data.img);
        } else {
            mIvImg.setVisibility(View.INVISIBLE);
        }
        if (data.msg != null) {
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(data.msg);
        } else {
            mTvMsg.setVisibility(View.INVISIBLE);
        }
        if (data.option != null) {
            mTvOption.setVisibility(View.VISIBLE);
            mTvOption.setText(data.option);
        } else {
            mTvOption.setVisibility(View.INVISIBLE);
        }
        // The hook runs after the defaults, so a subclass can override what was just set.
        data.onBind(mIvImg, mTvMsg, mTvOption);
    }

    @Override
    public void onClick(View v) {
        // With an action text, only taps on that text count; for example, with Bean(img, "msg",
        // "retry") a tap elsewhere on the row does nothing. Without one, any tap on the row
        // counts.
        if (data.option != null) {
            if (v.getId() == R.id.tv_option) {
                data.onClick(mIvImg, mTvMsg, mTvOption);
            }
        } else {
            data.onClick(mIvImg, mTvMsg, mTvOption);
        }
    }

    /**
     * Image, message and action are fixed at construction, with 0 or null meaning absent; only the
     * height can change later. Subclass it to override onBind or onClick.
     */
    public static class Bean {
        public Bean(int img) {
            this.img = img;
            msg = null;
            option = null;
        }

        public Bean(String msg) {
            img = 0;
            this.msg = msg;
            option = null;
        }

        public Bean(int img, String msg) {
            this.img = img;
            this.msg = msg;
            option = null;
        }

        public Bean(int img, String msg, String option) {
            this.img = img;
            this.msg = msg;
            this.option = option;
        }

        private final int img;
        private final String msg;
        private final String option;
        private Integer height;

        public void onBind(ImageView img, TextView msg, TextView option) {
        }

        public void onClick(ImageView img, TextView msg, TextView option) {
        }

        //高度
        public Bean height(int height) {
            // Returns this so it can be chained, as in new Bean(img).height(200).
            this.height = height;
            return this;
        }
    }
}
