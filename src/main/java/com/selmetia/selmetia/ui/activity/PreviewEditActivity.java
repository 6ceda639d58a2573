/*
 * Shows a swipeable full-screen gallery of image URLs passed in the intent, with a "current/total"
 * counter and a close button. When opened as editable, an edit button sends the user's stored
 * cover URLs to SortingCoverActivity under request code 63. The reordered list that comes back is
 * posted to the user-modify endpoint. The user details are then fetched again, and both the shared
 * user object and the gallery are rebuilt from the server's covers.
 */
package com.selmetia.selmetia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.api2.bean.ImageMeta;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.Cover;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.main.workbench.user.SortingCoverActivity;
import com.selmetia.selmetia.ui.activity.order.PhotoViewPager;
import com.selmetia.selmetia.ui.adapter.ImageCoverAdapter;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewEditActivity extends BaseActivity implements
        View.OnClickListener {


    /**
     * Opens the gallery read-only, without the edit button.
     */
    public static void start(Context context, ArrayList<String> pics, int iPos) {
        start(context, pics, iPos, false);
    }

    /**
     * iPos is the zero-based index of the image to show first; the list and index are read back in
     * initWidget.
     */
    public static void start(Context context, ArrayList<String> pics, int iPos, boolean editable) {
        Intent intent = new Intent(context, PreviewEditActivity.class);
        intent.putExtra("list", pics);
        // 图片列表
        intent.putExtra("position", iPos);
        // 传用户点击的哪张图片的位置值
        intent.putExtra("editable", editable);
        context.startActivity(intent);
    }

    ImageCoverAdapter imageAdapter;
    int position;
    /**
     * Backs the pager adapter and the counter. After an edit, the refresh clears and refills this
     * same list before notifying the adapter.
     */
    List<String> list = new ArrayList<>();
    TextView tv_current_num;
    PhotoViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_edit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {


            switch (requestCode) {

                // 63 matches the request code that the edit button passes to
                // SortingCoverActivity.start, and only a RESULT_OK reply reaches this point.
                case 63:
                    if (data != null) {

                        ArrayList<String> newList = data.getStringArrayListExtra("Result");
                        // Each URL is wrapped in a Cover, so Gson writes the body as an object
                        // whose covers field is an array of cover objects, in the order the sorter
                        // returned.
                        ArrayList<Cover> covers = new ArrayList<Cover>();
                        for (String url :
                                newList) {
                            covers.add(new Cover(url));
                        }

                        Map<String, Object> params = new HashMap<>();
                        params.put("covers", covers);
                        NetworkUtil.post("https://api.photoapp.example/api/p/user/modify", new Gson().toJson(params), new NetworkCallBack<Result<Object>>() {
                            @Override
                            public void onSuccess(Result<Object> result) {
                                // The modify response body is not used. The freshly fetched user
                                // details supply the new cover list, so the gallery shows what the
                                // server stored.
                                API.ask(User.class).details().enqueue(new API.CallBack<User.Details>() {
                                    @Override
                                    public void onSuccess(boolean isCache, User.Details object) throws Exception {

                                        // The shared user object is updated first, so a later edit
                                        // starts from the saved order.
                                        PBApplication.user().covers = object.covers;
                                        list.clear();
                                        for (ImageMeta temp_cover : object.covers) {
                                            list.add(temp_cover.url);
                                        }
                                        imageAdapter.notifyDataSetChanged();
                                        // If the server returns no covers the gallery closes.
                                        // Otherwise it jumps without animation to the first image
                                        // and resets the counter, for example to "1/4".
                                        if (list.isEmpty()) {
                                            finish();
                                        } else {
                                            pager.setCurrentItem(0, false);
                                            tv_current_num.setText("1/" + list.size());
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                            }

                            @Override
                            public void onError(String error) {
                                super.onError(error);
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    protected void initWidget() {

        View tv_edit = findById(R.id.tv_edit);
        // The edit button appears only when start was called with editable true. It sorts the
        // user's stored covers, not the list shown here.
        if (getIntent().getBooleanExtra("editable", false)) {
            tv_edit.setVisibility(View.VISIBLE);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imageList = new ArrayList<>();
                    for (ImageMeta covers_temp : PBApplication.user().covers) {
                        imageList.add(covers_temp.url);
                    }
                    SortingCoverActivity.start(PreviewEditActivity.this, imageList, 63);
                }
            });
        }

        // Any exception during setup, such as a missing list extra, is logged and skips the
        // remaining steps, including hooking up the close button.
        try {
            tv_current_num = (TextView) findById(R.id.tv_current_num);

            list.addAll(getIntent().getStringArrayListExtra("list"));
            imageAdapter = new ImageCoverAdapter(list, this);
            pager = (PhotoViewPager) findViewById(R.id.my_pager);
            pager.setAdapter(imageAdapter);
            position = getIntent().getIntExtra("position", 0);
            pager.setCurrentItem(position);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int pos) {
                    // The pager index is zero-based, so the third page of five reads "3/5".
                    tv_current_num.setText((pos + 1) + "/" + list.size()); // 显示当前第几张图片
                }

                @Override
                public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The page listener was added after setCurrentItem, so it did not see the starting
            // page; the counter is set for it here.
            tv_current_num.setText((position + 1) + "/" + list.size());

            setOnClick(R.id.iv_close);

        } catch (Exception e) {
            DebugUtil.log(e);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        }

    }

}
