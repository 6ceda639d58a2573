/*
 * Comparator handed to the adapter when the role list is committed, keyed on the holder class
 * passed in. It adds nothing beyond its base.
 */
package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

public final class TeamRoleManagementActivity$RolesObserver$RoleComparator extends CommonRecyclerAdapter.DifferenceComparator
{
    public TeamRoleManagementActivity$RolesObserver$RoleComparator(Class clazz) {
        super(clazz);
    }
}
