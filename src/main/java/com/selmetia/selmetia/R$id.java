/*
 * Gives each id name a fixed int, one public static int field per name, so Java code can pass a
 * name such as R$id.tv_save to any Android call that takes a view id. Every field has an
 * initializer, so the static initializer sets all 915 of them when the class is first used, and
 * later reads are plain field loads. The fields are not final, so javac does not copy their values
 * into callers. Each use reads the field at runtime, and none can be a switch case label. Names
 * run in ascending ASCII order, and the entry index rises with that order.
 */
package com.selmetia.selmetia;

/**
 * Holds the int identifiers of the id resources for package com.selmetia.selmetia, read directly
 * as static fields, for example findViewById(R$id.et_search). The class is abstract and declares
 * only static fields, so it is never instantiated. Each value packs three parts: the package byte
 * 0x7f (the application package), the type byte 0x09 shared by every field here, and a 16-bit
 * entry index.
 */
public abstract class R$id
{
	/**
	 * First field of the first run. Its entry index, id & 0xffff, is 0x01d9 or 473. From here to
	 * iv_icon_group_buy the index grows by one per field, so that last field, 472 places later,
	 * holds 0x03b1 (945). Any field's index in this run can be checked by counting its position
	 * from this one.
	 */
	public static int edt_contact = 0x7f0901d9;
	/**
	 * Differs from et_content only by the d in its prefix, yet the values are 0x7f0901da and
	 * 0x7f090208, 46 entries apart. The gap comes from every edt_ name sorting before every
	 * elastic, embed and et_ name. A view given one of these ids is not found by a lookup with the
	 * other.
	 */
	public static int edt_content = 0x7f0901da;
	public static int edt_deposit = 0x7f0901db;
	public static int edt_description = 0x7f0901dc;
	public static int edt_domain = 0x7f0901dd;
	/**
	 * The three parts come out with shifts. 0x7f0901de >>> 24 gives 0x7f, (0x7f0901de >> 16) &
	 * 0xff gives 0x09, and 0x7f0901de & 0xffff gives 0x01de, entry 478. With 0x7f on top the sign
	 * bit is clear, so >> and >>> give the same top byte here.
	 */
	public static int edt_input = 0x7f0901de;
	public static int edt_main_phone = 0x7f0901df;
	/**
	 * In decimal this is 2131296736: 2130706432 for 0x7f000000, plus 589824 for 0x00090000, plus
	 * 480 for 0x01e0. Printing the int with the default Integer.toString shows this decimal form,
	 * and this sum maps such a printed number back to a field.
	 */
	public static int edt_money = 0x7f0901e0;
	public static int edt_name = 0x7f0901e1;
	public static int edt_nickname = 0x7f0901e2;
	public static int edt_num = 0x7f0901e3;
	public static int edt_original = 0x7f0901e4;
	public static int edt_password = 0x7f0901e5;
	public static int edt_password_confirm = 0x7f0901e6;
	public static int edt_phone = 0x7f0901e7;
	public static int edt_price = 0x7f0901e8;
	public static int edt_repository = 0x7f0901e9;
	/**
	 * findViewById(R$id.edt_search) and findViewById(R$id.et_search) compare against different
	 * numbers, 0x7f0901ea (2131296746) and 0x7f09022a (2131296810). findViewById returns null when
	 * no view in the searched tree carries the exact id, so picking the wrong member of the pair
	 * shows up as null when only the other id is present.
	 */
	public static int edt_search = 0x7f0901ea;
	public static int edt_set_guest_pwd = 0x7f0901eb;
	public static int edt_text = 0x7f0901ec;
	public static int edt_title = 0x7f0901ed;
	public static int edt_user_name = 0x7f0901ee;
	public static int edt_word = 0x7f0901ef;
	/**
	 * The 23 edt_ fields end at edt_word, 0x01ef. elastic, embed and enable_service_text follow
	 * because their second letters l, m and n all sort above d. The index keeps counting without a
	 * break across the prefix change, reaching 0x01f0 here.
	 */
	public static int elastic = 0x7f0901f0;
	public static int embed = 0x7f0901f1;
	public static int enable_service_text = 0x7f0901f2;
	/**
	 * end, endToStart and end_padder show the byte order used for names. The shorter prefix comes
	 * first, then uppercase T (0x54) before underscore (0x5f). So endToStart gets 0x01f4 and
	 * end_padder 0x01f5. An order that ignored case would compare t (0x74) with underscore and put
	 * them the other way round.
	 */
	public static int end = 0x7f0901f3;
	public static int endToStart = 0x7f0901f4;
	public static int end_padder = 0x7f0901f5;
	/**
	 * A name that is a prefix of another sorts first, so enterAlways takes 0x01f6 and
	 * enterAlwaysCollapsed the next entry, 0x01f7. entireSpace follows both because e (0x65) sorts
	 * below i (0x69) at the fourth character.
	 */
	public static int enterAlways = 0x7f0901f6;
	public static int enterAlwaysCollapsed = 0x7f0901f7;
	public static int entireSpace = 0x7f0901f8;
	public static int escape = 0x7f0901f9;
	/**
	 * The et_ names start after escape because s (0x73) sorts below t (0x74) at the second
	 * character. The et_ run spans 0x01fa here to 0x0238 at et_work_title: 63 fields with no other
	 * prefix among them.
	 */
	public static int et_account_nick_name = 0x7f0901fa;
	public static int et_account_search = 0x7f0901fb;
	public static int et_account_user_name = 0x7f0901fc;
	public static int et_account_user_pwd = 0x7f0901fd;
	public static int et_add_time_count = 0x7f0901fe;
	public static int et_agreement_content = 0x7f0901ff;
	/**
	 * Here the entry index first reaches 0x0200 (512). The index occupies only the low 16 bits, so
	 * the step from 0x01ff to 0x0200 leaves the type byte at 0x09.
	 */
	public static int et_alipay = 0x7f090200;
	public static int et_blacklist_search = 0x7f090201;
	public static int et_buyer_number = 0x7f090202;
	public static int et_category_name = 0x7f090203;
	public static int et_category_sub_name = 0x7f090204;
	public static int et_channel_name = 0x7f090205;
	public static int et_code = 0x7f090206;
	public static int et_confirm = 0x7f090207;
	public static int et_content = 0x7f090208;
	public static int et_customer_name = 0x7f090209;
	public static int et_customer_phone = 0x7f09020a;
	public static int et_deposit = 0x7f09020b;
	public static int et_desc = 0x7f09020c;
	public static int et_description = 0x7f09020d;
	public static int et_discount_rate = 0x7f09020e;
	public static int et_editor = 0x7f09020f;
	public static int et_editor_content = 0x7f090210;
	public static int et_execute_remarks = 0x7f090211;
	public static int et_expire_notice_days = 0x7f090212;
	public static int et_id_card = 0x7f090213;
	public static int et_job = 0x7f090214;
	public static int et_keyword = 0x7f090215;
	public static int et_location = 0x7f090216;
	public static int et_name = 0x7f090217;
	/**
	 * et_option_1 and et_option_2 hold adjacent ids, 0x0218 and 0x0219. Their adjacency comes from
	 * spelling alone and nothing in the class promises it, so computing et_option_2 as et_option_1
	 * + 1 ties the caller to the current ordering.
	 */
	public static int et_option_1 = 0x7f090218;
	public static int et_option_2 = 0x7f090219;
	public static int et_order_name = 0x7f09021a;
	public static int et_price = 0x7f09021b;
	public static int et_price_decorate = 0x7f09021c;
	public static int et_prize_score = 0x7f09021d;
	public static int et_pwd = 0x7f09021e;
	public static int et_red_book_link = 0x7f09021f;
	public static int et_remark = 0x7f090220;
	public static int et_remark_name = 0x7f090221;
	public static int et_remark_phone = 0x7f090222;
	public static int et_robot = 0x7f090223;
	public static int et_role_description = 0x7f090224;
	public static int et_role_name = 0x7f090225;
	public static int et_role_search = 0x7f090226;
	public static int et_score_customize = 0x7f090227;
	public static int et_score_customize_name = 0x7f090228;
	public static int et_score_value = 0x7f090229;
	/**
	 * Holds 0x7f09022a, 64 entries after edt_search at 0x7f0901ea. et_search, edt_search and
	 * tv_search (0x7f090c0e) are three different ids, and each matches only views carrying that
	 * exact number.
	 */
	public static int et_search = 0x7f09022a;
	public static int et_series_search = 0x7f09022b;
	public static int et_service_detail = 0x7f09022c;
	public static int et_slogan = 0x7f09022d;
	public static int et_story_link = 0x7f09022e;
	public static int et_sub_name = 0x7f09022f;
	public static int et_template_desc = 0x7f090230;
	public static int et_template_title = 0x7f090231;
	public static int et_title = 0x7f090232;
	public static int et_true_name = 0x7f090233;
	public static int et_user_description = 0x7f090234;
	public static int et_visitor_search = 0x7f090235;
	public static int et_welcome = 0x7f090236;
	public static int et_work_manager_search = 0x7f090237;
	public static int et_work_title = 0x7f090238;
	/**
	 * x (0x78) sorts above t, so exitUntilCollapsed follows every et_ name and takes 0x0239, the
	 * entry right after et_work_title.
	 */
	public static int exitUntilCollapsed = 0x7f090239;
	public static int expand_activities_button = 0x7f09023a;
	public static int expanded_menu = 0x7f09023b;
	public static int fade = 0x7f09023c;
	public static int fill = 0x7f09023d;
	public static int fill_horizontal = 0x7f09023e;
	public static int fill_vertical = 0x7f09023f;
	public static int filled = 0x7f090240;
	public static int filter_layout = 0x7f090241;
	public static int filter_mask = 0x7f090242;
	public static int filter_recycler = 0x7f090243;
	/**
	 * fitCenter, fitEnd, fitStart, fitToContents and fitXY all precede fit_status (0x0249). Each
	 * has an uppercase letter at the fourth character, and uppercase letters, 0x41 to 0x5a, sort
	 * below underscore at 0x5f.
	 */
	public static int fitCenter = 0x7f090244;
	public static int fitEnd = 0x7f090245;
	public static int fitStart = 0x7f090246;
	public static int fitToContents = 0x7f090247;
	public static int fitXY = 0x7f090248;
	public static int fit_status = 0x7f090249;
	/**
	 * fixed follows fit_status because x sorts above t at the third character. fl_add then follows
	 * fixed because l sorts above i at the second.
	 */
	public static int fixed = 0x7f09024a;
	public static int fl_add = 0x7f09024b;
	public static int fl_album_print = 0x7f09024c;
	public static int fl_complaint_tips = 0x7f09024d;
	public static int fl_cover = 0x7f09024e;
	public static int fl_edit_mask = 0x7f09024f;
	public static int fl_editor = 0x7f090250;
	public static int fl_empty = 0x7f090251;
	public static int fl_exception_chips = 0x7f090252;
	public static int fl_menu_container = 0x7f090253;
	public static int fl_mini_normal = 0x7f090254;
	public static int fl_mini_special = 0x7f090255;
	public static int fl_poster = 0x7f090256;
	public static int fl_qrcode_layout = 0x7f090257;
	public static int fl_root_view = 0x7f090258;
	public static int fl_selector_horizontal = 0x7f090259;
	public static int fl_selector_vertical = 0x7f09025a;
	public static int fl_template_add = 0x7f09025b;
	public static int fl_template_manage = 0x7f09025c;
	public static int fl_todo = 0x7f09025d;
	public static int fl_type_1 = 0x7f09025e;
	public static int fl_type_2 = 0x7f09025f;
	public static int fl_video = 0x7f090260;
	public static int fl_video_container = 0x7f090261;
	public static int fl_vip_center = 0x7f090262;
	public static int fl_visitor_container = 0x7f090263;
	public static int fl_work_filter_container = 0x7f090264;
	public static int fl_work_manager_search = 0x7f090265;
	public static int fl_wx = 0x7f090266;
	public static int fl_wx_number = 0x7f090267;
	public static int fl_wxapp_limit = 0x7f090268;
	/**
	 * Although fl_ and flex share fl, every fl_ field comes first, since underscore (0x5f) sorts
	 * below e (0x65) at the third character. That is why the fl_ run ends at fl_wxapp_limit,
	 * 0x0268, and flex_end takes 0x0269.
	 */
	public static int flex_end = 0x7f090269;
	public static int flex_start = 0x7f09026a;
	public static int flip = 0x7f09026b;
	public static int floating = 0x7f09026c;
	public static int floor = 0x7f09026d;
	public static int folder_mask = 0x7f09026e;
	public static int forever = 0x7f09026f;
	/**
	 * The bare name fragment takes 0x0270 and the fragment_ names follow it, from
	 * fragment_agreement at 0x0271 to fragment_work at 0x0285, 21 fields. The bare name and the
	 * prefixed names share a stem but are separate ids.
	 */
	public static int fragment = 0x7f090270;
	public static int fragment_agreement = 0x7f090271;
	public static int fragment_basic_info = 0x7f090272;
	public static int fragment_bottom_bar = 0x7f090273;
	public static int fragment_channel = 0x7f090274;
	public static int fragment_container = 0x7f090275;
	/**
	 * View.setTag(int, Object) rejects a key whose top byte is below 2 with
	 * IllegalArgumentException. 0x7f090276 >>> 24 is 127, so this id is accepted as such a key,
	 * like every id in this class with its 0x7f top byte.
	 */
	public static int fragment_container_view_tag = 0x7f090276;
	public static int fragment_content = 0x7f090277;
	public static int fragment_decorate = 0x7f090278;
	public static int fragment_evaluate = 0x7f090279;
	public static int fragment_executor = 0x7f09027a;
	public static int fragment_income = 0x7f09027b;
	public static int fragment_misc_info = 0x7f09027c;
	public static int fragment_photo = 0x7f09027d;
	public static int fragment_remarks = 0x7f09027e;
	public static int fragment_rest_day = 0x7f09027f;
	public static int fragment_status = 0x7f090280;
	public static int fragment_top_bar = 0x7f090281;
	public static int fragment_top_progress = 0x7f090282;
	public static int fragment_top_status_tips = 0x7f090283;
	public static int fragment_unlock_bar = 0x7f090284;
	public static int fragment_work = 0x7f090285;
	/**
	 * frame and frame_layout sit next to fragment_work because frag sorts below fram, g below m.
	 * The index continues at 0x0286 and 0x0287 with no break at the change.
	 */
	public static int frame = 0x7f090286;
	public static int frame_layout = 0x7f090287;
	public static int frost = 0x7f090288;
	public static int fullscreen = 0x7f090289;
	public static int fullscreen_header = 0x7f09028a;
	public static int fv_content = 0x7f09028b;
	public static int ghost_view = 0x7f09028c;
	public static int ghost_view_holder = 0x7f09028d;
	public static int glide_custom_view_target_tag = 0x7f09028e;
	public static int glide_tag = 0x7f09028f;
	/**
	 * Holds the id 0x7f090290, not a visibility value. View.GONE is 8, so R$id.gone is no
	 * substitute for that constant. The same holds for hidden and invisible below, which are ids
	 * as well.
	 */
	public static int gone = 0x7f090290;
	public static int graph = 0x7f090291;
	public static int graph_wrap = 0x7f090292;
	/**
	 * group is the bare stem and takes 0x0293. The 38 group_ names follow, then grouping, then
	 * groups: underscore (0x5f) sorts below i (0x69), and i below s.
	 */
	public static int group = 0x7f090293;
	public static int group_album_bar = 0x7f090294;
	public static int group_app_bar = 0x7f090295;
	public static int group_author = 0x7f090296;
	public static int group_can_download = 0x7f090297;
	public static int group_category = 0x7f090298;
	public static int group_create_at = 0x7f090299;
	public static int group_custom = 0x7f09029a;
	public static int group_customer = 0x7f09029b;
	public static int group_daily_count = 0x7f09029c;
	public static int group_dialog = 0x7f09029d;
	public static int group_divider = 0x7f09029e;
	public static int group_enable_unsure = 0x7f09029f;
	public static int group_gift = 0x7f0902a0;
	public static int group_landscape = 0x7f0902a1;
	public static int group_layout = 0x7f0902a2;
	public static int group_live_detail = 0x7f0902a3;
	public static int group_live_supporter = 0x7f0902a4;
	public static int group_live_time = 0x7f0902a5;
	public static int group_live_time_end = 0x7f0902a6;
	public static int group_make_public = 0x7f0902a7;
	public static int group_more = 0x7f0902a8;
	public static int group_open_setting = 0x7f0902a9;
	public static int group_overdue = 0x7f0902aa;
	public static int group_portrait = 0x7f0902ab;
	public static int group_privacy = 0x7f0902ac;
	public static int group_public = 0x7f0902ad;
	public static int group_pwd = 0x7f0902ae;
	public static int group_rg_switch = 0x7f0902af;
	public static int group_setting_shoot = 0x7f0902b0;
	public static int group_share_landscape = 0x7f0902b1;
	public static int group_share_portrait = 0x7f0902b2;
	public static int group_show_create = 0x7f0902b3;
	public static int group_trades = 0x7f0902b4;
	public static int group_user_float = 0x7f0902b5;
	public static int group_watermark = 0x7f0902b6;
	public static int group_withdraw_payment_setting = 0x7f0902b7;
	public static int group_withdraw_setting = 0x7f0902b8;
	public static int group_withdrawals = 0x7f0902b9;
	public static int grouping = 0x7f0902ba;
	public static int groups = 0x7f0902bb;
	/**
	 * guide_skip precedes guideline because underscore sorts below l after the shared guide. The
	 * two take 0x02bc and 0x02bd.
	 */
	public static int guide_skip = 0x7f0902bc;
	public static int guideline = 0x7f0902bd;
	public static int hbtv_title = 0x7f0902be;
	public static int header_title = 0x7f0902bf;
	/**
	 * Mixed-case names are kept verbatim as Java identifiers, so a reference must match the case
	 * exactly. heightView_phone_name extends heightView and follows it directly at 0x02c1.
	 */
	public static int heightView = 0x7f0902c0;
	public static int heightView_phone_name = 0x7f0902c1;
	public static int hidden = 0x7f0902c2;
	public static int hide_ime_id = 0x7f0902c3;
	public static int hideable = 0x7f0902c4;
	/**
	 * home and homeAsUp share a prefix, so homeAsUp follows at 0x02c6. honorRequest comes next
	 * because m sorts below n at the third character.
	 */
	public static int home = 0x7f0902c5;
	public static int homeAsUp = 0x7f0902c6;
	public static int honorRequest = 0x7f0902c7;
	public static int horizontal = 0x7f0902c8;
	public static int horizontal_only = 0x7f0902c9;
	/**
	 * hs_ sorts after ho (s above o) and before ib_ (h below i). So this single hs_ field takes
	 * 0x02ca, between horizontal_only at 0x02c9 and ib_add at 0x02cb.
	 */
	public static int hs_edit_group = 0x7f0902ca;
	public static int ib_add = 0x7f0902cb;
	public static int ib_banner = 0x7f0902cc;
	public static int ib_banner_view = 0x7f0902cd;
	public static int ib_close = 0x7f0902ce;
	public static int ib_close_landscape = 0x7f0902cf;
	public static int ib_covers = 0x7f0902d0;
	public static int ib_expand_album = 0x7f0902d1;
	public static int ib_info = 0x7f0902d2;
	/**
	 * When no other name starts with the base name plus underscore, the landscape form lands
	 * directly after it: ib_qq is 0x02d3 and ib_qq_landscape 0x02d4. ib_qzone then follows because
	 * q sorts below z.
	 */
	public static int ib_qq = 0x7f0902d3;
	public static int ib_qq_landscape = 0x7f0902d4;
	public static int ib_qzone = 0x7f0902d5;
	public static int ib_qzone_landscape = 0x7f0902d6;
	public static int ib_tip = 0x7f0902d7;
	public static int ib_weibo = 0x7f0902d8;
	public static int ib_weibo_landscape = 0x7f0902d9;
	public static int ib_wx = 0x7f0902da;
	public static int ib_wx_circle = 0x7f0902db;
	public static int ib_wx_circle_landscape = 0x7f0902dc;
	/**
	 * Three entries after ib_wx (0x02da) rather than one, because ib_wx_circle and
	 * ib_wx_circle_landscape sort between them, c below l. So ib_wx_landscape takes 0x02dd. Adding
	 * 1 to a base id to reach its landscape form would hit ib_wx_circle here.
	 */
	public static int ib_wx_landscape = 0x7f0902dd;
	/**
	 * ic_icon precedes icon because underscore (0x5f) sorts below o (0x6f) at the third character.
	 * icon then takes 0x02df, and the icon_ names follow from 0x02e0.
	 */
	public static int ic_icon = 0x7f0902de;
	public static int icon = 0x7f0902df;
	/**
	 * icon_0, icon_1 and icon_2 hold 0x02e0, 0x02e1 and 0x02e2. A digit suffix sorts numerically
	 * only while every suffix is a single digit, since names compare byte by byte and 10 would
	 * fall between 1 and 2.
	 */
	public static int icon_0 = 0x7f0902e0;
	public static int icon_1 = 0x7f0902e1;
	public static int icon_2 = 0x7f0902e2;
	public static int icon_back = 0x7f0902e3;
	public static int icon_group = 0x7f0902e4;
	public static int icon_score_tips = 0x7f0902e5;
	public static int icon_tips1 = 0x7f0902e6;
	public static int icon_tips2 = 0x7f0902e7;
	/**
	 * ifRoom follows every ic and icon name because f sorts above c at the second character.
	 * ignore and ignoreRequest then follow since f sorts below g.
	 */
	public static int ifRoom = 0x7f0902e8;
	public static int ignore = 0x7f0902e9;
	public static int ignoreRequest = 0x7f0902ea;
	/**
	 * image is the bare stem at 0x02eb and the image_ names follow it. imgRichpushBtnBack comes
	 * after them at 0x02f6, because a sorts below g at the third character.
	 */
	public static int image = 0x7f0902eb;
	public static int image_close = 0x7f0902ec;
	public static int image_computer = 0x7f0902ed;
	public static int image_only = 0x7f0902ee;
	public static int image_selector_toolbar = 0x7f0902ef;
	public static int image_small = 0x7f0902f0;
	public static int image_view_crop = 0x7f0902f1;
	public static int image_view_logo = 0x7f0902f2;
	public static int image_view_state_aspect_ratio = 0x7f0902f3;
	public static int image_view_state_rotate = 0x7f0902f4;
	public static int image_view_state_scale = 0x7f0902f5;
	/**
	 * imgRichpushBtnBack, imgView and img_bottom_close have R (0x52), V (0x56) and underscore
	 * (0x5f) at the fourth character. So the two mixed-case names take 0x02f6 and 0x02f7, before
	 * every img_ field.
	 */
	public static int imgRichpushBtnBack = 0x7f0902f6;
	public static int imgView = 0x7f0902f7;
	public static int img_bottom_close = 0x7f0902f8;
	public static int img_btn_back = 0x7f0902f9;
	public static int img_btn_close = 0x7f0902fa;
	public static int img_edit_order = 0x7f0902fb;
	public static int img_order_print = 0x7f0902fc;
	public static int img_search = 0x7f0902fd;
	public static int img_setting = 0x7f0902fe;
	public static int img_top_close = 0x7f0902ff;
	public static int immediateStop = 0x7f090300;
	/**
	 * include_share_platform (0x0301) precedes included (0x0302): after the shared include,
	 * underscore (0x5f) sorts below d (0x64).
	 */
	public static int include_share_platform = 0x7f090301;
	public static int included = 0x7f090302;
	public static int indeterminate = 0x7f090303;
	public static int indicator = 0x7f090304;
	public static int indicator_container = 0x7f090305;
	public static int indicator_steps = 0x7f090306;
	public static int indirect = 0x7f090307;
	public static int info = 0x7f090308;
	public static int invisible = 0x7f090309;
	public static int inward = 0x7f09030a;
	/**
	 * Every field here is a positive int, because the top byte 0x7f leaves the sign bit clear. An
	 * id such as 0x7f09030b (2131297035) can be compared or stored as a non-negative number, and a
	 * check like id > 0 holds for each of them.
	 */
	public static int is_pooling_container_tag = 0x7f09030b;
	public static int italic = 0x7f09030c;
	public static int item_channel_cover = 0x7f09030d;
	public static int item_channel_id = 0x7f09030e;
	public static int item_channel_video_id = 0x7f09030f;
	public static int item_checkBox = 0x7f090310;
	public static int item_checked_img = 0x7f090311;
	public static int item_commit_permission = 0x7f090312;
	public static int item_confirm_overdue = 0x7f090313;
	public static int item_decorate_discount = 0x7f090314;
	public static int item_decorate_permission = 0x7f090315;
	public static int item_desc = 0x7f090316;
	public static int item_disable = 0x7f090317;
	public static int item_download_permission = 0x7f090318;
	public static int item_image_play_mode = 0x7f090319;
	public static int item_image_style = 0x7f09031a;
	public static int item_img = 0x7f09031b;
	public static int item_jiapian_payment = 0x7f09031c;
	public static int item_layout = 0x7f09031d;
	public static int item_overdue = 0x7f09031e;
	public static int item_recommend = 0x7f09031f;
	public static int item_screen_fit = 0x7f090320;
	public static int item_screenshot = 0x7f090321;
	public static int item_select_method = 0x7f090322;
	public static int item_select_overdue = 0x7f090323;
	public static int item_select_permission = 0x7f090324;
	public static int item_select_pwd = 0x7f090325;
	public static int item_select_tip = 0x7f090326;
	public static int item_setting_date = 0x7f090327;
	public static int item_setting_decorate = 0x7f090328;
	public static int item_setting_decorate_num = 0x7f090329;
	public static int item_setting_decorate_price = 0x7f09032a;
	public static int item_setting_deposit = 0x7f09032b;
	public static int item_setting_external_consume = 0x7f09032c;
	public static int item_setting_location = 0x7f09032d;
	public static int item_setting_payment_final = 0x7f09032e;
	public static int item_setting_price = 0x7f09032f;
	public static int item_setting_select_setting = 0x7f090330;
	public static int item_setting_series = 0x7f090331;
	public static int item_setting_time = 0x7f090332;
	public static int item_tencent_video_cover = 0x7f090333;
	public static int item_tencent_video_link = 0x7f090334;
	public static int item_title = 0x7f090335;
	public static int item_title_icon = 0x7f090336;
	/**
	 * (0x7f090337 >> 16) & 0xff gives 0x09, the type byte every field here shares. Comparing that
	 * byte rather than the whole value tests whether an int is an id of this type. Each field from
	 * 0x7f0901d9 to 0x7f090c87 carries it.
	 */
	public static int item_touch_helper_previous_elevation = 0x7f090337;
	public static int item_type_select = 0x7f090338;
	public static int item_video_play_mode = 0x7f090339;
	/**
	 * itiiv_ sorts after every item_ name, since e sorts below i at the third character. It sorts
	 * before iv because t sorts below v at the second. Its five fields run from 0x033a to 0x033e.
	 */
	public static int itiiv_deposit = 0x7f09033a;
	public static int itiiv_external = 0x7f09033b;
	public static int itiiv_final_payment = 0x7f09033c;
	public static int itiiv_price = 0x7f09033d;
	public static int itiiv_price_decorate = 0x7f09033e;
	/**
	 * The bare name iv takes 0x033f. iv_1 follows, then iv_2screen_banner and iv_2screen_cover,
	 * since 1 sorts below 2 and both digits sort below every letter.
	 */
	public static int iv = 0x7f09033f;
	public static int iv_1 = 0x7f090340;
	public static int iv_2screen_banner = 0x7f090341;
	public static int iv_2screen_cover = 0x7f090342;
	public static int iv_account_avatar = 0x7f090343;
	public static int iv_account_qrcode = 0x7f090344;
	public static int iv_add = 0x7f090345;
	public static int iv_add_customer_name = 0x7f090346;
	public static int iv_agree_state = 0x7f090347;
	public static int iv_album_entry = 0x7f090348;
	public static int iv_album_print = 0x7f090349;
	public static int iv_arrow = 0x7f09034a;
	public static int iv_arrow_discount = 0x7f09034b;
	public static int iv_arrow_external = 0x7f09034c;
	public static int iv_arrow_number = 0x7f09034d;
	public static int iv_arrow_price = 0x7f09034e;
	public static int iv_arrow_select_tip = 0x7f09034f;
	public static int iv_auth_avatar_top = 0x7f090350;
	public static int iv_auth_count = 0x7f090351;
	/**
	 * iv_author0 to iv_author2 (0x0352 to 0x0354) precede iv_author_avatar (0x0355), because
	 * digits 0x30 to 0x39 sort below underscore. Nothing ties the values of the digit-suffixed
	 * names to the underscore names.
	 */
	public static int iv_author0 = 0x7f090352;
	public static int iv_author1 = 0x7f090353;
	public static int iv_author2 = 0x7f090354;
	public static int iv_author_avatar = 0x7f090355;
	public static int iv_auto_location = 0x7f090356;
	public static int iv_avatar = 0x7f090357;
	public static int iv_avatar0 = 0x7f090358;
	public static int iv_avatar1 = 0x7f090359;
	public static int iv_avatar2 = 0x7f09035a;
	/**
	 * iv_avatar0 is 0x0358 but iv_avatar_1 is 0x035b. A name that differs from another only by an
	 * underscore is a separate field with its own value, and mixing them up compiles without error
	 * yet looks up a different view.
	 */
	public static int iv_avatar_1 = 0x7f09035b;
	public static int iv_avatar_2 = 0x7f09035c;
	public static int iv_avatar_3 = 0x7f09035d;
	public static int iv_avatar_4 = 0x7f09035e;
	public static int iv_avatar_5 = 0x7f09035f;
	public static int iv_avatar_add = 0x7f090360;
	public static int iv_avatar_bg = 0x7f090361;
	public static int iv_back = 0x7f090362;
	public static int iv_block_state = 0x7f090363;
	public static int iv_calendar_icon = 0x7f090364;
	public static int iv_category_cover = 0x7f090365;
	public static int iv_channel = 0x7f090366;
	public static int iv_channel_arrow = 0x7f090367;
	public static int iv_channel_cover = 0x7f090368;
	public static int iv_channel_icon = 0x7f090369;
	public static int iv_channel_icon_url = 0x7f09036a;
	public static int iv_channels = 0x7f09036b;
	public static int iv_check_state = 0x7f09036c;
	public static int iv_checked = 0x7f09036d;
	/**
	 * The circle fields sort by spelling, not by the number in the word: five (0x036e), four
	 * (0x036f), one (0x0370), three (0x0371). Code that walks them in sequence by adding 1 to
	 * iv_circle_one gets iv_circle_three next.
	 */
	public static int iv_circle_five = 0x7f09036e;
	public static int iv_circle_four = 0x7f09036f;
	public static int iv_circle_one = 0x7f090370;
	public static int iv_circle_three = 0x7f090371;
	/**
	 * iv_clear, iv_clear_end, iv_clear_location and iv_clear_start take 0x0372 to 0x0375. end and
	 * start are not adjacent because location sorts between them.
	 */
	public static int iv_clear = 0x7f090372;
	public static int iv_clear_end = 0x7f090373;
	public static int iv_clear_location = 0x7f090374;
	public static int iv_clear_start = 0x7f090375;
	public static int iv_clip = 0x7f090376;
	public static int iv_clock = 0x7f090377;
	public static int iv_close = 0x7f090378;
	public static int iv_comment_avatar = 0x7f090379;
	public static int iv_content = 0x7f09037a;
	public static int iv_controller = 0x7f09037b;
	public static int iv_copy = 0x7f09037c;
	public static int iv_copy_phone = 0x7f09037d;
	public static int iv_copy_schedule = 0x7f09037e;
	public static int iv_count_down_tips = 0x7f09037f;
	public static int iv_coupon_cover = 0x7f090380;
	public static int iv_coupon_default = 0x7f090381;
	public static int iv_coupon_qrcode = 0x7f090382;
	public static int iv_coupon_shadow = 0x7f090383;
	public static int iv_cover = 0x7f090384;
	public static int iv_cover_blur = 0x7f090385;
	public static int iv_cover_bottom_gradient = 0x7f090386;
	public static int iv_cover_center_icon = 0x7f090387;
	public static int iv_cover_preview = 0x7f090388;
	public static int iv_cover_top_action = 0x7f090389;
	/**
	 * iv_crop_horizontal (0x038a) and iv_crop_vertical (0x038c) are two apart, because
	 * iv_crop_mode sorts between them, m between h and v.
	 */
	public static int iv_crop_horizontal = 0x7f09038a;
	public static int iv_crop_mode = 0x7f09038b;
	public static int iv_crop_vertical = 0x7f09038c;
	public static int iv_current_avatar = 0x7f09038d;
	public static int iv_current_vip = 0x7f09038e;
	public static int iv_customer_avatar = 0x7f09038f;
	public static int iv_customer_name = 0x7f090390;
	public static int iv_customer_phone = 0x7f090391;
	public static int iv_dark = 0x7f090392;
	public static int iv_date_clock = 0x7f090393;
	public static int iv_date_line_point = 0x7f090394;
	public static int iv_date_line_point_top = 0x7f090395;
	public static int iv_date_remark = 0x7f090396;
	public static int iv_debug = 0x7f090397;
	public static int iv_delete = 0x7f090398;
	public static int iv_description_image = 0x7f090399;
	public static int iv_device_logo = 0x7f09039a;
	public static int iv_discount_series_cover = 0x7f09039b;
	public static int iv_display = 0x7f09039c;
	public static int iv_download_permission = 0x7f09039d;
	public static int iv_drawer_menu = 0x7f09039e;
	public static int iv_edit = 0x7f09039f;
	public static int iv_edit_order_name = 0x7f0903a0;
	public static int iv_editor_remark = 0x7f0903a1;
	public static int iv_empty = 0x7f0903a2;
	public static int iv_executor_avatar = 0x7f0903a3;
	public static int iv_fake_cover = 0x7f0903a4;
	public static int iv_fall_image = 0x7f0903a5;
	public static int iv_fill = 0x7f0903a6;
	public static int iv_filter = 0x7f0903a7;
	public static int iv_filter_category = 0x7f0903a8;
	public static int iv_filter_state = 0x7f0903a9;
	public static int iv_gender = 0x7f0903aa;
	public static int iv_group_buy_state = 0x7f0903ab;
	public static int iv_guide_img = 0x7f0903ac;
	public static int iv_header_logo = 0x7f0903ad;
	public static int iv_help = 0x7f0903ae;
	public static int iv_hide_wallet = 0x7f0903af;
	public static int iv_icon = 0x7f0903b0;
	/**
	 * Last field of the first run, at entry 0x03b1 (945), or 2131297201 in decimal. Values from
	 * edt_contact to here rise strictly, so no two fields in this run share an id.
	 */
	public static int iv_icon_group_buy = 0x7f0903b1;

	/**
	 * View id constants for the tv_ widgets, from tv_logo_setting_tips through
	 * tv_specification_deposit.
	 */

	public static int tv_logo_setting_tips=0x7f090ace;
	/**
	 * The second run starts one field above, at tv_logo_setting_tips with entry 0x0ace (2766). It
	 * rises by one per field to 0x0c87 (3207), 442 fields in all. Its lowest index already exceeds
	 * 945, the highest of the first run, so no value here repeats one from that run.
	 */
	public static int tv_lunar=0x7f090acf;
	public static int tv_lunar_date=0x7f090ad0;
	public static int tv_lunar_day_of_month=0x7f090ad1;
	public static int tv_lunar_switch=0x7f090ad2;
	public static int tv_mark=0x7f090ad3;
	public static int tv_marketing=0x7f090ad4;
	public static int tv_marketing_info=0x7f090ad5;
	public static int tv_max_team_number=0x7f090ad6;
	public static int tv_media_count=0x7f090ad7;
	public static int tv_menu_name=0x7f090ad8;
	public static int tv_menu_phone=0x7f090ad9;
	public static int tv_menu_title=0x7f090ada;
	public static int tv_menu_vip_end_date=0x7f090adb;
	public static int tv_menu_vip_type=0x7f090adc;
	public static int tv_mini_preview=0x7f090add;
	public static int tv_mini_program=0x7f090ade;
	public static int tv_mini_program_title=0x7f090adf;
	public static int tv_mobile=0x7f090ae0;
	public static int tv_modify_account=0x7f090ae1;
	public static int tv_modify_notice=0x7f090ae2;
	public static int tv_modify_notice_content=0x7f090ae3;
	public static int tv_modify_number=0x7f090ae4;
	public static int tv_moment_edit=0x7f090ae5;
	public static int tv_moment_selector_confirm=0x7f090ae6;
	public static int tv_moment_selector_custom=0x7f090ae7;
	public static int tv_moment_selector_date=0x7f090ae8;
	public static int tv_moment_selector_edit=0x7f090ae9;
	public static int tv_moment_setting=0x7f090aea;
	public static int tv_moment_setting_tips=0x7f090aeb;
	public static int tv_moment_tag=0x7f090aec;
	public static int tv_moment_tips=0x7f090aed;
	public static int tv_money_type=0x7f090aee;
	/**
	 * tv_month comes first, then tv_month_en, tv_month_label, tv_month_text and tv_month_zh, from
	 * 0x0aef to 0x0af3. The suffixes sort e, l, t, z, so en and zh sit at the two ends of the
	 * group.
	 */
	public static int tv_month=0x7f090aef;
	public static int tv_month_en=0x7f090af0;
	public static int tv_month_label=0x7f090af1;
	public static int tv_month_text=0x7f090af2;
	public static int tv_month_zh=0x7f090af3;
	public static int tv_monthly_info=0x7f090af4;
	public static int tv_more=0x7f090af5;
	public static int tv_more_action=0x7f090af6;
	public static int tv_more_info=0x7f090af7;
	public static int tv_more_series_details=0x7f090af8;
	public static int tv_msg=0x7f090af9;
	public static int tv_msg_collect=0x7f090afa;
	public static int tv_msg_count=0x7f090afb;
	public static int tv_msg_status=0x7f090afc;
	public static int tv_msg_sub_title=0x7f090afd;
	public static int tv_msg_title=0x7f090afe;
	public static int tv_multiple_setting=0x7f090aff;
	public static int tv_multiple_setting_title=0x7f090b00;
	public static int tv_music=0x7f090b01;
	public static int tv_music_name=0x7f090b02;
	/**
	 * tv_name, tv_name1, tv_name2, tv_name_1 and tv_name_2 take 0x0b03 to 0x0b07. tv_name1 and
	 * tv_name_1 look alike but are 0x0b04 and 0x0b06. The compiler accepts either, so a mix-up
	 * shows only when the lookup finds the wrong view or none.
	 */
	public static int tv_name=0x7f090b03;
	public static int tv_name1=0x7f090b04;
	public static int tv_name2=0x7f090b05;
	public static int tv_name_1=0x7f090b06;
	public static int tv_name_2=0x7f090b07;
	public static int tv_name_card=0x7f090b08;
	public static int tv_name_suffix=0x7f090b09;
	public static int tv_name_tips=0x7f090b0a;
	public static int tv_name_unit_tips=0x7f090b0b;
	/**
	 * tv_negative is 0x0b0c and tv_positive is 0x0b90, far apart because n and p head different
	 * parts of the sorted list. Code that pairs them has to name each field rather than compute
	 * one from the other.
	 */
	public static int tv_negative=0x7f090b0c;
	public static int tv_new_visitor_count=0x7f090b0d;
	public static int tv_next=0x7f090b0e;
	public static int tv_nickname=0x7f090b0f;
	public static int tv_no_auth=0x7f090b10;
	public static int tv_no_price=0x7f090b11;
	public static int tv_none_data=0x7f090b12;
	public static int tv_none_evaluation=0x7f090b13;
	public static int tv_normal_code=0x7f090b14;
	public static int tv_not_check_order=0x7f090b15;
	public static int tv_not_finish=0x7f090b16;
	public static int tv_not_public=0x7f090b17;
	public static int tv_note=0x7f090b18;
	public static int tv_notice=0x7f090b19;
	public static int tv_notice_day=0x7f090b1a;
	public static int tv_notice_desc=0x7f090b1b;
	public static int tv_notice_time=0x7f090b1c;
	public static int tv_notice_unread_count=0x7f090b1d;
	/**
	 * tv_num (0x0b1e) sorts before tv_number (0x0b1f) because it is a prefix of it. They differ by
	 * one only because no other name falls between them.
	 */
	public static int tv_num=0x7f090b1e;
	public static int tv_number=0x7f090b1f;
	public static int tv_official=0x7f090b20;
	public static int tv_offline=0x7f090b21;
	public static int tv_ok=0x7f090b22;
	public static int tv_old_state=0x7f090b23;
	public static int tv_old_withdraw=0x7f090b24;
	public static int tv_online=0x7f090b25;
	public static int tv_online_tips_text=0x7f090b26;
	public static int tv_open=0x7f090b27;
	public static int tv_open_content=0x7f090b28;
	public static int tv_open_count=0x7f090b29;
	public static int tv_open_days=0x7f090b2a;
	public static int tv_open_demo=0x7f090b2b;
	public static int tv_open_live_app=0x7f090b2c;
	public static int tv_open_remarks=0x7f090b2d;
	public static int tv_open_tips=0x7f090b2e;
	public static int tv_operation=0x7f090b2f;
	public static int tv_operation_attribute=0x7f090b30;
	public static int tv_operation_delete=0x7f090b31;
	public static int tv_operation_edit=0x7f090b32;
	public static int tv_operation_print=0x7f090b33;
	public static int tv_operation_statistics=0x7f090b34;
	public static int tv_operation_stick=0x7f090b35;
	/**
	 * Byte order puts tv_option_1_sub and tv_option_1_tips between tv_option_1 and tv_option_2,
	 * and tv_option_sub_1 after tv_option_3, since digits sort below s. So tv_option_1 is 0x0b37
	 * but tv_option_2 is 0x0b3a, three entries on.
	 */
	public static int tv_option=0x7f090b36;
	public static int tv_option_1=0x7f090b37;
	public static int tv_option_1_sub=0x7f090b38;
	public static int tv_option_1_tips=0x7f090b39;
	public static int tv_option_2=0x7f090b3a;
	public static int tv_option_3=0x7f090b3b;
	public static int tv_option_sub_1=0x7f090b3c;
	public static int tv_orange_bottom=0x7f090b3d;
	public static int tv_order=0x7f090b3e;
	public static int tv_order_count=0x7f090b3f;
	public static int tv_order_created=0x7f090b40;
	public static int tv_order_decorated_status=0x7f090b41;
	public static int tv_order_everyday=0x7f090b42;
	public static int tv_order_filter_result=0x7f090b43;
	public static int tv_order_id=0x7f090b44;
	public static int tv_order_info=0x7f090b45;
	public static int tv_order_num=0x7f090b46;
	public static int tv_order_number=0x7f090b47;
	public static int tv_order_origin_status=0x7f090b48;
	public static int tv_order_saturation_capacity=0x7f090b49;
	public static int tv_order_status=0x7f090b4a;
	public static int tv_order_tips=0x7f090b4b;
	public static int tv_order_unit=0x7f090b4c;
	public static int tv_order_work_name=0x7f090b4d;
	public static int tv_origin_account=0x7f090b4e;
	public static int tv_origin_nickname=0x7f090b4f;
	public static int tv_origin_team_account=0x7f090b50;
	public static int tv_original=0x7f090b51;
	public static int tv_original_date=0x7f090b52;
	public static int tv_original_num=0x7f090b53;
	public static int tv_original_price=0x7f090b54;
	public static int tv_original_rest_day=0x7f090b55;
	public static int tv_original_status=0x7f090b56;
	public static int tv_original_tips=0x7f090b57;
	public static int tv_original_unit_symbol_price=0x7f090b58;
	public static int tv_other=0x7f090b59;
	public static int tv_paid=0x7f090b5a;
	public static int tv_paid_all=0x7f090b5b;
	public static int tv_paid_on_offline=0x7f090b5c;
	public static int tv_paid_part=0x7f090b5d;
	public static int tv_password_help=0x7f090b5e;
	public static int tv_password_visible=0x7f090b5f;
	public static int tv_pay=0x7f090b60;
	public static int tv_pay_status=0x7f090b61;
	public static int tv_payed_decorate_num=0x7f090b62;
	public static int tv_paying_status=0x7f090b63;
	/**
	 * Where a tv_payment_ field has a _title twin, the two sit side by side, because nothing else
	 * starts with the base name plus underscore. For example, tv_payment_cancel is 0x0b64 and
	 * tv_payment_cancel_title is 0x0b65.
	 */
	public static int tv_payment_cancel=0x7f090b64;
	public static int tv_payment_cancel_title=0x7f090b65;
	public static int tv_payment_date=0x7f090b66;
	public static int tv_payment_date_title=0x7f090b67;
	public static int tv_payment_desc=0x7f090b68;
	public static int tv_payment_desc_title=0x7f090b69;
	public static int tv_payment_number=0x7f090b6a;
	public static int tv_payment_number_title=0x7f090b6b;
	public static int tv_payment_refund=0x7f090b6c;
	public static int tv_payment_tip=0x7f090b6d;
	public static int tv_payment_title=0x7f090b6e;
	public static int tv_payment_type=0x7f090b6f;
	public static int tv_payment_type_title=0x7f090b70;
	public static int tv_payment_way=0x7f090b71;
	public static int tv_payment_way_title=0x7f090b72;
	public static int tv_pc_tips=0x7f090b73;
	public static int tv_pending_state=0x7f090b74;
	public static int tv_people_number=0x7f090b75;
	/**
	 * tv_permission_1 to tv_permission_3 are consecutive, 0x0b76 to 0x0b78.
	 * tv_permission_classify_name follows at 0x0b79 because digits sort below c.
	 */
	public static int tv_permission_1=0x7f090b76;
	public static int tv_permission_2=0x7f090b77;
	public static int tv_permission_3=0x7f090b78;
	public static int tv_permission_classify_name=0x7f090b79;
	public static int tv_permission_description=0x7f090b7a;
	public static int tv_permission_temp_name=0x7f090b7b;
	public static int tv_permission_title=0x7f090b7c;
	public static int tv_phone=0x7f090b7d;
	public static int tv_photo_live=0x7f090b7e;
	public static int tv_photo_live_attribute=0x7f090b7f;
	public static int tv_photo_live_delete=0x7f090b80;
	public static int tv_photo_live_edit=0x7f090b81;
	public static int tv_photo_live_stick=0x7f090b82;
	public static int tv_photo_module=0x7f090b83;
	public static int tv_photo_num_title=0x7f090b84;
	public static int tv_photo_number=0x7f090b85;
	public static int tv_photo_remark=0x7f090b86;
	public static int tv_pic_agree=0x7f090b87;
	public static int tv_pic_agree_type=0x7f090b88;
	public static int tv_play=0x7f090b89;
	public static int tv_play_time_pre_piece=0x7f090b8a;
	public static int tv_point=0x7f090b8b;
	public static int tv_policy=0x7f090b8c;
	public static int tv_policy_content=0x7f090b8d;
	public static int tv_policy_sub_title=0x7f090b8e;
	public static int tv_portrait=0x7f090b8f;
	public static int tv_positive=0x7f090b90;
	public static int tv_positive_btn=0x7f090b91;
	public static int tv_poster=0x7f090b92;
	public static int tv_poster_price=0x7f090b93;
	public static int tv_poster_title=0x7f090b94;
	public static int tv_praise_rate=0x7f090b95;
	public static int tv_predetermined_sets=0x7f090b96;
	public static int tv_predetermined_sets_spec=0x7f090b97;
	public static int tv_pretext=0x7f090b98;
	public static int tv_preview=0x7f090b99;
	/**
	 * tv_price and the nine tv_price_ names after it fill 0x0b9a to 0x0ba3. tv_primary_btn follows
	 * them because c sorts below m after the shared pri.
	 */
	public static int tv_price=0x7f090b9a;
	public static int tv_price_flag=0x7f090b9b;
	public static int tv_price_from=0x7f090b9c;
	public static int tv_price_original=0x7f090b9d;
	public static int tv_price_pre=0x7f090b9e;
	public static int tv_price_setting_tips=0x7f090b9f;
	public static int tv_price_symbol=0x7f090ba0;
	public static int tv_price_title=0x7f090ba1;
	public static int tv_price_type=0x7f090ba2;
	public static int tv_price_unit=0x7f090ba3;
	public static int tv_primary_btn=0x7f090ba4;
	public static int tv_print_tips=0x7f090ba5;
	public static int tv_print_title=0x7f090ba6;
	public static int tv_privacy=0x7f090ba7;
	public static int tv_privacy_file=0x7f090ba8;
	public static int tv_prize_name=0x7f090ba9;
	public static int tv_prize_type=0x7f090baa;
	public static int tv_product=0x7f090bab;
	public static int tv_profile=0x7f090bac;
	public static int tv_progress=0x7f090bad;
	public static int tv_progress_order_count=0x7f090bae;
	public static int tv_promotion_count=0x7f090baf;
	public static int tv_promotion_date=0x7f090bb0;
	public static int tv_promotion_type=0x7f090bb1;
	public static int tv_prompt=0x7f090bb2;
	public static int tv_public=0x7f090bb3;
	public static int tv_public_remark=0x7f090bb4;
	public static int tv_pure_mode_title=0x7f090bb5;
	public static int tv_pure_mode_version=0x7f090bb6;
	public static int tv_pwd=0x7f090bb7;
	public static int tv_pwd_cleared=0x7f090bb8;
	public static int tv_pwd_title=0x7f090bb9;
	public static int tv_qrcode_info=0x7f090bba;
	public static int tv_question_state=0x7f090bbb;
	public static int tv_question_tips=0x7f090bbc;
	public static int tv_question_title=0x7f090bbd;
	public static int tv_read_count=0x7f090bbe;
	public static int tv_recommend_title=0x7f090bbf;
	public static int tv_record_amount=0x7f090bc0;
	public static int tv_record_date=0x7f090bc1;
	public static int tv_record_state=0x7f090bc2;
	public static int tv_red_book=0x7f090bc3;
	public static int tv_red_book_save=0x7f090bc4;
	public static int tv_reference=0x7f090bc5;
	public static int tv_refund=0x7f090bc6;
	public static int tv_refund_by=0x7f090bc7;
	public static int tv_refund_by_title=0x7f090bc8;
	public static int tv_refund_content=0x7f090bc9;
	public static int tv_refund_content_full=0x7f090bca;
	public static int tv_refund_expand=0x7f090bcb;
	public static int tv_refund_only=0x7f090bcc;
	public static int tv_refund_title=0x7f090bcd;
	/**
	 * tv_refunded follows tv_refund_title, not tv_refund, because every tv_refund_ name sorts
	 * ahead of it: underscore (0x5f) is below e (0x65). The gap from tv_refund (0x0bc6) to
	 * tv_refunded (0x0bce) is eight.
	 */
	public static int tv_refunded=0x7f090bce;
	public static int tv_refuse=0x7f090bcf;
	public static int tv_register=0x7f090bd0;
	public static int tv_reload=0x7f090bd1;
	public static int tv_remaining_time=0x7f090bd2;
	public static int tv_remark=0x7f090bd3;
	public static int tv_remark_copy=0x7f090bd4;
	public static int tv_remark_edit=0x7f090bd5;
	public static int tv_remark_name_count=0x7f090bd6;
	public static int tv_remark_private=0x7f090bd7;
	public static int tv_remark_private_edit=0x7f090bd8;
	public static int tv_remark_public=0x7f090bd9;
	public static int tv_remark_public_edit=0x7f090bda;
	public static int tv_remind_setting=0x7f090bdb;
	public static int tv_remove=0x7f090bdc;
	public static int tv_repository=0x7f090bdd;
	public static int tv_request_count=0x7f090bde;
	public static int tv_reserve_mode=0x7f090bdf;
	public static int tv_reset=0x7f090be0;
	public static int tv_result=0x7f090be1;
	public static int tv_right=0x7f090be2;
	public static int tv_right_value=0x7f090be3;
	public static int tv_robot_sent=0x7f090be4;
	public static int tv_role=0x7f090be5;
	public static int tv_role_1=0x7f090be6;
	public static int tv_role_2=0x7f090be7;
	public static int tv_role_count=0x7f090be8;
	public static int tv_role_delete=0x7f090be9;
	public static int tv_role_name=0x7f090bea;
	public static int tv_role_permission=0x7f090beb;
	public static int tv_role_save=0x7f090bec;
	public static int tv_rotation_content=0x7f090bed;
	public static int tv_rotation_setting=0x7f090bee;
	public static int tv_rotation_title=0x7f090bef;
	/**
	 * tv_rule_1 to tv_rule_3 sit at 0x0bf1 to 0x0bf3, but tv_rule_sub_1 sits at 0x0bf5, after
	 * tv_rule_status, since st sorts below su. tv_rules (0x0bfb) comes after every tv_rule_ name
	 * because underscore sorts below s.
	 */
	public static int tv_rule=0x7f090bf0;
	public static int tv_rule_1=0x7f090bf1;
	public static int tv_rule_2=0x7f090bf2;
	public static int tv_rule_3=0x7f090bf3;
	public static int tv_rule_status=0x7f090bf4;
	public static int tv_rule_sub_1=0x7f090bf5;
	public static int tv_rule_sub_2=0x7f090bf6;
	public static int tv_rule_sub_3=0x7f090bf7;
	public static int tv_rule_tips=0x7f090bf8;
	public static int tv_rule_title=0x7f090bf9;
	public static int tv_rule_type=0x7f090bfa;
	public static int tv_rules=0x7f090bfb;
	public static int tv_sale_state=0x7f090bfc;
	public static int tv_sample_tips=0x7f090bfd;
	public static int tv_save=0x7f090bfe;
	public static int tv_save_remark=0x7f090bff;
	public static int tv_scan=0x7f090c00;
	public static int tv_schedule=0x7f090c01;
	public static int tv_schedule_count=0x7f090c02;
	public static int tv_schedule_full_tip=0x7f090c03;
	public static int tv_schedule_open_status=0x7f090c04;
	public static int tv_schedule_open_tips=0x7f090c05;
	public static int tv_schedule_remark=0x7f090c06;
	public static int tv_schedule_time=0x7f090c07;
	public static int tv_score=0x7f090c08;
	public static int tv_score_pre=0x7f090c09;
	public static int tv_score_tips=0x7f090c0a;
	public static int tv_score_value_tips=0x7f090c0b;
	public static int tv_screenshot_tips=0x7f090c0c;
	public static int tv_screenshot_unlock=0x7f090c0d;
	public static int tv_search=0x7f090c0e;
	public static int tv_second_title=0x7f090c0f;
	public static int tv_see_paper=0x7f090c10;
	public static int tv_select_notice=0x7f090c11;
	public static int tv_select_notice_content=0x7f090c12;
	public static int tv_select_pwd=0x7f090c13;
	public static int tv_select_setting=0x7f090c14;
	public static int tv_select_tip_content=0x7f090c15;
	public static int tv_select_tip_content_full=0x7f090c16;
	public static int tv_select_tip_expand=0x7f090c17;
	public static int tv_select_tip_tips=0x7f090c18;
	public static int tv_select_tip_title=0x7f090c19;
	public static int tv_select_tip_value=0x7f090c1a;
	public static int tv_select_tips=0x7f090c1b;
	public static int tv_selected=0x7f090c1c;
	public static int tv_selected_description=0x7f090c1d;
	public static int tv_selected_info=0x7f090c1e;
	public static int tv_selected_num=0x7f090c1f;
	public static int tv_selected_number=0x7f090c20;
	public static int tv_selected_online=0x7f090c21;
	public static int tv_selected_pic_number=0x7f090c22;
	public static int tv_selected_pic_tips=0x7f090c23;
	public static int tv_selected_price_decorate=0x7f090c24;
	public static int tv_selected_price_decorate_tips=0x7f090c25;
	public static int tv_selected_state=0x7f090c26;
	public static int tv_selected_status=0x7f090c27;
	public static int tv_selector_pwd=0x7f090c28;
	public static int tv_send=0x7f090c29;
	public static int tv_send_code=0x7f090c2a;
	public static int tv_send_time=0x7f090c2b;
	public static int tv_send_tips=0x7f090c2c;
	public static int tv_series=0x7f090c2d;
	public static int tv_series_album=0x7f090c2e;
	public static int tv_series_append=0x7f090c2f;
	public static int tv_series_category=0x7f090c30;
	public static int tv_series_category_name=0x7f090c31;
	public static int tv_series_count=0x7f090c32;
	public static int tv_series_dress=0x7f090c33;
	public static int tv_series_give=0x7f090c34;
	public static int tv_series_give_title=0x7f090c35;
	public static int tv_series_info=0x7f090c36;
	public static int tv_series_makeup=0x7f090c37;
	public static int tv_series_modify=0x7f090c38;
	public static int tv_series_modify_title=0x7f090c39;
	public static int tv_series_name=0x7f090c3a;
	public static int tv_series_original=0x7f090c3b;
	public static int tv_series_share_title=0x7f090c3c;
	public static int tv_series_specification=0x7f090c3d;
	/**
	 * tv_series_specification, tv_series_specification1 and tv_series_specification2 are
	 * consecutive, 0x0c3d to 0x0c3f. tv_series_spend follows because c sorts below n after the
	 * shared spe.
	 */
	public static int tv_series_specification1=0x7f090c3e;
	public static int tv_series_specification2=0x7f090c3f;
	public static int tv_series_spend=0x7f090c40;
	public static int tv_series_video_status=0x7f090c41;
	public static int tv_series_warning=0x7f090c42;
	public static int tv_service=0x7f090c43;
	public static int tv_service_location=0x7f090c44;
	public static int tv_set_hide=0x7f090c45;
	public static int tv_set_pwd=0x7f090c46;
	public static int tv_setting_status=0x7f090c47;
	public static int tv_setting_tips=0x7f090c48;
	public static int tv_setting_type=0x7f090c49;
	public static int tv_sft_setting=0x7f090c4a;
	public static int tv_sft_tips=0x7f090c4b;
	public static int tv_sft_tips_1=0x7f090c4c;
	public static int tv_sft_tips_2=0x7f090c4d;
	public static int tv_sft_warning=0x7f090c4e;
	public static int tv_share=0x7f090c4f;
	/**
	 * tv_share2friend_text and tv_share2user come right after tv_share (0x0c4f) because the digit
	 * 2 sorts below underscore. The tv_share_ names start only at tv_share_copy, 0x0c52.
	 */
	public static int tv_share2friend_text=0x7f090c50;
	public static int tv_share2user=0x7f090c51;
	public static int tv_share_copy=0x7f090c52;
	public static int tv_share_facebook=0x7f090c53;
	public static int tv_share_mini=0x7f090c54;
	public static int tv_share_qq=0x7f090c55;
	public static int tv_share_qzone=0x7f090c56;
	public static int tv_share_rule_value=0x7f090c57;
	public static int tv_share_sina=0x7f090c58;
	public static int tv_share_wechat_cycle=0x7f090c59;
	public static int tv_share_wechat_friend=0x7f090c5a;
	public static int tv_share_wx=0x7f090c5b;
	public static int tv_shoot_notice=0x7f090c5c;
	public static int tv_shoot_notice_content=0x7f090c5d;
	public static int tv_shot_position=0x7f090c5e;
	public static int tv_shot_time=0x7f090c5f;
	public static int tv_show=0x7f090c60;
	public static int tv_show_all=0x7f090c61;
	public static int tv_show_buyer=0x7f090c62;
	public static int tv_show_description=0x7f090c63;
	public static int tv_show_selected=0x7f090c64;
	public static int tv_show_selected_description=0x7f090c65;
	public static int tv_show_title=0x7f090c66;
	public static int tv_show_type=0x7f090c67;
	public static int tv_show_type_desc=0x7f090c68;
	public static int tv_sign=0x7f090c69;
	public static int tv_signature=0x7f090c6a;
	public static int tv_sina=0x7f090c6b;
	public static int tv_size=0x7f090c6c;
	public static int tv_slogan=0x7f090c6d;
	/**
	 * tv_sms is 0x0c6e, and its 17 tv_sms_ names run from 0x0c6f to 0x0c7f. The five tv_sms_btn_
	 * names come first because b sorts below every other letter that follows tv_sms_.
	 */
	public static int tv_sms=0x7f090c6e;
	public static int tv_sms_btn_buy=0x7f090c6f;
	public static int tv_sms_btn_cancel=0x7f090c70;
	public static int tv_sms_btn_preview=0x7f090c71;
	public static int tv_sms_btn_send=0x7f090c72;
	public static int tv_sms_btn_wx=0x7f090c73;
	public static int tv_sms_content=0x7f090c74;
	public static int tv_sms_count=0x7f090c75;
	public static int tv_sms_delayed_date=0x7f090c76;
	public static int tv_sms_name=0x7f090c77;
	public static int tv_sms_pending=0x7f090c78;
	public static int tv_sms_phone=0x7f090c79;
	public static int tv_sms_send_time=0x7f090c7a;
	public static int tv_sms_sent=0x7f090c7b;
	public static int tv_sms_template=0x7f090c7c;
	public static int tv_sms_template_content=0x7f090c7d;
	public static int tv_sms_template_hot=0x7f090c7e;
	public static int tv_sms_tips=0x7f090c7f;
	public static int tv_sort=0x7f090c80;
	public static int tv_source=0x7f090c81;
	public static int tv_special=0x7f090c82;
	public static int tv_special_code=0x7f090c83;
	public static int tv_special_date=0x7f090c84;
	public static int tv_special_date_title=0x7f090c85;
	public static int tv_special_name=0x7f090c86;
	/**
	 * Highest value in the class: 0x7f090c87, entry 3207, 2131299463 in decimal. It still fits
	 * inside a signed int, since the largest value with top byte 0x7f is Integer.MAX_VALUE,
	 * 0x7fffffff.
	 */
	public static int tv_specification_deposit=0x7f090c87;
}
