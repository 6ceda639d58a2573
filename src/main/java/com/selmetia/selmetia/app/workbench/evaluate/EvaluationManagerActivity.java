/*
 * Shows the signed-in user's customer reviews as a summary header and a list, and fetches the data
 * from the Evaluation API each time the screen resumes. requestData stores the response in
 * mEvaluationListInfo and calls sortAndLoadData. That method rebuilds mEvaluationList for the mode
 * chosen in the filter popup, moves a pinned review to the top, fills the header views and diffs
 * the rows into the adapter. EvaluationHolder draws each review and offers pin, hide and delete
 * actions through confirmation dialogs gated by membership checks, and ImageHolder draws the
 * thumbnails. The show-reviews switch sends its state to the server, and the code detaches its
 * listener whenever it sets that state itself.
 */
package com.selmetia.selmetia.app.workbench.evaluate;

import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppQrPolicyTool;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.SystemBarStyle$Companion$$ExternalSyntheticLambda0;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Evaluation;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.app.team.TeamAccountEditActivity$10;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.config.share.helper.ShareMode;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder$EmptyText;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonSquareImageHolder;
import com.selmetia.selmetia.pages.workbench.evaluate.dialog.EvaluationManagerOptionMenuDialog;
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.StarsView;

import component.ui.app.fragment.BaseDialogFragment;
import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.ui.widget.toolbar.ToolbarView$Item;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.parseqs.ParseQS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;

import org.dranetix.openid.a;

public class EvaluationManagerActivity extends SelmeTiaActivity implements CompoundButton.OnCheckedChangeListener {

    public PBImageView mIvAvatar;
    public TextView mTvName;
    public TextView mTvEvaluationCount;
    public TextView mTvSource;
    public StarsView mSvSource;
    public TextView mTvPraiseRate;
    public RecyclerView mRvEvaluation;
    public TextView mTvEvaluationClassify;
    public Switch mSwShowEvaluation;
    public View mLlEvaluationDetail;
    public View mTvInviteEvaluating;

    public CommonRecyclerAdapter mAdapter;
    /**
     * Index of the chosen popup entry, from 0 to 5, equal to the menu item ids added in bindView
     * and read by the filter and switch in sortAndLoadData.
     */
    public int mSortIndex = 0;
    public ToolbarView$Item mSetting;
    /**
     * Last server response. It stays null until the first request succeeds, which is why the popup
     * re-sorts only when it is set.
     */
    public Evaluation.EvaluationListInfo mEvaluationListInfo;
    /**
     * Set by a popup choice so that the next sortAndLoadData scrolls back to the first row. It is
     * cleared there, so a plain reload on resume does not scroll.
     */
    public boolean mNeedSmooth2Top = false;
    /**
     * Filtered and ordered copy of mEvaluationListInfo.evaluations. It is cleared and refilled on
     * every sortAndLoadData call and is never edited in place between calls.
     */
    public final ArrayList<Evaluation.EvaluationListInfo.EvaluationsBean> mEvaluationList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, EvaluationManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_evaluation_manager;
    }

    @Override
    public final String getActivityTitle() {
        return "客户评价";
    }

    @Override
    public final void bindView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        mTvEvaluationCount = findViewById(R.id.tv_evaluation_count);
        mTvSource = findViewById(R.id.tv_source);
        mSvSource = findViewById(R.id.sv_source);
        mTvPraiseRate = findViewById(R.id.tv_praise_rate);
        mRvEvaluation = findViewById(R.id.rv_evaluation);
        mTvEvaluationClassify = findViewById(R.id.tv_evaluation_classify);
        mSwShowEvaluation = findViewById(R.id.sw_show_evaluation);
        mLlEvaluationDetail = findViewById(R.id.ll_evaluation_detail);
        mTvInviteEvaluating = findViewById(R.id.tv_invite_evaluating);
        // The summary row opens EvaluationItemActivity without extras.
        mLlEvaluationDetail.setOnClickListener(v -> {
            Intent intent = new Intent(this, EvaluationItemActivity.class);
            startActivity(intent);
        });
        mTvInviteEvaluating.setOnClickListener(v -> {
            // Leaves without doing anything when requireVip returns false.
            if (!BundleCompat.requireVip(this, getSupportFragmentManager(), Entrance.Other)) {
                return;
            }
            // A user with is_wxapp_banned equal to 1 goes straight to openSpecial, and the share
            // mode is not asked.
            if (Session.sSession.getUserInfo().is_wxapp_banned == 1) {
                BuiltinUserWechatAppTool.openSpecial(this, BundleCompat.userEvaluate(true), "YOUR_MINI_PROGRAM_ID");
                return;
            }
            // For every other user the share mode decides. MINI_PROGRAM_SPECIAL goes through
            // smartOpenBySetting, and any other mode takes the same openSpecial call as the banned
            // case.
            BuiltinUserWechatAppQrPolicyTool.getShareModeCaseA(shareMode -> {
                if (shareMode == ShareMode.MINI_PROGRAM_SPECIAL) {
                    BuiltinUserWechatAppTool.smartOpenBySetting(EvaluationManagerActivity.this, new SystemBarStyle$Companion$$ExternalSyntheticLambda0((byte) 4));
                } else {
                    BuiltinUserWechatAppTool.openSpecial(EvaluationManagerActivity.this, BundleCompat.userEvaluate(true), "YOUR_MINI_PROGRAM_ID");
                }
            });
        });
        mTvEvaluationClassify.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(this, mTvEvaluationClassify);
            Menu menu = popup.getMenu();
            // The item ids 0 to 5 become mSortIndex. 0 is newest first, 1 highest score, 2 lowest
            // score, 3 reviews with images, 4 reviews tied to an order, 5 reviews without an
            // order.
            menu.add(0, 0, 0, "最新评论");
            menu.add(0, 1, 0, "评分最高");
            menu.add(0, 2, 0, "评分最低");
            menu.add(0, 3, 0, "带图评价");
            menu.add(0, 4, 0, "订单评价");
            menu.add(0, 5, 0, "邀请评价");
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    mNeedSmooth2Top = true;
                    // The label copies the item title, so it always names the mode in effect.
                    mSortIndex = item.getItemId();
                    mTvEvaluationClassify.setText(item.getTitle().toString());
                    // If the data has not arrived yet, only the index and the label change. The
                    // choice then takes effect when requestData's success handler calls
                    // sortAndLoadData.
                    if (mEvaluationListInfo != null) {
                        sortAndLoadData();
                    }
                    return false;
                }
            });
            popup.show();
        });
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // The adapter is created once here. Each sortAndLoadData call refills this same instance
        // rather than replacing it.
        mAdapter = new CommonRecyclerAdapter(this);
        mRvEvaluation.setLayoutManager(new LinearLayoutManager(this));
        mRvEvaluation.setAdapter(mAdapter);
        // The activity itself is the switch listener. sortAndLoadData removes and restores it
        // around its own setChecked call.
        mSwShowEvaluation.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The item is kept so that onOptionsItemSelected can read its screen position and size.
        mSetting = menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "设置");
    }

    @Override
    public final void onOptionsItemSelected(int itemId) {
        super.onOptionsItemSelected(itemId);
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // The settings menu opens only when requireVip with the Custom type returns true.
            if (BundleCompat.requireVip(this, getSupportFragmentManager(), VipRequireType.Custom, Entrance.Other)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // 按设置按钮在屏幕上的位置和尺寸定位菜单
                int[] location = new int[2];
                mSetting.getLocationOnScreen(location);
                BaseDialogFragment dialog = new EvaluationManagerOptionMenuDialog();
                // The parcel carries the x, y, width and height of the settings item so the dialog
                // can place itself beside it. The click callback is empty.
                DataIntent.post(dialog, new EvaluationManagerOptionMenuDialog.Parcel(location[0], location[1],
                        mSetting.getWidth(), mSetting.getHeight(), v -> {
                        }));
                dialog.show(fragmentManager, "");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fetching on every resume makes the list and header reflect server state whenever the
        // screen comes back to the foreground.
        requestData();
    }

    public final void requestData() {
        // Results are observed on the main thread because onSuccess writes straight into views.
        API.ask(Evaluation.class).getList(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Evaluation.EvaluationListInfo>() {
                    @Override
                    public void onSuccess(Evaluation.EvaluationListInfo evaluationListInfo) {
                        mEvaluationListInfo = evaluationListInfo;
                        sortAndLoadData();
                    }
                });
    }

    /**
     * Requires mEvaluationListInfo to be non-null. Both callers ensure this: requestData sets it
     * first, and the popup checks it.
     */
    public final void sortAndLoadData() {
        mEvaluationList.clear();
        // Indices 3 to 5 filter the list: 3 keeps reviews with a non-empty images list, 4 keeps a
        // nonzero order_id, and 5 keeps an order_id of 0. Only one branch can match a given index,
        // so each bean is added at most once. Indices 0 to 2 keep every review.
        if (mSortIndex == 3 || mSortIndex == 4 || mSortIndex == 5) {
            for (Evaluation.EvaluationListInfo.EvaluationsBean bean : mEvaluationListInfo.evaluations) {
                if (mSortIndex == 3 && !bean.images.isEmpty()) {
                    mEvaluationList.add(bean);
                }
                if (mSortIndex == 4 && bean.order_id != 0) {
                    mEvaluationList.add(bean);
                }
                if (mSortIndex == 5 && bean.order_id == 0) {
                    mEvaluationList.add(bean);
                }
            }
        } else {
            mEvaluationList.addAll(mEvaluationListInfo.evaluations);
        }
        // Index 1 sorts by new_score from high to low and index 2 from low to high. For example,
        // scores 3, 5, 4 become 5, 4, 3 under index 1. Every other index, including the filters 3
        // to 5, orders by createdAt with the newest first.
        switch (mSortIndex) {
            case 1:
                Collections.sort(mEvaluationList, new Comparator<Evaluation.EvaluationListInfo.EvaluationsBean>() {
                    @Override
                    public int compare(Evaluation.EvaluationListInfo.EvaluationsBean o1, Evaluation.EvaluationListInfo.EvaluationsBean o2) {
                        return o2.new_score - o1.new_score;
                    }
                });
                break;
            case 2:
                Collections.sort(mEvaluationList, new Comparator<Evaluation.EvaluationListInfo.EvaluationsBean>() {
                    @Override
                    public int compare(Evaluation.EvaluationListInfo.EvaluationsBean o1, Evaluation.EvaluationListInfo.EvaluationsBean o2) {
                        return o1.new_score - o2.new_score;
                    }
                });
                break;
            default:
                Collections.sort(mEvaluationList, new Comparator<Evaluation.EvaluationListInfo.EvaluationsBean>() {
                    @Override
                    public int compare(Evaluation.EvaluationListInfo.EvaluationsBean o1, Evaluation.EvaluationListInfo.EvaluationsBean o2) {
                        // The comparator compares times in whole seconds, with the later time
                        // first. If o1 is 10:00:00 and o2 is 10:00:30, it returns 30, so o2 comes
                        // first. Times less than a second apart compare as equal, and
                        // Collections.sort is stable, so such reviews keep their server order.
                        return (int) ((DateUtils2.parse(o2.createdAt).getTime() - DateUtils2.parse(o1.createdAt).getTime()) / 1000);
                    }
                });
                break;
        }
        // Only the first review with is_index equal to 1 is moved to position 0, and the rest keep
        // their sorted order. For example, [A, B pinned, C] becomes [B, A, C]. This applies under
        // every mode, so a pinned review leads even in lowest-score order.
        int index = -1;
        for (int i = 0; i < mEvaluationList.size(); i++) {
            Evaluation.EvaluationListInfo.EvaluationsBean bean = mEvaluationList.get(i);
            if (bean.is_index == 1) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            Evaluation.EvaluationListInfo.EvaluationsBean bean = mEvaluationList.remove(index);
            mEvaluationList.add(0, bean);
        }
        mIvAvatar.avatar(Session.sSession.getUserInfo().avatar_url, null);
        mTvName.setText(Session.sSession.getUserInfo().user_name);
        // The count uses the full, unfiltered server list, so the header total does not change
        // when a filter is applied.
        mTvEvaluationCount.setText(String.format("共有%d条评论", mEvaluationListInfo.evaluations.size()));
        mTvSource.setText(mEvaluationListInfo.total_star_score);
        mSvSource.setTotalCount(5);
        mSvSource.setFillCount(mEvaluationListInfo.total_star_count);
        // total_feedback_rate is read as a fraction and shown as a whole percent. For example,
        // "0.875" becomes 87.5, which %.0f rounds to "88%". A non-numeric string makes parseDouble
        // throw.
        mTvPraiseRate.setText(String.format("%.0f%%", Double.parseDouble(mEvaluationListInfo.total_feedback_rate) * 100));
        // The listener is removed while the server value is applied, so that loading the data does
        // not call onCheckedChanged and send the value back to the server.
        mSwShowEvaluation.setOnCheckedChangeListener(null);
        mSwShowEvaluation.setChecked(mEvaluationListInfo.is_show_evaluation == 1);
        mSwShowEvaluation.setOnCheckedChangeListener(this);
        // When the current filter leaves nothing, the adapter holds a single empty-text row
        // reading "no data".
        if (mEvaluationList.isEmpty()) {
            mAdapter.clear().add(CommonEmptyTextHolder.class, new CommonEmptyTextHolder$EmptyText("暂无数据", ""));
        } else {
            //采用计算差集的方式载入数据
            mAdapter.beginTransaction();
            // Rows count as the same only when id, is_hide and is_index all match. A review whose
            // pin or hide flag changed on the server is therefore treated as a new item.
            mAdapter.clear().add(mEvaluationList, EvaluationHolder.class).commitTransaction(new CommonRecyclerAdapter.DifferenceComparator<Evaluation.EvaluationListInfo.EvaluationsBean>(EvaluationHolder.class) {
                @Override
                public boolean areItemsTheSame(Evaluation.EvaluationListInfo.EvaluationsBean oldItem, Evaluation.EvaluationListInfo.EvaluationsBean newItem) {
                    return oldItem.id == newItem.id && oldItem.is_hide == newItem.is_hide && oldItem.is_index == newItem.is_index;
                }
            });
        }
        // The scroll happens only after a popup choice, not after a reload on resume.
        if (mNeedSmooth2Top) {
            mNeedSmooth2Top = false;
            mRvEvaluation.smoothScrollToPosition(0);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without membership, the switch is set back to its previous state with the listener
        // detached, so the revert does not call this method again, and nothing is sent.
        if (!BundleCompat.requireVip(this, getSupportFragmentManager(), Entrance.Other)) {
            mSwShowEvaluation.setOnCheckedChangeListener(null);
            mSwShowEvaluation.setChecked(!isChecked);
            mSwShowEvaluation.setOnCheckedChangeListener(this);
            return;
        }
        // Sends 1 for on and 0 for off. The success message states whether the review display area
        // in the mini program was turned on or off.
        API.ask(Evaluation.class).modifyEvaluationShow(isChecked ? 1 : 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        a.show("已" + (isChecked ? "开启" : "关闭") + "小程序中的评论显示区");
                    }
                });
    }

    /**
     * An inner class, so it can use the activity's fragment manager, mEvaluationListInfo and
     * startActivity. Tapping the whole row runs onClick, which opens the review details.
     */
    public class EvaluationHolder extends CommonRecyclerAdapter.Holder<Evaluation.EvaluationListInfo.EvaluationsBean> implements View.OnClickListener {

        private PBImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvTopStatus;
        private StarsView mSvSource;
        private TextView mTvContent;
        private RecyclerView mRvImages;
        private ImageView mIvMoreOption;
        private TextView mTvFromOrderTips;
        private TextView mTvDate;
        private TextView mTvHideStatus;
        private View mVHideMask;

        public EvaluationHolder(ViewGroup parent) {
            super(parent, R.layout.item_evaluation_manager);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTopStatus = itemView.findViewById(R.id.tv_top_status);
            mSvSource = itemView.findViewById(R.id.sv_source);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mRvImages = itemView.findViewById(R.id.rv_images);
            mIvMoreOption = itemView.findViewById(R.id.iv_more_option);
            mTvFromOrderTips = itemView.findViewById(R.id.tv_from_order_tips);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvHideStatus = itemView.findViewById(R.id.tv_hide_status);
            mVHideMask = itemView.findViewById(R.id.v_hide_mask);
        }

        @Override
        public void bindData(int i, Evaluation.EvaluationListInfo.EvaluationsBean data) {
            // A review with is_read not equal to 1 gets the new_msg background. onClick turns it
            // white at once, before the server data changes.
            itemView.setBackgroundResource(data.is_read == 1 ? R.color.white : R.color.new_msg);
            mIvAvatar.avatar(data.avatar_url, data.nickname);
            mTvName.setText(data.nickname);
            mTvContent.setText(data.getDisplayText());
            mSvSource.setTotalCount(5);
            mSvSource.setFillCount(data.new_score);
            loadImages();
            mTvTopStatus.setVisibility(data.is_index == 1 ? View.VISIBLE : View.GONE);
            mVHideMask.setVisibility(data.is_hide == 1 ? View.VISIBLE : View.GONE);
            mTvHideStatus.setVisibility(data.is_hide == 1 ? View.VISIBLE : View.GONE);
            mTvDate.setText(DateFormat.format("yyyy-MM-dd", DateUtils2.parse(data.createdAt)));
            mTvFromOrderTips.setVisibility(data.order_id > 0 ? View.VISIBLE : View.GONE);
            mIvMoreOption.setOnClickListener(v -> {
                // The labels follow the current state: pin or unpin, and hide or make public. Each
                // request sends 1 minus the current flag to toggle it. Reviews tied to an order
                // get no delete entry, so which == 2 occurs only for reviews whose order_id is 0.
                String hideStatus = data.is_index == 0 ? "置顶" : "取消置顶";
                String setHide = data.is_hide == 0 ? "设为隐藏" : "设为公开";
                String[] list = data.order_id != 0 ? new String[]{hideStatus, setHide} : new String[]{hideStatus, setHide, "删除"};
                CommonBottomListDialog.Companion.show(getSupportFragmentManager(), new CommonBottomListDialog.Parcel(list) {
                    @Override
                    public void onClick(int which) {
                        if (which == 0) {
                            // Members confirm and toggle the pin directly. Non-members see a
                            // membership offer whose text depends on set_evaluation_index_count.
                            if (Session.sSession.getUserInfo().isVip()) {
                                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否确认" + hideStatus) {
                                    @Override
                                    public void onPositive() {
                                        API.ask(Evaluation.class).setEvaluationIndex(data.id, 1 - data.is_index).observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamAccountEditActivity$10(this, (byte) 9));
                                    }
                                });
                            } else {
                                // canSetIndex is computed once, when the dialog is built, and both
                                // the text and the negative button use that value.
                                boolean canSetIndex = mEvaluationListInfo.set_evaluation_index_count > 0;
                                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("", "开通会员", "取消") {
                                    @Override
                                    public Spanned obtainSpanned() {
                                        if (canSetIndex) {
                                            // Shows the number of remaining free trials, for
                                            // example "2 times" when set_evaluation_index_count is
                                            // 2.
                                            return Html.fromHtml(String.format("置顶功能，您还可以免费试用<font color='#F47175'>%d次</font>，开通会员可无限次使用，立即开通会员？", mEvaluationListInfo.set_evaluation_index_count));
                                        } else {
                                            return Html.fromHtml("使用次数已用完，开通会员可无限次使用，立即开通会员？");
                                        }
                                    }

                                    @Override
                                    public void onNegative() {
                                        // With trials left, declining membership still leads to
                                        // the pin confirmation. With none left, declining only
                                        // closes the dialog.
                                        if (canSetIndex) {
                                            CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否确认" + hideStatus) {
                                                @Override
                                                public void onPositive() {
                                                    API.ask(Evaluation.class).setEvaluationIndex(data.id, 1 - data.is_index).observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamAccountEditActivity$10(this, (byte) 10));
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onPositive() {
                                        // The positive button opens the membership center.
                                        MyVipActivity.start(EvaluationManagerActivity.this, ParseQS.url("/vip/v2/center"));
                                    }
                                });
                            }
                        } else if (which == 1) {
                            // Hiding and deleting have no free-trial path. Each goes through
                            // requireVip and then a confirmation dialog.
                            if (BundleCompat.requireVip(EvaluationManagerActivity.this, getSupportFragmentManager(), Entrance.Other)) {
                                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否确认" + setHide) {
                                    @Override
                                    public void onPositive() {
                                        API.ask(Evaluation.class).setEvaluationHide(data.id, 1 - data.is_hide).observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamAccountEditActivity$10(this, (byte) 11));
                                    }
                                });
                            }
                        } else if (which == 2) {
                            if (BundleCompat.requireVip(EvaluationManagerActivity.this, getSupportFragmentManager(), Entrance.Other)) {
                                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否确认删除评论") {
                                    @Override
                                    public void onPositive() {
                                        API.ask(Evaluation.class).delEvaluation(data.id).observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamAccountEditActivity$10(this, (byte) 12));
                                    }
                                });
                            }
                        }
                    }
                });
            });
            // The order tag is visible only when order_id is greater than 0, and tapping it opens
            // that order.
            mTvFromOrderTips.setOnClickListener(v -> {
                OrderDetailActivity.start(EvaluationManagerActivity.this, data.order_id);
            });
        }

        /**
         * Binding builds a fresh adapter with a four-column grid each time. At most the first four
         * images are shown, so a review with 6 images shows indices 0 to 3, and a review with no
         * images hides the grid.
         */
        private void loadImages() {
            if (data.images.isEmpty()) {
                mRvImages.setVisibility(View.GONE);
            } else {
                mRvImages.setVisibility(View.VISIBLE);
                CommonRecyclerAdapter adapter = new CommonRecyclerAdapter(EvaluationManagerActivity.this);
                mRvImages.setLayoutManager(new GridLayoutManager(EvaluationManagerActivity.this, 4));
                mRvImages.setAdapter(adapter);
                ArrayList<Evaluation.EvaluationImage> dataArray = new ArrayList<>();
                if (data.images.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        dataArray.add(data.images.get(i));
                    }
                } else {
                    dataArray.addAll(data.images);
                }
                adapter.add(dataArray, ImageHolder.class);
                // ACTION_UP is forwarded to the holder's onClick, so tapping a thumbnail opens the
                // details just as tapping the row does. Returning false lets the grid still handle
                // the event.
                mRvImages.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onClick(v);
                    }
                    return false;
                });
            }
        }

        @Override
        public void onClick(View v) {
            // The row is marked read only on screen. The next reload after resume binds the
            // server's is_read value again.
            itemView.setBackgroundResource(R.color.white);
            Intent intent = new Intent(EvaluationManagerActivity.this, EvaluationDetailsActivity.class);
            // The review id goes to EvaluationDetailsActivity under the key "id".
            intent.putExtra("id", data.id);
            startActivity(intent);
        }
    }

    public class ImageHolder extends CommonSquareImageHolder<Evaluation.EvaluationImage> {

        public ImageHolder(ViewGroup parent) {
            // Passes the screen width minus 72dp to the base square holder as its size argument.
            super(parent, R.layout.item_evaluate_image, DisplayUtils.width - DisplayUtils.dp2px(72.0F));
        }

        @Override
        public void bindData(int i, Evaluation.EvaluationImage image) {
            // No image is loaded when the base holder has no mImageView.
            if (mImageView != null) {
                new ImageRequest(Glide.with(EvaluationManagerActivity.this).load(image.url)).into(mImageView);
            }
        }
    }
}
