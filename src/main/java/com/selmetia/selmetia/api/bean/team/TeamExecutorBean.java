/*
 * Holds one team member's account fields, an optional nested role, and three public fields with no
 * accessors. Three methods derive display values with fallbacks: getName prefers nick_name over
 * user_name, while getColor and getRoleName read the nested role or return a fixed string when it
 * is absent. The rest are plain getters and setters.
 */
package com.selmetia.selmetia.api.bean.team;

import android.text.TextUtils;

import java.util.List;

public class TeamExecutorBean {
    /**
     * order_day_count, is_me and isSelected are public and start at 0 or false. No method here
     * touches them, so callers read and write them directly.
     */
    public int order_day_count;

    public boolean is_me;

    public boolean isSelected;



    private int id;
    private int is_enable;
    private int is_main;
    private String nick_name;
    private String pwd;
    private String pwd_salt;
    private int team_role_id;
    private int user_id;
    private String user_name;
    /**
     * Typed Object here, while TeamAccountBean stores wx_photographer_id as an int, so values from
     * the two classes need converting before comparison.
     */
    private Object wx_photographer_id;
    private TbTeamRoleBean tb_team_role;
    private List<?> tb_order_participate_accounts;
    private String avatar_url;

    public String getAvatar_url() {
        return avatar_url;
    }

    /**
     * Without a role it returns the fixed "aaaaaa". With a role it returns that role's color as
     * stored, which can still be null.
     */
    public String getColor() {
        if (tb_team_role == null) {
            return "aaaaaa";
        }

        return tb_team_role.color;
    }

    public int getId() {
        return id;
    }

    public int getIs_enable() {
        return is_enable;
    }

    public int getIs_main() {
        return is_main;
    }

    public String getName() {
        // TextUtils.isEmpty counts null and "" alike, so a nick_name of "" falls back to
        // user_name. If user_name is also null, the result is null.
        return TextUtils.isEmpty(nick_name) ? user_name : nick_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPwd_salt() {
        return pwd_salt;
    }

    /**
     * Returns "未设置" when no role object is attached; a role whose name is null still yields null.
     */
    public String getRoleName() {
        if (tb_team_role == null) {
            return "未设置";
        }

        return tb_team_role.name;
    }

    public List<?> getTb_order_participate_accounts() {
        return tb_order_participate_accounts;
    }

    public TbTeamRoleBean getTb_team_role() {
        return tb_team_role;
    }

    public int getTeam_role_id() {
        return team_role_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public Object getWx_photographer_id() {
        return wx_photographer_id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_enable(int is_enable) {
        this.is_enable = is_enable;
    }

    public void setIs_main(int is_main) {
        this.is_main = is_main;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPwd_salt(String pwd_salt) {
        this.pwd_salt = pwd_salt;
    }

    public void setTb_order_participate_accounts(List<?> tb_order_participate_accounts) {
        this.tb_order_participate_accounts = tb_order_participate_accounts;
    }

    public void setTb_team_role(TbTeamRoleBean tb_team_role) {
        this.tb_team_role = tb_team_role;
    }

    public void setTeam_role_id(int team_role_id) {
        this.team_role_id = team_role_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setWx_photographer_id(Object wx_photographer_id) {
        this.wx_photographer_id = wx_photographer_id;
    }

    /**
     * Unlike the role class nested in TeamAccountBean, this one has preset_id and a String
     * description.
     */
    public static class TbTeamRoleBean {

        private int id;
        private String name;
        private String color;
        private int user_id;
        private String description;
        private int preset_id;


        public String getColor() {
            return color;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPreset_id() {
            return preset_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPreset_id(int preset_id) {
            this.preset_id = preset_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
