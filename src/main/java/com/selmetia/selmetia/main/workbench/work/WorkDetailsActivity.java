/*
 * Shows one work as a vertical list built from the server's details record: a header, an optional
 * video, its photos, a like and statistics row, then hotspot photos and customer evaluations.
 * Loading runs as a chain: requestWorkData, then requestHotspotData, then requestEvaluation, then
 * the subclass hook onPreLoadComplete. Every step appends rows to the shared mAdapter, so rows
 * appear in the order of the calls. Scrolling blends the toolbar from a translucent gradient to
 * solid white and slides a footer bar in or out. The more icon opens a share dialog whose actions
 * edit, delete, pin, export long images, copy the link or share, and mMine and mWorkDetails decide
 * which rows and actions appear.
 */
package com.selmetia.selmetia.main.workbench.work;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Evaluation;
import com.selmetia.selmetia.api.Selmetia;
import com.selmetia.selmetia.api.Plaza;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.api.Work;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.constant.Config;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.OnItemClickListener;
import com.selmetia.selmetia.main.dialog.NormalDialog;
import com.selmetia.selmetia.main.guide.HotPhotoGuideFragment;
import com.selmetia.selmetia.main.my.home.HomeActivity;
import com.selmetia.selmetia.ui.activity.ModifyWorkActivity;
import com.selmetia.selmetia.app.common.ui.activity.StaticsWebViewActivity;
import com.selmetia.selmetia.ui.activity.creatework.CreateWorkActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.CircleTransform;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.util.image.QRCodeUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.GuidePreferences;
import com.selmetia.selmetia.utils.Storages;
import com.selmetia.selmetia.utils.SystemUtils;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.dialog.PopListDialog;
import com.selmetia.selmetia.utils.dialog.ProgressDialog;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.selmetia.selmetia.utils.dialog.TipsDialog;
import com.selmetia.selmetia.utils.glide.GlideRoundTransform;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.image.ImageUtils;
import com.selmetia.selmetia.utils.image.QiNiuImage;
import com.selmetia.selmetia.utils.recycler.BaseHolder;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.SquareImageHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.view.AvatarImageView;
import com.selmetia.selmetia.view.VideoPlayer;
import com.selmetia.selmetia.wxapi.WXOauth2;
import com.selmetia.selmetia.wxapi.WXShare;
import com.shizhefei.guide.GuideHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

@Layout(R.layout.work_details_activity)
abstract public class WorkDetailsActivity extends PBRecyclerActivity {

    /**
     * Intent extra keys; start() writes both and handlerIntent reads them back, falling back to -1
     * when an extra is absent.
     */
    public static final String ARG_USER_ID = "USER_ID";
    public static final String ARG_WORK_ID = "WORK_ID";

    /**
     * Compares the signed-in user's id from PBApplication with the given author id: equal ids open
     * WorkDetailsMineActivity, any other id opens WorkDetailsFindActivity. Both ids travel as int
     * extras, which the new screen reads in handlerIntent before it makes any request.
     */
    public static void start(Context context, int userId, int workId) {
        Intent intent;
        if (PBApplication.user().id == userId) {
            intent = new Intent(context, WorkDetailsMineActivity.class);
        } else {
            intent = new Intent(context, WorkDetailsFindActivity.class);
        }
        intent.putExtra(ARG_USER_ID, userId);
        intent.putExtra(ARG_WORK_ID, workId);
        context.startActivity(intent);
    }

    @Override
    public String obtainTitle() {
        return "";
    }

    @Override
    public boolean obtainSettingForFullscreen() {
        return true;
    }

    /**
     * Author id from the intent, or -1; it decides mMine and is sent with the evaluation request.
     */
    protected int mUserId;

    /**
     * Work id from the intent, or -1; the requests for details, hotspots, evaluations, pinning,
     * deleting and favouring all use it.
     */
    protected int mWorkId;

    /**
     * True when the intent's user id equals the signed-in user's id. It chooses the author-only
     * rows (empty hotspot hint, more tile, hidden-evaluation count), the share dialog layout, the
     * first-use guide and whether evaluation rows open WorkEvaluationActivity.
     */
    protected boolean mMine;
    /**
     * Null until the first successful details response; onResume and onCreateOptionsMenu test it
     * to tell a first load from a later one, and most click handlers read it.
     */
    protected Work.Details mWorkDetails;

    /**
     * Stub for the footer bar; initFloatActionView gives it the subclass layout and inflates it
     * once.
     */
    @BindView(R.id.vs_float) ViewStub mFloatAction;
    @BindView(R.id.group_user_float) FrameLayout mGroupUserFooter;
    @BindView(R.id.layout_preview) FrameLayout mLayoutPreview;
    @BindView(R.id.preview_close) View mPreviewClose;
    @BindView(R.id.preview_web) WebView mPreviewWeb;
    /**
     * Set as the toolbar background in initUpdateToolbar; updateToolbarStyle replaces its two
     * gradient colours rather than creating a new drawable.
     */
    private GradientDrawable mToolbarBackground = new GradientDrawable();
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    /**
     * Start colours at fraction 0: translucent black at the top fading to fully transparent at the
     * bottom. mToolbarEndColor, used at fraction 1, is opaque white for both stops.
     */
    private int mToolbarStartTopColor = Color.parseColor("#A0000000");
    private int mToolbarStartBottomColor = Color.parseColor("#00FFFFFF");
    private int mToolbarEndColor = Color.parseColor("#FFFFFFFF");
    /**
     * Icon text colour runs from white at fraction 0 to grey at fraction 1.
     */
    private int mIconStartColor = Color.parseColor("#FFFFFFFF");
    private int mIconEndColor = Color.parseColor("#FF848484");
    private TextView mToolbarBack;
    /**
     * Stays null until details are loaded, because onCreateOptionsMenu adds the more icon only
     * then; updateToolbarStyle checks it and the guide anchors to it.
     */
    @Nullable private TextView mToolbarMore;
    private View mDivider;
    /**
     * Starts at -1, a value the scroll listener never produces, so the first updateToolbarStyle(0)
     * call is not skipped as unchanged.
     */
    protected float mLastFraction = -1;
    /**
     * While true, showFloatAction ignores requests, so a scroll in the other direction cannot
     * start a second animation on top of a running one; the animators' end listeners clear it.
     */
    private boolean isAnimating = false;
    /**
     * The footer starts shown; the end listeners keep this flag in step with the last finished
     * animation.
     */
    private boolean isFloatShown = true;
    /**
     * Built lazily by initFloatActionAnimator once the footer has a measured height; both stay
     * null until then.
     */
    private ValueAnimator showGroupFloatAnim;
    private ValueAnimator hideGroupFloatAnim;

    /**
     * handlerIntent must run first because requestWorkData reads mWorkId and the loaded rows
     * depend on mMine. The scroll listener and the toolbar background are set up before the first
     * request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handlerIntent(getIntent());
        initSettingForRecycler();
        initUpdateToolbar();
        requestWorkData();
    }

    /**
     * The preview web view consumes every touch, because the listener returns true, and on
     * finger-up opens PlayWorkActivity with the details serialised to JSON by Gson. JavaScript is
     * enabled so the loaded page can run, and PreviewWebInterface is exposed to it under the name
     * playControl so the page can reveal the preview layer.
     */
    @Override
    protected void initView() {
        super.initView();

        mPreviewClose.setOnClickListener(this);
        mPreviewWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP opens the player, so one tap launches it once rather than on
                // every move event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    statistics().click("播放预览");
                    PlayWorkActivity.start(WorkDetailsActivity.this, new Gson().toJson(mWorkDetails));
                }
                return true;
            }
        });
        mPreviewWeb.getSettings().setJavaScriptEnabled(true);
        mPreviewWeb.addJavascriptInterface(new PreviewWebInterface(), "playControl");
    }

    /**
     * The first load comes from onCreate; on later resumes, once details exist, they are requested
     * again. The item animator is removed first so rebuilt rows replace the old ones without
     * change animations. A reload rebuilds rows only when the response reports modify.
     */
    @Override protected void onResume() {
        super.onResume();
        if (mWorkDetails != null) {
            mRecycler.setItemAnimator(null);
            requestWorkData();
        }
    }

    /**
     * The video row's itemView, stored by VideoHolder.bindData; it stays null when the work has no
     * video, and then onPause does nothing.
     */
    private View mItemView;

    @Override protected void onPause() {
        super.onPause();
        if (mItemView != null) {
            ((VideoPlayer) mItemView).pause();
        }
    }

    /**
     * The back icon is added every time; the more icon, with id 0, is added only once details
     * exist, which is why requestWorkData calls invalidateOptionsMenu after loading. The last call
     * repaints the icons: at the initial fraction 0, 0 + Float.MIN_VALUE is nonzero, so
     * updateToolbarStyle does not return early and the new icons get the current colours.
     */
    @CallSuper @Override
    public void onCreateOptionsMenu(Menu menu) {
        mToolbarBack = menu.addIcon(android.R.id.home, R.string.icon_back, 1);
        if (mWorkDetails != null) {
            mToolbarMore = menu.addIcon(0, R.string.icon_more);
            if (mMine) {
                showGuideIfNeed();
            }
        }
        updateToolbarStyle(mLastFraction + Float.MIN_VALUE);
    }

    /**
     * Shows a one-page guide anchored to the more icon, at its bottom-start corner shifted by
     * 18dp, only when GuidePreferences.flash returns false. The key is the runtime class name, so
     * each subclass keeps its own flag. It is called only for the author and only after
     * mToolbarMore has been added.
     */
    private void showGuideIfNeed() {
        if (!GuidePreferences.flash(WorkDetailsActivity.this, WorkDetailsActivity.this.getClass().getName(), true)) {
            GuideHelper guide = new GuideHelper(this);
            GuideHelper.TipData tipData1 = new GuideHelper.TipData(getLayoutInflater().inflate(R.layout.guide_work_details, null), Gravity.BOTTOM|Gravity.START, mToolbarMore);
            tipData1.setLocation(DisplayUtils.dp2px(18), 0);
            guide.addPage(tipData1);
            guide.show(false);
        }
    }

    /**
     * Id 0 is the more icon added in onCreateOptionsMenu; it opens the share dialog and records
     * the click. Every other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(int id) {
        boolean result;
        switch (id) {
            case 0:
                showMoreDialog();
                statistics().click("更多");
                UserAction.add("【作品详情】点击右上角更多按钮", "work_id", mWorkId);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(id);
        }
        return result;
    }

    /**
     * Missing extras leave both ids at -1. mMine compares against MyApplication's user details,
     * not the PBApplication user that start() compared.
     */
    private void handlerIntent(Intent intent) {
        mUserId = intent.getIntExtra(ARG_USER_ID, -1);
        mWorkId = intent.getIntExtra(ARG_WORK_ID, -1);

        mMine = mUserId == MyApplication.getUserDetails().getId();
    }

    /**
     * Runs after every successful rebuild, but the visibility test lets only the first call act,
     * since the stub is consumed by its first inflate. The layout resource must be set before
     * inflate(), and onFloatActionCreated runs after it so the subclass can reach the inflated
     * views. The footer itself is the click target that opens the author's home page.
     */
    private void initFloatActionView() {
        if (mGroupUserFooter.getVisibility()!=View.VISIBLE) {
            mFloatAction.setLayoutResource(obtainLayoutForFloatAction());
            mGroupUserFooter.setVisibility(View.VISIBLE);
            mGroupUserFooter.setOnClickListener(this);
            mFloatAction.inflate();
            onFloatActionCreated();
        }
    }

    /**
     * Subclasses extend this and must call super so the footer and preview-close clicks keep
     * working. The footer click is ignored until details have loaded.
     */
    @CallSuper @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_user_float:
                if (mWorkDetails != null) {
                    statistics().click("浮动栏头像");
                    HomeActivity.start(WorkDetailsActivity.this, mWorkDetails.author.id);
                }
                break;
            case R.id.preview_close:
                statistics().click("播放预览关闭");
                mPreviewClose.setVisibility(View.GONE);
                mPreviewWeb.setVisibility(View.GONE);
                mPreviewWeb.destroy();
                break;
        }
    }

    /**
     * While the header row at position 0 is the first visible item, the fraction is how much of it
     * has scrolled off: a 600px header at y = -150 gives 0.25. Once the header is gone the
     * fraction is 1. Any downward scroll (dy > 0) hides the footer, and an upward or zero scroll
     * shows it.
     */
    private void initSettingForRecycler() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition() == 0) {
                    View first = mLayoutManager.getChildAt(0);
                    updateToolbarStyle(-first.getY() / first.getHeight());
                } else {
                    updateToolbarStyle(1f);
                }
                if (dy > 0) {
                    showFloatAction(false);
                } else {
                    showFloatAction(true);
                }
            }
        });
    }

    /**
     * base_divider is looked up here because updateToolbarStyle sets its alpha; the initial call
     * paints the fraction-0 colours.
     */
    private void initUpdateToolbar() {
        getToolbar().setBackground(mToolbarBackground);
        mDivider = findViewById(R.id.base_divider);
        updateToolbarStyle(0);
    }

    /**
     * Repaints only when the fraction changed and returns whether it did, so an overriding
     * subclass can skip its own work on false. Each colour is a linear ARGB blend: at 0 the start
     * colours, at 1 the end colours, at 0.5 a halfway mix. The divider's alpha equals the
     * fraction, so it is invisible over the header and fully drawn once the header has scrolled
     * away.
     */
    @CallSuper protected boolean updateToolbarStyle(float fraction) {
        if (fraction != mLastFraction) {
            mLastFraction = fraction;
            // 背景色
            int topColor = (int) mArgbEvaluator.evaluate(fraction, mToolbarStartTopColor, mToolbarEndColor);
            int bottomColor = (int) mArgbEvaluator.evaluate(fraction, mToolbarStartBottomColor, mToolbarEndColor);
            mToolbarBackground.setColors(new int[]{topColor, bottomColor});
            // 返回键 & 更多键
            int iconColor = (int) mArgbEvaluator.evaluate(fraction, mIconStartColor, mIconEndColor);
            mToolbarBack.setTextColor(iconColor);
            if (mToolbarMore != null) {
                mToolbarMore.setTextColor(iconColor);
            }
            // 分隔线
            mDivider.setAlpha(fraction);
            return true;
        }
        return false;
    }

    /**
     * Layout resource that the footer stub inflates.
     */
    abstract public @LayoutRes int obtainLayoutForFloatAction();

    /**
     * Called once, right after the footer layout is inflated.
     */
    public abstract void onFloatActionCreated();

    /**
     * Only a change of state starts an animation: hiding an already hidden footer or showing a
     * shown one does nothing. If the footer has no height yet, the animators stay null and the
     * request is dropped; the next scroll tries again.
     */
    private void showFloatAction(boolean visible) {
        if (isAnimating) return;
        if ((showGroupFloatAnim == null) || (hideGroupFloatAnim == null)) {
            initFloatActionAnimator();
        }
        if (visible && !isFloatShown) {
            if (showGroupFloatAnim != null) {
                isAnimating = true;
                showGroupFloatAnim.start();
            }
        } else if (!visible && isFloatShown) {
            if (hideGroupFloatAnim != null) {
                isAnimating = true;
                hideGroupFloatAnim.start();
            }
        }
    }

    /**
     * The footer height is read once; 0 means it has not been laid out, so nothing is built and
     * showFloatAction will call again. Showing animates the layout height from 0 to that height
     * and hiding from it back to 0, each frame writing the height and requesting layout. The end
     * listeners release isAnimating and record the new state.
     */
    private void initFloatActionAnimator() {
        int floatActionHeight = mGroupUserFooter.getHeight();
        if (floatActionHeight == 0) {
            return;
        }
        showGroupFloatAnim = ValueAnimator.ofInt(0, floatActionHeight);
        showGroupFloatAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mGroupUserFooter.getLayoutParams().height = (int) animation.getAnimatedValue();
                mGroupUserFooter.requestLayout();
            }
        });
        showGroupFloatAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                isFloatShown = true;
            }
        });
        hideGroupFloatAnim = ValueAnimator.ofInt(mGroupUserFooter.getHeight(), 0);
        hideGroupFloatAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mGroupUserFooter.getLayoutParams().height = (int) animation.getAnimatedValue();
                mGroupUserFooter.requestLayout();
            }
        });
        hideGroupFloatAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                isFloatShown = false;
            }
        });
    }

    /**
     * Asks for confirmation, then for both storage permissions, and only when they are granted
     * runs exportLongPhotosEnsure; a refusal shows a message instead.
     */
    public void exportLongPhotos() {
        NormalDialog.show(getSupportFragmentManager(),
                new NormalDialog.Parcel("确定导出长图吗？") {
                    @Override public boolean onPositive() {
                        requestPermissions(new RequestPermissionsListener() {
                            @Override
                            public void onPermissionsGranted() {
                                exportLongPhotosEnsure();
                            }

                            @Override
                            public void onPermissionsRefused() {
                                AlertUtil.negative(WorkDetailsActivity.this, "操作需要保存图片\n请授予拾光盒子存储权限");
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        return true;
                    }
                });
    }

    /**
     * Uses the app's external files directory when external storage is mounted and that directory
     * is available, and the internal files directory otherwise, so a path is returned in every
     * case.
     */
    private String getFileRoot(Context context){
        String root;
        //首先判断有没有sd卡
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                root = dir.getAbsolutePath();
            } else {
                root = context.getFilesDir().getAbsolutePath();
            }
        } else {//没有sd卡时使用内存目录
            root = context.getFilesDir().getAbsolutePath();
        }
        return root;
    }

    /**
     * Downloads the avatar, a QR code and every image on the io scheduler, then composes and saves
     * long images in an AsyncTask. Observable.concat subscribes to the three sources one after
     * another, so the observer receives the avatar first, the QR code second and the images in
     * content order; onNext relies on that order to tell them apart.
     */
    private void exportLongPhotosEnsure() {
        final ProgressDialog progress = ProgressDialog.show(this);
        progress.spin();

        // RxJava 2 does not allow null items, so an author without an avatar emits this 1x1 bitmap
        // instead; the export compares against it by identity and passes null to the composer.
        final Bitmap nullBitmap = Bitmap.createBitmap(1,1, Bitmap.Config.ALPHA_8);
        // Glide's get() blocks, which the chain allows because it runs on Schedulers.io(). The
        // avatar is requested at 53x53 and cropped to a circle.
        Observable<Bitmap> downloadAvatar = Observable.just(mWorkDetails.author.avatar_url).map(new Function<String, Bitmap>() {
            @Override public Bitmap apply(@NonNull String s) throws Exception {
                if (TextUtils.isEmpty(s)) {
                    return nullBitmap;
                }
                return Glide.with(WorkDetailsActivity.this)
                        .asBitmap()
                        .load(QiNiuImage.parse(s, 1, 53,53))
                        .transform(new CircleTransform(WorkDetailsActivity.this))
                        .into(53, 53)
                        .get();
            }
        });
        // A null QR URL becomes "" because Observable.just rejects null. With no stored QR image,
        // one is generated from the author's page address: the shortener is called synchronously
        // with execute(), already on a background thread, and the short URL is used when present.
        // The 240x240 code is written to a timestamped file under getFileRoot, decoded and then
        // deleted.
        Observable<Bitmap> downloadQRCode = Observable.just(mWorkDetails.author.wx_qrcode_url == null ? "" : mWorkDetails.author.wx_qrcode_url).map(new Function<String, Bitmap>() {
            @Override public Bitmap apply(@NonNull String url) throws Exception {
                if (TextUtils.isEmpty(url)) {
                    // 生成二维码
                    String root_url = "http://customer.photoapp.example/plaza/photographer/" + mWorkDetails.author.id;
                    Response<API.Response<Selmetia.ShortURL>> qrc = API.ask(Selmetia.class).shortURL(root_url).execute();
                    API.Response<Selmetia.ShortURL> qrBody = qrc.body();
                    // A null body or an empty short URL keeps the long address in the QR code.
                    if (qrBody!=null && !TextUtils.isEmpty(qrBody.datas.short_url)) {
                        root_url = qrBody.datas.short_url;
                    }
                    String dir = getFileRoot(WorkDetailsActivity.this);
                    String filePath = dir + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
                    QRCodeUtil.createQRImage(root_url, 240, 240, null, filePath, ErrorCorrectionLevel.L);
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
                    // The file is removed as soon as it has been decoded.
                    new File(filePath).delete();
                    return bitmap;
                }
                return Glide.with(WorkDetailsActivity.this)
                        .asBitmap()
                        .load(QiNiuImage.parse(url, 1, 240, 240))
                        .into(240, 240)
                        .get();
            }
        });
        // Only entries of type img become items, each loaded at width 900.
        Observable<Bitmap> downloadImages = Observable
                .fromIterable(mWorkDetails.content)
                .filter(new Predicate<Work.Details.Photo>() {
                    @Override public boolean test(@NonNull Work.Details.Photo photo) throws Exception {
                        return "img".equals(photo.type);
                    }
                })
                .map(new Function<Work.Details.Photo, Bitmap>() {
                    @Override public Bitmap apply(@NonNull Work.Details.Photo photo) throws Exception {
                        // Only the width is fixed at 900 and the height follows the image.
                        return Glide.with(WorkDetailsActivity.this)
                                .asBitmap()
                                .load(QiNiuImage.parse(photo.url, 2, 900, 0))
                                .into(900, Target.SIZE_ORIGINAL)
                                .get();
                    }
                });

        // Results are delivered on the main thread so the observer can update the progress dialog.
        Observable.concat(downloadAvatar, downloadQRCode, downloadImages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    // imageNum counts the img entries for the progress text and the number of
                    // output images; msg names the step now in progress, so onError can report
                    // which one failed.
                    int imageNum;
                    Bitmap avatar, qrcode;
                    ArrayList<Bitmap> images = new ArrayList<>();
                    String msg;

                    @Override
                    public void onSubscribe(@NonNull final Disposable d) {
                        progress.setOnCancelListener(new ProgressDialog.OnCancelListener() {
                            @Override public void onCancel() {
                                d.dispose();
                            }
                        });
                        for (Work.Details.Photo content : mWorkDetails.content) {
                            if ("img".equals(content.type)) {
                                imageNum++;
                            }
                        }
                        progress.content("正在" + (msg = "保存头像"));
                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        if (avatar == null) {
                            avatar = bitmap;
                            msg = "保存二维码";
                        } else if (qrcode == null) {
                            qrcode = bitmap;
                            msg = "保存图片(" + images.size() + "/" + imageNum + ")";
                        } else {
                            images.add(bitmap);
                            msg = "保存图片(" + images.size() + "/" + imageNum + ")";
                        }
                        progress.content("正在" + msg);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        progress.dismiss();
                        DebugUtil.log(e, true);
                        negative(msg + "失败");
                    }

                    // Images are written ten per long image. mOutNum = ceil(imageNum / 10): 23
                    // images give 3 outputs of 10, 10 and 3 images, taken with subList(i*10,
                    // min(i*10+10, size)). Each output carries the avatar (null for the
                    // placeholder), the author name and the QR code, and is saved into the album
                    // created by Storages.createImage.
                    @Override public void onComplete() {
                        new AsyncTask<Object, Integer, String>() {
                            private int mOutNum;

                            @Override
                            protected void onPreExecute() {
                                mOutNum = (int) Math.ceil(imageNum / 10f);
                            }

                            @Override
                            protected String doInBackground(Object[] params) {
                                String errorMsg = null;
                                for (int i = 0; i < mOutNum; i++) {
                                    publishProgress(i);
                                    Bitmap bitmap = ImageUtils.syntheticLongImage(
                                            images.subList(i * 10, Math.min(i * 10 + 10, images.size())),
                                            avatar == nullBitmap ? null : avatar,
                                            mWorkDetails.author.user_name,
                                            qrcode);
                                    // The first IOException stops the loop and its message is
                                    // returned; long images saved before it stay saved. A null
                                    // result means every output was saved.
                                    try {
                                        Storages.saveBitmap(bitmap, Storages.createImage("我的长图"));
                                    } catch (IOException e) {
                                        DebugUtil.log(e, true);
                                        errorMsg = e.getMessage();
                                        break;
                                    }
                                }
                                return errorMsg;
                            }

                            @Override
                            protected void onProgressUpdate(Integer... values) {
                                // Shows the zero-based index of the group being composed, so the
                                // first of three reads 0/3.
                                progress.content("正在导出长图(" + values[0] + "/" + mOutNum + ")");
                            }

                            @Override protected void onPostExecute(String errorMsg) {
                                if (errorMsg==null) {
                                    AlertUtil.positive(WorkDetailsActivity.this, "导出成功！在名为'我的长图'的相册中查看");
                                } else {
                                    AlertUtil.positive(WorkDetailsActivity.this, "导出失败！" + errorMsg);
                                }
                                progress.dismiss();
                            }
                        }.execute();
                    }
                });
    }

    /**
     * Opens the share dialog with a bean that reads the loaded details; the more icon that opens
     * it is added only after loading. The author gets dialog_share_work_detail_more as the content
     * view, and other viewers get dialog_share_copyurl.
     */
    protected void showMoreDialog() {
        ShareDialog.show(this, new ShareDialog.ShareBean() {
            // Captures the bean itself, because inside the list-dialog listener below, this would
            // refer to that listener.
            private ShareDialog.ShareBean mShareBean = this;

            @Override
            public String getTitle(SHARE_MEDIA type) {
                return mWorkDetails.title;
            }

            // Uses the first text entry with non-empty content, falling back to the work
            // description.
            @Override
            public String getText(SHARE_MEDIA type) {
                for (Work.Details.Photo photo : mWorkDetails.content) {
                    if (photo.type.equals("text") && !TextUtils.isEmpty(photo.content)) {
                        return photo.content;
                    }
                }
                return mWorkDetails.description;
            }

            @Override
            public UMImage getMedia(SHARE_MEDIA type) {
                return new UMImage(WorkDetailsActivity.this, mWorkDetails.cover_url);
            }

            @Override
            public String getUrl(SHARE_MEDIA type) {
                return "https://customer.photoapp.example/plaza/work/" + mWorkId;
            }

            @Override
            public int getContentView() {
                return mMine ? R.layout.dialog_share_work_detail_more : R.layout.dialog_share_copyurl;
            }

            // tv_get_top is looked up with a null check because not every content layout has it.
            // It is hidden when user_set_category is 0, otherwise labelled pin or unpin according
            // to is_top.
            @Override
            public void onContentViewCreated(View contentView) {
                TextView tvtop = (TextView) contentView.findViewById(R.id.tv_get_top);
                if (tvtop != null) {
                    if (mWorkDetails.user_set_category == 0) {
                        tvtop.setVisibility(View.GONE);
                    } else {
                        tvtop.setText(mWorkDetails.is_top == 0 ? "置顶" : "取消置顶");
                    }

                }
            }

            // Returns true for actions handled here. For the WeChat friend, QQ, Qzone and Weibo
            // buttons it only records statistics and returns false, as it does for unknown ids;
            // the Moments button returns true after opening its own chooser.
            @Override
            public boolean onClick(DialogPlus dialog, View view) {
                int id = view.getId();
                switch (id) {
                    case R.id.tv_modify:
                        ModifyWorkActivity.start(WorkDetailsActivity.this, new Gson().toJson(mWorkDetails));
                        UserAction.add("【作品详情】点击修改属性", "work_id", mWorkId);
                        statistics().click("修改属性");
                        return true;
                    // 编辑作品
                    case R.id.tv_edit:
                        editWork();
                        UserAction.add("【作品详情】点击编辑作品", "work_id", mWorkId);
                        statistics().click("编辑作品");
                        return true;
                    // 删除作品
                    case R.id.tv_delete:
                        UserAction.add("【作品详情】点击删除作品", "work_id", mWorkId);
                        deleteWork();
                        statistics().click("删除作品");
                        return true;
                    // 导出长图
                    case R.id.tv_export_photos:
                        statistics().click("导出长图");
                        UserAction.add("点击了导出长图", "work_id", mWorkId);
                        exportLongPhotos();
                        return true;
                    // 数据统计
                    case R.id.tv_statistics:
                        StringBuilder builder = new StringBuilder();
                        builder.append("https://inner.photoapp.example").append("/statistics/work/").append(mWorkDetails.id).append("?").append(MyApplication.getWebUrlEnd());
                        StaticsWebViewActivity.show(WorkDetailsActivity.this, mWorkDetails.title, builder.toString());
                        UserAction.add("客片详情页点击右上角按钮弹窗中的统计", "work_id", mWorkDetails.id);
                        statistics().click("统计");
                        return true;
                    // 置顶
                    case R.id.tv_get_top:
                        // The new value is the opposite of is_top. The local flag changes only
                        // when the server reports success, so the next dialog label follows the
                        // server state.
                        dialog.dismiss();

                        final int set = mWorkDetails.is_top == 0 ?  1 : 0;
                        Map<String, String> args = new HashMap<>();
                        args.put("id", String.valueOf(mWorkId));
                        args.put("is_top",String.valueOf(set));
                        NetworkUtil.post("https://api.photoapp.example/api/p/work/p/modify/top", args, new NetworkCallBack<Result<Object>>() {
                            @Override public void onSuccess(Result<Object> result) {
                                if (result.isSuccess()) {
                                    mWorkDetails.is_top = set;
                                    ToastUtil.show(set==1 ? "置顶成功" : "取消置顶成功");
                                }
                            }
                        });
                        statistics().click("置顶");
                        return true;
                    // 拷贝链接
                    case R.id.share_copyurl:
                    // Both ids share this branch. The long address is shortened first; if
                    // shortening fails the long address is copied instead, and the same
                    // confirmation is shown either way. isOverdue reports whether the activity is
                    // destroyed.
                    case R.id.tv_copy_url: {
                        statistics().click("复制链接");
                        final String url = "https://customer.photoapp.example/plaza/work/" + mWorkId;
                        API.ask(Selmetia.class).shortURL(url).enqueue(new API.CallBack<Selmetia.ShortURL>() {
                            @Override public boolean isOverdue() {
                                return isDestroyed();
                            }

                            @Override public void onSuccess(boolean modify, Selmetia.ShortURL sURL) throws Exception {
                                SystemUtils.copyToBoard(WorkDetailsActivity.this, String.format("分享客片 %s（@拾光盒子）", sURL.short_url));
                                AlertUtil.positive(WorkDetailsActivity.this, "链接已复制到剪贴板");
                            }

                            @Override public void onFailure(String errorMsg) {
                                SystemUtils.copyToBoard(WorkDetailsActivity.this, String.format("分享客片 %s（@拾光盒子）", url));
                                AlertUtil.positive(WorkDetailsActivity.this, "链接已复制到剪贴板");
                            }
                        });
                        UserAction.add("客片详情页点击右上角按钮弹窗中的复制链接", "work_id", mWorkId);
                        return true;
                    }
                    default:
                        break;
                }
                // Reached through the default case for ids the switch does not handle.
                if (id == R.id.share_wx) {
                    statistics().click("分享到微信好友");
                } else if (id == R.id.share_pyq) {
                    chooseWeiXinCycleShareType();
                    return true;
                } else if (id == R.id.share_qq) {
                    statistics().click("分享到QQ好友");
                } else if (id == R.id.share_kj) {
                    statistics().click("分享到QQ空间");
                } else if (id == R.id.share_wb) {
                    statistics().click("分享到新浪微博");
                } else {
                    return false;
                }
                return false;
            }

            // Position 0 shares the link through ShareDialog with the captured bean, position 1
            // shares images plus the link through shareToWeixinCycle, and any other position,
            // including the cancel item, only records the cancel click.
            private void chooseWeiXinCycleShareType() {
                PopListDialog.Builder(WorkDetailsActivity.this)
                        .items("分享链接", "分享图片 + 链接", "取消")
                        .setOnCancelListener(null)
                        .show(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                switch (position) {
                                    case 0:
                                        statistics().share("微信链接分享");
                                        statistics().click("微信链接分享");
                                        ShareDialog.share(WorkDetailsActivity.this, mShareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case 1:
                                        statistics().share("微信图文分享");
                                        statistics().click("微信图文分享");
                                        shareToWeixinCycle();
                                        break;
                                    default:
                                        statistics().click("取消微信分享");
                                        break;
                                }
                            }
                        });
            }
        });
    }

    /**
     * After confirmation the work is removed on the server; on success the screen finishes and
     * event 160 is posted with no payload, and on failure an alert is shown.
     */
    private void deleteWork() {
        ChooseDialog.Builder(this)
                .setTitle("提醒")
                .setContent("删除后所有数据将无法恢复，请慎重操作，确定删除该作品吗？")
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        API.ask(Work.class).remove(mWorkId).enqueue(new ActivityCallBack<Object>() {
                            @Override
                            public void onSuccess(boolean modify, Object o) throws Exception {
                                finish();
                                EventManager.getInstance().post(160, null);
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                AlertUtil.negative(WorkDetailsActivity.this, "删除失败");
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * With write permission granted, shows a non-cancellable progress dialog and loads the cover
     * in the background at 1400x1400, with -iosWorkDetailBody appended to its URL. The substring
     * starts at the last slash, so a cover ending in /abc is saved as TEMP_PATH + "/abc.jpeg". The
     * editor opens with the details JSON and that path; any exception yields null and an alert
     * instead.
     */
    private void editWork() {
        requestPermissions(new RequestPermissionsListener() {
            @Override
            public void onPermissionsGranted() {
                mProgressDialog = new android.app.ProgressDialog(WorkDetailsActivity.this);
                mProgressDialog.setMessage("加载中……");
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                new AsyncTask<Object, Object, String>() {
                    @Override protected String doInBackground(Object... objects) {
                        String cover_url;
                        try {
                            Bitmap bitmap = Glide.with(WorkDetailsActivity.this)
                                    .asBitmap()
                                    .load(mWorkDetails.cover_url + "-iosWorkDetailBody")
                                    .into(1400, 1400)
                                    .get();
                            cover_url = Config.File.TEMP_PATH + mWorkDetails.cover_url.substring(mWorkDetails.cover_url.lastIndexOf("/")) + ".jpeg";
                            ImageUtil.saveBitmapToFile(bitmap, cover_url);
                        } catch (Exception e) {
                            // Any failure, including the download, yields null. The editor is then
                            // not opened and a failure notice is shown.
                            cover_url = null;
                        }
                        return cover_url;
                    }

                    @Override protected void onPostExecute(String cover_url) {
                        mProgressDialog.dismiss();
                        if (cover_url != null) {
                            CreateWorkActivity.startForEditWork(WorkDetailsActivity.this, new Gson().toJson(mWorkDetails), cover_url);
                        } else {
                            AlertUtil.negative(WorkDetailsActivity.this, "载入作品封面失败");
                        }
                    }
                }.execute();
            }

            @Override
            public void onPermissionsRefused() {
                AlertUtil.negative(WorkDetailsActivity.this, "请授予拾光盒子存储权限用于保存作品图片以编辑");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXShare.cancel();
    }

    /**
     * After write permission is granted, sends a share log record with a random UUID through a
     * callback that ignores the result, then hands WXShare a bean that reads title, author, cover
     * and image URLs from the loaded details. getPics keeps only img entries, in content order,
     * and the QR code URL comes from WXOauth2.wrapper for this work id.
     */
    private void shareToWeixinCycle() {
        requestPermissions(new RequestPermissionsListener() {
            @Override
            public void onPermissionsGranted() {
                // 记录用户行为
                API.ask(com.selmetia.selmetia.api.Log.class).share(
                        mWorkDetails.id,
                        mWorkDetails.user_id,
                        PBApplication.user().id,
                        UUID.randomUUID().toString(),
                        1,
                        2,
                        1
                ).enqueue(new API.EmptyCallBack());

                WXShare.share(WorkDetailsActivity.this, new WXShare.WXShareBean() {
                    @Override
                    public String getTitle() {
                        return mWorkDetails.title;
                    }

                    @Override
                    public String getAvatar() {
                        return mWorkDetails.author.avatar_url;
                    }

                    @Override
                    public String getCover() {
                        return mWorkDetails.cover_url;
                    }

                    @Override
                    public String getAuthor() {
                        return mWorkDetails.author.user_name;
                    }

                    @Override
                    public String getQRCodeUrl() {
                        return WXOauth2.wrapper(mWorkId);
                    }

                    @Override
                    public ArrayList<String> getPics() {
                        ArrayList<String> urls = new ArrayList<>(mWorkDetails.content.size());
                        for (Work.Details.Photo content : mWorkDetails.content) {
                            if ("img".equals(content.type)) {
                                urls.add(content.url);
                            }
                        }
                        return urls;
                    }
                });
            }

            @Override
            public void onPermissionsRefused() {
                AlertUtil.negative(WorkDetailsActivity.this, "操作需要保存图片\n请授予拾光盒子存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Fetches the details list; its first element is the work. The first response always builds
     * the rows, while later ones, sent from onResume, rebuild only when modify is true. An empty
     * list is treated as a failure. Rows are rebuilt from scratch: header, optional video, photos,
     * then the visitor row, after which requestHotspotData appends more.
     */
    private void requestWorkData() {
        API.ask(Work.class).details(mWorkId).enqueue(new ActivityCallBack<List<Work.Details>>() {
            @Override
            public void onSuccess(boolean modify, List<Work.Details> details) {
                if (modify || mWorkDetails == null) {
                    if (details.isEmpty()) {
                        onFailure("");
                    } else {
                        mWorkDetails = details.get(0);
                        // Loads the web preview; its page can call playControl.workPreviewPlay to
                        // fade the preview layer in.
                        mPreviewWeb.loadUrl("https://inner.photoapp.example/plaza/work/" + mWorkDetails.id);

                        // Rebuilds the toolbar so the more icon, which needs mWorkDetails,
                        // appears.
                        invalidateOptionsMenu();
                        initFloatActionView();

                        // Clearing first makes a reload replace the rows instead of appending a
                        // second copy.
                        mAdapter.clear();
                        int position = 0;
                        mAdapter.addItem(position++, HeaderHolder.class, mWorkDetails);

                        if (!TextUtils.isEmpty(mWorkDetails.video_url)) {
                            mAdapter.addItem(position++, VideoHolder.class, mWorkDetails.video_url);
                        }

                        if (mWorkDetails != null && mWorkDetails.content != null) {
                            ArrayList<Work.Details.Photo> photos = new ArrayList<>();
                            for (Work.Details.Photo photo : mWorkDetails.content) {
                                if ("img".equals(photo.type)) {
                                    photos.add(photo);
                                }
                            }

                            // Pairs portrait photos when show_waterfall_flow is 1: a portrait
                            // waits in lastSVPhoto, another portrait joins it in a PhotoX2Holder
                            // row, and a landscape first flushes it as a single row. Example: P1
                            // L1 P2 P3 P4 gives P1, L1, [P2 P3], then P4 alone from the flush
                            // after the loop. With the flag off every photo gets its own row.
                            Work.Details.Photo lastSVPhoto = null;
                            for (int i = 0; i < photos.size(); i++) {
                                Work.Details.Photo photo = photos.get(i);
                                if (mWorkDetails.show_waterfall_flow == 1 && photo.height > photo.width) {
                                    if (lastSVPhoto != null) {
                                        mAdapter.addItem(position++, PhotoX2Holder.class, new Photos(lastSVPhoto, photo));
                                        lastSVPhoto = null;
                                    } else {
                                        lastSVPhoto = photo;
                                    }
                                } else {
                                    if (lastSVPhoto != null) {
                                        mAdapter.addItem(position++, PhotoHolder.class, lastSVPhoto);
                                        lastSVPhoto = null;
                                    }
                                    mAdapter.addItem(position++, PhotoHolder.class, photo);
                                }
                            }
                            if (lastSVPhoto != null) {
                                mAdapter.addItem(position++, PhotoHolder.class, lastSVPhoto);
                            }

                            // The visitor row is added only when the content list exists; hotspot
                            // and evaluation rows are appended after the photo rows either way.
                            mAdapter.addItem(position, VisitorHolder.class, mWorkDetails);
                        }
                        requestHotspotData();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mAdapter.clear();
                mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(0, "载入作品失败，点击重试", null) {
                    @Override
                    public void onClick(ImageView img, TextView msg, TextView option) {
                        mAdapter.reLoading();
                        requestWorkData();
                    }
                });
                AlertUtil.negative(WorkDetailsActivity.this, "载入作品失败");
            }
        });
    }

    /**
     * Appends the hotspot strip when there are hotspots, or an explanatory empty row for the
     * author; other viewers get nothing. onComplete starts the evaluation request, so those rows
     * follow the hotspot row.
     */
    private void requestHotspotData() {
        API.ask(Work.class).hotspot(mWorkId).enqueue(new ActivityCallBack<List<Work.Hotspot>>() {
            @Override
            public void onSuccess(boolean modify, List<Work.Hotspot> hotspot) {
                if (hotspot != null && !hotspot.isEmpty()) {
                    mAdapter.addItem(HotspotListHolder.class, hotspot);
                } else if (mMine) {
                    mAdapter.addItem(HotspotEmptyHolder.class, null);
                }
            }

            @Override
            public void onComplete() {
                requestEvaluation();
            }
        });
    }

    /**
     * The hotspots shown in the strip, at most five for a non-VIP author; HotspotItemHolder passes
     * a copy to HotspotActivity.
     */
    private List<Work.Hotspot> mHotspots;

    /**
     * One row holding a horizontal strip of hotspot thumbnails.
     */
    private class HotspotListHolder extends UniversalRecyclerAdapter$Holder<List<Work.Hotspot>> {
        @ID(R.id.rv_hotspot_photos) private RecyclerView mHotspotPhotos;
        private UniversalRecyclerAdapter mHotspotAdapter;

        public HotspotListHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_hotspot_list);
        }

        @Override
        protected void bindData(int position, List<Work.Hotspot> hotspot) {
            // The inner adapter is created and filled on the first bind only; later binds of this
            // holder leave it as it is.
            if (mHotspotAdapter == null) {
                mHotspotPhotos.setLayoutManager(new LinearLayoutManager(WorkDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                mHotspotAdapter = new UniversalRecyclerAdapter(WorkDetailsActivity.this, false);
                mHotspotPhotos.setAdapter(mHotspotAdapter);
                boolean isUnVIP = true;
                // For a non-VIP author at most five are shown, so 8 hotspots give a subList view
                // of the first five. Only the author then sees a trailing more tile.
                if (mWorkDetails.author.is_v == 0) {  // 非vip，最多显示5张热点图，最后一张显示更多按钮
                    if(hotspot.size()<=5) {
                        mHotspots = hotspot;
                    } else {
                        mHotspots = hotspot.subList(0, 5);
                    }
                } else {
                    mHotspots = hotspot;
                    isUnVIP = false;
                }
                mHotspotAdapter.addItems(mHotspots, HotspotItemHolder.class);
                if (isUnVIP && mMine) {
                    mHotspotAdapter.addItem(HotspotItemMoreHolder.class, null);
                }
            }
        }
    }

    /**
     * Clicking passes the adapter position as the index into mHotspots; the two agree because the
     * more tile, when present, comes after every hotspot.
     */
    private class HotspotItemHolder extends SquareImageHolder<Work.Hotspot> implements View.OnClickListener {

        public HotspotItemHolder(ViewGroup parent) {
            super(parent, 6);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Work.Hotspot hotspot) {
            // Loads the thumbnail at the holder's size with dontAnimate and a 3dp
            // GlideRoundTransform.
            ImageLoader
                    .with(WorkDetailsActivity.this)
                    .load(hotspot.url)
                    .size(size)
                    .scale(0)
                    .mode(1)
                    .get()
                    .dontAnimate()
                    .transform(new GlideRoundTransform(WorkDetailsActivity.this, DisplayUtils.dp2px(3)))
                    .into((ImageView) itemView);
        }

        @Override
        public void onClick(View v) {
            UserAction.add("【作品详情】查看热点大图", "work_id", mWorkId);
            HotspotActivity.start(WorkDetailsActivity.this, new ArrayList<>(mHotspots), getAdapterPosition());
        }
    }

    private class HotspotItemMoreHolder extends BaseHolder implements View.OnClickListener {

        private static final int COLUMN = 6;
        private static final int MARGIN = 12;

        public HotspotItemMoreHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_hotspot_more);
            itemView.setOnClickListener(this);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // A square tile sized like a strip cell: (screen width - 12dp * 7) / 6. With a 1080px
            // screen and 12dp = 36px this is (1080 - 252) / 6 = 138px.
            layoutParams.height = layoutParams.width = (DisplayUtils.width - DisplayUtils.dp2px(MARGIN)*(COLUMN+1)) / COLUMN;
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * An empty vipEndDate shows the prompt to open VIP, otherwise the prompt to renew.
         */
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(MyApplication.getUserDetails().vipEndDate)) {
                TipsDialog.vip(WorkDetailsActivity.this, "立即开通VIP", "您尚未开通VIP功能\n最受欢迎的照片仅可显示5张，开通VIP即可显示更多照片");
            } else {
                TipsDialog.vip(WorkDetailsActivity.this, "立即续费VIP", "您的VIP已到期\n最受欢迎的照片仅可显示5张，续费VIP即可显示更多照片");
            }
        }
    }

    /**
     * Added only for the author when there are no hotspots; clicking logs the action and opens
     * HotPhotoGuideFragment.
     */
    private class HotspotEmptyHolder extends BaseHolder implements View.OnClickListener {

        @ID(R.id.tv_how_to_get_hotspot) private TextView mHowToGetHotspot;

        public HotspotEmptyHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_hotspot_empty);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            UserAction.add("【作品详情】如何获取热点图片", "work_id", mWorkId);
            HotPhotoGuideFragment.show(getSupportFragmentManager());
        }
    }

    /**
     * The full list from the server, hidden evaluations included, as last received.
     */
    protected List<Evaluation.Work> mEvaluations;

    /**
     * Hook for subclasses, called with the raw list before any evaluation rows are added; here it
     * does nothing.
     */
    protected void onLoadEvaluationCompile(List<Evaluation.Work> evaluations) {

    }

    /**
     * Only evaluations with is_hide 0 are shown. If any are, the header carries their count and
     * each gets an item row, a row for its first reply only, and a divider. If all are hidden, the
     * header has no count and the empty row gets the total for the author or 0 for others; with
     * none at all it gets 0. onComplete then calls onPreLoadComplete, ending the chain.
     */
    private void requestEvaluation() {
        API.ask(Evaluation.class).work(mUserId, mWorkId).enqueue(new ActivityCallBack<List<Evaluation.Work>>() {
            @Override
            public void onSuccess(boolean modify, List<Evaluation.Work> evaluations) {
                onLoadEvaluationCompile(evaluations);

                mEvaluations = evaluations;
                if (evaluations != null && !evaluations.isEmpty()) {
                    ArrayList<Evaluation.Work> openedEvaluations = new ArrayList<>();
                    for (Evaluation.Work work : evaluations) {
                        if (work.is_hide == 0) {
                            openedEvaluations.add(work);
                        }
                    }
                    if (openedEvaluations.size() > 0) {
                        mAdapter.addItem(EvaluateHeadHolder.class, openedEvaluations.size());
                        for (Evaluation.Work work : openedEvaluations) {
                            mAdapter.addItem(EvaluateItemHolder.class, work);
                            if (work.replies != null && !work.replies.isEmpty()) {
                                mAdapter.addItem(EvaluateRepliesHolder.class, work.replies.get(0));
                            }
                            mAdapter.addItem(EvaluateDividerHolder.class, null);
                        }
                    } else {
                        mAdapter.addItem(EvaluateHeadHolder.class, null);
                        if (mMine) {
                            mAdapter.addItem(EvaluateEmptyHolder.class, evaluations.size());
                        } else {
                            mAdapter.addItem(EvaluateEmptyHolder.class, 0);
                        }
                    }
                } else {
                    mAdapter.addItem(EvaluateHeadHolder.class, null);
                    mAdapter.addItem(EvaluateEmptyHolder.class, 0);
                }
            }

            @Override
            public void onComplete() {
                onPreLoadComplete();
            }
        });
    }

    @Override
    public String toString() {
        return "作品详情";
    }

    /**
     * Called when the evaluation request completes, the last step of the load chain.
     */
    public abstract void onPreLoadComplete();

    /**
     * A null count leaves the layout's own title text.
     */
    private class EvaluateHeadHolder extends UniversalRecyclerAdapter$Holder<Integer> {
        @ID(R.id.tv_title) TextView mTitle;
        public EvaluateHeadHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_evaluate_0);
        }
        @Override
        protected void bindData(int position, Integer number) {
            if (number != null) {
                mTitle.setText("评论（" + number + "）");
            }
        }
    }

    /**
     * Shows a fallback name when the nickname is empty. Evaluations that CalendarUtil.compare
     * accepts show an hours-ago text; the others show the first ten characters of createdAt.
     * Clicks open WorkEvaluationActivity only for the author.
     */
    private class EvaluateItemHolder extends UniversalRecyclerAdapter$Holder<Evaluation.Work> implements View.OnClickListener {
        @ID(R.id.iv_customer_avatar) private AvatarImageView mCustomerAvatar;
        @ID(R.id.tv_customer_name) private TextView mCustomerName;
        @ID(R.id.tv_customer_evaluate) private TextView mCustomerEvaluate;
        @ID(R.id.tv_customer_evaluate_time) private TextView mCustomerEvaluateTime;

        public EvaluateItemHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_evaluate_1);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Evaluation.Work work) {
            ImageUtil.avatar(WorkDetailsActivity.this, mCustomerAvatar, work.tb_wx_customer.avatar_url, work.tb_wx_customer.nickname);
            mCustomerName.setText(TextUtils.isEmpty(work.tb_wx_customer.nickname) ? "微信用户" : work.tb_wx_customer.nickname);
            if (CalendarUtil.compare(work.createdAt, 5)) {
                mCustomerEvaluateTime.setText(CalendarUtil.distance(work.createdAt, 10) + "小时前");
            } else {
                mCustomerEvaluateTime.setText(work.createdAt.substring(0, 10));
            }
            mCustomerEvaluate.setText(work.text);
        }

        @Override
        public void onClick(View v) {
            if (mMine) {
                WorkEvaluationActivity.start(WorkDetailsActivity.this, mWorkId);
            }
        }
    }

    private class EvaluateDividerHolder extends BaseHolder {
        public EvaluateDividerHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_evaluate_3);
        }
    }

    /**
     * The bound count is not displayed; the text depends only on mMine, and only the author's
     * click opens WorkEvaluationActivity.
     */
    private class EvaluateEmptyHolder extends UniversalRecyclerAdapter$Holder<Integer> implements View.OnClickListener {

        public EvaluateEmptyHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_evaluate_4);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Integer number) {
            if (mMine) {
                ((TextView) itemView).setText("由摄影师筛选后显示");
            } else {
                ((TextView) itemView).setText("暂无评论");
            }
        }

        @Override
        public void onClick(View v) {
            if (mMine) {
                WorkEvaluationActivity.start(WorkDetailsActivity.this, mWorkId);
            }
        }
    }

    /**
     * Shows one reply with its writer's avatar and name; as with the item rows, only the author's
     * click opens WorkEvaluationActivity.
     */
    private class EvaluateRepliesHolder extends UniversalRecyclerAdapter$Holder<Evaluation.Work.ReplyBean> implements View.OnClickListener {
        @ID(R.id.tv_user_avatar) private AvatarImageView mUserAvatar;
        @ID(R.id.tv_user_name) private TextView mUserName;
        @ID(R.id.tv_user_evaluation) private TextView mUserEvaluation;

        public EvaluateRepliesHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_evaluate_2);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Evaluation.Work.ReplyBean reply) {
            ImageUtil.avatar(WorkDetailsActivity.this, mUserAvatar, reply.tb_user.avatar_url, reply.tb_user.user_name);
            mUserName.setText(reply.tb_user.user_name + "的回复：");
            mUserEvaluation.setText(reply.text);
        }

        @Override
        public void onClick(View v) {
            if (mMine) {
                WorkEvaluationActivity.start(WorkDetailsActivity.this, mWorkId);
            }
        }
    }

    /**
     * Carries the photos for one PhotoX2Holder row, which reads indexes 0 and 1, so it must be
     * built with two.
     */
    public static class Photos {
        public final Work.Details.Photo[] photos;
        public Photos(Work.Details.Photo... photos) { this.photos = photos; }
    }

    /**
     * Splits the screen width minus a 4dp gap between two photos in proportion to their aspect
     * ratios, so both get the same height. With 1080px and a 12px gap, 600x900 (ratio 0.667) and
     * 900x1200 (0.75) give 1068 * 0.667 / 1.417 = 502px and 566px, both 753px high. The second
     * width is the remainder, so the pair fills the row exactly.
     */
    public class PhotoX2Holder extends UniversalRecyclerAdapter$Holder<Photos> {
        @BindView(R.id.iv_photo1) ImageView mIvPhoto1;
        @BindView(R.id.iv_photo2) ImageView mIvPhoto2;

        public PhotoX2Holder(ViewGroup parent) {
            super(parent, R.layout.work_details_photo_x2);
        }

        @Override protected void bindData(int position, Photos photos) {
            Work.Details.Photo photo1 = photos.photos[0], photo2 = photos.photos[1];
            float ratio = photo1.width*1f / photo1.height;
            float ratio2 = photo2.width*1f / photo2.height;
            mIvPhoto1.getLayoutParams().width = (int) ((DisplayUtils.width - DisplayUtils.dp2px(4))*1f * ratio / (ratio+ratio2));
            mIvPhoto2.getLayoutParams().width = DisplayUtils.width - DisplayUtils.dp2px(4) - mIvPhoto1.getLayoutParams().width;
            mIvPhoto1.getLayoutParams().height = (int) (mIvPhoto1.getLayoutParams().width*1f / ratio);
            mIvPhoto2.getLayoutParams().height = mIvPhoto1.getLayoutParams().height;
            mIvPhoto1.requestLayout();
            mIvPhoto2.requestLayout();

            loadImageMatchSize(mIvPhoto1, photo1.url, mIvPhoto1.getLayoutParams().width, mIvPhoto1.getLayoutParams().height);
            loadImageMatchSize(mIvPhoto2, photo2.url, mIvPhoto2.getLayoutParams().width, mIvPhoto2.getLayoutParams().height);
        }
    }

    /**
     * Every photo spans the screen width; when its height is known the view height scales with it:
     * a 2000x1500 photo on a 1080px screen gets 1500 * 1080 / 2000 = 810px. A height of 0 keeps
     * the layout height and leaves sizing to loadImageAutoHeight.
     */
    private class PhotoHolder extends UniversalRecyclerAdapter$Holder<Work.Details.Photo> {

        @ID(R.id.iv_photo) private ImageView mPhoto;

        public PhotoHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_photo);
            mPhoto.getLayoutParams().width = DisplayUtils.width;
        }

        @Override protected void bindData(int position, Work.Details.Photo photo) {
            if (photo.height != 0) {
                mPhoto.getLayoutParams().height = photo.height * DisplayUtils.width / photo.width;
            }
            loadImageAutoHeight(mPhoto, photo.url);
        }
    }

    /**
     * Stores its view in mItemView so onPause can pause playback, and pauses before setting the
     * video and again when the row leaves the window.
     */
    private class VideoHolder extends UniversalRecyclerAdapter$Holder<String> {
        public VideoHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_video);
        }

        @Override protected void bindData(int position, String url) {
            mItemView = itemView;
            ((VideoPlayer) itemView).pause();
            ((VideoPlayer) itemView).setVideo(0, 0, url, null);
        }

        @Override public void onViewDetachedFromWindow() {
            ((VideoPlayer) itemView).pause();
        }
    }

    /**
     * Shows the cover at full width and layout height, the title, the author with setVip when is_v
     * is 1, and the first ten characters of createdAt. The description is the first text entry,
     * even an empty one, else the work description. Avatar and name open the author's home page.
     */
    private class HeaderHolder extends UniversalRecyclerAdapter$Holder<Work.Details> implements View.OnClickListener {
        @ID(R.id.iv_auth_avatar_top) private AvatarImageView mAuthAvatarTop;
        @ID(R.id.tv_author_top) private TextView mAuthorTop;
        @ID(R.id.tv_create_date) private TextView mCreateDate;
        @ID(R.id.iv_cover) private ImageView mCover;
        @ID(R.id.tv_title) private TextView mTitle;
        @ID(R.id.tv_description) private TextView mDescription;

        public HeaderHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_header);
            mAuthorTop.setOnClickListener(this);
            mAuthAvatarTop.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Work.Details workDetails) {
            loadImageMatchSize(mCover, workDetails.cover_url, DisplayUtils.width, mCover.getLayoutParams().height);

            mTitle.setText(workDetails.title);

            mAuthAvatarTop.setVip(workDetails.author.is_v == 1);
            ImageLoader.avatar(mAuthAvatarTop, workDetails.author.avatar_url, workDetails.author.user_name);
            mAuthorTop.setText("by " + (TextUtils.isEmpty(workDetails.author.user_name) ? "未填写昵称" : workDetails.author.user_name));
            mCreateDate.setText("/ " + workDetails.createdAt.substring(0, 10));

            String description = null;
            if (workDetails.content != null) {
                for (Work.Details.Photo photo : workDetails.content) {
                    if (photo.type.equals("text")) {
                        description = photo.content;
                        break;
                    }
                }
            }
            if (description != null) {
                mDescription.setText(description);
            } else {
                mDescription.setText(workDetails.description);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_auth_avatar_top:
                case R.id.tv_author_top:
                    HomeActivity.start(WorkDetailsActivity.this, data.author.id);
                    break;
            }
        }
    }

    /**
     * Clicking the checkbox toggles it before onClick runs, so isChecked is already the new state.
     * The local favor flag is set at once, and the count is replaced with the server's value when
     * the request succeeds.
     */
    private class VisitorHolder extends UniversalRecyclerAdapter$Holder<Work.Details> implements View.OnClickListener {
        @ID(R.id.cb_work_like) private CheckBox mWorkLike;
        @ID(R.id.tv_work_statistics) private TextView mWorkStatistics;

        public VisitorHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_visitor);
            mWorkLike.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Work.Details data) {
            mWorkLike.setChecked(data.favor == 1);
            mWorkStatistics.setText(data.favor_count + "人喜欢 / " + data.read_count + "次浏览");
        }

        @Override
        public void onClick(View v) {
            Call<API.Response<Plaza.FavorCount>> call;
            if (mWorkLike.isChecked()) {
                call = API.ask(Plaza.class).favor(mWorkId);
                data.favor = 1;
            } else {
                call = API.ask(Plaza.class).unfavor(mWorkId);
                data.favor = 0;
            }
            call.enqueue(new ActivityCallBack<Plaza.FavorCount>() {
                @Override
                public void onSuccess(boolean modify, Plaza.FavorCount favorCount) throws Exception {
                    data.favor_count = favorCount.count;
                    mWorkStatistics.setText(data.favor_count + "人喜欢 / " + data.read_count + "次浏览");
                }
            });
        }
    }

    /**
     * Exposed to the preview page as playControl. JavaScript interface methods are called on a
     * WebView background thread, so the work is posted to the main thread, where the preview
     * layout fades from alpha 0 to 1 over 360ms.
     */
    public class PreviewWebInterface {
        @JavascriptInterface
        public void workPreviewPlay() {
            mLayoutPreview.post(new Runnable() {
                @Override public void run() {
                    mLayoutPreview.setAlpha(0);
                    mLayoutPreview.animate().alpha(1).setDuration(360).start();
                    mLayoutPreview.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
