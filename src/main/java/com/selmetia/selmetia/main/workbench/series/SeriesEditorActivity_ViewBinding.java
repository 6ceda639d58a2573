/*
 * Looks up the views of SeriesEditorActivity's editor screen under a root view, stores them in the
 * activity's fields, and routes clicks on eleven of them to the single onViewClicked(View) method.
 * That method receives the clicked view and can tell the views apart by id. Each clickable view is
 * also kept in a private field here so that unbind can detach its listener. unbind clears all 26
 * activity fields and all eleven listeners, and it can run only once. This binding implements
 * Unbinder directly, so there is no base class to bind first or unbind last.
 */
package com.selmetia.selmetia.main.workbench.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SeriesEditorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private SeriesEditorActivity target;

  /**
   * Each of these fields holds a clickable view so that unbind can clear its listener; nothing
   * else here reads them.
   */
  private View tvCategoryView;
  private View tvPricePolicyView;
  private View tvDetailsWorkTimeView;
  private View tvDetailsPhotoNumberView;
  private View tvDetailsModifyNumberView;
  private View tvDetailsDressMakeupView;
  private View tvAlbumTipsView;
  private View tvDetailsDescriptionView;
  private View tvOtherMoreInfoView;
  private View tvCommitView;
  /**
   * The price click area has no activity field, so this is the only reference kept to it.
   */
  private View layoutPriceClickView;

  @UiThread
  public SeriesEditorActivity_ViewBinding(SeriesEditorActivity target) {
    // Convenience form that binds against the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeriesEditorActivity_ViewBinding(final SeriesEditorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    // A view that is both a field and a click target is looked up once and then cast, so the
    // activity field and the listener use the same instance.
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'mTvCategory' and method 'onViewClicked'");
    target.mTvCategory = Utils.castView(view, R.id.tv_category, "field 'mTvCategory'", PBTextView.class);
    tvCategoryView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread posts its reset, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passing p0 lets the one shared handler switch on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // The image list and the step indicator are bound as plain fields with no click handling here.
    target.mRecyclerImage = Utils.findRequiredViewAsType(source, R.id.recycler_image, "field 'mRecyclerImage'", RecyclerView.class);
    target.mIndicatorSteps = Utils.findRequiredViewAsType(source, R.id.indicator_steps, "field 'mIndicatorSteps'", MagicIndicator.class);
    target.mTvPriceDeposit = Utils.findRequiredViewAsType(source, R.id.tv_price_deposit, "field 'mTvPriceDeposit'", PBTextView.class);
    target.mTvPricePrice = Utils.findRequiredViewAsType(source, R.id.tv_price_price, "field 'mTvPricePrice'", PBTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price_policy, "field 'mTvPricePolicy' and method 'onViewClicked'");
    target.mTvPricePolicy = Utils.castView(view, R.id.tv_price_policy, "field 'mTvPricePolicy'", PBTextView.class);
    tvPricePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details_work_time, "field 'mTvDetailsWorkTime' and method 'onViewClicked'");
    target.mTvDetailsWorkTime = Utils.castView(view, R.id.tv_details_work_time, "field 'mTvDetailsWorkTime'", PBTextView.class);
    tvDetailsWorkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details_photo_number, "field 'mTvDetailsPhotoNumber' and method 'onViewClicked'");
    target.mTvDetailsPhotoNumber = Utils.castView(view, R.id.tv_details_photo_number, "field 'mTvDetailsPhotoNumber'", PBTextView.class);
    tvDetailsPhotoNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details_modify_number, "field 'mTvDetailsModifyNumber' and method 'onViewClicked'");
    target.mTvDetailsModifyNumber = Utils.castView(view, R.id.tv_details_modify_number, "field 'mTvDetailsModifyNumber'", PBTextView.class);
    tvDetailsModifyNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details_dress_makeup, "field 'mTvDetailsDressMakeup' and method 'onViewClicked'");
    target.mTvDetailsDressMakeup = Utils.castView(view, R.id.tv_details_dress_makeup, "field 'mTvDetailsDressMakeup'", PBTextView.class);
    tvDetailsDressMakeupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The album switch, its two radio buttons, its list and its container are bound as plain
    // fields; any toggling between them is left to the activity.
    target.mSwcDetailsAlbum = Utils.findRequiredViewAsType(source, R.id.swc_details_album, "field 'mSwcDetailsAlbum'", Switch.class);
    target.mRdoDetailsAlbum0 = Utils.findRequiredViewAsType(source, R.id.rdo_details_album_0, "field 'mRdoDetailsAlbum0'", RadioButton.class);
    target.mRdoDetailsAlbum1 = Utils.findRequiredViewAsType(source, R.id.rdo_details_album_1, "field 'mRdoDetailsAlbum1'", RadioButton.class);
    target.mRecyclerDetailsAlbum = Utils.findRequiredViewAsType(source, R.id.recycler_details_album, "field 'mRecyclerDetailsAlbum'", RecyclerView.class);
    target.mLayoutDetailsAlbum = Utils.findRequiredViewAsType(source, R.id.layout_details_album, "field 'mLayoutDetailsAlbum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_album_tips, "field 'mTvAlbumTips' and method 'onViewClicked'");
    // Album tips is cast to a plain TextView, unlike the PBTextView rows, so the activity field
    // must accept a TextView.
    target.mTvAlbumTips = Utils.castView(view, R.id.tv_album_tips, "field 'mTvAlbumTips'", TextView.class);
    tvAlbumTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details_description, "field 'mTvDetailsDescription' and method 'onViewClicked'");
    target.mTvDetailsDescription = Utils.castView(view, R.id.tv_details_description, "field 'mTvDetailsDescription'", PBTextView.class);
    tvDetailsDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_more_info, "field 'mTvOtherMoreInfo' and method 'onViewClicked'");
    target.mTvOtherMoreInfo = Utils.castView(view, R.id.tv_other_more_info, "field 'mTvOtherMoreInfo'", PBTextView.class);
    tvOtherMoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two visibility switches are bound without click wiring; their state changes are not
    // handled in this binding.
    target.mSwcOtherShowInHome = Utils.findRequiredViewAsType(source, R.id.swc_other_show_in_home, "field 'mSwcOtherShowInHome'", Switch.class);
    target.mSwcOtherShowInApp = Utils.findRequiredViewAsType(source, R.id.swc_other_show_in_app, "field 'mSwcOtherShowInApp'", Switch.class);
    // The three section containers are bound here so the activity can reach each group of rows as
    // a whole.
    target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'mLayoutPrice'", LinearLayout.class);
    target.mLayoutDetails = Utils.findRequiredViewAsType(source, R.id.layout_details, "field 'mLayoutDetails'", LinearLayout.class);
    target.mLayoutOther = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'mLayoutOther'", LinearLayout.class);
    // Commit goes to the same onViewClicked as every editable row, so the handler must separate
    // submit from the rows by id.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", PBTextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
    // The tappable price area is bound for clicks only, and its error text names just the method.
    view = Utils.findRequiredView(source, R.id.layout_price_click, "method 'onViewClicked'");
    layoutPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesEditorActivity target = this.target;
    // A repeat call fails loudly instead of doing nothing, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.mEdtName = null;
    target.mTvCategory = null;
    target.mRecyclerImage = null;
    target.mIndicatorSteps = null;
    target.mTvPriceDeposit = null;
    target.mTvPricePrice = null;
    target.mTvPricePolicy = null;
    target.mTvDetailsWorkTime = null;
    target.mTvDetailsPhotoNumber = null;
    target.mTvDetailsModifyNumber = null;
    target.mTvDetailsDressMakeup = null;
    target.mSwcDetailsAlbum = null;
    target.mRdoDetailsAlbum0 = null;
    target.mRdoDetailsAlbum1 = null;
    target.mRecyclerDetailsAlbum = null;
    target.mLayoutDetailsAlbum = null;
    target.mTvAlbumTips = null;
    target.mTvDetailsDescription = null;
    target.mTvOtherMoreInfo = null;
    target.mSwcOtherShowInHome = null;
    target.mSwcOtherShowInApp = null;
    target.mLayoutPrice = null;
    target.mLayoutDetails = null;
    target.mLayoutOther = null;
    target.mTvCommit = null;
    target.mScroll = null;

    // Listeners are removed as well, because each anonymous listener captures the activity, and
    // the views would otherwise keep it reachable.
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    tvPricePolicyView.setOnClickListener(null);
    tvPricePolicyView = null;
    tvDetailsWorkTimeView.setOnClickListener(null);
    tvDetailsWorkTimeView = null;
    tvDetailsPhotoNumberView.setOnClickListener(null);
    tvDetailsPhotoNumberView = null;
    tvDetailsModifyNumberView.setOnClickListener(null);
    tvDetailsModifyNumberView = null;
    tvDetailsDressMakeupView.setOnClickListener(null);
    tvDetailsDressMakeupView = null;
    tvAlbumTipsView.setOnClickListener(null);
    tvAlbumTipsView = null;
    tvDetailsDescriptionView.setOnClickListener(null);
    tvDetailsDescriptionView = null;
    tvOtherMoreInfoView.setOnClickListener(null);
    tvOtherMoreInfoView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    layoutPriceClickView.setOnClickListener(null);
    layoutPriceClickView = null;
  }
}
