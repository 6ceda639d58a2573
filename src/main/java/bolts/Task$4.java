package bolts;

import android.net.Uri;
import android.view.View;

import com.selmetia.selmetia.app.common.TextEditorActivity;
import com.selmetia.selmetia.app.common.TextEditorActivity$Parcel;
import com.selmetia.selmetia.app.poster.PosterTemplate;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity;
import com.selmetia.selmetia.base.js.MarketingJSInterface;
import com.selmetia.selmetia.base.js.VipJSInterface;

import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Callable;

import component.utilities.android.DisplayUtils;
import component.utilities.android.viewer.Viewer;

import io.socket.parseqs.ParseQS;

/**
 * Stands where the task library keeps its own Task$4 (running a callable into a completion
 * source), and keeps that role. Built with a viewer (kind 21) it is the end action of a viewer's
 * hide animation: the viewer detaches and then runs the hide listener. Built with a target and a
 * value (val$callable, val$tcs) it is UI work posted by a screen: 5 the text editor's height
 * (value the editor's parcel), 7 the photographer poster's new template once the old one faded out,
 * 9 the marketing page's title, 10 the VIP page's center address.
 */
public final class Task$4 implements Runnable {
    final CancellationToken val$ct;
    // The completion source, or the posted work's value
    public final Object val$tcs;
    // The callable, or the posted work's target
    public final Object val$callable;
    public final Viewer viewer;
    public final Runnable hideListener;
    public final byte kind;
    public final boolean flag;

    Task$4(CancellationToken ct, TaskCompletionSource tcs, Callable callable) {
        this.val$ct = ct;
        this.val$tcs = tcs;
        this.val$callable = callable;
        this.viewer = null;
        this.hideListener = null;
        this.kind = 0;
        this.flag = false;
    }

    public Task$4(Object target, Object value, byte kind, boolean flag) {
        this.val$ct = null;
        this.val$tcs = value;
        this.val$callable = target;
        this.viewer = null;
        this.hideListener = null;
        this.kind = kind;
        this.flag = flag;
    }

    public Task$4(Viewer viewer, Runnable hideListener, byte kind, boolean flag) {
        this.val$ct = null;
        this.val$tcs = null;
        this.val$callable = null;
        this.viewer = viewer;
        this.hideListener = hideListener;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (viewer != null) {
            viewer.detach(hideListener);
            return;
        }
        switch (kind) {
            case 5: {
                // The editor takes the height the parcel asks for, once its text and padding are set
                TextEditorActivity activity = (TextEditorActivity) val$callable;
                activity.mEdtText.getLayoutParams().height = DisplayUtils.dp2px(((TextEditorActivity$Parcel) val$tcs).textHeight);
                activity.mEdtText.requestLayout();
                return;
            }
            case 7: {
                // The faded-out zoom view takes the new template and fades in again
                PhotographerPosterActivity activity = (PhotographerPosterActivity) val$callable;
                PosterTemplate template = (PosterTemplate) val$tcs;
                activity.mViewZoom.removeAllViews();
                activity.mTemplateView = template.create(activity.mViewZoom, activity.mParcel.mPhotographer, new HashMap<String, String>(), activity.mType);
                activity.mViewZoom.addView(activity.mTemplateView);
                activity.mViewZoom.animate().alpha(1).start();
                return;
            }
            case 9:
                ((MarketingJSInterface) val$callable).activity.mTVTitle.setText((String) val$tcs);
                return;
            case 10: {
                // An empty path opens the VIP center; another address opens only on the app's own
                // site. The page history is dropped either way.
                String path = (String) val$tcs;
                android.webkit.WebView webView = ((VipJSInterface) val$callable).activity.mWebView;
                webView.clearHistory();
                if (path.equals("")) {
                    webView.loadUrl(ParseQS.url("/vip/v2/center"));
                } else if (Uri.parse(ParseQS.H5_HOST).getHost().equalsIgnoreCase(Uri.parse(path).getHost())) {
                    webView.loadUrl(path);
                }
                return;
            }
        }
        TaskCompletionSource val$tcs = (TaskCompletionSource) this.val$tcs;
        Callable val$callable = (Callable) this.val$callable;
        if (val$ct != null && val$ct.isCancellationRequested()) {
            val$tcs.setCancelled();
            return;
        }
        try {
            val$tcs.setResult(val$callable.call());
        } catch (CancellationException e) {
            val$tcs.setCancelled();
        } catch (Exception e) {
            val$tcs.setError(e);
        }
    }
}
