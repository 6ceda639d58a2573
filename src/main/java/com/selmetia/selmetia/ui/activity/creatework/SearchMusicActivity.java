/*
 * Lets the user search for background music by name, pick one result and send it back to the
 * calling MusicFragment. A search posts the typed name to the search endpoint. On success it
 * replaces searchMusicList and installs a new adapter, and tapping an item in that adapter stores
 * the item's url and name. Pressing OK posts that pair to the upload endpoint and, on success,
 * returns the resulting WorkBgMusic under "SearchMusic" with RESULT_OK. Closing the screen, or a
 * successful confirm, first stops and resets the static MusicActivity.mMediaPlayer.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.WorkBgMusic;
import com.selmetia.selmetia.entity.WorkSearchMusic;
import com.selmetia.selmetia.ui.activity.creatework.adapter.music.MusicSearchAdapter;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMusicActivity extends BaseActivity {
    private EditText etMusicName;
    private RecyclerView rvSearchMusic;
    private List<WorkSearchMusic> searchMusicList = new ArrayList<>();
    private MusicSearchAdapter mAdapter;
    /**
     * url and name hold the last tapped result and stay null until a row is tapped; tv_ok checks
     * name before uploading.
     */
    private String url;
    private String name;

    /**
     * Starts the activity through the fragment with request code 140, so the result goes to that
     * fragment's onActivityResult; activity serves only as the Intent context.
     */
    public static void start(Activity activity, MusicFragment fragment){
        Intent intent = new Intent(activity,SearchMusicActivity.class);
        fragment.startActivityForResult(intent,140);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_music;
    }

    @Override
    protected void initWidget() {
        etMusicName = (EditText) findById(R.id.et_music_name);
        etMusicName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    startSerachMusic();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the search starts.
                return false;
            }
        });
        setOnClick(R.id.btn_search_music);
        setOnClick(R.id.img_btn_close);
        setOnClick(R.id.tv_ok);

        rvSearchMusic = (RecyclerView) findById(R.id.rv_search_music);
        rvSearchMusic.setLayoutManager(new LinearLayoutManager(this));
    }

    private void startSerachMusic() {
        String musicName = etMusicName.getText().toString();
        // An empty query only shows a toast and sends no request.
        if (musicName.equals("")){
            ToastUtil.show("请输入音乐名称");
        }else {
            Map<String, String> args = new HashMap<>();
            args.put("name", musicName);
            // Asks for page 1 with a page size of 30, both passed as strings; this code requests
            // no later pages.
            args.put("page_size", "30");
            args.put("page_num", "1");
            NetworkUtil.post("https://api.photoshare.example/app/searchMusic", args, new NetworkCallBack<Result<List<WorkSearchMusic>>>() {
                @Override
                public void onSuccess(Result<List<WorkSearchMusic>> listResult) {
                    // A result that is not a success changes nothing, so the earlier list stays on
                    // screen.
                    if (listResult.isSuccess()){
                        final List<WorkSearchMusic> datas = listResult.datas;
                        // The list and adapter are touched only on the UI thread. Each search
                        // clears the list and sets a new adapter over it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchMusicList.clear();
                                searchMusicList.addAll(datas);
                                mAdapter = new MusicSearchAdapter(SearchMusicActivity.this, searchMusicList);
                                mAdapter.setOnItemClickListener(new MusicSearchAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        url = searchMusicList.get(position).url;
                                        name = searchMusicList.get(position).name;
                                    }
                                });
                                rvSearchMusic.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_btn_close:
                MusicActivity.mMediaPlayer.stop();
                MusicActivity.mMediaPlayer.reset();
                finish();
                break;
            case R.id.tv_ok:
                // Requires a tapped result; an empty or null name only shows a toast.
                if (name != null && !name.equals("")){
                    Map<String, String> args = new HashMap<>();
                    args.put("name",name);
                    args.put("url",url);
                    NetworkUtil.post("https://api.photoshare.example/api/p/user/music/upload", args, new NetworkCallBack<Result<WorkBgMusic>>() {
                        @Override
                        public void onSuccess(Result<WorkBgMusic> listResult) {
                            if (listResult.isSuccess()){
                                // On a failed upload nothing here runs, so the screen stays open
                                // and the player is not stopped.
                                Intent intent = new Intent();
                                intent.putExtra("SearchMusic",listResult.datas);
                                setResult(RESULT_OK,intent);
                                MusicActivity.mMediaPlayer.stop();
                                MusicActivity.mMediaPlayer.reset();
                                finish();
                            }
                        }
                    });
                }else {
                    ToastUtil.show("请选择音乐");
                }
                break;
            case R.id.btn_search_music:
                startSerachMusic();
                break;
        }
    }
}
