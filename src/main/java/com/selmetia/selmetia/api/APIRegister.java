/*
 * Holds APIObserver registrations in a list that is created on the first register and reset to
 * null when an unregister empties it, so null means none are registered.
 */
package com.selmetia.selmetia.api;

import com.selmetia.selmetia.api.observer.APIObserver;

import java.util.ArrayList;
import java.util.List;

public class APIRegister {

    private List<APIObserver> mObservers;

    /**
     * 注册
     */
    public void register(APIObserver apiObserver) {
        if (mObservers == null) {
            mObservers = new ArrayList<>();
        }
        // Duplicates are kept; each unregister removes only the first equal entry.
        mObservers.add(apiObserver);
    }

    public void unregister(APIObserver apiObserver) {
        if (mObservers != null) {
            boolean remove = mObservers.remove(apiObserver);
            if (remove && mObservers.isEmpty()) {
                mObservers = null;
            }
        }
    }

    public void cancel() {
        if (mObservers != null) {
            for (APIObserver observer : mObservers) {

            }
        }
    }

}
