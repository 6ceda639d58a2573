/*
 * Lists the user's own saved tracks with the same check-mark selection as the catalogue tab, plus
 * deleting, a search entry and an empty-state placeholder. The list is loaded once in initView. An
 * empty or null response shows a placeholder row and sets mEmptyShow, which tells later additions
 * to clear it first. Deletion removes the row locally, keeps the selected index in step, clears
 * the activity's choice if the deleted track was selected, then asks the server to delete it.
 * Tracks added elsewhere arrive as UploadMusicSuccessedEvent and are appended at the end.
 */
package com.selmetia.selmetia.main.workbench.work.edit;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Other;
import com.selmetia.selmetia.base.PBFragment;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BGMusicMineFragment extends BGMusicFragment {

    public static BGMusicMineFragment newInstance(int selectedMusicId) {
        return newInstance(selectedMusicId, new BGMusicMineFragment());
    }

    /**
     * True while the only row is the empty-state placeholder.
     */
    private boolean mEmptyShow = false;

    @Override
    public String initPageTitle() {
        return "我的音乐";
    }

    @Override
    public int obtainLayout() {
        return R.layout.bgmusic_my;
    }

    @Override
    public void initView() {
        super.initView();

        // 获取我的音乐 ----------------------------------------------------------------------------------------------
        API.ask(Other.class).myMusic().enqueue(new PBFragment.FragmentCallBack<List<Other.Music>>() {
            @Override
            public void onSuccess(boolean modify, List<Other.Music> musics) throws Exception {
                // Both null and empty lists fall back to the placeholder instead of an empty
                // recycler.
                if (musics == null || musics.isEmpty()) {
                    emptyShow();
                } else {
                    // Runs on the same list that is added next, so the recorded index matches the
                    // row.
                    initSelectedPosition(musics);
                    mAdapter.addItems(musics, MusicHolder.class);
                }
            }
        });

    }

    private class MusicHolder extends UniversalRecyclerAdapter$Holder<Other.Music> implements View.OnClickListener {
        @ID(R.id.tv_music)
        private TextView mMusic;
        @ID(R.id.iv_selected)
        private ImageView mSelected;
        @ID(R.id.iv_delete)
        private ImageView mDelete;

        public MusicHolder(ViewGroup parent) {
            super(parent, R.layout.bgmusic_item_my);
            itemView.setOnClickListener(this);
            // The whole row and the delete icon share one listener; onClick tells them apart by
            // view id.
            mDelete.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Other.Music bean) {
            mSelected.setVisibility(bean.id == getSelectedMusicId() ? View.VISIBLE : View.INVISIBLE);
            mMusic.setText(bean.name);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    ChooseDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setContent("确定删除么？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Read when the dialog's delete button is pressed, not when
                                    // the icon was tapped.
                                    int position = getAdapterPosition();
                                    mAdapter.removeItem(position);
                                    // Rows below the removed one move up, the selected one too.
                                    if (mSelectedMusicPosition > position)
                                        mSelectedMusicPosition--;
                                    // data is still this holder's track after removal; deleting
                                    // the selected track clears the activity's choice, so
                                    // confirming then shows the no-selection alert.
                                    if (data.id == getSelectedMusicId())
                                        changeSelectedMusic(-1, null);
                                    // Deleting the last track brings back the placeholder.
                                    if (mAdapter.isEmpty())
                                        emptyShow();
                                    // The row is removed before the server answers; only success
                                    // shows a message.
                                    API.ask(Other.class).deleteMyMusic(data.id).enqueue(new PBFragment.FragmentCallBack<Object>() {
                                        @Override
                                        public void onSuccess(boolean modify, Object o) throws Exception {
                                            AlertUtil.positive(getActivity(), "删除成功");
                                        }
                                    });
                                }
                            })
                            .show();
                    break;
                default:
                    // Any click not on the delete icon selects the row, as in the catalogue tab.
                    mSelected.setVisibility(View.VISIBLE);
                    changeSelectedMusic(getAdapterPosition(), data);
                    break;
            }
        }
    }

    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        // The search screen opens only when the server reports the module available; otherwise a
        // notice is shown.
        API.ask(Other.class).checkMusicModuleAvailable().enqueue(new PBFragment.FragmentCallBack<Other.CheckMusicModuleAvailable>() {
            @Override
            public void onSuccess(boolean modify, Other.CheckMusicModuleAvailable checkMusicModuleAvailable) throws Exception {
                if(!checkMusicModuleAvailable.is_available){
                    AlertUtil.positive(getActivity(), "该模块正在升级改造，敬请期待");
                }else {
                    BGMusicSearchActivity.start(getActivity());
                }
            }
        });
    }

    private void emptyShow() {
        mEmptyShow = true;
        // Added as a normal adapter item, so it must be cleared before real rows are added again.
        mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(R.drawable.music, "你还没有音乐收藏哦\n\n点击下方搜索按钮添加吧"));
    }

    // 处理消息
    @Subscribe
    public void onUploadMusicSuccessed(BGMusicSearchActivity.UploadMusicSuccessedEvent event) {

        // Only id, name and netease id are copied from the event; url keeps Music's own default,
        // so selecting this row plays through the netease id lookup when one is present.
        Other.Music music = new Other.Music();
        music.id = event.id;
        music.name = event.name;
        music.netease_id = event.netease_id;

        // Removes the placeholder so the new track does not sit beside it.
        if (mEmptyShow) {
            mEmptyShow = false;
            mAdapter.clear();
        }

        // Appended at the end, so a recorded selected index above it stays valid.
        mAdapter.addItem(MusicHolder.class, music);
    }
}
