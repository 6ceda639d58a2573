/*
 * Shows a server-fetched list of marketing series, with a dismissible warning bar above it and a
 * create button below. getLayoutContent inflates the layout and builds the binding. initDataLazy
 * wires the close button, the create button and the recycler. onResumeLazy reloads the list and
 * the user info every time it runs. The two-slot warningCondition array is shared state: the
 * user-info callback marks slots as shown, the close button marks them closed, and
 * handleWarningWithAnimation chooses which warning to display. Each row is a SeriesHolder that
 * opens details, edit or share screens, or flips the series' promotion flag on the server.
 */
package com.selmetia.selmetia.pages.marketing.fragment;

import static androidx.core.os.BundleCompat.requireVip;
import static com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity.start;
import static com.selmetia.selmetia.common.dialog.CommonDialog.show;
import static com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper.checkGone;
import static com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper.checkIsNoToast;
import static com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper.checkPermission;
import static com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession.getConfig;
import static com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt.wechatAppAuthorizationType;
import static com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt.wechatAppStatus;
import static com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt.wechatAppUsingType;
import static component.utilities.date.DateUtils2.offsetOfDay;
import static component.utilities.date.DateUtils2.parse;
import static component.utilities.date.DateUtils2.parseToCalendar;
import static kotlin.text.CharsKt.formatWithoutTrailingZero;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;

import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppStatus;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity$$ExternalSyntheticLambda0;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.fragment.BasePagerFragment;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty3Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter;
import com.selmetia.selmetia.databinding.MarketingActivityListItemBinding;
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity92;
import com.selmetia.selmetia.pages.series.share.SeriesShareActivity;
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard;
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppUsingType;
import com.selmetia.selmetia.tools.view.ClickSpanTool$ClickOption;
import com.selmetia.selmetia.view.FitSystemNavigationView;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.text.impl.DrawableTextView;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.parseqs.ParseQS;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.io.CloseableKtKt;

import org.dranetix.openid.a;
import org.dranetix.com.meizu.flyme.openidsdk.b;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity$Parcel;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty3Holder$Bean;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder$Bean;

/**
 * binding stays null until getLayoutContent returns. The listeners set up in initDataLazy, the
 * callbacks in onResumeLazy, and handleWarningWithAnimation all dereference it without a null
 * check.
 */
public class MarketingListFragment extends BasePagerFragment {

  /**
   * Holds the last list received from the server and is replaced on every successful load. A null
   * or empty list shows the empty placeholder row instead of series rows.
   */
  public List seriesInfos;
  /**
   * Created in initDataLazy. The list callback in onResumeLazy returns before rendering if it is
   * still null.
   */
  public CommonLoadingRecyclerAdapter adapter;
  public b binding;

  @Override
  public final View getLayoutContent() {
    // Inflated with no parent and not attached, so the root view is built on its own and returned
    // as the page content.
    View view = getLayoutInflater().inflate(R.layout.layout_marketing_list, null, false);
    // Holds the id of the view currently being looked up, so the exception after the block can
    // name whichever lookup failed.
    int id;
    // Each lookup stores its id first, so a missing view can be reported by name
    missingId:
    {
      id = R.id.iv_series_warning_close;
      ImageView ivSeriesWarningClose = (ImageView) MathUtils.findChildViewById(view, id);
      if (ivSeriesWarningClose == null) {
        break missingId;
      }
      id = R.id.ll_series_warning;
      LinearLayout llSeriesWarning = (LinearLayout) MathUtils.findChildViewById(view, id);
      if (llSeriesWarning == null) {
        break missingId;
      }
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) MathUtils.findChildViewById(view, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.tv_create_marketing_series;
      TextView tvCreateMarketingSeries = (TextView) MathUtils.findChildViewById(view, id);
      if (tvCreateMarketingSeries == null) {
        break missingId;
      }
      id = R.id.tv_series_warning;
      TextView tvSeriesWarning = (TextView) MathUtils.findChildViewById(view, id);
      if (tvSeriesWarning == null) {
        break missingId;
      }
      id = R.id.view_marketing_bottom_inset;
      FitSystemNavigationView viewMarketingBottomInset = (FitSystemNavigationView) MathUtils.findChildViewById(view, id);
      if (viewMarketingBottomInset == null) {
        break missingId;
      }
      // The layout's root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      LinearLayout root = (LinearLayout) view;
      binding = new b(root, ivSeriesWarningClose, llSeriesWarning, recycler, tvCreateMarketingSeries,
          tvSeriesWarning, viewMarketingBottomInset);
      return root;
    }
    // Reached only through a break, so id is the first view found missing, and its full resource
    // name goes into the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  @Override
  public final void initDataLazy() {
    ((ImageView) binding.a).setOnClickListener(v -> {
      // Closes whichever warning is on screen, checking slot 0 before slot 1, the same priority
      // handleWarningWithAnimation uses. Setting a slot to 2 keeps it closed, because the
      // user-info refresh promotes slot 0 only from 0, and slot 1 only from 0 while the series
      // menu stays hidden.
      if (warningCondition[0] == 1) {
        warningCondition[0] = 2;
        ((LinearLayout) binding.b).animate().alpha(0f).setDuration(200)
            .withEndAction(() -> {
              ((LinearLayout) binding.b).setVisibility(View.GONE);
              // After the fade-out the bar is rebuilt for any warning still pending. For example,
              // with {1,1} a click gives {2,1}, and the second warning then fades in.
              handleWarningWithAnimation();
            }).start();
      } else if (warningCondition[1] == 1) {
        // Reached only when slot 0 is not showing. A closed slot 1 becomes 0 again once a refresh
        // reports the series menu as visible.
        warningCondition[1] = 2;
        ((LinearLayout) binding.b).animate().alpha(0f).setDuration(200)
            .withEndAction(() -> {
              ((LinearLayout) binding.b).setVisibility(View.GONE);
              handleWarningWithAnimation();
            }).start();
      }
    });
    ((TextView) binding.d).setOnClickListener(v -> {
      // Stops the click unless requireVip returns true for a custom VIP requirement at the
      // marketing entrance.
      if (!requireVip(requireActivity(), getChildFragmentManager(), VipRequireType.Custom, Entrance.Marketing)) {
        return;
      }
      // A true result from checkIsNoToast for the add-button config key ends the click before any
      // upload guard or editor is created.
      if (checkIsNoToast(getConfig().MARKET_SERIES_BUTTON_ADD)) {
        return;
      }

      SelmeTiaActivity pba = (SelmeTiaActivity) requireActivity();
      BuiltinImageUploadGuard imageUploadGuard = new BuiltinImageUploadGuard(pba);
      // requireBaseCheck runs before runFrom. The editor is started only from inside the runFrom
      // callback, so it opens only if the guard invokes that callback.
      imageUploadGuard.requireBaseCheck();
      imageUploadGuard.runFrom(0, () -> {
        start(requireActivity(), new SeriesEditorActivity$Parcel(null) {
          @Override
          public void inflaterDefaultValue(FragmentManager fm, SeriesInfo seriesInfo,
              Runnable token, boolean editable) {
            // The editable argument is always replaced with true. After the parent's defaults are
            // applied, SeriesManageActivity92 is shown with the same series info and token.
            super.inflaterDefaultValue(fm, seriesInfo, token, true);
            show(fm, new SeriesManageActivity92(seriesInfo, token));
          }
        });
        // The callback is a Kotlin function type, so it has to return Unit.INSTANCE.
        return Unit.INSTANCE;
      });
    });
    ((RecyclerView) binding.c).setLayoutManager(new LinearLayoutManager(requireActivity()));
    ((RecyclerView) binding.c).setAdapter(adapter = new CommonLoadingRecyclerAdapter(this));


    // The create button and the bottom inset share one opaque color: the accent color when
    // checkPermission allows the add-button key, otherwise grey. This only changes the look; the
    // click handler does its own checks.
    int color = checkPermission(getConfig().MARKET_SERIES_BUTTON_ADD) ? 0xFFF47175 : 0xFFCCCCCC;
    ((TextView) binding.d).setBackgroundColor(color);
    ((FitSystemNavigationView) binding.h).setBackgroundColor(color);
  }

  @Override
  public final void onResumeLazy() {
    // Runs a fresh request on every resume. Results are observed on the main thread because both
    // callbacks change the adapter and views.
    API.ask(Series.class)
        .list(2)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new APIObserver<List<SeriesInfo>>() {
          @Override
          public void onFailure(String msg) {
            // On failure the list is replaced by one retry row, with the retry hint appended to
            // the server message. Tapping that row calls onResumeLazy, which sends a new request.
            adapter.clear(false);
            adapter.add_3(CommonEmpty3Holder.class, new CommonEmpty3Holder$Bean(msg + "\n点击重试") {
              @Override
              public void onClick() {
                onResumeLazy();
              }
            });
          }

          @Override
          public void onSuccess(List<SeriesInfo> seriesInfos) {
            // Stored before the user-info refresh starts, so the list rendering below reads this
            // response's data.
            MarketingListFragment.this.seriesInfos = seriesInfos;
            // The user-info refresh runs alongside the rendering below, so the warning bar can
            // update after the rows are already shown.
            Session.sSession.updateUserInfo(new APIObserver<UserInfo>() {
              @Override
              public void onSuccess(UserInfo userInfo) {
                // Slot 0 moves from 0 to 1 only if all four checks pass: VIP, a mini-program
                // status other than Unregistered, an individual authorization type, and the
                // personal usage type. A slot already at 1 or 2 keeps its state.
                if (warningCondition[0] == 0) {
                  if (Session.sSession.getUserInfo().isVip() &&
                      wechatAppStatus(Session.sSession.getUserInfo()) != WechatAppStatus.Unregistered &&
                      wechatAppAuthorizationType(Session.sSession.getUserInfo()).isIndividual() &&
                      wechatAppUsingType(Session.sSession.getUserInfo()) == WechatAppUsingType.Personal) {
                    warningCondition[0] = 1;
                  }
                }
                // Any is_show_series value other than 1 counts as the series menu being hidden. A
                // value of 1 resets slot 1 to 0, so hiding the menu again later shows the warning
                // again even if the user had closed it.
                if (userInfo.tb_user_homepage_appends.is_show_series != 1) {
                  if (warningCondition[1] == 0) {
                    warningCondition[1] = 1;
                  }
                } else {
                  warningCondition[1] = 0;
                }
                // Called after every refresh, so the bar always reflects the slots as just
                // updated.
                handleWarningWithAnimation();
              }
            });
            if (adapter == null) {
              return;
            }
            // Each branch clears the adapter before adding rows, so repeated resumes replace the
            // content rather than append to it.
            if (MarketingListFragment.this.seriesInfos == null || MarketingListFragment.this.seriesInfos.isEmpty()) {
              adapter.clear(false);
              adapter.add_3(CommonEmptyHolder.class, new CommonEmptyHolder$Bean("暂无内容"));
            } else {
              adapter.clear(false);
              adapter.addItems(MarketingListFragment.this.seriesInfos, SeriesHolder.class);
            }
          }
        });
  }

  // [0]: personal mini-program warning, [1]: hidden series menu warning; 0 = not shown, 1 = shown, 2 = closed
  public final int[] warningCondition = new int[]{0, 0};

  /**
   * Hides the bar first, then shows at most one warning, slot 0 before slot 1. If neither slot is
   * 1 the bar stays hidden. For example, {0,2} leaves it hidden, while {2,1} shows the hidden-menu
   * message.
   */
  public final void handleWarningWithAnimation() {
    ((LinearLayout) binding.b).setVisibility(View.GONE);
    if (warningCondition[0] == 1) {
      // The map keys must match the href values in the markup ('detail' and 'upgrade') for
      // Trace.parse to give each link its color and click action. Each link opens a web page on
      // the app's domain.
      HashMap<String, ClickSpanTool$ClickOption> clickOptions = new HashMap<>();
      clickOptions.put("detail", new ClickSpanTool$ClickOption(0xFFF47175, () -> WebViewActivity.start(requireActivity(), CloseableKtKt.getDomain() + "/post/?article_id=318"), true));
      clickOptions.put("upgrade", new ClickSpanTool$ClickOption(0xFFF47175, () -> WebViewActivity.start(requireActivity(), CloseableKtKt.getDomain() + "/post/?article_id=137"), true));
      ((TextView) binding.g).setText(Trace.parse("您注册的小程序为个人主体，不支持套系、视频等商业行为，建议使用通用码或升级企业小程序." +
          "&nbsp;&nbsp;<a href='detail'>了解详情</a>&nbsp;&nbsp;<a href='upgrade'>如何升级</a>", clickOptions));
      ((TextView) binding.g).setMovementMethod(LinkMovementMethod.getInstance());
      ((LinearLayout) binding.b).setAlpha(0f);
      ((LinearLayout) binding.b).setVisibility(View.VISIBLE);
      ((LinearLayout) binding.b).animate().alpha(1f).setDuration(200).start();
    } else if (warningCondition[1] == 1) {
      // The single link 'set' opens the menu settings web page. The same settings path is used by
      // the promote dialog in SeriesHolder.
      HashMap<String, ClickSpanTool$ClickOption> clickOptions = new HashMap<>();
      clickOptions.put("set", new ClickSpanTool$ClickOption(0xFFF47175, () -> WebViewActivity.start(requireActivity(),
          ParseQS.url("/vip/v2/wechatApp/setting/language")), true));
      ((TextView) binding.g).setText(Trace.parse("您已隐藏套系菜单，将不在小程序和网站中显示. 可前往主菜单设置中开启。&nbsp;&nbsp;<a href='set'>前往设置</a>",
          clickOptions));
      ((TextView) binding.g).setMovementMethod(LinkMovementMethod.getInstance());
      ((LinearLayout) binding.b).setAlpha(0f);
      ((LinearLayout) binding.b).setVisibility(View.VISIBLE);
      ((LinearLayout) binding.b).animate().alpha(1f).setDuration(200).start();
    }
  }

  /**
   * An inner, non-static class, so each row can use the fragment's adapter, requireActivity and
   * getChildFragmentManager. The payload constants are distinct bits and can be combined; for
   * example, PAYLOAD_COVER | PAYLOAD_TEXT is 6.
   */
  public class SeriesHolder extends CommonRecyclerAdapter.Holder<SeriesInfo> {
    public static final int PAYLOAD_OFFLINE = 1;
    public static final int PAYLOAD_COVER = 1 << 1;
    public static final int PAYLOAD_TEXT = 1 << 2;

    /**
     * Built only when every required row view is found. Otherwise the constructor throws before
     * any listener is attached.
     */
    private final MarketingActivityListItemBinding binding;

    public SeriesHolder(ViewGroup parent) {
      super(parent, R.layout.marketing_activity_list_item);
      int id;
      // Each lookup stores its id first, so a missing view can be reported by name
      missingId:
      {
        // divider, layout_btn and tv_offline are only checked to exist; their views are not kept
        // in the binding.
        id = R.id.divider;
        if (MathUtils.findChildViewById(itemView, id) == null) {
          break missingId;
        }
        id = R.id.iv_cover;
        PBImageView ivCover = (PBImageView) MathUtils.findChildViewById(itemView, id);
        if (ivCover == null) {
          break missingId;
        }
        id = R.id.iv_offline;
        ImageView ivOffline = (ImageView) MathUtils.findChildViewById(itemView, id);
        if (ivOffline == null) {
          break missingId;
        }
        id = R.id.layout_btn;
        if (MathUtils.findChildViewById(itemView, id) == null) {
          break missingId;
        }
        id = R.id.layout_root;
        LinearLayout layoutRoot = (LinearLayout) MathUtils.findChildViewById(itemView, id);
        if (layoutRoot == null) {
          break missingId;
        }
        id = R.id.tv_collect;
        DrawableTextView tvCollect = (DrawableTextView) MathUtils.findChildViewById(itemView, id);
        if (tvCollect == null) {
          break missingId;
        }
        id = R.id.tv_edit;
        PBTextView tvEdit = (PBTextView) MathUtils.findChildViewById(itemView, id);
        if (tvEdit == null) {
          break missingId;
        }
        id = R.id.tv_name;
        PBTextView tvName = (PBTextView) MathUtils.findChildViewById(itemView, id);
        if (tvName == null) {
          break missingId;
        }
        id = R.id.tv_offline;
        if (MathUtils.findChildViewById(itemView, id) == null) {
          break missingId;
        }
        id = R.id.tv_online;
        TextView tvOnline = (TextView) MathUtils.findChildViewById(itemView, id);
        if (tvOnline == null) {
          break missingId;
        }
        id = R.id.tv_operation;
        PBTextView tvOperation = (PBTextView) MathUtils.findChildViewById(itemView, id);
        if (tvOperation == null) {
          break missingId;
        }
        id = R.id.tv_preview;
        PBTextView tvPreview = (PBTextView) MathUtils.findChildViewById(itemView, id);
        if (tvPreview == null) {
          break missingId;
        }
        id = R.id.tv_price;
        TextView tvPrice = (TextView) MathUtils.findChildViewById(itemView, id);
        if (tvPrice == null) {
          break missingId;
        }
        id = R.id.tv_price_flag;
        TextView tvPriceFlag = (TextView) MathUtils.findChildViewById(itemView, id);
        if (tvPriceFlag == null) {
          break missingId;
        }
        id = R.id.tv_question_state;
        PBTextView tvQuestionState = (PBTextView) MathUtils.findChildViewById(itemView, id);
        if (tvQuestionState == null) {
          break missingId;
        }
        id = R.id.tv_repository;
        PBTextView tvRepository = (PBTextView) MathUtils.findChildViewById(itemView, id);
        if (tvRepository == null) {
          break missingId;
        }
        id = R.id.tv_share;
        PBTextView tvShare = (PBTextView) MathUtils.findChildViewById(itemView, id);
        if (tvShare == null) {
          break missingId;
        }
        id = R.id.tv_time;
        PBTextView tvTime = (PBTextView) MathUtils.findChildViewById(itemView, id);
        if (tvTime == null) {
          break missingId;
        }
        id = R.id.tv_unit;
        TextView tvUnit = (TextView) MathUtils.findChildViewById(itemView, id);
        if (tvUnit == null) {
          break missingId;
        }
        // Listeners are attached only after the binding exists, and they read the holder's data
        // when clicked rather than when built.
        binding = new MarketingActivityListItemBinding(ivCover, ivOffline, layoutRoot, tvCollect, tvEdit, tvName,
            tvOnline, tvOperation, tvPreview, tvPrice, tvPriceFlag, tvQuestionState, tvRepository, tvShare,
            tvTime, tvUnit);

        // Tapping the whole row and tapping the preview button do the same thing.
        binding.layoutRoot.setOnClickListener(v -> onPreviewClick());
        binding.tvPreview.setOnClickListener(v -> onPreviewClick());
        // Editing is gated only by VIP, unlike the fragment's create button, which also checks the
        // add-button config key.
        binding.tvEdit.setOnClickListener(v -> {
          if (!requireVip(requireActivity(), getChildFragmentManager(), VipRequireType.Custom, Entrance.Marketing)) {
            return;
          }
          start(requireActivity(), new SeriesEditorActivity$Parcel(data.id, "编辑活动", false, true));
        });
        binding.tvOperation.setOnClickListener(v -> {
          if (!requireVip(requireActivity(), getChildFragmentManager(), VipRequireType.Custom, Entrance.Marketing)) {
            return;
          }
          // A flag value of 0 blocks both promoting and cancelling promotion. The dialog's
          // positive button opens the same menu settings page as the warning link.
          if (Session.sSession.getUserInfo().tb_user_homepage_appends.is_show_series == 0) {
            show(getChildFragmentManager(), new CommonDialog.Parcel("无法推广", "套系菜单已隐藏，请先前往「主菜单设置」中开启", "前往设置", "知道了") {
              @Override
              public void onPositive() {
                WebViewActivity.start(requireActivity(), ParseQS.url("/vip/v2/wechatApp/setting/language"));
              }
            });
            return;
          }
          // For a promoted series: if the promotion end time has a negative day offset, the flag
          // is turned off with no prompt; otherwise the user must confirm first.
          if (data.append.is_online == 1) {
            Calendar calendar = parseToCalendar(data.append.promotion_end_time);
            if (offsetOfDay(calendar) < 0) {
              switchOnLineState();
            } else {
              show(getChildFragmentManager(), new CommonDialog.Parcel("提醒", "取消推广后，促销套系将不在小程序首页显示，是否取消推广？",
                  "确定", "我再想想") {
                @Override
                public void onPositive() {
                  switchOnLineState();
                }
              });
            }
            return;
          }
          // For an unpromoted series: an expired end time blocks promotion with a message and
          // returns before any dialog, and a valid one asks for confirmation.
          Calendar calendar = parseToCalendar(data.append.promotion_end_time);
          if (offsetOfDay(calendar) < 0) {
            a.show("促销套系已过期，请先编辑套系修改套系有效期~");
            return;
          }
          show(getChildFragmentManager(), new CommonDialog.Parcel("提醒", "推广后，促销套系将在小程序首页显示，是否确认？",
              "确定", "我再想想") {
            @Override
            public void onPositive() {
              switchOnLineState();
            }
          });

        });
        binding.tvShare.setOnClickListener(v -> {
          if (!requireVip(requireActivity(), getChildFragmentManager(), VipRequireType.Custom, Entrance.Marketing)) {
            return;
          }
          Context context = requireActivity();
          context.startActivity(DataIntent.post(context, SeriesShareActivity.class, new SeriesShareActivity.Parcel(data)));
        });
        return;
      }
      throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(id)));
    }

    /**
     * The result callback receives a request code. This handler only reacts to the two codes below
     * and ignores any others.
     */
    private void onPreviewClick() {
      Intent intent = DataIntent.post(requireActivity(), SeriesDetailsActivity.class, new SeriesDetailsActivity.Parcel(data.id));
      // The details screen is opened only from a SelmeTiaActivity host, because the result
      // callback depends on it. With any other host the click does nothing.
      if (requireActivity() instanceof SelmeTiaActivity) {
        ((SelmeTiaActivity) requireActivity()).startActivityForResult(intent, (requestCode, data) -> {
          // 101: the series was deleted, 102: the series was changed
          switch (requestCode) {
            case 101: {
              // The position is read when the result arrives, not when the row was clicked.
              adapter.removeItem(getAdapterPosition());
              break;
            }

            case 102: {
              // Notified without a payload, so the row is rebound with whatever its SeriesInfo now
              // holds.
              adapter.notifyItemChanged(getAdapterPosition());
              break;
            }

            default:
              break;
          }
        });
      }
    }

    /**
     * The offline icon and the favorite count update on every bind. The cover, the promotion state
     * and the text block each update only when check(payload, ...) passes for their own bit.
     */
    @Override
    public void bindData(int pos, SeriesInfo data, Object payload) {
      binding.ivOffline.setVisibility(data.is_offline == 1 ? View.VISIBLE : View.GONE);
      if (check(payload, PAYLOAD_COVER)) {
        binding.ivCover.load(data.cover_url, true);
      }
      if (data.favor_count > 0) {
        binding.tvCollect.setVisibility(View.VISIBLE);
        // The count is shown only when positive; zero or a negative value hides the view.
        binding.tvCollect.setText(String.format(Locale.getDefault(), "%d", data.favor_count));
      } else {
        binding.tvCollect.setVisibility(View.GONE);
      }
      if (check(payload, PAYLOAD_OFFLINE)) {
        if (data.append.is_online == 1) {
          binding.tvOnline.setVisibility(View.VISIBLE);
          binding.tvOperation.setText("取消推广");
        } else {
          binding.tvOnline.setVisibility(View.GONE);
          binding.tvOperation.setText("推广");
        }
      }
      if (check(payload, PAYLOAD_TEXT)) {
        binding.tvName.setText(data.name);
        int repository = data.append.repository;
        // A stock of -100 or -1 shows the unlimited label. Any other value shows the number with a
        // suffix; for example, 5 becomes "5套".
        Spanned appendStr = Html.fromHtml("<font color='#aaaaaa'>库存：</font>" +
            (repository == -100 || repository == -1 ? "不限" : String.format("%d套", repository)));
        binding.tvRepository.setText(appendStr);
        binding.tvQuestionState.setVisibility(data.is_open_question == 1 ? View.VISIBLE : View.GONE);
        // The year is left out when the start and end years match, so both ends read month.day
        // hour:minute. Otherwise the year is added to both ends.
        Calendar cStart = parseToCalendar(data.append.promotion_start_time);
        String formatter = cStart.get(Calendar.YEAR) == parseToCalendar(data.append.promotion_end_time).get(Calendar.YEAR) ?
            "MM.dd HH:mm" :
            "yyyy.MM.dd HH:mm";
        CharSequence dateStart = DateFormat.format(formatter, parse(data.append.promotion_start_time));
        CharSequence dateEnd = DateFormat.format(formatter, parse(data.append.promotion_end_time));
        Calendar calendar = parseToCalendar(data.append.promotion_end_time);
        // An end time with a negative day offset counts as expired. The ended label then replaces
        // the date range.
        boolean isExpired = offsetOfDay(calendar) < 0;
        binding.tvTime.setText(isExpired ? "活动已结束" : String.format("%s ~ %s", dateStart, dateEnd));
        binding.tvUnit.setText(Session.sSession.getUserInfo().getShowUnitSymbol());
        // formatWithoutTrailingZero is applied to the price, and the currency symbol in tvUnit
        // comes from the session's user info.
        binding.tvPrice.setText(formatWithoutTrailingZero(data.price));
        // The suffix is shown only for a multi-spec series whose max price differs from the base
        // price. For example, a price of 99 with a max of 199 gets it, while 99 and 99 do not.
        if (data.is_multi_specs && Float.compare(data.max_price, data.price) != 0) {
          binding.tvPriceFlag.setText("起");
        } else {
          binding.tvPriceFlag.setText("");
        }
        // homepage_show_type 2 adds the users icon to the right of the name; any other value
        // clears it.
        binding.tvName.setIconRight(data.homepage_show_type == 2 ? getString(R.string.icon_users) : "");
      }

      // Runs on every bind, payload or not, so button visibility follows the config keys each time
      // the row updates.
      checkGone(getConfig().MARKET_SERIES_BUTTON_MODIFY, binding.tvEdit);
      checkGone(getConfig().MARKET_SERIES_BUTTON_ONLINE, binding.tvOperation);
    }

    /**
     * Sends the flipped flag, 1 - is_online (1 gives 0, 0 gives 1), in a nested append map with
     * both pass checks set to 1. The local flag flips only after the server reports success. The
     * row is then rebound with PAYLOAD_OFFLINE, which refreshes the promotion label and the online
     * badge.
     */
    final void switchOnLineState() {
      Series seriesApi = API.ask(Series.class);
      HashMap<String, Object> dA = new HashMap<String, Object>();
      dA.put("id", data.id);
      HashMap<String, Object> mA = new HashMap<>();
      mA.put("is_online", 1 - data.append.is_online);
      dA.put("append", mA);
      dA.put("pass_show_type_check", 1);
      dA.put("pass_mulit_specs_check", 1);
      // The "market/" path and the map are passed to modify as they are. Only onSuccess is
      // overridden here.
      seriesApi.modify("market/", dA)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new APIObserver<Object>() {
            @Override
            public void onSuccess(Object operationResult) {
              data.append.is_online = 1 - data.append.is_online;
              adapter.notifyItemChanged(getAdapterPosition(), PAYLOAD_OFFLINE);
            }
          });
    }

  }
}
