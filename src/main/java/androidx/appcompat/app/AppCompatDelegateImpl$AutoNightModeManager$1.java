package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.bumptech.glide.RegistryFactory$1;

/**
 * The power status receiver of the scan screen's inactivity timer (classId 1, this$1 is the
 * timer): on battery the timer counts down, plugged in it stops.
 * This class stands in the place of appcompat's AppCompatDelegateImpl$AutoNightModeManager$1, so
 * with the library's constructor (an AutoNightModeManager) it tells that manager of the change.
 */
public class AppCompatDelegateImpl$AutoNightModeManager$1 extends BroadcastReceiver {
    // The timer (or the library's AutoNightModeManager)
    final Object this$1;
    // -1 for the library's AutoNightModeManager
    public final byte classId;

    AppCompatDelegateImpl$AutoNightModeManager$1(AppCompatDelegateImpl.AutoNightModeManager manager) {
        this.this$1 = manager;
        this.classId = -1;
    }

    public AppCompatDelegateImpl$AutoNightModeManager$1(Object target, byte classId) {
        this.this$1 = target;
        this.classId = classId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.classId) {
            case 1: {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    // 0 indicates that we're on battery
                    boolean onBatteryNow = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
                    RegistryFactory$1 timer = (RegistryFactory$1) this.this$1;
                    if (onBatteryNow) {
                        timer.onActivity();
                    } else {
                        timer.cancel();
                    }
                }
                return;
            }
            default:
                ((AppCompatDelegateImpl.AutoNightModeManager) this.this$1).onChange();
        }
    }
}
