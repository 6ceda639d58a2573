/*
 * A full-screen dialog that lists print entries from a PrintDetails JSON array and opens
 * OrderDetailActivity for the chosen one. newInstance stores the details. onViewCreated binds the
 * array to ChoosePrintedAdapter and registers this fragment as its child-click listener, which
 * records the tapped index. Next reads the entry at that index and starts the activity, and the
 * cancel button dismisses the dialog.
 */
package com.selmetia.selmetia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.entity.PrintDetails;
import com.selmetia.selmetia.main.workbench.order.OrderDetailActivity;
import com.selmetia.selmetia.ui.adapter.ChoosePrintedAdapter;
import com.selmetia.selmetia.utils.DebugUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ChoosePrintedFragment extends FullScreenDialogFragment implements ChoosePrintedAdapter.OnChildClickListener {

    private PrintDetails details;

    // JSONArray数组，保存打印数据
    private JSONArray array;
    // 选取的作品信息的索引
    private int position;

    private JSONObject object;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_printed;
    }

    @Override
    protected void initWidget() {
        this.setOnClick(R.id.img_btn_cancel_new_work);
        this.setOnClick(R.id.btn_next);
    }

    // adapter
    private ChoosePrintedAdapter choosePrintedAdapter;

    /**
     * details is kept in a field, not in arguments, so onViewCreated relies on the instance built
     * here.
     */
    public static ChoosePrintedFragment newInstance(PrintDetails details) {

        ChoosePrintedFragment fragment = new ChoosePrintedFragment();
        fragment.details = details;

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvPrint = (RecyclerView) view.findViewById(R.id.rv_print);

        // The adapter gets the same JSONArray instance that the Next button later reads, so the
        // indices it reports match positions in this array.
        array = details.getArray();
        choosePrintedAdapter = new ChoosePrintedAdapter(getActivity(), array);
        rvPrint.setLayoutManager(new LinearLayoutManager(this.getContext()));
        rvPrint.setAdapter(choosePrintedAdapter);
        choosePrintedAdapter.setOnChildClickListener(this);

    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next: //下一步
                try {


                    // position starts at 0, so pressing Next without tapping a row opens the first
                    // entry. A JSONException from the lookup is only logged, and nothing opens.
                    object = (JSONObject) array.get(position);

                    OrderDetailActivity.start(getActivity(), object);

                } catch (JSONException e) {
                    DebugUtil.log(e);
                }
                break;

            case R.id.img_btn_cancel_new_work:
                dismiss();
                break;
        }
    }

    @Override
    public void onChildClick(View view, int position) {

        // Only stores the index; nothing opens until Next is pressed.
        this.position = position;
    }
}
