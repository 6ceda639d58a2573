/*
 * Binds an empty-state row from a Bean: the icon and the content text are each shown when non-null
 * and hidden otherwise, and the option text is hidden on every bind. bindView looks up the child
 * views and sends clicks on the whole row to onViewClicked, which runs the bean's click action.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

import java.util.List;

public class CommonEmpty2Holder extends CommonRecyclerAdapter.Holder<CommonEmpty2Holder$Bean> {

  ImageView mIvIcon;
  PBTextView mTvContent;
  PBTextView mTvOption;

  public CommonEmpty2Holder(ViewGroup parent) {
    super(parent, R.layout.layout_recycler_item_empty);
  }

  @Override
  public void bindData(int position, CommonEmpty2Holder$Bean data, List<Object> payloads) {
    Integer icon = data.mIcon;
    if (icon != null) {
      mIvIcon.setImageResource(icon);
      mIvIcon.setVisibility(View.VISIBLE);
    } else {
      mIvIcon.setVisibility(View.GONE);
    }
    String content = data.mContent;
    if (content != null) {
      mTvContent.setText(content);
      mTvContent.setVisibility(View.VISIBLE);
    } else {
      mTvContent.setVisibility(View.GONE);
    }

    // Hidden on every bind, so the option view never shows for this holder.
    mTvOption.setVisibility(View.GONE);
  }

  @Override
  public void bindView(View view) {
    mIvIcon = view.findViewById(R.id.iv_icon);
    mTvContent = view.findViewById(R.id.tv_content);
    mTvOption = view.findViewById(R.id.tv_option);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onViewClicked(v);
      }
    });
  }

  public void onViewClicked(View view) {
    // The action is read from the bound data when the click happens, so a Runnable set on the bean
    // after binding still runs; a null action makes the click do nothing.
    Runnable rootClick = data.mRootClickListener;
    if (rootClick != null) {
      rootClick.run();
    }
  }

}
