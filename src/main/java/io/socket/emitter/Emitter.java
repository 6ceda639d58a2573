package io.socket.emitter;

import androidx.fragment.app.DialogFragment;

import component.ui.widget.toolbar.ToolbarView$Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

/**
 * The page of the web container and the listener of a share: a subclass gives the page's title,
 * address and toolbar menu (WebViewActivity), or the dialog shown while sharing. A share listener
 * may wrap another one, whose dialog it then shows.
 * This class stands in the place of the socket client's event emitter, so it also keeps the event
 * methods (on, once, off, emit, listeners, hasListeners) that the socket client calls.
 */
public class Emitter {

    /** The screen that shows this page (set by WebViewActivity), for the menu callbacks. */
    public Object callbacks;

    /** The wrapped listener, or null. */
    public final Emitter emitter;

    private final ConcurrentMap<String, ConcurrentLinkedQueue<Listener>> mListeners = new ConcurrentHashMap<>();

    public Emitter() {
        this(null);
    }

    public Emitter(Emitter emitter) {
        this.emitter = emitter;
    }

    /** The title of the page; null keeps the page's own title. */
    public String getTitle() {
        return null;
    }

    /** The address of the page, a full address or a path of the app's H5 host. */
    public String getUrl() {
        return null;
    }

    /** Adds the page's items to the toolbar; the base adds none. */
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
    }

    /** A toolbar item of the page was tapped. */
    public void onOptionsItemSelected(int action) {
    }

    /** The dialog shown while sharing: the wrapped listener's, or none. */
    public DialogFragment createDialog() {
        return emitter != null ? emitter.createDialog() : null;
    }

    /** The share went out; passed on to the wrapped listener. */
    public void onSuccess() {
        if (emitter != null) emitter.onSuccess();
    }

    /** The share failed; passed on to the wrapped listener. */
    public void onFailure() {
        if (emitter != null) emitter.onFailure();
    }

    /** The share ended either way; passed on to the wrapped listener. */
    public void onComplete() {
        if (emitter != null) emitter.onComplete();
    }

    // The socket client's event methods.

    public Emitter on(String event, Listener fn) {
        ConcurrentLinkedQueue<Listener> callbacks = mListeners.get(event);
        if (callbacks == null) {
            callbacks = new ConcurrentLinkedQueue<>();
            ConcurrentLinkedQueue<Listener> tempCallbacks = mListeners.putIfAbsent(event, callbacks);
            if (tempCallbacks != null) {
                callbacks = tempCallbacks;
            }
        }
        callbacks.add(fn);
        return this;
    }

    public Emitter once(final String event, final Listener fn) {
        on(event, new OnceListener(event, fn));
        return this;
    }

    public Emitter off() {
        mListeners.clear();
        return this;
    }

    public Emitter off(String event) {
        mListeners.remove(event);
        return this;
    }

    public Emitter off(String event, Listener fn) {
        ConcurrentLinkedQueue<Listener> callbacks = mListeners.get(event);
        if (callbacks != null) {
            java.util.Iterator<Listener> it = callbacks.iterator();
            while (it.hasNext()) {
                Listener internal = it.next();
                if (sameAs(fn, internal)) {
                    it.remove();
                    break;
                }
            }
        }
        return this;
    }

    private static boolean sameAs(Listener fn, Listener internal) {
        if (fn.equals(internal)) {
            return true;
        } else if (internal instanceof OnceListener) {
            return fn.equals(((OnceListener) internal).fn);
        }
        return false;
    }

    public Emitter emit(String event, Object... args) {
        ConcurrentLinkedQueue<Listener> callbacks = mListeners.get(event);
        if (callbacks != null) {
            for (Listener fn : callbacks) {
                fn.call(args);
            }
        }
        return this;
    }

    public List<Listener> listeners(String event) {
        ConcurrentLinkedQueue<Listener> callbacks = mListeners.get(event);
        return callbacks != null ? new ArrayList<>(callbacks) : new ArrayList<>(0);
    }

    public boolean hasListeners(String event) {
        ConcurrentLinkedQueue<Listener> callbacks = mListeners.get(event);
        return callbacks != null && !callbacks.isEmpty();
    }

    public interface Listener {

        void call(Object... args);
    }

    private class OnceListener implements Listener {

        public final String event;

        public final Listener fn;

        public OnceListener(String event, Listener fn) {
            this.event = event;
            this.fn = fn;
        }

        @Override
        public void call(Object... args) {
            Emitter.this.off(event, this);
            fn.call(args);
        }
    }
}
