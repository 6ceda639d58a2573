package com.yalantis.ucrop;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A click handler, told apart by kind: 1 closes the dialog it belongs to (a tap anywhere on the
 * wallet trade help).
 */
public final class UCropClickListener implements View.OnClickListener {

    public final Object owner;
    public final byte kind;

    public UCropClickListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                ((DialogFragment) owner).dismiss();
        }
    }
}
