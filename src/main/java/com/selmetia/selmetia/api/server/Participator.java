/*
 * Retrofit declarations for adding and removing order participants and for a user's single-day
 * schedule state, plus the reply models used with them. ParticipatorBean and ParticipatorDetails,
 * with their nested beans, implement Parcelable so they can be passed through an Android Parcel.
 * Each Parcel constructor reads fields in exactly the order its writeToParcel writes them, and
 * nested beans go through writeParcelable and readParcelable using their own CREATOR. Any change
 * to a parcelled field list must be made in both the constructor and writeToParcel at the same
 * position, or later fields are read from the wrong bytes.
 */
package com.selmetia.selmetia.api.server;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Participator {
    /**
     * ids[] is repeated once per element of the varargs array, so add(7, 3, 5) sends order_id=7,
     * ids[]=3, ids[]=5; with no users, only order_id is sent.
     */
    @FormUrlEncoded
    @POST("api/p/order/participator/partner/add")
    Observable<Object> add(@Field("order_id") int orderId, @Field("ids[]") int... users);

    /**
     * Unlike add, removal takes a single user_id per call.
     */
    @FormUrlEncoded
    @POST("api/p/order/participator/partner/remove")
    Observable<Object> remove(@Field("order_id") int orderId, @Field("user_id") int userId);

    /**
     * date is passed through as an opaque string, with no formatting done on the client side.
     */
    @FormUrlEncoded
    @POST("api/p/user/schedule/single/state")
    Observable<State> state(@Field("user_id") int userId, @Field("date") String date);

    /**
     * orders is typed List<?>, so code reading it gets no element type and must check or cast each
     * entry.
     */
    class State {
        public int open_count;
        public int confirm_count;
        public List<?> orders;
    }

    /**
     * Info is a plain reply model with no Parcelable support; relations and relations_reverse
     * share the nested RelationsBean type, which holds only is_open_schedule_auth.
     */
    class Info {
        public int id;
        public String user_name;
        public String location;
        public String avatar_url;
        public int zmxy_is_auth;
        public int is_partner;
        public String contact_number;
        public RelationsBean relations;
        public RelationsBean relations_reverse;

        public static class RelationsBean {
            public int is_open_schedule_auth;
        }
    }
    /**
     * Within this class, the unqualified name RelationsBean means its own nested Parcelable
     * RelationsBean, not Info.RelationsBean.
     */
    class ParticipatorBean implements Parcelable {

        /**
         * deletedAt is never written to or read from a Parcel, so a bean rebuilt from a Parcel
         * always has deletedAt null.
         */
        public Object deletedAt;
        public int id;
        public int state;
        public int participate_user_id;
        public int order_id;

        public TbUserBean tb_user;

        public int isOwner;
        public String createdAt;
        public String updatedAt;

        public RelationsBean relations;
        /**
         * TbUserBean parcels all seven of its fields in the sequence id, user_name,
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
             * Reads in the same order writeToParcel writes; a string written as null comes back as
             * null.
             */
            public TbUserBean(Parcel in) {
                this.id = in.readInt();
                this.user_name = in.readString();
                this.contact_number = in.readString();
                this.avatar_url = in.readString();
                this.location = in.readString();
                this.is_verify = in.readInt();
                this.zmxy_is_auth = in.readInt();
            }

            /**
             * readParcelable looks up CREATOR to rebuild a TbUserBean; newArray only allocates an
             * array of nulls and fills nothing.
             */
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

            /**
             * Returns 0 because no file descriptors are written; the same holds for every
             * describeContents in this file.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.user_name);
                dest.writeString(this.contact_number);
                dest.writeString(this.avatar_url);
                dest.writeString(this.location);
                dest.writeInt(this.is_verify);
                dest.writeInt(this.zmxy_is_auth);
            }
        }

        /**
         * deletedAt is again left out of the Parcel; the other six fields round-trip, the four
         * ints first and then the two timestamp strings.
         */
        public static class RelationsBean implements Parcelable {

            public Object deletedAt;
            public int id;
            public int viewer_id;
            public int user_id;
            public int is_open_schedule_auth;

            public String createdAt;
            public String updatedAt;

            public RelationsBean() {
            }

            /**
             * The order here mirrors writeToParcel: id, viewer_id, user_id, is_open_schedule_auth,
             * then createdAt and updatedAt.
             */
            public RelationsBean(Parcel in) {
                this.id = in.readInt();
                this.viewer_id = in.readInt();
                this.user_id = in.readInt();
                this.is_open_schedule_auth = in.readInt();
                this.createdAt = in.readString();
                this.updatedAt = in.readString();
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
                dest.writeInt(this.id);
                dest.writeInt(this.viewer_id);
                dest.writeInt(this.user_id);
                dest.writeInt(this.is_open_schedule_auth);
                dest.writeString(this.createdAt);
                dest.writeString(this.updatedAt);
            }
        }

        /**
         * Empty constructor for building the bean directly; the Parcel constructor is the only
         * other way to create one.
         */
        public ParticipatorBean() {
        }

        /**
         * Reads in writeToParcel's order; tb_user and relations are read with their own class
         * loaders so the nested CREATOR can be found, and a null written by writeParcelable comes
         * back as null.
         */
        public ParticipatorBean(Parcel in) {
            this.id = in.readInt();
            this.state = in.readInt();
            this.participate_user_id = in.readInt();
            this.order_id = in.readInt();
            this.tb_user = in.readParcelable(TbUserBean.class.getClassLoader());
            this.isOwner = in.readInt();
            this.createdAt = in.readString();
            this.updatedAt = in.readString();
            this.relations = in.readParcelable(RelationsBean.class.getClassLoader());
        }

        /**
         * newArray returns an array of nulls of the requested size.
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * flags is passed on unchanged to the nested beans; writeParcelable also records each
         * nested bean's class name before its fields, which readParcelable uses to pick the
         * CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.state);
            dest.writeInt(this.participate_user_id);
            dest.writeInt(this.order_id);
            dest.writeParcelable(this.tb_user, flags);
            dest.writeInt(this.isOwner);
            dest.writeString(this.createdAt);
            dest.writeString(this.updatedAt);
            dest.writeParcelable(this.relations, flags);
        }
    }

    /**
     * ParticipatorDetails groups per-order scalar fields with three nested beans, and all of them
     * except none are parcelled, each nested bean through writeParcelable.
     */
    class ParticipatorDetails implements Parcelable {
        public int id;
        public int accept;
        public int order_id;
        public int user_id;
        public String execute_time;
        public String execute_address;
        public int series_id;
        public int series_category;
        public DicSeriesCategoryBean dic_series_category;
        public TbScheduleBean tb_schedule;
        public PhotographerBean photographer;
        public int is_open_schedule_auth;



        public static class DicSeriesCategoryBean implements Parcelable {
            public int id;
            public String name;

            /**
             * Reads id and then name, matching DicSeriesCategoryBean.writeToParcel.
             */
            public DicSeriesCategoryBean(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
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
                dest.writeInt(this.id);
                dest.writeString(this.name);
            }

            public DicSeriesCategoryBean() {
            }
        }

        /**
         * TbScheduleBean parcels only schedule_date, a single string; as in the other beans, the
         * position of CREATOR in the class does not matter, only the read and write order.
         */
        public static class TbScheduleBean implements Parcelable {
            public String schedule_date;

            public TbScheduleBean(Parcel in) {
                this.schedule_date = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.schedule_date);
            }

            public TbScheduleBean() {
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
        }

        /**
         * PhotographerBean writes id first and then five strings; phone and contact_number are
         * separate fields, and both are kept.
         */
        public static class PhotographerBean implements Parcelable {
            public int id;
            public String user_name;
            public String location;
            public String avatar_url;
            public String phone;
            public String contact_number;

            public PhotographerBean(Parcel in) {
                this.id = in.readInt();
                this.user_name = in.readString();
                this.location = in.readString();
                this.avatar_url = in.readString();
                this.phone = in.readString();
                this.contact_number = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.user_name);
                dest.writeString(this.location);
                dest.writeString(this.avatar_url);
                dest.writeString(this.phone);
                dest.writeString(this.contact_number);
            }

            public PhotographerBean() {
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
        }

        /**
         * is_open_schedule_auth is read right after series_category and before the three nested
         * beans, even though it is declared last; this matches writeToParcel. Moving it in only
         * one of the two methods would make every read from that point on take the wrong bytes.
         */
        public ParticipatorDetails(Parcel in) {
            this.id = in.readInt();
            this.accept = in.readInt();
            this.order_id = in.readInt();
            this.user_id = in.readInt();
            this.execute_time = in.readString();
            this.execute_address = in.readString();
            this.series_id = in.readInt();
            this.series_category = in.readInt();
            this.is_open_schedule_auth = in.readInt();
            this.dic_series_category = in.readParcelable(DicSeriesCategoryBean.class.getClassLoader());
            this.tb_schedule = in.readParcelable(TbScheduleBean.class.getClassLoader());
            this.photographer = in.readParcelable(PhotographerBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.accept);
            dest.writeInt(this.order_id);
            dest.writeInt(this.user_id);
            dest.writeString(this.execute_time);
            dest.writeString(this.execute_address);
            dest.writeInt(this.series_id);
            dest.writeInt(this.series_category);
            dest.writeInt(this.is_open_schedule_auth);
            dest.writeParcelable(this.dic_series_category, flags);
            dest.writeParcelable(this.tb_schedule, flags);
            dest.writeParcelable(this.photographer, flags);
        }

        public ParticipatorDetails() {
        }

        /**
         * The static CREATOR lets readParcelable rebuild a ParticipatorDetails from a Parcel.
         */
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
    }
}
