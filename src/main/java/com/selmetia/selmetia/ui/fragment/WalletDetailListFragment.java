/*
 * Shows one kind of wallet trade record in an expandable list, chosen by the integer "type"
 * argument. The fragment registers with EventManager under TAG plus type in onCreate and
 * unregisters with the same key in onDestroy. When event 400 arrives, handleEvent picks the JSON
 * string for its type from the bundle and parses it into array. checkRecord then shows either the
 * empty placeholder or the refreshed list on the UI thread. initWidget builds the adapter around
 * the first, empty array, so later data reaches it only through setArray.
 */
package com.selmetia.selmetia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.ui.adapter.WalletDetailAdapter;
import com.selmetia.selmetia.utils.DebugUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class WalletDetailListFragment extends BaseFragment implements IEventHandler {

    private static final String TAG = "WalletDetailListFragment";

    ExpandableListView expandableListView;
    LinearLayout llNoneRecord;
    JSONArray array = new JSONArray();
    WalletDetailAdapter walletDetailAdapter;


    /**
     * The type travels in the arguments because onCreate, onDestroy, initWidget and handleEvent
     * all read it from getArguments(). A fragment built without this factory has no arguments to
     * read.
     */
    public static WalletDetailListFragment newInstance(int type) {
        WalletDetailListFragment fragment = new WalletDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_detail_list;
    }

    @Override
    protected void initWidget() {
        llNoneRecord = (LinearLayout) findById(R.id.ll_none_record);
        expandableListView = (ExpandableListView) findById(R.id.expandableListView);
        walletDetailAdapter = new WalletDetailAdapter(getActivity(), array, getArguments().getInt("type"));
        expandableListView.setAdapter(walletDetailAdapter);
        expandableListView.setGroupIndicator(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Putting the type in the key gives each instance its own registration, so several lists
        // of different types can listen at once.
        EventManager.getInstance().register(TAG + getArguments().getInt("type"), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(TAG + getArguments().getInt("type"));
    }

    private void checkRecord() {
        // If the fragment is detached, the refresh is skipped, but array keeps the parsed data.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty record list shows the placeholder and hides the list.
                    if (array.length() == 0 || array == null) {
                        llNoneRecord.setVisibility(View.VISIBLE);
                        expandableListView.setVisibility(View.GONE);
                    } else {
                        llNoneRecord.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.VISIBLE);
                        walletDetailAdapter.setArray(array);
                        walletDetailAdapter.notifyDataSetChanged();
                        // Each group is collapsed and then expanded, so after every refresh all
                        // groups appear open.
                        for (int i = 0; i < walletDetailAdapter.getArrayNotNull().length(); i++) {
                            expandableListView.collapseGroup(i);
                            expandableListView.expandGroup(i);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean handleEvent(int eventCode, Bundle data) {

        boolean consumed = false;
        switch (eventCode) {
            // wallet trade records loaded
            case 400:
                String history = null;
                // Type 0 reads online trades, 1 offline trades and 2 all trades. Any other type
                // leaves history null, so nothing changes.
                switch (getArguments().getInt("type")) {
                    case 0:
                        history = data.getString("arrayOnlineTrade");
                        break;
                    case 1:
                        history = data.getString("arrayOfflineTrade");
                        break;
                    case 2:
                        history = data.getString("arrayAllTrade");
                        break;
                }
                // A missing or empty string keeps the previous records. Malformed JSON is logged
                // and also leaves them unchanged.
                if (!TextUtils.isEmpty(history)) {
                    try {
                        array = new JSONArray(history);
                        checkRecord();
                    } catch (JSONException e) {
                        DebugUtil.log(e);
                    }
                }
                // Event 400 counts as handled even when no data was applied. Every other code
                // returns false.
                consumed = true;
                break;
        }

        return consumed;
    }
}
