/*
 * Lets the user search other users by typed text or by a phone number picked from contacts, and
 * add or remove them as participators. Results are shown first, followed by past participants who
 * are not in the results. The participator list comes in through the intent and is changed in
 * place by the row holders. When mOrderId is -1 those changes are only local; otherwise each
 * change goes to the server first and is applied locally on success. Every row's button reads
 * membership through state(), which scans mParticipators, and the history is loaded once in
 * initView.
 */
package com.selmetia.selmetia.main.workbench.order;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Participator;
import com.selmetia.selmetia.api.Photographer;
import com.selmetia.selmetia.api.Photographer.Info;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.util.UIUtil;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.ObjectUtils;
import com.selmetia.selmetia.utils.SystemUtils;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.dialog.ScheduleCalendarDialog;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.recycler.BaseHolder;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.participator_search)
public class ParticipatorSearchActivity extends PBRecyclerActivity
{
    /**
     * Intent extra carrying the participator list that this screen reads and edits.
     */
    public static final String ARG_PARTICIPATORS = "PARTICIPATORS";
    /**
     * Intent extra for the order id; -1 means there is no order and edits stay local.
     */
    public static final String ARG_ORDER_ID = "ORDER_ID";

    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.icon_back)
    TextView mIconBack;
    @BindView(R.id.tv_book)
    TextView mTvBook;

    /**
     * Past participants from the server. It starts empty, so addHistorySearch adds nothing until
     * the request returns. addParticipator appends users to it.
     */
    private List<Info> mParticipateHistories = new ArrayList<Info>();
    /**
     * Shared with every ParticipatorHolder: state() reads it, and addLocalData/removeLocalData
     * change it.
     */
    private ArrayList<Participator.ParticipatorBean> mParticipators;
    private int mOrderId;

    /**
     * Starts the screen without an order, passing -1 so adds and removals only touch the local
     * list.
     */
    public static void start(Context context, ArrayList<Participator.ParticipatorBean> participators)
    {
        start(context, -1, participators);
    }

    public static void start(Context context, int orderId, ArrayList<Participator.ParticipatorBean> participators)
    {
        Intent starter = new Intent(context, ParticipatorSearchActivity.class);
        starter.putParcelableArrayListExtra(ARG_PARTICIPATORS, participators);
        starter.putExtra(ARG_ORDER_ID, orderId);
        context.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        // Falls back to -1, the no-order value, when the extra is absent.
        mOrderId = intent.getIntExtra(ARG_ORDER_ID, -1);
        mParticipators = intent.getParcelableArrayListExtra(ARG_PARTICIPATORS);
    }

    @Override
    public int obtainToolbarLayout()
    {
        return 0;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Loads the participation history. An empty history clears the list; otherwise every
        // history entry is listed under the title row.
        API.ask(Photographer.class).participateHistory().enqueue(new ActivityCallBack<List<Info>>()
        {
            @Override
            public void onSuccess(boolean cached, List<Info> infos) throws Exception
            {
                mParticipateHistories = infos;
                if (mParticipateHistories.isEmpty())
                {
                    mAdapter.clear();
                }
                else
                {
                    // null excludes nothing, so the whole history is appended.
                    addHistorySearch(null);
                }
            }
        });
        IconFontUtil.font2Icon(mIconBack);
        // Any editor action, such as the keyboard's search or enter key, runs doSearch and is
        // consumed.
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                doSearch();
                return true;
            }
        });
        mEdtSearch.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The cursor is shown again on touch because a successful search hides it.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    mEdtSearch.setCursorVisible(true);// 再次点击显示光标
                }
                // Returning false lets the EditText still handle the touch, so cursor placement
                // and keyboard behave normally.
                return false;
            }
        });
    }

    /**
     * Appends each history entry whose id matches no entry in participators, adding the title row
     * once before the first appended entry. For example, history ids 1, 2, 3 with results [2]
     * give: title, 1, 3. Nothing is added when the history is empty or every entry matches; a null
     * participators list appends them all.
     */
    private void addHistorySearch(List<Info> participators)
    {
        if (!mParticipateHistories.isEmpty())
        {
            boolean addHead = false;
            for (Info history : mParticipateHistories)
            {
                boolean findSearch = false;
                if (participators != null)
                {
                    for (Info participator : participators)
                    {
                        if (history.id == participator.id)
                        {
                            findSearch = true;
                            break;
                        }
                    }
                }
                if (!findSearch)
                {
                    if (!addHead)
                    {
                        addHead = true;
                        mAdapter.addItem(ParticipateHistoryTitleHolder.class, null);
                    }
                    mAdapter.addItem(ParticipatorHolder.class, history);
                }
            }
        }
    }

    /**
     * With non-empty text, queries the server and shows the results and then the history, or a
     * not-found row. With empty text, shows a row with the field's hint, reopens the keyboard and
     * lists the history.
     */
    private void doSearch()
    {
        String con = mEdtSearch.getText().toString();
        if (!TextUtils.isEmpty(con))
        {
            mAdapter.reLoading();
            API.ask(Photographer.class).search(con).enqueue(new ActivityCallBack<List<Info>>()
            {
                @Override
                public void onPreExecute()
                {
                    // Clears old rows before the new results arrive.
                    mAdapter.clear();
                }

                @Override
                public void onSuccess(boolean cached, List<Info> infos) throws Exception
                {
                    // Removes the current user from the results, at most once; the break also
                    // keeps the index loop from skipping an element after the removal.
                    for (int i = 0; i < infos.size(); i++)
                    {
                        if (infos.get(i).id == PBApplication.user().id)
                        {
                            infos.remove(i);
                            break;
                        }
                    }
                    if (infos.isEmpty())
                    {
                        // A result list that held only the current user takes the same path as no
                        // results.
                        onFailure(null);
                    }
                    else
                    {
                        // Hides the cursor and keyboard only when there are rows to look at; the
                        // touch listener shows the cursor again.
                        mEdtSearch.setCursorVisible(false);// 隐藏光标
                        UIUtil.hideSoftInput(ParticipatorSearchActivity.this);
                        mAdapter.addItems(infos, ParticipatorHolder.class);
                        // Passing the results keeps users already shown from appearing again in
                        // the history section.
                        addHistorySearch(infos);
                    }
                }

                @Override
                public void onFailure(String message)
                {
                    super.onFailure(message);
                    // Shows a fixed-height empty row, 48dp converted to pixels, then the keyboard
                    // and full history so the user can search again or pick from history.
                    mAdapter.addItem(EmptyHolder.class,
                                     new EmptyHolder$Bean("未搜索到注册用户").height(DisplayUtils.dp2px(48.0F)));

                    UIUtil.showSoftInput(ParticipatorSearchActivity.this, mEdtSearch);
                    addHistorySearch(null);
                }
            });
        }
        else
        {
            mAdapter.clear();
            UIUtil.showSoftInput(this, mEdtSearch);
            // Reuses the search field's hint as the placeholder message.
            mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(mEdtSearch.getHint().toString()));
            addHistorySearch(null);
        }
    }

    @OnClick({R.id.icon_back, R.id.tv_book})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.tv_book:
                UIUtil.hideSoftInput(this);
                // Both permissions must be granted before the contact picker opens; a refusal only
                // shows an alert.
                requestPermissions(new RequestPermissionsListener()
                                   {
                                       @Override
                                       public void onPermissionsGranted()
                                       {
                                           SystemUtils.contacts(ParticipatorSearchActivity.this);
                                       }

                                       @Override
                                       public void onPermissionsRefused()
                                       {
                                           AlertUtil.negative(ParticipatorSearchActivity.this,
                                                              "操作需要读取联系人\n请授予拾光盒子通讯录权限");
                                       }
                                   },
                                   Manifest.permission.READ_CONTACTS,
                                   Manifest.permission.READ_PHONE_STATE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // When a contact comes back, keeps only the digits of its phone and searches; for example,
        // "+1 (555) 010-2030" becomes "15550102030".
        SystemUtils.Contact contact = SystemUtils.onContactsResult(this, requestCode, resultCode, data);
        if (contact != null)
        {
            mEdtSearch.setText(contact.phone.replaceAll("[^0-9]", ""));
            doSearch();
        }
    }

    /**
     * Linear scan by tb_user.id that returns that participator's state, or -1 when the user is not
     * in the list. The holder treats -1 as "invite", 1 as "accepted" and anything else as "waiting
     * for confirmation".
     */
    private int state(int participatorId)
    {
        for (Participator.ParticipatorBean participator : mParticipators)
        {
            if (participator.tb_user.id == participatorId)
            {
                return participator.state;
            }
        }
        return -1;
    }

    /**
     * Row for one user. Its button reflects and changes the activity's shared mParticipators and
     * mParticipateHistories.
     */
    public class ParticipatorHolder extends UniversalRecyclerAdapter$Holder<Info>
    {
        @BindView(R.id.tv_local)
        PBTextView  mTvLocal;
        @BindView(R.id.tv_phone)
        PBTextView  mTvPhone;
        @BindView(R.id.iv_avatar)
        ImageView   mIvAvatar;
        @BindView(R.id.tv_operate)
        PBTextView  mTvOperate;
        @BindView(R.id.tv_schedule)
        PBTextView  mTvSchedule;
        @BindView(R.id.tv_customer_name)
        TextView    mTvCustomerName;

        public ParticipatorHolder(ViewGroup parent)
        {
            super(parent, R.layout.participator_search_item);
        }

        @Override
        protected void bindData(int position, Info data)
        {
            ImageLoader.avatar(mIvAvatar, data.avatar_url, data.user_name);
            mTvCustomerName.setText(data.user_name);
            mTvPhone.setText(data.contact_number);
            mTvLocal.setText(data.location);
            // 排期
            mTvSchedule.setVisibility(data.relations.is_open_schedule_auth == 1 ? View.VISIBLE : View.GONE);
            // 参与者 状态
            switch (state(data.id))
            {
                // 未邀请拾友
                case -1:
                    mTvOperate.setText("邀请");
                    mTvOperate.setTextColor(Color.WHITE);
                    mTvOperate.setBgColor(color(R.color.color_primary));
                    break;
                // 已接受
                case 1:
                    mTvOperate.setText(R.string.icon_ok04);
                    mTvOperate.setTextColor(Color.WHITE);
                    mTvOperate.setBgColor(color(R.color.Green300));
                    break;
                // 待确定
                default:
                    mTvOperate.setText("等待确认");
                    mTvOperate.setTextColor(getResources().getColor(R.color.textContentSecondary));
                    mTvOperate.setBgColor(Color.TRANSPARENT);
                    break;
            }
        }

        /**
         * Removes the first participator with this user's id, rebinds the row so the button
         * returns to "invite", and reports event 3. The break is required: the list is changed
         * during the for-each, and continuing the loop would throw
         * ConcurrentModificationException.
         */
        private void removeLocalData()
        {
            for (Participator.ParticipatorBean participator : mParticipators)
            {
                if (participator.tb_user.id == data.id)
                {
                    mParticipators.remove(participator);
                    bindData(getAdapterPosition(), data);
                    // 通知移除了参与者
                    event(3, participator);
                    break;
                }
            }
        }

        /**
         * Records the user in the history once, matched by id, so a later search lists them there.
         * It then adds them locally, or through the server first when an order exists.
         */
        private void addParticipator()
        {
            boolean find = false;
            for (Info history : mParticipateHistories)
            {
                if (history.id == data.id)
                {
                    find = true;
                    break;
                }
            }
            if (!find)
            {
                mParticipateHistories.add(data);
            }
            if (mOrderId == -1)
            {
                addLocalData();
            }
            else
            {
                // The button stays disabled while the request runs, so it cannot be sent twice,
                // and onComplete enables it again.
                mTvOperate.setEnabled(false);
                // 直接添加一个参与者
                API.ask(Participator.class).add(mOrderId, data.id).enqueue(new LoadingCallBack<Object>()
                {
                    @Override
                    public void onSuccess(boolean cached, Object o) throws Exception
                    {
                        addLocalData();
                    }

                    @Override
                    public void onComplete()
                    {
                        super.onComplete();
                        mTvOperate.setEnabled(true);
                    }
                });
            }
        }

        private void addLocalData()
        {
            // tb_user is written right after this, so the bean must come back with that field
            // filled in.
            Participator.ParticipatorBean participator = ObjectUtils.inflaterNullField(new Participator.ParticipatorBean());
            participator.tb_user.id = data.id;
            participator.tb_user.user_name = data.user_name;
            participator.tb_user.avatar_url = data.avatar_url;
            participator.tb_user.contact_number = data.contact_number;
            mParticipators.add(participator);
            // Rebinding makes state() find the new entry, so the button changes from "invite".
            bindData(getAdapterPosition(), data);
            // 通知添加了参与者
            event(1, participator);
        }

        @OnClick({R.id.tv_schedule, R.id.tv_operate})
        public void onViewClicked(View view)
        {
            switch (view.getId())
            {
                case R.id.tv_schedule: // 排期
                    onClickSchedule();
                    break;
                case R.id.tv_operate:
                    onClickOperate();// 添加 / 移除 参与者 / 邀请用户
                    break;
            }
        }

        private void onClickSchedule()
        {
            ScheduleCalendarDialog.show(ParticipatorSearchActivity.this, data.id);
        }

        /**
         * State -1 means the user is not a participator. Adding asks for confirmation when
         * zmxy_is_auth is 0 and adds directly otherwise. Any other state offers removal behind a
         * confirmation dialog.
         */
        private void onClickOperate()
        {
            UIUtil.hideSoftInput(ParticipatorSearchActivity.this);
            switch (state(data.id))
            {
                case -1:
                    // 检查用户芝麻认证
                    if (data.zmxy_is_auth == 0)
                    {
                        ChooseDialog.Builder(ParticipatorSearchActivity.this)
                                    .setTitle("提示")
                                    .setContent("该用户未通过芝麻信用认证，确认添加吗？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            addParticipator();
                                        }
                                    })
                                    .show();
                    }
                    else
                    {
                        addParticipator();
                    }
                    break;
                default:
                    ChooseDialog.Builder(ParticipatorSearchActivity.this)
                                .setTitle("提示")
                                .setContent("是否移除参与者？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("移除", new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // 如果是创建订单, 直接移除本地保存的参与者
                                        if (mOrderId == -1)
                                        {
                                            removeLocalData();
                                        }
                                        else
                                        {
                                            // 直接移除一个参与者
                                            API.ask(Participator.class).remove(mOrderId, data.id).enqueue(new LoadingCallBack<Object>()
                                            {
                                                @Override
                                                public void onSuccess(boolean cached, Object o) throws Exception
                                                {
                                                    // The local list changes only after the server
                                                    // confirms the removal.
                                                    removeLocalData();
                                                }
                                            });
                                        }
                                    }
                                })
                                .show();
                    break;
            }
        }
    }

    /**
     * Static title row placed above the history entries; addHistorySearch adds it with null data.
     */
    private class ParticipateHistoryTitleHolder extends BaseHolder
    {
        public ParticipateHistoryTitleHolder(ViewGroup viewGroup)
        {
            super(viewGroup, R.layout.participator_search_item_2);
        }
    }
}
