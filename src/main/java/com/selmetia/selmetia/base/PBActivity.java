/*
 * Builds every screen from one shared frame. In onCreate it reads @Layout, @Title and @Setting,
 * found by walking up the class hierarchy, and inflates the toolbar, title and content into
 * ViewStubs of base_activity. It then places the content below the toolbar unless the screen is
 * fullscreen. The inner Menu fills the toolbar's left and right button rows and sends each click
 * to onOptionsItemSelected, whose home case calls onBackPressed. The activity is registered with
 * the default EventBus from onCreate to onDestroy, and runtime permission results are stored when
 * they arrive and handed to the waiting listener on the next onResume; inner callback classes tie
 * API calls to the activity's lifetime, optionally with a delayed progress dialog.
 */
package com.selmetia.selmetia.base;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Setting;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.Event;
import com.selmetia.selmetia.utils.UMStatistics;
import com.selmetia.selmetia.utils.dialog.ProgressDialog;
import com.selmetia.selmetia.utils.image.QiNiuImage;
import com.selmetia.selmetia.view.AvatarImageView;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class PBActivity extends BaseActivity {
    public static final int MENU_TYPE_LEFT = 1;
    public static final int MENU_TYPE_RIGHT = 2;
    public static final int OPTION_FIRST = 1;
    public static final int OPTION_SECOND = 2;
    public static final int OPTION_THIRD = 3;
    @IntDef({StatusBarStyle.LIGHT, StatusBarStyle.DARK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusBarStyle {
        int LIGHT = 2;
        int DARK = 1;
    }

    /**
     * Side of the toolbar an item goes to; Menu.addView treats a missing type as MENU_TYPE_RIGHT.
     */
    @IntDef({MENU_TYPE_LEFT, MENU_TYPE_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuType {
    }

    /**
     * -1 matches neither style, so the first setStatusBarStyle call always applies window flags.
     */
    private int mStatusBarStyle = -1;
    private View mContent;
    private View mTitle;
    private View mToolbar;
    private Menu mMenu;
    private ValueAnimator mToolbarAnimator;
    /**
     * Gap between the content's top and the frame, captured on the first hide in setFullscreen and
     * reused for every later show; it stays 0 until a hide has happened.
     */
    private int mToolbarHeight;
    public PBApplication getPBApplication() {
        return (PBApplication) getApplication();
    }

    public String obtainTitle() {
        Title title = getAnnotation(Title.class);
        return title != null ? title.value() : toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    /**
     * Runs before super.onCreate, so no views or bound fields exist yet; overrides can only read
     * the intent and store values.
     */
    protected void handleIntent(Intent intent) {
    }

    @StatusBarStyle
    public int obtainStatusBarStyle() {
        Setting setting = getAnnotation(Setting.class);
        return setting != null ? setting.style() : StatusBarStyle.DARK;
    }

    @LayoutRes
    public int obtainToolbarLayout() {
        // Uses the toolbar attribute of @Layout, else the default base_toolbar; an override
        // returning 0 removes the toolbar altogether.
        Layout layout = getAnnotation(Layout.class);
        return layout != null ? layout.toolbar() : R.layout.base_toolbar;
    }

    @LayoutRes
    public int obtainTitleLayout() {
        return R.layout.base_toolbar_title;
    }

    public boolean obtainSettingForToolbarDivider() {
        return true;
    }

    /**
     * toolbar 初始化 ,如再需要更多的菜单 ， 重写该函数进行扩展
     *
     * @param menu 菜单对象
     */
    public void onCreateOptionsMenu(Menu menu) {
        // The back icon goes to the left row, and its click reaches onOptionsItemSelected as
        // android.R.id.home; an override that skips super has no back button.
        mMenu.addIcon(android.R.id.home, R.string.icon_back, MENU_TYPE_LEFT);
    }

    @LayoutRes
    public int obtainLayout() {
        // Without @Layout this is 0, which setContent treats as having no content view.
        Layout layout = getAnnotation(Layout.class);
        return layout != null ? layout.value() : 0;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final void initWidget() {
    }

    /**
     * Starts at the runtime class and moves to each superclass in turn, returning the first match,
     * so an annotation on a subclass overrides its parent's; returns null when no class in the
     * chain carries it.
     */
    public <A extends Annotation> A getAnnotation(Class<A> annotationClass) {
        Class<?> c = getClass();
        for (; c != null; c = c.getSuperclass()) {
            A annotation = c.getAnnotation(annotationClass);
            if (annotation != null) {
                return (A) annotation;
            }
        }

        return null;
    }

    public boolean obtainSettingForFullscreen() {
        return false;
    }

    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handleIntent(getIntent());
        super.onCreate(savedInstanceState);
        // EventBus rejects a subscriber class without @Subscribe methods; the empty event(Void)
        // below gives every subclass one.
        EventBus.getDefault().register(this);
        setStatusBarStyle(obtainStatusBarStyle());
        setContentView(R.layout.base_activity);

        // Order matters: the toolbar is inflated before the content, and setSetting needs both
        // mContent and the toolbar id for its BELOW rule. ButterKnife binds only after all stubs
        // are inflated, so views inside them resolve, and initView then sees bound fields.
        setToolbar();
        setContent();
        setSetting();

        ButterKnife.bind(this);
        initView();
        // Activities implementing Courier.Listener get the parcel taken from Courier once their
        // views are ready.
        if (this instanceof Courier.Listener) {
            ((Courier.Listener) this).onParcelDelivery(Courier.extract());
        }

    }

    public void recipient() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    public void event(Object event) {
        EventBus.getDefault().post(event);
    }

    public void eventAndFinish(Object event) {
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Overwrites event_type on the passed object before posting, so one Event reused for two posts
     * carries the last type.
     */
    public void event(int eventType, Event event) {
        event.event_type = eventType;
        EventBus.getDefault().post(event);
    }

    public void eventAndFinish(int eventType, Event event) {
        event(eventType, event);
        finish();
    }

    /**
     * Never called with real data; it exists so register succeeds for activities that declare no
     * subscriber methods of their own.
     */
    @Subscribe
    public void event(Void event) {
    }

    protected void setStatusBarStyle(@StatusBarStyle int style) {
        // Repeating the current style does nothing; a value other than LIGHT or DARK is stored but
        // sets no flags.
        if (mStatusBarStyle != style) {
            mStatusBarStyle = style;
            switch (mStatusBarStyle) {
                case StatusBarStyle.LIGHT:
                    setStatusBarStyleLight();
                    break;
                case StatusBarStyle.DARK:
                    setStatusBarStyleDark();
                    break;
            }
        }
    }

    /**
     * From Lollipop up, the layout extends under a transparent status bar with default icons;
     * below Lollipop nothing changes.
     */
    private void setStatusBarStyleLight() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void setStatusBarStyleDark() {
        Window window = getWindow();
        // Marshmallow adds the light-status-bar flag for dark icons; on Lollipop, which lacks it,
        // the bar instead gets a black tint at alpha 51 of 255 (20%).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.argb(51, 0, 0, 0));
        }
    }

    public void setToolbar() {
        // A layout id of 0 skips the toolbar entirely, leaving mToolbar and mMenu null.
        int layId = obtainToolbarLayout();

        if (layId != 0) {
            // toolbar
            ViewStub viewStubToolbar = (ViewStub) findViewById(R.id.base_toolbar);
            viewStubToolbar.setLayoutResource(layId);
            mToolbar = viewStubToolbar.inflate();
            // A root without an id takes the stub's id, so R.id.base_toolbar still names the
            // toolbar that setSetting's BELOW rule points at.
            if (mToolbar.getId() == View.NO_ID) {
                mToolbar.setId(R.id.base_toolbar);
            }

            // Title and menu are built only for the default toolbar layout; a custom toolbar from
            // @Layout gets neither, so mMenu stays null and invalidateOptionsMenu skips the
            // rebuild.
            if (layId == R.layout.base_toolbar) {
                layId = obtainTitleLayout();
                if (layId != 0) {
                    // title
                    ViewStub viewStubTitleView = (ViewStub) findViewById(R.id.base_title);
                    viewStubTitleView.setLayoutResource(layId);
                    mTitle = viewStubTitleView.inflate();

                    if (mTitle.getId() == View.NO_ID) {
                        mTitle.setId(R.id.base_title);
                    }

                    // Only the default title layout is treated as a bare TextView; other title
                    // layouts are left for the subclass to fill.
                    if (layId == R.layout.base_toolbar_title) {
                        ((TextView) mTitle).setText(obtainTitle());
                    }
                }

                Setting s = getAnnotation(Setting.class);

                // mMenu is assigned inside the argument, so it is non-null when
                // onCreateOptionsMenu calls mMenu.addIcon.
                onCreateOptionsMenu(mMenu = new Menu());
            }
        }
    }

    private void setContent() {
        int layId = obtainLayout();

        // Both 0 and -1 mean no content; mContent then stays null, which turns setSetting and
        // setFullscreen into no-ops.
        if (layId != -1 && layId != 0) {
            ViewStub viewStubContent = (ViewStub) findViewById(R.id.base_content);
            viewStubContent.setLayoutResource(layId);

            mContent = viewStubContent.inflate();
            if (mContent.getId() == View.NO_ID) {
                mContent.setId(R.id.base_content);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the toolbar's title view changes, and only if it is a TextView; super is not
        // called, so without a title layout this does nothing.
        if (mTitle != null) {
            if (mTitle instanceof TextView) {
                ((TextView) mTitle).setText(title);
            }
        }
    }

    private void setSetting() {
        if (mContent == null) {
            return;
        }
        // @Setting takes precedence, and with it only its fullscreen flag decides;
        // obtainSettingForFullscreen is used only when none exists. Non-fullscreen content is
        // placed below the toolbar, while fullscreen content starts at the top under it. The cast
        // expects the content's parent to be a RelativeLayout.
        Setting setting = getAnnotation(Setting.class);
        if (setting != null) {
            if (!setting.fullscreen()) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
                p.addRule(RelativeLayout.BELOW, R.id.base_toolbar);
            }
        } else if (!obtainSettingForFullscreen()) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
            p.addRule(RelativeLayout.BELOW, R.id.base_toolbar);

        }
    }

    public View getTitleView() {
        return mTitle;
    }

    public View getToolbar() {
        return mToolbar;
    }

    public View getContent() {
        return mContent;
    }
//------------------------------------------------ PB  toolbar-------------------------------------------

    @Override
    public void invalidateOptionsMenu() {
        // Rebuilds items on the same Menu. mMenu exists only when the default toolbar layout
        // was used.
        super.invalidateOptionsMenu();
        // clear returns the same emptied Menu, so onCreateOptionsMenu rebuilds every item,
        // including the back icon, from scratch.
        if (mMenu != null) {
            onCreateOptionsMenu(mMenu.clear());
        }
    }

    /**
     * 可重写该函数在级子类处理点击事件
     * <p/>
     * 子类重写 必须调用super.onOptionsItemSelected(id)
     *
     * @param id 点击事件的wiewId
     */
    @CallSuper
    public boolean onOptionsItemSelected(int id) {
        // Returns true when the id was handled here, so an override can tell which ids are already
        // taken care of.
        switch (id) {
            case android.R.id.home:  //返回键
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * toolbar 菜单，负责菜单项的添加与点击
     */
    public class Menu implements View.OnClickListener {
        /**
         * The dp values are scaled by density in addBtn; the two sizes go to TextView.setTextSize,
         * which reads them as sp.
         */
        private static final int ITEM_PADDING_DP = 6;
        private static final int ITEM_MIN_WIDTH_DP = 36;
        private static final float ITEM_TEXT_SIZE = 14f;
        private static final float ITEM_ICON_SIZE = 18.5f;
        private SoftReference<Typeface> mTypefaceSoftReference;
        private LinearLayout mLeftMenu;
        private LinearLayout mRightMenu;
        private int mIconColor;
        private int mTextColor;
        private int density;

        private ViewGroup.LayoutParams mParams;

        /**
         * Needs mToolbar already inflated with the base_option_menu_left and
         * base_option_menu_right rows, which setToolbar guarantees. A single mParams (wrap width,
         * full toolbar height) is shared by every item.
         */
        public Menu() {
            mTextColor = getResources().getColor(R.color.textTitle);
            density = (int) getResources().getDisplayMetrics().density;
            mIconColor = getResources().getColor(R.color.colorTopIcon);
            mLeftMenu = (LinearLayout) mToolbar.findViewById(R.id.base_option_menu_left);
            mRightMenu = (LinearLayout) mToolbar.findViewById(R.id.base_option_menu_right);


            mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public TextView addIcon(int id, @StringRes int res, @MenuType int... type) {
            return addBtn(true, id, getString(res), type);
        }

        public TextView addText(int id, @StringRes int res, @MenuType int... type) {
            return addBtn(false, id, getString(res), type);
        }

        public TextView addText(int id, CharSequence title, @MenuType int... type) {
            return addBtn(false, id, title, type);
        }

        private TextView addBtn(boolean icon, int id, CharSequence title, @MenuType int... type) {
            TextView view = new TextView(PBActivity.this);
            // Min width uses the exact float density and padding the truncated int field: at
            // density 2.75 min width is (int)(36 × 2.75) = 99 px and padding 6 × 2 = 12 px per
            // side.
            float density = getResources().getDisplayMetrics().density;
            view.setMinWidth((int) (ITEM_MIN_WIDTH_DP * density));
            view.setPadding(ITEM_PADDING_DP * this.density, 0, ITEM_PADDING_DP * this.density, 0);
            view.setGravity(Gravity.CENTER);
            view.setId(id);
            view.setLines(1);
            view.setText(title);
            if (icon) {
                // Icon items draw their text in the font from getTypeface, with the icon color and
                // the larger size.
                view.setTypeface(getTypeface());
                view.setTextColor(mIconColor);
                view.setTextSize(ITEM_ICON_SIZE);
            } else {
                view.setTextColor(mTextColor);
                view.setTextSize(ITEM_TEXT_SIZE);
            }
            return addView(view, type);
        }

        public View addView(@LayoutRes int resource, @MenuType int... type) {
            // Inflated with a null root, so the layout root's own params are dropped; addView sets
            // mParams anyway.
            return addView(getLayoutInflater().inflate(resource, null), type);
        }

        public <T extends View> T addView(T view, @MenuType int... type) {
            view.setOnClickListener(this);
            view.setLayoutParams(mParams);
            // A null or empty type, or MENU_TYPE_RIGHT first, goes right, and only type[0] is
            // read. Right items are inserted at index 0, so adding A then B gives B, A; left items
            // are appended in order.
            if (type == null || type.length == 0 || type[0] == MENU_TYPE_RIGHT) {
                mRightMenu.addView(view, 0);
            } else {
                mLeftMenu.addView(view);
            }
            return view;
        }

        private Menu clear() {
            mLeftMenu.removeAllViews();
            mRightMenu.removeAllViews();
            return this;
        }

        private Typeface getTypeface() {
            // The font is held softly, so memory pressure can reclaim it; the next call reloads it
            // from the asset and caches it again for this Menu.
            Typeface typeface = mTypefaceSoftReference != null ? mTypefaceSoftReference.get() : null;
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getAssets(), "icomoon.ttf");
                mTypefaceSoftReference = new SoftReference<>(typeface);
            }

            return typeface;
        }

        @Override
        public void onClick(View v) {
            // The clicked view's id is the one given to addIcon, addText or addView, so items need
            // distinct ids to be told apart.
            onOptionsItemSelected(v.getId());
        }
    }
//------------------------------------------------ animator-------------------------------------------

    public void setFullscreen(boolean fullscreen) {
        // One animation at a time: calls are ignored while mToolbarAnimator is set, until its
        // listener clears it on reaching the end value.
        if (mToolbarAnimator != null) {
            return;
        }

        if (mContent == null) {
            return;
        }

        if (fullscreen) {
            // A top of 0 means the content already covers the toolbar.
            if (mContent.getTop() == 0) {
                return;
            }

            // Captured only once: with content top 168 px, hiding animates 168 → 0 over 360 ms,
            // and every later show returns to 168.
            if (mToolbarHeight == 0) {
                mToolbarHeight = mContent.getTop();
            }
            mToolbarAnimator = ValueAnimator.ofInt(mToolbarHeight, 0);
            mToolbarAnimator.setDuration(360);
            mToolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int top = (int) animation.getAnimatedValue();
                    mContent.setTop(top);
                    if (top == 0) {
                        mToolbarAnimator = null;
                    }
                }
            });
            mToolbarAnimator.start();
        } else {
            // Without a prior hide there is no height to restore, so showing does nothing.
            if (mToolbarHeight == 0) {
                return;
            }

            mToolbarAnimator = ValueAnimator.ofInt(0, mToolbarHeight);
            mToolbarAnimator.setDuration(360);
            mToolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int top = (int) animation.getAnimatedValue();
                    mContent.setTop(top);
                    // ValueAnimator finishes on its end value, so the last frame reaches
                    // mToolbarHeight and frees the next call.
                    if (top == mToolbarHeight) {
                        mToolbarAnimator = null;
                    }
                }
            });
            mToolbarAnimator.start();
        }
    }

//------------------------------------------------ permissions -------------------------------------------

    private RequestPermissionsListener mRequestPermissionsListener;
    // 1: all granted, -1: refused, 0: no result yet
    private int mPermissionsRequest;

    /**
     * Below Marshmallow, or when each permission is already granted (including an empty list), the
     * callback runs at once. Otherwise the whole list is requested with request code 0 and the
     * callback waits for onResume.
     */
    public final void requestPermissions(@NonNull RequestPermissionsListener callback, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    mRequestPermissionsListener = callback;
                    requestPermissions(permissions, 0);
                    return;
                }
            }
        }
        callback.onPermissionsGranted();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        // The outcome is only recorded here: 1 if every result is granted, -1 on the first
        // refusal or an empty result. The listener is invoked later in onResume, which follows the permission dialog.
        if (mRequestPermissionsListener != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    mPermissionsRequest = -1;
                    return;
                }
            }
            mPermissionsRequest = grantResults.length > 0 ? 1 : -1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the permission dialog closes; 1 or -1 calls the matching method, and the
        // listener is cleared either way, so it fires at most once per request.
        if (mRequestPermissionsListener != null) {
            switch (mPermissionsRequest) {
                case 1:
                    mRequestPermissionsListener.onPermissionsGranted();
                    break;
                case -1:
                    mRequestPermissionsListener.onPermissionsRefused();
                    break;
            }
            mRequestPermissionsListener = null;
        }
    }

    /**
     * Outcome of requestPermissions: granted at once when nothing needs asking, otherwise
     * delivered from onResume.
     */
    public interface RequestPermissionsListener {
        void onPermissionsGranted();

        void onPermissionsRefused();
    }
//------------------------------------------------  封装 -------------------------------------------

    protected void finishWithResult(Intent data) {
        // RESULT_OK travels with data to the caller's onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }

    protected void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    protected void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    protected int color(@ColorRes int colorRes) {
        return getResources().getColor(colorRes);
    }

    protected String string(@StringRes int stringRes) {
        return getResources().getString(stringRes);
    }

    public void loadImageAutoHeight(ImageView imageView, String url) {
        QiNiuImage.autoHeight(this, imageView, url);
    }

    public void loadImageMatchView(ImageView imageView, String url) {
        // Raw layout param values are passed on, so MATCH_PARENT (-1) or WRAP_CONTENT (-2) reach
        // matchSize instead of measured pixels.
        int w = imageView.getLayoutParams().width;
        int h = imageView.getLayoutParams().height;
        loadImageMatchSize(imageView, url, w, h);
    }

    public void loadImageMatchSize(ImageView imageView, String url, int w, int h) {
        QiNiuImage.matchSize(this, imageView, url, w, h);
    }

    public void loadAvatarImage(ImageView imageView, String uid, String url) {
        QiNiuImage.avatar(this, imageView, uid, url);
    }

    public void loadAvatarImage(AvatarImageView avatarImageView, String uid, boolean vip, String url) {
        // The image is loaded first, then the vip flag is set on the same view.
        loadAvatarImage(avatarImageView, uid, url);
        avatarImageView.setVip(vip);
    }

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void negative(String msg) {
        AlertUtil.negative(this, msg);
    }

    protected void positive(String msg) {
        AlertUtil.positive(this, msg);
    }

    protected void neutral(String msg) {
        AlertUtil.neutral(this, msg);
    }

    private UMStatistics mUmStatistics;

    protected UMStatistics statistics() {
        // Created once per activity. The title falls back from an empty @Title value to toString,
        // and from there to the simple class name when an overridden toString returns empty.
        if (mUmStatistics == null) {
            String title = obtainTitle();
            if (TextUtils.isEmpty(title)) {
                title = toString();
            }
            if (TextUtils.isEmpty(title)) {
                title = getClass().getSimpleName();
            }
            mUmStatistics = new UMStatistics(this, title);
        }
        return mUmStatistics;
    }

//------------------------------------------------ abstract -------------------------------------------

    public abstract class LoadingCallBack<T> extends ActivityCallBack<T> implements ProgressDialog.OnCancelListener {
        /**
         * Minimum time in milliseconds a dialog stays visible once shown.
         */
        public static final int MIN_DU = 1000;
        private ProgressDialog dialog;
        private boolean finish;
        private long time;

        protected LoadingCallBack() {
            this(null);
        }

        /**
         * The dialog appears only if onComplete has not run within 500 ms, so fast calls show
         * none. The no-argument Handler uses the current thread's Looper, so the callback must be
         * built on a thread that has one.
         */
        protected LoadingCallBack(final String msg) {
            super();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!finish) {
                        dialog = ProgressDialog.show(PBActivity.this).content(msg).spin();
                        dialog.setOnCancelListener(LoadingCallBack.this);
                        time = System.currentTimeMillis();
                    }
                }
            }, 500);
        }

        @Override
        public boolean isOverdue() {
            // Overdue once isDismiss reports true or the activity is destroyed; this local finish
            // hides the field of the same name.
            boolean finish = dialog != null && dialog.isDismiss();
            return finish || super.isOverdue();
        }

        @Override
        public void onCancel() {
        }

        @Override
        @CallSuper
        public void onComplete() {
            // Setting finish first stops a pending 500 ms task from showing the dialog. Dismissal
            // waits for MIN_DU since showing: shown at t, completed at t + 300, it closes 700 ms
            // later; after 1000 ms or more the delay is zero or negative and it runs at once.
            finish = true;
            if (dialog != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        dialog = null;
                    }
                }, (MIN_DU - (System.currentTimeMillis() - time)));
            }
        }
    }

    public abstract class ActivityCallBack<T> extends API.CallBack<T> {
        @Override
        public boolean isOverdue() {
            // Results arriving after the activity is destroyed are reported overdue.
            return PBActivity.this.isDestroyed();
        }

        /**
         * Empty by default so subclasses need not handle failures.
         */
        @Override
        public void onFailure(String msg) {

        }
    }

    public abstract class ActivityConsumer<T> extends API.Consumer<T> {
        @Override
        public boolean overdue() {
            // Same lifetime rule as ActivityCallBack, for consumers.
            return PBActivity.this.isDestroyed();
        }
    }

}
