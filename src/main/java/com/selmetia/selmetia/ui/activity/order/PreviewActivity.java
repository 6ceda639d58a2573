/*
 * Shows a swipeable full-screen pager of images described by a JSON array, with an "n/total"
 * counter and the current item's file_name. start passes the array as a string extra, because an
 * Intent cannot carry a JSONArray. initWidget parses the string back, feeds it to ImageAdapter and
 * opens at the requested position. A page listener keeps the counter and file name in step as the
 * user swipes. Any exception during setup is only logged, which can leave the screen partly set
 * up.
 */
package com.selmetia.selmetia.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.ui.activity.order.adapter.ImageAdapter;
import com.selmetia.selmetia.utils.DebugUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviewActivity extends BaseActivity implements View.OnClickListener{
    PhotoViewPager pager;
    ImageAdapter imageAdapter;
    JSONArray array = null;
    JSONObject object;
    int position;
    TextView tv_filename,tv_current_num;

    /**
     * position is zero-based. array must be non-null, because toString is called on it.
     */
    public static void start(Context context, JSONArray array, int position) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("array",array.toString());
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_preview;
    }

    @Override
    protected void initWidget() {
        try {
            tv_current_num = (TextView) findById(R.id.tv_current_num);
            tv_filename = (TextView) findById(R.id.tv_filename);
            // Rebuilds the JSONArray from the string written by start. A missing or malformed
            // extra throws, and the catch below only logs it.
            array=new JSONArray(getIntent().getStringExtra("array"));
            imageAdapter = new ImageAdapter(array, this);
            pager = (PhotoViewPager) findViewById(R.id.my_pager);
            pager.setAdapter(imageAdapter);
            position = getIntent().getIntExtra("position",0);
            pager.setCurrentItem(position);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The counter is one-based: position 0 of a 3-item array shows "1/3".
                    tv_current_num.setText((position + 1) + "/" + array.length());
                    // optString yields an empty string for a missing key, so an item without
                    // "file_name" clears the label.
                    if (array.optJSONObject(position).optString("file_name") != null) {
                        tv_filename.setText(array.optJSONObject(position).optString("file_name"));
                    } else {
                        tv_filename.setText("");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The listener only fires on later page changes, so the counter and name for the
            // starting page are set here by hand.
            tv_current_num.setText((position + 1) + "/" + array.length());
            if (array.optJSONObject(position).optString("file_name") != null) {
                tv_filename.setText(array.optJSONObject(position).optString("file_name"));
            } else {
                tv_filename.setText("");
            }
            setOnClick(R.id.iv_close);
        }catch (Exception e){
            DebugUtil.log(e);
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

}
