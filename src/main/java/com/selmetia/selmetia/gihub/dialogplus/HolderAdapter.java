/*
 * Holder whose content comes from a BaseAdapter and reports item clicks.
 */
package com.selmetia.selmetia.gihub.dialogplus;

import android.widget.BaseAdapter;

public interface HolderAdapter extends Holder {

    void setAdapter(BaseAdapter adapter);

    void setOnItemClickListener(OnHolderListener listener);

}
