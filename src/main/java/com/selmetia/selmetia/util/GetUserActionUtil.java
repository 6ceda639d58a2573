/*
 * Reports a user event by putting event_id, and optionally external_data, into a new map and
 * passing it to NetworkUtil.postUserAction.
 */
package com.selmetia.selmetia.util;

import com.selmetia.selmetia.util.network.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class GetUserActionUtil {

    //获取用户行为
    public static void getUserAction(String eventId) {
        Map<String, String> userActionParams = new HashMap<>();
        userActionParams.put("event_id", eventId);
        NetworkUtil.postUserAction(userActionParams);
    }

    //获取用户行为
    public static void getUserAction(String eventId, String externalData) {
        Map<String, String> userActionParams = new HashMap<>();
        userActionParams.put("event_id", eventId);
        userActionParams.put("external_data", externalData);
        NetworkUtil.postUserAction(userActionParams);
    }
}
