/*
 * Binds an empty-state row that shows only a subtitle: the title and option are hidden on every
 * bind, and the image view is never touched. setValue either sets a text view's text and shows it,
 * or hides the view. The bind passes null for the title and the option so that both are hidden.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

public class CommonEmptyHolder extends CommonRecyclerAdapter.Holder<CommonEmptyHolder$Bean> {

  ImageView mIvImg;
  TextView  mTvTitle;
  TextView  mTvSubTitle;
  TextView  mTvOption;

  public CommonEmptyHolder(ViewGroup parent) {
    super(parent, R.layout.layout_holder_common_empty);
  }

  @Override
  public void bindData(int position, CommonEmptyHolder$Bean data) {
    setValue(null, mTvTitle);
    setValue(data.subTitle, mTvSubTitle);
    setValue(null, mTvOption);
    // the option click has no action
    mTvOption.setOnClickListener(v -> { });
  }

  private void setValue(String title, TextView textView) {
    // TextUtils.isEmpty treats null and an empty string alike, so an empty subtitle also hides its
    // view.
    if (TextUtils.isEmpty(title)) {
      textView.setVisibility(View.GONE);
      return;
    }
    textView.setText(title);
    textView.setVisibility(View.VISIBLE);
  }

  @Override
  public void bindView(View view) {
    mIvImg = view.findViewById(R.id.iv_img);
    mTvTitle = view.findViewById(R.id.tv_title);
    mTvSubTitle = view.findViewById(R.id.tv_sub_title);
    mTvOption = view.findViewById(R.id.tv_option);
  }

}
