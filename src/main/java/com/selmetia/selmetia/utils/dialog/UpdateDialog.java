/*
 * Shows an update prompt for a server-supplied version and carries out the update when the user
 * accepts. show() inflates the layout, fills the holder and routes clicks: the close icon
 * dismisses, and the update button needs storage write permission before update() runs. update()
 * prefers an installed app market named in the version. With no market it opens a fixed web page
 * when there is no download URL. Otherwise it downloads the package into the cache, keeps it only
 * if its package name and signatures match this app, and opens the installer. mHolder is set in
 * show(), so show() must run before any update.
 */
package com.selmetia.selmetia.utils.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpdateDialog extends BaseDialog {

    private Activity mActivity;
    private Selmetia.Version mVersion;
    private UpdateDialog.UpdateViewHolder mHolder;

    public static UpdateDialog builder(Activity activity, Selmetia.Version version) {
        return new UpdateDialog(activity, version);
    }

    private UpdateDialog(Activity activity, Selmetia.Version version) {
        mActivity = activity;
        mVersion = version;
    }

    public void show() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_update, null);
        mHolder = new UpdateDialog.UpdateViewHolder(contentView);
        mHolder.mTvInfo.setText(mVersion.update_info);
        // For a forced update this hides the close icon, which is the only view whose click this
        // listener uses to dismiss.
        mHolder.mIvClose.setVisibility(mVersion.is_force_update ? View.GONE : View.VISIBLE);
        DialogPlusBuilder builder = DialogPlus.newDialog(mActivity);
        builder.setContentHolder(new ViewHolder(contentView));
        builder.setContentBackgroundResource(R.color.transparent);
        builder.setInAnimation(R.anim.dialog_fade_down);
        builder.setGravity(Gravity.CENTER);
        builder.setCancelable(false);
        builder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.iv_close:
                        dialog.dismiss();
                        break;
                    case R.id.btn_update:
                        // Without the permission, only the request (code 0) is made here and the
                        // dialog stays open. Nothing in this listener resumes the update after the
                        // request.
                        if (PermissionUtil.check(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            update(dialog);
                        } else {
                            PermissionUtil.request(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                        }
                        break;
                }
            }
        });
        show(builder);
    }

    /**
     * The order of mVersion.market sets the preference. With market ["a", "b"] and both installed,
     * "a" is opened even if the query listed "b" first. mVersion.market must not be null, since
     * the loop reads it directly.
     */
    private void update(DialogPlus dialog) {
        List<String> installedMarketPkgs = installedMarketPkgs();
        for (String pkg : mVersion.market) {
            if (installedMarketPkgs.contains(pkg)) {
                jumpToMarket(pkg);
                return;
            }
        }
        if (TextUtils.isEmpty(mVersion.url)) {
            defauleUpdate();
        } else {
            download();
        }
    }

    /**
     * Opens a fixed web address naming this app's package in whatever handles ACTION_VIEW, then
     * finishes the activity. Both the no-URL path and every null download result end here.
     */
    private void defauleUpdate() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.selmetia.selmetia"));
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    private void download() {
        // Hiding the close icon and the button removes the ways to dismiss or to start a second
        // download while progress is shown.
        mHolder.mIvClose.setVisibility(View.GONE);
        mHolder.mBtnUpdate.setVisibility(View.GONE);
        mHolder.mGroupProgress.setVisibility(View.VISIBLE);
        new AsyncTask<Object, Integer, File>() {
            @Override
            protected File doInBackground(Object... params) {
                InputStream input = null;
                OutputStream output = null;
                File outFile = null;
                try {
                    // The file is always named after the package in the cache directory, so an
                    // earlier download is reused and overwritten, since FileOutputStream truncates
                    // it.
                    outFile = new File(mActivity.getCacheDir(), mActivity.getPackageName() + ".apk");
                    if (outFile.exists() || outFile.createNewFile()) {
                        URL url = new URL(mVersion.url);
                        URLConnection connection = url.openConnection();
                        // getContentLength returns -1 when the length is unknown. Then allLen is
                        // not positive, the percentage stays at 0, and nothing is published.
                        long allLen = connection.getContentLength();
                        long readLen = 0;
                        output = new FileOutputStream(outFile);
                        input = connection.getInputStream();
                        byte buffer[] = new byte[1024];
                        int len;
                        int percent = 0;
                        int cacheProgress;
                        while ((len = input.read(buffer)) != -1) {
                            output.write(buffer, 0, len);
                            readLen += len;
                            // readLen is a long, so readLen * 100 does not overflow for realistic
                            // sizes. Example: with allLen 2,048,000, after 20,480 bytes
                            // 20,480*100/2,048,000 = 1, which differs from 0 and is published.
                            // Later reads stay at 1 until 40,960 bytes. Progress is published only
                            // when the percentage changes.
                            cacheProgress = allLen > 0 ? (int) (readLen * 100 / allLen) : percent;
                            if (cacheProgress != percent) {
                                percent = cacheProgress;
                                publishProgress(percent);
                            }
                        }
                    } else {
                        outFile = null;
                    }
                } catch (Exception e) {
                    DebugUtil.log(e);
                    outFile = null;
                } finally {
                    // Both streams are closed here whatever happened, and a failed close is only
                    // logged.
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            DebugUtil.log(e);
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            DebugUtil.log(e);
                        }
                    }
                }
                // The check runs after the streams are closed. A file from another package or
                // signer is deleted and replaced by null, which sends the user to the web page
                // instead.
                if (outFile != null && !isSignedLikeThisApp(outFile)) {
                    if (!outFile.delete()) {
                        DebugUtil.log(new IOException("Could not delete " + outFile.getAbsolutePath()));
                    }
                    outFile = null;
                }
                return outFile;
            }

            @Override
            protected void onPostExecute(File file) {
                if (file == null) {
                    defauleUpdate();
                } else {
                    install(file);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                mHolder.mTvProgress.setText(values[0] + "%");
                mHolder.mPbProgress.setProgress(values[0]);
            }
        }.execute();
    }

    /**
     * Returns false for an archive the package manager cannot parse, one with no signatures, or
     * one whose package name differs from this app. Arrays.equals then requires the same
     * signatures, in the same order and count, as the installed app.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = mActivity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mActivity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            DebugUtil.log(e);
            return false;
        }
    }

    /**
     * Lists the package of every activity that handles ACTION_MAIN with CATEGORY_APP_MARKET. A
     * package with several such activities appears more than once, which does not affect
     * contains(). The list is empty when none are found.
     */
    private List<String> installedMarketPkgs() {
        List<String> pkgs = new ArrayList<>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        List<ResolveInfo> infos = mActivity.getPackageManager().queryIntentActivities(intent, 0);
        if (infos == null || infos.isEmpty()) {
            return pkgs;
        }
        for (int i = 0; i < infos.size(); i++) {
            pkgs.add(infos.get(i).activityInfo.packageName);
        }
        return pkgs;
    }

    /**
     * The details URI always names this app, while setPackage picks the market. Any exception,
     * such as no matching activity, is swallowed, so the activity is not finished.
     */
    private void jumpToMarket(String pkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
            mActivity.finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * The installer gets read access to the checked archive in the app's own cache through the
     * app's file provider, and the activity is finished right after it starts.
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // is registered and its paths cover the cache directory.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * ButterKnife.bind in the constructor fills every field through
     * UpdateDialog$UpdateViewHolder_ViewBinding, and it throws if the layout lacks one of the ids.
     */
    static class UpdateViewHolder {
        @BindView(R.id.iv_close)
        ImageView mIvClose;
        @BindView(R.id.tv_info)
        TextView mTvInfo;
        @BindView(R.id.btn_update)
        Button mBtnUpdate;
        @BindView(R.id.pb_progress)
        ProgressBar mPbProgress;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;
        @BindView(R.id.group_progress)
        LinearLayout mGroupProgress;
        @BindView(R.id.temp_1)
        LinearLayout mTemp1;


        UpdateViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }
}
