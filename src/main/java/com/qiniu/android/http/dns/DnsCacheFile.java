package com.qiniu.android.http.dns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.fragment.app.DialogFragment;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.metrics.UploadRegionRequestMetrics;
import com.qiniu.android.http.request.HttpRegionRequest;
import com.qiniu.android.http.request.RequestTransaction;
import com.selmetia.selmetia.R;

import component.utilities.log.LogUtils;

import org.json.JSONObject;

/**
 * Holds two objects whose meaning kind tells:
 * - a view binding (kinds 1, 3, 5, 7, 12, 14, 15 and the calendar picker's day cell): directory
 *   and f are the two views that its screen looks up, each cast there to its type;
 * - a WeChat sign-in callback: directory is the progress dialog, f the page being filled;
 * - 27, the answer to an upload host query: directory is the query's transaction, f the handler
 *   that gets the result.
 */
public final class DnsCacheFile implements HttpRegionRequest.RequestCompleteHandler {

    public final byte kind;

    public Object directory;

    public Object f;

    /** A binding whose root is not kept; directory and f are the views it holds. */
    public DnsCacheFile(View rootView, Object directory, Object f, byte kind) {
        this.kind = kind;
        this.directory = directory;
        this.f = f;
    }

    public DnsCacheFile(Object directory, Object f, byte kind) {
        this.kind = kind;
        this.directory = directory;
        this.f = f;
    }

    /**
     * Inflates the calendar picker's day cell without attaching it: the FrameLayout root becomes
     * directory and its tv_day text becomes f.
     */
    public static DnsCacheFile inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_calendar_picker_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id = R.id.tv_day;
        TextView tvDay = (TextView) MathUtils.findChildViewById(root, id);
        if (tvDay != null) {
            return new DnsCacheFile((FrameLayout) root, tvDay, (byte) 0);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /** The sign-in failed: the progress dialog closes and the page stays as it is. */
    public void onError(Throwable throwable) {
        // directory holds the progress dialog (a CommonProgressDialog).
        ((DialogFragment) this.directory).dismiss();
        if (throwable != null) {
            LogUtils.exception(throwable);
        }
    }

    /** Kind 27: the host query answered; its handler gets the answer. */
    @Override
    public void complete(ResponseInfo responseInfo, UploadRegionRequestMetrics metrics, JSONObject response) {
        ((RequestTransaction.RequestCompleteHandler) this.f).complete(responseInfo, metrics, response);
    }
}
