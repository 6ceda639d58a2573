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
	 * Worked example: 0x7f0901d9 splits into package 0x7f, type 0x09 and entry 0x01d9, which is
	 * 473. From here on, each field takes the next entry index with no gaps, in the character
	 * order of the names. Each value has to match the compiled resource table. A hand-edited
	 * number points at some other entry or at none, and findViewById then returns null or a
	 * different view.
	 */
	public static int edt_contact = 0x7f0901d9;
	public static int edt_content = 0x7f0901da;
	public static int edt_deposit = 0x7f0901db;
	public static int edt_description = 0x7f0901dc;
	public static int edt_domain = 0x7f0901dd;
	public static int edt_input = 0x7f0901de;
	public static int edt_main_phone = 0x7f0901df;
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
	 * edt_search (0x7f0901ea) and et_search (0x7f09022a) are separate ids, as are edt_description
	 * and et_description. Using one in place of the other finds a different view, or none.
	 */
	public static int edt_search = 0x7f0901ea;
	public static int edt_set_guest_pwd = 0x7f0901eb;
	public static int edt_text = 0x7f0901ec;
	public static int edt_title = 0x7f0901ed;
	public static int edt_user_name = 0x7f0901ee;
	public static int edt_word = 0x7f0901ef;
	public static int elastic = 0x7f0901f0;
	public static int embed = 0x7f0901f1;
	public static int enable_service_text = 0x7f0901f2;
	public static int end = 0x7f0901f3;
	/**
	 * Ordering is by character code, not alphabetical word order. 'T' (0x54) sorts before '_'
	 * (0x5f), so endToStart falls between end and end_padder. Uppercase letters sort before the
	 * underscore, and the underscore sorts before lowercase letters.
	 */
	public static int endToStart = 0x7f0901f4;
	public static int end_padder = 0x7f0901f5;
	public static int enterAlways = 0x7f0901f6;
	public static int enterAlwaysCollapsed = 0x7f0901f7;
	public static int entireSpace = 0x7f0901f8;
	public static int escape = 0x7f0901f9;
	public static int et_account_nick_name = 0x7f0901fa;
	public static int et_account_search = 0x7f0901fb;
	public static int et_account_user_name = 0x7f0901fc;
	public static int et_account_user_pwd = 0x7f0901fd;
	public static int et_add_time_count = 0x7f0901fe;
	public static int et_agreement_content = 0x7f0901ff;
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
	/**
	 * et_desc and et_description are distinct entries (0x7f09020c and 0x7f09020d), even though one
	 * name is a prefix of the other.
	 */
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
	public static int fitCenter = 0x7f090244;
	public static int fitEnd = 0x7f090245;
	public static int fitStart = 0x7f090246;
	public static int fitToContents = 0x7f090247;
	public static int fitXY = 0x7f090248;
	public static int fit_status = 0x7f090249;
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
	public static int flex_end = 0x7f090269;
	public static int flex_start = 0x7f09026a;
	public static int flip = 0x7f09026b;
	public static int floating = 0x7f09026c;
	public static int floor = 0x7f09026d;
	public static int folder_mask = 0x7f09026e;
	public static int forever = 0x7f09026f;
	public static int fragment = 0x7f090270;
	public static int fragment_agreement = 0x7f090271;
	public static int fragment_basic_info = 0x7f090272;
	public static int fragment_bottom_bar = 0x7f090273;
	public static int fragment_channel = 0x7f090274;
	public static int fragment_container = 0x7f090275;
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
	public static int gone = 0x7f090290;
	public static int graph = 0x7f090291;
	public static int graph_wrap = 0x7f090292;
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
	public static int guide_skip = 0x7f0902bc;
	public static int guideline = 0x7f0902bd;
	public static int hbtv_title = 0x7f0902be;
	public static int header_title = 0x7f0902bf;
	/**
	 * A name that is a prefix of a longer name sorts first. That is why heightView (0x7f0902c0)
	 * directly precedes heightView_phone_name (0x7f0902c1).
	 */
	public static int heightView = 0x7f0902c0;
	public static int heightView_phone_name = 0x7f0902c1;
	public static int hidden = 0x7f0902c2;
	public static int hide_ime_id = 0x7f0902c3;
	public static int hideable = 0x7f0902c4;
	public static int home = 0x7f0902c5;
	public static int homeAsUp = 0x7f0902c6;
	public static int honorRequest = 0x7f0902c7;
	public static int horizontal = 0x7f0902c8;
	public static int horizontal_only = 0x7f0902c9;
	public static int hs_edit_group = 0x7f0902ca;
	public static int ib_add = 0x7f0902cb;
	public static int ib_banner = 0x7f0902cc;
	public static int ib_banner_view = 0x7f0902cd;
	public static int ib_close = 0x7f0902ce;
	public static int ib_close_landscape = 0x7f0902cf;
	public static int ib_covers = 0x7f0902d0;
	public static int ib_expand_album = 0x7f0902d1;
	public static int ib_info = 0x7f0902d2;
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
	public static int ib_wx_landscape = 0x7f0902dd;
	public static int ic_icon = 0x7f0902de;
	public static int icon = 0x7f0902df;
	/**
	 * icon_0, icon_1 and icon_2 happen to be consecutive (0x7f0902e0 to 0x7f0902e2), so icon_0 + 1
	 * equals icon_1 only by adjacency. Any new name sorting between them, such as one starting
	 * with icon_0 followed by more characters, would shift every later value. Arithmetic on these
	 * ids would then land on the wrong view.
	 */
	public static int icon_0 = 0x7f0902e0;
	public static int icon_1 = 0x7f0902e1;
	public static int icon_2 = 0x7f0902e2;
	public static int icon_back = 0x7f0902e3;
	public static int icon_group = 0x7f0902e4;
	public static int icon_score_tips = 0x7f0902e5;
	public static int icon_tips1 = 0x7f0902e6;
	public static int icon_tips2 = 0x7f0902e7;
	public static int ifRoom = 0x7f0902e8;
	public static int ignore = 0x7f0902e9;
	public static int ignoreRequest = 0x7f0902ea;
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
	public static int item_touch_helper_previous_elevation = 0x7f090337;
	public static int item_type_select = 0x7f090338;
	public static int item_video_play_mode = 0x7f090339;
	public static int itiiv_deposit = 0x7f09033a;
	public static int itiiv_external = 0x7f09033b;
	public static int itiiv_final_payment = 0x7f09033c;
	public static int itiiv_price = 0x7f09033d;
	public static int itiiv_price_decorate = 0x7f09033e;
	public static int iv = 0x7f09033f;
	public static int iv_1 = 0x7f090340;
	/**
	 * Digits compare character by character, not as numbers. '1' sorts before '2', so iv_1
	 * precedes iv_2screen_banner. A hypothetical iv_10 would also sort before iv_2screen_banner.
	 */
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
	 * iv_author0 to iv_author2 run 0x7f090352 to 0x7f090354. Like the icon_ group, they are
	 * consecutive only because nothing else sorts between them.
	 */
	public static int iv_author0 = 0x7f090352;
	public static int iv_author1 = 0x7f090353;
	public static int iv_author2 = 0x7f090354;
	public static int iv_author_avatar = 0x7f090355;
	public static int iv_auto_location = 0x7f090356;
	public static int iv_avatar = 0x7f090357;
	/**
	 * iv_avatar0 to iv_avatar2 and iv_avatar_1 to iv_avatar_5 differ only by the underscore.
	 * Digits sort before '_', so the unseparated group comes first: iv_avatar2 is 0x7f09035a and
	 * iv_avatar_1 is 0x7f09035b. Names with the same digit point at different views, for example
	 * iv_avatar1 (0x7f090359) and iv_avatar_1 (0x7f09035b).
	 */
	public static int iv_avatar0 = 0x7f090358;
	public static int iv_avatar1 = 0x7f090359;
	public static int iv_avatar2 = 0x7f09035a;
	/**
	 * iv_avatar_1 to iv_avatar_5 are consecutive (0x7f09035b to 0x7f09035f), followed at once by
	 * iv_avatar_add. An iv_avatar_6 would take 0x7f090360 and push iv_avatar_add and every later
	 * field up by one.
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
	 * The circle fields are ordered by their spelled-out names, not by the numbers those words
	 * name: five, four, one, three. Their values therefore do not rise with the number in the
	 * name. iv_circle_one (0x7f090370) is greater than iv_circle_five (0x7f09036e).
	 */
	public static int iv_circle_five = 0x7f09036e;
	public static int iv_circle_four = 0x7f09036f;
	public static int iv_circle_one = 0x7f090370;
	public static int iv_circle_three = 0x7f090371;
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
	 * Last field: 0x7f0903b1 is entry 0x03b1, which is 945. The count 945 − 473 + 1 = 473 matches
	 * the number of fields from edt_contact to here, so no index in the range is skipped or used
	 * twice.
	 */
	public static int iv_icon_group_buy = 0x7f0903b1;
}
