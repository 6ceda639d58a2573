package androidx.lifecycle;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.util.pool.FactoryPools;

/**
 * Three roles, by constructor:
 * - (view): holds the decor view that the window insets controllers work on (delegate).
 * - (window, decorView): the insets controller of a dialog window, for bar appearance and hiding.
 * - (owner, kind): the factory of a pool; kind 27 is the pool that DialogFilterBinding makes.
 */
public final class WeakReference implements FactoryPools.Factory {

    /**
     * The view given to the one-argument constructor, else null.
     */
    public final Object delegate;

    private final Object owner;

    private final byte kind;

    private final WindowInsetsControllerCompat controller;

    public WeakReference(View view) {
        this.delegate = view;
        this.owner = null;
        this.kind = 0;
        this.controller = null;
    }

    public WeakReference(Window window, View decorView) {
        this.delegate = null;
        this.owner = window;
        this.kind = 0;
        this.controller = new WindowInsetsControllerCompat(window, decorView);
    }

    public WeakReference(Object owner, byte kind) {
        this.delegate = null;
        this.owner = owner;
        this.kind = kind;
        this.controller = null;
    }

    public boolean isAppearanceLightStatusBars() {
        return controller.isAppearanceLightStatusBars();
    }

    /**
     * True gives dark status bar icons over a light background.
     */
    public void setAppearanceLightStatusBars(boolean light) {
        controller.setAppearanceLightStatusBars(light);
    }

    public boolean isAppearanceLightNavigationBars() {
        return controller.isAppearanceLightNavigationBars();
    }

    /**
     * True gives dark navigation bar buttons over a light background.
     */
    public void setAppearanceLightNavigationBars(boolean light) {
        controller.setAppearanceLightNavigationBars(light);
    }

    /**
     * Hides the status and navigation bars.
     */
    public void hide() {
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Kind 27: DialogFilterBinding's pool of up to 150 jobs. The jobs are the image loader's own
     * class, which only its package can construct, so this pool cannot make new ones.
     */
    @Override
    public Object create() {
        throw new UnsupportedOperationException("pool " + kind + " of " + owner + " makes no new items");
    }
}
