/*
 * Shows an order's customer as a dialog card: name, phone, location and delivery address, plus
 * either the remarks or the first special date. Empty fields get a grey "未填写" placeholder. The
 * card also decides whether a bind or unbind button appears, from the order's is_binding, its
 * state code and its schedule state. Unbind posts to the server and, on success, asks the host
 * OrderDetailActivity to reload. Bind shares a WeChat OAuth link with the customer instead of
 * calling the server. Edit maps the customer JSON onto Customer.CustomerBean and opens the
 * customer edit screen.
 */
package com.selmetia.selmetia.ui.activity.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.Customer;
import com.selmetia.selmetia.common.BaseDialogFragment;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.main.workbench.customer.CustomerDetailEditActivity;
import com.selmetia.selmetia.main.workbench.order.OrderDetailActivity;
import com.selmetia.selmetia.manager.DialogManager;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.ObjectUtils;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCardFragment extends BaseDialogFragment {

    /**
     * Order state code from newInstance. Together with isBinding and scheduleOrderState it decides
     * the bind button.
     */
    private int state;
    /**
     * Order JSON read for "customer", "is_binding", "id", "customerInfo", "series_name" and
     * "photographer".
     */
    private JSONObject infoObj;
    private JSONObject customerDetails;
    /**
     * 1 means bound and 0 means not bound. Other values leave the button as the layout defines it.
     */
    private int isBinding;
    private int orderId;
    /**
     * Bind/unbind button. A local textView in initWidget shadows this field, hence the explicit
     * this.textView.
     */
    private TextView textView;
    private int scheduleOrderState;
    private UMShareAPI mUMShareAPI;

    /**
     * Values go straight into fields. initWidget reads infoObj's "customer" first, so infoObj must
     * be non-null.
     */
    public static UserCardFragment newInstance(int stateCode, int scheduleOrderState, JSONObject infoObj) {
        UserCardFragment fragment = new UserCardFragment();
        fragment.state = stateCode;
        fragment.infoObj = infoObj;
        fragment.scheduleOrderState = scheduleOrderState;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Drops the dialog title bar so only the card layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.window_user_card;
    }

    @Override
    protected void initWidget() {
        TextView tvEdit=(TextView)findById(R.id.tv_edit);
        IconFontUtil.font2Icon(getActivity(),tvEdit);
        // Without a "customer" object all detail labels keep their layout defaults, but the button
        // logic below still runs.
        customerDetails = infoObj.optJSONObject("customer");
        if (customerDetails != null) {
            TextView textView = (TextView) findById(R.id.tv_name);
            String temp = customerDetails.optString("name");

            // optString returns "" for a missing key, so missing and empty names both show the
            // grey placeholder.
            if (temp.equals("")) {
                textView.setText("未填写");
                textView.setTextColor(getResources().getColor(R.color.textGrey));
            } else {
                textView.setText(temp);
            }

            textView = (TextView) findById(R.id.tv_phone);
            temp = customerDetails.optString("phone");
            final TextView iv = (TextView) findById(R.id.iv_phone);

            if (temp.equals("")) {
                textView.setText("未填写");
                textView.setTextColor(getResources().getColor(R.color.textGrey));
                iv.setTextColor(getResources().getColor(R.color.textGrey));
            } else {
                textView.setText(temp);
                // Final copy for the listeners, since temp is reassigned for the next fields.
                final String finalTemp = temp;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the phone icon and the number close the card first, then open the
                        // dial dialog for that number.
                        dismiss();
                        DialogManager.showDialDialog(getActivity(), finalTemp);
                    }
                });

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        DialogManager.showDialDialog(getActivity(), finalTemp);
                    }
                });
            }

            textView = (TextView) findById(R.id.tv_location);
            temp = customerDetails.optString("location");

            if (temp.equals("")) {
                textView.setText("未填写");
                textView.setTextColor(getResources().getColor(R.color.textGrey));
            } else {
                textView.setText(temp);
            }

            textView = (TextView) findById(R.id.tv_address);
            temp = customerDetails.optString("delivery_address");

            if (temp.equals("")) {
                textView.setText("未填写");
                textView.setTextColor(getResources().getColor(R.color.textGrey));
            } else {
                textView.setText(temp);
            }

            textView = (TextView) findById(R.id.tv_remark);
            String remarks = customerDetails.optString("remarks");

            DebugUtil.log("UserCardFragment#initWidget @ %s", remarks);

            // Remarks take priority. Only empty remarks fall back to the first special date, shown
            // as name, then 公历 for date_type 0 or 农历 otherwise, then the date. A "Birthday" on
            // March 5 of type 0 shows "Birthday 公历03月05日".
            if (!TextUtils.isEmpty(remarks)) {
                textView.setText(remarks);
            } else {
                JSONArray tb_customer_special_dates = customerDetails.optJSONArray("tb_customer_special_dates");
                // Only index 0 is used. Empty remarks with a missing or empty array leave the
                // label at its layout default.
                if (tb_customer_special_dates != null && tb_customer_special_dates.length() > 0) {
                    try {
                        JSONObject specialDate = tb_customer_special_dates.getJSONObject(0);
                        String name = specialDate.optString("date_name");
                        String dateText = DateFormat.format("MM月dd日", CalendarUtil.parse(specialDate.optString("date_time"))).toString();
                        textView.setText(name + " " + (specialDate.optInt("date_type") == 0 ? "公历" : "农历") + dateText);
                    } catch (Exception e) {
                        textView.setText("未填写");
                        textView.setTextColor(getResources().getColor(R.color.textGrey));
                    }

                }
            }
        }
        this.textView = (TextView) findById(R.id.btn_unbind);

        if (infoObj != null) {
            isBinding = infoObj.optInt("is_binding");
        } else {
            isBinding = 0;
        }

        // The button shows for state 3002 only when scheduleOrderState is 11. It always shows for
        // 3003–3005, 3007, 3008, 3010 and 3011, and is hidden for other states. isBinding only
        // picks the label.
        if (isBinding == 1) {
            switch (state) {
                case 3002:
                    // In the bound branch, 3002 with another schedule state leaves visibility
                    // untouched instead of hiding it.
                    if (scheduleOrderState == 11) {
                        this.textView.setVisibility(View.VISIBLE);
                        this.textView.setText("解绑");
                    }
                    break;
                case 3003:
                case 3004:
                case 3005:
                case 3007:
                case 3008:
                case 3010:
                case 3011:
                    this.textView.setVisibility(View.VISIBLE);
                    this.textView.setText("解绑");
                    break;
                default:
                    this.textView.setVisibility(View.GONE);
                    break;
            }
        } else if (isBinding == 0) {
            switch (state) {
                case 3002:
                    if (scheduleOrderState == 11) {
                        this.textView.setVisibility(View.VISIBLE);
                        this.textView.setText("绑定");
                    } else {
                        this.textView.setVisibility(View.GONE);
                    }
                    break;
                case 3003:
                case 3004:
                case 3005:
                case 3007:
                case 3008:
                case 3010:
                case 3011:
                    this.textView.setVisibility(View.VISIBLE);
                    this.textView.setText("绑定");
                    break;
                default:
                    this.textView.setVisibility(View.GONE);
                    break;
            }
        }

        setOnClick(R.id.btn_unbind);
        setOnClick(R.id.tv_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                Gson gson=new Gson();
                // Needs customerDetails non-null. Gson maps the customer JSON onto CustomerBean
                // field by field.
                Customer.CustomerBean customer= gson.fromJson(customerDetails.toString(),Customer.CustomerBean.class);
                CustomerDetailEditActivity.startForUpdate(getActivity(),ObjectUtils.inflaterNullField(customer));
                dismiss();
                break;
            case R.id.btn_unbind:
                if (isBinding == 1) {
                    // The name for the confirmation comes from "customerInfo", not from the
                    // "customer" object shown on the card.
                    String name = infoObj.optJSONObject("customerInfo").optString("name");
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("提示");
                    dialog.setMessage("解绑后，" + name + "将无法收到订单的最新通知，是否确认解绑?");
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The order id is read when the user confirms and is sent as the
                            // string form field order_id.
                            orderId = infoObj.optInt("id");
                            Map<String, String> args = new HashMap<>();
                            args.put("order_id", orderId + "");
                            NetworkUtil.post("https://api.studio-app.example/api/p/order/unbind", args, new NetworkCallBack<Result<Object>>() {
                                @Override
                                public void onSuccess(Result<Object> result) {
                                    if (result.isSuccess()) {
                                        ToastUtil.show("解绑成功");
                                        dismiss();
                                        // The host activity must be OrderDetailActivity for this
                                        // cast. It is then asked to reload the order details.
                                        OrderDetailActivity activity = (OrderDetailActivity) getActivity();
                                        activity.getOrderDetails(infoObj);
                                    } else {
                                        ToastUtil.show("解绑失败");
                                    }
                                }

                                @Override
                                public void onFailure(String errMsg) {
                                    // Failure and error both only show a toast, and the card stays
                                    // open.
                                    ToastUtil.show("解绑失败");
                                }

                                @Override
                                public void onError(String json) {
                                    ToastUtil.show("解绑失败");
                                }
                            });
                        }
                    });
                    dialog.show();
                } else if (isBinding == 0) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("提示");
                    dialog.setMessage("为保护客户隐私，绑定后将仅有该客户的微信能打开订单,是否继续？");
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Binding is not a direct request: confirming shares a WeChat link,
                            // and the binding depends on the customer opening it.
                            socialShare(SHARE_MEDIA.WEIXIN, infoObj);
                        }
                    }).show();
                }
                break;
        }
    }

    private void socialShare(SHARE_MEDIA platform, JSONObject object) {
        SocialShareManager.getInstance();
        // Fetched again on each share from the current activity.
        mUMShareAPI = UMShareAPI.get(getActivity());
        String url;
        // WeChat OAuth authorize link with scope snsapi_userinfo. The order id is appended as the
        // last path segment of redirect_uri, e.g. id 57 ends it with bindWxCustomer/57.
        url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https://customer.studio-app.example/order/bindWxCustomer/"
                + object.optInt("id")
                + "&response_type=code&scope=snsapi_userinfo&state=1#wechat_redirect";
        // The title is series_name and the description names the photographer, so "photographer"
        // must be present in the order JSON.
        ShareDialog.share(getActivity(), platform, object.optString("series_name"), "来自" + object.optJSONObject("photographer").optString("user_name") + "的拍摄订单", new UMImage(getActivity(), R.drawable.icon_logo_white), url);
    }
}
