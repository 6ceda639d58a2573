/*
 * Carries into the role management screen a fixed selection-mode flag and a commit callback that
 * does nothing unless a subclass overrides it.
 */
package com.selmetia.selmetia.app.team;

public abstract class TeamRoleManagementActivity$Parcel
{
    public final boolean isSelectedMode;
    
    public TeamRoleManagementActivity$Parcel(final boolean isSelectedMode) {
        this.isSelectedMode = isSelectedMode;
    }
    
    public void onCommitted(final int roleId, final String role) {
    }
}
