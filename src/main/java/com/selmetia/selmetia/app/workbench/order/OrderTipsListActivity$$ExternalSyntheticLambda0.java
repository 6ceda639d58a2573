/*
 * Runnable that builds a one-frame guide over the content root of the activity it holds and plays
 * it, with classId choosing both the frame and the activity type. For 0 the activity is cast to
 * OrderTipsListActivity, and for any other value to OrderCenterIncludeFilter, so a mismatched pair
 * throws ClassCastException when run() executes. It touches views, so it has to run on the main
 * thread.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import component.utilities.android.DisplayUtils;
import component.utilities.android.viewer.agent.OverAnimationAgent;
import component.utilities.android.viewer.use.Guider$Frame$Builder;

import io.socket.parser.IOParser;

public final /* synthetic */ class OrderTipsListActivity$$ExternalSyntheticLambda0 implements Runnable
{
    /**
     * Set once in the constructor; it picks the branch in run() and, with it, the class that
     * activity is cast to.
     */
    public final byte classId;
    public final SelmeTiaActivity activity;

    /**
     * The activity comes first and the selector second, the reverse of the field order.
     */
    public OrderTipsListActivity$$ExternalSyntheticLambda0(SelmeTiaActivity selmeTiaActivity, byte id) {
        this.classId = id;
        this.activity = selmeTiaActivity;
    }

    // 0 shows the order tips setting guide, anything else the order center guide
    @Override
    public final void run() {
        byte b = this.classId;
        SelmeTiaActivity selmeTiaActivity = this.activity;
        switch (b) {
            case 0: {
                OrderTipsListActivity tipsActivity = (OrderTipsListActivity) selmeTiaActivity;
                FrameLayout root = tipsActivity.findViewById(android.R.id.content);
                IOParser.Decoder decoder = new IOParser.Decoder(root);
                Guider$Frame$Builder builder = new Guider$Frame$Builder(R.layout.guide_order_tips_setting);
                // mSettingButton is assigned only in onCreateOptionsMenu, so running this earlier
                // gives the builder a null target.
                builder.target = tipsActivity.mSettingButton;
                builder.setGravity(Gravity.BOTTOM | Gravity.END);
                builder.offsetY = DisplayUtils.dp2px(-16);
                builder.animationAgent = new OverAnimationAgent((byte) 0);
                decoder.addFrame(builder);
                decoder.play();
                break;
            }
            default: {
                OrderCenterIncludeFilter filter = (OrderCenterIncludeFilter) selmeTiaActivity;
                FrameLayout root = filter.findViewById(android.R.id.content);
                IOParser.Decoder decoder = new IOParser.Decoder(root);
                Guider$Frame$Builder builder = new Guider$Frame$Builder(R.layout.guide_home_order_1);
                builder.target = filter.mTvAdd;
                builder.setGravity(Gravity.END | Gravity.TOP);
                builder.offsetX = DisplayUtils.dp2px(16);
                // The 0 branch leaves this at the builder's default, but this frame turns off
                // cancelling by a tap outside it.
                builder.outsideCancelable = false;
                builder.animationAgent = new OverAnimationAgent((byte) 2);
                decoder.addFrame(builder);
                decoder.play();
                break;
            }
        }
    }
}
