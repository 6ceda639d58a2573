/*
 * Lists the user's evaluations from the server and lets the user pin, unpin, delete, sort or
 * filter them. The activity registers with EventManager. Event 200 opens a more-actions panel for
 * one evaluation and stores its id and pin state, and event 201 sorts or filters the cached list.
 * requestEvaluates replaces mEvaluates and the pager JSON, then hands both to the adapter on the
 * UI thread; each successful delete, unpin or VIP-state pin refreshes the list again. onResume
 * also refreshes VIP state into the shared UserDetails, which the pin flow reads to choose between
 * a plain toast and an offer to buy membership.
 */
package com.selmetia.selmetia.ui.activity;

import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Evaluate;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.ui.adapter.EvaluateAdapter;
import com.selmetia.selmetia.util.EvaluateSortUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements IEventHandler {
    private LinearLayout llDoMore;
    /**
     * Id of the evaluation picked by the last event 200; the pin and delete requests send it as
     * evaluation_id.
     */
    private int evaluationId;
    private List<Evaluate> mEvaluates = new ArrayList<>();
    private EvaluateAdapter mAdapter;
    private View viewTransparent;
    /**
     * Sort or filter mode from the last event 201, read by sortEcaluate.
     */
    private int select;
    /**
     * Pin state of the picked evaluation, taken from the event's isIndex: 0 means not pinned, and
     * any other value is treated as pinned by the panel label.
     */
    private int isTop;
    private Comparator<Evaluate> comparator;
    /**
     * Holds the filtered subset for modes 4 and 5, so mEvaluates keeps the full list for later
     * sorts and refreshes.
     */
    private List<Evaluate> evaluatesTemp = new ArrayList<>();
    /**
     * Pager JSON from the last successful list response, or null before one parses. The adapter
     * receives it, and the pin flow reads set_evaluation_index_count from it.
     */
    private JSONObject object;
    private TextView tvDelete;
    private TextView tvTop;

    public static void start(Context context) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sends the read request once per creation; its response is ignored.
        NetworkUtil.post("https://api.webapp.example/api/p/userEvaluation/read", new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
            }
        });
        // Registered under TAG so handleEvent receives events 200 and 201; onDestroy unregisters
        // the same key.
        EventManager.getInstance().register(TAG, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the list each time the screen returns. notifyDataSetChanged only redraws the
        // current data until the asynchronous response arrives, and it relies on initWidget having
        // created mAdapter.
        requestEvaluates();
        mAdapter.notifyDataSetChanged();
        loadUserDetails();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initWidget() {
        tvDelete = (TextView) findById(R.id.tv_delete);
        tvTop = (TextView) findById(R.id.tv_top);
        setOnClick(R.id.img_btn_close);
        setOnClick(R.id.tv_top);
        setOnClick(R.id.tv_delete);
        setOnClick(R.id.tv_cancel);
        setOnClick(R.id.tv_sort);
        llDoMore = (LinearLayout) findById(R.id.ll_do_more);
        viewTransparent = findById(R.id.view_transparent);
        setOnClick(R.id.view_transparent);
        // object may still be null here; requestEvaluates later passes the parsed pager through
        // setData.
        mAdapter = new EvaluateAdapter(this, mEvaluates, object);
        RecyclerView rvEvaluates = (RecyclerView) findById(R.id.rv_evaluate);
        rvEvaluates.setAdapter(mAdapter);
        rvEvaluates.setLayoutManager(new LinearLayoutManager(this));
        requestEvaluates();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_close:
                finish();
                break;
            case R.id.tv_top:
                // A pinned evaluation asks to unpin with 0, and any other state asks to pin with
                // 1.
                if (isTop == 1) {
                    orderEvaluationGetTop(0);
                } else {
                    orderEvaluationGetTop(1);
                }
                llDoMore.setVisibility(View.GONE);
                viewTransparent.setVisibility(View.GONE);
                break;
            case R.id.tv_delete:
                // The panel hides as soon as the dialog opens; the delete request is sent only if
                // the user confirms.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提醒");
                dialog.setMessage("删除评价将不可找回，确认删除评价？")
                        .setNegativeButton("取消", null);
                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> args = new HashMap<String, String>();
                        args.put("evaluation_id", "" + evaluationId);
                        NetworkUtil.post("https://api.webapp.example/api/p/userEvaluation/del", args, new NetworkCallBack<Result<Object>>() {
                            @Override
                            public void onSuccess(Result<Object> result) {
                                // Success needs both a success result and datas printing as
                                // "true"; any other reply shows datas as a toast.
                                if (result.isSuccess() && result.datas.toString().equals("true")) {
                                    // The toast and refresh are posted to the UI thread because
                                    // they touch views from the network callback.
                                    EvaluateActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show("删除评论成功");
                                            requestEvaluates();
                                        }
                                    });
                                } else {
                                    ToastUtil.show(result.datas.toString());
                                }
                            }
                        });
                    }
                });
                dialog.show();
                llDoMore.setVisibility(View.GONE);
                viewTransparent.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                llDoMore.setVisibility(View.GONE);
                viewTransparent.setVisibility(View.GONE);
                break;
            case R.id.view_transparent:
                llDoMore.setVisibility(View.GONE);
                viewTransparent.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Confirms, then sends a pin (isTop 1) or unpin (isTop 0) request for evaluationId; the
     * parameter shadows the field of the same name. After a successful pin, VIP users get a toast
     * and non-VIP users get a dialog with their remaining free uses and a membership link. With
     * isV neither 0 nor 1, a successful pin shows nothing and doesn't refresh the list.
     */
    private void orderEvaluationGetTop(final int isTop) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提醒").setCancelable(true);
        // Any other isTop value gets no message and no negative button.
        if (isTop == 0) {
            dialog.setMessage("是否取消置顶？");
            dialog.setNegativeButton("取消", null);
        } else if (isTop == 1) {
            dialog.setMessage("置顶后，评价将优先显示，确认置顶评价？");
            dialog.setNegativeButton("取消", null);
        }
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, String> args = new HashMap<>();
                args.put("evaluation_id", "" + evaluationId);
                args.put("isIndex", "" + isTop);
                NetworkUtil.post("https://api.webapp.example/api/p/userEvaluation/setIndex", args, new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        if (result.isSuccess() && result.datas.toString().equals("true")) {
                            EvaluateActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isTop == 1) {
                                        if (MyApplication.getUserDetails().isV == 1) {
                                            ToastUtil.show("评论置顶成功");
                                            requestEvaluates();
                                        } else if (MyApplication.getUserDetails().isV == 0) {
                                            AlertDialog.Builder args = new AlertDialog.Builder(EvaluateActivity.this);
                                            args.setTitle("提醒");
                                            // Remaining uses are the pager's
                                            // set_evaluation_index_count minus one, read from the
                                            // list fetched before this pin, so a count of 3 shows
                                            // 2.
                                            args.setMessage("置顶成功！您还可以免费使用" + (object.optInt("set_evaluation_index_count") - 1) + "次，开通会员可无限次使用，是否开通会员？").setCancelable(true);
                                            args.setNegativeButton("取消", null);
                                            args.setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    StringBuilder sb = new StringBuilder();
                                                    sb.append("https://inner.webapp.example").append("/vip/v2/center?")
                                                            .append(MyApplication.getWebUrlEnd());
                                                    MyVipActivity.start(EvaluateActivity.this, sb.toString(), 0);
                                                }
                                            });
                                            requestEvaluates();
                                            dialog.dismiss();
                                            args.show();
                                        }
                                    } else {
                                        ToastUtil.show("取消置顶成功");
                                        requestEvaluates();
                                    }
                                }
                            });
                        } else {
                            // Falls back to the default network message when the server sends
                            // none.
                            final String msg = result.message != null ? result.message : NetworkUtil.DEFAULT_NET_ERROR_MSG;
                            EvaluateActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed unpin just shows msg. A failed pin always shows the
                                    // free uses as exhausted with a membership offer, whatever the
                                    // server message said.
                                    if (isTop != 1) {
                                        ToastUtil.show(msg);
                                        return;
                                    }
                                    AlertDialog.Builder args = new AlertDialog.Builder(EvaluateActivity.this);
                                    args.setTitle("提醒");
                                    args.setMessage("置顶次数已用完，开通会员可无限次使用，是否开通会员？").setCancelable(true);
                                    args.setNegativeButton("取消", null);
                                    args.setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            StringBuilder sb = new StringBuilder();
                                            sb.append("https://inner.webapp.example").append("/vip/v2/center?")
                                                    .append(MyApplication.getWebUrlEnd());
                                            MyVipActivity.start(EvaluateActivity.this, sb.toString(), 0);
                                        }
                                    });
                                    dialog.dismiss();
                                    args.show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String json) {
                        // Shows a bare "error" toast, then leaves the rest to the default callback
                        // handling.
                        ToastUtil.show("error");
                        super.onError(json);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Asks the server for VIP state only when MyApplication.getUserDetails() returns a non-null
     * object. On success it writes is_vip and vip_end_date into that object and then passes them
     * through the setters of the object MyApplication returns. If parsing throws, the earlier
     * values are written back unchanged.
     */
    private void loadUserDetails() {
        final UserDetails userDetails = MyApplication.getUserDetails();
        if (userDetails != null) {
            NetworkUtil.post("https://api.webapp.example/api/p/user/isVIP",
                    new NetworkCallBack<Result<Object>>() {
                        @Override
                        public void onSuccess(Result<Object> result) {
                            if (result.isSuccess()) {
                                try {
                                    // Parses result.toString() as JSON and reads is_vip and
                                    // vip_end_date from its datas object; a missing key gives 0 or
                                    // an empty string.
                                    userDetails.isV = new JSONObject(result.toString()).optJSONObject("datas").optInt("is_vip");
                                    userDetails.vipEndDate = new JSONObject(result.toString()).optJSONObject("datas").optString("vip_end_date");
                                } catch (JSONException e) {
                                    DebugUtil.log(e);
                                }
                                MyApplication.getUserDetails().setIsVip(userDetails.isV);
                                MyApplication.getUserDetails().setVipEndDate(userDetails.vipEndDate);
                            }
                        }
                    });
        }
    }


    /**
     * Requests the list with sequence_type 1. Nothing is sent without user details, and a failed
     * response leaves the current list and pager in place.
     */
    private void requestEvaluates() {
        UserDetails mDetails = MyApplication.getUserDetails();
        if (mDetails != null) {
            Map<String, String> args = new HashMap<String, String>();
            args.put("sequence_type", "1");
            NetworkUtil.post("https://api.webapp.example/api/p/userEvaluation/list", args, new NetworkCallBack<Result<List<Evaluate>>>() {
                @Override
                public void onSuccess(Result<List<Evaluate>> result) {
                    if (result.isSuccess()) {
                        // Clears and refills the same list object the adapter was built with, so
                        // earlier sorting or filtering is lost and the server order returns.
                        mEvaluates.clear();
                        mEvaluates.addAll(result.datas);
                        try {
                            // The pager is parsed from result.toString(); if that throws, object
                            // keeps its previous value.
                            object = new JSONObject(result.toString()).optJSONObject("pager");
                        } catch (JSONException e) {
                            DebugUtil.log(e);
                        }
                        EvaluateActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter is null-checked because the response may arrive
                                // before initWidget has created it.
                                if (mAdapter != null) {
                                    mAdapter.setData(mEvaluates, object);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public boolean handleEvent(int code, Bundle bundle) {
        boolean flag;
        switch (code) {
            // 评价的更多操作
            case 200:
                flag = true;
                // The bundle carries the tapped evaluation's id and isIndex; isIndex 0 labels the
                // button "置顶" and any other value labels it "取消置顶".
                evaluationId = bundle.getInt("id");
                isTop = bundle.getInt("isIndex");
                if (isTop == 0) {
                    tvTop.setText("置顶");
                } else {
                    tvTop.setText("取消置顶");
                }

                // The transparent overlay shows with the panel, so a tap outside it hides both
                // through onClick.
                llDoMore.setVisibility(View.VISIBLE);
                viewTransparent.setVisibility(View.VISIBLE);
                break;
            // 评价排序
            case 201:
                flag = true;
                select = bundle.getInt("select");
                sortEcaluate();
                break;
            default:
                flag = false;
                break;
        }
        // Returns true only for codes 200 and 201, which this screen handles.
        return flag;
    }

    /**
     * Modes 1 to 3 sort mEvaluates in place with EvaluateSortUtil, passing the mode as its
     * argument. Mode 4 shows only evaluations with an orderId and mode 5 only those without one,
     * copied into evaluatesTemp while mEvaluates stays whole. For example, [A with orderId "x", B
     * with null] shows [A] in mode 4 and [B] in mode 5. Any other mode changes nothing.
     */
    private void sortEcaluate() {
        switch (select) {
            case 1:
                comparator = new EvaluateSortUtil(1);
                Collections.sort(mEvaluates, comparator);
                mAdapter.setData(mEvaluates, object);
                break;
            case 2:
                comparator = new EvaluateSortUtil(2);
                Collections.sort(mEvaluates, comparator);
                mAdapter.setData(mEvaluates, object);
                break;
            case 3:
                comparator = new EvaluateSortUtil(3);
                Collections.sort(mEvaluates, comparator);
                mAdapter.setData(mEvaluates, object);
                break;
            case 4:
                // Cleared first so a repeated filter doesn't stack items from the previous one.
                evaluatesTemp.clear();
                for (int i = 0; i < mEvaluates.size(); i++) {
                    if (mEvaluates.get(i).orderId != null) {
                        evaluatesTemp.add(mEvaluates.get(i));
                    }
                }
                mAdapter.setData(evaluatesTemp, object);
                break;
            case 5:
                evaluatesTemp.clear();
                for (int i = 0; i < mEvaluates.size(); i++) {
                    if (mEvaluates.get(i).orderId == null) {
                        evaluatesTemp.add(mEvaluates.get(i));
                    }
                }
                mAdapter.setData(evaluatesTemp, object);
                break;
        }
    }
}
