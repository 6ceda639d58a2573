// Stand-in for androidx.core's protection group (androidx.core.view.insets.ProtectionGroup, core
// 1.16 and later, newer than the core this build has): the system bar insets its protections are
// laid out for.
package androidx.core.view.insets;

import androidx.core.graphics.Insets;

public class ProtectionGroup {
    public Insets mInsets = Insets.NONE;
    public Insets mInsetsIgnoringVisibility = Insets.NONE;

    /** Lays the protections out for mInsets; this stand-in holds no protections. */
    public void updateInsets() {
    }
}
