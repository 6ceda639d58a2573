package androidx.lifecycle.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.selmetia.selmetia.R;

/**
 * A view binding shared by several dialogs: each passes its root and five child views, kept in
 * this order as regular, providers, flows, mutableFlows and savedStateProvider. Callers cast each
 * field to the view type of their layout. Without a separate root, regular is the root.
 */
public final class SavedStateHandleImpl {
    public final View root;
    public final Object regular;
    public final Object providers;
    public final Object flows;
    public final Object mutableFlows;
    public final Object savedStateProvider;

    public SavedStateHandleImpl(View root, Object regular, Object providers, Object flows, Object mutableFlows, Object savedStateProvider) {
        this.root = root;
        this.regular = regular;
        this.providers = providers;
        this.flows = flows;
        this.mutableFlows = mutableFlows;
        this.savedStateProvider = savedStateProvider;
    }

    public SavedStateHandleImpl(View root, Object providers, Object flows, Object mutableFlows, Object savedStateProvider) {
        this(root, root, providers, flows, mutableFlows, savedStateProvider);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Inflates dialog_open_photo_live_app without attaching it (the photo live app dialogs): the
     * close icon is providers, the content flows, the open button mutableFlows and the notice
     * savedStateProvider.
     */
    public static SavedStateHandleImpl inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.dialog_open_photo_live_app, parent, false);
        int id = R.id.iv_close;
        View close = ViewBindings.findChildViewById(root, id);
        if (close != null) {
            id = R.id.tv_content;
            View content = ViewBindings.findChildViewById(root, id);
            if (content != null) {
                id = R.id.tv_open;
                View open = ViewBindings.findChildViewById(root, id);
                if (open != null) {
                    id = R.id.tv_tips;
                    View tips = ViewBindings.findChildViewById(root, id);
                    if (tips != null) {
                        return new SavedStateHandleImpl(root, close, content, open, tips);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
