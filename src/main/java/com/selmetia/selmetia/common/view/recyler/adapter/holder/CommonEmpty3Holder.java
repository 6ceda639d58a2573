/*
 * Shows a message-only empty row: on each bind the image is made invisible, the message is shown
 * and the option is hidden. Clicks on the row and on the option view both reach onClick, which
 * forwards them to the bound bean.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

public class CommonEmpty3Holder extends CommonRecyclerAdapter.Holder<CommonEmpty3Holder$Bean> implements View.OnClickListener {

  ImageView mIvImg;
  PBTextView mTvMsg;
  PBTextView mTvOption;

  public CommonEmpty3Holder(ViewGroup parent) {
    super(parent, R.layout.layout_empty_item);
    itemView.setOnClickListener(this);
    // mTvOption must already be assigned when this line runs, or it throws a NullPointerException.
    mTvOption.setOnClickListener(this);
  }

  @Override
  public void bindData(int position, CommonEmpty3Holder$Bean data) {
    // INVISIBLE rather than GONE, so the image still takes up its space in the layout.
    mIvImg.setVisibility(View.INVISIBLE);
    String msg = data.msg;
    mTvMsg.setVisibility(View.VISIBLE);
    mTvMsg.setText(msg);
    mTvOption.setVisibility(View.GONE);
  }

  @Override
  public void bindView(View view) {
    mIvImg = view.findViewById(R.id.iv_img);
    mTvMsg = view.findViewById(R.id.tv_msg);
    mTvOption = view.findViewById(R.id.tv_option);
  }

  @Override
  public void onClick(View v) {
    data.onClick();
  }

}
