/*
 * Shows a review summary page: start turns a JSONArray of reviews and a JSONObject summary into
 * string extras, and onCreate parses them back before the widgets are built. The summary supplies
 * a positive-rating percentage and a whole-number star score, drawn as five filled or grey icons.
 * The array length drives the count label and the empty-state panel. The close button just
 * finishes the activity.
 */
package com.selmetia.selmetia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.ui.adapter.MoreEvaluateAdapter;
import com.selmetia.selmetia.utils.DebugUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreEvaluateActivity extends BaseActivity {

    private TextView tvEvaluateCount;
    private TextView tvHighEvaluateRate;
    private RecyclerView rvMoreEvaluate;
    private MoreEvaluateAdapter mAdapter;
    private ImageView iv_star_1;
    private ImageView iv_star_2;
    private ImageView iv_star_3;
    private ImageView iv_star_4;
    private ImageView iv_star_5;
    private int sumScore = 0;
    private double highEvaluateRate = 0.0;
    private LinearLayout llNoneEvaluation;
    /**
     * Starts empty, so the count reads zero and the empty-state panel shows when the extra is
     * missing or cannot be parsed.
     */
    private JSONArray array = new JSONArray();
    private JSONObject object = new JSONObject();


    /**
     * Both arguments are turned into strings here, so neither may be null. The receiving side
     * treats a missing or empty extra as "keep the defaults".
     */
    public static void start(Context context, JSONArray array, JSONObject object) {
        Intent intent = new Intent(context, MoreEvaluateActivity.class);
        intent.putExtra("array", array.toString());
        intent.putExtra("object", object.toString());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_evaluate;
    }

    @Override
    protected void initWidget() {
        tvEvaluateCount = (TextView) findById(R.id.tv_evaluate_count);
        tvHighEvaluateRate = (TextView) findById(R.id.tv_high_evaluate_rate);
        rvMoreEvaluate = (RecyclerView) findById(R.id.rv_more_evaluate);
        // The adapter gets whatever the array field holds at this moment; onCreate fills that
        // field before it calls super.onCreate.
        mAdapter = new MoreEvaluateAdapter(MoreEvaluateActivity.this, array);
        rvMoreEvaluate.setLayoutManager(new LinearLayoutManager(this));
        rvMoreEvaluate.setAdapter(mAdapter);
        iv_star_1 = (ImageView) findById(R.id.iv_star_1);
        iv_star_2 = (ImageView) findById(R.id.iv_star_2);
        iv_star_3 = (ImageView) findById(R.id.iv_star_3);
        iv_star_4 = (ImageView) findById(R.id.iv_star_4);
        iv_star_5 = (ImageView) findById(R.id.iv_star_5);
        setOnClick(R.id.iv_close);
        llNoneEvaluation = (LinearLayout) findById(R.id.ll_none_evaluation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are parsed before super.onCreate so the array field already holds the reviews
        // when widgets are built. The text views are used only after super.onCreate, which relies
        // on initWidget having run inside it.
        Intent intent = getIntent();
        String arrayStr = intent.getStringExtra("array");
        if (arrayStr != null && !arrayStr.equals("")) {
            try {
                array = new JSONArray(arrayStr);
                if (mAdapter != null) {
                    mAdapter.setArray(array);
                }
            } catch (Exception e) {
                DebugUtil.log(e);
            }
        }
        String objectStr = intent.getStringExtra("object");
        if (objectStr != null && !objectStr.equals("")) {
            try {
                object = new JSONObject(objectStr);
            } catch (Exception e) {
                DebugUtil.log(e);
            }
        }
        super.onCreate(savedInstanceState);
        if (object != null) {
            //高评率
            double highEvaluateRate = object.optDouble("feedback_rate") * 100;
            String highEvaluateRateString = Math.round(highEvaluateRate) + "%好评率";
            tvHighEvaluateRate.setText(highEvaluateRateString);
            //总分
            int star = object.optInt("star");
            setStars(star);
        }
        tvEvaluateCount.setText(array.length() + "条评价");
        // The empty-state panel is only ever made visible here and is never hidden again.
        if (array.length() == 0) {
            llNoneEvaluation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    // num：星星个数
    private void setStars(int num) {

        // All five icons are reset to grey first, so a lower score never leaves stale filled
        // stars; then the first num icons are filled.
        iv_star_1.setImageResource(R.drawable.icon_star_empty_grey);
        iv_star_2.setImageResource(R.drawable.icon_star_empty_grey);
        iv_star_3.setImageResource(R.drawable.icon_star_empty_grey);
        iv_star_4.setImageResource(R.drawable.icon_star_empty_grey);
        iv_star_5.setImageResource(R.drawable.icon_star_empty_grey);

        // Only 1 to 5 fill icons. Zero, negatives or values above 5 match no case and leave every
        // star grey; for example a star value of 7 shows five grey icons.
        switch (num) {
            case 1:
                iv_star_1.setImageResource(R.drawable.icon_star_fill);
                break;
            case 2:
                iv_star_1.setImageResource(R.drawable.icon_star_fill);
                iv_star_2.setImageResource(R.drawable.icon_star_fill);
                break;
            case 3:
                iv_star_1.setImageResource(R.drawable.icon_star_fill);
                iv_star_2.setImageResource(R.drawable.icon_star_fill);
                iv_star_3.setImageResource(R.drawable.icon_star_fill);
                break;
            case 4:
                iv_star_1.setImageResource(R.drawable.icon_star_fill);
                iv_star_2.setImageResource(R.drawable.icon_star_fill);
                iv_star_3.setImageResource(R.drawable.icon_star_fill);
                iv_star_4.setImageResource(R.drawable.icon_star_fill);
                break;
            case 5:
                iv_star_1.setImageResource(R.drawable.icon_star_fill);
                iv_star_2.setImageResource(R.drawable.icon_star_fill);
                iv_star_3.setImageResource(R.drawable.icon_star_fill);
                iv_star_4.setImageResource(R.drawable.icon_star_fill);
                iv_star_5.setImageResource(R.drawable.icon_star_fill);
                break;
        }
    }
}
