/*
 * Declares the Retrofit chat endpoints and the message model exchanged with them. A Message keeps
 * a type tag in msg_type and its payload in a loose content map. The factories build that map, and
 * toText, toLink and toImage read it back into typed views, caching the first one built. Outgoing
 * messages are wrapped in SendMessageRequest with the recipient's openid and appid. History is
 * paged through GetMessageLogsRequest, which adds an openid and a create_time offset to the paging
 * values.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.common.Pager;
import com.selmetia.selmetia.api.bean.single.Count;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Chat {

    /**
     * A source-retention annotation used only to hold string constants. Fields in an annotation
     * type are implicitly public static final, so MsgType.TEXT and the others are compile-time
     * constants that work as switch labels.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MsgType {
        String TEXT = "text";
        String LINK = "link";
        String IMAGE = "image";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
        String VISITOR = "visitor";
        String USER = "user";
    }

    class Message {
        public String msg_type;
        public Map<String, Object> content;
        public String read_at;
        public String create_time;
        /**
         * Defaults to visitor; the constructor's type parameter sets msg_type, not this field.
         */
        public String type = Type.VISITOR;
        /**
         * These are transient, so serialization that honours the modifier skips the local progress
         * and state values.
         */
        public transient Float progress;
        public transient Boolean state;
        public String _id;
        public String openid;
        public Error error;

        public Message() {
            super();
        }

        /**
         * Writes a new random local_id into the given map, so content must be non-null and
         * mutable, and the caller's map is changed in place; the factory methods below each pass a
         * new HashMap.
         */
        public Message(String type, Map<String, Object> content) {
            this.msg_type = type;
            this.content = content;
            content.put("local_id", UUID.randomUUID().toString());
        }

        /**
         * Returns the cached view if one exists, without checking msg_type again; otherwise it
         * builds a view only for image messages. For other types it reaches assert false, which
         * throws AssertionError only when assertions are enabled and otherwise returns null;
         * toLink and toText follow the same pattern.
         */
        public Image toImage() {
            if (mImage != null) {
                return mImage;
            }
            if (MsgType.IMAGE.equals(msg_type)) {
                mImage = new Image(this.content);
                return mImage;
            }
            assert false;
            return null;
        }

        private Image mImage;

        public static class Image {
            public String url;

            /**
             * Reads url from the map by cast: a non-String value there throws ClassCastException,
             * while a missing key gives null.
             */
            public Image(Map<String, Object> content) {
                url = (String) content.get("url");
            }

            @Override
            public String toString() {
                return "[图片]";
            }
        }

        public Link toLink() {
            if (mLink != null) {
                return mLink;
            }

            if (MsgType.LINK.equals(msg_type)) {
                mLink = new Link(this.content);
                return mLink;
            }
            assert false;
            return null;
        }

        private Link mLink;

        public static class Link {
            public String title;
            public String description;
            public String url;
            public String thumb_url;

            public Link(Map<String, Object> content) {
                title = (String) content.get("title");
                description = (String) content.get("description");
                url = (String) content.get("url");
                thumb_url = (String) content.get("thumb_url");
            }

            /**
             * Joins title and description with a colon, so a title of Sale and a description of
             * Today give Sale:Today; a missing part prints as null.
             */
            @Override
            public String toString() {
                return title + ":" + description;
            }
        }

        public Text toText() {
            if (mText != null) {
                return mText;
            }
            if (MsgType.TEXT.equals(msg_type)) {
                mText = new Text(this.content);
                return mText;
            }
            assert false;
            return null;
        }

        private Text mText;

        public static class Text {
            public String text;

            public Text(Map<String, Object> content) {
                text = (String) content.get("text");
            }

            @Override
            public String toString() {
                return text;
            }
        }

        public static class Error {
            public String text;
            public String linkUrl;
            public String linkText;
        }

        public static Message image(String imgUrl) {
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("url", imgUrl);
            return new Message(MsgType.IMAGE, obj);
        }

        public static Message text(String text) {
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("text", text);
            return new Message(MsgType.TEXT, obj);
        }

        public static Message link(String title, String desc, String url, String thumb) {
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("title", title);
            obj.put("description", desc);
            obj.put("url", url);
            obj.put("thumb_url", thumb);
            return new Message(MsgType.LINK, obj);
        }

        /**
         * Dispatches on msg_type to the matching view's text; any type other than text, link or
         * image yields a fixed placeholder.
         */
        @Override
        public String toString() {
            switch (msg_type) {
                case MsgType.TEXT:
                    return toText().toString();
                case MsgType.LINK:
                    return toLink().toString();
                case MsgType.IMAGE:
                    return toImage().toString();
                default:
                    return "[不支持类型消息]";
            }
        }
    }

    class CombinedContact {
        public String _id;
        public int unread_count;
        public String openid;
        public String appid;
        public Message lastMessage;
        public VisitorBean visitor;

        public static class VisitorBean {
            public String nickname;
            public String avatar_url;
            public int type;
            public VisitorRecord visitorLog;
        }

        public static class VisitorRecord {
            public int id;
            public boolean authorized;
            public boolean is_blocked;
            public int wx_customer_id;
            public int wxapp_customer_id;
        }
    }

    class SendMessageRequest {
        public SendMessageRequest(String openid, String appid, Message m) {
            this.openid = openid;
            this.appid = appid;
            this.message = m;
        }

        String openid;
        String appid;
        Message message;
    }

    @POST("api/p/wxapp/third/sendMessage")
    Observable<Message> sendMessage(@Body SendMessageRequest body);

    @POST("api/p/wxapp/third/getCombinedContactList")
    Observable<List<CombinedContact>> getCombinedContactList(@Body Pager pager);

    class GetMessageLogsRequest extends Pager {
        /**
         * The offset argument is stored as create_time, so the request carries it under that name
         * next to the paging values passed to Pager.
         */
        public GetMessageLogsRequest(int pageIndex, int pageSize, String openid, long offset) {
            super(pageIndex, pageSize);
            this.openid = openid;
            this.create_time = offset;
        }

        final String openid;
        final long create_time;
    }

    @POST("api/p/wxapp/third/getMessageLogs")
    Observable<List<Message>> getMessageLogs(@Body GetMessageLogsRequest get);

    @FormUrlEncoded
    @POST("api/p/wxapp/third/readAllMessages")
    Observable<Object> readAllMessage(@Field("openid") String openid, @Field("appid") String userAppid);

    /**
     * The varargs array expands into one repeated ids[] form field per element; for example, two
     * ids a and b send ids[]=a and ids[]=b.
     */
    @FormUrlEncoded
    @POST("api/p/wxapp/third/readMessages")
    Observable<Object> readMessages(@Field("ids[]") String... ids);

    /**
     * It has no fields, so it is a plain POST whose reply decodes into Count.
     */
    @POST("api/p/wxapp/message/unreadCount/v2")
    Observable<Count> getUnreadCustomerCount();
}
