package org.dranetix.openid;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;

/**
 * Five values and a kind. Built with a root and five views (kinds 1 and 6) it is a small layout's
 * binding; built with two values it is a bare pair (a, b), as the upload region query passes it.
 * The long-photo export reads it as its material: a the page link, b the avatar, c a ready QR
 * image, d the nickname and e the images.
 * Bound with {@link #bind(View)} it is the work list's state layout (kind 2, work_state_view):
 * the empty/failed message with its image, title and subtitle.
 */
public final class c {

    public final View root;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final byte kind;

    public FrameLayout flState;
    public LinearLayout stateEmpty;
    public ImageView ivState;
    public ScrollView messageContainer;
    public LinearLayout svState;
    public ImageView image;
    public TextView title;
    public TextView subtitle;

    public c(View root, Object a, Object b, Object c, Object d, Object e, byte kind) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.kind = kind;
    }

    public c(Object a, Object b) {
        this(null, a, b, null, null, null, (byte) 0);
    }

    private c(@NonNull FrameLayout rootView, @NonNull LinearLayout stateEmpty, @NonNull ImageView ivState,
            @NonNull ScrollView messageContainer, @NonNull LinearLayout svState, @NonNull ImageView image,
            @NonNull TextView title, @NonNull TextView subtitle) {
        this(rootView, null, null, null, null, null, (byte) 2);
        this.flState = rootView;
        this.stateEmpty = stateEmpty;
        this.ivState = ivState;
        this.messageContainer = messageContainer;
        this.svState = svState;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static c bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.state_empty;
            LinearLayout stateEmpty = MathUtils.findChildViewById(rootView, id);
            if (stateEmpty == null) {
                break missingId;
            }
            id = R.id.iv_state;
            ImageView ivState = MathUtils.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }
            id = R.id.message_container;
            ScrollView messageContainer = MathUtils.findChildViewById(rootView, id);
            if (messageContainer == null) {
                break missingId;
            }
            id = R.id.sv_state;
            LinearLayout svState = MathUtils.findChildViewById(rootView, id);
            if (svState == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = MathUtils.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = MathUtils.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = MathUtils.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            return new c((FrameLayout) rootView, stateEmpty, ivState, messageContainer, svState, image, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
