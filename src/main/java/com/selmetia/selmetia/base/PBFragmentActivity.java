/*
 * Hosts a stack of PBFragment screens in one frame container and keeps the toolbar title and
 * options menu matched to the fragment on top. Each fragment is tagged "FLAG" plus the back-stack
 * depth it sits at, so the top one can be found from the back-stack entry count. newFragment
 * clears the stack and replaces the root, and addFragment adds a fragment above the current one
 * and hides it. A switch lock is held from the start of a switch until the new fragment reports
 * its animation end, and it blocks further switches and the back button. onBackStackChanged works
 * out the current fragment again after each push or pop.
 */
package com.selmetia.selmetia.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.selmetia.selmetia.R;

import java.util.List;

public class PBFragmentActivity extends PBActivity implements FragmentManager.OnBackStackChangedListener {
    /**
     * Captured in onCreate; every stack operation below goes through it.
     */
    private FragmentManager mSupportFragmentManager; //fragment管理

    /**
     * Fragment whose title layout and menu the activity shows; set on each switch and on each
     * back-stack change.
     */
    private PBFragment mCurrentFragment;                     //当前Fragment
    /**
     * Non-null while a switch is animating. It is cleared only by the animation listener put on
     * the incoming fragment.
     */
    private PBFragment mSwitchLock; //锁，使用它就是用了锁，切换时动画时都会获取它和设置为null

    @Override
    public int obtainLayout() {
        return R.layout.layout_frame;
    }

    @Override
    public int obtainTitleLayout() {
        return R.layout.base_toolbar_fragment_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set up before super.onCreate, so the manager and the listener already exist during any
        // setup the base class runs there.
        mSupportFragmentManager = getSupportFragmentManager();
        mSupportFragmentManager.addOnBackStackChangedListener(this); //注册
        super.onCreate(savedInstanceState);
    }

    /**
     * 用新的Fragment 重置整个栈
     *
     */
    public void newFragment(PBFragment fragment) {
        // A request that arrives while a switch animates is dropped, not queued.
        if (mSwitchLock == null) { //锁为空时才切换
            List<android.support.v4.app.Fragment> fragments = mSupportFragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment history : fragments) {
                    if (history != null && history instanceof PBFragment)
                        ((PBFragment) history).destroyAnimation();
                }
            }
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only the root
            // that was added without a back-stack entry; the replace below swaps that root out.
            mSupportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE); //立即回退到栈底
            mSwitchLock = fragment; //上锁
            mCurrentFragment = fragment;
            // Menu and title refresh at once from mCurrentFragment, before the transaction is
            // committed.
            invalidateOptionsMenu(); //重置了Fragment刷新菜单
            updateTitle();
            mSwitchLock.setAnimationListener(new PBFragment.AnimationListener() {
                @Override
                public void onAnimationEnd(boolean isEnter) {
                    mSwitchLock.setAnimationListener(null);
                    mSwitchLock = null;
                }
            });
            FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
            // The first fragment ever shown has nothing to animate against, so it gets no enter or
            // exit animation.
            if (fragments != null && !fragments.isEmpty())
                transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit); //设置进入退出动画
            // Tag FLAG0 matches a back-stack count of 0. The replace is not added to the back
            // stack, so at depth zero back press falls to the activity's default handling.
            transaction.replace(R.id.frame, mSwitchLock, "FLAG0"); //替换Fragment
            transaction.commit(); //提交
        }
    }

    /**
     * 在原有栈顶添加该Fragment
     *
     */
    public void addFragment(PBFragment fragment) {
        if (mSwitchLock == null) { //锁为空时才切换
            // With n entries the top fragment carries tag "FLAG"+n. For example, after newFragment
            // and two adds the tags are FLAG0, FLAG1 and FLAG2 and the count is 2, so FLAG2 is
            // looked up.
            int stackCount = mSupportFragmentManager.getBackStackEntryCount();//获取回退栈中量
            Fragment lastFragment = mSupportFragmentManager.findFragmentByTag("FLAG" + stackCount);
            // No fragment under that tag (for example, no root yet), so the new fragment becomes
            // the root.
            if (lastFragment == null) { //如果上一个Fragment为空，等效重置整个栈
                newFragment(fragment);
            } else {
                mSwitchLock = fragment; //上锁
                mCurrentFragment = fragment;
                invalidateOptionsMenu(); //使fragment 中更能监听到改变并刷新
                updateTitle();
                mSwitchLock.setAnimationListener(new PBFragment.AnimationListener() {
                    @Override
                    public void onAnimationEnd(boolean isEnter) {
                        mSwitchLock.setAnimationListener(null);
                        mSwitchLock = null;
                    }
                });
                FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
                // The last two animations play when this entry is later popped.
                transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
                // Tagged with count+1, which is the count once this entry joins the back stack.
                transaction.add(R.id.frame, mSwitchLock, "FLAG" + (stackCount + 1));
                // Hidden, not removed, so its view and state are still there when the entry is
                // popped.
                transaction.hide(lastFragment);
                transaction.addToBackStack(null); //添加到回退栈
                transaction.commit(); //提交
            }
        }
    }

    /**
     * Replaces the title container's children with the current fragment's title layout. It acts
     * only when the title view is the fragment title container, and a layout of 0 leaves the
     * container empty.
     */
    private void updateTitle() {
        if (mCurrentFragment != null) {
            View customTitleView = getTitleView();
            if (customTitleView.getId() == R.id.base_toolbar_fragment_title) {
                LinearLayout title = (LinearLayout) customTitleView;
                title.removeAllViews();
                int resLayout = mCurrentFragment.obtainTitleLayout();
                if (resLayout != 0) {
                    getLayoutInflater().inflate(resLayout, title, true);
                }
            }
        }
    }
    /**
     * While a fragment is current it builds the whole menu; the activity's own menu is used only
     * when there is none.
     */
    @Override
    public void onCreateOptionsMenu(final PBActivity.Menu menu) {
        if (mCurrentFragment != null) {
            mCurrentFragment.onCreateOptionsMenu(menu);
        } else {
            super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        boolean use = false;
        if (mCurrentFragment != null)
            use = mCurrentFragment.onOptionsItemSelected(id);
        // The activity's handler runs only when the fragment does not consume the item.
        return use || super.onOptionsItemSelected(id);
    }

    @CallSuper
    @Override
    public void onBackPressed() {
        // Back presses are ignored while a switch is animating.
        if (mSwitchLock == null)
            super.onBackPressed();
    }

    /**
     * 在ManagerStack变化监听中更新
     *
     */
    @Override
    public void onBackStackChanged() {
        // After a push the count n finds the FLAGn fragment just added; after a pop it finds the
        // revealed one. The cast requires every tagged fragment to be a PBFragment.
        mCurrentFragment = (PBFragment)
                mSupportFragmentManager.findFragmentByTag("FLAG" + mSupportFragmentManager.getBackStackEntryCount());
        invalidateOptionsMenu();
        updateTitle();
    }

    public void finishFragment() {
        // The pop is asynchronous; onBackStackChanged updates the current fragment once it
        // happens.
        mSupportFragmentManager.popBackStack();
    }

    public void finishFragment(int code, Bundle data) {
        mSupportFragmentManager.popBackStack();
        PBFragment fragment =
                (PBFragment) mSupportFragmentManager.findFragmentByTag("FLAG" + (mSupportFragmentManager.getBackStackEntryCount() - 1));
        // With no fragment under that tag (count 0 gives FLAG-1), no result is delivered.
        if (fragment != null)
            fragment.onFragmentResult(code, data);
    }

}
