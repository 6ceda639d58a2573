/*
 * Shows the user's own watermark sample once the session-mapped config request succeeds, loading
 * its image into the activity's sample view at full opacity.
 */
package com.selmetia.selmetia.app.workbench.work;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import java.util.List;

public final class WatermarkSampleObserver extends SelmeTiaActivity.LoadingActivityObserver {

    public WatermarkSampleObserver(WorkWatermarkSettingActivity pActivity) {
        super(pActivity);
        mHost = pActivity;
    }

    private final WorkWatermarkSettingActivity mHost;

    /**
     * Expects a non-empty list; only the first sample's url is displayed.
     */
    @Override public final void onSuccess(Object pUserWatermarkSamples) {
        List<?> samples = (List<?>) pUserWatermarkSamples;
        RequestManager manager = Glide.with(mHost);
        String url = ((User.WatermarkSample) samples.get(0)).url;
        new ImageRequest(c$$ExternalSyntheticOutline0.m(manager, url)).into(mHost.mIvWatermarkSample);
        // Full opacity marks a real sample, in contrast to the faded bundled placeholder used when
        // the watermark is off.
        mHost.mIvWatermarkSample.setAlpha(1.0f);
    }
}
