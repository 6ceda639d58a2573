/*
 * Retrofit declarations for the album catalog: the album list, one album's details and an album's
 * page price configurations, each wrapped in API.Response. The nested classes are plain field
 * holders that response bodies are mapped onto; they carry no logic. Nested types with the same
 * simple name under different parents are separate types and cannot be assigned to each other.
 */
package com.selmetia.selmetia.api;

import com.selmetia.selmetia.utils.Event;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Album {

	@POST("api/p/album/list/v2")
	Call<API.Response<List<AlbumBean>>> list();

	/**
	 * The album id is sent as the URL-encoded form field id in the request body.
	 */
	@FormUrlEncoded
	@POST("api/p/album/details/v2")
	Call<API.Response<AlbumDetailsBean>> details(@Field("id") int id);

	/**
	 * The same album id is sent here under the key album_id, not id as in details.
	 */
	@FormUrlEncoded
	@POST("api/p/album/getPagePriceConfigs/v2")
	Call<API.Response<List<AlbumConfigBean>>> getPagePriceConfigs(@Field("album_id") int album_id);


	/**
	 * Summary row from the album list; fields typed Object accept whatever JSON value arrives,
	 * including null, because no concrete type is fixed for them.
	 */
	class AlbumBean {

		public int id;
		public String name;
		public int height;
		public int width;
		public Object template_work_id;
		public String detail_description;
		public int is_new;
		public int salable;
		public int sequnce;
		public String dpi;
		public String calculate_price_func;
		public int original_price;
		public int purchase_price;
		public String createdAt;
		public String updatedAt;
		public Object deletedAt;
		public int has_cover;
		public int is_index_single;
		public String cover_url;
		public int is_delete;
		public int sorption;
		public String kg;
		public int page_min_size;
		public int page_max_size;
		public int step_length;
		public int step_length_price;
		public int margin_top;
		public int margin_bottom;
		public int margin_left;
		public int margin_right;
		public int has_jacket;
		public Object jacket_height;
		public Object jacket_width;
		public String list_description;
		public int v2;
		public int purchase_step_length;
		public int purchase_step_length_price;
		/**
		 * Price relation rows nested in each list entry, typed by the class just below.
		 */
		public List<TbAlbumPriceRelationsBean> tb_album_price_relations;

		/**
		 * A type distinct from the like-named class inside AlbumDetailsBean, even though the
		 * fields match one for one.
		 */
		public static class TbAlbumPriceRelationsBean {

			public int id;
			public int album_id;
			public int album_size_config_id;
			public Object album_suit_config_id;
			public int album_layout_id;
			public int album_print_config_id;
			public int photographer_price;
			public int customer_price;
			public int photographer_page_price;
			public int customer_page_price;
			public Object deletedAt;
			public String createdAt;
			public String updatedAt;
			public Object thumb_url;
			public String c_page_cal_func;
			public String p_page_cal_func;
			public String kg;
			public int page_max_size;
			public int page_min_size;
		}
	}


	/**
	 * Full album record: the same scalar fields as AlbumBean plus lists of print, price,
	 * description-page, size and suit configurations.
	 */
	class AlbumDetailsBean {

		public int id;
		public String name;
		public int height;
		public int width;
		public Object template_work_id;
		public String detail_description;
		public int is_new;
		public int salable;
		public int sequnce;
		public String dpi;
		public String calculate_price_func;
		public int original_price;
		public int purchase_price;
		public String createdAt;
		public String updatedAt;
		public Object deletedAt;
		public int has_cover;
		public int is_index_single;
		public String cover_url;
		public int is_delete;
		public int sorption;
		public String kg;
		public int page_min_size;
		public int page_max_size;
		public int step_length;
		public int step_length_price;
		public int margin_top;
		public int margin_bottom;
		public int margin_left;
		public int margin_right;
		public int has_jacket;
		public Object jacket_height;
		public Object jacket_width;
		public String list_description;
		public int v2;
		public int purchase_step_length;
		public int purchase_step_length_price;
		public List<TbAlbumPrintConfigsBean> tb_album_print_configs;
		public List<TbAlbumPriceRelationsBean> tb_album_price_relations;
		public List<DicAlbumDescpagesBean> dic_album_descpages;
		public List<TbAlbumSizeConfigsBean> tb_album_size_configs;
		/**
		 * A wildcard list: its elements have no declared type, so callers can only read them as
		 * Object.
		 */
		public List<?> tb_album_suit_configs;

		/**
		 * Serializable, so an instance can be placed in a Bundle or an Intent extra as a
		 * Serializable value; every field is a primitive or a String, and these serialize
		 * directly.
		 */
		public static class TbAlbumPrintConfigsBean implements Serializable {

			public int id;
			public String print;
			public String description;
			public int sequence;
			public String img_url;
			public int is_default;

		}

		/**
		 * A separate type from AlbumBean.TbAlbumPriceRelationsBean, so values of one cannot be
		 * assigned to the other.
		 */
		public static class TbAlbumPriceRelationsBean {

			public int id;
			public int album_id;
			public int album_size_config_id;
			public Object album_suit_config_id;
			public int album_layout_id;
			public int album_print_config_id;
			public int photographer_price;
			public int customer_price;
			public int photographer_page_price;
			public int customer_page_price;
			public Object deletedAt;
			public String createdAt;
			public String updatedAt;
			public Object thumb_url;
			public String c_page_cal_func;
			public String p_page_cal_func;
			public String kg;
			public int page_max_size;
			public int page_min_size;
		}

		/**
		 * One description page entry of an album, holding a title, text, image and sequence
		 * number.
		 */
		public static class DicAlbumDescpagesBean {

			public int id;
			public String title;
			public String description;
			public int sequence;
			public int album_id;
			public String image;
			public String createdAt;
			public String updatedAt;
			public Object deletedAt;
		}

		/**
		 * Size option row; updatedAt is typed Object here, while createdAt is a String.
		 */
		public static class TbAlbumSizeConfigsBean {

			public int album_id;
			public int id;
			public String size;
			public int sequence;
			public int is_default;
			public String createdAt;
			public Object updatedAt;
			public Object deletedAt;
		}
	}


	/**
	 * Price configuration row returned by getPagePriceConfigs; it extends Event, so an instance
	 * can be passed wherever an Event is expected.
	 */
	class AlbumConfigBean extends Event {

		public int id;
		public int album_id;
		public int album_size_config_id;
		public int album_suit_config_id;
		public int album_layout_id;
		public int album_print_config_id;
		public int photographer_price;
		public int customer_price;
		public Object deletedAt;
		public String createdAt;
		public String updatedAt;
		/**
		 * Nested records for the size, print and suit configuration this row belongs to, each of
		 * its own type below.
		 */
		public TbAlbumSizeConfigBean tb_album_size_config;
		public TbAlbumPrintConfigBean tb_album_print_config;
		public TbAlbumSuitConfigBean tb_album_suit_config;

		/**
		 * Page bounds and per-page prices; the two *_page_cal_func fields are kept as strings and
		 * are not evaluated in this class.
		 */
		public int page_max_size;
		public int page_min_size;
		public String c_page_cal_func;
		public String p_page_cal_func;
		public int photographer_page_price;
		public int customer_page_price;
		public String kg;

		public String thumb_url;

		public static class TbAlbumSizeConfigBean {

			public int id;
			public int album_id;
			public int sequence;
			public String size;
			public int is_default;
			public String createdAt;
			public Object updatedAt;
			public Object deletedAt;
		}

		public static class TbAlbumPrintConfigBean {

			public int id;
			public int album_id;
			public int sequence;
			public String print;
			public String description;
			public String img_url;
			public int is_default;
			public String createdAt;
			public Object updatedAt;
			public Object deletedAt;
		}

		public static class TbAlbumSuitConfigBean {

			public int id;
			public int album_id;
			public String suit;
			public String thumb_url;
			public int is_default;
			public Object createdAt;
			public Object updatedAt;
			public Object deletedAt;
		}

		/**
		 * Entries pairing a size with a price; price is held as a String and size as an int.
		 */
		public List<PagePriceListBean> pagePriceList;

		public static class PagePriceListBean {

			public String price;
			public int size;
		}
	}
}
