/*
 * Declares Retrofit calls for a photographer's schedule state on a date, the collaborators on an
 * order and changes to them, and one order's details, along with the beans their responses map
 * into. participators() lists an order's collaborators, and getParticipatorDetails() loads one by
 * id. add(), accept(), remove(), quit() and noticeModify() change collaborators, each sending the
 * order id. ParticipatorBean and ParticipatorDetails, and every bean nested in them, implement
 * Parcelable so they can travel through a Parcel. In each of them, the Parcel constructor must
 * read fields in exactly the order writeToParcel writes them.
 */
package com.selmetia.selmetia.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmetia.selmetia.utils.Event;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Participator {

    /**
     * The date is sent as a plain string under date. Its format is not checked here, so the caller
     * must pass what the server expects.
     */
    @FormUrlEncoded
    @POST("api/p/user/schedule/single/state")
    Call<API.Response<State>> state(
            @Field("user_id") int photographerId,
            @Field(value = "date") String executeDate
    );

    /**
     * The result is Parcelable, so the caller can pass it on through a Parcel without making this
     * request again.
     */
    @FormUrlEncoded
    @POST("api/p/order/getParticipatorDetails")
    Call<API.Response<ParticipatorDetails>> getParticipatorDetails(
            @Field("participate_id") int participatorId
    );

    /**
     * 协作人员
     */
    @FormUrlEncoded
    @POST("api/p/order/getParticipatorList")
    Call<API.Response<List<ParticipatorBean>>> participators(
            @Field("order_id") int orderId
    );

    @FormUrlEncoded
    @POST("api/p/order/participator/notice/modify")
    Call<API.Response<Object>> noticeModify(
            @Field("order_id") int orderId,
            @Field("user_id") int userId,
            @Field(value = "notice") String notice
    );

    /**
     * remove() names the user to drop. quit() below sends no user_id at all, only the order id.
     */
    @FormUrlEncoded
    @POST("api/p/order/participator/partner/remove")
    Call<API.Response<Object>> remove(
            @Field("order_id") int orderId,
            @Field("user_id") int userId
    );

    @FormUrlEncoded
    @POST("api/p/order/participator/partner/quit")
    Call<API.Response<Object>> quit(
            @Field("order_id") int orderId
    );

    /**
     * accept is sent as an int rather than a boolean, so the caller supplies the numeric code the
     * server reads.
     */
    @FormUrlEncoded
    @POST("api/p/order/participator/partner/accept")
    Call<API.Response<Object>> accept(
            @Field("order_id") int orderId,
            @Field("user_id") int userId,
            @Field(value = "accept") int accept
    );

    /**
     * Retrofit sends each vararg element as its own ids[] field, so add(5, 1, 2) posts
     * order_id=5&ids[]=1&ids[]=2. Called with no ids, it sends only order_id.
     */
    @FormUrlEncoded
    @POST("api/p/order/participator/partner/add")
    Call<API.Response<Object>> add(@Field("order_id") int orderId,
                                   @Field(value = "ids[]") int... ids);

    /**
     * Posts to the v3 details path and gets back one Order.Details. Order.details() types its body
     * as a list instead.
     */
    @FormUrlEncoded
    @POST("api/p/order/details/v3")
    Call<API.Response<Order.Details>> orderDetails(
            @Field("id") int orderId
    );

    /**
     * Element of participators(); it extends Event and is Parcelable. deletedAt is not written to
     * the Parcel, so a copy rebuilt from one has deletedAt null.
     */
    class ParticipatorBean extends Event implements Parcelable {

        public int id;
        public int state;
        public int participate_user_id;
        public int order_id;
        public int isOwner;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
        public TbUserBean tb_user;
        public RelationsBean relations;

        /**
         * Leaves every field at its default value, for building instances outside a Parcel.
         */
        public ParticipatorBean() {

        }

        /**
         * Reads in the exact order writeToParcel writes: four ints, tb_user, isOwner, two strings,
         * then relations. A new field must be added at the same position in both, or every later
         * read picks up the wrong data.
         */
        protected ParticipatorBean(Parcel in) {
            id = in.readInt();
            state = in.readInt();
            participate_user_id = in.readInt();
            order_id = in.readInt();
            // Passing the nested class's loader lets the Parcel load TbUserBean from the class
            // name it stored when writing.
            tb_user = in.readParcelable(TbUserBean.class.getClassLoader());
            isOwner = in.readInt();
            createdAt = in.readString();
            updatedAt = in.readString();
            relations = in.readParcelable(RelationsBean.class.getClassLoader());
        }

        /**
         * Android looks up this field by the exact name CREATOR when unparceling. createFromParcel
         * delegates to the Parcel constructor, and newArray allocates a typed array of the
         * requested size.
         */
        public static final Creator<ParticipatorBean> CREATOR = new Creator<ParticipatorBean>() {
            @Override
            public ParticipatorBean createFromParcel(Parcel in) {
                return new ParticipatorBean(in);
            }

            @Override
            public ParticipatorBean[] newArray(int size) {
                return new ParticipatorBean[size];
            }
        };

        /**
         * Returns 0 here and in every other bean in this file, because none of their fields holds
         * a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A null tb_user or relations is written as a null marker and read back as null. The
         * constructor needs no null checks, but callers of the rebuilt copy still do.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(state);
            dest.writeInt(participate_user_id);
            dest.writeInt(order_id);
            dest.writeParcelable(tb_user, flags);
            dest.writeInt(isOwner);
            dest.writeString(createdAt);
            dest.writeString(updatedAt);
            dest.writeParcelable(relations, flags);
        }


        /**
         * Nested user record. Its constructor and writeToParcel both use the order id, user_name,
         * contact_number, avatar_url, location, is_verify, zmxy_is_auth.
         */
        public static class TbUserBean implements Parcelable {

            public int id;
            public String user_name;
            public String contact_number;
            public String avatar_url;
            public String location;
            public int is_verify;
            public int zmxy_is_auth;

            public TbUserBean() {

            }

            /**
             * Must stay in step with writeToParcel below. Swapping two string reads would silently
             * exchange their values, for example user_name and contact_number.
             */
            protected TbUserBean(Parcel in) {
                id = in.readInt();
                user_name = in.readString();
                contact_number = in.readString();
                avatar_url = in.readString();
                location = in.readString();
                is_verify = in.readInt();
                zmxy_is_auth = in.readInt();
            }

            public static final Creator<TbUserBean> CREATOR = new Creator<TbUserBean>() {
                @Override
                public TbUserBean createFromParcel(Parcel in) {
                    return new TbUserBean(in);
                }

                @Override
                public TbUserBean[] newArray(int size) {
                    return new TbUserBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(user_name);
                dest.writeString(contact_number);
                dest.writeString(avatar_url);
                dest.writeString(location);
                dest.writeInt(is_verify);
                dest.writeInt(zmxy_is_auth);
            }
        }

        /**
         * deletedAt is the only field not carried through a Parcel. The other six keep the same
         * order on both sides.
         */
        public static class RelationsBean implements Parcelable {

            public int id;
            public int viewer_id;
            public int user_id;
            public int is_open_schedule_auth;
            public String createdAt;
            public String updatedAt;
            public Object deletedAt;

            public RelationsBean() {

            }

            /**
             * Reads four ints and then two strings, mirroring writeToParcel.
             */
            protected RelationsBean(Parcel in) {
                id = in.readInt();
                viewer_id = in.readInt();
                user_id = in.readInt();
                is_open_schedule_auth = in.readInt();
                createdAt = in.readString();
                updatedAt = in.readString();
            }

            public static final Creator<RelationsBean> CREATOR = new Creator<RelationsBean>() {
                @Override
                public RelationsBean createFromParcel(Parcel in) {
                    return new RelationsBean(in);
                }

                @Override
                public RelationsBean[] newArray(int size) {
                    return new RelationsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(viewer_id);
                dest.writeInt(user_id);
                dest.writeInt(is_open_schedule_auth);
                dest.writeString(createdAt);
                dest.writeString(updatedAt);
            }
        }
    }


    /**
     * Result of state(): two counts and an orders list whose elements are not mapped to any bean.
     */
    class State {

        public int open_count;
        public int confirm_count;
        public List<?> orders;
    }

    /**
     * Result of getParticipatorDetails(). All twelve of its fields are carried through a Parcel.
     */
    class ParticipatorDetails implements Parcelable {

        public int id;
        public int order_id;
        public int user_id;
        public String execute_time;
        public String execute_address;
        public int accept;
        public int series_id;
        public int series_category;
        public int is_open_schedule_auth;
        public DicSeriesCategoryBean dic_series_category;
        public TbScheduleBean tb_schedule;
        public PhotographerBean photographer;

        public ParticipatorDetails() {

        }

        /**
         * Reads id, accept, order_id, user_id, time and address, then the series ids and the
         * schedule auth flag, then the three nested beans, each of which may be null.
         */
        protected ParticipatorDetails(Parcel in) {
            id = in.readInt();
            accept = in.readInt();
            order_id = in.readInt();
            user_id = in.readInt();
            execute_time = in.readString();
            execute_address = in.readString();
            series_id = in.readInt();
            series_category = in.readInt();
            is_open_schedule_auth = in.readInt();
            dic_series_category = in.readParcelable(DicSeriesCategoryBean.class.getClassLoader());
            tb_schedule = in.readParcelable(TbScheduleBean.class.getClassLoader());
            photographer = in.readParcelable(PhotographerBean.class.getClassLoader());
        }

        public static final Creator<ParticipatorDetails> CREATOR = new Creator<ParticipatorDetails>() {
            @Override
            public ParticipatorDetails createFromParcel(Parcel in) {
                return new ParticipatorDetails(in);
            }

            @Override
            public ParticipatorDetails[] newArray(int size) {
                return new ParticipatorDetails[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order differs from the declaration order, with accept written second. The
         * constructor follows this write order rather than the declarations, so a new field must
         * be added to both at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(accept);
            dest.writeInt(order_id);
            dest.writeInt(user_id);
            dest.writeString(execute_time);
            dest.writeString(execute_address);
            dest.writeInt(series_id);
            dest.writeInt(series_category);
            dest.writeInt(is_open_schedule_auth);
            dest.writeParcelable(dic_series_category, flags);
            dest.writeParcelable(tb_schedule, flags);
            dest.writeParcelable(photographer, flags);
        }

        /**
         * This bean and the others nested here are separate classes from the same-named ones in
         * Order. Values cannot be assigned across them without copying field by field.
         */
        public static class DicSeriesCategoryBean implements Parcelable {

            public int id;
            public String name;

            public DicSeriesCategoryBean() {

            }

            /**
             * Reads id and then name, matching the two writes below.
             */
            protected DicSeriesCategoryBean(Parcel in) {
                id = in.readInt();
                name = in.readString();
            }

            public static final Creator<DicSeriesCategoryBean> CREATOR = new Creator<DicSeriesCategoryBean>() {
                @Override
                public DicSeriesCategoryBean createFromParcel(Parcel in) {
                    return new DicSeriesCategoryBean(in);
                }

                @Override
                public DicSeriesCategoryBean[] newArray(int size) {
                    return new DicSeriesCategoryBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
            }
        }

        /**
         * Maps six fields and has no is_v, which both of Order's photographer beans have.
         */
        public static class PhotographerBean implements Parcelable {

            public int id;
            public String user_name;
            public String location;
            public String avatar_url;
            public String phone;
            public String contact_number;

            public PhotographerBean() {

            }

            /**
             * Reads id and then five strings in the order writeToParcel writes them.
             */
            protected PhotographerBean(Parcel in) {
                id = in.readInt();
                user_name = in.readString();
                location = in.readString();
                avatar_url = in.readString();
                phone = in.readString();
                contact_number = in.readString();
            }

            public static final Creator<PhotographerBean> CREATOR = new Creator<PhotographerBean>() {
                @Override
                public PhotographerBean createFromParcel(Parcel in) {
                    return new PhotographerBean(in);
                }

                @Override
                public PhotographerBean[] newArray(int size) {
                    return new PhotographerBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(user_name);
                dest.writeString(location);
                dest.writeString(avatar_url);
                dest.writeString(phone);
                dest.writeString(contact_number);
            }
        }

        /**
         * Carries only schedule_date, so its Parcel holds a single string, which may be null.
         */
        public static class TbScheduleBean implements Parcelable {

            public String schedule_date;

            public TbScheduleBean() {

            }

            protected TbScheduleBean(Parcel in) {
                schedule_date = in.readString();
            }

            public static final Creator<TbScheduleBean> CREATOR = new Creator<TbScheduleBean>() {
                @Override
                public TbScheduleBean createFromParcel(Parcel in) {
                    return new TbScheduleBean(in);
                }

                @Override
                public TbScheduleBean[] newArray(int size) {
                    return new TbScheduleBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(schedule_date);
            }
        }
    }
}
