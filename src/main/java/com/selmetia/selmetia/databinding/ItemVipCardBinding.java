package com.selmetia.selmetia.databinding;

import android.widget.ImageView;

/**
 * Binding of item_vip_card. The holder creates it empty and sets the selected-mark view itself.
 */
public final class ItemVipCardBinding {
  public ImageView ivVipCardSelected;
}
