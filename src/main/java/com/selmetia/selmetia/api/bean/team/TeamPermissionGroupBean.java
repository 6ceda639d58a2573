package com.selmetia.selmetia.api.bean.team;

import java.io.Serializable;
import java.util.List;

/**
 * A group of team permissions (a menu), each permission with its dictionary of options. An option
 * with is_selected == 1 is granted.
 */
public class TeamPermissionGroupBean implements Serializable {

    private String name;
    private List<PermissionsBean> permissions;

    public String getName() {
        return name;
    }

    public List<PermissionsBean> getPermissions() {
        return permissions;
    }

    public static class PermissionsBean implements Serializable {

        private int id;
        private String name;
        private String icon_url;
        private List<DicTeamPermissionsBean> dic_team_permissions;
        /**
         * Set on the screen when an option of this permission was chosen there and not yet saved;
         * the server never sends it.
         */
        public boolean isChanged;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public List<DicTeamPermissionsBean> getDic_team_permissions() {
            return dic_team_permissions;
        }

        public static class DicTeamPermissionsBean implements Serializable {

            private int id;
            private String description;
            private int is_selected;

            public int getId() {
                return id;
            }

            public String getDescription() {
                return description;
            }

            public int getIs_selected() {
                return is_selected;
            }

            public void setIs_selected(int is_selected) {
                this.is_selected = is_selected;
            }
        }
    }
}
