/*
 * Shows a list of background music entries, with a check mark on the one whose id matches the
 * stored selection and a delete button on each row. Tapping a row records its id as the selection
 * and posts event 105 through EventManager with a Bundle holding the id and URL. Deleting asks for
 * confirmation, sends a delete request with the entry id, and removes the entry from the list. The
 * list passed in is held by reference, so additions through setNewMusic and removals both change
 * the caller's list.
 */
package com.selmetia.selmetia.ui.activity.creatework.adapter.music;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.WorkBgMusic;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicHolder> {

    private Context mContext;
    private List<WorkBgMusic> mMusics;
    /**
     * Compared against each entry's id during binding to decide which row shows the check mark.
     */
    private int mSelectedMusicId;

    /**
     * selectedMusicId is unboxed into an int, so a null value cannot be passed here.
     */
    public MusicAdapter(Context context, List<WorkBgMusic> musics, Integer selectedMusicId) {
        mContext = context;
        mMusics = musics;
        mSelectedMusicId = selectedMusicId;
    }

    @Override
    public MusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_item_music, parent, false);
        return new MusicHolder(itemView);
    }

    /**
     * Only stores the id; rows keep their current check mark until they are bound again, for
     * example after a notify call.
     */
    public void setSelectedMusic(int id){
        mSelectedMusicId=id;
    }

    /**
     * Appends to the end of the list without notifying the adapter, so the new row appears only
     * once the caller triggers a refresh.
     */
    public void setNewMusic(WorkBgMusic music) {
        mMusics.add(music);
    }

    @Override
    public void onBindViewHolder(final MusicHolder holder, final int position) {
        final WorkBgMusic music = mMusics.get(position);
        holder.tvMusic.setText(music.name);
        if (music.getId() == mSelectedMusicId) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else
            holder.ivSelected.setVisibility(View.GONE);

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setTitle("提示")
                        .setMessage("确定删除么?")
                        .setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> args = new HashMap<>();
                        // The id is read again from the list at the position captured at bind time
                        // and is sent as a string.
                        args.put("id", mMusics.get(position).getId() + "");
                        NetworkUtil.post("https://api.photoapp.example/api/p/user/music/delete", args, new NetworkCallBack<Result<Object>>() {
                            @Override
                            public void onSuccess(Result<Object> result) {
                                if (result.isSuccess()) {
                                    ToastUtil.show("删除成功");
                                }
                            }
                        });
                        // The row is removed locally as soon as the request is issued; the
                        // callback only shows a toast when the result reports success.
                        mMusics.remove(position);
                        notifyItemRemoved(position);
                        // Rebinding every row after the removal lets each delete listener capture
                        // its row's new position.
                        notifyDataSetChanged();
                    }

                });
                dialog.show();
            }
        });

        holder.groupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped id so the next bind of each row moves the check mark here; no
                // notify call is made.
                mSelectedMusicId = music.getId();
                Bundle bundle = new Bundle();
                bundle.putInt("MusicId", music.getId());
                bundle.putString("MusicUrl", music.url);
                EventManager.getInstance().post(105, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMusics != null ? mMusics.size() : 0;
    }

    protected class MusicHolder extends RecyclerView.ViewHolder {

        private TextView tvMusic;
        private ImageView ivSelected,ivDelete;
        private ViewGroup groupRoot;

        public MusicHolder(View itemView) {
            super(itemView);
            groupRoot = (ViewGroup) itemView.findViewById(R.id.group_root);
            tvMusic = (TextView) itemView.findViewById(R.id.tv_music);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
            ivDelete=(ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
