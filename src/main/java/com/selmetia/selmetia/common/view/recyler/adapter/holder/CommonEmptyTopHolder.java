/*
 * Shows an empty-state row with an image and a title, bound through a LayoutHolderTopEmptyBinding
 * that the constructor builds by hand. A click anywhere on the root calls the bound bean's
 * onClick. bindData sets the image and shows or hides the title through setValue.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.databinding.LayoutHolderTopEmptyBinding;

public class CommonEmptyTopHolder extends CommonRecyclerAdapter.Holder<CommonEmptyTopHolder$Bean> {

  private LayoutHolderTopEmptyBinding binding;

  public CommonEmptyTopHolder(ViewGroup parent) {
    super(parent, R.layout.layout_holder_top_empty);
    // bind the layout's views, failing on the first missing one
    View rootView = this.itemView;
    // id holds the lookup in progress, so the exception below names the first view that could not
    // be found.
    int id = R.id.iv_img;
    ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
    if (ivImg != null) {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle != null) {
        // The layout's root must be a LinearLayout; any other root fails this cast.
        LinearLayout layout = (LinearLayout) rootView;
        binding = new LayoutHolderTopEmptyBinding(layout, ivImg, tvTitle);
        layout.setOnClickListener(v -> {
          // Clicks that arrive before any bind find null data and do nothing.
          if (data != null) {
            data.onClick();
          }
        });
        return;
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @Override
  public void bindData(int position, CommonEmptyTopHolder$Bean data) {
    int img = data.img;
    // Zero or negative ids skip the call, so the image from a previous bind stays in place.
    if (img > 0) {
      binding.ivImg.setImageResource(img);
    }
    setValue(data.title, binding.tvTitle);
  }

  private void setValue(String title, TextView textView) {
    // Null and empty titles both hide the title view.
    if (TextUtils.isEmpty(title)) {
      textView.setVisibility(View.GONE);
      return;
    }
    textView.setText(title);
    textView.setVisibility(View.VISIBLE);
  }

}
