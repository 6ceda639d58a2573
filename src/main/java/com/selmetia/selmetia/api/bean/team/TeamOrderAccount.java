/*
 * Wraps a link between an order and a team account and exposes four display values read from the
 * nested account and its role. Each of them dereferences tb_team_account without a check, so that
 * field must be non-null before any of them is called.
 */
package com.selmetia.selmetia.api.bean.team;

import android.text.TextUtils;

public class TeamOrderAccount {

    private int id;
    private int order_id;
    private int team_account_id;
    private int is_read;
    private TbTeamAccountBean tb_team_account;

    public boolean isMain() {
        // True only when is_main is exactly 1; 0, 2 or any other value gives false.
        return tb_team_account.is_main == 1;
    }

    public String getColor() {
        // A missing role gives the fixed "AAAAAA"; a role with a null color returns null.
        if (tb_team_account.tb_team_role == null) {
            return "AAAAAA";
        }
        return tb_team_account.tb_team_role.color;
    }

    public String getName() {
        return TextUtils.isEmpty(tb_team_account.nick_name) ? tb_team_account.user_name : tb_team_account.nick_name;
    }

    public String getAvatar() {
        return tb_team_account.avatar_url;
    }

    public static class TbTeamAccountBean {

        private int id;
        private int user_id;
        private String user_name;
        private String nick_name;
        private Object wx_photographer_id;
        private int team_role_id;
        private int is_enable;
        private int is_main;
        private TbTeamRoleBean tb_team_role;
        private String avatar_url;

        /**
         * With private constructors and no setters, only code inside TeamOrderAccount, or
         * reflection, can create these objects or fill their fields.
         */
        private TbTeamAccountBean() {}

        public static class TbTeamRoleBean {

            private int id;
            private int user_id;
            private String name;
            private String color;
            private String description;
            private int preset_id;

            private TbTeamRoleBean() {}
        }
    }
}
