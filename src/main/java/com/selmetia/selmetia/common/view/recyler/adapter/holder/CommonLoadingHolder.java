/*
 * A loading row: a LoadingView that fills its parent, whose height each bind sets from the Integer
 * data.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.view.ViewGroup;

import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.view.LoadingView;

import java.util.List;

public class CommonLoadingHolder extends CommonRecyclerAdapter.Holder<Integer> {

  public CommonLoadingHolder(ViewGroup parent) {
    super(new LoadingView(parent.getContext()));
    // bindData later edits this params object in place, so it must be set here before any bind.
    itemView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ));
  }

  @Override
  public void bindData(int position, Integer data, List<Object> payloads) {
    // Null or -1 (the MATCH_PARENT value) uses the full height. Any other value replaces it,
    // including 0 or -2 (WRAP_CONTENT).
    if (data != null && data != -1) {
      // For example, data of 300 sets the height to 300 pixels.
      itemView.getLayoutParams().height = data;
    } else {
      itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
  }

}
