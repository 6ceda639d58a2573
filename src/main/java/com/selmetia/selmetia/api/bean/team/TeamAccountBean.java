/*
 * Holds one team account: identity and login fields, a role id plus an optional nested role
 * object, a list of order participations, an avatar and three public order tallies. compareRole is
 * the only logic. It reads the nested role's private name and color directly, which Java allows
 * because TbTeamRoleBean is nested in this class. All other members are plain getters and setters,
 * or public fields with none.
 */
package com.selmetia.selmetia.api.bean.team;

import java.util.List;

public class TeamAccountBean {

    private String createdAt;
    private Object deletedAt;
    private int id;
    /**
     * is_enable and is_main are plain ints, and this class attaches no meaning to any value;
     * TeamOrderAccount.isMain, by contrast, tests is_main against 1.
     */
    private int is_enable;
    private int is_main;
    private String nick_name;
    private String pwd;
    private String pwd_salt;
    private int team_role_id;
    private String updatedAt;
    private int user_id;
    private String user_name;

    /**
     * The field it returns is declared further down. Methods may refer to fields declared later,
     * so this ordering has no effect on behaviour.
     */
    public int getWx_photographer_id() {
        return wx_photographer_id;
    }

    public void setWx_photographer_id(int wx_photographer_id) {
        this.wx_photographer_id = wx_photographer_id;
    }

    private int wx_photographer_id;
    private TbTeamRoleBean tb_team_role;
    /**
     * Wildcard element type: elements can be read only as Object, and nothing but null can be
     * added through this reference.
     */
    private List<?> tb_order_participate_accounts;
    private String avatar_url;
    /**
     * These three tallies are public with no accessors and start at zero; nothing in this class
     * sets or updates them.
     */
    public int finishOrderCount;
    public int unCancelOrderCount;
    public int unFinishOrderCount;

    /**
     * Builds a key from the role name followed directly by the role color, so two accounts give
     * equal keys when both parts match; for example, name "A" and color "ff0000" give "Aff0000".
     * Without a role it returns the empty string. A null name or color becomes the text "null"
     * through string concatenation, so this method does not throw.
     */
    public String compareRole() {
        if (tb_team_role == null)
            return "";

        return tb_team_role.name + tb_team_role.color;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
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

    public String getNick_name() {
        return nick_name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPwd_salt() {
        return pwd_salt;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCreatedAt(String created_at) {
        this.createdAt = created_at;
    }

    public void setDeletedAt(Object deleted_at) {
        this.deletedAt = deleted_at;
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

    public void setUpdatedAt(String updated_at) {
        this.updatedAt = updated_at;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * This class is separate from TeamExecutorBean.TbTeamRoleBean despite the same simple name.
     * This one has createdAt, updatedAt and deletedAt, an Object description and no preset_id, so
     * code that uses both must qualify them.
     */
    public static class TbTeamRoleBean {

        private String color;
        private String createdAt;
        private Object deletedAt;
        private Object description;
        private int id;
        private String name;
        private String updatedAt;
        private int user_id;

        public String getColor() {
            return color;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public Object getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
