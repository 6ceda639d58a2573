/*
 * Shows one tab of the music picker: either the public catalogue with a sticky category header, or
 * the user's own tracks with a search button. The type passed to newInstance decides which
 * RecyclerView and adapter initWidget shows. The activity pushes list data in through setData and
 * setBackgroundData. Events 105 and 106 keep the selection marked in only one of the two adapters.
 * The search button checks that the module is available and then the upload quota before opening
 * SearchMusicActivity, whose result adds a track to the user list.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.entity.CheckMusic;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.WorkBgMusic;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.ui.activity.creatework.adapter.music.MusicAdapter;
import com.selmetia.selmetia.ui.activity.creatework.adapter.music.MusicBackgroundAdapter;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicFragment extends BaseFragment implements IEventHandler {

    /**
     * Stored in the arguments under the key Type. It is also appended to the event key so the two
     * instances register separately.
     */
    public static final int TYPE_PUBLIC = 0;
    public static final int TYPE_USER = 1;

    @IntDef({TYPE_PUBLIC, TYPE_USER})
    public @interface TYPE {}

    /**
     * Stays public when the arguments are missing or hold an unknown value.
     */
    @TYPE
    private int mType = TYPE_PUBLIC;

    private MusicBackgroundAdapter mBackgroundAdapter;
    private int mSelectedMusicId;
    /**
     * Backing lists given to the adapters in initWidget. setData and setBackgroundData refill them
     * in place, so the adapters keep the same list objects.
     */
    private List<WorkBgMusic> mMusics = new ArrayList<>();
    private List<WorkBgMusic> mBackgroundMusics = new ArrayList<>();

    private RecyclerView rvMusics;
    private RecyclerView rvBackgroundMusics;

    private TextView tvStickyHeaderView;
    private TextView tvEmptyUserMusic;

    private Button search_music;

    public static MusicFragment newInstance(@TYPE int type) {
        MusicFragment fragment = new MusicFragment();
        Bundle args = new Bundle();
        args.putInt("Type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which maps to TYPE_PUBLIC.
            @MusicFragment.TYPE int type = getArguments().getInt("Type");
            switch (type) {
                case TYPE_PUBLIC:
                    mType = TYPE_PUBLIC;
                    break;
                case TYPE_USER:
                    mType = TYPE_USER;
                    break;
            }
        }
        // The key is TAG plus the type, so the public (0) and user (1) instances do not replace
        // each other's registration.
        EventManager.getInstance().register(TAG + mType, this);
    }

    /**
     * Can be called before initWidget: the data waits in mMusics until the adapter is built with
     * it. A null list keeps the old contents but still updates the selected id.
     */
    public void setData(List<WorkBgMusic> musics, int selectedMusicId) {
        if (musics != null) {
            mMusics.clear();
            mMusics.addAll(musics);
        }
        mSelectedMusicId = selectedMusicId;
        if (mAdapter != null) {
            mAdapter.setSelectedMusic(mSelectedMusicId);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same contract as setData, for the public list and its adapter.
     */
    public void setBackgroundData(List<WorkBgMusic> musics, int selectedMusicId) {
        if (musics != null) {
            mBackgroundMusics.clear();
            mBackgroundMusics.addAll(musics);
        }
        mSelectedMusicId = selectedMusicId;
        if (mBackgroundAdapter != null) {
            mBackgroundAdapter.setSelectedMusic(mSelectedMusicId);
            mBackgroundAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.viewpager_music;
    }

    @Override
    protected void initWidget() {
        tvStickyHeaderView = findById(R.id.tv_sticky_header_view);
        rvMusics = findById(R.id.rv_music);
        rvBackgroundMusics = findById(R.id.rv_background_music);
        // Both adapters are built for either type, so handleEvent can update either one. Only one
        // of them is attached to a visible list.
        mAdapter = new MusicAdapter(getContext(), mMusics, mSelectedMusicId);
        search_music = findById(R.id.search_music);
        setOnClick(R.id.search_music);

        mBackgroundAdapter = new MusicBackgroundAdapter(getContext(), mBackgroundMusics, mSelectedMusicId);

        if (mType == TYPE_USER) {
            tvStickyHeaderView.setVisibility(View.GONE);
            search_music.setVisibility(View.VISIBLE);
            rvMusics.setAdapter(mAdapter);
            rvMusics.setLayoutManager(new LinearLayoutManager(getContext()));
            rvMusics.setVisibility(View.VISIBLE);
            rvBackgroundMusics.setVisibility(View.GONE);
        } else {
            tvStickyHeaderView.setVisibility(View.VISIBLE);
            search_music.setVisibility(View.GONE);
            rvBackgroundMusics.setAdapter(mBackgroundAdapter);
            rvBackgroundMusics.setLayoutManager(new LinearLayoutManager(getContext()));
            rvMusics.setVisibility(View.GONE);
            rvBackgroundMusics.setVisibility(View.VISIBLE);
            rvBackgroundMusics.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    super.onScrolled(rv, dx, dy);

                    // The item under y=5 is the one at the top of the list. Its content
                    // description, when set, supplies the header text.
                    View stickyInfoView = rv.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, 5);
                    if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                        tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                    }
                    // The item just below the header decides whether the header is pushed up.
                    View transInfoView = rv.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);
                    if (transInfoView != null && transInfoView.getTag() != null) {
                        int transViewStatus = (int) transInfoView.getTag();
                        // For example, with a 40px header and the next header item's top at 25,
                        // dealtY is -15, so the header slides up 15px as the new one arrives.
                        int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();

                        // 2: item carries a sticky header, 3: item without one
                        if (transViewStatus == 2) {
                            // Once that item reaches the top (top <= 0), the header snaps back to
                            // 0.
                            if (transInfoView.getTop() > 0) {
                                tvStickyHeaderView.setTranslationY(dealtY);
                            } else {
                                tvStickyHeaderView.setTranslationY(0);
                            }
                        } else if (transViewStatus == 3) {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(TAG + mType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_music:
                // Search opens only when the server reports the module available. Otherwise a
                // toast is shown, and a failed response does nothing.
                NetworkUtil.post("https://api.photoapp.example/api/p/work/p/checkMusicModuleAvailable",
                        new NetworkCallBack<Result<CheckMusic>>() {
                            @Override
                            public void onSuccess(Result<CheckMusic> result) {
                                if (result.isSuccess()) {
                                    if (result.datas.isAvailable) {
                                        searchMusic();
                                    } else {
                                        ToastUtil.show("该模块正在升级改造，敬请期待");
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     * User-track adapter created in initWidget. setData refreshes it only once it exists.
     */
    private MusicAdapter mAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 140 is the search result. The chosen track arrives as a parcelable
                // extra named SearchMusic and is added through setNewMusic.
                case 140:
                    WorkBgMusic workBgMusic = data.getParcelableExtra("SearchMusic");
                    mAdapter.setNewMusic(workBgMusic);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public boolean handleEvent(int event, final Bundle data) {
        switch (event) {
            // Event 105 is a pick in the user list: it is marked there and the public selection is
            // cleared with 0. Event 106 is the mirror case.
            case 105:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSelectedMusicId = data.getInt("MusicId");
                        mAdapter.setSelectedMusic(mSelectedMusicId);
                        mAdapter.notifyDataSetChanged();
                        mBackgroundAdapter.setSelectedMusic(0);
                        mBackgroundAdapter.notifyDataSetChanged();
                    }
                });
                return true;
            case 106:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSelectedMusicId = data.getInt("MusicId");
                        mBackgroundAdapter.setSelectedMusic(mSelectedMusicId);
                        mBackgroundAdapter.notifyDataSetChanged();
                        mAdapter.setSelectedMusic(0);
                        mAdapter.notifyDataSetChanged();
                    }
                });

                return true;
            default:
                return false;
        }
    }

    /**
     * 搜索音乐
     */
    private void searchMusic() {
        NetworkUtil.post("https://api.photoapp.example/api/p/user/getMusicPlaceStatus", new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                if (result.isSuccess()) {
                    // These stay 0 for any field that is missing in datas.
                    int is_vip = 0;
                    int total = 0;
                    int used = 0;
                    try {
                        // The result's string form is parsed, and the datas object is read for
                        // each field.
                        JSONObject json = new JSONObject(result.toString());
                        JSONObject jsonInside = json.optJSONObject("datas");
                        is_vip = jsonInside.optInt("is_vip");

                        JSONObject json2 = new JSONObject(result.toString());
                        JSONObject jsonInside2 = json2.optJSONObject("datas");
                        total = jsonInside2.optInt("total");

                        JSONObject json3 = new JSONObject(result.toString());
                        JSONObject jsonInside3 = json3.optJSONObject("datas");
                        used = jsonInside3.optInt("used");

                    } catch (JSONException e) {
                        DebugUtil.log(e);
                    }

                    final int finalIs_vip = is_vip;
                    final int finalUsed = used;
                    final int finalTotal = total;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A full quota (used == total) blocks search with a message that
                                // depends on VIP status. For example, is_vip 0 with used 12 and
                                // total 12 shows the first dialog. Any other combination,
                                // including is_vip values other than 0 or 1, opens search.
                                if (finalIs_vip == 0 && finalUsed == finalTotal) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                    dialog.setTitle("提示");
                                    dialog.setPositiveButton("知道了",null);
                                    dialog.setMessage("您还未开通VIP,仅能上传12首哦...");
                                    dialog.show();
                                } else if (finalIs_vip == 1 && finalUsed == finalTotal) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                    dialog.setTitle("提示");
                                    dialog.setPositiveButton("知道了", null);
                                    dialog.setMessage("您只能上传30首...");
                                    dialog.show();
                                } else {
                                    SearchMusicActivity.start(getActivity(), MusicFragment.this);
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
