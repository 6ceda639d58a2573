/*
 * Edits one existing work, received as JSON in the launching intent, by showing ModifyWorkFragment
 * and reacting to codes on the shared event bus. Code 110 swaps in the privacy picker, while codes
 * 111, 115 and 117 update the privacy type, category or creation date. Each update first changes
 * the local work and then posts the changed field with the work id to the same modify endpoint. On
 * success it broadcasts 172, 171 or 175 so other screens can refresh. The handler is registered
 * under TAG in onCreate and removed in onDestroy, so events reach it only while the activity
 * exists.
 */
package com.selmetia.selmetia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.WorkDetails;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.ui.activity.creatework.PrivacyFragment;
import com.selmetia.selmetia.ui.fragment.ModifyWorkFragment;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改隐私
 */

public class ModifyWorkActivity extends BaseActivity implements IEventHandler {

    private static final String TITLE = "修改隐私";

    /**
     * The work must be passed as a JSON string that Gson can map to WorkDetails.
     */
    public static void start(Context context, String work) {
        Intent intent = new Intent(context, ModifyWorkActivity.class);
        intent.putExtra("Work", work);
        context.startActivity(intent);
    }

    private FrameLayout fragmentContainer;

    private ModifyWorkFragment mModifyWorkFragment;
    private PrivacyFragment mPrivacyFragment;

    /**
     * Holds the work being edited; handleEvent writes the new field values into it before each
     * request.
     */
    private WorkDetails mWork;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under TAG; onDestroy removes it by the same key, so TAG must stay the same
        // for both calls.
        EventManager.getInstance().register(TAG, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(TAG);
    }

    @Override
    protected void getIntentData(@Nullable Intent intent) {
        // Gson returns null for a missing extra, so a missing work takes the error path below.
        if (intent != null) {
            String work = intent.getStringExtra("Work");
            mWork = new Gson().fromJson(work, WorkDetails.class);
            // A null work shows an error toast and closes the screen.
            if (mWork == null) {
                ToastUtil.show("数据错误");
                finish();
            }
        }
    }

    private TextView tvCategory;
    private TextView tvPrivacy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_work;
    }

    @Override
    protected void initWidget() {
        fragmentContainer = (FrameLayout) findById(R.id.fragment_container);

        showModifyWorkFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
        }
    }

    private void showModifyWorkFragment() {
        // The work is turned back into JSON because the fragment receives it as a string argument.
        mModifyWorkFragment = ModifyWorkFragment.newInstance(new Gson().toJson(mWork));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added rather than replaced and kept off the back stack, so pressing back from this first
        // fragment leaves the activity.
        transaction.add(fragmentContainer.getId(), mModifyWorkFragment);
        transaction.commit();
    }

    private void showPrivacy() {
        mPrivacyFragment = null;
        mPrivacyFragment = PrivacyFragment.getInstance(mWork.userSetCategory);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four animations cover entering, leaving and the reverse pair used when the back
        // stack is popped.
        transaction.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(fragmentContainer.getId(), mPrivacyFragment);
        // Putting the replacement on the back stack lets back return from the privacy picker to
        // the edit fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 请求修改作品分类
     */
    private void requestModifyCategory(final int workId, final int categoryId) {
        // Posts {"id":workId,"cid":categoryId}; the other requests use the same endpoint with a
        // different field.
        Map<String, Object> args = new HashMap<>();
        args.put("id", workId);
        args.put("cid", categoryId);
        NetworkUtil.post("https://api.photo-album.example/api/p/user/work/modify/v2", new Gson().toJson(args), new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        // On success, listeners get code 171 with WorkId and CategoryId; on
                        // failure only a toast is shown, and mWork keeps the value set in
                        // handleEvent.
                        if (result.isSuccess()) {
                            ToastUtil.show("修改成功");
                            Bundle args = new Bundle();
                            args.putInt("WorkId", workId);
                            args.putInt("CategoryId", categoryId);
                            EventManager.getInstance().post(171, args);
                        } else {
                            ToastUtil.show("网络不给力");
                        }
                    }
                }
        );

    }

    /**
     * 请求修改作品隐私
     */
    private void requestModifyPrivacy(final int workId, final int privacyType) {
        // Same request shape, but sending the privacy type as "user_set_category".
        Map<String, Object> args = new HashMap<>();
        args.put("id", workId);
        args.put("user_set_category", privacyType);
        NetworkUtil.post("https://api.photo-album.example/api/p/user/work/modify/v2", new Gson().toJson(args), new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        if (result.isSuccess()) {
                            ToastUtil.show("修改成功");
                            Bundle args = new Bundle();
                            args.putInt("WorkId", workId);
                            args.putInt("PrivacyType", privacyType);
                            // Event 172 tells listeners which work now has which privacy type.
                            EventManager.getInstance().post(172, args);
                        } else {
                            ToastUtil.show("网络不给力");
                        }
                    }
                }
        );
    }

    /**
     * 请求修改作品日期
     */
    private void requestModifyPrivacy(final int workId, final String createAt) {
        // Parses in the device's default time zone, so the sent time is the milliseconds of local
        // midnight on that day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(createAt);
        } catch (ParseException e) {
            DebugUtil.log(e);
            // An unparseable date is only logged; no request is sent and no event is posted.
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("id", workId);
        // Sent as epoch milliseconds, while the event below carries the original string.
        args.put("create_time", date.getTime());
        NetworkUtil.post("https://api.photo-album.example/api/p/user/work/modify/v2", new Gson().toJson(args), new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        if (result.isSuccess()) {
                            ToastUtil.show("修改成功");
                            Bundle args = new Bundle();
                            args.putInt("WorkId", workId);
                            args.putString("createAt", createAt);
                            // Event 175 carries the date string as received, under "createAt".
                            EventManager.getInstance().post(175, args);
                        } else {
                            ToastUtil.show("网络不给力");
                        }
                    }
                }
        );
    }

    @Override
    public boolean handleEvent(int eventCode, Bundle args) {
        // Returns true for the four codes handled here and false for any other.
        boolean handled = true;
        switch (eventCode) {
            // 110 only opens the privacy picker; 111 carries the chosen privacy type back.
            case 110:
                showPrivacy();
                break;
            case 111:
                // The privacy type is stored in mWork first, so a later showPrivacy opens with the
                // new choice already selected.
                mWork.userSetCategory = args.getInt("PrivacyType");
                requestModifyPrivacy(mWork.getId(), mWork.userSetCategory);
                break;
            case 115:
                // The category code reads the "Category" key and sends it as the work's category
                // id.
                mWork.categoryId = args.getInt("Category");
                requestModifyCategory(mWork.getId(), mWork.categoryId);
                break;
            case 117:
                // The date code reads "create_at" and goes to the date overload of
                // requestModifyPrivacy because a String is passed.
                mWork.createdAt = args.getString("create_at");
                requestModifyPrivacy(mWork.getId(), mWork.createdAt);
                break;
            default:
                // Unknown codes are left unhandled and reported as such through the false return
                // value.
                handled = false;
                break;
        }
        return handled;
    }
}
