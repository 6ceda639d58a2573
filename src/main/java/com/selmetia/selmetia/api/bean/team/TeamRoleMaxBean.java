/*
 * Holds two public int limits, zero by default, in a Serializable object.
 */
package com.selmetia.selmetia.api.bean.team;

import java.io.Serializable;

public class TeamRoleMaxBean implements Serializable {

    public int max_number;
    public int max_role_number;
}
