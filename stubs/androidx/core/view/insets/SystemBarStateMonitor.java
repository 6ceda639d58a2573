// Stand-in for androidx.core's system bar state monitor (androidx.core.view.insets.SystemBarStateMonitor,
// core 1.16 and later, newer than the core this build has): the last system bar insets it saw and
// the protection groups that follow them.
package androidx.core.view.insets;

import androidx.core.graphics.Insets;

import java.util.ArrayList;

public class SystemBarStateMonitor {
    public Insets mInsets = Insets.NONE;
    public Insets mInsetsIgnoringVisibility = Insets.NONE;
    public final ArrayList<ProtectionGroup> mCallbacks = new ArrayList<>();
}
