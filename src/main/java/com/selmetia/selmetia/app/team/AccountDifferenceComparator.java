/*
 * Decides whether an old and a new list item count as the same row when the adapter diffs its
 * contents, and picks the comparison from the byte given at construction. Id 0 casts both items to
 * team accounts and compares several fields. Any other id casts them to album info and matches on
 * id alone.
 */
package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.bean.AlbumInfo;
import com.selmetia.selmetia.api.bean.team.TeamAccountBean;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

public final class AccountDifferenceComparator extends CommonRecyclerAdapter.DifferenceComparator {
    public final byte classId;

    public AccountDifferenceComparator(byte id, Class clazz) {
        super(clazz);
        classId = id;
    }

    @Override public boolean areItemsTheSame(Object oldObject, Object newObject) {
        switch (classId) {
            case 0: {
                TeamAccountBean oldItem = (TeamAccountBean) oldObject;
                TeamAccountBean newItem = (TeamAccountBean) newObject;
                // Two accounts match only if the id and every listed field agree, so a change of
                // name, role, enable state or photographer id makes them count as different items.
                return oldItem.getId() == newItem.getId() && oldItem.getIs_enable() == newItem.getIs_enable()
                       && oldItem.getTeam_role_id() == newItem.getTeam_role_id()
                       && oldItem.getUser_name().equals(newItem.getUser_name())
                       && oldItem.getNick_name().equals(newItem.getNick_name())
                       && oldItem.compareRole().equals(newItem.compareRole())
                       && oldItem.getWx_photographer_id() == newItem.getWx_photographer_id();
            }

            default: {
                AlbumInfo oldInfo = (AlbumInfo) oldObject;
                AlbumInfo newInfo = (AlbumInfo) newObject;
                return oldInfo.id == newInfo.id;
            }
        }
    }
}
