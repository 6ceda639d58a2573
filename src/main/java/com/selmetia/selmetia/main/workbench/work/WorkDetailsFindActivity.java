/*
 * Details page for a work opened from the discover section, built on WorkDetailsActivity. It
 * supplies its own floating bar layout, fills in the author and a play button once that bar
 * exists, and handles the play click. After preloading it adds a grid of more works by the same
 * author. The inner holders nest a 4-column grid of square covers in one row of the main adapter;
 * tapping a cover opens that work's details.
 */
package com.selmetia.selmetia.main.workbench.work;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Plaza;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.glide.GlideRoundTransform;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.recycler.SquareImageHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.view.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

/** 发现二级页面 作品详情 */

public class WorkDetailsFindActivity extends WorkDetailsActivity {
    @Override
    public int obtainLayoutForFloatAction() {
        // This layout must contain iv_author_avatar, tv_author_name and btn_play, which
        // onFloatActionCreated looks up.
        return R.layout.work_details_float_find;
    }

    @Override
    public void onFloatActionCreated() {
        // Reads mWorkDetails.author, so the work details must be loaded before the floating bar is
        // created.
        AvatarImageView avatar = (AvatarImageView) findViewById(R.id.iv_author_avatar);
        ImageLoader.avatar(avatar, mWorkDetails.author.avatar_url, mWorkDetails.author.user_name);
        avatar.setVip(mWorkDetails.author.is_v == 1);
        TextView name = (TextView) findViewById(R.id.tv_author_name);
        name.setText(mWorkDetails.author.user_name);
        // The play button shares the activity's onClick, where btn_play is handled and every other
        // id goes to the superclass.
        findViewById(R.id.btn_play).setOnClickListener(this);
    }

    @Override
    public void onPreLoadComplete() {
        requestMoreWork();
    }

    private void requestMoreWork() {
        // Asks for page 1 with 9 works of the author, skips the work on screen and keeps at most
        // 8. For example, 9 results that include the current work give 8. If the current work is
        // not among them, the loop stops at the 8th, so the grid never exceeds two rows of four.
        API.ask(Plaza.class).works(mUserId, 1, 9).enqueue(new PBActivity.ActivityCallBack<List<Plaza.Work>>() {
            @Override
            public void onSuccess(boolean modify, List<Plaza.Work> works) throws Exception {
                if (works != null && !works.isEmpty()) {
                    List<Plaza.Work> workList = new ArrayList<>();
                    for (int i = 0; i < works.size() && workList.size() < 8; i++) {
                        Plaza.Work work = works.get(i);
                        if (work.id != mWorkId) workList.add(work);
                    }
                    // The grid row is added only if at least one other work remains, so no empty
                    // section appears.
                    if (!workList.isEmpty()) mAdapter.addItem(MoreWorkHolder.class, workList);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                statistics().click("播放作品");
                // Passes the full details to the player as JSON.
                PlayWorkActivity.start(this, new Gson().toJson(mWorkDetails));
                UserAction.add("【作品详情】点击播放发现作品", "work_id", mWorkId);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public String toString() {
        return "发现作品详情";
    }

    private class MoreWorkItemHolder extends SquareImageHolder<Plaza.Work> implements View.OnClickListener {

        public MoreWorkItemHolder(ViewGroup parent) {
            super(parent, DisplayUtils.dp2px(6), 4);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Plaza.Work data) {
            ImageLoader.with(WorkDetailsFindActivity.this).load(data.cover_url)
                    .size(size).scale(0).mode(1).get().dontAnimate()
                    .transform(new GlideRoundTransform(WorkDetailsFindActivity.this, DisplayUtils.dp2px(3)))
                    .into((ImageView) itemView);
        }

        @Override
        public void onClick(View v) {
            // Opens the tapped work in the base details page with the same user id, not in this
            // discover variant.
            WorkDetailsActivity.start(WorkDetailsFindActivity.this, mUserId,data.id);
        }

    }

    private class MoreWorkHolder extends UniversalRecyclerAdapter$Holder<List<Plaza.Work>> {
        private UniversalRecyclerAdapter mMoreWorkAdapter;
        @ID(R.id.recycler)
        private RecyclerView mMoreWorkRecycler;

        public MoreWorkHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_more_list);
        }

        @Override
        protected void bindData(int position, List<Plaza.Work> data) {
            // The inner adapter is built and filled only on the first bind. A later bind of the
            // same holder keeps the first list and does not append duplicates.
            if (mMoreWorkAdapter == null) {
                mMoreWorkRecycler.setLayoutManager(new GridLayoutManager(WorkDetailsFindActivity.this, 4));
                mMoreWorkRecycler.setAdapter(mMoreWorkAdapter = new UniversalRecyclerAdapter(WorkDetailsFindActivity.this, false));
                mMoreWorkAdapter.addItems(data, MoreWorkItemHolder.class);
            }
        }
    }
}
