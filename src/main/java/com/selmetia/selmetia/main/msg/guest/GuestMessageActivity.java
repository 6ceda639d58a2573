/*
 * Shows a paged list of visitor records fetched from the User API, filtered by operation type
 * through a popup menu. onCreate sets up a load-more manager with a page size of 20, requests the
 * first page for every type, marks visits read on the server and shows a one-time guide.
 * requestVisitor holds the paging state: a new filter array resets the adapter and the page, the
 * same array advances the page, and a generation counter discards replies for an older filter.
 * Each record binds a VisitorHolder, an EmptyHolder stands in when nothing arrives, and taps route
 * by operation type to statistics, evaluation or gift screens.
 */
package com.selmetia.selmetia.main.msg.guest;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.constant.Constant;
import com.selmetia.selmetia.main.workbench.statistics.ShowWorkStatisticsActivity;
import com.selmetia.selmetia.main.workbench.work.ShowGiftActivity;
import com.selmetia.selmetia.main.workbench.work.WorkDetailsActivity;
import com.selmetia.selmetia.main.workbench.work.WorkEvaluationActivity;
import com.selmetia.selmetia.app.common.ui.activity.StaticsWebViewActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.GuidePreferences;
import com.selmetia.selmetia.utils.recycler.BaseHolder;
import com.selmetia.selmetia.utils.recycler.LoadmoreHolder;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.shizhefei.guide.GuideHelper;

import java.util.Date;
import java.util.List;

/**
 * 显示访客的Activity.
 */
@Layout(R.layout.guest_message)
@Title("微信访客")
public class GuestMessageActivity extends PBRecyclerActivity implements LoadmoreHolder.Listener{
    /**
     * Drives load-more paging; it is built in onCreate with the adapter and a page size of 20,
     * calls back onLoadmore, and is fed each reply.
     */
    private LoadmoreHolder.Manager mLoadmoreManager;
    /**
     * Page last requested; reset to 1 on a filter change and incremented for each further request
     * under the same filter.
     */
    private int mPage = 1;
    /**
     * Both icons are created in onCreateOptionsMenu; mSetting anchors the guide tip and
     * mCategories anchors the filter popup.
     */
    private TextView mSetting;
    private TextView mCategories;
    /**
     * Active filter array, compared by reference in requestVisitor; it is null until the first
     * request, so that call counts as a filter change.
     */
    private int[] mOperateType;
    /**
     * Raised on each filter change; each request captures it so that replies for a superseded
     * filter can be told apart.
     */
    private int mFilterGeneration;



    /**
     * Operation type codes sent to the visitor API for each filter; the narrower sets split codes
     * 1 to 8 with no overlap, and the all set covers every code.
     */
    public static final int[] operate_type_all = {1,2,3,4,5,6,7,8};
    public static final int[] operate_type_evaluation = {6};
    public static final int[] operate_type_share = {2, 3, 4, 5};
    public static final int[] operate_type_scan = {1, 8};
    public static final int[] operate_type_gift = {7};

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuestMessageActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This page size matches the 20 that requestVisitor passes to the API.
        mLoadmoreManager = new LoadmoreHolder.Manager(mAdapter, 20, this);
        // mOperateType is still null here, so this call resets the list and requests page 1.
        requestVisitor(operate_type_all);
        clearUnreadState();
        showGuideIfNeed();
    }

    private void clearUnreadState(){
        //清除未读状态
        API.ask(User.class).setVisitRead().enqueue(new API.EmptyCallBack());
    }

    private void showFilterPopupMenu() {
        // Anchored to the filter icon, so mCategories must already have been set by
        // onCreateOptionsMenu.
        PopupMenu popupMenu = new PopupMenu(this, mCategories);
        popupMenu.getMenuInflater().inflate(R.menu.guest_popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Each item passes one of the shared constant arrays, so picking the filter
                // already active passes the same reference and requestVisitor fetches the next
                // page instead of reloading.
                switch (item.getItemId()) {
                    case R.id.show_all:
                        requestVisitor(operate_type_all);
                        break;
                    case R.id.show_evaluation:
                        requestVisitor(operate_type_evaluation);
                        break;
                    case R.id.show_share:
                        requestVisitor(operate_type_share);
                        break;
                    case R.id.show_scan_qrcode:
                        requestVisitor(operate_type_scan);
                        break;
                    case R.id.show_gift:
                        requestVisitor(operate_type_gift);
                        break;
                }
                // Returns true for every item, including ids outside the switch, which do nothing.
                return true;
            }
        });
        popupMenu.show();
    }


    /**
     * 用户的引导层
     */
    private void showGuideIfNeed() {
        // Clearing the flag before showing makes the guide appear only once; the default of true
        // covers a first run with no stored value.
        if (GuidePreferences.isShow(this, "GuestMessage", true)) {
            GuidePreferences.setShow(this, "GuestMessage", false);
            final GuideHelper guide = new GuideHelper(this);
            // The tip is anchored to the settings icon and then offset 36dp horizontally.
            GuideHelper.TipData tipData = new GuideHelper.TipData(getLayoutInflater().inflate(R.layout.guide_guest_1, null), Gravity.START | Gravity.BOTTOM, mSetting);
            tipData.setLocation(DisplayUtils.dp2px(36), 0);
            guide.addPage(tipData);
            guide.show(false);
        }
    }

    private void requestVisitor(int[] operateType) {
        // Reference comparison: only a different array object counts as a new filter, which clears
        // the adapter and restarts at page 1.
        if (mOperateType != operateType) {
            mOperateType = operateType;
            ++mFilterGeneration;
            mAdapter.reLoading();
            mPage = 1;
        } else {
            // Same filter, so this is a load-more request; after page 1, for example, the next
            // call asks for page 2 with 20 items.
            ++mPage;
        }
        // Captured for each request; a filter change before the reply arrives raises
        // mFilterGeneration, so the reply fails the check below.
        final int generation = mFilterGeneration;
        API.ask(User.class).visitor(operateType, mPage, 20).enqueue(new PBActivity.ActivityCallBack<List<User.Visitor>>() {
            @Override
            public void onSuccess(boolean success, List<User.Visitor> visitors) throws Exception {
                // Replies for an earlier filter are dropped.
                if (generation != mFilterGeneration) {
                    return;
                }
                // Items are appended, so earlier pages stay; only reLoading on a filter change
                // clears them.
                mAdapter.addItems(visitors, VisitorHolder.class);
                // Fires only when the whole list is empty, so an empty later page leaves existing
                // rows alone.
                if (mAdapter.isEmpty()) {
                    mAdapter.addItem(EmptyHolder.class, null);
                }
                // Passes the reply to the load-more manager, whose callback is onLoadmore.
                mLoadmoreManager.receive(visitors);
            }
        });
    }

    @Override
    @OnClick(R.id.tv_more)
    public void onClick(View v) {
        // Only the more view is bound here, and it opens the work statistics screen.
        switch (v.getId()) {
            case R.id.tv_more:
                ShowWorkStatisticsActivity.start(this);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(PBActivity.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Ids 1 and 2 are the ones handled in onOptionsItemSelected.
        mSetting = menu.addIcon(1, R.string.icon_setting);
        mCategories = menu.addIcon(2, R.string.icon_hopper_1);
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        boolean result = true;
        switch (id) {
            case 1:
                //开启设置
                VisitorSettingActivity.start(this);
                break;
            case 2:
                //弹出更多分类
                showFilterPopupMenu();
                break;
            default:
                // Any other id goes to the base class, and its result is returned.
                result = super.onOptionsItemSelected(id);
                break;
        }
        return result;
    }

    @Override
    public void onLoadmore(LoadmoreHolder.Manager manager, int page, int size) {
        // The page and size arguments are ignored; paging comes from mPage, and passing the
        // current filter array makes requestVisitor advance the page.
        requestVisitor(mOperateType);
    }


    /**
     * Placeholder row added when a reply leaves the list empty; tapping it opens the work
     * statistics screen.
     */
    private class EmptyHolder extends BaseHolder implements View.OnClickListener {

        public EmptyHolder(ViewGroup parent) {
            super(parent, R.layout.guest_message_item_1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ShowWorkStatisticsActivity.start(GuestMessageActivity.this);
        }
    }

    private class VisitorHolder extends UniversalRecyclerAdapter$Holder<User.Visitor> implements View.OnClickListener{
        @ID(R.id.iv_user_avatar)
        private ImageView mUserAvatar;
        @ID(R.id.tv_user_name)
        private TextView mUserName;
        @ID(R.id.iv_cover)
        private ImageView mCover;
        @ID(R.id.tv_date)
        private TextView mDate;
        @ID(R.id.tv_state)
        private TextView mState;


        public VisitorHolder(ViewGroup group) {
            super(group, R.layout.layout_msg_item);
            itemView.setOnClickListener(this);
            mCover.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, User.Visitor visitor) {

            //根据头像是否为空，加载本地或者网络。
            if (visitor.visitor != null) {
                if (!visitor.visitor.avatar_url.equals("")) {
                    ImageUtil.loadCutToCircle(GuestMessageActivity.this, visitor.visitor.avatar_url, mUserAvatar);
                } else {
                    // The default avatar is picked by id modulo the array length, so with 4 images
                    // id 10 gives index 2 and the same visitor always gets the same picture.
                    mUserAvatar.setImageResource(Constant.avatar[visitor.visitor.id % Constant.avatar.length]);
                }

                if (!visitor.visitor.nickname.equals("")) {
                    mUserName.setText(visitor.visitor.nickname);
                } else {
                    mUserName.setText("微信用户");
                }

            } else {
                mUserAvatar.setImageResource(Constant.avatar[position % Constant.avatar.length]);
                mUserName.setText("微信用户");
            }

            // Every branch below sets its view's state explicitly because holders are reused, and
            // a recycled row would otherwise keep the previous visitor's cover, text or colors.
            if (visitor.work == null || TextUtils.isEmpty(visitor.work.cover_url)) {
                mCover.setVisibility(View.INVISIBLE);
            } else {
                // A fixed suffix is appended to the cover URL before loading.
                ImageUtil.load(GuestMessageActivity.this, visitor.work.cover_url + "-iosWorkCoverThumb", mCover);
                mCover.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(visitor.createdAt)) {
                Date date = CalendarUtil.fromStringToChinaDate(visitor.createdAt);
                mDate.setText(CalendarUtil.fromDateToStringYear(date));
            } else {
                mDate.setText("");
            }

            if (!TextUtils.isEmpty(visitor.text)) {
                mState.setText(visitor.text);
            } else {
                mState.setText("");
            }

            // Read rows use one muted color, while unread rows use separate colors for name, state
            // and date.
            if(visitor.is_read){
                mUserName.setTextColor(getResources().getColor(R.color.textIsRead));
                mState.setTextColor(getResources().getColor(R.color.textIsRead));
                mDate.setTextColor(getResources().getColor(R.color.textIsRead));
            }else{
                mUserName.setTextColor(getResources().getColor(R.color.textDark));
                mState.setTextColor(getResources().getColor(R.color.colorPrimary));
                mDate.setTextColor(getResources().getColor(R.color.textGreyBlack));
            }
        }

        @Override
        public void onClick(View view) {
            // Records with a work id of 0 ignore taps.
            if(data.work_id!=0){
                switch (view.getId()) {
                    // A tap on the cover opens the work's details for the current user, whatever
                    // the operation type.
                    case R.id.iv_cover:
                        WorkDetailsActivity.start(GuestMessageActivity.this, PBApplication.user().id, data.work_id);
                        break;
                    default:
                        // A tap on the row routes by operation type: 1 to 5 and 8 open the work's
                        // statistics page in a web view, 6 opens evaluations and 7 opens gifts,
                        // while any other code does nothing.
                        switch (data.operate_type){
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 8:
                                // The URL is built from the work id plus the query string from
                                // MyApplication.getWebUrlEnd().
                                String url = "https://inner.app-host.example/statistics/work/" + data.work_id + "?"+ MyApplication.getWebUrlEnd() ;
                                StaticsWebViewActivity.show(GuestMessageActivity.this,"作品统计",url);
                                break;
                            case 6:
                                WorkEvaluationActivity.start(GuestMessageActivity.this,data.work_id);
                                break;
                            case 7:
                                ShowGiftActivity.start(GuestMessageActivity.this,data.work_id);
                                break;
                        }
                        break;
                }
            }
        }
    }

}
