/*
 * Routes back presses through one lazily built OnBackPressedEventInput and its dispatcher, whether
 * they come from registered callbacks, platform back invocations or a direct onBackPressed call.
 * Each added OnBackPressedCallback is wrapped in an OnBackPressedEventHandler. That handler is
 * recorded on the callback and registered with the dispatcher. Lifecycle-bound callbacks also get
 * a lifecycle observer, and the observer's removal is stored as a closeable on the callback.
 */
package androidx.activity

import android.os.Build
import android.window.OnBackInvokedDispatcher

import androidx.annotation.MainThread
import androidx.annotation.RequiresApi
import androidx.lifecycle.DefaultLifecycleObserverAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigationevent.OnBackInvokedDefaultInput

public class OnBackPressedDispatcher(
    @JvmField public val fallbackOnBackPressed: Runnable?,
) {
    /**
     * Built on first use by any method below, so every input and handler lands on the same
     * dispatcher, with the constructor's fallback.
     */
    public val eventInput by lazy {
        OnBackPressedEventInput(fallbackOnBackPressed = fallbackOnBackPressed)
    }

    /**
     * Registers inputs for the given [OnBackInvokedDispatcher] with the event dispatcher,
     * one at each of two priorities.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public fun setOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        // The values given to OnBackInvokedDefaultInput and to addInput are passed through as they
        // stand: the input built with 0 is added with 1, and the one built with 1000000 with 0.
        eventInput.dispatcher.addInput(OnBackInvokedDefaultInput(invoker, 0), 1)
        eventInput.dispatcher.addInput(OnBackInvokedDefaultInput(invoker, 1000000), 0)
    }

    public fun addCallback(callback: OnBackPressedCallback) {
        val onBackPressedCallbackInfo = OnBackPressedCallbackInfo(callback, null)

        val onBackPressedCallbackHandler =
            OnBackPressedCallback.OnBackPressedEventHandler(callback, onBackPressedCallbackInfo)

        // Recording the handler on the callback lets the callback reach every handler made for it,
        // since one callback may be added more than once.
        callback.eventHandlers.add(onBackPressedCallbackHandler)

        // Register the handler with the navigation event dispatcher.
        this.eventInput.dispatcher.addHandler(onBackPressedCallbackHandler)
    }

    public fun addCallback(callback: OnBackPressedCallback, owner: LifecycleOwner) {
        val lifecycle: Lifecycle = owner.lifecycle

        // A destroyed owner gets nothing: no handler, observer or closeable is created.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return  // Destroyed so don't try to add
        }

        val onBackPressedCallbackInfo = OnBackPressedCallbackInfo(callback, owner)

        val onBackPressedCallbackHandler =
            OnBackPressedCallback.OnBackPressedEventHandler(callback, onBackPressedCallbackInfo)

        callback.eventHandlers.add(onBackPressedCallbackHandler)
        // Starts inactive even if the owner is already started; the observer built below is handed
        // this handler.
        onBackPressedCallbackHandler.setLifecycleActive(false)

        // Register the handler with the navigation event dispatcher.
        this.eventInput.dispatcher.addHandler(onBackPressedCallbackHandler)

        // Additionally, we need to lodge things into the Lifecycle owner.

        val lifecycleObserver = DefaultLifecycleObserverAdapter(
            onBackPressedCallbackHandler,
            this,
            lifecycle,
        )

        lifecycle.addObserver(lifecycleObserver)

        // Closing the callback's closeables detaches the observer, so the lifecycle no longer
        // holds the handler.
        val closeButton = AutoCloseable { lifecycle.removeObserver(lifecycleObserver) }

        callback.closeables.add(closeButton)
    }

    @MainThread
    public fun onBackPressed() {
        // Takes the same path as a completed back event from any input.
        this.eventInput.dispatchOnBackCompleted()
    }
}
