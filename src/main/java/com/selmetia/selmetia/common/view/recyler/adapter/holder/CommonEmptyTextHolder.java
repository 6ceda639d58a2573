/*
 * Binds a two-line text row: the title text and title color come from the EmptyText, and so does
 * the content text. The content color is fixed in the holder rather than taken from the data.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

public class CommonEmptyTextHolder extends CommonRecyclerAdapter.Holder<CommonEmptyTextHolder$EmptyText> {

  TextView mTvTitle;
  TextView mTvContent;

  public CommonEmptyTextHolder(ViewGroup parent) {
    super(parent, R.layout.layout_empty_text_item);
  }

  @Override
  public void bindData(int position, CommonEmptyTextHolder$EmptyText data) {
    // A null item leaves both text views as they were after the previous bind.
    if (data != null) {
      mTvTitle.setText(data.title);
      mTvContent.setText(data.content);
      mTvTitle.setTextColor(data.getTitleColor());
      mTvContent.setTextColor(Color.parseColor("#cccccc"));
    }
  }

  @Override
  public void bindView(View view) {
    mTvTitle = view.findViewById(R.id.tv_title);
    mTvContent = view.findViewById(R.id.tv_content);
  }

}
