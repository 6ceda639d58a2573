/*
 * One POST call returns Group; its static group value drives parity checks A and B.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface Test {
    @POST("api/p/programme/test")
    Observable<Group> test();

    class Group {
        /**
         * Java's % keeps the sign, so the default -1 makes A and B both false.
         */
        public static int group = -1;
        public int newUserGuide;  //0:残缺版新手引导  1:全面新手引导
        public int dashboardGuide; //0:不显示提醒弹窗  1:显示提醒弹窗

        public static boolean A() {
            return group % 2 == 1;
        }

        public static boolean B() {
            return group % 2 == 0;
        }
    }
}
