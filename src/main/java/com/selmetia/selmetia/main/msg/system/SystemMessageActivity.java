/*
 * Lists system notifications, marks them all read when the screen opens, and lets the user swipe a
 * row to delete it, tap a row to open its linked screen, or clear the whole list from a menu item.
 * onCreate calls requestSystemMessages, which fills mAdapter with SysMsgHolder rows or an
 * EmptyHolder placeholder. The empty flag it sets decides whether onCreateOptionsMenu adds the
 * clear item (id 0), which onOptionsItemSelected routes to showClearDialog. All rows share
 * mOpenSwipeLayout, so opening one row closes the row that was open before.
 */
package com.selmetia.selmetia.main.msg.system;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Participator;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.api.api.p.user.notify.Sys;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.main.start.MainActivity;
import com.selmetia.selmetia.main.workbench.order.OrderDetailActivity;
import com.selmetia.selmetia.main.workbench.order.OrderDetailParticipatorActivity;
import com.selmetia.selmetia.main.workbench.order.ParticipatorAcceptActivity;
import com.selmetia.selmetia.ui.activity.PrintPicActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.util.Date;
import java.util.List;

/**
 * 系统消息
 */
@Title("系统通知")
public class SystemMessageActivity extends PBRecyclerActivity {
    
    
    /**
     * Starts true so the clear item stays hidden until a non-empty list arrives;
     * requestSystemMessages sets it false and a successful clear sets it true again, each time
     * followed by invalidateOptionsMenu so the menu is rebuilt from the new value.
     */
    private boolean empty = true;
    /**
     * The row currently swiped open, or null when none is; written and read only by the swipe
     * listener each SysMsgHolder installs.
     */
    @Nullable
    private SwipeLayout mOpenSwipeLayout;
    
    public static void start(Context context) {
        context.startActivity(new Intent(context, SystemMessageActivity.class));
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Runs once per creation and only appends to mAdapter, so a recreated activity starts from
        // an empty adapter and requests again.
        requestSystemMessages();
        
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Id 0 is the value onOptionsItemSelected maps to showClearDialog.
        if (!empty) menu.addText(0, "清空");
    }
    
    /**
     * One swipeable notification row; itemView is cast to SwipeLayout, so the root of
     * msg_system_item must be a SwipeLayout or the constructor throws ClassCastException.
     */
    private class SysMsgHolder extends UniversalRecyclerAdapter$Holder<Sys.SysNotify> implements View.OnClickListener {
        
        @ID(R.id.cl_group)
        private View mGroup;
        
        @ID(R.id.tv_title)
        private TextView mTitle;
        
        @ID(R.id.tv_date)
        private TextView mDate;
        
        @ID(R.id.tv_content)
        private TextView mContent;
        
        @ID(R.id.btn_remove)
        private Button mRemove;
        
        public SysMsgHolder(ViewGroup parent) {
            super(parent, R.layout.msg_system_item);
            
            // Both views report to the single onClick below, which tells them apart by view id:
            // btn_remove deletes, anything else runs the type-specific action.
            mGroup.setOnClickListener(this);
            mRemove.setOnClickListener(this);
            
            ((SwipeLayout) itemView).setClickToClose(true);
            ((SwipeLayout) itemView).addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // When a new row starts opening, the previously recorded row is closed; the
                    // identity check keeps a row from closing itself when it is swiped again.
                    if (mOpenSwipeLayout != null && mOpenSwipeLayout != layout) {
                        mOpenSwipeLayout.close();
                    }
                }
                
                @Override
                public void onOpen(SwipeLayout layout) {
                    if (mOpenSwipeLayout != layout) {
                        mOpenSwipeLayout = layout;
                    }
                }
                
                @Override
                public void onClose(SwipeLayout layout) {
                    // Only the recorded row clears the reference, so a late close from an older
                    // row cannot wipe out a newer open row.
                    if (mOpenSwipeLayout == layout) {
                        mOpenSwipeLayout = null;
                    }
                }
            });
            
        }
        
        @Override
        protected void bindData(int position, Sys.SysNotify data) {
            mTitle.setText(data.title);
            
            // Types 1, 5 and 6 open another screen when tapped, so their text gets a trailing
            // "查看详情>" hint; type 8 also has a tap action but shows plain content.
            switch (data.msg_type) {
                case 1://打印优惠券通知
                case 5:
                case 6:
                    mContent.setText(data.content + " " + "查看详情" + ">");
                    break;
                default:
                    mContent.setText(data.content);
                    break;
            }
            // A missing createdAt shows an empty date instead of being parsed; the else branch
            // matters because holders are recycled and would otherwise keep an older row's date.
            if (!TextUtils.isEmpty(data.createdAt)) {
                Date date = CalendarUtil.fromString(data.createdAt);
                mDate.setText(CalendarUtil.divideYesteday(date));
            } else {
                mDate.setText("");
            }
            
            // Only is_read == 1 counts as read and greys all three texts; any other value uses the
            // darker unread colours. Both branches set every colour so recycled rows never keep a
            // previous row's styling.
            if (data.is_read == 1) {
                mTitle.setTextColor(getResources().getColor(R.color.textIsRead));
                mContent.setTextColor(getResources().getColor(R.color.textIsRead));
                mDate.setTextColor(getResources().getColor(R.color.textIsRead));
            } else {
                mTitle.setTextColor(getResources().getColor(R.color.textDark));
                mContent.setTextColor(getResources().getColor(R.color.textGreyBlack));
                mDate.setTextColor(getResources().getColor(R.color.textGreyBlack));
            }
        }
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_remove:
                    // The row is removed locally right away, before the delete request finishes,
                    // and the request's outcome is not acted on here; removing the last row
                    // neither shows the placeholder nor resets empty.
                    mAdapter.removeItem(getAdapterPosition());
                    API.ask(Sys.class).remove(data.id).enqueue(new API.EmptyCallBack());
                    break;
                default:
                    // Tap action chosen by msg_type; types other than 1, 5, 6 and 8 do nothing.
                    switch (data.msg_type) {
                        case 1://打印优惠券通知
                            GetUserActionUtil.getUserAction("【系统通知】点击优惠券消息");
                            PrintPicActivity.start(SystemMessageActivity.this);
                            break;
                        case 5://查看详情
                            // Type 5 first loads details for external_data; accept == 1 opens the
                            // order detail for the returned order_id, any other value opens the
                            // accept screen with the loaded details, and a failure shows the error
                            // text.
                            API.ask(Participator.class)
                                    .getParticipatorDetails(data.external_data)
                                    .enqueue(new LoadingCallBack<Participator.ParticipatorDetails>() {
                                        @Override
                                        public void onSuccess(boolean isCache, Participator.ParticipatorDetails participatorDetails) throws Exception {
                                            if (participatorDetails.accept == 1) {
                                                OrderDetailParticipatorActivity
                                                        .start(SystemMessageActivity.this, participatorDetails.order_id);
                                            } else {
                                                ParticipatorAcceptActivity.start(SystemMessageActivity.this, participatorDetails);
                                            }
                                        }
                                        
                                        @Override
                                        public void onFailure(String s) {
                                            AlertUtil.negative(SystemMessageActivity.this, s);
                                        }
                                    });
                            break;
                        case 6:
                            OrderDetailActivity.start(SystemMessageActivity.this, data.external_data, 1002);
                            break;
                        case 8:
                            event(MainActivity.Jump.TODO);
                            finish();
                            break;
                    }
                    break;
            }
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(int id) {
        // Only id 0, the clear item, is handled here; every other id goes to the superclass.
        switch (id) {
            case 0:
                showClearDialog();
                return true;
        }
        return super.onOptionsItemSelected(id);
    }
    
    private void showClearDialog() {
        ChooseDialog.Builder(SystemMessageActivity.this)
                .setTitle("提示")
                .setContent("是否确认清空消息？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The local list is cleared only after the server confirms. On success
                        // empty becomes true, the menu is rebuilt without the clear item, and a
                        // success placeholder replaces the rows.
                        API.ask(User.class).cleanSysMessage().enqueue(new ActivityCallBack<Object>() {
                            @Override
                            public void onSuccess(boolean isCache, Object o) throws Exception {
                                empty = true;
                                mAdapter.clear();
                                invalidateOptionsMenu();
                                mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(0, "清空成功", null));
                                AlertUtil.positive(SystemMessageActivity.this, "清空成功！");
                            }
                        });
                    }
                })
                .show();
    }
    
    private void requestSystemMessages() {
        // Sent alongside the list request with nothing ordering the two, so the returned list can
        // still carry is_read values from before this call.
        API.ask(Sys.class).read("all").enqueue(new API.EmptyCallBack()); // 已读全部消息
        API.ask(Sys.class).list().enqueue(new ActivityCallBack<List<Sys.SysNotify>>() {
            @Override
            public void onSuccess(boolean isCache, List<Sys.SysNotify> sysNotifies) throws Exception {
                // A null or empty list reuses onFailure so both cases show the same placeholder,
                // and empty stays true, keeping the clear item hidden.
                if (sysNotifies == null || sysNotifies.isEmpty()) {
                    onFailure(null);
                    return;
                }
                empty = false;
                invalidateOptionsMenu();
                mAdapter.addItems(sysNotifies, SysMsgHolder.class);
            }
            
            @Override
            public void onFailure(String s) {
                mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(R.drawable.img_unhappiness, "还没有收到通知...", null));
            }
        });
    }
    
    
}
