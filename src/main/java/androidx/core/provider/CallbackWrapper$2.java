package androidx.core.provider;

import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.ui.activity.PrintPicActivity;
import com.selmetia.selmetia.app.common.ui.activity.PrintPicJsInterface;
import com.selmetia.selmetia.app.start.init.GuideFragment;
import com.selmetia.selmetia.base.js.AlbumOrderJSInterface;
import com.selmetia.selmetia.base.js.MarketingJSInterface;
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;

/**
 * Work that a web page's bridge call or a guide page posts to the UI thread; classId picks it:
 * 1 the print page's share icon (value 1 shows it), 2 the guide page's logo at index value,
 * 3 the print pages' return button (1 shows it, 0 hides it), 4 the order whose id is value opens.
 */
public final class CallbackWrapper$2 implements Runnable {
    // The bridge or the guide page
    public final Object this$0;
    public final int value;
    public final byte classId;

    public CallbackWrapper$2(Object target, int value, byte classId) {
        this.this$0 = target;
        this.value = value;
        this.classId = classId;
    }

    @Override
    public void run() {
        switch (classId) {
            case 1: {
                PrintPicActivity host = ((PrintPicJsInterface) this$0).host;
                // 1 switches the tips button to share mode. Any other value hides the button
                // without clearing the flag, which only the back handlers reset.
                if (value == 1) {
                    host.toggleNavigationShareIcon = true;
                    host.mBtnShowTips.setText(R.string.icon_share01);
                    host.mBtnShowTips.setVisibility(View.VISIBLE);
                } else {
                    host.mBtnShowTips.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 2:
                // The logo pops in (its scale animation starts at the same delay).
                ((GuideFragment) this$0).mLogos[value].setVisibility(View.VISIBLE);
                return;
            case 3: {
                View btnReturn = ((AlbumOrderJSInterface) this$0).activity.findViewById(R.id.btn_return);
                if (value == 1) {
                    btnReturn.setVisibility(View.VISIBLE);
                } else if (value == 0) {
                    btnReturn.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default:
                OrderDetailActivity.start(((MarketingJSInterface) this$0).activity, value);
        }
    }
}
