/*
 * Edit screen for an existing work, passed in as JSON, that pushes each change to the server as
 * soon as it is made. The work is parsed in onCreate into mWork, and initWidget fills the cover,
 * title, description, category, privacy label, creation date and two switches from it. Category
 * edits go through the category selector and the Work API. The gift and waterfall switches post
 * JSON to a modify endpoint. The privacy and date rows talk to other screens through EventManager:
 * the fragment posts event 110 and event 117, and it handles event 111. Changing the date needs
 * the VIP flag, which onResume refreshes on every resume.
 */
package com.selmetia.selmetia.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Work;
import com.selmetia.selmetia.api2.bean.Value;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.entity.WorkContent;
import com.selmetia.selmetia.entity.WorkDetails;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.main.common.selmetia.CategorySelectorActivity;
import com.selmetia.selmetia.manager.CategoryManager;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.ui.activity.ShareAppActivity;
import com.selmetia.selmetia.ui.widget.androidpicker.picker.DatePicker;
import com.selmetia.selmetia.ui.widget.androidpicker.picker.OptionPicker;
import com.selmetia.selmetia.ui.widget.androidpicker.picker.TimePicker;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.ViewUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.MapBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyWorkFragment extends BaseFragment implements
        IEventHandler,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Null when the fragment has no arguments, in which case initWidget returns before binding any
     * view.
     */
    private WorkDetails mWork;

    private TextView tvCategory;
    private TextView tvPrivacy;
    private TextView tvCreateAt;
    private Switch swGift;
    private Switch swWaterfall;

    /**
     * Midnight today in GMT+8; picked dates later than this are rejected.
     */
    private Calendar mToday;
    /**
     * One year after today, minus a day; for example, day 15 of a month gives day 14 of the same
     * month a year later.
     */
    private Calendar mAfterTodayOneYear;

    /**
     * The work's creation date; it seeds the date picker and feeds the date label.
     */
    private Calendar mSelectedDate;

    //Pickers
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private OptionPicker mSeriesPicker;

    /**
     * Rebuilt on each showVipDock call; every button in it dismisses it.
     */
    private Dialog mVipDialog;

    /**
     * The JSON is kept in the arguments under "Work" and read back in onCreate.
     */
    public static ModifyWorkFragment newInstance(String work) {
        ModifyWorkFragment fragment = new ModifyWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Work", work);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering under TAG routes posted events to handleEvent; onDestroy removes it.
        EventManager.getInstance().register(TAG, this);

        if (getArguments() != null) {
            // Gson returns null for a null string, which leaves mWork null.
            mWork = new Gson().fromJson(getArguments().getString("Work"), WorkDetails.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_work;
    }

    /**
     * Expects mWork to be non-null, so it is called only after the check in initWidget.
     */
    private void initData() {
        int currentYear;
        //今天
        mToday = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        currentYear = mToday.get(Calendar.YEAR);
        int currentMonth = mToday.get(Calendar.MONTH);
        int currentDay = mToday.get(Calendar.DAY_OF_MONTH);
        // Clearing the time of day makes the after() check a whole-day comparison: a date picked
        // for today equals mToday and passes, while tomorrow fails.
        mToday.set(currentYear, currentMonth, currentDay, 0, 0, 0);
        mToday.set(Calendar.MILLISECOND, 0);

        //后一年
        mAfterTodayOneYear = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        mAfterTodayOneYear.setTime(mToday.getTime());
        mAfterTodayOneYear.add(Calendar.YEAR, 1);
        // The year is added first and the day removed second, so the result lands on the day
        // before the same date next year.
        mAfterTodayOneYear.add(Calendar.DAY_OF_MONTH, -1);


        //初始化选择日期
        Date date = CalendarUtil.fromStringToChinaDate(mWork.createdAt);
        mSelectedDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        mSelectedDate.setTime(date);

    }

    @Override
    protected void initWidget() {
        // An early return here leaves every view field null, which is why handleEvent checks
        // tvPrivacy.
        if (mWork == null) return;
        initData();

        //作品封面
        ImageView ivCover = (ImageView) findById(R.id.iv_cover);
        ImageUtil.load(mWork.coverUrl, ivCover, ViewUtil.dp2px(80), ViewUtil.dp2px(80));
        //作品标题
        TextView tvTitle = (TextView) findById(R.id.tv_work_title);
        tvTitle.setText(mWork.title);
        //作品描述
        TextView tvContent = (TextView) findById(R.id.tv_content);

        String description = null;
        // The first content item of type "text" supplies the description; if there is none, the
        // work's description field is used.
        for (WorkContent workContent : mWork.content) {
            if (TextUtils.equals(workContent.type, "text")) {
                description = workContent.content;
                break;
            }
        }
        if (description == null) description = mWork.description;
        tvContent.setText(description);
        //分类
        tvCategory = findById(R.id.tv_category);
        tvCategory.setText(CategoryManager.getInstance().getCategoryName(mWork.categoryId));
        //隐私设置
        tvPrivacy = findById(R.id.tv_privacy);
        // A userSetCategory of 1 shows the public label; any other value shows the other label,
        // the same rule handleEvent uses.
        if (mWork.userSetCategory == 1)
            tvPrivacy.setText("公开");
        else
            tvPrivacy.setText("不公开");
        //作品创建日期
        tvCreateAt = findById(R.id.tv_create_at);
        SimpleDateFormat createAtFormat = new SimpleDateFormat("yyyy年MM月dd日", CalendarUtil.DEFAULT_LOCALE);
        // GMT+8, the zone of mSelectedDate and the picker, so the label shows the day picked.
        createAtFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String createAtStr = createAtFormat.format(mSelectedDate.getTime());
        tvCreateAt.setText(createAtStr);
        //是否使用精品礼物
        swGift = (Switch) findById(R.id.sw_gift);
        // The checked state is set before the listener is attached, so filling in the switch does
        // not fire onCheckedChanged and send a request.
        swGift.setChecked(mWork.showGift == 1);
        swGift.setOnCheckedChangeListener(this);
        //是否瀑布流
        swWaterfall = (Switch) findById(R.id.sw_waterfall);
        swWaterfall.setChecked(mWork.show_waterfall_flow == 1);
        swWaterfall.setOnCheckedChangeListener(this);


        //click
        setOnClick(R.id.group_category);
        setOnClick(R.id.group_privacy);
        setOnClick(R.id.group_create_at);
        setOnClick(R.id.img_btn_back);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a VIP bought on another screen is seen on return.
        loadUserDetails();
    }

    /**
     * Posts to the VIP status endpoint and reads datas.is_vip and datas.vip_end_date from the JSON
     * text of the result. The values are written onto the cached user; a response that is not a
     * success changes nothing.
     */
    private void loadUserDetails() {
        final UserDetails userDetails = MyApplication.getUserDetails();
        if (userDetails == null) return;
        NetworkUtil.post("https://api.photoapp.example/api/p/user/isVIP", new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> o) {
                if (o.isSuccess()) {
                    try {
                        userDetails.isV = new JSONObject(o.toString())
                                .optJSONObject("datas")
                                .optInt("is_vip");

                        userDetails.vipEndDate = new JSONObject(o.toString())
                                .optJSONObject("datas")
                                .optString("vip_end_date");
                    } catch (JSONException e) {
                        // On a parse failure the error is logged, and the setters below still copy
                        // whatever values were assigned before the failure.
                        DebugUtil.log(e);
                    }

                    // The values are copied through setters onto whatever MyApplication returns at
                    // callback time.
                    MyApplication.getUserDetails().setIsVip(userDetails.isV);
                    MyApplication.getUserDetails().setVipEndDate(userDetails.vipEndDate);
                }
            }
        });
    }

    /**
     * Builds the upsell dialog; a non-empty vipEndDate selects the renewal wording, and an empty
     * one selects the first-purchase wording.
     */
    private void showVipDock() {
        View vipView = LayoutInflater.from(getContext()).inflate(R.layout.window_none_vip, null, false);
        if (!TextUtils.isEmpty(MyApplication.getUserDetails().vipEndDate)) {
            ((TextView) vipView.findViewById(R.id.tv_msg)).setText("您的VIP已到期\n不可更改发布日期，续费VIP即可更改发布日期");
            ((TextView) vipView.findViewById(R.id.tv_open_vip)).setText("立即续费VIP");
        } else {
            ((TextView) vipView.findViewById(R.id.tv_msg)).setText("您尚未开通VIP功能\n不可更改发布日期，开通VIP即可更改发布日期");
            ((TextView) vipView.findViewById(R.id.tv_open_vip)).setText("立即开通VIP");
        }
        mVipDialog = new Dialog(getContext(), R.style.PopupDialog);
        mVipDialog.setContentView(vipView);

        vipView.findViewById(R.id.tv_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                // The VIP centre address is built from a fixed base and path plus MyApplication's
                // web URL suffix.
                builder.append("https://inner.photoapp.example")
                        .append("/vip/v2/center?")
                        .append(MyApplication.getWebUrlEnd());
                MyVipActivity.start(getActivity(), builder.toString(), 0);
                mVipDialog.dismiss();
            }
        });

        vipView.findViewById(R.id.tv_invite_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAppActivity.start(getContext());

                mVipDialog.dismiss();
            }
        });

        vipView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVipDialog.dismiss();
            }
        });

        mVipDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                getActivity().onBackPressed();
                break;
            case R.id.group_category:
                // On selection, the model and label are updated first and then only the cid field
                // is sent; the server's answer is shown as a toast.
                CategorySelectorActivity.start(mActivity, new CategorySelectorActivity.Parcel() {
                    @Override
                    public void onSelected(Value value) {
                        mWork.categoryId = value.id;
                        tvCategory.setText(value.name);
                        API.ask(Work.class)
                                .modify(mWork.getId(), MapBuilder.stringObjectMap().put("cid", value.id).get())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new API.Observer<Object>() {
                                    @Override
                                    public boolean overdue() {
                                        return false;
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        ToastUtil.show("修改成功");
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        ToastUtil.show(msg);
                                    }
                                });
                    }
                });
                break;
            case R.id.group_privacy:
                // Posts event 110 with no bundle; the privacy label changes only when handleEvent
                // receives event 111.
                EventManager.getInstance().post(110, null);
                break;
            case R.id.group_create_at:
                //VIP权限判断
                if (MyApplication.getUserDetails().isV == 0) {
                    showVipDock();
                    break;
                }

                // The picker is made once, and its year range is fixed on first opening to the ten
                // years up to the selected year: a work from year Y allows Y-10 through Y.
                if (mDatePicker == null) {
                    mDatePicker = new DatePicker(getActivity(), 0);
                    mDatePicker.setRange(mSelectedDate.get(Calendar.YEAR) - 10, mSelectedDate.get(Calendar.YEAR));
                }
                // Calendar months start at 0 and the picker's at 1, hence the +1 here and the -1
                // when the pick is read back.
                mDatePicker.setSelectedItem(
                        mSelectedDate.get(Calendar.YEAR),
                        mSelectedDate.get(Calendar.MONTH) + 1,
                        mSelectedDate.get(Calendar.DAY_OF_MONTH));
                mDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        Calendar checkDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                        try {
                            checkDate.set(
                                    Integer.valueOf(year),
                                    Integer.valueOf(month) - 1,
                                    Integer.valueOf(day), 0, 0, 0);
                            checkDate.set(Calendar.MILLISECOND, 0);
                            if (checkDate.after(mToday)) {
                                ToastUtil.show("您不能修改到该日期");
                            } else {
                                // Only the year, month and day change, so the time of day parsed
                                // from createdAt is kept.
                                mSelectedDate.set(
                                        checkDate.get(Calendar.YEAR),
                                        checkDate.get(Calendar.MONTH),
                                        checkDate.get(Calendar.DAY_OF_MONTH));

                                // This formatter uses the device's default locale, with the GMT+8
                                // zone, the same as the label.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                                // The yyyy-MM-dd form is what event 117 sends as create_at; the
                                // same formatter is then switched to the label pattern.
                                String selectDateDto = simpleDateFormat.format(mSelectedDate.getTime());
                                simpleDateFormat.applyPattern("yyyy年MM月dd日");
                                String createAtStr = simpleDateFormat.format(mSelectedDate.getTime());
                                Bundle args = new Bundle();
                                args.putString("create_at", selectDateDto);
                                EventManager.getInstance().post(117, args);

                                tvCreateAt.setText(createAtStr);
                            }
                        } catch (NumberFormatException e) {
                            DebugUtil.log(e);
                        }

                    }
                });
                mDatePicker.show();

                break;
        }
    }

    /**
     * Returns true only for event 111; any other type is reported as not consumed.
     */
    @Override
    public boolean handleEvent(int type, final Bundle args) {
        boolean consumed = true;
        switch (type) {
            case 111:
                // The model changes on the posting thread, while the label is updated through
                // runOnUiThread so the view is touched only on the UI thread.
                mWork.userSetCategory = args.getInt("PrivacyType");
                if (mActivity != null)
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // tvPrivacy is still null when initWidget returned early or has not
                            // yet run.
                            if (tvPrivacy != null) {
                                if (mWork.userSetCategory == 1)
                                    tvPrivacy.setText("公开");
                                else
                                    tvPrivacy.setText("不公开");
                            }
                        }
                    });
                break;
            default:
                consumed = false;
                break;
        }
        return consumed;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_gift:
                // Sends the work id with show_gift as 1 or 0. The switch stays where the user left
                // it whether the server reports success or not.
                Map<String, Object> params = new HashMap<>();
                params.put("id", mWork.getId());
                params.put("show_gift", isChecked ? 1 : 0);
                NetworkUtil.post("https://api.photoapp.example/api/p/user/work/modify/v2", new Gson().toJson(params), new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> o) {
                        if (o.isSuccess()) {
                            ToastUtil.show("修改成功");
                        } else {
                            ToastUtil.show("网络不给力");
                        }
                    }
                });
                break;
            case R.id.sw_waterfall:
                // Same request shape as the gift switch, with show_waterfall_flow as the changed
                // field.
                Map<String, Object> waterfallParams = new HashMap<>();
                waterfallParams.put("id", mWork.getId());
                waterfallParams.put("show_waterfall_flow", isChecked ? 1 : 0);
                NetworkUtil.post("https://api.photoapp.example/api/p/user/work/modify/v2", new Gson().toJson(waterfallParams), new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> o) {
                        if (o.isSuccess()) {
                            ToastUtil.show("修改成功");
                        } else {
                            ToastUtil.show("网络不给力");
                        }
                    }
                });
                break;
        }
    }
}
