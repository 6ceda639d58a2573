/*
 * Lets the user pick a local video, cut it to a length set by their VIP type, then shrink and
 * upload it, and hands the resulting URL back to the caller. After storage permission is granted,
 * the activity loads videos from MediaStore into a 3-column grid, and a tap picks a 10, 60 or 300
 * second limit, sometimes after a dialog offering an upgrade. VideoTrimFragment plays the video
 * with a range bar and a strip of preview frames, and passes back the chosen start and end in
 * milliseconds. VideoDisposeDialog then requests an upload token, trims, transcodes if needed and
 * uploads, in that order. Its Task passes the key back so the activity reports VIDEO_URL_PRE plus
 * the key to the Parcel it was started with, then finishes.
 */
package com.selmetia.selmetia.main.common;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBDialogFragment;
import com.selmetia.selmetia.base.PBRecyclerActivityNew;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.main.dialog.NormalDialog;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.Storages;
import com.selmetia.selmetia.utils.Texts;
import com.selmetia.selmetia.utils.recycler.RecyclerEmptyHolder;
import com.selmetia.selmetia.utils.recycler.RecyclerSquareViewHolder;
import com.selmetia.selmetia.view.video.MediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

@PBActivityNew.Configuration(contentLayout = R.layout.layout_recycler, title = "选择视频")
public class VideoSelectorActivity extends PBRecyclerActivityNew
        implements LoaderManager.LoaderCallbacks<Cursor>, Courier.Listener<VideoSelectorActivity.Parcel> {
    /**
     * Prefix joined to the key the uploader reports on success, forming the string handed to
     * Parcel.onResult.
     */
    public static final String VIDEO_URL_PRE = "https://video.app.example/";
    /**
     * Caller's callback, set in onParcelDelivery before any video can be chosen; a finished upload
     * ends by calling its onResult.
     */
    private Parcel mParcel;

    /**
     * Courier.post builds the Intent started here, and the parcel reaches the new activity through
     * onParcelDelivery, which starts the permission check and the load.
     */
    public static void start(Context context, Parcel parcel) {
        context.startActivity(Courier.post(context, VideoSelectorActivity.class, parcel));
    }

    @Override
    protected void initView() {
        super.initView();
        // Half a dp of padding around the grid, kept at 1 px or more when the conversion gives 0.
        int dp = Math.max(1, DisplayUtils.dp2px(0.5f));
        mRecycler.setPadding(dp, dp, dp, dp);
    }

    @Override
    public void onParcelDelivery(Parcel parcel) {
        mParcel = parcel;
        // The parcel is stored first because every path that completes an upload ends in
        // mParcel.onResult.
        checkPermissions();
    }

    private void checkPermissions() {
        requestPermissions(new RequestPermissionsListener() {
            @Override
            public void onPermissionsGranted() {
                // Loader id 0 is the only loader; initLoader reuses an existing one after a
                // recreate, and rows arrive in onLoadFinished.
                getLoaderManager().initLoader(0, null, VideoSelectorActivity.this);
            }

            @Override
            public void onPermissionsRefused() {
                // Without read access nothing is queried, so the only row is an empty holder
                // saying the storage permission is needed.
                mAdapter.add(RecyclerEmptyHolder.class, new RecyclerEmptyHolder.Bean("操作需要读取视频\n请授予拾光盒子存储权限"));
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        // Queries only path, duration and size, sorted by DATE_ADDED descending, so the most
        // recently added videos come first in the grid.
        return new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.Video.VideoColumns.SIZE },
                null, null, MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loaderId) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The loader owns the cursor and delivers it again after a recreate, or a new one when
        // the videos change, so the list is rebuilt and the cursor is left open.
        mAdapter.clear();
        if (data.moveToFirst()) {
            do {
                File file = new File(data.getString(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)));
                long duration = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
                // Skips rows whose file is gone, whose duration is 5 ms or less, or whose size is
                // 0; DURATION is in milliseconds, and this value later drives the VIP limits and
                // the trim range.
                if (file.exists() && duration > 5 && size > 0) {
                    // The grid is set only once a first valid video turns up, so a result with no
                    // usable videos keeps the base layout for the empty holder.
                    if (!(mRecycler.getLayoutManager() instanceof GridLayoutManager)) {
                        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                    }
                    mAdapter.add(VideoHolder.class, new VideoBean(file, duration, size));
                }
            } while (data.moveToNext());
        }
        if (mAdapter.isEmpty()) {
            mAdapter.add(RecyclerEmptyHolder.class, new RecyclerEmptyHolder.Bean("未发现视频"));
        }
    }

    /**
     * Caller's callback; it receives VIDEO_URL_PRE plus the uploaded key just before the activity
     * finishes.
     */
    public interface Parcel {
        void onResult(String videoKey);
    }

    /**
     * One media row: the file, its duration in milliseconds as read from MediaStore, and its size
     * in bytes.
     */
    private static class VideoBean {
        public final File file;
        public final long duration;
        public final long size;

        VideoBean(File file, long duration, long size) {
            this.file = file;
            this.duration = duration;
            this.size = size;
        }

        @Override
        public String toString() {
            // Gives path(duration:size), e.g. /sdcard/a.mp4(12000:345678).
            return String.format(Locale.getDefault(), "%s(%d:%d)", file, duration, size);
        }
    }

    /**
     * Grid cell showing the file name, a cover loaded by Glide from the video file and the
     * formatted duration; a tap applies the duration rules for the user's VIP type.
     */
    class VideoHolder extends RecyclerSquareViewHolder<VideoBean> implements View.OnClickListener {
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_duration)
        TextView mTvDuration;

        public VideoHolder(ViewGroup parent) {
            super(parent, R.layout.common_video_selector_item, DisplayUtils.width);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int dataPosition, VideoBean data) {
            mTvName.setText(data.file.getName());
            Glide.with(VideoSelectorActivity.this).load(this.data.file).into(mIvCover);
            mTvDuration.setText(Texts.formatDuration(data.duration));
        }

        @Override
        public void onClick(View v) {
            // vip_type counts only when is_v is 1; otherwise the user is treated as type 0 and
            // takes the default 10 s branch.
            int vipType = PBApplication.user().is_v == 1 ? PBApplication.user().vip_type : 0;
            // 无VIP或普通vip，限制时长
            switch (vipType) {
                // 普通vip
                case 1:
                    // Duration is cut to whole seconds first, so a 60.9 s video gives 60, is not
                    // over 60 and goes straight to trimming with a 60 s limit, while a 61 s one
                    // shows the upgrade dialog.
                    if (data.duration / 1000 > 60) {
                        NormalDialog.show(getSupportFragmentManager(), new NormalDialog.Parcel("您选取的视频超过60s啦\n升级为高级VIP可上传300s的视频哦\n是否升级？") {
                            @Override
                            public String obtainPositiveBtnText() {
                                return "豪放升级";
                            }

                            @Override
                            public String obtainNegativeBottomText() {
                                return "裁剪视频";
                            }

                            @Override
                            public boolean onPositive() {
                                UserAction.add("作品上传视频进入VIP");
                                MyVipActivity.start(VideoSelectorActivity.this, "https://inner.app.example/vip/v2/center?" + MyApplication.getWebUrlEnd(), 0);
                                return true;
                            }

                            @Override
                            public boolean onNegative() {
                                // Choosing to crop keeps the 60 s limit, and the trim fragment
                                // then asks for a shorter range.
                                previewVideo(60 * 1000);
                                return true;
                            }
                        });
                    } else {
                        previewVideo(60 * 1000);
                    }
                    break;
                case 2:
                    // Type 2 gets the 300 s limit with no prompt, even for a longer video; the
                    // trim fragment shows its own notice then.
                    previewVideo(300 * 1000);
                    break;
                default:
                    // Same whole-second rule with a 10 s limit: a 10.5 s video passes, while an 11
                    // s one opens NoVipTipDialog first.
                    if (data.duration / 1000 > 10) {
                        NoVipTipDialog.show(getSupportFragmentManager(), new NoVipTipDialog.Listener() {
                            @Override
                            public void onPositive() {
                                UserAction.add("作品上传视频进入VIP");
                                MyVipActivity.start(VideoSelectorActivity.this, "https://inner.app.example/vip/v2/center?" + MyApplication.getWebUrlEnd(), 0);
                            }

                            @Override
                            public void onNegative() {
                                previewVideo(10 * 1000);
                            }
                        });
                    } else {
                        previewVideo(10 * 1000);
                    }
                    break;
            }
        }

        /**
         * Opens the trimmer with the limit in milliseconds. Its commit opens VideoDisposeDialog on
         * the chosen range, and that dialog's commit reports the URL and closes the activity, so
         * each step runs only if the one before it commits.
         */
        private void previewVideo(int limit) {
            VideoTrimFragment.show(getSupportFragmentManager(),
                    new VideoTrimFragment.Parcel(limit, data) {
                        @Override
                        public void onCommit(long startTime, long endTime) {
                            VideoDisposeDialog.show(getSupportFragmentManager(), new VideoDisposeDialog.Task(video, startTime, endTime) {
                                @Override
                                public void onCommit(String videoKey) {
                                    mParcel.onResult(VIDEO_URL_PRE + videoKey);
                                    finish();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Full-screen player with a range bar. The user picks a start and end in milliseconds, and
     * Next passes them to Parcel.onCommit only when the span fits the limit.
     */
    @PBDialogFragment.Configuration(layout = R.layout.common_video_selector_fragment_video_trim, background = Color.BLACK)
    public static class VideoTrimFragment extends PBDialogFragment implements Courier.Listener<VideoTrimFragment.Parcel> {
        @BindView(R.id.video_player)
        PLVideoTextureView mVideoPlayer;
        @BindView(R.id.video_controller)
        MediaController mVideoController;
        @BindView(R.id.layout_video_frame)
        LinearLayout mLayoutVideoFrame;
        @BindView(R.id.tv_start_time)
        TextView mStartTime;
        @BindView(R.id.tv_end_time)
        TextView mEndTime;
        @BindView(R.id.video_range)
        CrystalRangeSeekbar mVideoRange;

        private Parcel mParcel;
        private PLShortVideoTrimmer mShortVideoTrimmer;
        /**
         * Preview frame job, disposed in onDismiss before the trimmer is destroyed.
         */
        private Disposable mFrameDisposable;
        /**
         * Current range in milliseconds. The range bar sets it, and the player listeners and Next
         * read it; it starts as the whole video.
         */
        private long mMinValue;
        private long mMaxValue;

        public static void show(FragmentManager fm, Parcel parcel) {
            Courier.post(new VideoTrimFragment(), parcel).show(fm, "");
        }

        @Override
        public void onParcelDelivery(Parcel parcel) {
            mParcel = parcel;
            // The trimmer is built before initTrim because the preview frame job reads the source
            // duration and frames from it.
            mShortVideoTrimmer = new PLShortVideoTrimmer(mActivity, parcel.video.file.getPath(), Storages.cacheVideo().getPath());
            showNotice();
            initTrim();
            initVideo();
        }

        private void showNotice() {
            int limitSecond = mParcel.limit / 1000;
            // Compares whole seconds: with a 10000 ms limit, a 10.8 s video gives 10 < 10, which
            // is false, so no notice shows; an 11 s video shows it.
            if (limitSecond < mParcel.video.duration / 1000) {
                NormalDialog.show(getChildFragmentManager(), String.format("最大支持%ds的视频\n裁剪一段不超过%ds的\n精彩视频上传吧", limitSecond, limitSecond), null, "知道了");
            }
        }

        private void initTrim() {
            // The bar spans the whole video in milliseconds, and both fields start at its ends, so
            // Next with no change sends 0 and the full duration, which trimVideo treats as needing
            // no trim.
            mVideoRange.setMinValue(mMinValue = 0);
            mVideoRange.setMaxValue(mMaxValue = mParcel.video.duration);
            mVideoRange.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    mMinValue = minValue.longValue();
                    mMaxValue = maxValue.longValue();
                    // Seeking to the new start lets the user see where the cut begins; the end is
                    // held by the info listener.
                    mVideoPlayer.seekTo(minValue.longValue());
                    mStartTime.setText(Texts.formatDuration(minValue.longValue()));
                    mEndTime.setText(Texts.formatDuration(maxValue.longValue()));
                }
            });
            initPreviewFrame();
        }

        private void initPreviewFrame() {
            mFrameDisposable = new Observable<PLVideoFrame>() {
                @Override
                protected void subscribeActual(Observer<? super PLVideoFrame> observer) {
                    // Dismissing disposes this job before it destroys the trimmer, so the frames stop
                    // there, and a read that fails on the destroyed trimmer goes to onError.
                    Disposable disposable = Disposables.empty();
                    observer.onSubscribe(disposable);
                    try {
                        // Frames are square, as tall as the strip's inner height.
                        int singleFrameSize = mLayoutVideoFrame.getLayoutParams().height
                                - mLayoutVideoFrame.getPaddingTop()
                                - mLayoutVideoFrame.getPaddingBottom();
                        // Enough frames to cover the screen width inside the padding, rounded up:
                        // a 1080 px width with no padding and 120 px frames gives ceil(9.0) = 9.
                        int frameCount = (int) Math.ceil((double) (DisplayUtils.width - mLayoutVideoFrame.getPaddingStart() - mLayoutVideoFrame.getPaddingEnd()) / singleFrameSize);
                        long duration = mShortVideoTrimmer.getSrcDurationMs();
                        for (int i = 0; i < frameCount && !disposable.isDisposed(); i++) {
                            // Frame i is taken at i/frameCount of the duration, so 9 frames over
                            // 18000 ms fall at 0, 2000, up to 16000 ms; the loop stops early once
                            // the job is disposed.
                            observer.onNext(mShortVideoTrimmer.getVideoFrameByTime((long) (i / (float) frameCount * duration), true, singleFrameSize, singleFrameSize));
                        }
                    } catch (Exception e) {
                        observer.onError(e);
                        return;
                    }
                    observer.onComplete();
                }
            }.map(new Function<PLVideoFrame, ImageView>() {
                @Override
                public ImageView apply(@NonNull PLVideoFrame frame) throws Exception {
                    // This map runs before observeOn, so it runs on the io thread like the frame
                    // reads; only addView below runs on the main thread.
                    ImageView ivFrame = new ImageView(mActivity);
                    ivFrame.setImageBitmap(frame.toBitmap());
                    ivFrame.setRotation(frame.getRotation());
                    ivFrame.setBackgroundColor(Color.RED);
                    ivFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each view takes the frame's own pixel size.
                    ivFrame.setLayoutParams(new LinearLayout.LayoutParams(frame.getWidth(), frame.getHeight()));
                    return ivFrame;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ImageView>() {
                        @Override
                        public void accept(@NonNull ImageView imageView) throws Exception {
                            // Views are appended in order of i, so the strip follows the video
                            // from its start.
                            mLayoutVideoFrame.addView(imageView);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // A frame that can't be read leaves the strip with the frames before it.
                        }
                    });
        }

        private void initVideo() {
            mVideoPlayer.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
                    switch (what) {
                        // 视频旋转角度变化
                        case 10001: {
                            // For example, extra 90 gives a display orientation of 270.
                            mVideoPlayer.setDisplayOrientation(360 - extra);
                            break;
                        }
                        // 播放位置超出裁剪范围时回到起点
                        case 10004: {
                            // Seeks back when the reported position passes the end, or falls more
                            // than 1000 ms before the start: with a start of 5000, 3900 seeks but
                            // 4500 does not.
                            if (extra > mMaxValue || extra - mMinValue < -1000) {
                                mVideoPlayer.seekTo(mMinValue);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    return true;
                }
            });
            mVideoPlayer.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(PLMediaPlayer plMediaPlayer) {
                    // Completion restarts playback at the chosen start, not at 0.
                    mVideoPlayer.seekTo(mMinValue);
                }
            });
            // init player
            AVOptions options = new AVOptions();
            options.setInteger("mediacodec", 2);
            mVideoPlayer.setAVOptions(options);
            mVideoPlayer.setMediaController(mVideoController);
            // set path
            mVideoPlayer.setVideoPath(mParcel.video.file.getPath());
            mVideoPlayer.setDebugLoggingEnabled(false);
            // start play
            mVideoPlayer.start();
        }

        @OnClick({ R.id.tv_back, R.id.tv_next })
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_back:
                    dismiss();
                    break;
                case R.id.tv_next:
                    // The span is checked in whole seconds: with a 10000 ms limit, 10999 ms gives
                    // 10 <= 10 and passes while 11000 ms fails; a span of 0 also fails, and the
                    // notice shows again.
                    if ((mMaxValue - mMinValue) / 1000 <= mParcel.limit / 1000 && mMaxValue - mMinValue > 0) {
                        // Dismissing first runs onDismiss, which releases this fragment's player
                        // and trimmer before processing opens its own trimmer on the same video
                        // file.
                        dismiss();
                        mParcel.onCommit(mMinValue, mMaxValue);
                    } else {
                        showNotice();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDismiss() {
            // Playback, the preview frame job and the trimmer are released on every dismissal,
            // whether through Back or after a valid Next.
            mVideoPlayer.stopPlayback();
            mFrameDisposable.dispose();
            mShortVideoTrimmer.destroy();
        }

        /**
         * Limit in milliseconds and the chosen video; onCommit receives the start and end in
         * milliseconds.
         */
        public static abstract class Parcel {
            public final int limit;
            public final VideoBean video;

            public Parcel(int limit, VideoBean video) {
                this.limit = limit;
                this.video = video;
            }

            public abstract void onCommit(long startTime, long endTime);
        }
    }

    /**
     * Prompt for users without VIP when a video is over 10 s; it can't be cancelled, and every
     * button dismisses it first, then calls the listener.
     */
    @PBDialogFragment.Configuration(layout = R.layout.common_video_selector_dialog_no_vip_tips, animations = R.style.animations_dialog_normal, cancelable = false)
    public static class NoVipTipDialog extends PBDialogFragment implements Courier.Listener<NoVipTipDialog.Listener> {
        private Listener mListener;

        public static void show(FragmentManager fm, Listener listener) {
            Courier.post(new NoVipTipDialog(), listener).show(fm, "");
        }

        @Override
        public void onParcelDelivery(Listener parcel) {
            mListener = parcel;
        }

        @OnClick({ R.id.layout_operation_0, R.id.layout_operation_1, R.id.layout_operation_2, R.id.tv_cancel })
        public void onViewClicked(View view) {
            dismiss();
            switch (view.getId()) {
                case R.id.tv_cancel:
                case R.id.layout_operation_0:
                    // 裁剪普通
                    mListener.onNegative();
                    break;
                // layout_operation_1 has no break, so it shares onPositive with
                // layout_operation_2.
                case R.id.layout_operation_1:
                    // 升级VIP
                case R.id.layout_operation_2:
                    // 现在升级
                    mListener.onPositive();
                    break;
                default:
                    break;
            }
        }

        public interface Listener {
            void onPositive();

            void onNegative();
        }
    }

    /**
     * Progress dialog that runs the token request, trim, transcode and upload one after another,
     * each started from the success callback of the step before it. Any failure shows an alert and
     * dismisses, and the Task's negative button cancels the running step.
     */
    public static class VideoDisposeDialog extends NormalDialog {
        public static void show(FragmentManager fm, Task task) {
            Courier.post(new VideoDisposeDialog(), task).show(fm, "");
        }

        private Task mTask;
        /**
         * Upload token from requestToken, read by uploadVideo; it is set before trimming starts.
         */
        private Selmetia.Token mToken;
        /**
         * Handles of the running steps, each null until its step starts; onCancel acts on
         * whichever exist.
         */
        private Disposable mRequestDisposable;
        private PLShortVideoTrimmer mVideoTrimmer;
        private PLShortVideoTranscoder mVideoTransCoder;
        private PLShortVideoUploader mVideoUploader;

        @Override
        public void onParcelDelivery(Parcel parcel) {
            super.onParcelDelivery(parcel);
            // The parcel must be a Task; it gets a back reference here so its negative button can
            // reach onCancel.
            mTask = (Task) parcel;
            mTask.dialog = this;
            requestToken();
        }

        private void requestToken() {
            mTask.setProgressSpin();
            API.ask(Selmetia.class).qiniuVideoToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new API.Observer<Selmetia.Token>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so onCancel can drop the request before it answers.
                            mRequestDisposable = d;
                        }

                        @Override
                        public void onSuccess(Selmetia.Token data) {
                            mToken = data;
                            // Processing starts only after the token arrives, so uploadVideo can
                            // rely on mToken.
                            trimVideo(mTask, Storages.cacheVideo().getPath());
                        }

                        @Override
                        public void onFailure(String msg) {
                            AlertUtil.negative(mActivity, msg);
                            dismiss();
                        }

                        @Override
                        public boolean overdue() {
                            return false;
                        }
                    });
        }

        private void trimVideo(Task task, String savePath) {
            // When the range is the untouched full video (0 to duration, as the trim bar starts),
            // trimming is skipped and progress begins at the transcode stage.
            if (task.trimStartTime == 0 && task.trimEndTime == task.video.duration) {
                transCoderVideo(task.video.file.getPath(), savePath);
                return;
            }
            mTask.setContent("正在裁剪视频");
            mVideoTrimmer = new PLShortVideoTrimmer(mActivity, task.video.file.getPath(), savePath);
            mVideoTrimmer.trim(task.trimStartTime, task.trimEndTime, new PLVideoSaveListener() {
                @Override
                public void onSaveVideoSuccess(String path) {
                    transCoderVideo(path, Storages.cacheVideo().getPath());
                }

                @Override
                public void onSaveVideoFailed(int errorCode) {
                    AlertUtil.negative(mActivity, "视频处理失败 Code:" + errorCode);
                    dismiss();
                }

                @Override
                public void onSaveVideoCanceled() {
                    dismiss();
                }

                @Override
                public void onProgressUpdate(float percentage) {
                    // Trimming fills the first third of the bar: 0.6 done shows 0.2.
                    mTask.setProgress(percentage / 3);
                }
            });
        }

        private void transCoderVideo(String filepath, String compressPath) {
            mTask.setContent("正在压缩视频");
            mVideoTransCoder = new PLShortVideoTranscoder(mActivity, filepath, compressPath);
            int maxPixel = 1280;
            int targetBitrate = 2000000;
            int srcWidth = mVideoTransCoder.getSrcWidth();
            int srcHeight = mVideoTransCoder.getSrcHeight();
            int srcBitrate = mVideoTransCoder.getSrcBitrate();
            // Scale factor against a 1280 x 720 box: 1920 x 1080 gives max(1.5, 1.5) = 1.5 and is
            // transcoded to 1280 x 720 at 2 Mbps.
            float maxPro = Math.max(srcWidth / (float) maxPixel, srcHeight / 720f);
            // 需要裁剪
            if (maxPro > 1) {
                // Compound division on the int sizes truncates the scaled result.
                srcWidth /= maxPro;
                srcHeight /= maxPro;
            } else if (srcBitrate < targetBitrate) {
                // A video inside the box and under 2 Mbps, such as 1280 x 720 at 1.5 Mbps, is
                // uploaded as is; one inside the box at 4 Mbps is transcoded at its own size to 2
                // Mbps.
                uploadVideo(filepath);
                return;
            }

            mVideoTransCoder.transcode(srcWidth, srcHeight, targetBitrate, new PLVideoSaveListener() {
                @Override
                public void onSaveVideoSuccess(String filepath) {
                    uploadVideo(filepath);
                }

                @Override
                public void onSaveVideoFailed(int errorCode) {
                    AlertUtil.negative(mActivity, "视频处理失败 Code:" + errorCode);
                    dismiss();
                }

                @Override
                public void onSaveVideoCanceled() {
                    dismiss();
                }

                @Override
                public void onProgressUpdate(float percentage) {
                    // Transcoding fills the middle third: 0.5 done shows 1/6 + 1/3 = 0.5.
                    mTask.setProgress(percentage / 3 + 1f / 3f);
                }
            });
        }

        /**
         * Dialog parcel carrying the video and the trim range; onCommit receives the uploaded key.
         * Cancel is off, and the negative button cancels the running step instead.
         */
        public static abstract class Task extends Parcel {
            public VideoDisposeDialog dialog;
            public final VideoBean video;
            public final long trimStartTime;
            public final long trimEndTime;

            public Task(VideoBean video, long trimStartTime, long trimEndTime) {
                super("提示", "处理视频", null, "取消");
                this.video = video;
                this.trimStartTime = trimStartTime;
                this.trimEndTime = trimEndTime;
            }

            @Override
            public boolean obtainCancelAble() {
                return false;
            }

            /**
             * Final, so a subclass can't bypass the cancel path; dialog is set in onParcelDelivery
             * before the button can be pressed.
             */
            @Override
            public final boolean onNegative() {
                dialog.onCancel();
                return true;
            }

            public abstract void onCommit(String videoKey);
        }

        private void uploadVideo(String filepath) {
            mTask.setContent("正在上传视频");
            mVideoUploader = new PLShortVideoUploader(mActivity, new MyPLUploadSetting());
            mVideoUploader.setUploadProgressListener(new PLUploadProgressListener() {
                @Override
                public void onUploadProgress(String filePath, double percentage) {
                    DebugUtil.log("VideoDisposeDialog#onUploadProgress @ %s:%s", filePath, percentage);
                    // Upload fills the last third: 0.3 done shows 0.1 + 2/3.
                    mTask.setProgress((float) (percentage / 3 + 2f / 3f));
                }
            });
            mVideoUploader.setUploadResultListener(new PLUploadResultListener() {
                @Override
                public void onUploadVideoSuccess(String s) {
                    // The key goes to the Task, whose override reports the URL and finishes the
                    // activity.
                    mTask.onCommit(s);
                    DebugUtil.log("VideoDisposeDialog#onUploadVideoSuccess @ 上传成功：%s", s);
                }

                @Override
                public void onUploadVideoFailed(int code, String msg) {
                    AlertUtil.negative(mActivity, "上传失败：" + code + ":" + msg);
                    dismiss();
                    DebugUtil.log("VideoDisposeDialog#onUploadVideoFailed @ %s,%s", code, msg);
                }
            });
            // mToken was set by requestToken before any path can reach this point.
            mVideoUploader.startUpload(filepath, mToken.token);
        }

        /**
         * Calls cancel on each step handle that exists; steps not yet started are passed over by
         * the null checks.
         */
        private void onCancel() {
            if (mRequestDisposable != null) {
                mRequestDisposable.dispose();
            }
            if (mVideoTrimmer != null) {
                mVideoTrimmer.cancelTrim();
            }
            if (mVideoTransCoder != null) {
                mVideoTransCoder.cancelTranscode();
            }
            if (mVideoUploader != null) {
                mVideoUploader.cancelUpload();
            }
        }

        /**
         * Upload settings with zone ZONE0 set at construction.
         */
        public static class MyPLUploadSetting extends PLUploadSetting {
            public MyPLUploadSetting() {
                setZone(PLUploadSetting.PLUploadZone.ZONE0);
            }
        }
    }

}
