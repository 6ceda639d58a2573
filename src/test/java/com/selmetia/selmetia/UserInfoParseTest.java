/*
 * Decodes a user-details JSON with a plain Moshi instance, with no adapters added, checks the id,
 * VIP and main-account flags, and reads the app name from resources.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;



import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user details that every login ends with (api/p/user/details) decode through the generated adapters. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoParseTest {

    @Test
    public void decodesTeamAccountAndVipFlag() throws Exception {
        // The input has is_v 1 and a team_account object; for it isVip is expected true and isMain
        // false.
        UserInfoDto.UserInfo info = new Moshi.Builder().build().adapter(UserInfoDto.UserInfo.class)
                .fromJson("{\"id\":7,\"user_name\":\"影楼\",\"is_v\":1,\"team_account\":{\"id\":3}}");
        assertEquals(Integer.valueOf(7), info.getId());
        assertTrue(info.isVip());
        assertFalse(info.isMain());
        assertEquals("影像工作室", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
