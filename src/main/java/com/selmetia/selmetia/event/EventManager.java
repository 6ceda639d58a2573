/*
 * Routes an integer event id and an optional Bundle to handlers registered under string tags. A
 * post either goes to every handler or to the one handler under a given tag. A lazily created
 * singleton owns one tag-to-handler map: register adds or replaces an entry, unregister drops it,
 * and both post methods read it.
 */
package com.selmetia.selmetia.event;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventManager {
    private static EventManager mInstance;

    /**
     * Created on the first register call and null until then; post and findHandlerByTag treat null
     * as having no handlers.
     */
    private Map<String, IEventHandler> mEventHandler;

    public static EventManager getInstance() {
        if (mInstance == null) {
            synchronized (EventManager.class) {
                if (mInstance == null) {
                    mInstance = new EventManager();
                }
            }
        }

        return mInstance;
    }

    public void register(@NonNull String sourceTag, @NonNull IEventHandler handler) {
        if (mEventHandler == null) {
            mEventHandler = new HashMap<>();
        }

        // Registering again with the same tag replaces the earlier handler.
        mEventHandler.put(sourceTag, handler);
    }

    public void unregister(@NonNull String sourceTag) {
        if (mEventHandler != null) {
            mEventHandler.remove(sourceTag);
        }
    }

    public boolean post(int eventId, @Nullable Bundle data) {
        boolean handled = false;
        if (mEventHandler != null) {
            // Every handler is called, even after one returns true, and the result is true if any
            // of them did; with handlers answering false, true, false, post returns true. Handlers
            // must not register or unregister during this loop, since changing a HashMap while
            // iterating makes its iterator throw ConcurrentModificationException.
            Iterator<Map.Entry<String, IEventHandler>> iter = mEventHandler.entrySet().iterator();
            while (iter.hasNext()) {
                if (iter.next().getValue().handleEvent(eventId, data) == true) {
                    handled = true;
                }
            }
        }
        return handled;
    }

    public boolean post(@NonNull String targetTag, int eventId, @Nullable Bundle data) {
        boolean handled = false;
        IEventHandler targetHandler = findHandlerByTag(targetTag);
        if (targetHandler != null) {
            handled = targetHandler.handleEvent(eventId, data);
        }
        return handled;
    }

    @Nullable
    private IEventHandler findHandlerByTag(@NonNull String tag) {
        return mEventHandler == null ? null : mEventHandler.get(tag);
    }
}
