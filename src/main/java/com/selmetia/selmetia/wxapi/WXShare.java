/*
 * Shares a work to WeChat Moments as a set of pictures. share checks that the WeChat package is
 * installed, opens ImageChooserFragmen for the user's picks, asks the API for a short URL, and
 * then starts WXShareAsyncTask. The task fills a card layout attached to the window with cover, QR
 * code, avatar and thumbnails, snapshots it, downloads the picked images, writes everything as
 * JPEG temp files and opens the Moments share screen. The worker thread and the main thread pass
 * each bitmap across a SynchronousQueue, and one static slot keeps a single task running.
 */
package com.selmetia.selmetia.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Selmetia;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.constant.Config;
import com.selmetia.selmetia.util.image.QRCodeUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.glide.GlideRoundTransform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;

/**
 * 微信分享
 */
public class WXShare {

    /**
     * Scans every installed package's name for com.tencent.mm and returns true on the first match;
     * a null list counts as not installed.
     */
    private static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分享到微信
     */
    public static void share(final BaseActivity activity, final WXShareBean shareBean) {

        // Without the app the user gets an alert, and neither the chooser nor onDoShareAction
        // runs.
        if (!isWeixinAvilible(activity)) {
            AlertUtil.neutral(activity, "未安装微信，无法分享");
            return;
        }

        ImageChooserFragmen.show(activity, new ImageChooserFragmen.Listener() {

            @Override
            public void onCommit(final ArrayList<String> images) {
                // The progress dialog stays up through the short-URL call and the task; onFailure,
                // onPostExecute or onCancelled dismisses it.
                activity.showProgress("正在处理图片，请稍后");
                API.ask(Selmetia.class)
                        .shortURL(shareBean.getQRCodeUrl())
                        .enqueue(new API.CallBack<Selmetia.ShortURL>() {

                            @Override
                            public boolean isOverdue() {
                                return activity.isDestroyed();
                            }

                            @Override
                            public void onSuccess(boolean isRemoteCache, Selmetia.ShortURL data) throws Exception {
                                // The short URL, not getQRCodeUrl itself, goes into the QR image
                                // and the share caption.
                                WXShare.share(activity, shareBean, data.short_url, images);
                            }

                            @Override
                            public void onFailure(String message) {
                                activity.dismissProgress();
                                // onDoShareAction runs on failure too, so the bean hears that the
                                // flow ended whether or not anything was shared.
                                shareBean.onDoShareAction();
                                AlertUtil.negative(activity, "分享失败，请检查你的网络");
                            }
                        });
            }

            @Override
            public void onCancel() {
                shareBean.onDoShareAction();
            }
        }, shareBean.getPics());
    }

    /**
     * 分享到微信
     */
    private static void share(final BaseActivity activity, final WXShareBean shareBean, String url, final ArrayList<String> images) {
        // A share still running is cancelled first; its onCancelled is posted to the main thread
        // and runs after this method, when execute already points at the new task, so it leaves
        // the progress dialog and callback to that task.
        if (execute != null) {
            execute.cancel(true);
        }
        execute = new WXShareAsyncTask(activity, shareBean, url, images).execute();
    }

    /**
     * 微信分享帮助数据载体
     */
    public static abstract class WXShareBean {
        /**
         * 获取标题
         */
        public abstract String getTitle();

        /**
         * 获取原作者，如果是当前用户个人创作的请返回 null
         */
        public abstract String getAuthor();

        /**
         * 获取封面
         */
        public abstract String getCover();

        /**
         * 获取作者头像
         */
        public abstract String getAvatar();

        /**
         * 获取作品二维码
         */
        public abstract String getQRCodeUrl();

        /**
         * 获取图片列表
         */
        public abstract ArrayList<String> getPics();

        /**
         * 分享完成回调
         */
        public void onDoShareAction() {

        }
    }

    /**
     * Params are unused, since execute is called with none; progress carries one loaded bitmap;
     * the result is the list of JPEG files to share, or null on any failure.
     */
    private static class WXShareAsyncTask extends AsyncTask<Object, Bitmap, List<File>> {

        private final String mUrl;
        private final BaseActivity mActivity;
        private final WXShareBean mShareBean;
        private final ArrayList<String> mImages;
        /**
         * Still null when the layout is inflated, so the card is inflated without a parent and
         * only added to the decor view afterwards.
         */
        private ViewGroup mGroup;
        private View mWXShareView;
        private View mWXShareViewRoot;
        private String mQrpath;
        private LinearLayout mGroupPreview;
        private Bitmap mIntroduce;
        /**
         * Has no capacity: the worker's take waits for the main thread's put, giving one hand-off
         * per published bitmap.
         */
        private SynchronousQueue<Boolean> mSync = new SynchronousQueue<>();
        /**
         * Card slot of the current bitmap: 0 snapshot, 1 cover, 2 QR code, 3 avatar, 4 thumbnail.
         * The worker writes it before publishProgress and the main thread reads it.
         */
        private int process;

        public WXShareAsyncTask(BaseActivity activity, WXShareBean shareBean, String url, ArrayList<String> images) {
            mUrl = url;
            mActivity = activity;
            mShareBean = shareBean;
            mImages = images;
        }

        @Override
        protected void onPreExecute() {
            // 引入布局
            mWXShareView = mActivity.getLayoutInflater().inflate(R.layout.share_wx, mGroup, false);
            // 绘图区域
            mWXShareViewRoot = mWXShareView.findViewById(R.id.root);
            // 设置标题
            ((TextView) mWXShareView.findViewById(R.id.tv_title)).setText(mShareBean.getTitle());
            // 如果作者不是当前用户
            if (!TextUtils.isEmpty(mShareBean.getAuthor())) {
                ((TextView) mWXShareView.findViewById(R.id.tv_author)).setText("by " + mShareBean.getAuthor());
            }
            // 截取的 view 的布局
            mGroupPreview = (LinearLayout) mWXShareView.findViewById(R.id.group_preview);
            // 根布局，可以用来绘图
            mGroup = (ViewGroup) mActivity.getWindow().getDecorView();
            // Attached to the decor view so the card is laid out and drawn; onPostExecute or
            // onCancelled removes it.
            mGroup.addView(mWXShareView);

            // 提前绘制二维码图片
            mQrpath = Config.File.TEMP_PATH + "QR.jpg";
            // The 210dp square QR image is written to a temp file on the main thread before
            // doInBackground starts, and draw(2) later loads it from that path.
            QRCodeUtil.createQRImage(mUrl, DisplayUtils.dp2px(210.0F), DisplayUtils.dp2px(210.0F), null, mQrpath);
        }

        @Override
        protected List<File> doInBackground(Object... values) {
            List<File> results = null;
            // Cover and QR code are required; if either fails, the task returns null and
            // onPostExecute shows the failure alert.
            if (!draw(1, mShareBean.getCover())) {
                return null;
            }
            if (!draw(2, mQrpath)) {
                return null;
            }
            // An empty avatar is skipped, but an avatar that fails to load aborts the share.
            if (!TextUtils.isEmpty(mShareBean.getAvatar())) {
                if (!draw(3, mShareBean.getAvatar())) {
                    return null;
                }
            }
            // 最多七张预览图片
            int limit = 0;
            // Walks the pics from the end and stops after seven thumbnails that loaded; a failed
            // one is skipped and not counted. With ten pics, indices 9 down to 3 are drawn, and
            // since each goes to the front of the preview row, they show in order 3 to 9.
            for (int i = mShareBean.getPics().size() - 1; i >= 0 && limit < 7; i--) {
                if (draw(4, mShareBean.getPics().get(i))) {
                    limit++;
                }
            }

            // 加载结束
            results = new ArrayList<>();
            // A null bitmap asks the main thread to snapshot the filled card into mIntroduce.
            draw(0, null);
            File introduceFile;
            try {
                // The card is saved first with index 0 and ends up last, because each picked image
                // below is inserted at the front.
                introduceFile = saveImageToTemp(mIntroduce, results.size());
                results.add(introduceFile);
            } catch (IOException e) {
                DebugUtil.log(e);
                return null;
            }
            // 加载全部图片
            for (int i = mImages.size() - 1; i >= 0; i--) {
                try {
                    // The suffix is appended to each URL as it stands, and the image is fetched at
                    // its original size.
                    String url = mImages.get(i) + "-iosWorkDetailBody";
                    Bitmap image = Glide.with(mActivity)
                            .asBitmap()
                            .load(url)
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    introduceFile = saveImageToTemp(image, results.size());
                    results.add(0, introduceFile);
                } catch (Exception e) {
                    DebugUtil.log(e);
                    // Any picked image that fails to download or save aborts the whole share.
                    return null;
                }
            }
            return results;
        }

        /**
         * 同步绘图工具
         */
        private boolean draw(int process, String url) {
            try {
                Bitmap bitmap = null;
                // A null url publishes a null bitmap, which is how the snapshot step, process 0,
                // is requested.
                if (url != null) {
                    // Loads synchronously on the worker thread with memory and disk caches
                    // bypassed, so each share fetches fresh bitmaps.
                    RequestBuilder<Bitmap> builder = Glide.with(mActivity)
                            .asBitmap()
                            .load(url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    switch (process) {
                        case 3:
                            // Avatar and thumbnail are center-cropped with 5dp rounded corners, at
                            // 30dp and 26dp square; cover and QR code keep their original size.
                            bitmap = builder.transform(new CenterCrop(), new GlideRoundTransform(mActivity, DisplayUtils.dp2px(5.0F))).into(DisplayUtils.dp2px(30.0F), DisplayUtils.dp2px(30.0F)).get();
                            break;
                        case 4:
                            bitmap = builder.transform(new CenterCrop(), new GlideRoundTransform(mActivity, DisplayUtils.dp2px(5.0F))).into(DisplayUtils.dp2px(26.0F), DisplayUtils.dp2px(26.0F)).get();
                            break;
                        default:
                            bitmap = builder.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            break;
                    }
                }
                this.process = process;
                // A cancelled task posts no progress, so nothing would answer take().
                if (isCancelled()) {
                    return false;
                }
                publishProgress(bitmap);
                // 等待主线程完成绘制
                return mSync.take();
            } catch (Exception e) {
                DebugUtil.log(e);
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Bitmap... values) {
            // cancel(true) has interrupted the worker, which no longer waits for put().
            if (isCancelled()) {
                return;
            }
            // With the activity destroyed nothing is drawn, but false is still put so the worker
            // is released and stops.
            if (mActivity.isDestroyed()) {
                try {
                    mSync.put(false);
                } catch (InterruptedException e) {
                    DebugUtil.log(e);
                }
                return;
            }
            switch (process) {
                case 1: // 封面
                    ((ImageView) mWXShareView.findViewById(R.id.iv_cover)).setImageBitmap(values[0]);
                    break;
                case 2: // 二维码
                    ((ImageView) mWXShareView.findViewById(R.id.iv_qrcode)).setImageBitmap(values[0]);
                    break;
                case 3: // 头像
                    ((ImageView) mWXShareView.findViewById(R.id.iv_avatar)).setImageBitmap(values[0]);
                    break;
                case 4: // 图片
                    // Each thumbnail gets a 26dp plus 5dp box, about 31dp, with 5dp padding on
                    // every side; that leaves about 21dp, into which FIT_CENTER scales the 26dp
                    // bitmap.
                    int scale = DisplayUtils.dp2px(5.0F);
                    int miniSize = DisplayUtils.dp2px(26.0F) + scale;
                    ImageView imageView = new ImageView(mActivity);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setPadding(scale, scale, scale, scale);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(miniSize, miniSize));
                    imageView.setImageBitmap(values[0]);
                    mGroupPreview.addView(imageView, 0);
                    break;
                case 0: // 绘图
                    // The snapshot takes the view's drawing cache as it stands after every earlier
                    // step placed its bitmap.
                    mWXShareViewRoot.setDrawingCacheEnabled(true);
                    mWXShareViewRoot.buildDrawingCache();
                    mIntroduce = mWXShareViewRoot.getDrawingCache();
                    break;
            }
            process++;
            try {
                // Exactly one put per published bitmap; without it the worker would stay blocked
                // in take.
                mSync.put(true);
            } catch (InterruptedException e) {
                DebugUtil.log(e);
            }
        }

        @Override
        protected void onPostExecute(List<File> result) {
            execute = null;
            boolean destroyed = mActivity.isDestroyed();
            // The callback, the progress dismissal and the card removal happen even for a
            // destroyed activity; only the share or the alert is skipped then.
            mShareBean.onDoShareAction();
            mActivity.dismissProgress();
            mGroup.removeView(mWXShareView);
            if (!destroyed) {
                if (result != null && !result.isEmpty()) {
                    // Caption is the title, two spaces, the short URL and a fixed suffix; a
                    // non-null result always holds at least the card.
                    shareMultiplePictureToTimeLine(mActivity, mShareBean.getTitle() + "  " + mUrl + "（@示例相册）", result);
                } else {
                    AlertUtil.negative(mActivity, "十分抱歉，分享失败了");
                }
            }
        }

        /**
         * JPEG at quality 100, named SHARE_<index>_<millis>.jpg; throws IOException if the
         * directory cannot be created.
         */
        private File saveImageToTemp(Bitmap bmp, int index) throws IOException {
            File dir = new File(Config.File.TEMP_PATH);
            //判断输出目录是否存在
            if (!dir.exists()) {
                //创建输出目录
                if (!dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
            }
            //声明保存到相册的文件对象
            File file = new File(Config.File.TEMP_PATH, "SHARE_" + index + "_" + System.currentTimeMillis() + ".jpg");
            DebugUtil.log("WorkDetailsSimpleActivity @ saveImageToGallery : %s", file);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                // 保存图片后发送广播通知更新数据库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                mActivity.sendBroadcast(intent);
            }
            return file;
        }

        /**
         * 直接分享多张图片到朋友圈
         *
         * @param pathList 要分享到朋友圈的图片文件列表，不可以为null
         */
        public static void shareMultiplePictureToTimeLine(Activity activity, String title, List<File> pathList) {
            Intent intent = new Intent();
            // The explicit component opens WeChat's Moments share screen directly, with each file
            // as a file URI in EXTRA_STREAM and the caption in the Kdescription extra.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setComponent(comp);
            ArrayList<Uri> imageUris = new ArrayList<>();
            intent.putExtra("Kdescription", title);
            intent.setType("image/*");
            for (File f : pathList) {
                Uri u = Uri.fromFile(f);
                imageUris.add(u);
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            activity.startActivity(intent);
        }

        @Override
        protected void onCancelled() {
            // AsyncTask runs this instead of onPostExecute after cancel(). The card is removed
            // either way; the static slot, the progress dialog and the completion callback are
            // left to a newer task that has already replaced this one.
            mGroup.removeView(mWXShareView);
            if (execute == this) {
                execute = null;
                mShareBean.onDoShareAction();
                mActivity.dismissProgress();
            }
        }
    }

    /**
     * Holds the one running task: share sets it, and that task's onPostExecute or onCancelled
     * clears it.
     */
    private static AsyncTask<Object, Bitmap, List<File>> execute;

    /**
     * 取消正在执行的任务
     */
    public static void cancel() {
        if (execute != null) {
            // While the task still holds the slot, its onCancelled clears it, dismisses the
            // progress dialog and calls onDoShareAction.
            execute.cancel(true);
        }
    }
}
