/*
 * Shows the devices logged into the current account and lets the user kick one device or all of
 * them. Both onResume and doRequest call getDevices. getDevices fetches the list, hides kick-all
 * when there is at most one device, and stores in mCurrentDeviceId the id of the row whose
 * device_token matches UTF8.getAndroidID(). It then refills the adapter with one RecordHolder per
 * device. Kick-all and each row's kick button open a CommonDialog, and only the dialog's positive
 * button calls kickDevice, whose response goes to SeriesSortResultObserver.
 */
package com.selmetia.selmetia.app.setting.account;

import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.CommonListObserver;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.app.team.SeriesSortResultObserver;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.tools.view.ClickSpanTool$ClickOption;
import com.selmetia.selmetia.tools.view.SmartRefreshHelper;
import com.selmetia.selmetia.tools.view.SmartRefreshHelper$Callback;
import com.selmetia.selmetia.view.PBTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.utf8.UTF8;

import java.util.HashMap;
import java.util.List;

import org.dranetix.openid.a;

/**
 * The refresh switches below answer the SmartRefreshHelper$Callback: pull-to-refresh is on, while
 * load-more and over-scroll are off.
 */
public class AccountLoginDevicesActivity extends SelmeTiaActivity implements SmartRefreshHelper$Callback {

    /**
     * Handed to the CommonListObserver in getDevices, so each device-list response reports to this
     * one helper.
     */
    private final SmartRefreshHelper mSmartRefreshHelper = new SmartRefreshHelper(this);
    private CommonRecyclerAdapter mAdapter;
    private RecyclerView mRvDevices;
    private TextView mTvKickAll;
    /**
     * 0 means no fetched row matched this phone's token. getDevices never resets it, so after one
     * match it keeps that id across later refreshes even if no row matches again.
     */
    public int mCurrentDeviceId = 0;
    private TextView mTvTeamTips;

    @Override
    public void bindView() {
        final SmartRefreshLayout refresh = findViewById(R.id.refresh);
        mTvKickAll = findViewById(R.id.tv_kick_all);
        mRvDevices = findViewById(R.id.rv_devices);
        mTvTeamTips = this.findViewById(R.id.tv_team_tips);
        // Both views go to onClick, which acts only on the kick-all id.
        this.mTvKickAll.setOnClickListener(v -> this.onClick(v));
        this.mTvTeamTips.setOnClickListener(v -> this.onClick(v));
    }

    @Override
    public String getActivityTitle() {
        return "登录设备";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_account_login_devices;
    }

    /**
     * The paging values are not used, because doRequest ignores page and pageSize and always
     * fetches the whole list.
     */
    @Override
    public int getRequestPageSize() {
        return 0;
    }

    @Override
    public int getRequestPageStart() {
        return 0;
    }

    @Override
    public void initViewBeforeDataIntent() {
        this.mRvDevices.setLayoutManager(new LinearLayoutManager(this));
        this.mRvDevices.setAdapter(this.mAdapter = new CommonRecyclerAdapter(this));
        HashMap<String, ClickSpanTool$ClickOption> options = new HashMap<>();
        options.put("setting", new ClickSpanTool$ClickOption(-13781003, () -> {
        }, false));
        // The href value 'setting' is the same string as the options key, which pairs the link
        // with that option.
        this.mTvTeamTips.setText(Trace.parse("如需踢出子账号，可前往「团队管理」菜单，修改子账号密码或停止启用  <a href='setting'>去设置 ></a>", options));
        // LinkMovementMethod lets taps on the link span reach it; without it the text takes no
        // link clicks.
        this.mTvTeamTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean isOverScrollAble() {
        return false;
    }

    @Override
    public boolean isRefreshAble() {
        return true;
    }

    @Override
    public boolean isLoadMoreAble() {
        return false;
    }

    @Override
    public void doRequest(final int page, final int pageSize, final boolean showDia) {
        // Every refresh reloads the full list, and showDia is not used.
        this.getDevices();
    }

    private void getDevices() {
        API.ask(User.class)
                .deviceList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonListObserver<User.DeviceInfo>(this.mSmartRefreshHelper) {
                    @Override
                    protected void onRequestSuccess(final List<User.DeviceInfo> devices) {
                        // With 0 or 1 devices kick-all is GONE; with 2 or more it is VISIBLE, e.g.
                        // 3 devices shows it.
                        AccountLoginDevicesActivity.this.mTvKickAll.setVisibility((devices.size() <= 1) ? View.GONE : View.VISIBLE);
                        for (final User.DeviceInfo item : devices) {
                            // The loop checks every row without breaking, so if several rows share
                            // this token the last one's id is kept.
                            if (UTF8.getAndroidID().equals(item.device_token)) {
                                AccountLoginDevicesActivity.this.mCurrentDeviceId = item.id;
                            }
                        }
                        // clear() before add() replaces the rows instead of appending, so repeated
                        // loads from onResume do not duplicate them.
                        AccountLoginDevicesActivity.this.mAdapter
                                .clear()
                                .add(devices, RecordHolder.class);
                    }
                });
    }

    /**
     * Kick-all sends device_id 0 with is_all true, and a single kick sends the row's id with
     * is_all false.
     */
    public void kickDevice(final int deviceId, final boolean isAll) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("is_all", isAll);
        params.put("device_id", deviceId);
        API.ask(User.class)
                .kickDevices(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SeriesSortResultObserver(this, (byte) 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the screen, so the list reflects kicks made since it was last
        // shown.
        this.getDevices();
    }

    private void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.tv_kick_all) {
            // The guard only checks that this phone was found in the list; the request sent
            // afterwards uses device_id 0, not mCurrentDeviceId.
            if (0 == this.mCurrentDeviceId) {
                a.show("操作失败，请重启APP后尝试");
                return;
            }
            CommonDialog.show(this.getSupportFragmentManager(), new CommonDialog.Parcel("踢出后。当前设备与其余设备的登录状态将失效，是否确认？") {
                @Override
                public void onPositive() {
                    AccountLoginDevicesActivity.this.kickDevice(0, true);
                }
            });
        }
    }

    public class RecordHolder extends CommonRecyclerAdapter.Holder<User.DeviceInfo> implements View.OnClickListener {
        private ImageView mIvDeviceLogo;
        private TextView mTvDeviceName;
        private TextView mTvDeviceInfo;
        private TextView mTvDeviceCurrent;
        private TextView mTvDeviceAction;
        private PBTextView mTvDeviceKick;

        public RecordHolder(ViewGroup targetGroup) {
            super(targetGroup, R.layout.item_device_record);
            // mTvDeviceKick is read right after super returns, so it must already have been
            // assigned by bindView during construction.
            this.mTvDeviceKick.setOnClickListener((View.OnClickListener) RecordHolder.this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            this.mIvDeviceLogo = view.findViewById(R.id.iv_device_logo);
            this.mTvDeviceName = view.findViewById(R.id.tv_device_name);
            this.mTvDeviceInfo = view.findViewById(R.id.tv_device_info);
            this.mTvDeviceCurrent = view.findViewById(R.id.tv_device_current);
            this.mTvDeviceAction = view.findViewById(R.id.tv_device_action);
            this.mTvDeviceKick = view.findViewById(R.id.tv_device_kick);
        }

        @Override
        public void bindData(final int index, final User.DeviceInfo data) {
            // A row is the current device when its token equals this phone's value. That row shows
            // the current marker and hides its kick button, so a device cannot kick itself from
            // its own row.
            final boolean current = data.device_token.equals(UTF8.getAndroidID());
            // Platform 3 gets the computer icon and the fixed label PC网页端; any other value gets
            // the phone icon and device_name.
            this.mIvDeviceLogo.setImageResource((data.platform == 3) ? R.drawable.icon_device_compute : R.drawable.icon_device_phone);
            this.mTvDeviceName.setText((CharSequence) ((data.platform == 3) ? "PC网页端" : data.device_name));
            this.mTvDeviceCurrent.setVisibility(current ? View.VISIBLE : View.GONE);
            this.mTvDeviceKick.setVisibility(current ? View.GONE : View.VISIBLE);
            // last_login_time is parsed by DateUtils2 and shown to the minute in yyyy-MM-dd HH:mm
            // after the 最近登录 prefix.
            this.mTvDeviceAction.setText((CharSequence) String.format("最近登录：%s",
                    DateFormat.format("yyyy-MM-dd HH:mm", DateUtils2.parse(data.last_login_time))));
            // getDeviceInfo() is wrapped in full-width parentheses.
            this.mTvDeviceInfo.setText((CharSequence) ("（" + data.getDeviceInfo() + "）"));
        }

        @Override
        public void onClick(final View v) {
            CommonDialog.show(AccountLoginDevicesActivity.this.getSupportFragmentManager(), new CommonDialog.Parcel("踢出后，将退出该设备登录状态，是否确认？") {
                @Override
                public void onPositive() {
                    // data is read when the confirm button is pressed, not when the dialog opens,
                    // so it uses whatever record the holder is bound to at that moment.
                    AccountLoginDevicesActivity.this.kickDevice(RecordHolder.this.data.id, false);
                }
            });
        }
    }
}
