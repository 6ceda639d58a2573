package com.selmetia.selmetia.utils.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;

@Deprecated
public class EmptyHolder extends UniversalRecyclerAdapter$Holder implements View.OnClickListener {

    /**
     * Filled by id name in the base constructor, so mOption is set before the lines below use it.
     */
    @UniversalRecyclerAdapter$Holder$ID("iv_img")
    private ImageView mImg;
    @UniversalRecyclerAdapter$Holder$ID("tv_msg")
    private TextView mMsg;
    @UniversalRecyclerAdapter$Holder$ID("tv_option")
    private TextView mOption;

    public EmptyHolder(ViewGroup parent) {
        super(parent, R.layout.layout_empty_item);
        // Taps on the whole item and on the option both go to the bean.
        itemView.setOnClickListener(this);
        this.mOption.setOnClickListener(this);
    }

    public void bindData(int index, EmptyHolder$Bean data) {
        int img = data.img;
        String msg = data.msg;

        // An image of 0 shows none. INVISIBLE keeps the space, and a null message is handled the
        // same way.
        if (img != 0) {
            mImg.setVisibility(View.VISIBLE);
            mImg.setImageResource(img);
        } else {
            mImg.setVisibility(View.INVISIBLE);
        }

        if (msg != null) {
            mMsg.setVisibility(View.VISIBLE);
            mMsg.setText(msg);
        } else {
            mMsg.setVisibility(View.INVISIBLE);
        }
        // Without option text the option is hidden, though it keeps its listener.
        if (data.option != null) {
            mOption.setVisibility(View.VISIBLE);
            mOption.setText(data.option);
        } else {
            mOption.setVisibility(View.INVISIBLE);
        }
        data.onBind(mImg, mMsg, mOption);
    }

    @Override
    public void onClick(View v) {
        // The adapter sets data before binding, and the item must be an EmptyHolder$Bean.
        EmptyHolder$Bean bean = (EmptyHolder$Bean) this.data;
        bean.onClick();
        bean.onClick(mImg, mMsg, mOption);
    }

    @Override
    public void bindData(int index, Object data) {
        bindData(index, (EmptyHolder$Bean) data);
    }
}
