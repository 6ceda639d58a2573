/*
 * A recycler holder that only inflates a fixed evaluate layout; bindData leaves the views as
 * inflated, so every position shows the same static content whatever data is passed.
 */
package com.selmetia.selmetia.app.workbench.work.holder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.view.ViewGroup;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

public class EvaluateDividerHolder extends UniversalRecyclerAdapter$Holder {

    public EvaluateDividerHolder(ViewGroup parent) {
        super(parent, R.layout.work_details_evaluate_3);
    }

    @Override
    public void bindData(int position, Object data) {

    }

}
