/*
 * Base fragment whose layout comes from a runtime @Configuration annotation. The inflated view is
 * kept in its own field from first creation until onDestroy, so later onCreateView calls return
 * the same view. onCreate hands arguments to handleArguments and registers with the default
 * EventBus; onDestroy unregisters and drops the view, which overdue() reports to the
 * FragmentObserver, FragmentConsumer and FragmentCallBack inner classes. It also offers transition
 * callbacks, permission forwarding to the host, QiNiuImage loading, lazy UMStatistics and a
 * GuideHelper overlay dismissed on pause or when hidden.
 */
package com.selmetia.selmetia.base;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.utils.UMStatistics;
import com.selmetia.selmetia.utils.image.QiNiuImage;
import com.selmetia.selmetia.view.AvatarImageView;
import com.shizhefei.guide.GuideHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class PBFragment extends BaseFragment {

    private final Configuration mConfiguration = getClass().getAnnotation(Configuration.class);

    private UMStatistics mUmStatistics;

    private GuideHelper guide;

    /**
     * Final and returning 0, so the layout always comes from obtainLayout; initWidget is sealed
     * empty the same way, with initView taking its place.
     */
    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final void initWidget() {
    }

    @Override
    protected View findViewById(@IdRes int id) {
        return mView.findViewById(id);
    }

    @Override
    protected <T extends View> T findById(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * mView is set in onCreateView and cleared in onDestroy, so this is true until the first
     * onCreateView and again after onDestroy. The inner observer, consumer and callback classes report it as their expired
     * state.
     */
    public boolean overdue() {
        return mView == null;
    }

    interface AnimationListener {
        void onAnimationEnd(boolean into);
    }

    @LayoutRes
    public int obtainLayout() {
        return mConfiguration.layout();
    }

    public void event(Object obj) {
        EventBus.getDefault().post(obj);
    }

    @Subscribe
    public void VOID(Void none) {
        // EventBus needs at least one @Subscribe method to register this class.
    }

    protected void handleArguments(Bundle bundle) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before EventBus registration, so argument-derived state
        // exists before any event can arrive.
        handleArguments(getArguments());
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. The VOID subscriber lets registration succeed even
        // for subclasses that subscribe to nothing.
        EventBus.getDefault().register(this);
    }

    public void recipient() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The view is cleared here, not in onDestroyView. That lets a fragment whose view was
        // destroyed, but which itself survives, get the same view back from onCreateViewInner.
        mView = null;
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = onCreateViewInner(inflater, container, savedInstanceState);
        return mView;
    }

    @NonNull
    @Override
    public View getView() {
        return mView;
    }

    View onCreateViewInner(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attach false. A repeat call before onDestroy returns the cached view, so
        // ButterKnife binds once per inflation.
        if (mView == null) {
            mView = inflater.inflate(obtainLayout(), container, false);
            ButterKnife.bind(this, mView);
        }
        return mView;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onViewCreatedInner(view, savedInstanceState);
    }

    void onViewCreatedInner(View view, Bundle savedInstanceState) {
        // initView runs on every onViewCreated, which with the cached view can mean several times
        // on the same view.
        initView();
    }

    public void initView() {
    }

    /**
     * A PBActivity host gets the listener directly; a PBActivityNew host gets an adapter that
     * relays both outcomes. With no host or another type nothing is requested and neither callback
     * runs.
     */
    public void requestPermissions(final PBActivity.RequestPermissionsListener requestPermissionsListener, String... permissions) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof PBActivity)
                ((PBActivity) activity).requestPermissions(requestPermissionsListener, permissions);
            else if (activity instanceof PBActivityNew)
                ((PBActivityNew) activity).requestPermissions(new PBActivityNew.RequestPermissionsListener() {
                    @Override
                    public void onPermissionsGranted() {
                        requestPermissionsListener.onPermissionsGranted();
                    }

                    @Override
                    public void onPermissionsRefused() {
                        requestPermissionsListener.onPermissionsRefused();
                    }
                }, permissions);
        }
    }

    private View mView;

    private boolean mDestroyAnimation;

    private AnimationListener mAnimationListeners;

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListeners = listener;
    }

    @Nullable
    @Override
    public final Animation onCreateAnimation(int transit, final boolean enter, final int nextAnim) {
        Animation anim;
        // Once destroyAnimation has been called, every transition reports to the listener at once
        // with the enter flag and uses fragment_exit, whatever nextAnim says.
        if (mDestroyAnimation) {
            if (mAnimationListeners != null)
                mAnimationListeners.onAnimationEnd(enter);
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_exit);
        } else {
            if (mAnimationListeners != null) {
                // With a listener but no requested animation, an empty Animation is still returned
                // so its end callback can report the transition. No listener gives null and the
                // default behavior.
                if (nextAnim != 0) {
                    anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                } else {
                    anim = new Animation() {
                    };
                }
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Rechecked because setAnimationListener may have replaced or cleared the
                        // listener before the animation ends.
                        if (mAnimationListeners != null)
                            mAnimationListeners.onAnimationEnd(enter);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                anim = null;
            }
        }
        return anim;
    }

    void destroyAnimation() {
        mDestroyAnimation = true;
    }

    public PBFragmentActivity getPBFragmentActivity() {
        // Casts without checking, so it only works when the host is a PBFragmentActivity; finish
        // goes through it as well.
        return (PBFragmentActivity) getActivity();
    }

    @Inherited
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Configuration {

        @LayoutRes
        int layout();
    }

    @LayoutRes
    public int obtainTitleLayout() {
        return R.layout.base_toolbar_title;
    }

    public void onCreateOptionsMenu(PBActivity.Menu menu) {
        // The default menu adds only the home item with the back icon; subclasses replace it by
        // overriding.
        menu.addIcon(android.R.id.home, R.string.icon_back, 1);
    }

    public boolean onOptionsItemSelected(int itemId) {
        return false;
    }

    protected void finish() {
        this.getPBFragmentActivity().onBackPressed();
    }

    public void onFragmentResult(int requestCode, Bundle bundle) {
    }

    /**
     * 自适应高度（包括宽度）
     */
    public void loadImageAutoHeight(ImageView view, String bucket) {
        QiNiuImage.autoHeight(mActivity, view, bucket);
    }

    /**
     * 匹配ImageView的宽高
     */
    public void loadImageMatchView(ImageView view, String bucket) {
        // The sizes are the values declared in the view's layout params at call time, not its
        // measured size.
        loadImageMatchSize(view, bucket, view.getLayoutParams().width, view.getLayoutParams().height);
    }

    /**
     * 匹配特定的宽高
     */
    public void loadImageMatchSize(ImageView view, String bucket, int width, int height) {
        QiNiuImage.matchSize(mActivity, view, bucket, width, height);
    }

    public void loadAvatarImage(ImageView imageView, String name, String url) {
        QiNiuImage.avatar(mActivity, imageView, name, url);
    }

    public void loadAvatarImage(AvatarImageView imageView, String name, boolean vip, String url) {
        loadAvatarImage(imageView, name, url);
        imageView.setVip(vip);
    }

    /**
     * Inner, so each instance holds the enclosing fragment, and its overdue answer follows that
     * fragment's cached view.
     */
    public abstract class FragmentObserver<T> extends API.Observer<T> {
        @Override
        public boolean overdue() {
            return PBFragment.this.overdue();
        }
    }

    public abstract class FragmentConsumer<T> extends API.Consumer<T> {
        @Override
        public boolean overdue() {
            return PBFragment.this.overdue();
        }
    }

    protected int color(@ColorRes int id) {
        return getResources().getColor(id);
    }

    protected CharSequence text(@StringRes int id){
        return getResources().getText(id);
    }

    protected UMStatistics statistics() {
        if (mUmStatistics == null) {
            // The tag is the fragment's toString, or the simple class name when that is empty. The
            // instance is built once and reused.
            String context = toString();
            if (TextUtils.isEmpty(context))
                context = getClass().getSimpleName();
            mUmStatistics = new UMStatistics(getContext(), context);
        }
        return mUmStatistics;
    }

    public abstract class FragmentCallBack<T> extends API.CallBack<T> {

        @Override
        public boolean isOverdue() {
            return PBFragment.this.overdue();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible removes any guide overlay, as onPause does.
        if (!isVisibleToUser)
            dismissGuide();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissGuide();
    }

    protected void dismissGuide() {
        if (guide != null) {
            guide.dismiss();
            guide = null;
        }
    }

    protected GuideHelper guide(View view, int gravity, @LayoutRes int... layouts) {
        // Only one guide is kept: the previous one is dismissed before the new helper is built.
        dismissGuide();
        GuideHelper guide = new GuideHelper(mActivity);
        // Adds one page per layout, each inflated without a parent and anchored to view with the
        // same gravity. Passing no layouts shows a helper with no pages.
        for (int layout : layouts) {
            GuideHelper.TipData data = new GuideHelper.TipData(
                    mActivity.getLayoutInflater().inflate(layout, null),
                    gravity, view);
            guide.addPage(data);
        }
        // The helper returned by show is what dismissGuide later dismisses.
        this.guide = guide.show(false);
        return this.guide;
    }

}
