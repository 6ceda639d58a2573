/*
 * Lists the create-work screen's rows: position 0 is a header with cover, date, editable title and
 * description, position 1 is a video slot, and later positions are photos at index position minus
 * 2. Title and description edits are written back into mTitle and mContent and posted through
 * EventManager as events 101 and 103, and the auto-description link posts 102. Each photo row is
 * as wide as the screen, with its height scaled by aspect ratio from the local file's bounds or
 * from the size map. The video row shares state with CreateWorkActivity: it reads and clears
 * mActivity.mVideoUrl and sets mActivity.mVideoPlayer.
 */
package com.selmetia.selmetia.ui.activity.creatework.adapter;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.main.common.VideoSelectorActivity;
import com.selmetia.selmetia.ui.activity.creatework.CreateWorkActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.EditTextUtil;
import com.selmetia.selmetia.util.ViewUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.view.VideoPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType maps these types to positions: 0 is the header, 1 is the video row, and
     * every later position is a photo.
     */
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_VIDEO = 1;
    private static final int ITEM_TYPE_CONTENT = 2;

    /**
     * mTitle and mContent are set both by the setters and by the text watchers, so a rebind of the
     * header shows what the user last typed.
     */
    private String mContent;
    private String mTitle;
    private List<String> mPhotos;
    private long mDate;

    private UpdateWorkDecsEvent mUpdateWorkDecsEvent;
    /**
     * Keyed by photo path. Each inner map is read through the keys width and height, and it is
     * only consulted for photos that do not exist as local files.
     */
    private Map<String,Map<String, Integer>> map = new HashMap<>();

    private CreateWorkActivity mActivity;
    /**
     * The title watcher and the auto-description click listener are single shared instances. The
     * description watcher is recreated on each header bind because it holds that holder.
     */
    private ShowAutoDescFragmentEvent showAutoDescFragmentEvent = new ShowAutoDescFragmentEvent();
    private UpdateWorkTitleEvent mUpdateWorkTitleEvent = new UpdateWorkTitleEvent();
    private int mMode;
    private String mCover;


    /**
     * With this constructor the size map starts empty, so a photo that is not a local file loads at
     * wrap_content height until setMap supplies its size.
     */
    public CreateWorkAdapter(@NonNull CreateWorkActivity activity, int mode,
                             @NonNull String cover, @NonNull List<String> photos, long date) {
        mActivity = activity;
        mMode = mode;
        mCover = cover;
        mPhotos = photos;
        mDate = date;
    }

    /**
     * The entries are copied into this adapter's own map, so later changes to the caller's map do
     * not apply until setMap is called. A null map makes putAll throw.
     */
    public CreateWorkAdapter(@NonNull CreateWorkActivity activity, int mode, @NonNull String cover,
                             @NonNull List<String> photos, long date, Map<String, Map<String, Integer>> map) {
        mActivity = activity;
        mMode = mode;
        mCover = cover;
        mPhotos = photos;
        mDate = date;
        this.map.clear();
        this.map.putAll(map);
    }

    /**
     * Replaces every size entry and rebinds all rows, so photo heights are computed again.
     */
    public void setMap(Map<String, Map<String, Integer>> map){
        this.map.clear();
        this.map.putAll(map);
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the new cover appears at the next header bind, for example one triggered
     * by setDescription or setTitle.
     */
    public void setCover(String cover) {
        mCover = cover;
    }

    public void setDescription(String description) {
        mContent = description;
        // Only the header at position 0 is rebound.
        notifyItemChanged(0);
    }

    public void setTitle(String title, String desp) {
        mTitle = title;
        mContent = desp;
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                final View headerView = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_create_work_header, parent, false);
                holder = new CreateWorkHeaderHolder(headerView);
                break;
            case ITEM_TYPE_VIDEO:
                final View videoView = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_create_video, parent, false);
                holder = new CreteWorkVideoHolder(videoView);
                break;
            case ITEM_TYPE_CONTENT:
                final View contentView = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_create_work, parent, false);
                holder = new CreteWorkHolder(contentView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CreateWorkHeaderHolder) {
            final CreateWorkHeaderHolder headerHolder = (CreateWorkHeaderHolder) holder;

            // mCover is first tried as a local file path. If no such file exists, the string is
            // passed to ImageUtil as is.
            File cover = new File(mCover);
            if (cover.exists()) {
                ImageUtil.load(new File(mCover), headerHolder.ivCover);
            } else {
                ImageUtil.load(mCover, headerHolder.ivCover);
            }

            // The pattern gives an unpadded month and a two-digit day. When the conversion returns
            // ErrorResult, tvDate keeps whatever text it already had.
            String dateText = CalendarUtil.convertString(mDate, "yyyy.M.dd");
            if (!TextUtils.equals(dateText, "ErrorResult")) {
                dateText = "创建于" + dateText;
                headerHolder.tvDate.setText(dateText);
            }
            // Detaches the previous description watcher from the holder it was built for, so the
            // old watcher stops posting once this header is rebound.
            if (mUpdateWorkDecsEvent != null) {
                mUpdateWorkDecsEvent.headerHolder.etDescription.removeTextChangedListener(mUpdateWorkDecsEvent);
            }
            mUpdateWorkDecsEvent = new UpdateWorkDecsEvent(headerHolder);

            //设置作品标题
            headerHolder.etTitle.setText(mTitle);
            // Removing the shared watcher before adding it keeps one copy on the field; adding it
            // twice to the same EditText would post every edit twice.
            headerHolder.etTitle.removeTextChangedListener(mUpdateWorkTitleEvent);
            headerHolder.etTitle.addTextChangedListener(mUpdateWorkTitleEvent);

            // The description text is set while no description watcher is attached, since the old
            // one was removed above and the new one is added at the end, so binding does not post
            // event 103.
            if (!TextUtils.isEmpty(mContent)) {
                headerHolder.etDescription.setText(mContent);
                headerHolder.setTvAutoDescriptionLayout(true);
            } else {
                headerHolder.etDescription.setText("");
                headerHolder.setTvAutoDescriptionLayout(false);
            }


            // These listeners replace the empty ones set in the holder constructor. The keyboard
            // is hidden only when focus leaves this field and the other field does not have it.
            headerHolder.etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (!headerHolder.etTitle.hasFocus()) {
                            EditTextUtil.hideSoftKeyboard(mActivity);
                        }
                    }
                }
            });

            headerHolder.etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (!headerHolder.etDescription.hasFocus()) {
                            EditTextUtil.hideSoftKeyboard(mActivity);
                        }
                    }
                }
            });

            // Added after setText so the bind itself does not fire the watcher.
            headerHolder.etDescription.addTextChangedListener(mUpdateWorkDecsEvent);
            headerHolder.tvAutoDescription.setOnClickListener(showAutoDescFragmentEvent);

        } else if (holder instanceof CreteWorkVideoHolder) {
            final CreteWorkVideoHolder videoHolder = (CreteWorkVideoHolder) holder;
            videoHolder.onBind();
        } else if (holder instanceof CreteWorkHolder) {
            final CreteWorkHolder contentHolder = (CreteWorkHolder) holder;

            // Screen width in pixels, used as the width of every photo row.
            int width = ViewUtil.getScreenSize(mActivity).x;
            File photo = new File(mPhotos.get(position - 2));
            int height;

            // For a local file only the bounds are decoded. For example, a 4000x3000 photo on a
            // 1080-pixel-wide screen gets height 1080*3000/4000 = 810.
            if(photo.exists()){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
                height = width * options.outHeight / options.outWidth;
                // 获取Layout params
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentHolder.ivPhoto.getLayoutParams();
                params.height = height;
                contentHolder.ivPhoto.setLayoutParams(params);
                contentHolder.ivPhoto.requestLayout();
                ImageUtil.load(photo, contentHolder.ivPhoto, width, height);
            }else if(map != null && map.get(mPhotos.get(position - 2))!= null){
                int tempX = map.get(mPhotos.get(position - 2)).get("width");
                int tempY = map.get(mPhotos.get(position - 2)).get("height");
                // The zero check keeps the division from dividing by zero. With a zero width or
                // height, the photo loads with fitCenter and no computed height.
                if(tempX != 0 && tempY != 0){
                    height = width * tempY / tempX;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentHolder.ivPhoto.getLayoutParams();
                    params.height = height;
                    contentHolder.ivPhoto.setLayoutParams(params);
                    ImageUtil.load(mActivity,mPhotos.get(position - 2), contentHolder.ivPhoto, width, height,"centerDrop");
                }else {
                    ImageUtil.load(mPhotos.get(position - 2), contentHolder.ivPhoto,"fitCenter");
                }

            }else {
                // With no size entry the row drops a recycled row's height and loads the photo as
                // one with a zero size does.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentHolder.ivPhoto.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentHolder.ivPhoto.setLayoutParams(params);
                ImageUtil.load(mPhotos.get(position - 2), contentHolder.ivPhoto,"fitCenter");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, the header and the video slot, come before the photos, so an empty photo
        // list still gives 2 rows.
        return mPhotos.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 5 is a content row showing mPhotos index 3.
        return position == 0 ? ITEM_TYPE_HEADER : (position == 1 ? ITEM_TYPE_VIDEO : ITEM_TYPE_CONTENT);
    }

    protected final class CreateWorkHeaderHolder extends RecyclerView.ViewHolder {
        protected ImageView ivCover;
        protected EditText etTitle;
        protected TextView tvDate;
        protected EditText etDescription;
        protected TextView tvAutoDescription;
        protected TextView mTvChangeCover;

        public CreateWorkHeaderHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            etTitle = (EditText) itemView.findViewById(R.id.et_title);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            etDescription = (EditText) itemView.findViewById(R.id.et_description);
            tvAutoDescription = (TextView) itemView.findViewById(R.id.tv_auto_description);
            mTvChangeCover = (TextView)itemView.findViewById(R.id.tv_change_cover);
            // Builds a throwaway View with id group_edit_pic and hands it to the activity's
            // onClick, so the activity handles the tap as if that control had been pressed.
            mTvChangeCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mActivity instanceof CreateWorkActivity){
                        View view = new View(mActivity);
                        view.setId(R.id.group_edit_pic);
                        mActivity.onClick(view);
                    }
                }
            });
            // Tapping the header background clears focus from both fields. The focus listeners set
            // at bind then hide the keyboard.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etTitle.clearFocus();
                    etDescription.clearFocus();
                }
            });


            // These empty listeners are replaced in onBindViewHolder.
            etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                }
            });

            etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                }
            });


        }

        public void setTvAutoDescriptionLayout(boolean hasDescription) {
        }
    }

    protected final class CreteWorkHolder extends RecyclerView.ViewHolder {
        protected ImageView ivPhoto;

        public CreteWorkHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

    private class CreteWorkVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private VideoPlayer mVideoPlayer;
        private View mAdd;
        private View mDelete;

        public CreteWorkVideoHolder(View view) {
            super(view);
            mVideoPlayer = (VideoPlayer) view.findViewById(R.id.vp_image);
            mAdd = view.findViewById(R.id.v_add);
            mDelete = view.findViewById(R.id.v_delete);
            mAdd.setOnClickListener(this);
            mDelete.setOnClickListener(this);
            // Each video holder that is created overwrites mActivity.mVideoPlayer with its own
            // player.
            mActivity.mVideoPlayer = mVideoPlayer;
        }

        /**
         * With no video URL only the add button shows. Otherwise the player and the delete button
         * show, and the URL is loaded into the player.
         */
        public void onBind() {
            if (TextUtils.isEmpty(mActivity.mVideoUrl)) {
                mVideoPlayer.setVisibility(View.GONE);
                mDelete.setVisibility(View.GONE);
                mAdd.setVisibility(View.VISIBLE);
            } else {
                mVideoPlayer.setVisibility(View.VISIBLE);
                mDelete.setVisibility(View.VISIBLE);
                mAdd.setVisibility(View.GONE);
                mVideoPlayer.setVideo(mActivity.mVideoUrl);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.v_add:
                    // The selected video is handed to the activity through setVideoUrl.
                    VideoSelectorActivity.start(mActivity, new VideoSelectorActivity.Parcel() {
                        @Override
                        public void onResult(String video) {
                            mActivity.setVideoUrl(video);
                        }
                    });
                    break;
                case R.id.v_delete:
                    ChooseDialog.Builder(mActivity)
                            .setTitle("提示")
                            .setContent("是否删除视频？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clears the activity's URL, then rebinds so the add button
                                    // comes back.
                                    mActivity.mVideoUrl = null;
                                    onBind();
                                }
                            })
                            .show();
                    break;
            }
        }
    }

    private class UpdateWorkDecsEvent implements TextWatcher {

        private CreateWorkHeaderHolder headerHolder;

        public UpdateWorkDecsEvent(CreateWorkHeaderHolder headerHolder) {
            super();
            this.headerHolder = headerHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Stores the text in mContent so a rebind restores it, and posts event 103 with the text
         * under the key Description. The auto-description layout is switched by whether the text
         * is empty.
         */
        @Override
        public void afterTextChanged(Editable s) {

            Bundle data = new Bundle();
            mContent = s.toString();
            data.putString("Description", s.toString());
            EventManager.getInstance().post(103, data);

            if (s.length() == 0) {
                headerHolder.setTvAutoDescriptionLayout(false);
            } else {
                headerHolder.setTvAutoDescriptionLayout(true);
            }
        }
    }

    private class ShowAutoDescFragmentEvent implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Posts event 102 with no data bundle.
            EventManager.getInstance().post(102, null);
        }
    }

    private class UpdateWorkTitleEvent implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Works like the description watcher: it stores the text in mTitle and posts event 101
         * with the text under the key Title.
         */
        @Override
        public void afterTextChanged(Editable s) {
            Bundle data = new Bundle();
            mTitle = s.toString();
            data.putString("Title", s.toString());
            EventManager.getInstance().post(101, data);
        }
    }
}
