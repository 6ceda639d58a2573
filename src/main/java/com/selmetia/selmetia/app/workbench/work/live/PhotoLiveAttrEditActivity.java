/*
 * Shows the settings of a live-photo work delivered as a WorkInfo through DataIntent, and saves
 * each change to the server as soon as it is made. onDataReceived fills the views and wires up the
 * tag list and the switches. Row clicks go to onViewClicked, which opens editors, pickers or
 * selector screens whose callbacks update the label and often mParcel, then send a partial
 * request. Requests go through modifyWork for work fields, saveLiveSetting for live settings, or
 * direct calls for categories and members. Every handler reads or updates mParcel, so
 * onDataReceived must run before any click or switch handler.
 */
package com.selmetia.selmetia.app.workbench.work.live;
import com.selmetia.selmetia.app.common.TextEditorActivity$Parcel;
import com.selmetia.selmetia.app.workbench.work.edit.WorkAuthorListActivity$Parcel;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.api.observer.LoadingObserver;
import com.selmetia.selmetia.api.server.MineServer;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.app.common.TextEditorActivity;
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapter;
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapterCategoryTag;
import com.selmetia.selmetia.app.workbench.work.edit.WorkAuthorListActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.js.AJumpJSInterface$ResultHandler;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.pages.customer.CustomerSelectorForWorkActivity;
import com.selmetia.selmetia.pages.photolive.dialog.OpenPhotoLiveAppDialog;
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity;
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver;
import com.selmetia.selmetia.pages.work.category.WorkCategoryCheckedActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto;
import com.selmetia.selmetia.view.PBImageView;

import component.ui.widget.picker.DatePicker;
import component.ui.widget.picker.TimePicker;
import component.utilities.android.DataIntent;
import component.utilities.date.CalendarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;

import org.dranetix.openid.ToastHelper;

/**
 * Receives the work as the DataIntent listener and serves as the single checked-change listener
 * for all three switches, telling them apart by view id.
 */
public class PhotoLiveAttrEditActivity extends SelmeTiaActivity implements DataIntent.Listener, CompoundButton.OnCheckedChangeListener {
    public ImageView ivCover;
    public TextView tvWorkTitle;
    public TextView tvPrivacy;
    public TextView tvContent;
    public TextView tvCreateAt;

    /**
     * Holds the work being edited. It is null until onDataReceived, which finishes the screen if
     * no work arrives. Handlers change its fields in place so that later pickers and editors open
     * with the new values.
     */
    public WorkInfo mParcel;
    public Switch swCanDownload;
    public Switch mSwShowOrder;
    public Switch mSwShowContact;

    public TextView tvLiveSupporter;
    public TextView tvLiveTime;
    public TextView tvLiveDetail;
    public TextView mTvCustomer;
    public TextView mTvLiveTimeEnd;

    public DatePicker mDatePicker;
    /**
     * Holds the creation date of the work as a GMT+8 calendar. It labels the create-at row and
     * presets that row's date picker.
     */
    public Calendar mSelectedDate;

    /**
     * Holds the tags shown in the category row. Their ids seed the picker's checked set and are
     * the ids sent when a tag is closed.
     */
    public ArrayList<WorkDetailCategoryTagsEditAdapterCategoryTag> currentCategoryTags = new ArrayList<>();
    public WorkDetailCategoryTagsEditAdapter workDetailCategoryTagsAdapter;

    @Override
    public final void bindView() {
        // Each group view is the clickable row around one value. All rows route to onViewClicked,
        // which tells them apart by id.
        ivCover = findViewById(R.id.iv_cover);
        tvWorkTitle = findViewById(R.id.tv_work_title);
        tvContent = findViewById(R.id.tv_content);
        tvPrivacy = findViewById(R.id.tv_privacy);
        tvCreateAt = findViewById(R.id.tv_create_at);
        swCanDownload = findViewById(R.id.sw_can_download);
        tvLiveSupporter = findViewById(R.id.tv_live_supporter);
        tvLiveTime = findViewById(R.id.tv_live_time);
        tvLiveDetail = findViewById(R.id.tv_live_detail);
        mTvLiveTimeEnd = findViewById(R.id.tv_live_time_end);
        mSwShowOrder = findViewById(R.id.sw_show_order);
        mSwShowContact = findViewById(R.id.sw_show_contact);
        mTvCustomer = findViewById(R.id.tv_customer);

        mIvAuthor0 = findViewById(R.id.iv_author0);
        mIvAuthor1 = findViewById(R.id.iv_author1);
        mIvAuthor2 = findViewById(R.id.iv_author2);
        mTvAuthorTips = findViewById(R.id.tv_author_tips);

        mGroupPrivacy = findViewById(R.id.group_privacy);
        mGroupCreateAt = findViewById(R.id.group_create_at);
        mGroupCanDownload = findViewById(R.id.group_can_download);
        mGroupAuthor = findViewById(R.id.group_author);

        mGroupLiveSupporter = findViewById(R.id.group_live_supporter);
        mGroupLiveTime = findViewById(R.id.group_live_time);
        mGroupLiveTimeEnd = findViewById(R.id.group_live_time_end);
        mGroupLiveDetail = findViewById(R.id.group_live_detail);
        mGroupCustomer = findViewById(R.id.group_customer);
        mGroupMore = findViewById(R.id.group_more);

        mGroupPrivacy.setOnClickListener(this::onViewClicked);
        mGroupCreateAt.setOnClickListener(this::onViewClicked);
        mGroupCanDownload.setOnClickListener(this::onViewClicked);
        mGroupAuthor.setOnClickListener(this::onViewClicked);

        mGroupLiveSupporter.setOnClickListener(this::onViewClicked);
        mGroupLiveTime.setOnClickListener(this::onViewClicked);
        mGroupLiveTimeEnd.setOnClickListener(this::onViewClicked);
        mGroupLiveDetail.setOnClickListener(this::onViewClicked);
        mGroupCustomer.setOnClickListener(this::onViewClicked);
        mGroupMore.setOnClickListener(this::onViewClicked);
    }

    public View mGroupPrivacy;
    public View mGroupCreateAt;
    public View mGroupCanDownload;
    public View mGroupAuthor;

    public View mGroupLiveSupporter;
    public View mGroupLiveTime;
    public View mGroupLiveTimeEnd;
    public View mGroupLiveDetail;
    public View mGroupCustomer;
    public View mGroupMore;

    public PBImageView mIvAuthor0;
    public PBImageView mIvAuthor1;
    public PBImageView mIvAuthor2;
    public TextView mTvAuthorTips;

    @Override
    public final int getLayoutRes() {
        return R.layout.photo_live_activity_attr_edit;
    }

    @Override
    public final String getActivityTitle() {
        return "图片直播";
    }

    @Override
    public final void onDataReceived(Object data) {
        // A missing work leaves nothing to edit, so the screen closes before any view is touched.
        mParcel = (WorkInfo) data;
        if (mParcel == null) {
            finish();
            return;
        }
        // The creation string is parsed as a China date and kept in a GMT+8 calendar, so the label
        // shows the China day whatever zone the device is in.
        mSelectedDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        mSelectedDate.setTime(CalendarUtil.fromStringToChinaDate(mParcel.createdAt));

        Calendar mEndDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);

        // When there is no cover URL, a bundled default image is loaded as a bitmap instead.
        if (TextUtils.isEmpty(mParcel.cover_url)) {
            new ImageRequest(Glide.with(PhotoLiveAttrEditActivity.this)
                    .asBitmap().load(R.drawable.bg_live_default)).into(ivCover);
        } else {
            new ImageRequest(Glide.with(this).load(mParcel.cover_url)).into(ivCover);
        }
        tvWorkTitle.setText(mParcel.title);
        tvContent.setText(mParcel.description);
        // A value of 1 shows as public ("公开"); any other value shows as not public.
        tvPrivacy.setText(mParcel.user_set_category == 1 ? "公开" : "不公开");
        tvCreateAt.setText(DateFormat.format("yyyy年MM月dd日", mSelectedDate.getTime()));
        tvLiveDetail.setText(mParcel.liveAppends.live_description);
        swCanDownload.setChecked(mParcel.can_download == 1);
        if (mParcel.customer != null) {
            mTvCustomer.setText(mParcel.customer.name);
        }

        // Both times are shown only when a live_time string exists, and both come from the parsed
        // start and end of that one value, formatted in the device's zone.
        if (!TextUtils.isEmpty(mParcel.liveAppends.live_time)) {
            tvLiveTime.setText(DateFormat.format("yyyy.MM.dd HH:mm", mParcel.liveAppends.getLiveTime().start));
            mTvLiveTimeEnd.setText(DateFormat.format("yyyy.MM.dd HH:mm", mParcel.liveAppends.getLiveTime().end));
        }
        mSwShowOrder.setChecked(mParcel.liveAppends.is_order_open == 1);
        mSwShowContact.setChecked(mParcel.liveAppends.is_contact_open == 1);

        findViewById(R.id.ll_category_edit).setOnClickListener(v -> onCategoryEditClick());

        RecyclerView recyclerView = findViewById(R.id.rv_category_tags);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        workDetailCategoryTagsAdapter = new WorkDetailCategoryTagsEditAdapter(tag -> {
            // A closed tag is dropped and the rest saved.
            currentCategoryTags.remove(tag);
            saveAndRefreshList(currentCategoryTags);
            return Unit.INSTANCE;
        }, (byte) 0);
        recyclerView.setAdapter(workDetailCategoryTagsAdapter);
        // A category with children adds one tag per child and none for itself, while a category
        // without children becomes a tag of its own. The ids sent back can therefore mix parent
        // and child ids.
        for (WorkInfo.WorkCategory workCategory : mParcel.work_categorys) {
            if (!workCategory.childrens.isEmpty()) {
                for (WorkInfo.WorkChildCategory child : workCategory.childrens) {
                    currentCategoryTags.add(new WorkDetailCategoryTagsEditAdapterCategoryTag(child.id, child.name));
                }
            } else {
                currentCategoryTags.add(new WorkDetailCategoryTagsEditAdapterCategoryTag(workCategory.id, workCategory.name));
            }
        }
        workDetailCategoryTagsAdapter.submitList(currentCategoryTags);
        // Tapping any tag opens the category picker, the same as tapping the edit row.
        workDetailCategoryTagsAdapter.setOnItemClickListener((adapter, view, position) -> onCategoryEditClick());
        loadAuthor();
        // The listeners are attached only after the switches are set to their saved state, so the
        // setChecked calls above send no save requests.
        swCanDownload.setOnCheckedChangeListener(this);
        mSwShowOrder.setOnCheckedChangeListener(this);
        mSwShowContact.setOnCheckedChangeListener(this);
    }

    /**
     * Shows up to three member avatars and a count. For example, five members give "等5人" with all
     * three avatar views visible, and two members show two avatars and hide the third. With no
     * members the tips read "未设置" and all avatars are hidden. It runs again after a new member
     * list is committed.
     */
    public final void loadAuthor() {
        if (!mParcel.member_list.isEmpty()) {
            mTvAuthorTips.setText(String.format("等%d人", mParcel.member_list.size()));
            switch (mParcel.member_list.size()) {
                case 0:
                    break;
                case 1:
                    mIvAuthor0.avatar(mParcel.member_list.get(0).avatar_url, null);
                    break;
                case 2:
                    mIvAuthor0.avatar(mParcel.member_list.get(0).avatar_url, null);
                    mIvAuthor1.avatar(mParcel.member_list.get(1).avatar_url, null);
                    break;
                default:
                    mIvAuthor0.avatar(mParcel.member_list.get(0).avatar_url, null);
                    mIvAuthor1.avatar(mParcel.member_list.get(1).avatar_url, null);
                    mIvAuthor2.avatar(mParcel.member_list.get(2).avatar_url, null);
            }
            // Visibility is set from the current size after loading, so avatar views left over
            // from a larger earlier list are hidden.
            mIvAuthor2.setVisibility(mParcel.member_list.size() > 2 ? View.VISIBLE : View.GONE);
            mIvAuthor1.setVisibility(mParcel.member_list.size() > 1 ? View.VISIBLE : View.GONE);
            mIvAuthor0.setVisibility(mParcel.member_list.size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            mTvAuthorTips.setText("未设置");
            mIvAuthor0.setVisibility(View.GONE);
            mIvAuthor1.setVisibility(View.GONE);
            mIvAuthor2.setVisibility(View.GONE);
        }

    }

    /**
     * Collects the ids of the current tags into a set and passes it to the category picker with
     * this screen as the owner. The activity constructor of CheckedCategoryHolder sets classId 0,
     * which marks this screen type. A repeated id appears only once in the set.
     */
    public final void onCategoryEditClick() {
        HashSet<Integer> checkedIds = new HashSet<>();
        for (WorkDetailCategoryTagsEditAdapterCategoryTag categoryTag : currentCategoryTags) {
            checkedIds.add(categoryTag.getId());
        }
        startActivity(DataIntent.post(this, WorkCategoryCheckedActivity.class, new CheckedCategoryHolder(this, checkedIds)));
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch maps to its own work field or live setting, and its value is sent as 1 or 0.
        int i = buttonView.getId();
        if (i == R.id.sw_can_download) {
            // Downloading requires a VIP check first. When the check fails, the switch is turned
            // back off and neither mParcel nor the server is changed.
            if (!BundleCompat.requireVip(this, getSupportFragmentManager(),
                    new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Any, (byte) 1), Entrance.WorkPhotoDownloadSwitch)) {
                swCanDownload.setChecked(false);
                return;
            }
            // The local copy is updated before the request, so mParcel matches the switch even
            // before the reply comes back.
            mParcel.can_download = isChecked ? 1 : 0;
            HashMap<String, Object> params = new HashMap<>();
            params.put("can_download", isChecked ? 1 : 0);
            modifyWork(params);
        } else if (i == R.id.sw_show_order) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("is_order_open", isChecked ? 1 : 0);
            saveLiveSetting(params);
        } else if (i == R.id.sw_show_contact) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("is_contact_open", isChecked ? 1 : 0);
            saveLiveSetting(params);
        }
    }

    /**
     * Adds the work id to the caller's map, so callers pass only the changed fields. The request
     * goes through the Work API, and its result is handled on the main thread by
     * TeamPermissionObserver.
     */
    public final void modifyWork(HashMap<String, Object> params) {
        params.put("id", mParcel.id);
        API.ask(Work.class)
                .modify(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamPermissionObserver((byte) 8));
    }

    public final void onViewClicked(View v) {
        int i = v.getId();
        if (i == R.id.group_privacy) {
            // The current privacy is passed as a boolean, and the result comes back through the
            // handler given to startActivityForResult.
            Intent intent = new Intent(this, PhotoLivePrivacyEditActivity.class);
            intent.putExtra("isPublic", mParcel.user_set_category == 1);
            startActivityForResult(intent, new AJumpJSInterface$ResultHandler(this, (byte) 5));
        } else if (i == R.id.group_create_at) {
            // The create-date picker is built on first use and then reused. Each opening resets it
            // to mSelectedDate, adding 1 to the month because Calendar months start at 0.
            if (mDatePicker == null) {
                mDatePicker = new DatePicker(this, 0, -1, (byte) 0);
            }
            mDatePicker.setSelectedItem(mSelectedDate.get(Calendar.YEAR), mSelectedDate.get(Calendar.MONTH) + 1,
                    mSelectedDate.get(Calendar.DAY_OF_MONTH));
            mDatePicker.setOnDatePickListener((year, month, day) -> {
                // no action on pick
            });
            mDatePicker.show();
        } else if (i == R.id.group_live_supporter) {
            // The organizer editor opens empty, and its commit only updates the label.
            TextEditorActivity.start(this, new TextEditorActivity$Parcel("主办方", "请输入主办方名称", "") {
                @Override
                public String commit(Editable text) {
                    tvLiveSupporter.setText(text.toString());
                    return null;
                }
            });
        } else if (i == R.id.group_live_time) {
            // Both time rows open a picker preset to the live start time, or to now when no live
            // time is set. The chosen time goes into liveAppends with true here and false in the
            // end row, and the returned JSON string is sent as live_time.
            setLiveActivityTime(TextUtils.isEmpty(mParcel.liveAppends.live_time) ? new Date().getTime() : mParcel.liveAppends.getLiveTime().start, date -> {
                String liveTimeJson = mParcel.liveAppends.setLiveTimeGetJson(date.getTime(), true);
                tvLiveTime.setText(DateFormat.format("yyyy.MM.dd HH:mm", date.getTime()));
                HashMap<String, Object> params = new HashMap<>();
                params.put("live_time", liveTimeJson);
                saveLiveSetting(params);
            });
        } else if (i == R.id.group_live_time_end) {
            setLiveActivityTime(TextUtils.isEmpty(mParcel.liveAppends.live_time) ? new Date().getTime() : mParcel.liveAppends.getLiveTime().start, date -> {
                String liveTimeJson = mParcel.liveAppends.setLiveTimeGetJson(date.getTime(), false);
                mTvLiveTimeEnd.setText(DateFormat.format("yyyy.MM.dd HH:mm", date.getTime()));
                HashMap<String, Object> params = new HashMap<>();
                params.put("live_time", liveTimeJson);
                saveLiveSetting(params);
            });
        } else if (i == R.id.group_live_detail) {
            // The editor opens with the current description. A commit updates the label, mParcel
            // and the live settings together.
            TextEditorActivity.start(this, new TextEditorActivity$Parcel("活动简介", "请输入活动简介", mParcel.liveAppends.live_description) {
                @Override
                public String commit(Editable text) {
                    tvLiveDetail.setText(text.toString());
                    mParcel.liveAppends.live_description = text.toString();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("live_description", text.toString());
                    saveLiveSetting(params);
                    return null;
                }
            });
        } else if (i == R.id.group_customer) {
            // Picking a customer shows its name, or an empty label when the name is null, and
            // saves customer_id through modifyWork.
            startActivity(DataIntent.post(PhotoLiveAttrEditActivity.this,
                    CustomerSelectorForWorkActivity.class,
                    new CustomerSelectorForWorkActivity.Parcel() {

                        @Override
                        public void onCustomerSelected(CustomerDto.CustomerInfo customer) {
                            mTvCustomer.setText(customer.getName() == null ? "" : customer.getName());
                            modifyWork(new HashMap<String, Object>() {{
                                put("customer_id", customer.getId());
                            }});
                        }
                    }));
        } else if (i == R.id.group_more) {
            new OpenPhotoLiveAppDialog().show(getSupportFragmentManager(), "");

        } else if (i == R.id.group_author) {
            // Editing authors requires a VIP check; when the check fails, nothing opens and
            // nothing changes.
            if (!BundleCompat.requireVip(this, getSupportFragmentManager(),
                    new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Custom, (byte) 0), Entrance.Other)) {
                return;
            }
            startActivity(DataIntent.post(this,
                    WorkAuthorListActivity.class,
                    new WorkAuthorListActivity$Parcel() {
                        @Override
                        public List getSelectedList() {
                            // The selector receives mParcel's own member list as the current
                            // selection.
                            List selectedList = mParcel.member_list;
                            return selectedList;
                        }

                        @Override
                        public void onCommit(ArrayList selectedMember) {
                            // The committed selection replaces the members in place, and then the
                            // avatar row is redrawn from the new list.
                            mParcel.member_list.clear();
                            mParcel.member_list.addAll(selectedMember);
                            loadAuthor();
                            // Member ids are sent as an int array, in list order, together with
                            // the work id.
                            int[] teamMemberIds = new int[mParcel.member_list.size()];
                            for (int i1 = 0; i1 < mParcel.member_list.size(); i1++) {
                                teamMemberIds[i1] = mParcel.member_list.get(i1).id;
                            }
                            API.ask(User.class)
                                    .modifyTeamMembersForWork(new HashMap<String, Object>() {{
                                        put("work_id", mParcel.id);
                                        put("team_member_ids", teamMemberIds);
                                    }})
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TeamPermissionObserver((byte) 10));
                        }
                    }));
        }
    }

    /**
     * Sends the ids of the given tags as the work's complete category list and shows a toast on
     * success. The adapter gets the list right away, without waiting for the reply.
     */
    public final void saveAndRefreshList(ArrayList<WorkDetailCategoryTagsEditAdapterCategoryTag> categoryTags) {
        ArrayList<Integer> categoryIds = new ArrayList<>();
        for (WorkDetailCategoryTagsEditAdapterCategoryTag categoryTag : categoryTags) {
            categoryIds.add(categoryTag.getId());
        }
        API.ask(Work.class).modify(new HashMap<String, Object>() {{
            put("work_category_ids", categoryIds);
            put("id", mParcel.id);
        }})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver(this) {
                    @Override
                    public void onSuccess(Object entity) {
                        ToastHelper.show("修改成功");
                    }
                });
        workDetailCategoryTagsAdapter.submitList(categoryTags);
    }

    /**
     * Live settings go to their own endpoint keyed by the work id, and params carries only the
     * changed keys.
     */
    public final void saveLiveSetting(HashMap<String, Object> params) {
        API.ask(MineServer.class).saveLiveSettings(mParcel.id, params)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamPermissionObserver((byte) 9));
    }

    /**
     * Asks for a date and then a time, and passes the combined moment to listener. The long value
     * is epoch milliseconds, used to preset both pickers in the device's zone.
     */
    public final void setLiveActivityTime(long date, OnPickListener listener) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(date));
        DatePicker datePicker = new DatePicker(PhotoLiveAttrEditActivity.this, 0, -1, (byte) 0);
        datePicker.setSelectedItem(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE));
        // The time picker is created only after a date is picked, and it starts at the hour and
        // minute of the preset moment.
        datePicker.setOnDatePickListener((year, month, day) -> {
            // a second picker in time mode asks for hour and minute
            DatePicker timePicker = new DatePicker(PhotoLiveAttrEditActivity.this, -1, 3, (byte) 1);
            timePicker.setSelectedItem(0, 0, instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
            timePicker.onDateTimePickListener = new TimePicker.TimePickAdapter((hour, minute) -> {
                Calendar picked = Calendar.getInstance();
                // The pickers report strings, which are parsed to ints here. Calendar months start
                // at 0, so month "3", day "9", hour "14" and minute "5" become month index 2, day
                // 9 and 14:05:00. Seconds are zeroed, but milliseconds keep the current value from
                // getInstance.
                picked.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day),
                        Integer.parseInt(hour), Integer.parseInt(minute), 0);
                listener.onSelected(picked.getTime());
            });
            timePicker.show();
        });
        datePicker.show();
    }

    /**
     * Receives the date and time chosen in setLiveActivityTime.
     */
    public interface OnPickListener {
        void onSelected(Date selectedDate);
    }
}
