/*
 * Declares Retrofit POST endpoints for system messages, grouped by the msg_type code, and for a
 * chat with a robot: fetch, mark read, delete one, clear, send and load history. Endpoints without
 * arguments send no form body, and the rest post their arguments as form fields.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.message.LastRobotMessageBean;
import com.selmetia.selmetia.api.bean.message.MessageGroupBean;
import com.selmetia.selmetia.api.bean.message.MessageNotificationCommonBean;
import com.selmetia.selmetia.api.bean.message.MessageNotificationMarketItemBean;
import com.selmetia.selmetia.api.bean.message.RobotMessageBean;
import com.selmetia.selmetia.api.bean.message.RobotMsgReplyBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageServer {
    /**
     * getSysMessages and getMarketSysMessages share one endpoint and differ only in the bean the
     * list is converted to, so the caller must choose the method that matches the msg_type it
     * passes.
     */
    @FormUrlEncoded
    @POST("api/p/user/getSysMessages")
    Observable<List<MessageNotificationCommonBean>> getSysMessages(@Field("msg_type") int msg_type);

    @FormUrlEncoded
    @POST("api/p/user/getSysMessages")
    Observable<List<MessageNotificationMarketItemBean>> getMarketSysMessages(@Field("msg_type") int msg_type);

    @FormUrlEncoded
    @POST("api/p/user/readSysMessages")
    Observable<Object> readSysMessages(@Field("msg_type") int msg_type);

    /**
     * A single message is identified by msg_type together with its id.
     */
    @FormUrlEncoded
    @POST("api/p/user/deleteSysMessage")
    Observable<Object> deleteSysMessageById(@Field("msg_type") int msg_type, @Field("id") int id);

    /**
     * Posts content and converts the response into a RobotMsgReplyBean.
     */
    @FormUrlEncoded
    @POST("api/p/user/sendRobotMessage")
    Observable<RobotMsgReplyBean> sentMsg2Robot(@Field("content") String content);

    @POST("api/p/user/getRecentRobotMessage")
    Observable<LastRobotMessageBean> getRobotLastMessage();

    @POST("api/p/user/getMessageGroupDatas")
    Observable<MessageGroupBean> getMessageGroupDatas();

    @POST("api/p/user/getRobotChatMessages")
    Observable<List<RobotMessageBean>> getHistoryOfRobot();

    @FormUrlEncoded
    @POST("api/p/user/cleanSysMessages")
    Observable<Object> cleanSysMessages(@Field("msg_type") int msg_type);
}
