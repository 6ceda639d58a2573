/*
 * Draws a divider row as a bare View whose background color, height and left margin come from a
 * Parameter. The holder keeps one layout params object and installs it on the view at
 * construction. Each bind then rewrites that object's fields in place.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

import component.utilities.android.DisplayUtils;

import java.util.List;

public class CommonDividerHolder extends CommonRecyclerAdapter.Holder<CommonDividerHolder$Parameter> {

  /**
   * Heights and margins are pixels: the height 1 is used as is, and the other sizes are converted
   * with DisplayUtils.dp2px. DEFAULT_SHORT differs from DEFAULT only by its left inset.
   */
  public static final CommonDividerHolder$Parameter DEFAULT          = new CommonDividerHolder$Parameter(0xFFD8D8D8, 1, 0);
  public static final CommonDividerHolder$Parameter DEFAULT_SHORT    = new CommonDividerHolder$Parameter(0xFFD8D8D8, 1, DisplayUtils.dp2px(16));
  public static final CommonDividerHolder$Parameter SPACE            = new CommonDividerHolder$Parameter(0xFFF5F5F5, DisplayUtils.dp2px(12), 0);
  public static final CommonDividerHolder$Parameter F610DP           = new CommonDividerHolder$Parameter(0xFFF6F6F6, DisplayUtils.dp2px(10), 0);

  private final RecyclerView.LayoutParams mLayoutParams = new RecyclerView.LayoutParams(
      RecyclerView.LayoutParams.MATCH_PARENT,
      RecyclerView.LayoutParams.WRAP_CONTENT);

  public CommonDividerHolder(ViewGroup parent) {
    super(new View(parent.getContext()));
    itemView.setLayoutParams(mLayoutParams);
    itemView.setBackgroundColor(DEFAULT.color);
  }

  @Override
  public void bindData(int position, CommonDividerHolder$Parameter data, List<Object> payloads) {
    itemView.setBackgroundColor(data.color);
    // These writes go into the same params object the view already holds, so they apply on the
    // view's next layout without another setLayoutParams call; the right margin is reset to 0 on
    // every bind.
    mLayoutParams.height = data.height;
    mLayoutParams.leftMargin = data.marginLeft;
    mLayoutParams.rightMargin = 0;
  }

}
