/*
 * Builds and submits a new schedule order from one form: customer name and phone, a series that
 * supplies price and deposit, a shooting date and time, a payment way, location, remarks,
 * participants and one special customer date. The customer JSON and an optional calendar cell
 * arrive as intent extras, and onCreate turns them into mCustomer, customerObject and the date
 * bounds before the form is filled. The widget callbacks, picker listeners and EventBus
 * subscribers then write into shared fields such as price, deposit, seriesId, mSelectedDate,
 * mSpecial and participators. The save button validates those fields, showSaveDialog confirms, and
 * requestSave posts them as one JSON object. On success, saveSuc adds a calendar event and opens
 * the order detail, after calendar permission is granted.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.Customer;
import com.selmetia.selmetia.api.Participator;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.OnItemClickListener;
import com.selmetia.selmetia.main.workbench.customer.CustomerManageActivity;
import com.selmetia.selmetia.main.workbench.series.SeriesEditorActivity;
import com.selmetia.selmetia.ui.widget.androidpicker.picker.DatePicker;
import com.selmetia.selmetia.ui.widget.androidpicker.picker.OptionPicker;
import com.selmetia.selmetia.ui.widget.androidpicker.picker.TimePicker;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.EditTextUtil;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.util.ScheduleCalendarUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.EventHolder;
import com.selmetia.selmetia.utils.ObjectUtils;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.dialog.DatePickerDialog;
import com.selmetia.selmetia.utils.dialog.InputDialog;
import com.selmetia.selmetia.utils.dialog.PopListDialog;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.squareup.timessquare.MonthCellDescriptor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnFocusChangeListener so the price and deposit fields can swap their text in and out
 * on focus, and InputDialog.Listener so onCommit and onCancel can serve the custom special-date
 * name dialog.
 */
public class NewOrderEditActivity extends BaseActivity implements View.OnFocusChangeListener, InputDialog.Listener {
    /**
     * The three values double as the "type" extra, the request code used by show, the form title
     * choice and the key for schedule_order_state in requestSave.
     */
    public static final int NO_PAY = 10; //未付款
    public static final int PAY_DEPOSIT = 11; //已付定金
    public static final int PAY_ALL = 12; //已付全款

    /**
     * Sends the customer as JSON text under "object" and the calendar cell under "schedule". The
     * cell may be null, since initData falls back to the current time.
     */
    public static void show(Activity activity, int paper, @NonNull JSONObject customer, MonthCellDescriptor schedule) {
        Intent intent = new Intent(activity, NewOrderEditActivity.class);
        intent.putExtra("type", paper);
        intent.putExtra("object", customer.toString());
        intent.putExtra("schedule", schedule);

        // The request code equals the type, so the caller can tell which of the three states the
        // result belongs to; saveSuc answers with RESULT_OK.
        activity.startActivityForResult(intent, paper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_add_order_edit;
    }

    @Subscribe
    public void onParticipatorsUpdate(EventHolder<ArrayList<Participator.ParticipatorBean>> participatorholder) {
        // Events of this payload type are shared on the bus, so only holders tagged with the
        // ParticipatorBean class hash are handled here.
        if (participatorholder.type != Participator.ParticipatorBean.class.hashCode())
            return;
        // Only event_type 4 replaces the participant list; any other type is ignored.
        if (participatorholder.event_type == 4) {
            participators = participatorholder.object;

            ImageView mIvAvatar1 = findById(R.id.iv_avatar1);
            ImageView mIvAvatar2 = findById(R.id.iv_avatar2);
            TextView mTvMore = findById(R.id.tv_more);
            mTvMore.setText("");
            // The cases fall through on purpose, in source order. With 3 participants, the default
            // case sets the count text, then case 2 draws the second avatar and case 1 draws the
            // first before the break. With 2 or 1, only the avatars are drawn and the text stays
            // empty. With 0, only the "only me" text is set.
            switch (participators.size()) {
                case 0:
                    mTvMore.setText("仅自己");
                    break;
                default:
                    mTvMore.setText("等" + participators.size() + "人");
                case 2:
                    Participator.ParticipatorBean participator = participators.get(1);
                    ImageLoader.avatar(mIvAvatar2, participator.tb_user.avatar_url, participator.tb_user.user_name);
                case 1:
                    participator = participators.get(0);
                    ImageLoader.avatar(mIvAvatar1, participator.tb_user.avatar_url, participator.tb_user.user_name);
                    break;
            }
            // Visibility is decided after the switch so that a shrinking list also hides avatars
            // left from an earlier, longer list.
            mIvAvatar1.setVisibility(participators.size() > 0 ? View.VISIBLE : View.GONE);
            mIvAvatar2.setVisibility(participators.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initWidget() {
        // Slot 0 always shows the signed-in user, so the list passed around here holds only the
        // extra participants.
        ImageView mIvAvatar0 = findById(R.id.iv_avatar0);
        mIvAvatar0.setVisibility(View.VISIBLE);
        ImageLoader.avatar(mIvAvatar0, PBApplication.user().avatar_url, PBApplication.user().user_name);

        findById(R.id.ll_more_participator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current list is handed over so the picker opens with it; the edited list
                // comes back through onParticipatorsUpdate.
                ParticipatorAddListActivity.start(NewOrderEditActivity.this, participators);
            }
        });

        mTvSpecialName = findById(R.id.tv_special_name);
        mTvSpecialDate = findById(R.id.tv_special_date);
        mTvSpecialName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers two preset names, a custom entry and a cancel row. The cancel row has no
                // case below, so tapping it changes nothing.
                PopListDialog
                        .Builder(NewOrderEditActivity.this)
                        .setOnCancelListener(null)
                        .items(new CharSequence[]{
                                "生日"
                                , "纪念日"
                                , "自定义" + ((mSpecial != null && !"生日".equals(mSpecial.date_name) && !"纪念日".equals(mSpecial.date_name)) ?
                                " • " + mSpecial.date_name : "")
                                , "取消"
                        })
                        .show(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                switch (position) {
                                    case 0:
                                        // Preset names go straight through onCommit with null
                                        // args, the same path the custom dialog uses, so the
                                        // length check and the mSpecial creation apply to them
                                        // too.
                                        mEditSpecial = true;
                                        onCommit(null, "生日");
                                        break;

                                    case 1:
                                        mEditSpecial = true;
                                        onCommit(null, "纪念日");
                                        break;

                                    case 2:
                                        // The dialog is prefilled with the current name. onCommit
                                        // below is the InputDialog.Listener callback that this
                                        // class implements for this input.
                                        new InputDialog.Builder(NewOrderEditActivity.this)
                                                .style(1)
                                                .title("自定义日期项")
                                                .text(mSpecial != null ? mSpecial.date_name : null)
                                                .hint("请输入日期项名称")
                                                .negative("取消")
                                                .positive("确定")
                                                .show();
                                        break;
                                }
                            }
                        });
            }
        });
        mTvSpecialDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date only makes sense once a name exists; the name view becomes visible only
                // after mSpecial is set, so the else branch sends the user to choose a name first.
                if (mTvSpecialName.getVisibility() == View.VISIBLE) {
                    DatePickerDialog.Builder(NewOrderEditActivity.this).show(new DatePickerDialog.Listener() {
                        @Override
                        public void onDateSelected(int datetype, int month, int day) {
                            mEditSpecial = true;
                            // datetype 0 is shown with the Gregorian label and any other value
                            // with the lunar label, both here and wherever the date is redrawn.
                            mSpecial.date_type = datetype;
                            Calendar calendar = Calendar.getInstance();
                            // The picker's month is 1-based, so month 3, day 8 becomes Calendar
                            // month 2 in the current year at 00:00:00. The year is not chosen by
                            // the user.
                            calendar.set(calendar.get(Calendar.YEAR), month - 1, day, 0, 0, 0);
                            mSpecial.date_time_timestamp = calendar.getTimeInMillis();
                            mSpecial.date_time = CalendarUtil.convertString(mSpecial.date_time_timestamp);
                            mTvSpecialDate.setText(String.format("%1$s%2$s月%3$s日", datetype == 0 ? "公历" : "农历", month, day));
                        }
                    });
                } else {
                    mTvSpecialName.performClick();
                }
            }
        });

        // Only the first special date of the customer is edited and sent.
        if (!mCustomer.tb_customer_special_dates.isEmpty())
            mSpecial = mCustomer.tb_customer_special_dates.get(0);
        if (mSpecial == null) {
            mTvSpecialDate.setHint("+ 添加客户生日，纪念日");
        } else {
            mTvSpecialName.setVisibility(View.VISIBLE);
            mTvSpecialName.setText(mSpecial.date_name);
            // date_time comes as text, while the timestamp is what requestSave sends and what
            // showSaveDialog tests for zero, so it is derived here right away.
            mSpecial.date_time_timestamp = CalendarUtil.parse(mSpecial.date_time).getTime();
            mTvSpecialDate.setText(String.format("%1$s%2$s"
                    , mSpecial.date_type == 0 ? "公历" : "农历"
                    , DateFormat.format("M月d日", mSpecial.date_time_timestamp)));
        }

        ll_choose_price = findById(R.id.ll_choose_price);
        tv_take_date = findById(R.id.tv_take_date);
        tv_take_time = findById(R.id.tv_take_time);
        tvTitle = findById(R.id.tv_title);
        et_customer_name = findById(R.id.et_customer_name);
        iv_customer_phone = findById(R.id.iv_customer_phone);
        et_customer_phone = findById(R.id.et_customer_phone);
        et_price = findById(R.id.et_price);
        et_deposit = findById(R.id.et_deposit);
        tv_predetermined_sets = findById(R.id.tv_predetermined_sets);
        iv_predetermined_sets = findById(R.id.iv_predetermined_sets);
        // Any type other than NO_PAY or PAY_DEPOSIT, including the default 0, gets the fully-paid
        // title.
        tvTitle.setText(currentType == NO_PAY ? "未付款" : currentType == PAY_DEPOSIT ? "已付定金" : "已付全款");

        ll_gathering_way = findById(R.id.ll_gathering_way);
        iv_gathering_way = findById(R.id.iv_gathering_way);
        tv_gathering_way = findById(R.id.tv_gathering_way);
        iv_location = findById(R.id.iv_location);
        et_location = findById(R.id.et_location);
        iv_remark = findById(R.id.iv_remark);
        et_remark = findById(R.id.et_remark);
        view_transparent = findById(R.id.view_transparent);
        ll_do_gathering_way = findById(R.id.ll_do_gathering_way);
        ll_do_choose_customer = findById(R.id.ll_do_choose_customer);

        setOnClick(R.id.view_transparent);
        setOnClick(R.id.tv_online);
        setOnClick(R.id.tv_offline);
        setOnClick(R.id.tv_cancel);
        setOnClick(R.id.tv_from_had);
        setOnClick(R.id.tv_from_mail_list);
        setOnClick(R.id.tv_cancel1);
        setOnClick(R.id.iv_add_customer_name);

        setOnClick(R.id.ll_predetermined_sets);
        setOnClick(R.id.ll_gathering_way);
        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_save);
        setOnClick(R.id.tv_take_date);
        setOnClick(R.id.tv_take_time);
        setOnClick(R.id.rl_new_add_order_edit);

        // One watcher instance serves all five fields, because afterTextChanged re-evaluates every
        // field no matter which one changed.
        TextChange textChange = new TextChange();

        et_customer_phone.addTextChangedListener(textChange);
        et_location.addTextChangedListener(textChange);
        et_remark.addTextChangedListener(textChange);
        et_price.addTextChangedListener(textChange);
        et_deposit.addTextChangedListener(textChange);

        // Only price and deposit take part in the ".00" formatting done in onFocusChange.
        et_price.setOnFocusChangeListener(this);
        et_deposit.setOnFocusChangeListener(this);

        // A payment way can only be picked for an unpaid order. requestSave reads isOnline only in
        // that state, and the save check asks for it only then.
        switch (currentType) {
            case NO_PAY:
                ll_gathering_way.setVisibility(View.VISIBLE);
                break;
            default:
                ll_gathering_way.setVisibility(View.GONE);
                break;

        }

    }

    //文本变化监听
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        /**
         * Re-evaluates the icon state of every watched field and recomputes price and deposit from
         * the two amount fields.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            // Each icon turns red while its field has text and grey when the field is empty.
            if (et_customer_phone.length() > 0) {
                iv_customer_phone.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_edit_order_tele_red, null));
            } else {
                iv_customer_phone.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_edit_order_tele_grey, null));

            }
            if (et_location.length() > 0) {
                iv_location.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_edit_order_location_red, null));
            } else {
                iv_location.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_edit_order_location_grey, null));
            }

            if (et_remark.length() > 0) {
                iv_remark.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_edit_order_remark_red, null));
            } else {
                iv_remark.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_edit_order_remark_grey, null));
            }

            // The text is parsed as a double and cast to int, so "1999.99" stores 1999. On a parse
            // failure both fields are reset to the last stored values while this watcher is detached
            // from them, so the parse below reads the reset values.
            if (!et_price.getText().toString().equals("") && !et_deposit.getText().toString().equals("")) {
                try {
                    // A deposit above the price only raises a toast here. The save button is what
                    // blocks such an order.
                    if (Double.parseDouble(et_deposit.getText().toString()) > Double.parseDouble(et_price.getText().toString())) {
                        ToastUtil.show("定金需小于价格！");
                    }
                } catch (NumberFormatException e) {
                    et_price.removeTextChangedListener(this);
                    et_deposit.removeTextChangedListener(this);
                    et_price.setText(price + ".00");
                    et_deposit.setText(deposit + ".00");
                    et_price.addTextChangedListener(this);
                    et_deposit.addTextChangedListener(this);
                }

                price = (int) Double.parseDouble(et_price.getText().toString());
                deposit = (int) Double.parseDouble(et_deposit.getText().toString());
            } else if (et_deposit.getText().toString().equals("") && addDepositSuffix > 0) {
                depositTemp = deposit;
                deposit = 0;

            } else if (et_price.getText().toString().equals("") && addPriceSuffix > 0) {
                // Example: price 3000 is shown as "3000.00". Focusing the field empties it, so
                // priceTemp becomes 3000 and price 0. Leaving it empty restores "3000.00" and
                // price 3000.
                priceTemp = price;
                price = 0;

            }

        }
    }

    private View view_transparent;
    private ImageView iv_predetermined_sets;
    private LinearLayout ll_choose_price;
    private TextView tv_take_date;
    private TextView tv_take_time;
    private TextView tvTitle;
    private EditText et_customer_name;
    private ImageView iv_customer_phone;
    private EditText et_customer_phone;
    private EditText et_price;
    private EditText et_deposit;
    private View ll_gathering_way;
    private ImageView iv_gathering_way;
    private LinearLayout ll_do_gathering_way;
    private LinearLayout ll_do_choose_customer;
    private TextView tv_gathering_way;
    private ImageView iv_location;
    private EditText et_location;
    private ImageView iv_remark;
    private EditText et_remark;
    private TextView tv_predetermined_sets;

    /**
     * Counters bumped on every series pick in loadInfo; only whether they are above zero is ever
     * tested.
     */
    private int addPriceSuffix = 0;//添加过 · 的标志位
    private int addDepositSuffix = 0;//添加过 · 的标志位

    /**
     * Holds the "type" extra (10, 11 or 12). It is 0 when the extra is missing.
     */
    private int currentType = 0; //判断从哪点 + 进来的标志位
    /**
     * Holds the "datas" object from a successful save response; saveSuc reads it, possibly after a
     * permission round trip.
     */
    private JSONObject jsonObject;
    /**
     * Read only for NO_PAY orders, where it picks between the two unpaid state codes.
     */
    private boolean isOnline = false; //是否是线上支付

    /**
     * All four maps are keyed by series id and are cleared and filled together in
     * requestSeriesList, so they share the same keys in the same insertion order.
     */
    private Map<Integer, String> mSeries = new HashMap<>();
    private Map<Integer, Integer> mSeriesId = new HashMap<>();
    private Map<Integer, Integer> mSeriesPrice = new HashMap<>();
    private Map<Integer, Integer> mSeriesDeposit = new HashMap<>();


    /**
     * Built on the first tap that finds series and reused on later taps.
     */
    private OptionPicker mSeriesPicker;


    /**
     * Hold the last amounts while a field is temporarily emptied for editing (see TextChange and
     * onFocusChange).
     */
    private int priceTemp = 0;
    private int depositTemp = 0;
    private int price = 0;
    private int deposit = 0;
    /**
     * 0 means no series is chosen yet, and the save check rejects it.
     */
    private int seriesId = 0;

    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    /**
     * Midnight, in GMT+8, of the schedule day or of today. It is the earliest date the date picker
     * accepts.
     */
    private Calendar mToday;
    /**
     * Despite its name, this is two years after mToday minus one day, and it is the latest date
     * the picker accepts.
     */
    private Calendar mAfterTodayOneYear;
    /**
     * Midnight in every time field means the time is not set yet, and the date and time views then
     * show "to be decided".
     */
    private Calendar mSelectedDate;//选择的准确日期时间，包括小时分钟

    /**
     * The chosen series name; empty means none, and loadInfo does nothing while it stays empty.
     */
    private String series = "";

    /**
     * Raw copy of the customer extra, used only to prefill name and phone after the views exist.
     */
    private JSONObject customerObject;

    private TextView mTvSpecialName;
    private TextView mTvSpecialDate;
    private Customer.CustomerBean.SpecialDatesBean mSpecial;
    /**
     * Set whenever the special date's name or date is touched, so showSaveDialog can ask for a
     * missing date and mention the reminder.
     */
    private boolean mEditSpecial;

    //10 未付款 11 已付定金 12 已付全款
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else so participant and customer events reach this screen;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        currentType = getIntent().getIntExtra("type", 0);
        try {
            String object = getIntent().getStringExtra("object");
            customerObject = new JSONObject(object);
            // Parsed twice: as JSON for the name and phone prefill, and through Gson into the bean
            // whose special dates initWidget reads. A parse failure is only logged.
            mCustomer = new Gson().fromJson(object,Customer.CustomerBean.class);
            mCustomer = ObjectUtils.inflaterNullField(mCustomer);
        } catch (Exception e) {
            DebugUtil.log(e);
        }
        // Null when the caller passed no calendar cell; initData and the date bounds then start
        // from the current moment.
        MonthCellDescriptor schedule = (MonthCellDescriptor) getIntent().getSerializableExtra("schedule");

        initData(schedule);

        // currentType, mCustomer and the date fields are all filled before this call. initWidget
        // reads the first two, and setInitialTime and the prefill below run after it because they
        // need the views that initWidget looks up.
        super.onCreate(savedInstanceState);
        setInitialTime();
        // optString yields an empty string for a missing key, so a customer without a phone leaves
        // the phone field empty.
        if (customerObject != null) {
            et_customer_name.setText(customerObject.optString("name"));
            et_customer_phone.setText(customerObject.optString("phone"));
        }

    }

    private void initData(@Nullable MonthCellDescriptor schedule) {
        // Takes the schedule's date when one is given, then truncates it to midnight with zero
        // milliseconds so the before/after checks in the date picker compare whole days.
        mToday = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        if (schedule != null) {
            mToday.setTime(schedule.getDate());
        }
        mToday.set(mToday.get(Calendar.YEAR), mToday.get(Calendar.MONTH), mToday.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        mToday.set(Calendar.MILLISECOND, 0);
        mAfterTodayOneYear = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        mAfterTodayOneYear.setTime(mToday.getTime());
        // Example: a base day on the 10th gives a limit of the 9th of the same month two years
        // later.
        mAfterTodayOneYear.add(Calendar.YEAR, 2);
        mAfterTodayOneYear.add(Calendar.DATE, -1);
        // Unlike mToday, this keeps the schedule's time of day, which decides whether the time is
        // shown as undetermined.
        mSelectedDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        if (schedule != null) {
            mSelectedDate.setTime(schedule.getDate());
        } else {
            mSelectedDate.setTime(new Date());
        }

    }

    private void setInitialTime() {
        // The date shows month, day and weekday. When hour, minute and second are all zero, the
        // time reads "to be decided"; otherwise the time is rounded as below.
        String dateText = CalendarUtil.convertString(mSelectedDate.getTime(), "MM月dd日 EEEE");
        tv_take_date.setText(dateText);
        //没有设置时分代表时间待定
        if (mSelectedDate.get(Calendar.HOUR_OF_DAY) == 0 && mSelectedDate.get(Calendar.MINUTE) == 0 && mSelectedDate.get(Calendar.SECOND) == 0) {
            tv_take_time.setText("待定");
        } else {
            //拍摄时间未待定的话默认是整点
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mSelectedDate.getTime());
            // Rounds up to the next whole hour: 14:20 becomes 15:00, while 09:00 stays. 23:30
            // moves to 00:00 on the next day.
            if (calendar.get(Calendar.MINUTE) > 0) {
                calendar.set(Calendar.MINUTE, 0);
                calendar.add(Calendar.HOUR, 1);
            }
            // Hours before 12 get the morning prefix and the rest the afternoon prefix, with the
            // time still written in 24-hour HH:mm.
            if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
                tv_take_time.setText("上午 " + CalendarUtil.convertString(calendar.getTime().getTime(), "HH:mm"));
            } else {
                tv_take_time.setText("下午 " + CalendarUtil.convertString(calendar.getTime().getTime(), "HH:mm"));
            }
            // Writes the rounded time back, so what is saved matches what is shown.
            mSelectedDate.setTime(calendar.getTime());
        }
    }

    private void setTime() {
        Calendar thisYear = Calendar.getInstance();
        String dateText;
        // The year is shown only when the chosen date falls in a later year than today, which the
        // two-year bound allows.
        if (mSelectedDate.get(Calendar.YEAR) > thisYear.get(Calendar.YEAR)) {
            dateText = CalendarUtil.convertString(mSelectedDate.getTime(), "yyyy年MM月dd日");
        } else {
            dateText = CalendarUtil.convertString(mSelectedDate.getTime(), "MM月dd日 EEEE");
        }
        tv_take_date.setText(dateText);
        //没有设置时分代表时间待定
        if (mSelectedDate.get(Calendar.HOUR_OF_DAY) == 0 && mSelectedDate.get(Calendar.MINUTE) == 0 && mSelectedDate.get(Calendar.SECOND) == 0) {
            tv_take_time.setText("待定");
        } else {
            // Unlike setInitialTime, no rounding is done here; the picked hour and minute are
            // shown through CalendarUtil.
            tv_take_time.setText(CalendarUtil.convertTimeOfDay(mSelectedDate.getTime()));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so that no events are delivered after the
        // screen is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reloaded on every resume, so a series created through the "start creating" prompt shows
        // up once the reload finishes.
        requestSeriesList();
        super.onResume();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On focus, the amount moves into the hint and the field is emptied, so typing starts
        // fresh. On blur, ".00" is appended, or the stashed amount is restored when nothing was
        // typed.
        switch (view.getId()) {
            case R.id.et_price:
                if (!hasFocus) { //失去焦点时补上 .00
                    if (et_price.getText().toString().equals("")) {
                        // The setText call also fires TextChange, which parses "3000.00" back into
                        // price. The assignment keeps price right when the deposit field is empty
                        // and that parse is skipped.
                        et_price.setText(priceTemp + ".00");
                        price = priceTemp;
                    } else {
                        // The watcher has already stored the typed value while the user was
                        // typing, so this only restores the display form; "2500" becomes
                        // "2500.00".
                        et_price.setText(et_price.getText().toString() + ".00");
                    }
                } else {
                    et_price.setHint(et_price.getText().toString());
                    et_price.setText("");
                }
                break;
            case R.id.et_deposit:
                if (!hasFocus) { //失去焦点时补上 .00
                    if (et_deposit.getText().toString().equals("")) {
                        et_deposit.setText(depositTemp + ".00");
                        deposit = depositTemp;
                    } else {
                        et_deposit.setText(et_deposit.getText().toString() + ".00");
                    }
                } else {
                    et_deposit.setHint(et_deposit.getText().toString());
                    et_deposit.setText("");
                }
                break;
        }
    }

    private void loadInfo() {
        // Runs after a series is picked and copies its name, price and deposit into the form, then
        // reveals the amount row.
        if (!series.equals("")) {
            tv_predetermined_sets.setTextColor(getResources().getColor(R.color.textDark));
            iv_predetermined_sets.setImageDrawable(getResources().getDrawable(R.drawable.icon_edit_order_series_red));
            tv_predetermined_sets.setText(series);
            et_price.setText(price + ".00");
            et_deposit.setText(deposit + ".00");
            ll_choose_price.setVisibility(View.VISIBLE);
            // Marks that the amount fields have been filled at least once, which arms the
            // empty-field branches in TextChange.
            ++addDepositSuffix;
            ++addPriceSuffix;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                // Leaving without saving needs confirmation; the same dialog is used for the back
                // key.
                new AlertDialog.Builder(NewOrderEditActivity.this)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                }).setTitle("未保存").setMessage("是否退出编辑?").show();
                break;
            case R.id.tv_save:
                // Checks run in order and stop at the first failure: name, series, deposit against
                // price, then the payment way for unpaid orders. The last branch opens the save
                // dialog only when price is positive and deposit is between zero and price.
                EditTextUtil.hideSoftKeyboard(this);
                if (et_customer_name.getText().toString().equals("")) {
                    ToastUtil.show("请填写客户姓名");

                } else if (seriesId == 0) {
                    ToastUtil.show("请选择套系");

                } else if (price < deposit) {
                    ToastUtil.show("定金需小于价格");

                } else if (currentType == NO_PAY && "".equals(tv_gathering_way.getText().toString())) {
                    ToastUtil.show("请选择收款方式");

                } else if (!et_customer_name.getText().toString().equals("") && mSelectedDate != null
                        && seriesId != 0 && price > 0 && deposit >= 0 && price >= deposit) {
                    showSaveDialog();
                }
                break;
            case R.id.tv_cancel:
                // view_transparent is a dimming layer behind the bottom panels; tapping it closes
                // both the payment-way panel and the customer-source panel.
                view_transparent.setVisibility(View.GONE);
                ll_do_gathering_way.setVisibility(View.GONE);
                break;
            case R.id.view_transparent:
                view_transparent.setVisibility(View.GONE);
                ll_do_choose_customer.setVisibility(View.GONE);
                ll_do_gathering_way.setVisibility(View.GONE);
                break;
            case R.id.rl_new_add_order_edit:
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.iv_add_customer_name:
                EditTextUtil.hideSoftKeyboard(this);
                view_transparent.setVisibility(View.VISIBLE);
                ll_do_choose_customer.setVisibility(View.VISIBLE);

                break;

            case R.id.tv_take_date:
                // The picker is cached, so its year range comes from the date selected when it was
                // first opened. The selection is refreshed on each tap.
                if (mDatePicker == null) {
                    mDatePicker = new DatePicker(NewOrderEditActivity.this, 0);
                    mDatePicker.setRange(mSelectedDate.get(Calendar.YEAR), mSelectedDate.get(Calendar.YEAR) + 2);
                }
                mDatePicker.setSelectedItem(mSelectedDate.get(Calendar.YEAR), mSelectedDate.get(Calendar.MONTH) + 1, mSelectedDate.get(Calendar.DAY_OF_MONTH));
                mDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Built at midnight in GMT+8, so that it compares against mToday and
                        // mAfterTodayOneYear on the same basis.
                        Calendar selected = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                        try {
                            selected.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day), 0, 0, 0);
                            selected.set(Calendar.MILLISECOND, 0);
                            // Days before the schedule day or after the two-year limit are
                            // rejected with a toast, and the previous date stays.
                            if (selected.before(mToday) || selected.after(mAfterTodayOneYear)) {
                                ToastUtil.show("超出档期2年设置");
                            } else {
                                // Only year, month and day are replaced, so an already chosen hour
                                // and minute survive a date change.
                                mSelectedDate.set(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
                                setTime();
                            }

                        } catch (NumberFormatException e) {
                            DebugUtil.log(e);
                        }
                    }
                });
                mDatePicker.show();
                break;
            case R.id.tv_take_time:
                if (mTimePicker == null) {
                    mTimePicker = new TimePicker(NewOrderEditActivity.this, 0);
                }
                // An undetermined time opens the picker at 12:00 instead of midnight.
                if (mSelectedDate.get(Calendar.HOUR_OF_DAY) == 0 && mSelectedDate.get(Calendar.MINUTE) == 0) {
                    mTimePicker.setSelectedItem(12, 0);
                } else {
                    mTimePicker.setSelectedItem(mSelectedDate.get(Calendar.HOUR_OF_DAY), mSelectedDate.get(Calendar.MINUTE));
                }
                mTimePicker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String hour, String minute) {
                        try {
                            // Seconds are left as they are, so picking 00:00 shows "to be decided"
                            // again whenever the seconds field is zero.
                            mSelectedDate.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
                            mSelectedDate.set(Calendar.MINUTE, Integer.valueOf(minute));
                            setTime();
                        } catch (NumberFormatException e) {
                            DebugUtil.log(e);
                        }
                    }
                });
                mTimePicker.show();
                break;
            case R.id.ll_predetermined_sets:
                // With no series loaded, the user is offered the series editor instead of an empty
                // picker.
                if (mSeries.size() > 0) {
                    if (mSeriesPicker == null) {
                        // The four arrays are taken from maps that share keys and insertion order,
                        // so the same index points to the same series in each. They are captured
                        // when the picker is built.
                        final String[] names = mSeries.values().toArray(new String[mSeries.size()]);
                        final Integer[] prices = mSeriesPrice.values().toArray(new Integer[mSeriesPrice.size()]);
                        final Integer[] deposits = mSeriesDeposit.values().toArray(new Integer[mSeriesDeposit.size()]);
                        final Integer[] ids = mSeriesId.values().toArray(new Integer[mSeriesId.size()]);
                        mSeriesPicker = new OptionPicker(this, names);

                        mSeriesPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                // The picker index maps straight into the captured arrays;
                                // loadInfo then shows the values and arms the suffix flags.
                                series = names[index];
                                deposit = deposits[index];
                                price = prices[index];
                                seriesId = ids[index];
                                loadInfo();
                            }
                        });
                    }
                    mSeriesPicker.show();
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(NewOrderEditActivity.this);
                    dialog.setTitle("提示").setMessage("暂无套系，是否开始创建？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            UserAction.add("【创建套系提示】点击取消按钮");
                        }
                    });
                    dialog.setPositiveButton("开始创建", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            UserAction.add("【创建套系提示】点击立即创建按钮");
                            // Starts the editor with an empty parcel. When this screen resumes,
                            // onResume reloads the list, and the picker gets built on the next tap
                            // because it was never created while the list was empty.
                            SeriesEditorActivity.start(NewOrderEditActivity.this, new SeriesEditorActivity.Parcel());
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.ll_gathering_way:
                EditTextUtil.hideSoftKeyboard(this);
                view_transparent.setVisibility(View.VISIBLE);
                ll_do_gathering_way.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_online:
                view_transparent.setVisibility(View.GONE);
                ll_do_gathering_way.setVisibility(View.GONE);
                // The payment choice is kept only in isOnline and in the label text. The save
                // check tests the label for being empty.
                isOnline = true;
                tv_gathering_way.setText("线上支付");
                tv_gathering_way.setTextColor(getResources().getColor(R.color.textDark));
                iv_gathering_way.setImageDrawable(getResources().getDrawable(R.drawable.icon_edit_order_payment_red));

                break;
            case R.id.tv_offline:
                view_transparent.setVisibility(View.GONE);
                ll_do_gathering_way.setVisibility(View.GONE);
                isOnline = false;
                tv_gathering_way.setText("线下收取");
                tv_gathering_way.setTextColor(getResources().getColor(R.color.textDark));
                iv_gathering_way.setImageDrawable(getResources().getDrawable(R.drawable.icon_edit_order_payment_red));
                break;
            case R.id.tv_cancel1:
                view_transparent.setVisibility(View.GONE);
                ll_do_choose_customer.setVisibility(View.GONE);
                break;
            case R.id.tv_from_had:
                view_transparent.setVisibility(View.GONE);
                ll_do_choose_customer.setVisibility(View.GONE);
                // Hides the panel before leaving for the customer list. The chosen customer is
                // handled by the onCustomSeleceted subscriber.
                CustomerManageActivity.startForGet(this);
                break;
            case R.id.tv_from_mail_list:
                view_transparent.setVisibility(View.GONE);
                ll_do_choose_customer.setVisibility(View.GONE);
                // Both contact and phone-state permissions are needed. Without them, request code
                // 16 is handled in onRequestPermissionsResult.
                if (PermissionUtil.check(this, Manifest.permission.READ_CONTACTS)
                        && PermissionUtil.check(this, Manifest.permission.READ_PHONE_STATE)) {
                    loadContact();
                } else {
                    String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
                    PermissionUtil.request(this, permissions, 16);
                }
                break;
        }
    }

    private void showSaveDialog() {
        // A touched special date must have a date before saving. With one, the confirm text
        // mentions the reminder; either button path ends in requestSave.
        if (mSpecial != null && mEditSpecial) {
            if (mSpecial.date_time_timestamp == 0) {
                AlertUtil.negative(this, "未选择日期，请选择日期");
                return;
            }
            ChooseDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("是否保存拍摄订单，您设置了日期提醒，我们将会提前一天给予您短信提醒")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSave();
                        }
                    })
                    .show();
        } else {
            ChooseDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("是否保存拍摄订单")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSave();
                        }
                    })
                    .show();
        }
    }

    private void requestSeriesList() {
        // Fetches the series that can be used for an order, filling the four series maps that the
        // series picker reads.
        NetworkUtil.post("https://api.studio.example/api/p/series/getListForOrder", new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                // The maps are cleared only on a successful response, so a failed call keeps the
                // last loaded list.
                if (result.isSuccess()) {
                    mSeries.clear();
                    mSeriesId.clear();
                    mSeriesPrice.clear();
                    mSeriesDeposit.clear();
                    try {
                        // The result is rendered back to text and reparsed, and entries come from
                        // its "datas" array.
                        JSONArray ja = new JSONObject(result.toString()).getJSONArray("datas");
                        Log.e("ja", ja.toString());
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            // optInt returns 0 for a missing field, so an entry without an id
                            // lands under key 0, and a later such entry replaces it.
                            mSeries.put(jo.optInt("id"), jo.optString("name"));
                            mSeriesId.put(jo.optInt("id"), jo.optInt("id"));
                            mSeriesPrice.put(jo.optInt("id"), jo.optInt("price"));
                            mSeriesDeposit.put(jo.optInt("id"), jo.optInt("deposit"));
                        }
                    } catch (JSONException e) {
                        DebugUtil.log(e);
                    }
                }
            }
        });
    }

    private void requestSave() {
        // The progress dialog is dismissed in the network callback; if the request throws while
        // the JSON is being built, only the log entry is written.
        showProgress("创建中…");
        JSONObject object = new JSONObject();
        try {
            // NO_PAY sends 10 for online or 11 for offline payment, PAY_DEPOSIT sends 1 and
            // PAY_ALL sends 2. With any other type, no state is put.
            switch (currentType) {
                case NO_PAY:
                    object.put("schedule_order_state", isOnline ? 10 : 11);
                    break;
                case PAY_DEPOSIT:
                    object.put("schedule_order_state", 1);
                    break;
                case PAY_ALL:
                    object.put("schedule_order_state", 2);
                    break;
            }

            // A special date already stored on the server carries its id as "sid"; a new one (id
            // 0) is sent without it, with its name, timestamp and calendar type.
            if (mSpecial != null) {
                if (mSpecial.id != 0)
                    object.put("sid", mSpecial.id);
                object.put("date_name", mSpecial.date_name);
                object.put("date_time", mSpecial.date_time_timestamp);
                object.put("date_type", mSpecial.date_type);
            }
            // Sent in milliseconds; an undetermined time goes out as midnight of the chosen day.
            object.put("execute_time", mSelectedDate.getTimeInMillis());
            object.put("execute_address", et_location.getText().toString());
            object.put("execute_remarks", et_remark.getText().toString());
            object.put("series_id", seriesId);
            object.put("price", price);
            object.put("deposit", deposit);

            String name = et_customer_name.getText().toString();
            object.put("name", name);
            String phone = et_customer_phone.getText().toString();
            object.put("phone", phone);

            // The customer id is attached only when a customer was chosen from the list and the
            // name and phone were not changed since. Otherwise only the typed name and phone are
            // sent.
            if (mCustomerId != -1 && name.equals(mCustomerName) && phone.equals(mCustomerPhone)) {
                object.put("customer_id", mCustomerId);
            }


            // Only user ids are sent, one per participant; the signed-in user shown in slot 0 is
            // not in this list.
            ArrayList<Integer> user_ids = new ArrayList<>();
            for (Participator.ParticipatorBean participator : participators)
                user_ids.add(participator.tb_user.id);
            object.put("participators", new JSONArray(user_ids));

            DebugUtil.log("NewOrderEditActivity#requestSave @ %s", object);
            NetworkUtil.post("https://api.studio.example/api/p/order/addScheduleOrder/v2", object.toString(),
                    new NetworkCallBack<Result<Object>>() {
                        @Override
                        public void onSuccess(final Result<Object> result) {
                            Log.e("result", result.toString());
                            // Dismissed on every response, even a failed one; a failed result ends
                            // the flow silently, leaving the form open.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                }
                            });
                            if (result.isSuccess()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // A response without "datas" leaves jsonObject null,
                                            // and saveSuc still runs with it.
                                            jsonObject = new JSONObject(result.toString()).optJSONObject("datas");
                                            // Calendar access is needed for the event that saveSuc
                                            // adds. If it is missing, the flow resumes in
                                            // onRequestPermissionsResult under code 17.
                                            if (PermissionUtil.check(NewOrderEditActivity.this, Manifest.permission.READ_CALENDAR)
                                                    && PermissionUtil.check(NewOrderEditActivity.this, Manifest.permission.WRITE_CALENDAR)) {
                                                saveSuc();
                                            } else {
                                                String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                                                PermissionUtil.request(NewOrderEditActivity.this, permissions, 17);
                                            }
                                        } catch (Exception e) {
                                            DebugUtil.log(e);
                                        }

                                    }
                                });
                            }
                        }
                    });
        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }

    private void saveSuc() {
        //添加档期
        ScheduleCalendarUtil.addEvent(this, jsonObject,et_customer_name.getText().toString());
        // Opens the detail of the new order and returns RESULT_OK with this screen finished, so
        // the caller can refresh.
        OrderDetailActivity.start(this, jsonObject, 1001);
        setResult(RESULT_OK);
        finish();
    }

    private void loadContact() {
        // The picked contact comes back to onActivityResult under request code 131.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 131);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 16:
                // Both contact permissions must be granted. Any other outcome, including a result
                // with fewer than two entries, only shows a toast.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        loadContact();
                    } else {
                        ToastUtil.show("未获取通讯录权限，无法选择通讯录客户");
                    }
                } else {
                    ToastUtil.show("未获取通讯录权限，无法选择通讯录客户");
                }
                break;
            case 17:
                // The order is already saved on the server by now; when calendar access is denied,
                // only the toast is shown and the screen stays open.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveSuc();
                        }
                    });
                } else {
                    ToastUtil.show("未获取系统日历权限，无法添加日程提醒");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 联系人名称
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing result intent leaves the form unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 131: // 选择联系人
                Uri contactData = data.getData();
                String[] nums = getPhoneContacts(contactData);
                if (nums == null) {
                    Toast.makeText(mApp, "获取通讯录信息失败,请授予时光盒子访问通讯录的权限", Toast.LENGTH_SHORT).show();
                } else {
                    et_customer_name.setText(nums[0]);
                    // Non-digits are stripped, so "+1 (555) 010" becomes "1555010". A contact
                    // without a phone number clears the phone field.
                    et_customer_phone.setText(nums[1] == null ? "" : nums[1].replaceAll("[^0-9]", ""));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the name at index 0 and the first phone number at index 1. It returns null when the
     * contact row cannot be read, and the phone entry stays null when the contact has no number.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            // 取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone numbers sit in a separate data table, looked up by the contact's _ID; only the
            // first row is used.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{ContactId},
                    null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        } else {
            if (cursor != null)
                cursor.close();
            // Null signals failure to the caller, which then shows a toast instead of filling the
            // fields.
            contact = null;
        }
        return contact;
    }

    private Customer.CustomerBean mCustomer;
    /**
     * -1 means no customer was picked from the list. The name and phone fields below are a
     * snapshot taken at pick time and are compared in requestSave.
     */
    private int mCustomerId = -1;
    private String mCustomerName;
    private String mCustomerPhone;
    /**
     * Extra participants only. It is replaced whole by onParticipatorsUpdate and read by
     * requestSave and the participant picker.
     */
    private ArrayList<Participator.ParticipatorBean> participators = new ArrayList<>();

    @Override
    public boolean onCommit(int[] args, String value) {
        // Length is measured in GBK bytes: a Chinese character takes 2 bytes and a Latin letter 1,
        // so 12 bytes allow 6 Chinese characters or 12 letters. An encoding failure leaves the
        // array empty, and the name is rejected.
        byte[] bName = new byte[0];
        try {
            bName = value.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            DebugUtil.log(e);
        }
        if (bName.length != 0) {
            if (bName.length > 12) {
                Toast.makeText(mApp, "请勿超过6个汉字或12个字母", Toast.LENGTH_SHORT).show();
                return false;
            }
            mEditSpecial = true;
            // With no special date yet, a new bean is created and added to the customer's list, so
            // the name and date edits that follow have an object to write into.
            if (mSpecial == null) {
                mCustomer.tb_customer_special_dates.add(mSpecial = new Customer.CustomerBean.SpecialDatesBean());
            }
            mSpecial.date_name = value;
            mTvSpecialName.setText(value);
            mTvSpecialName.setVisibility(View.VISIBLE);
            // A new name without a date opens the date picker by itself after 300 ms, going
            // through the same click path as a user tap.
            if (mSpecial.date_time_timestamp == 0) {
                mTvSpecialDate.setHint("请选择日期");
                mTvSpecialDate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvSpecialDate.performClick();
                    }
                }, 300);
            }
            return true;
        }
        // An empty name returns false and changes nothing.
        return false;
    }

    @Override
    public void onCancel(int[] args) {
    }

    @Override
    public void onBackPressed() {
        // The default back action is replaced by the unsaved-changes confirmation; the screen
        // closes only on the positive button.
        new AlertDialog.Builder(NewOrderEditActivity.this)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        }).setTitle("未保存").setMessage("是否退出编辑?").show();
    }

    @Subscribe
    public void onCustomSeleceted(Customer.CustomerBean customer) {
        // The previous customer's special date is dropped first, so an old date never gets saved
        // with the new customer.
        mTvSpecialName.setVisibility(View.GONE);
        mTvSpecialDate.setHint("+ 添加客户生日，纪念日");
        mTvSpecialDate.setText("");
        mSpecial = null;


        et_customer_name.setText(customer.name);
        et_customer_phone.setText(customer.phone);
        // Snapshot used by requestSave: the id is sent only while the name and phone fields still
        // match these values.
        mCustomerId = customer.id;
        mCustomerName = customer.name;
        mCustomerPhone = customer.phone;

        if (!customer.tb_customer_special_dates.isEmpty()) {
            mSpecial = customer.tb_customer_special_dates.get(0);
            mTvSpecialName.setVisibility(View.VISIBLE);
            mTvSpecialName.setText(mSpecial.date_name);
            // As in initWidget, the stored text date is converted to the timestamp that save and
            // validation use.
            mSpecial.date_time_timestamp = CalendarUtil.parse(mSpecial.date_time).getTime();
            mTvSpecialDate.setText(String.format("%1$s%2$s"
                    , mSpecial.date_type == 0 ? "公历" : "农历"
                    , DateFormat.format("M月d日", mSpecial.date_time_timestamp)));
        }

    }
}
