/*
 * Base activity that builds each screen from a runtime @Configuration annotation. onCreate applies
 * the window style and registers with EventBus. It then inflates the toolbar and content into
 * stubs of a shared base layout, binds views and calls the subclass hooks. A default toolbar gets
 * a title and a Menu whose clicks come back through onOptionsItemSelected. Permission results are
 * stored and delivered from onResume, and activity results are matched to listeners by request
 * code; inner observers tie API calls to the activity's lifetime and can show a progress dialog.
 */
package com.selmetia.selmetia.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.UMStatistics;
import com.selmetia.selmetia.utils.dialog.ProgressDialog;
import com.selmetia.selmetia.utils.image.QiNiuImage;
import com.selmetia.selmetia.view.AvatarImageView;
import com.selmetia.selmetia.view.PBTextView;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class PBActivityNew extends BaseActivity {
    public static final int OPTION_SECOND = 2;
    public static final int OPTION_THIRD = 3;
    /**
     * Static, so it is shared by all instances; it is pre-incremented per request, so the first
     * listener-based request uses 256 and the next uses 257.
     */
    private static int mStartActivityForResultRequestIndex = 255;

    @Inherited
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Configuration {
        /**
         * A value of 0 or less leaves the content stub uninflated, so getContentView returns null.
         */
        @LayoutRes int contentLayout();
        /**
         * Only this default builds the title and the Menu; any other positive layout is inflated
         * as is, and 0 or less gives no toolbar.
         */
        @LayoutRes int toolbarLayout() default R.layout.base_toolbar;
        /**
         * Read only with the default toolbar; only the default title layout is cast to PBTextView
         * and given title(), so setTitle changes nothing with other layouts.
         */
        @LayoutRes int titleLayout() default R.layout.base_toolbar_title;
        String title();
        boolean fullscreen() default false;
        /**
         * When true, the content does not get the rule that places it below the toolbar.
         */
        boolean overlapToolbar() default false;
        boolean darkStatusText() default true;
    }

    private View mContent;
    private View mToolbar;
    private PBTextView mTitle;
    /**
     * Null unless the default toolbar layout is used, in which case invalidateOptionsMenu does
     * nothing.
     */
    private Menu mMenu;
    private SoftReference<UMStatistics> mUmStatistics;
    private final Configuration mConfiguration;
    /**
     * Created on the first listener-based start and set back to null once no listener is pending.
     */
    private SparseArray<OnResultListener> mStartActivityForResultListeners;
    /**
     * 0 while no result is waiting, 1 when every permission was granted, -1 when any was refused
     * or the result came back empty.
     */
    private int mPermissionsRequest;
    /**
     * Fixed by the first setDisplayStyle call, before creation; later calls reuse it.
     */
    private boolean mFullscreen;
    /**
     * Set at the end of onCreate; from then on setDisplayStyle skips the one-time window setup.
     */
    private boolean mIsCreated;
    private RequestPermissionsListener mRequestPermissionsListener;

    /**
     * Draws toolbar buttons as text views in the toolbar's left and right containers; icon buttons
     * take a string resource shown at the larger icon size and color.
     */
    public static class Menu implements View.OnClickListener {
        private final static float ICON_SIZE = 18.5f;
        private final static float TEXT_SIZE = 14;
        private final static int ITEM_PADDING = DisplayUtils.dp2px(6);
        private final static int ITEM_MIN_WIDTH = DisplayUtils.dp2px(36);

        private PBActivityNew mActivity;
        private final int mTextColor;
        private final int mIconColor;
        private final LinearLayout mLeftMenu;
        private final LinearLayout mRightMenu;
        /**
         * One instance shared by every item: wrap width, full toolbar height.
         */
        private ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        /**
         * Requires the toolbar to be inflated already, since both menu containers are looked up
         * inside it.
         */
        public Menu(PBActivityNew activity) {
            mActivity = activity;
            mTextColor = mActivity.color(R.color.textTitle);
            mIconColor = mActivity.color(R.color.colorTopIcon);
            mLeftMenu = mActivity.mToolbar.findViewById(R.id.base_option_menu_left);
            mRightMenu = mActivity.mToolbar.findViewById(R.id.base_option_menu_right);
        }

        public TextView addIcon(int id, @StringRes int icon) {
            return addIcon(id, icon, Type.RIGHT);
        }

        public TextView addIcon(int id, @StringRes int icon, @Type int type) {
            return addBtn(true, id, mActivity.string(icon), type);
        }

        public TextView addText(int id, CharSequence text) {
            return addText(id, text, Type.RIGHT);
        }

        public TextView addText(int id, CharSequence text, @Type int type) {
            return addBtn(false, id, text, type);
        }

        /**
         * The id given here is what onOptionsItemSelected receives on click, so using
         * android.R.id.home triggers the back behavior.
         */
        private PBTextView addBtn(boolean icon, int id, CharSequence title, @Type int type) {
            PBTextView item = new PBTextView(mActivity);
            item.setTextSize(icon ? ICON_SIZE : TEXT_SIZE);
            item.setTextColor(icon ? mIconColor : mTextColor);
            item.setPadding(ITEM_PADDING, 0, ITEM_PADDING, 0);
            item.setMinWidth(ITEM_MIN_WIDTH);
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(mParams);
            item.setOnClickListener(this);
            item.setText(title);
            item.setLines(1);
            item.setId(id);
            if (type == Type.LEFT) {
                mLeftMenu.addView(item);
            } else {
                // Right items go in at index 0, so the last one added sits leftmost in the right
                // group: adding A then B shows B A. Left items are appended in order.
                mRightMenu.addView(item, 0);
            }
            return item;
        }

        /**
         * Returns itself so invalidateOptionsMenu can hand the emptied menu straight to
         * onCreateOptionsMenu.
         */
        private Menu clear() {
            mLeftMenu.removeAllViews();
            mRightMenu.removeAllViews();
            return this;
        }

        @Override
        public void onClick(View v) {
            mActivity.onOptionsItemSelected(v.getId());
        }

        /**
         * SOURCE retention: the constants are plain ints, checked only by compile-time tooling.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type{
            int RIGHT = 1;
            int LEFT = 2;
        }
    }

    public PBActivityNew(){
        // Thanks to @Inherited this also finds an annotation on a superclass; an activity with
        // none fails when it is constructed.
        mConfiguration = getClass().getAnnotation(Configuration.class);
        if (mConfiguration == null) {
            throw new RuntimeException("your activity must with annotation :"+Configuration.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and while mIsCreated is still false, so the one-time window
        // setup for fullscreen and status bar color applies.
        setDisplayStyle(mConfiguration.fullscreen(), mConfiguration.darkStatusText());
        // EventBus registration needs a @Subscribe method on the class; the empty Void subscriber
        // below gives every subclass one.
        EventBus.getDefault().register(this);

        // Called before any view exists, so an override can read the intent but cannot touch
        // views.
        handleIntent(getIntent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        // The toolbar must be inflated first, because initContent checks its id to place the
        // content below it.
        initToolbar();
        initContent();
        // Runs after both stubs are inflated, so bindings can reach both toolbar and content
        // views.
        ButterKnife.bind(this);
        initView();
        // Courier.extract is called only for activities that implement the listener.
        if (this instanceof Courier.Listener) {
            ((Courier.Listener) this).onParcelDelivery(Courier.extract());
        }
        mIsCreated = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delivers a stored permission result, if any, once the activity is in the foreground
        // again.
        onResumeRequestPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void initContent() {
        if (mConfiguration.contentLayout() > 0) {
            ViewStub stubContent = findViewById(R.id.base_content);
            stubContent.setLayoutResource(mConfiguration.contentLayout());
            mContent = stubContent.inflate();
            // Gives the inflated root an id when its layout sets none.
            if (mContent.getId() == View.NO_ID) {
                mContent.setId(R.id.base_content);
            }
            // The cast relies on the content's parent in base_activity being a RelativeLayout; the
            // content goes below the toolbar unless overlapToolbar is set.
            if (mToolbar != null && mToolbar.getId() == R.id.base_toolbar && !mConfiguration.overlapToolbar()) {
                ((RelativeLayout.LayoutParams) mContent.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.base_toolbar);
            }
        }
    }

    private void initToolbar() {
        if(mConfiguration.toolbarLayout()>0 ){
            ViewStub stubToolbar = findViewById(R.id.base_toolbar);
            stubToolbar.setLayoutResource(mConfiguration.toolbarLayout());
            mToolbar = stubToolbar.inflate();
            if(mToolbar.getId() == View.NO_ID){
                mToolbar.setId(R.id.base_toolbar);
            }
            // Only the stock toolbar is set up with the title stub and the menu; a custom toolbar
            // is left entirely to the subclass.
            if(mConfiguration.toolbarLayout() == R.layout.base_toolbar){
                initDefaultToolbar();
            }
        }
    }

    private void initDefaultToolbar() {
        ViewStub stubTitle = mToolbar.findViewById(R.id.base_title);
        stubTitle.setLayoutResource(mConfiguration.titleLayout());
        View view = stubTitle.inflate();
        if (mConfiguration.titleLayout() == R.layout.base_toolbar_title){
            mTitle = (PBTextView) view;
            mTitle.setText(mConfiguration.title());
        }
        // mMenu is assigned before onCreateOptionsMenu runs, which matters because the default
        // implementation adds to mMenu rather than to its argument.
        onCreateOptionsMenu(mMenu = new Menu(this));
    }

    /**
     * After onCreate only the system UI flags are reapplied, and only on API 23 and above; on
     * older versions this call changes nothing.
     */
    public void setDarkStatusText(boolean dark){
        setDisplayStyle(mFullscreen, dark);
    }

    @SuppressLint("InlinedApi")
    private void setDisplayStyle(boolean fullscreen, boolean darkStatusText) {
        Window window = getWindow();
        // On API 23+ the dark text is a UI flag; fullscreen uses a transparent bar with the layout
        // extending under it, and otherwise the bar is white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!mIsCreated) {
                mFullscreen = fullscreen;
                window.setStatusBarColor(mFullscreen ? Color.TRANSPARENT : Color.WHITE);
            }
            int visibility = 0;
            visibility |= (mFullscreen ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0);
            visibility |= (darkStatusText ?  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
            window.getDecorView().setSystemUiVisibility(visibility);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(!mIsCreated) {
                if (fullscreen) {
                    if (darkStatusText) {// light status bar
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    } else {// dark status bar
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                } else {
                    window.getDecorView().setSystemUiVisibility(0);
                    window.setStatusBarColor(0x11000000);
                }
            }
        } else if(!mIsCreated){
            if (fullscreen) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }else{
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Hook called with the launching intent, before super.onCreate.
     */
    protected void handleIntent(@SuppressWarnings("unused") Intent intent) {}

    /**
     * Adds a back icon on the left whose id leads to onBackPressed; an override that calls super
     * keeps it.
     */
    public void onCreateOptionsMenu(Menu menu){
        mMenu.addIcon(android.R.id.home,R.string.icon_left_1,Menu.Type.LEFT);
    }

    protected void initView(){}

    /**
     * The event is posted before finish, and this activity stays registered until onDestroy.
     */
    public void finishWithEvent(Object event){
        event(event);
        finish();
    }

    public void finishWithMsg(String msg){
        toast(msg);
        finish();
    }

    public void finishWithEventAndMsg(Object event,String msg){
        event(event);
        toast(msg);
        finish();
    }

    public void event(Object event){
        EventBus.getDefault().post(event);
    }

    @Subscribe
    public void event(@SuppressWarnings("unused") Void aVoid){ }

    @Override
    public void setTitle(CharSequence title) {
        if(mTitle!=null){
            mTitle.setText(title);
        }
    }

    public PBTextView getTitleView() {
        return mTitle;
    }

    public View getToolbarView() {
        return mToolbar;
    }

    public View getContentView() {
        return mContent;
    }

    @Override
    public void invalidateOptionsMenu(){
        if(mMenu!=null){
            onCreateOptionsMenu(mMenu.clear());
        }
    }

    public static final int OPTION_FIRST = 1;

    @CallSuper
    public boolean onOptionsItemSelected(int id){
        boolean isSelector = true;
        switch (id){
            case android.R.id.home:onBackPressed();break;
            default:isSelector = false;
        }
        return isSelector;
    }

    @Override
    public String toString() {
        // Also serves as the screen name passed to statistics(); it falls back to the class name
        // when the configured title is empty.
        return TextUtils.isEmpty(mConfiguration.title()) ? getClass().getName() : mConfiguration.title();
    }

    public interface RequestPermissionsListener {
        void onPermissionsGranted();
        void onPermissionsRefused();
    }

    /**
     * On API 23+ onPermissionsGranted is called at once only if every permission is already
     * granted; below 23 it is always called at once. Otherwise the listener is stored, replacing
     * any pending one, and the outcome arrives later through onResume.
     */
    public final void requestPermissions(@NonNull RequestPermissionsListener requestPermissionsListener, String... permissions) {
        boolean go = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED) {
                    go = false;
                    break;
                }
            }
        }
        if (go) {
            requestPermissionsListener.onPermissionsGranted();
        } else {
            mRequestPermissionsListener = requestPermissionsListener;
            // Always uses request code 0; the result handler ignores the code.
            requestPermissions(permissions, 0);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mRequestPermissionsListener == null) {
            return;
        }
        // An empty result counts as a refusal.
        if (grantResults.length == 0) {
            mPermissionsRequest = -1;
            return;
        }
        // A single denial is enough: granting one permission and refusing another gives -1.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                mPermissionsRequest = -1;
                return;
            }
        }
        mPermissionsRequest = 1;
    }

    /**
     * Calls the listener once and then clears the state; while the state is still 0 the listener
     * stays pending for a later resume.
     */
    private void onResumeRequestPermission() {
        if (mRequestPermissionsListener == null) {
            return;
        }
        switch (mPermissionsRequest){
            case -1:mRequestPermissionsListener.onPermissionsRefused();break;
            case 1:mRequestPermissionsListener.onPermissionsGranted();break;
            default:return;
        }
        mRequestPermissionsListener = null;
        mPermissionsRequest = 0;
    }

    /**
     * The instance is held through a SoftReference, so it can be rebuilt after being cleared; each
     * rebuild is named with toString().
     */
    protected UMStatistics statistics(){
        if(mUmStatistics!=null){
            UMStatistics statistics = mUmStatistics.get();
            if(statistics!=null){
                return statistics;
            }
        }
        UMStatistics statistics = new UMStatistics(this,toString());
        mUmStatistics = new SoftReference<>(statistics);
        return statistics;
    }

    protected int color(@ColorRes int color){
        return getResources().getColor(color);
    }

    protected String string(@StringRes int string){
        return getResources().getString(string);
    }

    protected void toast(String text){
        ToastUtil.show(text);
    }

    protected void negative(String text){
        AlertUtil.negative(this, text);
    }

    protected void positive(String text){
        AlertUtil.positive(this, text);
    }

    protected void neutral(String text){
        AlertUtil.neutral(this, text);
    }

    public void loadImageAutoHeight(ImageView imageView, String icon) {
        QiNiuImage.autoHeight(this, imageView, icon);
    }

    public void loadImageMatchView(ImageView imageView, String icon) {
        // Passes the declared layout size, so MATCH_PARENT or WRAP_CONTENT arrive as their
        // negative constants, not pixel sizes.
        loadImageMatchSize(imageView, icon, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
    }

    public void loadImageMatchSize(ImageView imageView, String icon, int width, int height) {
        QiNiuImage.matchSize(this, imageView, icon, width, height);
    }

    public void loadAvatarImage(ImageView imageView, String icon, String head) {
        QiNiuImage.avatar(this, imageView, icon, head);
    }

    public void loadAvatarImage(AvatarImageView imageView, String icon, boolean vip, String head){
        // Loads through the plain ImageView overload, then sets the VIP state.
        loadAvatarImage((ImageView) imageView, icon, head);
        imageView.setVip(vip);
    }

    public interface OnResultListener{
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * Each call takes a fresh code from the shared counter and maps it to the listener; the result
     * comes back through onActivityResult.
     */
    public final void startActivityForResult(Intent intent, OnResultListener listener) {
        if(mStartActivityForResultListeners==null){
            mStartActivityForResultListeners = new SparseArray<>();
        }
        int requestCode = ++mStartActivityForResultRequestIndex;
        mStartActivityForResultListeners.append(requestCode, listener);
        startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mStartActivityForResultListeners == null) {
            return;
        }
        OnResultListener onResultListener = mStartActivityForResultListeners.get(requestCode);
        // Removed before the call, so each listener fires at most once.
        mStartActivityForResultListeners.remove(requestCode);
        // results of requests started without a listener have no entry
        if (onResultListener != null) {
            onResultListener.onActivityResult(resultCode, data);
        }
        // Dropping the empty map lets the next request create a new one.
        if (mStartActivityForResultListeners.size() == 0) {
            mStartActivityForResultListeners = null;
        }
    }

    /**
     * Inner class tied to this activity; the observer reports itself overdue once the activity is
     * destroyed.
     */
    public abstract class ActivityObserver<T> extends API.Observer<T> {
        @Override
        public boolean overdue() {
            return PBActivityNew.this.isDestroyed();
        }
    }

    /**
     * Shows a spinner only if the request is still running after 500 ms, and then keeps it on
     * screen for at least MIN_DURATION ms.
     */
    public abstract class LoadingActivityObserver<T> extends ActivityObserver<T> {
        public static final int MIN_DURATION = 1000;

        private ProgressDialog dialog;
        private long time;
        private boolean finish;
        private final String msg;

        public LoadingActivityObserver() {
            this(null);
        }

        public LoadingActivityObserver(String msg) {
            this.msg = msg;
        }

        @CallSuper
        @Override
        public void onSubscribe(final Disposable disposable) {
            // If onComplete runs within 500 ms, finish is already true and no dialog is ever
            // shown.
            PBActivityNew.this.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!finish) {
                        dialog = ProgressDialog.show(PBActivityNew.this).content(msg).spin();
                        dialog.setOnCancelListener(new ProgressDialog.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancelling the dialog disposes the subscription.
                                disposable.dispose();
                            }
                        });
                        time = System.currentTimeMillis();
                    }
                }
            },500);
        }

        @Override
        public boolean overdue() {
            // A dismissed dialog, such as one the user cancelled, also marks the observer overdue.
            return ( dialog != null && dialog.isDismiss() ) || super.overdue();
        }

        @CallSuper
        @Override
        public void onComplete(boolean suc) {
            // Set first so that a show runnable still pending skips the dialog.
            finish = true;
            if(dialog!=null){
                // The delay is MIN_DURATION minus the time shown: shown and completed 300 ms later
                // gives 700 ms; after 1200 ms the delay is -200 and the dismissal runs without
                // waiting.
                PBActivityNew.this.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        dialog = null;
                    }
                },MIN_DURATION-(System.currentTimeMillis()-time));
            }
        }

    }

}
