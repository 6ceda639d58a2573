/*
 * Lists the comments a work has received, with the user's replies under each, and lets the user
 * hide, delete or reply to a comment or delete a reply. onCreate reads the work id from the
 * intent, fires a read call whose result is ignored, and calls requestEvaluation.
 * requestEvaluation clears the adapter and rebuilds it as one group per comment: comment row,
 * replies, divider. The three inner holders share the activity's adapter, and after each server
 * call they either patch one row or trigger a full refetch through requestEvaluation. The toolbar
 * gear opens the settings screen once the VIP and team checks pass.
 */
package com.selmetia.selmetia.app.workbench.work;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.CustomerInfo;
import com.selmetia.selmetia.api.bean.EvaluationInfo;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Evaluation;
import com.selmetia.selmetia.app.workbench.work.holder.EvaluateDividerHolder;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.pages.work.detail.dialog.WorkEvaluationReplyDialog;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.image.ImageUrlPreset;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder$ID;
import com.selmetia.selmetia.view.AvatarImageView;

import component.ui.util.IcoMoon;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.date.CalendarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.dranetix.openid.a;

public class WorkEvaluationActivity extends SelmeTiaActivity {

  /**
   * The work id travels as the WORK_ID extra, which onCreate reads back under the same key.
   */
  public static void start(Context context, int workId) {
    context.startActivity(new Intent(context, WorkEvaluationActivity.class)
        .putExtra("WORK_ID", workId));
  }

  /**
   * Id of the work whose comments are listed; it is -1 if the starting intent lacked WORK_ID, and
   * it is still passed to the server calls in that case.
   */
  public int mWorkId;
  public RecyclerView mRecycler;
  /**
   * Shared by all holders; created in initViewBeforeDataIntent and detached from the RecyclerView
   * in onDestroy.
   */
  public UniversalRecyclerAdapter mAdapter;

  @Override
  public int getLayoutRes() {
    return R.layout.layout_recycler_new;
  }

  @Override
  public String getActivityTitle() {
    return "收到的评论";
  }

  @Override
  public void bindView() {
    mRecycler = findViewById(R.id.recycler);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must be set before requestEvaluation below, which sends it with the work request.
    mWorkId = getIntent().getIntExtra("WORK_ID", -1);
    // Subscribed with no observer or scheduler, so its result and any error are not handled here.
    API.ask(Evaluation.class)
        .read(mWorkId)
        .subscribe();
    requestEvaluation();
  }

  @Override
  public void onOptionsItemSelected(int menuItem) {
    if (menuItem == SelmeTiaConstantActivity.OPTION_ITEM_1) {
      // Settings open only when requireVip returns true and the team check returns false; a true
      // team check ends the handler without opening anything.
      if (BundleCompat.requireVip(this, getSupportFragmentManager(),
          new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Any), Entrance.Other)) {
        if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_BUTTON_MODIFY)) {
          return;
        }
        startActivity(new Intent(this, WorkEvaluationSettingActivity.class));
      }
    } else {
      // Any other item id falls through to the base handling.
      super.onOptionsItemSelected(menuItem);
    }
  }

  @Override
  public void onCreateOptionsMenu(ToolbarView$Menu menu) {
    super.onCreateOptionsMenu(menu);
    // Adds the gear icon under OPTION_ITEM_1, the id matched in onOptionsItemSelected.
    menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, R.string.icon_setting_1);
  }

  @Override
  public void initViewBeforeDataIntent() {
    mRecycler.setItemAnimator(new DefaultItemAnimator());
    mRecycler.setLayoutManager(new LinearLayoutManager(this));
    // mAdapter is null until this runs, and every holder and requestEvaluation use it.
    mRecycler.setAdapter(mAdapter = new UniversalRecyclerAdapter(this, true));
  }

  /**
   * 获取作品收到的评论列表
   */
  public void requestEvaluation() {
    // Also serves as the refresh after deletes, because each call clears and rebuilds the whole
    // list.
    API.ask(Evaluation.class)
        .work(mWorkId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ActivityObserver<List<Evaluation.Work>>(this) {
          @Override
          public void onSuccess(List<Evaluation.Work> value) {
            // Clearing first makes every call a full rebuild, so repeated calls never duplicate
            // rows.
            mAdapter.clear();
            if (value.isEmpty()) {
              // An empty result shows a single placeholder row with an icon and message instead of
              // a blank list.
              mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(R.drawable.icon_none_evaluation, "暂无微信评论..."));
            } else {
              for (Evaluation.Work res : value) {
                mAdapter.addItem(EvaluateItemHolder.class, res);
                if (res.replies != null) {
                  // Replies are added last to first: for replies [r0, r1, r2] the rows under the
                  // comment read r2, r1, r0. A null replies list adds no reply rows.
                  for (int i = res.replies.size() - 1; i > -1; i--) {
                    mAdapter.addItem(EvaluateRepliesHolder.class, res.replies.get(i));
                  }
                }
                // Each comment group, including the last, ends with a divider row whose data is
                // null.
                mAdapter.addItem(EvaluateDividerHolder.class, null);
              }
            }
          }
        });
  }

  @Override
  public void onDestroy() {
    // Detaching the adapter before super.onDestroy lets the RecyclerView drop its holders, which
    // as inner classes reference this activity.
    mRecycler.setAdapter(null);
    super.onDestroy();
  }

  /**
   * Row for one comment. It binds the customer avatar, name, age and text, and shows the hidden
   * label and mask when is_hide is 1. Tapping the option label opens a hide/delete menu; tapping
   * anywhere else on the row opens the reply dialog.
   */
  public class EvaluateItemHolder extends UniversalRecyclerAdapter$Holder<Evaluation.Work>
      implements View.OnClickListener {

    @UniversalRecyclerAdapter$Holder$ID("iv_customer_avatar")
    private AvatarImageView mCustomerAvatar;
    @UniversalRecyclerAdapter$Holder$ID("tv_customer_name")
    private TextView mCustomerName;
    @UniversalRecyclerAdapter$Holder$ID("tv_customer_evaluate_time")
    private TextView mCustomerEvaluateTime;
    @UniversalRecyclerAdapter$Holder$ID("tv_customer_evaluate")
    private TextView mCustomerEvaluate;
    @UniversalRecyclerAdapter$Holder$ID("tv_option")
    private TextView mOption;
    @UniversalRecyclerAdapter$Holder$ID("tv_hide_status")
    private TextView mTvHideStatus;
    @UniversalRecyclerAdapter$Holder$ID("v_hide_mask")
    private View mVHideMask;

    public EvaluateItemHolder(ViewGroup parent) {
      super(parent, R.layout.work_details_evaluate_1);
      // The row click and the option click share onClick and are told apart by view id.
      mOption.setVisibility(View.VISIBLE);
      itemView.setOnClickListener(this);
      mOption.setOnClickListener(this);
    }

    @Override
    public void bindData(int position, Evaluation.Work res) {
      RequestManager manager = Glide.with(mCustomerAvatar.getContext());
      // tb_wx_customer is dereferenced without a null check, so each comment must carry a customer
      // object.
      CustomerInfo customer = res.tb_wx_customer;
      String avatarUrl = customer.avatar_url;
      String nickname = customer.nickname;
      // 默认头像地址视为无头像
      String url = avatarUrl != null && avatarUrl.length() != 0
          && !avatarUrl.equals("https://static.assets.example/%E5%89%AA%E8%B4%B4%E6%9D%BF_2016-08-18_16-08.png")
          ? IcoMoon.resolveUrl(avatarUrl, ImageUrlPreset.AVATAR) : "";
      // url is empty when avatarUrl is null, empty or equal to the default address; otherwise it
      // is the address resolved with the avatar preset.
      ImageRequest request = new ImageRequest(manager.load(url));
      request.fitToTarget(null, null);
      request.asAvatar(nickname);
      request.into(mCustomerAvatar);

      // A null or empty nickname falls back to a fixed label.
      mCustomerName.setText(TextUtils.isEmpty(res.tb_wx_customer.nickname)?"微信用户":res.tb_wx_customer.nickname);
      // When compare returns true, the age is shown in whole hours from distance: 0 shows the
      // just-now label, and 3 shows "3" plus the hours suffix. Otherwise the first 10 characters
      // of createdAt are shown, so that string must be at least 10 characters long.
      if (CalendarUtil.compare(res.createdAt)) {
        final long diffHour = CalendarUtil.distance(res.createdAt);
        if (diffHour == 0) {
          mCustomerEvaluateTime.setText("刚刚");
        }else {
          mCustomerEvaluateTime.setText(diffHour + "小时前");
        }
      }else {
        mCustomerEvaluateTime.setText(res.createdAt.substring(0, 10));
      }
      mCustomerEvaluate.setText(res.text);

      // Only the value 1 counts as hidden; any other value hides both the status label and the
      // mask.
      final int incognita = res.is_hide;
      if (incognita == 1) {
        mTvHideStatus.setVisibility(View.VISIBLE);
        mVHideMask.setVisibility(View.VISIBLE);
      } else {
        mTvHideStatus.setVisibility(View.GONE);
        mVHideMask.setVisibility(View.GONE);
      }
    }

    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.tv_option) {
        CommonBottomListDialog.show(getSupportFragmentManager(),
            new CommonBottomListDialog.Parcel(new String[]{data.is_hide == 1 ? "设为公开" : "设为非公开", "删除"}) {
              @Override
              public void onClick(int index) {
                if (index == 0) {
                  API.ask(Evaluation.class)
                      .setHide(data.id, 1 - data.is_hide)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new ActivityObserver<Object>(WorkEvaluationActivity.this) {
                        @Override
                        public void onSuccess(Object value) {
                          // Local state flips only after the server accepts the change. Only this
                          // row is then rebound, which toggles the mask and relabels the menu for
                          // the next tap.
                          data.is_hide = 1 - data.is_hide;
                          mAdapter.notifyItemChanged(getAdapterPosition());
                          a.show("操作成功");
                        }
                      });
                } else if (index == 1) {
                  // Deletion asks for a second confirmation, and the delete request is sent only
                  // from onPositive.
                  CommonDialog.show(WorkEvaluationActivity.this.getSupportFragmentManager(),
                      new CommonDialog.Parcel("是否确认删除该评论") {
                        @Override
                        public void onPositive() {
                          API.ask(Evaluation.class)
                              .delWorkEvaluation(data.id)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new APIObserver<Object>() {
                                @Override
                                public void onSuccess(Object value) {
                                  a.show("删除成功");
                                  // After a delete the whole list is refetched rather than
                                  // removing the comment's rows one by one.
                                  requestEvaluation();
                                }
                              });
                        }
                      });
                }
              }
            });
      } else {
        WorkEvaluationReplyDialog dialog = new WorkEvaluationReplyDialog();
        // The lambda is posted to the dialog before it is shown; invoking it with msg sends a
        // reply to this comment's id.
        DataIntent.post(dialog,
            (EvaluateItemParcel) msg -> API.ask(Evaluation.class)
                .reply(data.id, msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityObserver<Evaluation.Reply>(WorkEvaluationActivity.this) {
                  @Override
                  public void onSuccess(Evaluation.Reply res) {
                    a.show("回复成功");
                    // The returned reply is inserted directly below the comment row, above the
                    // replies already listed, without a refetch. The position is read when the
                    // call succeeds.
                    mAdapter.addItem(getAdapterPosition() + 1, EvaluateNewRepliesHolder.class, res);
                  }
                }));
        dialog.show(getSupportFragmentManager(), "");
      }
    }
  }

  /**
   * Row for a reply that came with the list. The avatar, name label and VIP badge come from the
   * session's user, not from the reply, and are set once in the constructor.
   */
  public class EvaluateRepliesHolder extends UniversalRecyclerAdapter$Holder<EvaluationInfo>
      implements View.OnClickListener {
    @UniversalRecyclerAdapter$Holder$ID("tv_user_avatar")
    private AvatarImageView mUserAvatar;
    @UniversalRecyclerAdapter$Holder$ID("tv_user_name")
    private TextView mUserName;
    @UniversalRecyclerAdapter$Holder$ID("tv_user_evaluate_time")
    private TextView mUserEvaluateTime;
    @UniversalRecyclerAdapter$Holder$ID("tv_user_evaluation")
    private TextView mUserEvaluation;

    public EvaluateRepliesHolder(ViewGroup parent) {
      super(parent, R.layout.work_details_evaluate_2);
      mUserEvaluateTime.setVisibility(View.VISIBLE);
      itemView.setOnClickListener(this);
      mUserName.setText("我的回复：");
      // An is_v of 1 turns the badge on; any other value turns it off.
      int vip = (Session.sSession.getUserInfo().is_v);
      mUserAvatar.setVip(vip == 1);
      RequestManager manager = Glide.with(mUserAvatar.getContext());
      String avatarUrl = Session.sSession.getUserInfo().avatar_url;
      String userName = Session.sSession.getUserInfo().user_name;
      // 默认头像地址视为无头像
      String url = avatarUrl != null && avatarUrl.length() != 0
          && !avatarUrl.equals("https://static.assets.example/%E5%89%AA%E8%B4%B4%E6%9D%BF_2016-08-18_16-08.png")
          ? IcoMoon.resolveUrl(avatarUrl, ImageUrlPreset.AVATAR) : "";
      ImageRequest request = new ImageRequest(manager.load(url));
      request.fitToTarget(null, null);
      request.asAvatar(userName);
      request.into(mUserAvatar);
    }

    @Override
    public void bindData(int position, EvaluationInfo res) {
      // Uses the same hour-or-date rule as the comment row, applied to the reply's createdAt.
      if (CalendarUtil.compare(data.createdAt)) {
        final long diffHour = CalendarUtil.distance(data.createdAt);
        if (diffHour == 0) {
          mUserEvaluateTime.setText("刚刚");
        }else {
          mUserEvaluateTime.setText(diffHour + "小时前");
        }
      }else {
        mUserEvaluateTime.setText(data.createdAt.substring(0, 10));
      }
      mUserEvaluation.setText(res.text);
    }

    @Override
    public void onClick(View v) {
      WorkEvaluationActivity activity = WorkEvaluationActivity.this;
      // Opens the delete prompt for this reply's id; its single entry triggers removeReply
      // followed by a full reload.
      CommonBottomListDialog.show(activity.getSupportFragmentManager(), new ReplyOptionsParcel(activity,
          new String[]{"确认"}, data.id, getAdapterPosition()));
    }
  }

  /**
   * Row for a reply posted through the dialog, bound to the Evaluation.Reply the server returned.
   * It stays until the next requestEvaluation rebuilds the list.
   */
  public class EvaluateNewRepliesHolder extends UniversalRecyclerAdapter$Holder<Evaluation.Reply>
      implements View.OnClickListener {
    @UniversalRecyclerAdapter$Holder$ID("tv_user_avatar")
    private AvatarImageView mUserAvatar;
    @UniversalRecyclerAdapter$Holder$ID("tv_user_name")
    private TextView mUserName;
    @UniversalRecyclerAdapter$Holder$ID("tv_user_evaluate_time")
    private TextView mUserEvaluateTime;
    @UniversalRecyclerAdapter$Holder$ID("tv_user_evaluation")
    private TextView mUserEvaluation;

    public EvaluateNewRepliesHolder(ViewGroup parent) {
      super(parent, R.layout.work_details_evaluate_2);
      mUserEvaluateTime.setVisibility(View.VISIBLE);
      itemView.setOnClickListener(this);
      mUserName.setText("我的回复：");
      // The time is set once here to the just-now label, and bindData never changes it.
      mUserEvaluateTime.setText("刚刚");
      int vip = (Session.sSession.getUserInfo().is_v);
      mUserAvatar.setVip(vip == 1);
      RequestManager manager = Glide.with(mUserAvatar.getContext());
      String avatarUrl = Session.sSession.getUserInfo().avatar_url;
      String userName = Session.sSession.getUserInfo().user_name;
      // 默认头像地址视为无头像
      String url = avatarUrl != null && avatarUrl.length() != 0
          && !avatarUrl.equals("https://static.assets.example/%E5%89%AA%E8%B4%B4%E6%9D%BF_2016-08-18_16-08.png")
          ? IcoMoon.resolveUrl(avatarUrl, ImageUrlPreset.AVATAR) : "";
      ImageRequest request = new ImageRequest(manager.load(url));
      request.fitToTarget(null, null);
      request.asAvatar(userName);
      request.into(mUserAvatar);
    }

    @Override
    public void bindData(int position, Evaluation.Reply res) {
      // Only the text comes from the bound reply; everything else was set in the constructor.
      mUserEvaluation.setText(res.text);
    }

    @Override
    public void onClick(View v) {
      WorkEvaluationActivity activity = WorkEvaluationActivity.this;
      // Deletion uses the id of the returned Reply. The reload that follows replaces this row with
      // one built by requestEvaluation.
      CommonBottomListDialog.show(activity.getSupportFragmentManager(), new ReplyOptionsParcel(activity,
          new String[]{"确认"}, data.id, getAdapterPosition()));
    }
}

}
