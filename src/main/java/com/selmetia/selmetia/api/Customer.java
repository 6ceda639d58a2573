/*
 * Retrofit declarations for a user's customers: create, list, modify and remove, fetch one
 * customer's orders, and change the special inform type. CustomerBean and its three nested beans
 * implement Parcelable by hand, so each writeToParcel and its Parcel constructor must list the
 * same fields in the same order; a field added to one but not the other shifts every later read.
 * Fields left out of those lists come back with their default values after a parcel round trip.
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

public interface Customer {

	@FormUrlEncoded
	@POST("api/p/user/customer/add")
	Call<API.Response<CreateBean>> add(@Field("name") String name, @Field("phone") String phone, @Field("location") String location, @Field("delivery_address") String delivery_address, @Field("remarks") String remarks, @Field("inform_type") Integer type);

	/**
	 * Takes no arguments, so the POST is sent without a form body.
	 */
	@POST("api/p/user/customer/list")
	Call<API.Response<List<CustomerBean>>> list();

	/**
	 * Orders for one customer, selected by the form field cid.
	 */
	@FormUrlEncoded
	@POST("api/p/user/customer/order/detail")
	Call<API.Response<List<Order>>> orders(@Field("cid") int cid);

	/**
	 * The id is sent under the key customer_id; the response data is left untyped as Object.
	 */
	@FormUrlEncoded
	@POST("api/p/user/customer/remove")
	Call<API.Response<Object>> remove(@Field("customer_id") int id);

	/**
	 * name is not among the fields sent; as with add, a null inform_type leaves that key out of
	 * the request.
	 */
	@FormUrlEncoded
	@POST("api/p/user/customer/modify")
	Call<API.Response<Object>> modify(@Field("customer_id") int customer_id, @Field("phone") String phone, @Field("location") String location, @Field("delivery_address") String delivery_address, @Field("remarks") String remarks, @Field("inform_type") Integer inform_type);

	/**
	 * Unlike modify, inform_type here is a primitive int, so it is always sent; the reply is typed
	 * as a list of Order.
	 */
	@FormUrlEncoded
	@POST("api/p/user/customer/special/inform/modify")
	Call<API.Response<List<Order>>> customerSpecialInformModify(@Field("customer_id") int cid, @Field("inform_type") int  special_inform_modify);

	/**
	 * Order record as returned by orders; fields typed Object take any JSON value, including null.
	 */
	class Order {

		public String state_update_time;
		public String serial_num;
		public String extract_code;
		public int income_decorate;
		public int series_id;
		public String series_name;
		public String series_cover_url;
		public int user_id;
		public String user_op_time;
		public String customer_op_time;
		public String pc_code;
		public int series_category;
		public int series_promotion_type;
		public int state;
		public String state_log;
		public int is_passed;
		public int photo_num;
		public int album_num;
		public int deposit;
		public int has_remind;
		public int is_choose;
		public Object other_product;
		public int give_type;
		public int price;
		public String execute_address;
		public String execute_time;
		public String remarks;
		public String execute_remarks;
		public Object finish_time;
		public Object refuse_reason;
		public int is_makeup;
		public int is_qiniu_callback;
		public int is_binding;
		public String create_time;
		public int create_type;
		public int id;
		public int work_id;
		public Object customer_evaluate_star;
		public String customer_evaluate;
		public int customer_id;
		public int schedule_order_state;
		public int refund_type;
		public Object price_decorate;
		public Object coupon_log_id;
		public int dress_num;
		public int decorate_num;
		public int work_time;
		public Object customer_work_id;
		public Object customer_work_opinion;
		public String decorated_zip_url;
		public int has_withdraw;
		public Object cancel_reason;
		public Object fail_reason;
		public String createdAt;
		public String updatedAt;
	}

	/**
	 * Customer record returned in the data of add.
	 */
	class CreateBean {

		public int id;
		public int user_id;
		public String name;
		public String wx;
		public String phone;
		public String location;
		public String delivery_address;
		public String register_time;
		public String email;
		public String qq;
		public String remarks;
		public String createdAt;
		public String updatedAt;
		public int is_delete;
	}

	/**
	 * Customer row from list; equality and hashing use only id, so two instances with the same id
	 * match in sets and maps whatever their other fields hold.
	 */
	class CustomerBean extends Event implements Parcelable{

		public int id;
		public String remarks;
		public String name;
		public String nickname;
		public String wx;
		public String qq;
		public String phone;
		public String email;
		public int user_id;
		public String register_time;
		public String delivery_address;
		public String location;
		public int is_delete;
		public String createdAt;
		public String updatedAt;
		/**
		 * deletedAt, avatar_url, openid, unionid and wx_customer_id are not written to the parcel,
		 * so they are null in a copy rebuilt from one.
		 */
		public Object deletedAt;
		public Object avatar_url;
		public Object openid;
		public Object unionid;
		public Object wx_customer_id;
		public WxCustomerBean wxCustomer;
		public int order_count;
		public PhotographerBean photographer;
		public List<SpecialDatesBean> tb_customer_special_dates;

		/**
		 * transient, so Java serialization and Gson with default settings skip it; it is not
		 * parceled either, so a rebuilt copy starts at null again.
		 */
		public transient Integer customer_special_inform_modify = null;

		/**
		 * Nested profile record; it is parceled as its six strings in declaration order, followed
		 * by is_quit.
		 */
		public static class WxCustomerBean implements Parcelable {

			public String avatar_url;
			public String nickname;
			public String unionid;
			public String city;
			public String country;
			public String province;
			public int is_quit;

			public WxCustomerBean() {
			}

			/**
			 * The reads must follow writeToParcel exactly: six strings, then one int.
			 */
			protected WxCustomerBean(Parcel in) {
				avatar_url = in.readString();
				nickname = in.readString();
				unionid = in.readString();
				city = in.readString();
				country = in.readString();
				province = in.readString();
				is_quit = in.readInt();
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(avatar_url);
				dest.writeString(nickname);
				dest.writeString(unionid);
				dest.writeString(city);
				dest.writeString(country);
				dest.writeString(province);
				dest.writeInt(is_quit);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public static final Creator<WxCustomerBean> CREATOR = new Creator<WxCustomerBean>() {
				@Override
				public WxCustomerBean createFromParcel(Parcel in) {
					return new WxCustomerBean(in);
				}

				@Override
				public WxCustomerBean[] newArray(int size) {
					return new WxCustomerBean[size];
				}
			};
		}

		/**
		 * Photographer summary; the parcel order is id, the five strings, then is_v.
		 */
		public static class PhotographerBean implements Parcelable {

			public int id;
			public String user_name;
			public String avatar_url;
			public String phone;
			public String contact_number;
			public String location;
			public int is_v;

			public PhotographerBean() {
			}

			protected PhotographerBean(Parcel in) {
				id = in.readInt();
				user_name = in.readString();
				avatar_url = in.readString();
				phone = in.readString();
				contact_number = in.readString();
				location = in.readString();
				is_v = in.readInt();
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(id);
				dest.writeString(user_name);
				dest.writeString(avatar_url);
				dest.writeString(phone);
				dest.writeString(contact_number);
				dest.writeString(location);
				dest.writeInt(is_v);
			}

			@Override
			public int describeContents() {
				return 0;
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
		 * Special date entry; the parcel order is id, date_name, date_time, date_type, so
		 * date_name comes before date_time even though the declarations run the other way.
		 */
		public static class SpecialDatesBean implements Parcelable {

			public int id;
			public String date_time;
			public int date_type;
			public String date_name;
			/**
			 * These transient fields are neither serialized nor parceled, so after a parcel round
			 * trip is_delete is false and date_time_timestamp is 0.
			 */
			public transient boolean is_delete;
			public transient long date_time_timestamp;

			public SpecialDatesBean() {
			}

			protected SpecialDatesBean(Parcel in) {
				id = in.readInt();
				date_name = in.readString();
				date_time = in.readString();
				date_type = in.readInt();
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(id);
				dest.writeString(date_name);
				dest.writeString(date_time);
				dest.writeInt(date_type);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public static final Creator<SpecialDatesBean> CREATOR = new Creator<SpecialDatesBean>() {
				@Override
				public SpecialDatesBean createFromParcel(Parcel in) {
					return new SpecialDatesBean(in);
				}

				@Override
				public SpecialDatesBean[] newArray(int size) {
					return new SpecialDatesBean[size];
				}
			};
		}

		/**
		 * Declared after the nested classes, but read and written last in the parcel, after the
		 * special dates.
		 */
		public int is_open_special_inform;

		public CustomerBean() {
		}

		/**
		 * Mirror of writeToParcel; every read here must stay in step with the matching write
		 * there, field by field.
		 */
		protected CustomerBean(Parcel in) {
			id = in.readInt();
			remarks = in.readString();
			name = in.readString();
			nickname = in.readString();
			wx = in.readString();
			qq = in.readString();
			phone = in.readString();
			email = in.readString();
			user_id = in.readInt();
			register_time = in.readString();
			delivery_address = in.readString();
			location = in.readString();
			is_delete = in.readInt();
			createdAt = in.readString();
			updatedAt = in.readString();
			// readParcelable is given the nested class's loader so it can find that type; a null
			// written by writeParcelable reads back as null.
			wxCustomer = in.readParcelable(WxCustomerBean.class.getClassLoader());
			order_count = in.readInt();
			photographer = in.readParcelable(PhotographerBean.class.getClassLoader());
			// createTypedArrayList rebuilds each element through SpecialDatesBean.CREATOR; a null
			// list written by writeTypedList comes back as null.
			tb_customer_special_dates = in.createTypedArrayList(SpecialDatesBean.CREATOR);
			is_open_special_inform = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeString(remarks);
			dest.writeString(name);
			dest.writeString(nickname);
			dest.writeString(wx);
			dest.writeString(qq);
			dest.writeString(phone);
			dest.writeString(email);
			dest.writeInt(user_id);
			dest.writeString(register_time);
			dest.writeString(delivery_address);
			dest.writeString(location);
			dest.writeInt(is_delete);
			dest.writeString(createdAt);
			dest.writeString(updatedAt);
			dest.writeParcelable(wxCustomer, flags);
			dest.writeInt(order_count);
			dest.writeParcelable(photographer, flags);
			dest.writeTypedList(tb_customer_special_dates);
			dest.writeInt(is_open_special_inform);
		}

		/**
		 * Returns 0 because the parcel holds no file descriptors.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Compares only id; hashCode returns id as well, so the two methods agree as the
		 * equals/hashCode contract requires.
		 */
		@Override
		public boolean equals(Object obj) {
			return obj instanceof CustomerBean && ((CustomerBean) obj).id == id;
		}

		@Override
		public int hashCode() {
			return id;
		}

		/**
		 * The Parcelable contract requires this field, and Android finds it by the exact name
		 * CREATOR.
		 */
		public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
			@Override
			public CustomerBean createFromParcel(Parcel in) {
				return new CustomerBean(in);
			}

			@Override
			public CustomerBean[] newArray(int size) {
				return new CustomerBean[size];
			}
		};
	}
}
