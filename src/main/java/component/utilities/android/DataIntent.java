package component.utilities.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据意图
 * Hands any object (parcel, callback, builder) to an activity or a fragment without
 * serialising it: the object stays in WAREHOUSE under an id, and only the id travels in the
 * intent extras or the fragment arguments under "COURIER_ORDER".
 */
public final class DataIntent {

    /** The key of the stored id in the extras or the arguments. */
    public static final String COURIER_ORDER = "COURIER_ORDER";

    /** The "send" message of a DataCallback: the receiver hands its result back. */
    public static final int WHAT_SEND = 1;

    /** Stored objects by id; callers lock it while they change it. */
    public static final HashMap<Integer, Object> WAREHOUSE = new HashMap<>();

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private DataIntent() {
    }

    /**
     * Receives the object posted to this activity or fragment, or null when there is none.
     */
    public interface Listener {
        void onDataReceived(Object data);
    }

    private static int store(Object data) {
        int id = sNextId.getAndIncrement();
        synchronized (WAREHOUSE) {
            WAREHOUSE.put(id, data);
        }
        return id;
    }

    /**
     * An intent that starts target with data attached.
     */
    public static Intent post(Context context, Class<?> target, Object data) {
        Intent intent = new Intent(context, target);
        intent.putExtra(COURIER_ORDER, store(data));
        return intent;
    }

    /**
     * Attaches data to the fragment's arguments, keeping any arguments it already has.
     */
    public static <F extends Fragment> F post(F fragment, Object data) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt(COURIER_ORDER, store(data));
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Attaches data to an intent that is already built.
     */
    public static Intent post(Intent intent, Object data) {
        intent.putExtra(COURIER_ORDER, store(data));
        return intent;
    }

    /**
     * The object posted to the fragment, or null. It stays stored, so a recreated fragment gets it
     * again; the fragment releases it when it really goes away.
     */
    public static Object extract(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            return null;
        }
        return get(arguments.getInt(COURIER_ORDER, -1));
    }

    /**
     * The object posted to the activity, or null.
     */
    public static Object extract(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        return get(intent.getIntExtra(COURIER_ORDER, -1));
    }

    /**
     * Releases the object posted to the activity; called when it finishes.
     */
    public static void release(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        int id = intent.getIntExtra(COURIER_ORDER, -1);
        if (id != -1) {
            synchronized (WAREHOUSE) {
                WAREHOUSE.remove(id);
            }
        }
    }

    private static Object get(int id) {
        if (id == -1) {
            return null;
        }
        synchronized (WAREHOUSE) {
            return WAREHOUSE.get(id);
        }
    }
}
