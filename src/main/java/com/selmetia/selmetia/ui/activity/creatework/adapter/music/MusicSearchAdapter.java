/*
 * Displays music search results with avatar, name and author, and a check mark on each entry whose
 * flag is set. A tap clears every flag, sets the tapped one, starts playback of its URL through
 * MusicActivity, rebinds all rows to move the check mark, and then reports the view and position
 * to the registered listener. Selection lives in the entries' flag fields, so it survives
 * rebinding and is shared with whoever holds the list.
 */
package com.selmetia.selmetia.ui.activity.creatework.adapter.music;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.entity.WorkSearchMusic;
import com.selmetia.selmetia.ui.activity.creatework.MusicActivity;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.List;

public class MusicSearchAdapter extends RecyclerView.Adapter<MusicSearchAdapter.MusicHolder> {

    /**
     * Overwritten on every bind with the entry at the position being bound; it holds nothing
     * between binds.
     */
    private WorkSearchMusic searchMusic;
    private OnItemClickListener mOnItemClickListener;
    private Activity mActivity;
    private List<WorkSearchMusic> searchMusicList;

    public MusicSearchAdapter(Activity activity, List<WorkSearchMusic> searchMusicList) {
        mActivity = activity;
        this.searchMusicList = searchMusicList;
    }

    /**
     * Must be set before rows are bound, because the click listener is only attached to rows bound
     * while a listener exists.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View musicView = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_search_music_work, parent, false);
        return new MusicHolder(musicView);
    }

    @Override
    public void onBindViewHolder(final MusicHolder holder, final int position) {
        searchMusic = searchMusicList.get(position);

        // A null entry leaves the row showing whatever the recycled holder last displayed.
        if (searchMusic != null) {
            holder.bindView(searchMusic);
            holder.ivSelected.setVisibility(searchMusic.flag ? View.VISIBLE : View.GONE);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取该item的layout position
                    int position = holder.getLayoutPosition();
                    // Clearing every flag before setting one keeps at most one entry selected.
                    for (int i = 0; i < searchMusicList.size(); i++) {
                        searchMusicList.get(i).flag = false;
                    }
                    searchMusicList.get(position).flag = true;
                    MusicActivity.startPlayMusic(searchMusicList.get(position).url);
                    // Rebinds every row so that only the tapped entry shows its check mark.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike the other adapters, so the list passed to the
        // constructor must not be null.
        return searchMusicList.size();
    }

    protected class MusicHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar,ivSelected;
        private TextView tvMusicName, tvAuthorName;
        private ViewGroup groupRoot;
        private Button btnDelete;


        public MusicHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvMusicName = (TextView) itemView.findViewById(R.id.tv_music_name);
            tvAuthorName = (TextView) itemView.findViewById(R.id.tv_author_name);
            groupRoot = (ViewGroup) itemView.findViewById(R.id.group_root);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delete);
        }

        public void bindView(WorkSearchMusic searchMusic) {
            // Loads the avatar URL into the image view cropped to a circle.
            ImageUtil.loadCutToCircle(searchMusic.avateaUrl, ivAvatar);
            tvMusicName.setText(searchMusic.name);
            tvAuthorName.setText(searchMusic.author);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
