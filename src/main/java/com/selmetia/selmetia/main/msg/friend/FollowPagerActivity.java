/*
 * Hosts two FollowFragment tabs: index 0 lists followed users and index 1 lists followers.
 * onCreate builds both tabs, wires them into the TabLayout and starts both list requests. Each
 * response is passed to its fragment. A copy of the followed list enables the search menu item.
 * The follower list puts a badge on tab 1 when any entry is unread. Selecting tab 1 marks the
 * followers read on the server and clears the badge. An event of type 5 reloads only the followed
 * list.
 */
package com.selmetia.selmetia.main.msg.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBFragmentPagerAdapter;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.util.Badge;
import com.selmetia.selmetia.utils.EventHolder;
import com.selmetia.selmetia.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Layout(R.layout.activity_follow_message)
@Title("好友")
public class FollowPagerActivity extends PBActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tablayout) TabLayout             mTabLayout;
    @BindView(R.id.viewpager) ViewPager             mViewPager;
    private FollowFragment[]    mFollowFragments;
    /**
     * Stays null until the followed-users list arrives; both the search icon and its action depend
     * on it.
     */
    private ArrayList<User.FollowData> mFollowDatas;
    /**
     * The tab view that carries the unread badge; it stays null until a badge has been shown,
     * which is why onPageSelected checks it before clearing.
     */
    private View                mFollowMePoint;

    public static void start(Context from) {
        from.startActivity(new Intent(from, FollowPagerActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array order defines the tab indexes that the request callbacks and onPageSelected
        // rely on: 0 is followed users, 1 is followers.
        mFollowFragments =  new FollowFragment[] {
                FollowFragment.newInstance(FollowFragment.TYPE_MY_FOLLOW),
                FollowFragment.newInstance(FollowFragment.TYPE_FOLLOW_ME)
        };
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(new PBFragmentPagerAdapter(getSupportFragmentManager(), mFollowFragments));
        mViewPager.addOnPageChangeListener(this);
        // The two requests are independent and may complete in either order; each updates only its
        // own fragment.
        requestMyFollow();
        requestFollowMe();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The search icon is added only after the followed list has loaded; requestMyFollow calls
        // invalidateOptionsMenu so that this method runs again.
        if (mFollowDatas != null)
            menu.addIcon(1, R.string.icon_search01);
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {
            // Id 1 matches the id passed to addIcon, and the null check keeps search from opening
            // before the data exists.
            case 1 :
                if (mFollowDatas != null)
                    UserSearchActivity.start(this, mFollowDatas);
                return true;
        }
        return super.onOptionsItemSelected(id);
    }

    private void requestMyFollow() {
        API.ask(User.class).getFollowList().enqueue(new ActivityCallBack<List<User.FollowData>>() {
            @Override
            public void onSuccess(boolean b, List<User.FollowData> data) throws Exception {
                mFollowFragments[0].updateData(data);
                // Stores a new ArrayList built from the response for the search screen, so it is a
                // separate list from the one handed to the fragment.
                mFollowDatas = new ArrayList<>(data);
                invalidateOptionsMenu();
            }
        });
    }

    private void requestFollowMe() {
        API.ask(User.class).getFansList().enqueue(new ActivityCallBack<List<User.FollowData>>() {
            @Override
            public void onSuccess(boolean b, List<User.FollowData> data) throws Exception {
                mFollowFragments[1].updateData(data);
                showUnreadIfNeed(data);
            }
        });
    }

    /**
     * Shows a badge only when the follower tab is not the current page and at least one entry has
     * is_read 0. It returns after the first unread entry, so the badge is added once per call.
     */
    private void showUnreadIfNeed(List<User.FollowData> data) {
        if (data != null && mViewPager.getCurrentItem() != 1) {
            for (User.FollowData d : data) {
                if (d.is_read == 0) { // has unread
                    mFollowMePoint = ViewUtil.getTabLayoutTabView(mTabLayout, 1);
                    Badge.with(mFollowMePoint).margin(3, 12).show();
                    return;
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Position 1 is the follower tab. The read flag is sent without handling the response, and
        // any badge shown earlier is cleared at once.
        switch (position) {
            case 1 :
                API.ask(User.class).setFansListRead().enqueue(new API.EmptyCallBack());
                if (mFollowMePoint != null) {
                    Badge.clear(mFollowMePoint);
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Subscribe
    public void refresh(EventHolder holder) {
        // Only event type 5 is handled, and it reloads only the followed-users list, not the
        // follower list.
        switch (holder.type) {
            case 5 :
                requestMyFollow();
                break;
        }
    }
}
