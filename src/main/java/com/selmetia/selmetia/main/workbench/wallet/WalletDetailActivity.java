/*
 * Shows the user's trade history in three pager tabs, each a WalletDetailListFragment created for
 * one trade-type constant. initWidget builds the fragments and wires the pager to the tab bar.
 * getData, run after super.onCreate, posts three requests to the same trade-list endpoint: one
 * with no body, one with is_offline_trade 1 and one with is_offline_trade 0. Each response's
 * "datas" array is sent as a JSON string in a Bundle through EventManager with code 400. Each
 * event tag ends in the matching type constant: 2 for all, 1 for offline and 0 for online.
 */
package com.selmetia.selmetia.main.workbench.wallet;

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

    private TabLayout tbWalletDetail;
    private ViewPager vpWalletDetail;
    private WalletDetailPagerAdapter mPageAdapter;
    private List<WalletDetailListFragment> mFragments;
    /**
     * These values serve both as the type given to each list fragment and as the suffix of the
     * event tag posted in getData.
     */
    public final static int ONLINE_TRADE = 0;
    public final static int OFFLINE_TRADE = 1;
    public final static int ALL_TRADE = 2;
    /**
     * Titles are looked up by page position, so their order must match the fragment order built in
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
        // This order fixes the page positions: ALL_TRADE is page 0, ONLINE_TRADE page 1 and
        // OFFLINE_TRADE page 2.
        addWalletDetailFragment(new int[]{ALL_TRADE, ONLINE_TRADE, OFFLINE_TRADE});

        mPageAdapter = new WalletDetailPagerAdapter(getSupportFragmentManager(), mFragments);

        tbWalletDetail = (TabLayout) findById(R.id.tb_wallet_detail);
        vpWalletDetail = (ViewPager) findById(R.id.vp_wallet_detail);
        vpWalletDetail.setAdapter(mPageAdapter);
        // With three pages, a limit of 2 keeps the other two pages within range of whichever page
        // is selected, so all three fragments stay created.
        vpWalletDetail.setOffscreenPageLimit(2);
        tbWalletDetail.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));

        tbWalletDetail.setTabTextColors(getResources().getColor(R.color.textGreyBlack), getResources().getColor(R.color.colorPrimary));
        tbWalletDetail.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The tab labels come from the adapter's getPageTitle.
        tbWalletDetail.setupWithViewPager(vpWalletDetail);
        setOnClick(R.id.ib_close);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    private void addWalletDetailFragment(int[] typeArray) {
        for (int type : typeArray) {
            WalletDetailListFragment fragment = WalletDetailListFragment.newInstance(type);
            mFragments.add(fragment);
        }
    }

    public void getData() {

        NetworkUtil.post("https://api.photo-app.example/api/p/user/trade/personal/list", new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                if (result.isSuccess()) {
                    try {
                        // The response is turned back into a JSON object. Its "datas" array is
                        // forwarded as a string under the key arrayAllTrade.
                        JSONObject jsonObject = new JSONObject(result.toString());
                        JSONArray arrayAllTrade = jsonObject.optJSONArray("datas");
                        Bundle bundle = new Bundle();
                        bundle.putString("arrayAllTrade", arrayAllTrade.toString());
                        EventManager.getInstance().post("WalletDetailListFragment2", 400, bundle);
                    } catch (JSONException e) {
                     DebugUtil.log(e);
                    }
                }
            }
        });
        // The same map is reused for both filtered requests. Gson serializes it when each call is
        // made, so the later put does not change the earlier body: the first body is
        // {"is_offline_trade":1} and the second is {"is_offline_trade":0}.
        Map<String, Object> params = new HashMap<>();

        params.put("is_offline_trade",1);

        NetworkUtil.post("https://api.photo-app.example/api/p/user/trade/personal/list", new Gson().toJson(params), new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        JSONArray arrayOfflineTrade = jsonObject.optJSONArray("datas");
                        Bundle bundle = new Bundle();
                        bundle.putString("arrayOfflineTrade", arrayOfflineTrade.toString());
                        EventManager.getInstance().post("WalletDetailListFragment1", 400, bundle);
                    } catch (JSONException e) {
                        DebugUtil.log(e);
                    }
                }
            }
        });
        params.put("is_offline_trade",0);

        NetworkUtil.post("https://api.photo-app.example/api/p/user/trade/personal/list", new Gson().toJson(params), new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        JSONArray arrayOnlineTrade = jsonObject.optJSONArray("datas");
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
     * getItem returns the prebuilt fragment at that index instead of creating a new one.
     */
    public class WalletDetailPagerAdapter extends FragmentStatePagerAdapter {
        private List<WalletDetailListFragment> mPagers;
        /**
         * The page count is fixed at 3, so the list passed in must hold at least three fragments,
         * or getItem throws IndexOutOfBoundsException.
         */
        private final int TOTAL_FRAGMENTS = 3;

        public WalletDetailPagerAdapter(FragmentManager fm, List<WalletDetailListFragment> pagers) {
            super(fm);
            mPagers = pagers;
        }

        @Override
        public Fragment getItem(int position) {
            return mPagers.get(position);
        }

        @Override
        public int getCount() {
            return TOTAL_FRAGMENTS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabString[position];
        }
    }
}
