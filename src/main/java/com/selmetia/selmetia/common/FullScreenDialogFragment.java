/*
 * Dialog fragment base using the full-screen dialog style. Its show() marks the fragment as shown
 * through DialogFragment's private fields and commits an add transaction itself, falling back to
 * the stock show with any exception logged.
 */
package com.selmetia.selmetia.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.utils.DebugUtil;

import java.lang.reflect.Field;

public abstract class FullScreenDialogFragment extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Walks up from the runtime class until it reaches DialogFragment, where the private
        // fields are declared.
        Class clazz = this.getClass();
        while (clazz != null) {
            if (clazz != DialogFragment.class) {
                clazz = clazz.getSuperclass();
            } else {
                try {
                    Field mDismissed = clazz.getDeclaredField("mDismissed");
                    Field mShownByMe = clazz.getDeclaredField("mShownByMe");
                    if (mDismissed != null && mShownByMe != null) {
                        mDismissed.setAccessible(true);
                        mShownByMe.setAccessible(true);
                        // Marks the dialog as not dismissed and as shown by this fragment before
                        // the add transaction.
                        mDismissed.set(this, false);
                        mShownByMe.set(this, true);

                        FragmentTransaction ft = manager.beginTransaction();
                        ft.add(this, tag);
                        ft.commit();
                    }
                    // Returns after the reflective path, so the stock show is not also called.
                    return;
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    DebugUtil.log(e, true);
                }
                // Reached only when a field is missing or inaccessible; control then falls to the
                // stock show.
                break;
            }
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            DebugUtil.log(e, true);
        }
    }
}
