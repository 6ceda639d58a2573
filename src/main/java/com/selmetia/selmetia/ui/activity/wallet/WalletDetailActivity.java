/*
 * Shows the user's personal trade history in three tabs, all trades, online trades and offline
 * trades, each backed by its own list fragment. The activity fetches all three lists itself with
 * three requests to the same endpoint and does not hand the data to the fragments directly.
 * Instead each result is posted through the EventManager under a tag and bundle key that the
 * matching fragment has to listen for. The pager adapter, the fragment list and the tab titles are
 * matched by index, so their order must stay in step.
 */
package com.selmetia.selmetia.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.ui.fragment.WalletDetailListFragment;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletDetailActivity extends BaseActivity {

    /**
     * The tag suffixes used in getData equal these values: 2 for all trades, 1 for offline and 0
     * for online.
     */
    public static final int ONLINE_TRADE= 0;
    public static final int OFFLINE_TRADE = 1;
    public static final int ALL_TRADE = 2;


    private TabLayout tbWalletDetail;
    private ViewPager vpWalletDetail;
    private List<WalletDetailListFragment> mFragments;
    private WalletDetailPagerAdapter mPageAdapter;

    /**
     * Titles are indexed by pager position and must follow the order of the fragments added in
     * initWidget.
     */
    final String[] tabString = {"全部", "线上", "线下"};

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, WalletDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected void initWidget() {
        mFragments = new ArrayList<>();
        // This order gives position 0 all trades, 1 online and 2 offline, matching tabString.
        addWalletDetailFragment(new int[]{ALL_TRADE, ONLINE_TRADE, OFFLINE_TRADE});
        mPageAdapter = new WalletDetailPagerAdapter(getSupportFragmentManager(), mFragments);

        tbWalletDetail = findById(R.id.tb_wallet_detail);
        vpWalletDetail = findById(R.id.vp_wallet_detail);
        vpWalletDetail.setAdapter(mPageAdapter);
        // With three pages, a limit of two keeps every fragment alive, so switching tabs does not
        // rebuild a list that already got its data.
        vpWalletDetail.setOffscreenPageLimit(2);
        tbWalletDetail.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tbWalletDetail.setTabTextColors(getResources().getColor(R.color.textGreyBlack), getResources().getColor(R.color.colorPrimary));
        tbWalletDetail.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tbWalletDetail.setupWithViewPager(vpWalletDetail);
        setOnClick(R.id.ib_close);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the fragments exist before any result is posted.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
        }
    }

    private void addWalletDetailFragment(int onlineStateAllStateArray[]) {
        for (int onlineState : onlineStateAllStateArray) {
            WalletDetailListFragment fragment = WalletDetailListFragment.newInstance(onlineState);
            mFragments.add(fragment);
        }
    }


    public void getData() {
        // Without a body the request returns every trade; the result goes to the tag ending in 2
        // under the key "arrayAllTrade".
        NetworkUtil.post("https://api.app.example/api/p/user/trade/personal/list", new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                if (objectResult.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(objectResult.toString());
                        final JSONArray arrayAllTrade = jsonObject.optJSONArray("datas");
                        Bundle bundle = new Bundle();
                        bundle.putString("arrayAllTrade", arrayAllTrade.toString());
                        EventManager.getInstance().post("WalletDetailListFragment2", 400, bundle);
                    } catch (JSONException e) {
                       DebugUtil.log(e);
                    }

                }
            }
        });
        // One map is reused for both filtered requests; each body is serialized to a string at
        // call time, so changing the flag afterwards does not alter the request already built.
        Map<String, Object> map = new HashMap<>();
        // A flag of 1 asks for offline trades, published under the tag ending in 1 with the key
        // "arrayOfflineTrade".
        map.put("is_offline_trade", 1);
        NetworkUtil.post("https://api.app.example/api/p/user/trade/personal/list", new Gson().toJson(map), new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                if (objectResult.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(objectResult.toString());
                        final JSONArray arrayOfflineTrade = jsonObject.optJSONArray("datas");
                        Bundle bundle = new Bundle();
                        bundle.putString("arrayOfflineTrade", arrayOfflineTrade.toString());
                        EventManager.getInstance().post("WalletDetailListFragment1", 400, bundle);
                    } catch (JSONException e) {
                       DebugUtil.log(e);
                    }

                }
            }
        });

        // A flag of 0 asks for online trades, published under the tag ending in 0 with the key
        // "arrayOnlineTrade".
        map.put("is_offline_trade", 0);
        NetworkUtil.post("https://api.app.example/api/p/user/trade/personal/list", new Gson().toJson(map), new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                if (objectResult.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(objectResult.toString());
                        final JSONArray arrayOnlineTrade = jsonObject.optJSONArray("datas");
                        Bundle bundle = new Bundle();
                        bundle.putString("arrayOnlineTrade", arrayOnlineTrade.toString());
                        EventManager.getInstance().post("WalletDetailListFragment0", 400, bundle);
                    } catch (JSONException e) {
                       DebugUtil.log(e);
                    }

                }
            }
        });
    }

    /**
     * A FragmentStatePagerAdapter over the fragment list built in initWidget, with the titles
     * taken from tabString.
     */
    public class WalletDetailPagerAdapter extends FragmentStatePagerAdapter {
        private final int TOTAL_FRAGMENTS = 3;
        private List<WalletDetailListFragment> mPagers;

        public WalletDetailPagerAdapter(FragmentManager fm, List<WalletDetailListFragment> pagers) {
            super(fm);
            this.mPagers = pagers;
        }

        @Override
        public Fragment getItem(int position) {
            return mPagers.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3 rather than read from mPagers, so the fragment list and tabString must
            // each hold at least three entries.
            return TOTAL_FRAGMENTS;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabString[position];
        }


    }

}
