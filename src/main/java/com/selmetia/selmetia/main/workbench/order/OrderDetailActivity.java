/*
 * Shows one photography order and lets the photographer move it through its life cycle, from
 * customer confirmation and payment through shooting, photo upload, selection, retouching,
 * delivery and evaluation, or close it. An order arrives either as JSON in the launch intent,
 * which is drawn at once and then refetched, or as an id that is fetched. Each details reply
 * replaces infoObj and goes through stateConfirm, which resets the sections, stores the numeric
 * state in stateCode and sets the title, progress dots, labels and the two bottom buttons. onClick
 * branches on that same stateCode, so every button acts on the last drawn reply, and most actions
 * post to the server and then fetch the details again. Photo lists, the linked work and the
 * participators load in separate requests that fill their own sections when they return.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Order;
import com.selmetia.selmetia.api.Participator;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.constant.Config;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.entity.WorkBrief;
import com.selmetia.selmetia.entity.WorkDetails;
import com.selmetia.selmetia.main.workbench.work.WorkDetailsActivity;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;
import com.selmetia.selmetia.ui.activity.UploadImageActivity;
import com.selmetia.selmetia.ui.activity.creatework.CreateWorkActivity;
import com.selmetia.selmetia.ui.activity.order.EditOrderActivity;
import com.selmetia.selmetia.ui.activity.order.EditOrderRemarksActivity;
import com.selmetia.selmetia.ui.activity.order.SharedPrintActivity;
import com.selmetia.selmetia.ui.activity.order.UserCardFragment;
import com.selmetia.selmetia.ui.fragment.CantCheckOrderFragment;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.util.ResourceUtil;
import com.selmetia.selmetia.util.ScheduleCalendarUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.view.PBTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Launch type values read back in initWidget. Only Type_fromSchedule changes the loading path
     * there: it makes the screen fetch by id instead of drawing a passed JSON object first. Any
     * other value, including the default 0, takes the JSON path.
     */
    public static final int Type_fromAddOrderEdit = 1001; //从创建订单过来
    public static final int Type_fromSchedule = 1002; //从档期过来

    /**
     * Passes the order as its JSON text under the extra 'infoObj' and sets no 'type', so
     * initWidget reads type 0, draws this object at once and then refetches it by its 'id'.
     */
    public static void start(Context context, JSONObject infoObj) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("infoObj", infoObj.toString());
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form but also stores the launch type. Any type other than
     * Type_fromSchedule keeps initWidget on the JSON path, so the type stored here only matters
     * when it equals that value.
     */
    public static void start(Context context, JSONObject infoObj, int type) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("infoObj", infoObj.toString());
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Launches with only an order id. With type Type_fromSchedule the screen fetches the details
     * itself through getOrderDetails(int); with any other type initWidget looks for the 'infoObj'
     * extra instead.
     */
    public static void start(Context context, int id, int type) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens the screen by id from a context that may not be an activity, which Android only allows
     * with FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP closes the activities above an instance of this
     * screen already in the task, so the new intent lands on it instead of stacking another copy.
     */
    public static void startNewTask(Context context, int id) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", Type_fromSchedule);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Latest order JSON. It starts as the launch extra and is replaced by the first 'datas'
     * element of every details reply, so each action reads the order id and other fields from the
     * most recent fetch.
     */
    JSONObject infoObj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Refetches each time the screen comes back to the front, so changes made in the order editor,
     * the remark editor, the photo screens or the upload screen show up without a manual pull. It
     * is skipped while infoObj is still null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (infoObj != null) {
            getOrderDetails(infoObj);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Binds every view, then chooses how to load the order from the launch type. The views must be
     * bound before stateConfirm runs, because stateConfirm writes to them directly and would fail
     * on unbound fields.
     */
    @Override
    protected void initWidget() {
        mGroupParticipator = findById(R.id.ll_more_participator);

        setOnClick(R.id.ib_close);
        tv_title = findById(R.id.tv_title);
        tv_edit_order = findById(R.id.tv_edit_order);
        tv_gray_bottom = findById(R.id.tv_gray_bottom);
        tv_orange_bottom = findById(R.id.tv_orange_bottom);
        tv_state_top = findById(R.id.tv_state_top);
        tv_customer_name = findById(R.id.tv_customer_name);
        tv_order_number = findById(R.id.tv_order_number);
        tv_take_date = findById(R.id.tv_take_date);
        tv_create_date = findById(R.id.tv_create_date);
        tv_take_time = findById(R.id.tv_take_time);
        tv_location = findById(R.id.tv_location);
        tv_series = findById(R.id.tv_series);
        tv_price = findById(R.id.tv_price);
        tv_price_old = findById(R.id.tv_price_old);
        tv_deposit = findById(R.id.tv_deposit);
        tv_coupon_price = findById(R.id.tv_coupon_price);
        tv_remark = findById(R.id.tv_remark);
        tv_finishing_num = findById(R.id.tv_finishing_num);
        tv_order_work_name = findById(R.id.tv_order_work_name);
        tv_order_work_time = findById(R.id.tv_order_work_time);
        tv_customer_evaluate = findById(R.id.tv_customer_evaluate);
        tv_choose_num = findById(R.id.tv_choose_num);
        tv_original_num = findById(R.id.tv_original_num);
        tv_not_check_order = findById(R.id.tv_not_check_order);
        // setOnClick registers the view with onClick below and returns it, so this second
        // assignment replaces the plain lookup on the line above with the same view.
        tv_not_check_order = setOnClick(R.id.tv_not_check_order);
        // setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG alone, which also clears
        // anti-aliasing; the next line turns anti-aliasing back on for that reason.
        tv_not_check_order.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_not_check_order.getPaint().setAntiAlias(true);//抗锯齿

        iv_circle_one = findById(R.id.iv_circle_one);
        iv_circle_three = findById(R.id.iv_circle_three);
        iv_circle_four = findById(R.id.iv_circle_four);
        iv_circle_five = findById(R.id.iv_circle_five);

        setOnClick(R.id.iv_call);
        iv_info = findById(R.id.iv_info);
        iv_avatar = findById(R.id.iv_avatar);
        tv_avatar = findById(R.id.tv_avatar);

        iv_finishing_left = findById(R.id.iv_finishing_left);
        iv_finishing_center = findById(R.id.iv_finishing_center);
        iv_finishing_right = findById(R.id.iv_finishing_right);

        iv_order_work = findById(R.id.iv_order_work);

        iv_original_left = findById(R.id.iv_original_left);
        iv_original_center = findById(R.id.iv_original_center);
        iv_original_right = findById(R.id.iv_original_right);

        iv_choose_left = findById(R.id.iv_choose_left);
        iv_choose_center = findById(R.id.iv_choose_center);
        iv_choose_right = findById(R.id.iv_choose_right);

        iv_series_photo = findById(R.id.iv_series_photo);

        iv_create_work = findById(R.id.iv_create_work);

        img_edit_order = findById(R.id.img_edit_order);

        ll_detail_info = setOnClick(R.id.ll_detail_info);
        ll_coupon = findById(R.id.ll_coupon);
        ll_detail_info_content = findById(R.id.ll_detail_info_content);
        ll_finishing_photo = findById(R.id.ll_finishing_photo);
        ll_order_work = findById(R.id.ll_order_work);
        rl_none_order_work = findById(R.id.rl_none_order_work);
        ll_customer_evaluate = findById(R.id.ll_customer_evaluate);
        ll_original_photo = findById(R.id.ll_original_photo);
        ll_choose_photo = findById(R.id.ll_choose_photo);
        ll_bottom_btn = findById(R.id.ll_bottom_btn);
        ll_finish_photos = findById(R.id.ll_finish_photos);
        rl_remarks = findById(R.id.rl_remarks);

        // Starting state of the two edit controls. stateConfirm flips them for each order state:
        // tv_edit_order for the early states, the pencil icon from WaitBalance onward.
        tv_edit_order.setVisibility(View.GONE);
        img_edit_order.setVisibility(View.VISIBLE);

        // Defaults to 0 when no type extra was passed, which takes the JSON branch below.
        type = getIntent().getIntExtra("type", 0);

        // The schedule path never looks up the swipe layout, so swipeRefreshLayout stays null
        // there and pull to refresh is not wired; getOrderDetails and stopRefreshing check it for
        // null because of this path.
        if (type == Type_fromSchedule) {
            mId = getIntent().getIntExtra("id", 0);
            getOrderDetails(mId);
        } else {
            // JSON path: the passed object is drawn right away so the screen is filled before the
            // network answers, then refetched by id for current data. If the extra is missing or
            // not valid JSON the constructor throws, the catch logs it, and neither drawing nor
            // the swipe layout setup happens.
            try {
                infoObj = new JSONObject(getIntent().getStringExtra("infoObj"));
                if (infoObj != null) {
                    stateConfirm(infoObj);
                }
                swipeRefreshLayout = findById(R.id.swipeRefreshLayout);
                swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(OrderDetailActivity.this, R.color.colorPrimary));
                // Pull to refresh reuses the last infoObj, of which only the 'id' is sent; the
                // reply replaces infoObj and redraws everything.
                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getOrderDetails(infoObj);
                    }
                });
                getOrderDetails(infoObj);
            } catch (Exception e) {
                DebugUtil.log(e);
            }
        }
    }

    /**
     * Draws the whole screen from one order object. resetAll first hides every optional section,
     * common fields are filled next, and the final switch on stateCode sets the status text,
     * progress dots, visible sections and bottom labels and starts any photo or work requests that
     * state needs. Any exception, such as a missing 'customer' or 'wxCustomer' object or an
     * unparsable date, is logged and stops the drawing at that point, leaving the parts drawn so
     * far.
     */
    private void stateConfirm(final JSONObject object) {
        try {
            resetAll();
            // optInt gives 0 when 'state' is absent, and 0 matches no case in the switch below, so
            // such an order gets only its common fields drawn.
            stateCode = object.optInt("state");
            final int id = object.optInt("id");
            // The participator row is only handled for a nonzero id; for id 0 it keeps the
            // visibility it already had.
            if (id != 0) {
                // Participators are shown only for the four early states, codes 3000 to 3003; from
                // WaitBalance onward the row is hidden.
                if (Arrays.asList(StateCode.WaitConfirm, StateCode.WaitPayCompensate, StateCode.AfterPay, StateCode.WaitPayDeposit).contains(stateCode)) {
                    mGroupParticipator.setVisibility(View.VISIBLE);
                    mGroupParticipator.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the full participator list for this order, passing true and
                            // the order's 'participate_announcement' text, which optString turns
                            // into an empty string when absent.
                            ParticipatorListActivity.start(OrderDetailActivity.this, id, true, object.optString("participate_announcement"));
                        }
                    });

                    // The three avatar slots and the count label are looked up here and captured
                    // as final so the asynchronous callback below can fill them.
                    final ImageView mIvAvatar0 = findById(R.id.iv_avatar0);
                    final ImageView mIvAvatar1 = findById(R.id.iv_avatar1);
                    final ImageView mIvAvatar2 = findById(R.id.iv_avatar2);
                    final TextView mTvMore = findById(R.id.tv_more);

                    API.ask(Participator.class)
                            .participators(id)
                            .enqueue(new API.CallBack<List<Participator.ParticipatorBean>>() {
                                @Override
                                public boolean isOverdue() {
                                    // Ties the callback's overdue check to this activity having
                                    // been destroyed.
                                    return OrderDetailActivity.this.isDestroyed();
                                }

                                @Override
                                public void onSuccess(boolean modify, List<Participator.ParticipatorBean> participators) throws Exception {
                                    // Cleared first so a list of three or fewer participators
                                    // shows no count text.
                                    mTvMore.setText("");
                                    // The cases have no breaks, so a larger count also runs every
                                    // smaller case below it. For 5 participators, default writes
                                    // '等5人' and then avatars 3, 2 and 1 are loaded; for 2 only
                                    // cases 2 and 1 run and the count text stays empty; for 0
                                    // nothing is loaded.
                                    switch (participators.size()) {
                                        default:
                                            mTvMore.setText("等" + participators.size() + "人");
                                        case 3: {
                                            final Participator.ParticipatorBean bean = participators.get(2);
                                            ImageLoader.avatar(mIvAvatar2, bean.tb_user.avatar_url, bean.tb_user.user_name);
                                        }
                                        case 2: {
                                            final Participator.ParticipatorBean bean = participators.get(1);
                                            ImageLoader.avatar(mIvAvatar1, bean.tb_user.avatar_url, bean.tb_user.user_name);
                                        }
                                        case 1: {
                                            final Participator.ParticipatorBean bean = participators.get(0);
                                            ImageLoader.avatar(mIvAvatar0, bean.tb_user.avatar_url, bean.tb_user.user_name);
                                        }
                                        case 0:
                                            break;
                                    }
                                    // Each slot shows only when the list reaches it: with 2
                                    // participators slots 0 and 1 are visible and slot 2 is
                                    // hidden.
                                    mIvAvatar0.setVisibility(participators.size() > 0 ? View.VISIBLE : View.GONE);
                                    mIvAvatar1.setVisibility(participators.size() > 1 ? View.VISIBLE : View.GONE);
                                    mIvAvatar2.setVisibility(participators.size() > 2 ? View.VISIBLE : View.GONE);
                                }
                            });

                } else {
                    mGroupParticipator.setVisibility(View.GONE);
                }
            }

            // Sub-state that WaitConfirm and WaitPayDeposit use to choose texts and button
            // actions; optInt gives 0 when absent.
            scheduleOrderState = object.optInt("schedule_order_state");
            // Throws when the order has no 'customer' object, which ends the drawing through the
            // outer catch.
            tv_customer_name.setText(object.optJSONObject("customer").optString("name"));
            // The order number shown is the id as text; the album print screen later receives this
            // text as the order number.
            tv_order_number.setText(String.format(Locale.getDefault(), "%d", object.optInt("id")));
            iv_info.setOnClickListener(this);


            //订单金额
            double price = object.optDouble("price");
            // When a coupon log is attached, 'price' is taken as the amount after the coupon, so
            // the struck-out old price is price plus the coupon amount. For price 180 and a coupon
            // of 20, the old price reads ' ¥200.00 ' and the coupon row '¥20.00'.
            if (object.optJSONObject("tb_wx_customer_coupon_log") == null) {
                ll_coupon.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the space of the old price, so the surrounding
                // layout stays in place whether or not a coupon applies.
                tv_price_old.setVisibility(View.INVISIBLE);
            } else {
                //优惠券不为空
                double coupon_money = object.optJSONObject("tb_wx_customer_coupon_log").optDouble("amount");
                ll_coupon.setVisibility(View.VISIBLE);
                tv_price_old.setVisibility(View.VISIBLE);
                tv_price_old.setText(String.format(Locale.getDefault(), " ¥%.2f ", price + coupon_money));
                // setFlags replaces all paint flags with strike-through alone.
                tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_coupon_price.setText(String.format(Locale.getDefault(), "¥%.2f", coupon_money));
            }

            // These listeners are set again on every redraw; setting a click listener replaces the
            // earlier one rather than adding a second.
            tv_edit_order.setOnClickListener(this);
            tv_orange_bottom.setOnClickListener(this);
            tv_gray_bottom.setOnClickListener(this);
            rl_remarks.setOnClickListener(this);
            img_edit_order.setOnClickListener(this);
            ll_original_photo.setOnClickListener(this);
            ll_choose_photo.setOnClickListener(this);
            ll_finishing_photo.setOnClickListener(this);
            ll_order_work.setOnClickListener(this);
            rl_none_order_work.setOnClickListener(this);

            // Throws when 'wxCustomer' is missing, which ends the drawing here. With an avatar URL
            // the image is cut to a circle and the letter badge hidden; with none, the badge shows
            // instead.
            String headImage = object.optJSONObject("wxCustomer").optString("avatar_url");
            if (!TextUtils.isEmpty(headImage)) {
                ImageUtil.loadCutToCircle(headImage, iv_avatar);
                iv_avatar.setVisibility(View.VISIBLE);
                tv_avatar.setVisibility(View.INVISIBLE);
            } else {
                iv_avatar.setVisibility(View.INVISIBLE);
                tv_avatar.setVisibility(View.VISIBLE);
                // Math.random() times 3, rounded, yields an index from 0 to 3, which covers the
                // four badge backgrounds; the colour is picked again on every redraw.
                tv_avatar.setBackgroundResource(nameColorList[(int) Math.round(Math.random() * 3)]);
                // The badge letter is the first character of the customer name set above, or empty
                // when the name is empty, which also keeps substring from failing.
                tv_avatar.setText(tv_customer_name.getText().length() > 0 ? tv_customer_name.getText().toString().substring(0, 1) : "");
            }

            // This timezone is used only to test whether the shoot time carries a clock part.
            TimeZone tz = TimeZone.getTimeZone("GMT+8");
            // The shoot date is always shown; only the separate time text is blanked for midnight
            // below.
            Date date = CalendarUtil.fromStringToChinaDate(object.optString("execute_time")); //拍摄时间
            String takeDate = CalendarUtil.convertString(date.getTime(), "yyyy-MM-dd");
            tv_take_date.setText(takeDate);

            Date createTime = CalendarUtil.fromStringToChinaDate(object.optString("create_time"));
            String createDate = CalendarUtil.convertString(createTime.getTime(), "yyyy-MM-dd HH:mm");
            tv_create_date.setText(createDate);
            // Hour, minute and second are read in GMT+8, so a shoot time of 00:00:00 there counts
            // as date-only. A time of 10:30 shows '10:30', while 00:00:00 leaves the time text
            // empty.
            Calendar c = Calendar.getInstance(tz, Locale.CHINA);
            c.setTime(date);
            if (c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0 && c.get(Calendar.SECOND) == 0) { //时分秒都为0的时候 , 拍摄时间不显示
                tv_take_time.setText("");
            } else {
                tv_take_time.setText(CalendarUtil.convertString(date.getTime(), "HH:mm"));
            }

            String location = object.optString("execute_address");
            // optString returns an empty string for an absent 'execute_address' as well, so a
            // missing and an empty address both show the fallback text.
            if (location.equals("")) {
                tv_location.setText("未填写");
            } else {
                tv_location.setText(location);
            }

            tv_series.setText(object.optString("series_name"));
            // Two decimals in the default locale: 180 shows as '180.00'. optDouble gives NaN for
            // an absent 'deposit', which String.format prints as 'NaN'.
            tv_price.setText(String.format(Locale.getDefault(), "%.2f", price));
            tv_deposit.setText(String.format(Locale.getDefault(), "%.2f", object.optDouble("deposit")));
            String remarks = object.optString("execute_remarks");
            // Remarks typed on the order win; without them the customer's first special date is
            // shown instead, so the remark row is filled even for orders with no remarks.
            if (!TextUtils.isEmpty(remarks)) {
                tv_remark.setText(remarks);
            } else {
                JSONObject customerJsonObject = object.optJSONObject("customer");
                if (customerJsonObject != null) {
                    JSONArray jsonArray = customerJsonObject.optJSONArray("tb_customer_special_dates");
                    // Only the first special date is used. With no special dates, tv_remark keeps
                    // whatever text it had from the previous draw or the layout.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        customerJsonObject = jsonArray.getJSONObject(0);
                        String dateName = customerJsonObject.optString("date_name");
                        String str_date = DateFormat.format("MM月dd日", CalendarUtil.parse(customerJsonObject.optString("date_time"))).toString();
                        // date_type 0, or absent, reads as '公历' and any other value as '农历'. A
                        // date named X on March 5 with type 0 shows 'X 公历03月05日'.
                        String dateType = customerJsonObject.optInt("date_type", 0) == 0 ? "公历" : "农历";
                        tv_remark.setText(dateName + " " + dateType + str_date);
                    }
                }
            }

            // The series cover loads from its URL with a fixed suffix appended.
            ImageUtil.load(object.optString("series_cover_url") + "-iosOrderSeriesCover", iv_series_photo);

            // The title depends only on stateCode and scheduleOrderState, both set above, so it
            // must come after them.
            setTitle();

            // Read once here for the two evaluated states, where an empty value shows '默认好评'.
            final String customer_evaluate = object.optString("customer_evaluate");
            // One branch per order state. Progress dots: 1 for codes 3000 to 3002, 2 for AfterPay,
            // 3 for 3004 to 3009, 4 for the evaluation states 3010 to 3013, none for the closed
            // states. Each branch also sets the two bottom labels that onClick acts on for the
            // same stateCode.
            switch (stateCode) {
                case StateCode.WaitConfirm: {

                    setCircle(1);

                    // Within WaitConfirm the schedule sub-state says whether the customer has
                    // paid: 1 and 2 mean deposit or full payment is done, 10 and 11 mean payment
                    // is awaited, and any other value means the customer has not confirmed yet.
                    switch (scheduleOrderState) {
                        case ScheduleOrderState.WaxWexinWaitConfirmPayDepositCompleted: {
                            tv_state_top.setText("已付定金，等待拍摄");
                            tv_orange_bottom.setText("分享给客户");
                        }
                        break;
                        case ScheduleOrderState.WaxWexinWaitConfirmPayFullCompleted: {
                            tv_state_top.setText("已付全款，等待拍摄");
                            tv_orange_bottom.setText("分享给客户");
                        }
                        break;
                        case ScheduleOrderState.WaxWexinWaitPayDespositInvalid: {
                            tv_state_top.setText("等待客户支付");
                            tv_orange_bottom.setText("提醒客户支付");
                        }
                        break;
                        case ScheduleOrderState.WaxWexinWaitPayDespositValid: {
                            tv_state_top.setText("等待客户支付");
                            tv_orange_bottom.setText("提醒客户支付");
                        }
                        break;

                        default: {
                            tv_state_top.setText("等待客户在微信中确认订单");
                            tv_orange_bottom.setText("分享给客户");
                        }
                        break;
                    }
                    ll_detail_info.setVisibility(View.VISIBLE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_edit_order.setVisibility(View.VISIBLE);
                    tv_gray_bottom.setText("关闭订单");
                    img_edit_order.setVisibility(View.GONE); //隐藏编辑按钮
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                }
                break;

                // The photographer must confirm or refuse this order; the gray button refuses and
                // the orange one confirms, both after a prompt.
                case StateCode.WaitPayCompensate: {

                    setCircle(1);

                    tv_state_top.setText("等待您确认档期");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.VISIBLE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_gray_bottom.setText("拒绝");
                    tv_orange_bottom.setText("确认订单");
                    img_edit_order.setVisibility(View.GONE); //隐藏编辑按钮
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                }
                break;

                // Order confirmed and waiting for the deposit. The orange label depends on the
                // sub-state, and onClick uses the same sub-state test to decide between the
                // payment dialog and copying a payment link.
                case StateCode.WaitPayDeposit: {
                    setCircle(1);

                    tv_state_top.setText("档期已确认，等待客户支付定金");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_edit_order.setVisibility(View.VISIBLE);
                    tv_gray_bottom.setText("关闭订单");
                    img_edit_order.setVisibility(View.GONE); //隐藏编辑按钮

                    // Sub-states 10 and 11 offer '确认收款', which opens the deposit or full-payment
                    // dialog in onClick; 0 and any other value lead onClick to copy a payment link
                    // instead.
                    if (scheduleOrderState == ScheduleOrderState.WaxWexinWaitPayDespositInvalid ||
                            scheduleOrderState == ScheduleOrderState.WaxWexinWaitPayDespositValid) {
                        tv_orange_bottom.setText("确认收款");
                    } else if (scheduleOrderState == 0) {
                        tv_orange_bottom.setText("提醒客户支付");
                    } else {
                        tv_orange_bottom.setText("分享给客户");
                    }
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单

                }
                break;
                // Paid and waiting for the shoot; the orange button completes the shoot after a
                // full-payment check.
                case StateCode.AfterPay: {

                    setCircle(2);

                    Date dexecuteTime = CalendarUtil.fromStringToChinaDate(object.optString("execute_time")); //订单拍摄时间

                    Integer executeTimeInteger = Integer.parseInt(CalendarUtil.convertString(dexecuteTime.getTime(), "yyyyMMdd"));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    Integer nowTimeInteger = Integer.parseInt(sdf.format(new Date()));

                    // Button backgrounds are not restored by resetAll, so a colour set here stays
                    // until another state sets one.
                    tv_orange_bottom.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    // has_withdraw 1 reveals a marker view; any other value leaves that view as it
                    // was.
                    final int has_withdraw = object.optInt("has_withdraw");
                    if (has_withdraw == 1) {
                        findById(R.id.tv_has_withdraw).setVisibility(View.VISIBLE);
                    }

                    tv_state_top.setText("已支付，等待拍摄");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_edit_order.setVisibility(View.VISIBLE);
                    tv_gray_bottom.setText("关闭订单");
                    tv_orange_bottom.setText("完成拍摄");
                    img_edit_order.setVisibility(View.GONE); //隐藏编辑按钮
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                }
                break;
                // Upload stage. From here tv_edit_order is hidden and the pencil menu takes over,
                // with its 'set finished' row available for codes 3004 to 3008.
                case StateCode.WaitBalance: {

                    setCircle(3);

                    tv_state_top.setText("客户已支付尾款，请尽快上传照片");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_edit_order.setVisibility(View.GONE);
                    tv_gray_bottom.setText("上传原片");
                    tv_gray_bottom.setBackgroundColor(getResources().getColor(R.color.black));
                    tv_orange_bottom.setText("上传精修片");
                    img_edit_order.setVisibility(View.VISIBLE);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                }
                break;

                // Originals are uploaded, so their row is shown and filled by getOriginalPhoto.
                // The gray button shares the selection link and the orange one skips straight to a
                // retouched upload.
                case StateCode.WaitSelect: {

                    setCircle(3);

                    tv_state_top.setText("已上传完原片，等待客户选片");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_edit_order.setVisibility(View.GONE);
                    ll_detail_info_content.setVisibility(View.VISIBLE);
                    isDetailExpanded = false;
                    tv_gray_bottom.setText("分享给客户选片");
                    tv_gray_bottom.setBackgroundResource(R.color.black);
                    tv_orange_bottom.setText("上传精修片");
                    ll_original_photo.setVisibility(View.VISIBLE);
                    getOriginalPhoto(object);
                    img_edit_order.setVisibility(View.VISIBLE);
                }
                break;

                // The customer has chosen; both the original and the chosen photo rows are shown,
                // each filled by its own request.
                case StateCode.ModifySelect: {

                    setCircle(3);

                    tv_state_top.setText("请尽快上传精修片");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    ll_order_work.setVisibility(View.GONE);
                    ll_detail_info_content.setVisibility(View.VISIBLE);
                    isDetailExpanded = false;
                    tv_gray_bottom.setVisibility(View.VISIBLE);
                    tv_gray_bottom.setText("修改选片");
                    tv_gray_bottom.setBackgroundResource(R.color.black);
                    tv_orange_bottom.setText("上传精修");
                    ll_original_photo.setVisibility(View.VISIBLE);
                    ll_choose_photo.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    getOriginalPhoto(object);
                    getChoosePhoto(object);
                    img_edit_order.setVisibility(View.VISIBLE);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                }
                break;

                // Unlike ModifySelect, no photo rows are requested here; only the labels change,
                // and the orange button scans to upload retouched photos.
                case StateCode.WaitModify: {

                    setCircle(3);

                    tv_state_top.setText("请尽快上传精修片");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_edit_order.setVisibility(View.GONE);
                    tv_gray_bottom.setVisibility(View.VISIBLE);
                    tv_gray_bottom.setText("修改选片");
                    tv_gray_bottom.setBackgroundResource(R.color.black);
                    tv_orange_bottom.setText("上传精修并生成作品");
                    img_edit_order.setVisibility(View.VISIBLE);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                }
                break;

                // Retouched photos and the linked work are requested together. Whichever reply
                // arrives second decides whether the create-work row shows, through mNoWork and
                // finishPhotoArray.
                case StateCode.ModifyFinished: {

                    setCircle(3);

                    tv_state_top.setText("精修片及作品已上传，等待客户下载");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    ll_detail_info_content.setVisibility(View.VISIBLE);
                    isDetailExpanded = false;
                    tv_gray_bottom.setVisibility(View.GONE);
                    tv_orange_bottom.setText("分享给客户");
                    ll_finishing_photo.setVisibility(View.VISIBLE);
                    getFinishingPhoto(object);
                    getWorkDetails(object);
                    img_edit_order.setVisibility(View.VISIBLE);
                }
                break;

                // The customer approved the retouching. The gray button checks whether an album
                // can be printed and the orange one completes the order.
                case StateCode.WaitConfirmCheck: {

                    setCircle(3);

                    tv_state_top.setText("客户已确认精修，请尽快将拍摄成品交付给客户");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    ll_detail_info_content.setVisibility(View.VISIBLE);
                    isDetailExpanded = false;
                    tv_gray_bottom.setText("印刷相册");
                    tv_gray_bottom.setBackgroundColor(getResources().getColor(R.color.black));
                    tv_orange_bottom.setText("完成订单");
                    ll_finishing_photo.setVisibility(View.VISIBLE);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                    getFinishingPhoto(object);
                    img_edit_order.setVisibility(View.VISIBLE);
                    getWorkDetails(object);
                }
                break;

                // From this state on only album printing remains, on the orange button; the gray
                // button is hidden.
                case StateCode.WaitEvaluate: {

                    setCircle(4);

                    tv_state_top.setText("订单已完成等待客户评价");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    ll_detail_info_content.setVisibility(View.VISIBLE);
                    isDetailExpanded = false;
                    tv_gray_bottom.setVisibility(View.GONE);
                    tv_orange_bottom.setText("印刷相册");
                    tv_orange_bottom.setBackgroundColor(getResources().getColor(R.color.black));
                    ll_finishing_photo.setVisibility(View.VISIBLE);
                    getFinishingPhoto(object);
                    tv_orange_bottom.setVisibility(View.VISIBLE);
                    getWorkDetails(object);
                    img_edit_order.setVisibility(View.VISIBLE);
                }
                break;

                case StateCode.AutoEvaluate: {

                    setCircle(4);

                    tv_state_top.setText("订单已完成等待客户评价");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    ll_detail_info_content.setVisibility(View.VISIBLE);
                    isDetailExpanded = false;
                    tv_gray_bottom.setVisibility(View.GONE);
                    tv_orange_bottom.setText("印刷相册");
                    tv_orange_bottom.setBackgroundColor(getResources().getColor(R.color.black));
                    tv_orange_bottom.setVisibility(View.VISIBLE);
                    ll_finishing_photo.setVisibility(View.VISIBLE);
                    getFinishingPhoto(object);
                    img_edit_order.setVisibility(View.VISIBLE);
                    getWorkDetails(object);
                }
                break;

                // Evaluated orders also show the customer's evaluation text, or '默认好评' when it is
                // empty.
                case StateCode.Evaluated: {

                    setCircle(4);

                    tv_state_top.setText("评价完毕，订单已完成");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    ll_detail_info_content.setVisibility(View.VISIBLE);
                    isDetailExpanded = false;
                    tv_gray_bottom.setVisibility(View.GONE);
                    tv_orange_bottom.setText("印刷相册");
                    tv_orange_bottom.setBackgroundColor(getResources().getColor(R.color.black));
                    tv_orange_bottom.setVisibility(View.VISIBLE);
                    ll_finishing_photo.setVisibility(View.VISIBLE);
                    getFinishingPhoto(object);
                    ll_customer_evaluate.setVisibility(View.VISIBLE);
                    tv_customer_evaluate.setText((TextUtils.isEmpty(customer_evaluate)) ? "默认好评" : customer_evaluate);
                    getWorkDetails(object);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                    img_edit_order.setVisibility(View.VISIBLE);
                }
                break;

                // Same layout as Evaluated, with a status text for an evaluation that timed out.
                case StateCode.EvaluateFinished:
                    setCircle(4);

                    tv_state_top.setText("客户超时未评价，订单已完成");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    ll_detail_info_content.setVisibility(View.VISIBLE);
                    isDetailExpanded = false;
                    tv_gray_bottom.setVisibility(View.GONE);
                    tv_orange_bottom.setText("印刷相册");
                    tv_orange_bottom.setBackgroundColor(getResources().getColor(R.color.black));
                    tv_orange_bottom.setVisibility(View.VISIBLE);
                    ll_finishing_photo.setVisibility(View.VISIBLE);
                    getFinishingPhoto(object);
                    ll_customer_evaluate.setVisibility(View.VISIBLE);
                    tv_customer_evaluate.setText((TextUtils.isEmpty(customer_evaluate)) ? "默认好评" : customer_evaluate);
                    getWorkDetails(object);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                    img_edit_order.setVisibility(View.VISIBLE);
                    break;

                // Closed states hide the whole bottom bar, so none of the bottom-button actions in
                // onClick can be reached for them.
                case StateCode.WaitConfirmInvalid: {

                    setCircle(0);

                    tv_state_top.setText("您已关闭订单");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    isDetailExpanded = false;
                    ll_bottom_btn.setVisibility(View.GONE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                    img_edit_order.setVisibility(View.VISIBLE);
                    break;
                }
                // Closed after the customer did not confirm in time; drawn the same as the other
                // closed states.
                case StateCode.WaitConfirmOverTime: {

                    setCircle(0);

                    tv_state_top.setText("您已关闭订单");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    isDetailExpanded = false;
                    ll_bottom_btn.setVisibility(View.GONE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                    img_edit_order.setVisibility(View.VISIBLE);
                }
                break;

                case StateCode.WaitConfirmCancel: {

                    setCircle(0);

                    tv_state_top.setText("您已关闭订单");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    isDetailExpanded = false;
                    ll_bottom_btn.setVisibility(View.GONE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                    img_edit_order.setVisibility(View.VISIBLE);
                }
                break;

                // Both deposit-timeout codes share one branch and one status text.
                case StateCode.WaitPayDespositInvalid:
                case StateCode.WaitPayDespositOverTime: {

                    setCircle(0);

                    tv_state_top.setText("客户超时未支付，订单已自动关闭");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    isDetailExpanded = false;
                    ll_bottom_btn.setVisibility(View.GONE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                    img_edit_order.setVisibility(View.VISIBLE);
                }
                break;

                // Withdrawn order, drawn as closed.
                case StateCode.BackOut: {

                    setCircle(0);

                    tv_state_top.setText("您已关闭订单");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    isDetailExpanded = false;
                    ll_bottom_btn.setVisibility(View.GONE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                    img_edit_order.setVisibility(View.VISIBLE);
                }
                break;

                // Partly withdrawn order, drawn as closed with its own fixed status text.
                case StateCode.PartBackOut: {

                    setCircle(0);

                    tv_state_top.setText("！客户：# #");
                    ll_detail_info.setVisibility(View.VISIBLE);
                    tv_edit_order.setVisibility(View.GONE);
                    isDetailExpanded = false;
                    ll_bottom_btn.setVisibility(View.GONE);
                    ll_order_work.setVisibility(View.GONE);
                    tv_not_check_order.setVisibility(View.GONE); //隐藏看不到订单
                    img_edit_order.setVisibility(View.VISIBLE);
                }
                break;
            }
        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }

    /**
     * 设置状态图标
     * @param num
     */
    private void setCircle(int num) {

        // All four dots are reset to gray first, then the first num dots are lit in order; num 2
        // lights dots one and three. 0, or any value outside 1 to 4, leaves every dot gray.
        iv_circle_one.setBackgroundResource(R.drawable.circle_gray_aaaaaa);
        iv_circle_three.setBackgroundResource(R.drawable.circle_gray_aaaaaa);
        iv_circle_four.setBackgroundResource(R.drawable.circle_gray_aaaaaa);
        iv_circle_five.setBackgroundResource(R.drawable.circle_gray_aaaaaa);

        switch (num) {
            case 0: {
                //已关闭订单什么也不做
            }
            break;
            case 1: {
                iv_circle_one.setBackgroundResource(R.drawable.circle_primary);
            }
            break;
            case 2: {
                iv_circle_one.setBackgroundResource(R.drawable.circle_primary);
                iv_circle_three.setBackgroundResource(R.drawable.circle_primary);
            }
            break;
            case 3: {
                iv_circle_one.setBackgroundResource(R.drawable.circle_primary);
                iv_circle_three.setBackgroundResource(R.drawable.circle_primary);
                iv_circle_four.setBackgroundResource(R.drawable.circle_primary);
            }
            break;
            case 4: {
                iv_circle_one.setBackgroundResource(R.drawable.circle_primary);
                iv_circle_three.setBackgroundResource(R.drawable.circle_primary);
                iv_circle_four.setBackgroundResource(R.drawable.circle_primary);
                iv_circle_five.setBackgroundResource(R.drawable.circle_primary);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 状态改变之前先重置
     */
    private void resetAll() {
        // Hides each optional section and restores the bottom bar and gray button, so a section
        // shown for the previous state is never inherited by the next. Labels, texts and colours
        // are not reset here; each state branch sets the ones it uses.
        ll_coupon.setVisibility(View.GONE);
        ll_detail_info.setVisibility(View.GONE);
        ll_finishing_photo.setVisibility(View.GONE);
        ll_order_work.setVisibility(View.GONE);
        rl_none_order_work.setVisibility(View.GONE);
        ll_customer_evaluate.setVisibility(View.GONE);
        ll_original_photo.setVisibility(View.GONE);
        ll_choose_photo.setVisibility(View.GONE);
        ll_detail_info_content.setVisibility(View.VISIBLE);
        ll_bottom_btn.setVisibility(View.VISIBLE);
        ll_finish_photos.setVisibility(View.GONE);
        tv_gray_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Pencil menu dialog, built on the first tap and reused on later taps.
     */
    Dialog editDialog;

    @Override
    public void onClick(View v) {
        // Routes every tap by view id. The bottom buttons and several rows branch again on
        // stateCode, so the same button does different things for different order states.
        switch (v.getId()) {

            case R.id.ib_close:
                this.finish();
                break;

            case R.id.img_edit_order: {
                // The dialog is built once, on the first tap, and then cached. The "set finished"
                // row's visibility is recomputed from stateCode on every tap.
                if (editDialog == null) {
                    View contentView = View.inflate(this, R.layout.window_edit_order, null);
                    editDialog = new Dialog(this, R.style.PopupDialog);
                    editDialog.setContentView(contentView);

                    //设为已完成
                    switch (stateCode) {
                        case StateCode.WaitBalance:
                        case StateCode.WaitSelect:
                        case StateCode.ModifySelect:
                        case StateCode.WaitModify:
                        case StateCode.ModifyFinished: {
                            contentView.findViewById(R.id.ll_set_finished).setVisibility(View.VISIBLE);
                        }
                        break;
                        default: {
                            contentView.findViewById(R.id.ll_set_finished).setVisibility(View.GONE);
                        }
                        break;
                    }

                    //取消
                    contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editDialog.dismiss();
                        }
                    });

                    //变完成
                    contentView.findViewById(R.id.ll_set_finished).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editDialog.dismiss();

                            // The menu is dismissed before the confirmation appears, so only one
                            // dialog is on screen at a time.
                            final AlertDialog.Builder dialog = new AlertDialog.Builder(OrderDetailActivity.this);
                            dialog.setTitle("提醒").setMessage("将订单改为'已完成'后，将无法恢复,是否确认修改?");
                            dialog.setNegativeButton("取消", null);
                            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Marks the order finished on the server by 'order_id'.
                                    // Success closes this screen rather than redrawing; a rejected
                                    // result shows its status text and transport errors show a
                                    // retry message.
                                    Map<String, String> params = new HashMap<>();
                                    params.put("order_id", "" + infoObj.optInt("id"));

                                    NetworkUtil.post("https://api.studio.example/api/p/order/changeOrderState3011", params, new NetworkCallBack<Result<Object>>() {
                                        @Override
                                        public void onSuccess(Result<Object> result) {
                                            if (result.isSuccess()) {

                                                ToastUtil.show("修改成功");
                                                OrderDetailActivity.this.finish();
                                            } else {
                                                ToastUtil.show(result.status);
                                            }
                                        }

                                        @Override
                                        public void onError(String json) {
                                            ToastUtil.show("修改失败,请重试");
                                        }

                                        @Override
                                        public void onFailure(String errMsg) {
                                            ToastUtil.show("修改失败,请重试");
                                        }
                                    });
                                }
                            });

                            dialog.show();
                        }
                    });

                    //删除订单
                    contentView.findViewById(R.id.ll_delete_order).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissed first, as with the 'set finished' row.
                            editDialog.dismiss();

                            final AlertDialog.Builder dialog = new AlertDialog.Builder(OrderDetailActivity.this);
                            dialog.setTitle("提示").setMessage("删除后将清空相关数据和交易明细，是否删除?");
                            dialog.setNegativeButton("取消", null);
                            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Deletes the order by 'order_id'. Success closes this screen
                                    // since the order no longer exists; a rejected result shows
                                    // its status text and errors ask for a retry.
                                    Map<String, String> params = new HashMap<>();
                                    params.put("order_id", "" + infoObj.optInt("id"));

                                    NetworkUtil.post("https://api.studio.example/api/p/order/delete", params, new NetworkCallBack<Result<Object>>() {
                                        @Override
                                        public void onSuccess(Result<Object> result) {
                                            if (result.isSuccess()) {
                                                ToastUtil.show("删除成功");
                                                OrderDetailActivity.this.finish();

                                            } else {
                                                ToastUtil.show(result.status);
                                            }
                                        }

                                        @Override
                                        public void onError(String json) {
                                            ToastUtil.show("删除失败,请重试");
                                        }

                                        @Override
                                        public void onFailure(String errMsg) {
                                            ToastUtil.show("删除失败,请重试");
                                        }
                                    });
                                }
                            });

                            dialog.show();


                        }
                    });
                }

                // WaitBalance through ModifyFinished are the consecutive codes 3004 to 3008, so
                // this range test matches the same five states as the switch above; a new state
                // code placed inside that range would also get the row.
                editDialog.findViewById(R.id.ll_set_finished).setVisibility(stateCode >= StateCode.WaitBalance && stateCode <= StateCode.ModifyFinished ? View.VISIBLE : View.GONE);
                editDialog.show();
            }
            break;

            case R.id.tv_edit_order:
            case R.id.ll_detail_info: //编辑订单
            {
                // Logs the tap with the order id, then opens the order editor in mode 0 for the
                // three pre-payment states or mode 1 for AfterPay; every other state does nothing
                // here.
                if (infoObj != null) {
                    //【订单详情】点击修改订单
                    Map<String, String> map = new HashMap<>();
                    map.put("order_id", "" + infoObj.optInt("id"));
                    GetUserActionUtil.getUserAction("【订单详情】点击修改订单", new Gson().toJson(map));
                    switch (stateCode) {
                        case StateCode.WaitConfirm: //预定待确认
                        case StateCode.WaitPayCompensate:
                        case StateCode.WaitPayDeposit: {
                            EditOrderActivity.start(this, 0, infoObj);
                        }
                        break;

                        case StateCode.AfterPay: {
                            EditOrderActivity.start(this, 1, infoObj);
                        }
                        break;
                    }
                }
            }
            break;

            // Gray button. Codes 3000 to 3003 ask for confirmation and then close or refuse the
            // order; 3004 scans a code to upload originals; 3005 shares the selection link; 3006
            // and 3007 reopen selection; 3009 checks whether an album can be printed.
            case R.id.tv_gray_bottom: {
                // One builder serves every case: the title and the cancel button set here apply to
                // all, and each case adds its own message and positive button.
                final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                switch (stateCode) {

                    // Closing an unconfirmed order ends this screen on success, unlike the other
                    // closings, which redraw.
                    case StateCode.WaitConfirm: //关闭
                    {
                        builder.setMessage("确认关闭吗？");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                //关闭预定待确认
                                closeOrderNetWork();

                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                    break;

                    // Refusing sends the order back through refuseOrder, which redraws on success.
                    case StateCode.WaitPayCompensate: //拒绝
                    {
                        builder.setMessage("确认拒绝吗？");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                //拒绝预定待确认
                                refuseOrder();

                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                    break;

                    // Closing while payment is awaited also removes the order's calendar event,
                    // asking for calendar permission first when needed.
                    case StateCode.WaitPayDeposit: //关闭
                    {
                        builder.setMessage("确认关闭吗？");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                //关闭等待支付
                                waitPayCancelOrder();

                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                    break;

                    // Closing after payment uses its own endpoint but the same calendar handling
                    // as the wait-for-payment close.
                    case StateCode.AfterPay: //关闭
                    {
                        builder.setMessage("确认关闭吗？");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                //关闭已支付
                                afterPayCancelOrder();

                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                    break;

                    case StateCode.WaitBalance: //上传原片
                    {
                        // The state code becomes the scanner's request code, so onActivityResult
                        // uploads the scanned text with order_state 3004.
                        scanQrCode(StateCode.WaitBalance);
                    }
                    break;

                    // Shares the order to WeChat; the shared link carries the order id.
                    case StateCode.WaitSelect: //分享给客户选片
                    {
                        socialShare(SHARE_MEDIA.WEIXIN, infoObj);
                    }
                    break;

                    case StateCode.ModifySelect: //修改选片
                    // Clears the customer's selection on the server so they can choose again, then
                    // redraws; a failure shows the server's message in an alert.
                    case StateCode.WaitModify: {
                        ChooseDialog.Builder(this)
                                .setTitle("提示").setContent("点击确认，将允许客户重新进行选片")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        API.ask(Order.class)
                                                .clearSelect(infoObj.optInt("id"))
                                                .enqueue(new API.CallBack<Object>() {
                                                    @Override
                                                    public boolean isOverdue() {
                                                        return OrderDetailActivity.this.isDestroyed();
                                                    }

                                                    @Override
                                                    public void onSuccess(boolean modify, Object o) throws Exception {
                                                        if (OrderDetailActivity.this.infoObj != null) {
                                                            OrderDetailActivity.this.getOrderDetails(OrderDetailActivity.this.infoObj);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String msg) {
                                                        AlertUtil.neutral(OrderDetailActivity.this, msg);
                                                    }
                                                });
                                    }
                                })
                                .show();
                    }
                    break;

                    // Album printing is only offered after the server confirms there are enough
                    // retouched photos.
                    case StateCode.WaitConfirmCheck: //印刷相册
                    {

                        Map<String, String> params = new HashMap<>();
                        params.put("order_id", "" + infoObj.optInt("id"));

                        NetworkUtil.post("https://api.studio.example/api/p/order/checkOrderOfAlbum", params, new NetworkCallBack<Result<Object>>() {
                            @Override
                            public void onSuccess(Result<Object> result) {

                                if (result.isSuccess()) {

                                    // datas is compared as text: the literal false means too few
                                    // retouched photos, shown as an alert; any other value opens
                                    // the print screen with the order number text and 0.
                                    if (result.datas.toString().equals("false")) {

                                        // Posted to the UI thread, as the other callbacks here do
                                        // whenever they touch views.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
                                                builder.setTitle("提示");
                                                builder.setMessage("精修片数量不足16张,无法印刷相册");
                                                builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.show();
                                            }
                                        });
                                    } else {

                                        SharedPrintActivity.start(OrderDetailActivity.this, tv_order_number.getText().toString(), 0);
                                    }

                                }
                            }

                            @Override
                            public void onError(String json) {
                                ToastUtil.show(json);
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                ToastUtil.show(errMsg);
                            }
                        });
                    }
                    break;
                }

            }
            break;

            // Orange button. 3000 shares to WeChat; 3001 confirms the order; 3002 confirms payment
            // or copies a payment link; 3003 completes the shoot after a payment check; 3004 and
            // 3005 skip to retouched upload; 3006 and 3007 scan to upload retouched photos; 3008
            // shares; 3009 completes the order; 3010 to 3013 open album printing.
            case R.id.tv_orange_bottom: {
                final android.support.v7.app.AlertDialog.Builder orangeBuilder = new android.support.v7.app.AlertDialog.Builder(this);
                orangeBuilder.setTitle("提示");
                switch (stateCode) {

                    case StateCode.WaitConfirm:
                        socialShare(SHARE_MEDIA.WEIXIN, infoObj);
                        break;
                    // Confirming also adds the order to the device calendar once calendar
                    // permission is available.
                    case StateCode.WaitPayCompensate: {
                        orangeBuilder.setMessage("请在提交前与客户沟通协商，是否确认订单？");
                        orangeBuilder.setNegativeButton("取消", null);
                        orangeBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                //预定待确认的确认订单
                                confirmOrder();

                                dialog.dismiss();
                            }
                        });
                        orangeBuilder.create().show();
                    }
                    break;

                    case StateCode.WaitPayDeposit: {
                        // 等待客户支付时弹出确认收款窗口, 否则复制订单链接
                        if (scheduleOrderState != ScheduleOrderState.WaxWexinWaitPayDespositInvalid &&
                                scheduleOrderState != ScheduleOrderState.WaxWexinWaitPayDespositValid) {
                            getCopyInfoUrl(StateCode.WaitPayDeposit);
                        } else {

                            // The payment dialog is built once and reused. Each button acts only
                            // while the dialog is showing, which keeps a tap that lands during
                            // dismissal from posting. The deposit button sends income type 1 and
                            // the full-payment button type 2.
                            if (mPayDialog == null) {
                                final View contentView = LayoutInflater.from(this).inflate(R.layout.window_confirm_payment_3002, null, false);
                                mPayDialog = new Dialog(this, R.style.PopupDialog);
                                mPayDialog.setContentView(contentView);
                                contentView.findViewById(R.id.btn_deposit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mPayDialog != null && mPayDialog.isShowing()) {
                                            postOrderConfirm(IncomeType.INCOME_TYPE_FIRST);
                                            mPayDialog.dismiss();
                                        }
                                    }
                                });
                                contentView.findViewById(R.id.btn_full_payment).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mPayDialog != null && mPayDialog.isShowing()) {
                                            postOrderConfirm(IncomeType.INCOME_TYPE_FULL);
                                            mPayDialog.dismiss();
                                        }
                                    }
                                });
                                contentView.findViewById(R.id.btn_pay_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mPayDialog != null && mPayDialog.isShowing()) {
                                            mPayDialog.dismiss();
                                        }
                                    }
                                });

                                // A tap on the outer area of the layout dismisses the dialog, like
                                // the cancel button.
                                contentView.findViewById(R.id.group_outer).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mPayDialog != null && mPayDialog.isShowing()) {
                                            mPayDialog.dismiss();
                                        }
                                    }
                                });
                            }

                            mPayDialog.show();
                        }
                    }
                    break;

                    case StateCode.AfterPay: { //完成拍摄

                        try {
                            // Asks the server whether the order is paid in full. The reply only
                            // chooses which confirmation text appears; both confirmations call
                            // finishTakeOrder. A rejected result shows nothing.
                            JSONObject requestBody = new JSONObject().put("order_id", infoObj.optInt("id"));
                            NetworkUtil.post("https://api.studio.example/api/p/order/isPaidInFull", requestBody.toString(), new NetworkCallBack<Result<Object>>() {

                                @Override
                                public void onSuccess(final Result<Object> result) {

                                    OrderDetailActivity.this.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            if (result.isSuccess()) {

                                                try {
                                                    //拍摄时间
                                                    Date date = CalendarUtil.fromStringToChinaDate(infoObj.optString("execute_time"));
                                                    //当前时间为该天的最后一秒
                                                    Calendar calendar = Calendar.getInstance();
                                                    date = CalendarUtil.fromStringToChinaDate(CalendarUtil.convertString(calendar.getTime(),
                                                            "yyyy-MM-dd") + "T23:59:59.000Z");

                                                    // An absent or non-boolean 'isPaidInFull' reads as
                                                    // false, which shows the prompt to confirm that the
                                                    // balance was received offline.
                                                    JSONObject resultObject = new JSONObject(result.datas.toString());
                                                    boolean isPaidFull = resultObject.optBoolean("isPaidInFull");
                                                    if (isPaidFull) {
                                                        orangeBuilder.setMessage("完成拍摄后请尽快上传照片，您是否确认完成？");
                                                        orangeBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                //设置完成拍摄
                                                                finishTakeOrder();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        orangeBuilder.create().show();
                                                    } else {
                                                        orangeBuilder.setMessage("请在线下收到尾款后点击确认按钮.");
                                                        orangeBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                //设置完成拍摄
                                                                finishTakeOrder();
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                        orangeBuilder.create().show();
                                                    }
                                                } catch (JSONException e) {
                                                    DebugUtil.log(e);
                                                }

                                            }
                                        }
                                    });
                                }
                            });
                        } catch (JSONException e) {
                            DebugUtil.log(e);
                        }
                        // Added to the shared builder, so whichever confirmation the reply later
                        // shows carries this cancel button too.
                        orangeBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                    break;

                    // Uploading retouched photos straight from WaitBalance skips the original and
                    // selection steps, hence the extra confirmation.
                    case StateCode.WaitBalance: {
                        //上传精修片
                        AlertDialog.Builder uploadDialog = new AlertDialog.Builder(this);
                        uploadDialog.setTitle("上传精修片").setMessage("直接上传精修片，将跳过原片和选片环节，是否确认?");
                        uploadDialog.setNegativeButton("取消", null);
                        uploadDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // skipOrder and the scanner start together. The skip request runs
                                // while the scanner opens, and the scan result is uploaded with
                                // order_state 3007.
                                skipOrder();
                                scanQrCode(StateCode.WaitModify);
                            }
                        });

                        uploadDialog.show();
                    }
                    break;

                    // Same skip as from WaitBalance, offered while the customer is still
                    // selecting.
                    case StateCode.WaitSelect: {
                        //跳过选片直接上传精修片
                        orangeBuilder.setMessage("直接上传精修片，将跳过原片和选片环节，是否确认？");
                        orangeBuilder.setNegativeButton("取消", null);
                        orangeBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                skipOrder();
                                scanQrCode(StateCode.WaitModify);
                                dialog.dismiss();
                            }
                        });
                        orangeBuilder.create().show();
                    }
                    break;
                    case StateCode.ModifySelect: //上传精修片
                    case StateCode.WaitModify: {
                        // The current state is passed as the request code, so the scan is uploaded
                        // with order_state 3006 or 3007.
                        scanQrCode(stateCode);
                    }
                    break;

                    // Shares the order so the customer can view and approve the retouched photos.
                    case StateCode.ModifyFinished: //分享给客户
                    {
                        socialShare(SHARE_MEDIA.WEIXIN, infoObj);
                    }
                    break;

                    case StateCode.WaitConfirmCheck: //完成订单
                    {
                        // After completion, finishOrder also checks album eligibility and may open
                        // the print screen on its own.
                        orangeBuilder.setMessage("您是否已将拍摄的原片精修片或其它实体产品交付客户？如果是请点击“确定”按钮完成订单");
                        orangeBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                //完成拍摄成品交付给客户
                                finishOrder();

                                dialog.dismiss();
                            }
                        });
                        orangeBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        orangeBuilder.create().show();
                    }
                    break;

                    // All four evaluation states open album printing directly, without the
                    // eligibility check the gray button does.
                    case StateCode.EvaluateFinished:
                    case StateCode.WaitEvaluate:
                    case StateCode.AutoEvaluate:
                    case StateCode.Evaluated: {
                        SharedPrintActivity.start(this, tv_order_number.getText().toString(), 0);
                    }
                    break;
                }
            }
            break;

            case R.id.iv_call: {
                // Nothing happens until a details reply has set mCustomer; after a confirmation
                // the order is shared to WeChat.
                if (mCustomer != null) {
                    ChooseDialog.Builder(this)
                            .setTitle("提示").setContent("确认分享订单到微信吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("分享", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    socialShare(SHARE_MEDIA.WEIXIN, OrderDetailActivity.this.infoObj);
                                }
                            })
                            .show();
                }
            }
            break;

            case R.id.iv_info:  //显示客户信息
                // Same guard as the share icon. The card receives the state, the sub-state and the
                // full order JSON.
                if (mCustomer != null) {
                    //【订单详情】点击客户信息
                    Map<String, String> map = new HashMap<>();
                    map.put("order_id", "" + infoObj.optInt("id"));
                    GetUserActionUtil.getUserAction("【订单详情】点击客户信息", new Gson().toJson(map));

                    UserCardFragment fragment = UserCardFragment.newInstance(stateCode, scheduleOrderState, infoObj);
                    fragment.show(getSupportFragmentManager(), "UserCard");
                }
                break;
            case R.id.rl_remarks: //编辑备注
                // Passes the remark as currently shown, which can be the special-date text drawn
                // when the order had no remarks of its own.
                EditOrderRemarksActivity.start(this, infoObj.optInt("id"), tv_remark.getText().toString());
                break;


            // Each photo row opens the photo screen with the array last fetched for it and a list
            // code: 1012 for originals, 1011 for chosen, 1010 for retouched. The arrays start
            // empty, so a tap before the fetch returns opens an empty list.
            case R.id.ll_original_photo:
                if (originalPhotoArray.length() >= 0) {
                    PhotoActivity.start(this, originalPhotoArray, 1012, stateCode, infoObj);
                }
                break;

            // Chosen photos, filled by getChoosePhoto in ModifySelect.
            case R.id.ll_choose_photo:
                if (choosePhotoArray.length() >= 0) {
                    PhotoActivity.start(this, choosePhotoArray, 1011, stateCode, infoObj);
                }
                break;

            // Retouched photos, filled by getFinishingPhoto from ModifyFinished onward.
            case R.id.ll_finishing_photo:
                if (finishPhotoArray.length() >= 0) {
                    PhotoActivity.start(this, finishPhotoArray, 1010, stateCode, infoObj);
                }
                break;

            case R.id.ll_order_work:
                // mWork is set only by a getWorkDetails reply that found a work; until then the
                // tap shows a data error toast.
                if (mWork != null && mWork.photographer != null) {
                    WorkDetailsActivity.start(this, mWork.photographer.getId(), mWork.getId());
                } else {
                    ToastUtil.show("数据错误，请重试");
                }
                break;
            // Asks the server to create a work from this order. On success the returned details
            // are kept and the cover is saved locally before the work editor opens; a rejected
            // result toasts its datas text.
            case R.id.rl_none_order_work: {
                Map<String, String> params = new HashMap<>();
                params.put("order_id", "" + infoObj.optInt("id"));

                NetworkUtil.post("https://api.studio.example/api/p/order/createWorkByOrder", new Gson().toJson(params), new NetworkCallBack<Result<WorkDetails>>() {
                    @Override
                    public void onSuccess(Result<WorkDetails> result) {

                        if (result.isSuccess()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stored before saveBitmapToFile, because the save thread
                                    // reads the cover URL from it and startEditWork sends it as
                                    // JSON.
                                    mWorkDetails = result.datas;
                                    saveBitmapToFile();
                                }
                            });
                        } else {
                            ToastUtil.show(result.datas.toString());
                        }
                    }

                    @Override
                    public void onError(String json) {
                        super.onError(json);

                        ToastUtil.show(json);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ToastUtil.show(errMsg);
                    }
                });
            }
            break;
            case R.id.tv_not_check_order: {
                // Explains to the photographer why the order might not be visible.
                CantCheckOrderFragment fragment = CantCheckOrderFragment.newInstance();
                fragment.show(getSupportFragmentManager(), "CantCheck");
            }
            break;
            default:
                break;
        }
    }


    /**
     * 拿原片
     *
     * @param object
     */
    private void getOriginalPhoto(final JSONObject object) {
        // Fetches the originals by order id and, on the UI thread, stores them in
        // originalPhotoArray, writes the count and fills up to three thumbnails. With 5 photos the
        // label reads '5张' and only the first three are shown.
        try {
            JSONObject jsonObject = new JSONObject().put("id", object.optInt("id"));
            NetworkUtil.post("https://api.studio.example/api/p/user/order/original/list", jsonObject.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {

                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // The reply is read by reparsing result.toString() as JSON and
                                // taking its 'datas' array; a reply without that array counts as
                                // zero photos.
                                originalPhotoArray = new JSONObject(result.toString()).optJSONArray("datas");
                                if (originalPhotoArray == null) {
                                    originalPhotoArray = new JSONArray();
                                }
                                tv_original_num.setText(String.format(Locale.getDefault(), "%d张", originalPhotoArray.length()));

                                if (originalPhotoArray != null && originalPhotoArray.length() != 0) {

                                    // Thumbnail slots left, center and right take items 0, 1 and
                                    // 2; a slot beyond the count keeps whatever image it had.
                                    if (originalPhotoArray.length() == 1) {
                                        ImageUtil.load(originalPhotoArray.optJSONObject(0).optString("url") + "-iosOrderPhotoThumb", iv_original_left);
                                    } else if (originalPhotoArray.length() == 2) {
                                        ImageUtil.load(originalPhotoArray.optJSONObject(0).optString("url") + "-iosOrderPhotoThumb", iv_original_left);
                                        ImageUtil.load(originalPhotoArray.optJSONObject(1).optString("url") + "-iosOrderPhotoThumb", iv_original_center);
                                    } else {
                                        ImageUtil.load(originalPhotoArray.optJSONObject(0).optString("url") + "-iosOrderPhotoThumb", iv_original_left);
                                        ImageUtil.load(originalPhotoArray.optJSONObject(1).optString("url") + "-iosOrderPhotoThumb", iv_original_center);
                                        ImageUtil.load(originalPhotoArray.optJSONObject(2).optString("url") + "-iosOrderPhotoThumb", iv_original_right);
                                    }
                                }
                            } catch (Exception e) {
                                DebugUtil.log(e);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }

    /**
     * 拿选片
     *
     * @param object
     */
    private void getChoosePhoto(final JSONObject object) {
        // Same pattern as getOriginalPhoto, for the photos the customer selected, kept in
        // choosePhotoArray.
        try {
            JSONObject jsonObject = new JSONObject().put("id", object.optInt("id"));
            NetworkUtil.post("https://api.studio.example/api/p/user/order/original/selected/list", jsonObject.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {

                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A reply without 'datas' becomes an empty array, so the count
                                // reads '0张' and no thumbnail changes.
                                choosePhotoArray = new JSONObject(result.toString()).optJSONArray("datas");
                                if (choosePhotoArray == null) {
                                    choosePhotoArray = new JSONArray();
                                }
                                tv_choose_num.setText(String.format(Locale.getDefault(), "%d张", choosePhotoArray.length()));
                                if (choosePhotoArray != null && choosePhotoArray.length() != 0) {

                                    if (choosePhotoArray.length() == 1) {
                                        ImageUtil.load(choosePhotoArray.optJSONObject(0).optString("url") + "-iosOrderPhotoThumb", iv_choose_left);
                                    } else if (choosePhotoArray.length() == 2) {
                                        ImageUtil.load(choosePhotoArray.optJSONObject(0).optString("url") + "-iosOrderPhotoThumb", iv_choose_left);
                                        ImageUtil.load(choosePhotoArray.optJSONObject(1).optString("url") + "-iosOrderPhotoThumb", iv_choose_center);
                                    } else {
                                        ImageUtil.load(choosePhotoArray.optJSONObject(0).optString("url") + "-iosOrderPhotoThumb", iv_choose_left);
                                        ImageUtil.load(choosePhotoArray.optJSONObject(1).optString("url") + "-iosOrderPhotoThumb", iv_choose_center);
                                        ImageUtil.load(choosePhotoArray.optJSONObject(2).optString("url") + "-iosOrderPhotoThumb", iv_choose_right);
                                    }
                                }
                            } catch (Exception e) {
                                DebugUtil.log(e);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }

    /**
     * 拿精修片
     *
     * @param object
     */
    private void getFinishingPhoto(final JSONObject object) {
        // Fetches the retouched photos. Only the count label and finishPhotoArray are updated
        // here, and the create-work preview when the work reply found no work.
        try {
            // The request body is the order id as 'id', like the other photo lists.
            JSONObject jsonObject = new JSONObject().put("id", object.optInt("id"));
            NetworkUtil.post("https://api.studio.example/api/p/user/order/decorated/list", jsonObject.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {

                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                finishPhotoArray = new JSONObject(result.toString()).optJSONArray("datas");
                                if (finishPhotoArray == null) {
                                    finishPhotoArray = new JSONArray();
                                }
                                // With 12 retouched photos the label reads '12张'.
                                tv_finishing_num.setText(String.format(Locale.getDefault(), "%d张", finishPhotoArray.length()));
                                // The work reply may have come first and found no work.
                                if (mNoWork && finishPhotoArray.length() != 0) {
                                    ImageUtil.load(OrderDetailActivity.this, finishPhotoArray.optJSONObject(0).optString("url") + "-iosOrderPhotoThumb", iv_create_work);
                                    rl_none_order_work.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                DebugUtil.log(e);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }

    /**
     * 拿作品
     *
     * @param object
     */
    private void getWorkDetails(final JSONObject object) {

        // Fetches the work linked through 'work_id'; optInt sends 0 when the order has none. When
        // a work comes back, mWork is set, the work row is filled and shown, and the create-work
        // row is hidden.
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("id", object.optInt("work_id"));
            NetworkUtil.post("https://api.studio.example/api/p/work/p/details", requestBody.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {

                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An empty 'datas' array makes optJSONObject(0) null, so the next
                                // call throws and the catch below treats the order as having no
                                // work; that exception path is how a missing work is detected.
                                JSONObject objectWork = new JSONObject(result.toString())
                                        .optJSONArray("datas")
                                        .optJSONObject(0);
                                mWork = new Gson().fromJson(objectWork.toString(), WorkBrief.class);

                                ImageUtil.load(objectWork.optString("cover_url") + "-iosOrderPhotoThumb", iv_order_work);
                                tv_order_work_name.setText("作品名称: " + objectWork.optString("title"));
                                String createdAt = objectWork.optString("createdAt");
                                Date date = CalendarUtil.fromStringToChinaDate(createdAt);
                                // The work's creation time is shown as year, month and day with
                                // dots, such as '2024.03.15'.
                                tv_order_work_time.setText(CalendarUtil.convertString(date.getTime(), "yyyy.MM.dd"));
                                ll_order_work.setVisibility(View.VISIBLE);
                                rl_none_order_work.setVisibility(View.GONE);
                                mNoWork = false;

                            } catch (Exception e) {
                                //没有作品
                                DebugUtil.log(e);
                                ll_order_work.setVisibility(View.GONE);
                                mNoWork = true;
                                // When the retouched photos are already here, the first one
                                // becomes the preview for creating a work; otherwise
                                // getFinishingPhoto shows that preview when its reply arrives.
                                if (finishPhotoArray != null && finishPhotoArray.length() != 0) {
                                    String url = finishPhotoArray.optJSONObject(0).optString("url") + "-iosOrderPhotoThumb";
                                    ImageUtil.load(OrderDetailActivity.this, url, iv_create_work);
                                    rl_none_order_work.setVisibility(View.VISIBLE);
                                } else {
                                    rl_none_order_work.setVisibility(View.GONE);
                                }
                            }

                        }
                    });
                }
            });
        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }

    /**
     * Work returned by the create-work request; SaveBitmapTask reads its cover URL and
     * startEditWork passes it to the editor as JSON.
     */
    private WorkDetails mWorkDetails;
    /** True once the work reply found no work; the retouched photos may arrive after it. */
    private boolean mNoWork;
    /**
     * Parsed from the latest details reply; the share and customer-info taps do nothing while it
     * is null.
     */
    private UserDetails mCustomer;

    /**
     * Last fetched photo lists. Each reply replaces the array and a missing list becomes an empty
     * one, so the fields are never null.
     */
    JSONArray originalPhotoArray = new JSONArray();
    JSONArray choosePhotoArray = new JSONArray();
    JSONArray finishPhotoArray = new JSONArray();

    /**
     * 拿详情
     *
     * @param object
     */
    public void getOrderDetails(final JSONObject object) {
        try {

            // The spinner is turned on via runOnUiThread because some callers run inside network
            // callbacks, such as postOrderConfirm and finishOrder. Every outcome of the request
            // turns it off.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
            });

            // Only the object's 'id' is sent; every other field comes back fresh in the reply.
            JSONObject jsonObject = new JSONObject().put("id", object.optInt("id"));

            NetworkUtil.post("https://api.studio.example/api/p/user/order/details", jsonObject.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {

                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The first element of 'datas' replaces infoObj before drawing, so
                                // later actions use this reply. A reply without 'datas' or
                                // 'customer' throws, is logged, and the finally still stops the
                                // spinner.
                                infoObj = new JSONObject(result.toString()).optJSONArray("datas").getJSONObject(0);
                                mCustomer = new Gson().fromJson(infoObj.getJSONObject("customer").toString(), UserDetails.class);
                                stateConfirm(infoObj);
                            } catch (Exception e) {
                                DebugUtil.log(e);
                            } finally {
                                stopRefreshing();
                            }
                        }
                    });
                }

                @Override
                public void onError(String json) {
                    super.onError(json);
                    stopRefreshing();
                }

                @Override
                public void onFailure(String errMsg) {
                    super.onFailure(errMsg);
                    stopRefreshing();
                }
            });
        } catch (JSONException e) {
            DebugUtil.log(e);
        }
    }


    /**
     * 拿详情
     *
     * @param id
     */
    public void getOrderDetails(final int id) {

        // The same details request by id for the schedule path, sent as a parameter map instead of
        // a JSON string. stopRefreshing runs only when parsing and drawing succeed; on this path
        // swipeRefreshLayout is never bound.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        NetworkUtil.post("https://api.studio.example/api/p/user/order/details", params, new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {

                OrderDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Logs the raw reply at error level under TAG.
                            Log.e(TAG, result.toString());
                            infoObj = new JSONObject(result.toString()).optJSONArray("datas").getJSONObject(0);
                            mCustomer = new Gson().fromJson(infoObj.getJSONObject("customer").toString(), UserDetails.class);
                            stateConfirm(infoObj);
                            stopRefreshing();
                        } catch (Exception e) {
                            DebugUtil.log(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posted to the UI thread since network callbacks call it; the null check covers the schedule
     * path, which has no swipe layout.
     */
    private void stopRefreshing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Server order states. 3000 to 3013 follow an order forward, and the progress dots, the title
     * and both bottom buttons key on them; 3101 to 3302 are closed states. The pencil menu tests
     * 3004 to 3008 as a numeric range, so those codes must stay consecutive.
     */
    private static class StateCode {
        private static final int WaitConfirm = 3000;   //等待客户确认
        private static final int WaitPayCompensate = 3001;   //订单待确认
        private static final int WaitPayDeposit = 3002;   //等待支付
        private static final int AfterPay = 3003;   //已支付，等待拍摄
        private static final int WaitBalance = 3004;   //等待上传
        private static final int WaitSelect = 3005;   //等待选片
        private static final int ModifySelect = 3006;   //待精修
        private static final int WaitModify = 3007;   //待精修
        private static final int ModifyFinished = 3008;   //等待作品下载
        private static final int WaitConfirmCheck = 3009;   //待完成
        private static final int WaitEvaluate = 3010;   //待评价
        private static final int AutoEvaluate = 3011;   //待评价
        private static final int Evaluated = 3012;   // 已评价
        private static final int EvaluateFinished = 3013;   // 超时评价
        private static final int WaitConfirmInvalid = 3101;   //已关闭
        private static final int WaitConfirmCancel = 3102;   //已关闭
        private static final int WaitConfirmOverTime = 3201; //已关闭
        private static final int WaitPayDespositInvalid = 3202; //超时未支付,订单自动关闭
        private static final int WaitPayDespositOverTime = 3203; //超时未支付,订单自动关闭
        private static final int BackOut = 3301; //已关闭
        private static final int PartBackOut = 3302;
    }

    /**
     * Sub-states read from 'schedule_order_state' that refine WaitConfirm and WaitPayDeposit; 0
     * means none was given.
     */
    private static class ScheduleOrderState {
        private static final int WaxWexinWaitConfirmPayDepositCompleted = 1; //已付定金，等待拍摄
        private static final int WaxWexinWaitConfirmPayFullCompleted = 2; //已付全款，等待拍摄
        private static final int WaxWexinWaitPayDespositInvalid = 10; //等待客户支付
        private static final int WaxWexinWaitPayDespositValid = 11; //等待客户支付
    }

    /**
     * Values sent as 'income_type' by postOrderConfirm from the payment dialog.
     */
    private static class IncomeType {
        private static final int INCOME_TYPE_FIRST = 1; //付定金
        private static final int INCOME_TYPE_FULL = 2; //付全款
    }

    /**
     * 拿取链接
     *
     * @param state
     */
    private void getCopyInfoUrl(final int state) {
        // Builds a WeChat authorization link that points at this order's customer page, asks the
        // server to shorten it, then copies a message with the short link to the clipboard and
        // shows it in a toast. The message is picked by the current stateCode; states outside the
        // four listed copy nothing. A failed or rejected shortening shows nothing.
        try {
            String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fcustomer.studio.example%2Forder%2Fv3%2F" + infoObj.optInt("id") + "&response_type=code&scope=snsapi_base&state=#wechat_redirect";
            JSONObject requestBody = new JSONObject().put("url", url);
            NetworkUtil.post("https://api.studio.example/studio/dwz", requestBody.toString(), new NetworkCallBack<Result<Object>>() {

                @Override
                public void onSuccess(Result<Object> result) {
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                try {
                                    // The short link is read from datas.short_url of the reparsed
                                    // reply; a reply without 'datas' throws here and is caught.
                                    String short_url = new JSONObject(result.toString()).optJSONObject("datas").optString("short_url");
                                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    switch (stateCode) {
                                        case StateCode.WaitConfirm: {
                                            // Every message names the photographer from the
                                            // order's 'photographer' object.
                                            cm.setText("你好！你在 [" + infoObj.optJSONObject("photographer").optString("user_name") + "] 预定的拍摄等待确认，访问 " + short_url + " 可查看订单详情！祝你拍摄愉快！");
                                            Toast.makeText(OrderDetailActivity.this, "客户可登陆 " + short_url + "访问订单，已将提示信息复制到剪贴板，您可以直接粘贴在微信中发送给客户。。", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                        case StateCode.WaitPayDeposit: {
                                            cm.setText("您好，您在摄影师 [" + infoObj.optJSONObject("photographer").optString("user_name") + "] 处预定的订单已确认，请访问 " + short_url + " 支付定金");
                                            Toast.makeText(OrderDetailActivity.this, "客户可登陆 " + short_url + "访问订单，已将提示信息复制到剪贴板，您可以直接粘贴在微信中发送给客户。。", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                        case StateCode.WaitSelect: {
                                            cm.setText(" 您好，您在摄影师 [" + infoObj.optJSONObject("photographer").optString("user_name") + "] 处预定的订单已上传原片，请访问" + short_url + "查看订单并选片");
                                            Toast.makeText(OrderDetailActivity.this, "客户可登陆 " + short_url + "访问订单，已将提示信息复制到剪贴板，您可以直接粘贴在微信中发送给客户。。", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                        case StateCode.ModifyFinished: {
                                            cm.setText(" 您好，您在摄影师 [" + infoObj.optJSONObject("photographer").optString("user_name") + "] 处预定的订单已完成精修，请访问 " + short_url + " 查看并确认精修");
                                            Toast.makeText(OrderDetailActivity.this, "客户可登陆 " + short_url + "访问订单，已将提示信息复制到剪贴板，您可以直接粘贴在微信中发送给客户。。", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    }
                                } catch (JSONException e) {
                                    DebugUtil.log(e);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errMsg) {
                    super.onFailure(errMsg);
                }
            });

        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }

    /**
     * 拒绝预约
     */
    private void refuseOrder() {
        // Refuses the order on the server by id and redraws on success; a rejected reply shows
        // nothing.
        try {
            JSONObject requestBody = new JSONObject().put("id", infoObj.optInt("id"));
            NetworkUtil.post("https://api.studio.example/api/p/order/reverse/cancel/v3", requestBody.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                Toast.makeText(OrderDetailActivity.this, "已拒绝", Toast.LENGTH_SHORT).show();
                                getOrderDetails(infoObj);
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            DebugUtil.log(e);
        }
    }

    /**
     * 确认预约
     */
    private void confirmOrder() {
        // Confirms the order, then adds it to the device calendar. With both calendar permissions
        // the event is added and the screen redrawn at once; otherwise permission is requested
        // with code 17 and onRequestPermissionsResult adds the event and redraws. A rejected reply
        // shows its datas text in a dialog.
        try {
            JSONObject object = new JSONObject().put("id", infoObj.optInt("id"));
            NetworkUtil.post("https://api.studio.example/api/p/order/reverse/confirm/v3", object.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                Toast.makeText(OrderDetailActivity.this, "已确认", Toast.LENGTH_SHORT).show();
                                if (PermissionUtil.check(OrderDetailActivity.this, Manifest.permission.READ_CALENDAR)
                                        && PermissionUtil.check(OrderDetailActivity.this, Manifest.permission.WRITE_CALENDAR)) {
                                    ScheduleCalendarUtil.addEvent(OrderDetailActivity.this, infoObj, "");
                                    getOrderDetails(infoObj);
                                } else {
                                    String[] strings = new String[]{
                                            Manifest.permission.READ_CALENDAR,
                                            Manifest.permission.WRITE_CALENDAR
                                    };
                                    PermissionUtil.request(OrderDetailActivity.this, strings, 17);
                                }
                            } else {
                                ChooseDialog.Builder(OrderDetailActivity.this)
                                        .setTitle("提示")
                                        .setContent(result.datas.toString())
                                        .setPositiveButton("知道了", null)
                                        .show();
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            DebugUtil.log(e);
        }
    }

    /**
     * 关闭等待支付
     */
    private void waitPayCancelOrder() {
        // Closes an order that is waiting for payment and removes its calendar event. Without
        // calendar permission, the removal, the toast and the redraw wait for the answer to
        // request code 18.
        try {
            JSONObject object = new JSONObject().put("id", infoObj.optInt("id"));
            NetworkUtil.post("https://api.studio.example/api/p/order/waitpay/cancel/v3", object.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                if (PermissionUtil.check(OrderDetailActivity.this, Manifest.permission.READ_CALENDAR)
                                        && PermissionUtil.check(OrderDetailActivity.this, Manifest.permission.WRITE_CALENDAR)) {
                                    ScheduleCalendarUtil.deleteEvent(OrderDetailActivity.this, infoObj.optInt("id"));
                                    Toast.makeText(OrderDetailActivity.this, "已关闭", Toast.LENGTH_SHORT).show();
                                    getOrderDetails(infoObj);
                                } else {
                                    String[] strings = new String[]{
                                            Manifest.permission.READ_CALENDAR,
                                            Manifest.permission.WRITE_CALENDAR
                                    };
                                    PermissionUtil.request(OrderDetailActivity.this, strings, 18);
                                }
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            DebugUtil.log(e);
        }
    }

    /**
     * 关闭已支付
     */
    private void afterPayCancelOrder() {
        // Same flow as waitPayCancelOrder for an order already paid, on its own endpoint, also
        // using request code 18.
        try {
            JSONObject object = new JSONObject().put("id", infoObj.optInt("id"));
            NetworkUtil.post("https://api.studio.example/api/p/order/afterpay/cancel/v3", object.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                if (PermissionUtil.check(OrderDetailActivity.this, Manifest.permission.READ_CALENDAR)
                                        && PermissionUtil.check(OrderDetailActivity.this, Manifest.permission.WRITE_CALENDAR)) {
                                    ScheduleCalendarUtil.deleteEvent(OrderDetailActivity.this, infoObj.optInt("id"));
                                    Toast.makeText(OrderDetailActivity.this, "已关闭", Toast.LENGTH_SHORT).show();
                                    getOrderDetails(infoObj);
                                } else {
                                    String[] strings = new String[]{
                                            Manifest.permission.READ_CALENDAR,
                                            Manifest.permission.WRITE_CALENDAR
                                    };
                                    PermissionUtil.request(OrderDetailActivity.this, strings, 18);
                                }
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            DebugUtil.log(e);
        }

    }

    /**
     * 完成待拍摄订单
     */
    private void finishTakeOrder() {
        // Marks the shoot as done and redraws on success, which moves the order to the upload
        // stage; a rejected reply shows nothing.
        try {
            JSONObject object = new JSONObject().put("id", infoObj.optInt("id"));

            NetworkUtil.post("https://api.studio.example/api/p/order/execute/finish/v3", object.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                Toast.makeText(OrderDetailActivity.this, "已完成拍摄", Toast.LENGTH_SHORT).show();
                                getOrderDetails(infoObj);
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            DebugUtil.log(e);
        }
    }

    /**
     * 跳过原片
     */
    private void skipOrder() {
        // Tells the server to skip the original-photo step. Success redraws; a rejection toasts
        // the datas value.
        try {
            JSONObject object = new JSONObject().put("id", infoObj.optInt("id"));

            NetworkUtil.post("https://api.studio.example/api/p/order/upload/original/skip/v3", object.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                getOrderDetails(infoObj);
                            } else {
                                Toast.makeText(OrderDetailActivity.this, (String) result.datas, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            DebugUtil.log(e);
        }

    }

    /**
     * 确认完成
     */
    private void finishOrder() {
        // Completes the order and redraws, then asks whether an album can be printed; a 'false'
        // reply stays quiet and any other opens the print screen with the order number text.
        try {
            JSONObject object = new JSONObject().put("id", infoObj.optInt("id"));
            NetworkUtil.post("https://api.studio.example/api/p/order/finish/v3", object.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    if (result.isSuccess()) {
                        ToastUtil.show("已完成");
                        getOrderDetails(infoObj);

                        Map<String, String> params = new HashMap<>();
                        params.put("order_id", "" + infoObj.optInt("id"));
                        NetworkUtil.post("https://api.studio.example/api/p/order/checkOrderOfAlbum", params, new NetworkCallBack<Result<Object>>() {
                            @Override
                            public void onSuccess(Result<Object> result) {

                                if (result.isSuccess()) {
                                    if (!result.datas.toString().equals("false")) {
                                        SharedPrintActivity.start(OrderDetailActivity.this, tv_order_number.getText().toString(), 0);
                                    }
                                }
                            }

                            @Override
                            public void onError(String json) {
                                ToastUtil.show(json);
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                ToastUtil.show(errMsg);
                            }
                        });
                    }
                }
            });
        } catch (JSONException e) {
            DebugUtil.log(e);
        }
    }

    /**
     * Payment confirmation dialog, built once in onClick for WaitPayDeposit and reused afterwards.
     */
    private Dialog mPayDialog;

    /**
     * 二维码扫描
     *
     * @param stateCode
     */
    private void scanQrCode(int stateCode) {
        // The state passed in is used as the request code, which onActivityResult hands back to
        // uploadOrderImg as 'order_state'. Without camera permission it asks with code 12, which
        // onRequestPermissionsResult has no case for, so the scan starts on the next tap after the
        // grant.
        if (PermissionUtil.check(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(OrderDetailActivity.this, CaptureActivity.class);
            startActivityForResult(intent, stateCode);
        } else {
            PermissionUtil.request(this, Manifest.permission.CAMERA, 12);
        }
    }

    /**
     * 扫码上传
     *
     * @param auth_token
     * @param stateCode
     */
    private void uploadOrderImg(final String auth_token, final int stateCode) {

        // Sends the scanned text as 'auth_token', with the login token, the order's user id, the
        // order id and the state, to tie the scan to this order. Only states 3004, 3006, 3007 and
        // 3008 post; any other code does nothing. On success it redraws and opens the upload
        // screen with request code 999.
        try {
            JSONObject object = new JSONObject();
            object.put("auth_token", auth_token);
            object.put("login_token", MyApplication.getToken());
            object.put("user_id", infoObj.optInt("user_id"));
            object.put("order_id", infoObj.optInt("id"));
            object.put("order_state", stateCode);

            switch (stateCode) {
                case StateCode.WaitBalance:
                case StateCode.ModifySelect:
                case StateCode.WaitModify:
                case StateCode.ModifyFinished: {

                    NetworkUtil.post("https://api.studio.example/api/p/user/scan/uploadOrderImg", object.toString(), new NetworkCallBack<Result<Object>>() {
                        @Override
                        public void onSuccess(Result<Object> result) {
                            OrderDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result.isSuccess()) {
                                        Toast.makeText(OrderDetailActivity.this, "扫码成功", Toast.LENGTH_SHORT).show();
                                        getOrderDetails(infoObj);

                                        // The upload screen gets the same state and the order id;
                                        // its RESULT_OK return arrives as request code 999 and
                                        // triggers a redraw.
                                        Intent intent = new Intent(OrderDetailActivity.this, UploadImageActivity.class);
                                        intent.putExtra("state", stateCode);
                                        intent.putExtra("order_id", infoObj.optInt("id"));
                                        startActivityForResult(intent, 999);

                                    } else {

                                        // Checked because showing a dialog on an activity that is
                                        // closing can throw a window error.
                                        if (!isFinishing()) {
                                            new AlertDialog.Builder(OrderDetailActivity.this)
                                                    .setTitle("提示")
                                                    .setMessage("识别二维码失败，请尝试以下步骤：\n1，确认扫码网址是否正确；\n2，请刷新页面中的二维码。")
                                                    .setPositiveButton("知道了", null)
                                                    .show();

                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(String json) {
                            // Transport errors show the same scan alert as a rejected result.
                            OrderDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        new AlertDialog.Builder(OrderDetailActivity.this)
                                                .setTitle("提示")
                                                .setMessage("识别二维码失败，请尝试以下步骤：\n1，确认扫码网址是否正确；\n2，请刷新页面中的二维码。")
                                                .setPositiveButton("知道了", null)
                                                .show();
                                    }
                                }

                            });
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            OrderDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        new AlertDialog.Builder(OrderDetailActivity.this)
                                                .setTitle("提示")
                                                .setMessage("识别二维码失败，请尝试以下步骤：\n1，确认扫码网址是否正确；\n2，请刷新页面中的二维码。")
                                                .setPositiveButton("知道了", null)
                                                .show();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        } catch (JSONException e) {
            DebugUtil.log(e);
        }
    }

    /**
     * Handles the three permission requests that have follow-up work: 11 for storage, which
     * retries saving the cover; 17 for calendar, which adds the event and redraws; 18 for
     * calendar, which removes the event, toasts and redraws. A denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 11: {
                // Both storage permissions must be granted; saveBitmapToFile then passes its own
                // check and starts the save.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmapToFile();
                        }
                    });
                } else {
                    ToastUtil.show("您未授权读写文件权限，无法修改作品");
                }
            }
            break;
            case 17: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ScheduleCalendarUtil.addEvent(OrderDetailActivity.this, infoObj, "");
                            getOrderDetails(infoObj);
                        }
                    });

                } else {
                    ToastUtil.show("未获取系统日历权限，无法添加日程提醒");
                }
            }
            break;
            case 18: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ScheduleCalendarUtil.deleteEvent(OrderDetailActivity.this, infoObj.optInt("id"));
                            Toast.makeText(OrderDetailActivity.this, "已关闭", Toast.LENGTH_SHORT).show();
                            getOrderDetails(infoObj);
                        }
                    });
                } else {
                    ToastUtil.show("未获取系统日历权限，无法删除日程提醒");
                }
            }
            break;
        }

        // The base handler runs after these cases for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only RESULT_OK is handled. 999 is the upload screen returning, which redraws; any other code
     * comes from the scanner, and its request code is the order state that started the scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 999:
                    getOrderDetails(infoObj);
                    break;

                default:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("result");
                        if (bundle != null) {
                            // The scanner returns its text inside a 'result' bundle under the key
                            // 'result'; without the bundle nothing is uploaded.
                            String result = bundle.getString("result");

                            //扫码 是订单的二维码  将结果上传给服务器
                            uploadOrderImg(result, requestCode);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Receives the save thread's outcome on the thread that created it, which is the UI thread
     * because saveBitmapToFile runs there, and holds the activity weakly. Message 100 opens the
     * work editor and closes the progress dialog; 101 closes the dialog and toasts a failure.
     */
    private static class SaveBitmapHandler extends Handler {
        private final WeakReference<OrderDetailActivity> mActivities;

        public SaveBitmapHandler(OrderDetailActivity activity) {
            this.mActivities = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDetailActivity activity = mActivities.get();

            switch (msg.what) {
                case MESSAGE_SAVED_BITMAP: {
                    activity.startEditWork();
                    activity.mProgressDialog.dismiss();
                }
                break;
                case MESSAGE_SAVE_BITMAP_FAILED: {
                    activity.mProgressDialog.dismiss();
                    ToastUtil.show("封面保存失败，请重试");
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Downloads the work cover on its own thread, because Glide's submit().get() blocks until the
     * bitmap is ready and Glide does not allow that call on the UI thread.
     */
    private class SaveBitmapTask extends Thread {

        private Context context;

        public SaveBitmapTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            // A null or empty cover URL skips the download and goes straight to the success
            // message below.
            if (mWorkDetails.coverUrl != null && !mWorkDetails.coverUrl.equals("")) {
                try {
                    // The cover is requested with a suffix at 1400 by 1400 pixels and this thread
                    // waits for it.
                    Bitmap bitmap = Glide.with(context).asBitmap().load(mWorkDetails.coverUrl + "-iosWorkDetailBody").
                            submit(1400, 1400).get();
                    // The file name is the last path segment of the cover URL plus '.jpeg': a
                    // cover ending in '/abc' is saved to TEMP_PATH + '/abc.jpeg'.
                    String path = Config.File.TEMP_PATH + mWorkDetails.coverUrl.substring(mWorkDetails.coverUrl.lastIndexOf("/")) + ".jpeg";
                    ImageUtil.saveBitmapToFile(bitmap, path);
                    // Written on this thread and read on the UI thread only after the handler
                    // message that follows.
                    mSavedPath = path;
                } catch (Exception e) {
                    DebugUtil.log(e);
                    // On failure the handler closes the progress dialog and the editor is not
                    // opened.
                    mHandler.sendEmptyMessage(MESSAGE_SAVE_BITMAP_FAILED);
                    return;
                }
            }
            // Sent when the cover was saved or there is no cover, so the progress dialog closes.
            // With no cover, mSavedPath keeps its previous value, which starts as "".
            mHandler.sendEmptyMessage(MESSAGE_SAVED_BITMAP);
        }
    }

    /**
     * Needs write storage permission. Without it, both storage permissions are requested with code
     * 11 and the method stops, to be called again from onRequestPermissionsResult. With it, a
     * non-cancelable progress dialog is shown and SaveBitmapTask starts; the handler closes the
     * dialog.
     */
    private void saveBitmapToFile() {
        if (!PermissionUtil.check(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            PermissionUtil.request(this, permissions, 11);
        } else {
            if (mHandler == null) {
                // Created once, here on the UI thread, so its messages are handled there.
                mHandler = new SaveBitmapHandler(this);
            }
            // Not cancelable, so the screen stays blocked until the handler reports the save
            // result.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中……");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            SaveBitmapTask task = new SaveBitmapTask(this);
            task.start();
        }
    }

    private void startEditWork() {
        // Opens the work editor with the created work as JSON and the saved cover path, which is
        // empty when the work had no cover.
        CreateWorkActivity.startForEditWork(this, new Gson().toJson(mWorkDetails), mSavedPath);
    }

    /**
     * Message codes sent from SaveBitmapTask to SaveBitmapHandler.
     */
    private static final int MESSAGE_SAVED_BITMAP = 100;
    private static final int MESSAGE_SAVE_BITMAP_FAILED = 101;

    /**
     * The four letter-badge backgrounds; the random index in stateConfirm ranges over 0 to 3 to
     * match.
     */
    private int[] nameColorList = {R.drawable.bg_schedule_order_name_1,
            R.drawable.bg_schedule_order_name_2,
            R.drawable.bg_schedule_order_name_3,
            R.drawable.bg_schedule_order_name_4};
    /**
     * Local cover file path; stays empty until a cover has been saved.
     */
    private String mSavedPath = "";
    /**
     * Participator row; shown only for states 3000 to 3003.
     */
    private View mGroupParticipator;
    TextView tv_title, tv_edit_order, tv_gray_bottom, tv_orange_bottom, tv_state_top, tv_customer_name, tv_order_number, tv_take_date, tv_take_time, tv_create_date, tv_location, tv_series, tv_price, tv_deposit, tv_remark, tv_finishing_num, tv_order_work_name, tv_order_work_time, tv_customer_evaluate, tv_choose_num, tv_original_num;
    ImageView iv_finishing_left, iv_finishing_center, iv_finishing_right, iv_order_work, iv_original_left, iv_original_center, iv_original_right, iv_choose_left, iv_choose_center, iv_choose_right, iv_series_photo, iv_create_work, iv_avatar;
    TextView tv_avatar;
    ImageView iv_circle_one, iv_circle_three, iv_circle_four, iv_circle_five;
    RelativeLayout rl_remarks, rl_none_order_work;
    LinearLayout ll_coupon, ll_detail_info, ll_customer_evaluate, ll_finishing_photo, ll_order_work, ll_original_photo, ll_choose_photo, ll_detail_info_content, ll_bottom_btn, ll_finish_photos;
    PBTextView iv_info;
    TextView tv_not_check_order, tv_price_old, tv_coupon_price;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * State of the last drawn order, 0 before any; switch statements unbox it. 0 matches no state,
     * so the bottom buttons do nothing before the first draw.
     */
    Integer stateCode = 0;
    /**
     * Sub-state of the last drawn order, 0 when the reply had none.
     */
    int scheduleOrderState = 0;

    private UMShareAPI mUMShareAPI;
    private Handler mHandler;
    /**
     * Work linked to the order, set by getWorkDetails; the work row opens it.
     */
    private WorkBrief mWork;
    /**
     * Order id from a schedule launch, used only for the first fetch; later fetches use infoObj.
     */
    private int mId;
    private int type = -1;
    ImageView img_edit_order;

    boolean isDetailExpanded = true;

    /**
     * Title for each state, with WaitConfirm split by sub-state the same way as the status text in
     * stateConfirm. Codes outside StateCode leave the title as it was.
     */
    private void setTitle() {
        switch (stateCode) {
            case StateCode.WaitConfirm: {
                switch (scheduleOrderState) {
                    case ScheduleOrderState.WaxWexinWaitConfirmPayDepositCompleted:
                    case ScheduleOrderState.WaxWexinWaitConfirmPayFullCompleted: {
                        tv_title.setText("等待拍摄");
                    }
                    break;
                    case ScheduleOrderState.WaxWexinWaitPayDespositValid:
                    case ScheduleOrderState.WaxWexinWaitPayDespositInvalid: {
                        tv_title.setText("等待支付");
                    }
                    break;
                    default: {
                        tv_title.setText("待客户确认"); //待客户确认
                    }
                    break;
                }
            }
            break;

            case StateCode.WaitPayCompensate: {
                tv_title.setText("待确认");
            }
            break;
            case StateCode.WaitPayDeposit: {
                tv_title.setText("等待支付");
            }
            break;
            case StateCode.AfterPay: {
                tv_title.setText("等待拍摄");
            }
            break;
            case StateCode.WaitBalance: {
                tv_title.setText("等待上传");
            }
            break;
            case StateCode.WaitSelect: {
                tv_title.setText("待选片");
            }
            break;

            case StateCode.ModifySelect:
            case StateCode.WaitModify: {
                tv_title.setText("待精修");
            }
            break;

            case StateCode.ModifyFinished: {
                tv_title.setText("等待下载");
            }
            break;

            case StateCode.WaitConfirmCheck: {
                tv_title.setText("待完成");
            }
            break;

            case StateCode.WaitEvaluate:
            case StateCode.AutoEvaluate: {
                tv_title.setText("待评价");
            }
            break;

            case StateCode.Evaluated:
            case StateCode.EvaluateFinished: {
                tv_title.setText("已完成");
            }
            break;

            case StateCode.WaitConfirmInvalid:
            case StateCode.WaitConfirmCancel:
            case StateCode.WaitConfirmOverTime:
            case StateCode.WaitPayDespositOverTime:
            case StateCode.WaitPayDespositInvalid:
            case StateCode.PartBackOut:
            case StateCode.BackOut: {
                tv_title.setText("已关闭");
            }
            break;
        }
    }

    private void showPositiveDialog(int state) {
    }

    private void showNegativeDialog(int state) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (state) {

            //预支付待确认 点击关闭
            case StateCode.WaitConfirm: {
                builder.setTitle("提示");
                builder.setMessage("客户尚未确认订单，关闭后客户将无法访问该订单，您是否关闭？");
                builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestRefuseOrder("");
                    }
                });
                builder.setNegativeButton(R.string.common_cancel, null);
            }
            break;

            // 需要摄影师确认订单
            case StateCode.WaitPayCompensate: {
                builder.setTitle("确认提示");
                builder.setMessage("请在提交前与客户沟通协商，是否确认订单？");
                builder.setPositiveButton("确认并分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCancelOrder();
                    }
                });
                builder.setNegativeButton(R.string.common_cancel, null);
            }
            break;
        }

        builder.show();
    }

    private void requestCancelOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", infoObj.optInt("id"));

        NetworkUtil.post("https://api.studio.example/api/p/order/deleteScheduleOrder", new Gson().toJson(params), new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                if (result.isSuccess()) {
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getOrderDetails(infoObj);
                            } catch (NullPointerException e) {
                                DebugUtil.log(e);
                            }
                        }
                    });
                }
            }
        });
    }

    private void requestRefuseOrder(String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", infoObj.optInt("id"));
        params.put("refuse_reason", reason);

        NetworkUtil.post("https://api.studio.example/api/p/order/reverse/cancel/v3", new Gson().toJson(params), new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {

            }
        });
    }

    private void requestRemindCustomer() {

    }

    /**
     * Closes an order still waiting for the customer, keyed 'order_id', and closes this screen on
     * success; a rejected reply shows nothing.
     */
    private void closeOrderNetWork() {
        try {
            JSONObject requestBody = new JSONObject().put("order_id", infoObj.optInt("id"));
            NetworkUtil.post("https://api.studio.example/api/p/order/deleteScheduleOrder", requestBody.toString(), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {

                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                Toast.makeText(OrderDetailActivity.this, "关闭成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }


    /**
     * 分享到微信
     *
     * @param platform
     * @param object
     */
    private void socialShare(SHARE_MEDIA platform, JSONObject object) {
        // Opens the share dialog for the given platform with the series name as title, 'from' plus
        // the photographer's name as description, the white logo as image, and a WeChat
        // authorization link carrying this order's id. Throws if the order has no 'photographer'
        // object.
        SocialShareManager.getInstance();
        mUMShareAPI = UMShareAPI.get(this);

        String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fcustomer.studio.example%2Forder%2Fadd%2F" + object.optInt("id") + "&response_type=code&scope=snsapi_userinfo&state=1#wechat_redirect";

        ShareDialog.share(this, platform, object.optString("series_name"), "来自" + object.optJSONObject("photographer").optString("user_name") + "的拍摄订单", new UMImage(this, R.drawable.icon_logo_white), url);
    }

    /**
     * 确认收款
     */
    private void postOrderConfirm(int type) {


        // Records that the payment was received offline, as deposit (1) or full payment (2). Any
        // reply triggers a redraw, which shows whatever state the server now holds.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", "" + infoObj.optInt("id"));
        params.put("income_type", "" + type);
        NetworkUtil.post("https://api.studio.example/api/p/order/confirmPayment", params, new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                getOrderDetails(infoObj);
            }

        });
    }
}
