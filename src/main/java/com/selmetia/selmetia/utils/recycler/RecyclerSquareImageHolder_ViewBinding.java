/*
 * Looks up the optional image view of a RecyclerSquareImageHolder and clears it on unbind.
 */
package com.selmetia.selmetia.utils.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class RecyclerSquareImageHolder_ViewBinding implements Unbinder {
    private RecyclerSquareImageHolder target;

    @UiThread
    public RecyclerSquareImageHolder_ViewBinding(RecyclerSquareImageHolder target, View source) {
        this.target = target;

        // An optional lookup leaves the field null when the id is absent, and the holder's sizing
        // code checks for that.
        target.mImageView = Utils.findOptionalViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerSquareImageHolder target = this.target;
        // One-shot: a second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
    }
}
