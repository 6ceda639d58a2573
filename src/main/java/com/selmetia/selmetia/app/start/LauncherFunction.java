/*
 * Holds two Rx map steps, chosen by kind. Kind 0 runs in the launcher's splash stream and gives
 * each splash a local image file. It reuses a cached JPEG named from the image url, or downloads
 * and saves one, and records the file in the table the splash observer later uses to prune the
 * cache. Any other kind runs for ScoreCenterActivity: it shows the rule status from the rule list
 * and passes on the Observable given as extra.
 */
package com.selmetia.selmetia.app.start;

import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView$1;
import androidx.core.os.BundleKt$$ExternalSyntheticOutline0;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.app.workbench.score.ScoreCenterActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;

import component.ui.util.IcoMoon;
import component.utilities.android.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;

public final class LauncherFunction implements Function {
    /**
     * 0 selects the splash mapping; any other value selects the score-center mapping, which casts
     * activity to ScoreCenterActivity.
     */
    public final byte kind;
    public final AppCompatActivity activity;
    public final Object extra;

    public LauncherFunction(AppCompatActivity activity, Object extra, byte b) {
        this.kind = b;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        if (kind != 0) {
            ScoreCenterActivity activity = (ScoreCenterActivity) this.activity;
            Observable team = (Observable) this.extra;
            List rules = (List) obj;
            activity.mRuleInfo = rules;
            // An empty list shows 无; otherwise the text and colour depend on whether the user's
            // VIP type is custom or team.
            if (rules.isEmpty()) {
                activity.mTvRuleStatus.setText("无");
            } else {
                TextView text = activity.mTvRuleStatus;
                boolean teamManager = UserInfoExtKt.vipLevel(Session.sSession.getUserInfo()).getVipType().isCustomOrTeam();
                if (teamManager) {
                    text.setTextColor(0xFF999999);
                    activity.mTvRuleStatus.setText("已设置");
                } else {
                    text.setTextColor(0xFFF47175);
                    activity.mTvRuleStatus.setText("已失效");
                }
            }
            // Returns the Observable passed in as extra, so the stream can go on with it.
            return team;
        } else {
            LauncherActivity activity = (LauncherActivity) this.activity;
            CardView$1 cacheManage = (CardView$1) this.extra;
            Selmetia.Splash splash = (Selmetia.Splash) obj;
            String url = splash.img;
            File file = (File) cacheManage.this$0;
            file = new File(file, BundleKt$$ExternalSyntheticOutline0.m$1(IcoMoon.MD5(url), ".jpg"));
            Hashtable<String, File> hashtable = (Hashtable<String, File>) cacheManage.mCardBackground;
            // Only an existing, non-empty file counts as cached; a zero-length file is downloaded
            // again.
            if (file.exists() && file.length() > 0) {
                // Registering the file keeps the splash observer's onComplete from deleting it.
                hashtable.put(url, file);
            } else {
                file = null;
            }
            if (file != null) {
                splash.file = file;
            } else {
                // 按屏幕尺寸同步加载闪屏图片
                RequestBuilder<Bitmap> builder = Glide.with(activity)
                        .asBitmap()
                        .load(splash.img);
                // Downloads synchronously at the screen width and height. get() blocks this thread
                // until Glide finishes and throws if the load fails, which ends apply with an
                // error.
                FutureTarget<Bitmap> target = builder.submit(DisplayUtils.width, DisplayUtils.height);
                Bitmap bitmap = target.get();
                url = splash.img;
                try {
                    file = new File((File) cacheManage.this$0, IcoMoon.MD5(url) + ".jpg");
                    if (bitmap != null) {
                        OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                        // Saved as JPEG at quality 100 under the same IcoMoon.MD5-based name the
                        // cache lookup checks.
                        boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                        bufferedOutputStream.close();
                        // A failed compress and a null bitmap both become an IOException, so the
                        // catch leaves splash.file null and the splash observer skips this splash.
                        if (!saved) {
                            throw new IOException("保存图片失败");
                        }
                        hashtable.put(url, file);
                    } else {
                        throw new IOException("保存图片失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
                splash.file = file;
                bitmap.recycle();
            }
            return splash;
        }
    }
}
