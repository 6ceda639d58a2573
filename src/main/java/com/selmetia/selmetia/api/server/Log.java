/*
 * Records share events: share posts the work, its owner, the acting user, a per-call id and
 * numeric codes as form fields, and Helper builds those arguments from a SHARE_MEDIA value and the
 * current session.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.base.application.Session;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.UUID;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Log {

    @FormUrlEncoded
    @POST("api/statistics/work/shareLog")
    Observable<Object> share(@Field("work_id") int workId,
                             @Field("user_id") int userId,
                             @Field("actor_id") int actorId,
                             @Field("id") String id,
                             @Field("type") int type,
                             @Field("platform_type") int platformType,
                             @Field("page_category") int pageCategory);

    class Helper {
        /**
         * workUserId fills user_id and the session user's id fills actor_id; platformType and
         * pageCategory are fixed, and each call sends a fresh random UUID as id.
         */
        public static void share(int workId, int workUserId, SHARE_MEDIA media) {
            int type = getShareMediaType(media);
            int platformType = 2;
            int pageCategory = 1;
            // Session.sSession and its user info are dereferenced without null checks, so both
            // must be set first.
            final Session session = Session.sSession;
            // Both consumers are empty: the result is ignored, and a failure goes to the error
            // consumer instead of RxJava's global handler.
            API.ask(Log.class).share(workId, workUserId, session.getUserInfo().id, UUID.randomUUID().toString(), type, platformType, pageCategory).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }

        /**
         * For example, WEIXIN_CIRCLE gives 1 and any unlisted constant gives 0; a null media
         * throws NullPointerException.
         */
        private static int getShareMediaType(SHARE_MEDIA media) {
            switch (media) {
                case WEIXIN: {
                    return 2;
                }
                case WEIXIN_CIRCLE: {
                    return 1;
                }
                case QQ: {
                    return 5;
                }
                case QZONE: {
                    return 4;
                }
                case SINA: {
                    return 3;
                }
                default:
                    return 0;
            }
        }
    }
}
