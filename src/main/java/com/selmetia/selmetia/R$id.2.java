package com.selmetia.selmetia;

/**
 * View id constants for the tv_ widgets, from tv_logo_setting_tips through
 * tv_specification_deposit.
 */
public abstract class R$id {
    /**
     * These fields are static but not final, so they are not compile-time constants. A switch on a
     * view id cannot use them as case labels and needs an if/else chain instead. Every read takes
     * the field's current value, so reassigning one would redirect every later lookup that goes
     * through it.
     */
    public static int tv_logo_setting_tips=0x7f090ace;
    /**
     * Values rise by exactly one per field in name order: 0x7f090ace above, then 0x7f090acf here.
     * Across the class they run from 0x7f090ace to 0x7f090c87, a span of 0x1b9 = 441 steps. So the
     * 442 fields hold 442 distinct ids with no gaps and no repeats, and all share the high part
     * 0x7f09.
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
    public static int tv_name=0x7f090b03;
    /**
     * tv_name1 and tv_name_1 differ only by an underscore yet hold different ids, 0x7f090b04 and
     * 0x7f090b06. A lookup with the wrong spelling finds no view or a different one. The same
     * holds for tv_name2 and tv_name_2.
     */
    public static int tv_name1=0x7f090b04;
    public static int tv_name2=0x7f090b05;
    public static int tv_name_1=0x7f090b06;
    public static int tv_name_2=0x7f090b07;
    public static int tv_name_card=0x7f090b08;
    public static int tv_name_suffix=0x7f090b09;
    public static int tv_name_tips=0x7f090b0a;
    public static int tv_name_unit_tips=0x7f090b0b;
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
     * tv_num and tv_number are separate ids, 0x7f090b1e and 0x7f090b1f, one apart. A view looked
     * up by one is never returned for the other.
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
    public static int tv_option=0x7f090b36;
    /**
     * tv_option_1_sub and tv_option_sub_1 name different ids, 0x7f090b38 and 0x7f090b3c. The word
     * order matters when matching a view.
     */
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
    /**
     * tv_order_num and tv_order_number are distinct ids, 0x7f090b46 and 0x7f090b47. tv_order_id,
     * above them, is a third, separate id.
     */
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
    /**
     * tv_password_visible, tv_password_help and the tv_pwd fields further down are all separate
     * ids. Code touching password views has to pick the exact one it means.
     */
    public static int tv_password_visible=0x7f090b5f;
    public static int tv_pay=0x7f090b60;
    public static int tv_pay_status=0x7f090b61;
    public static int tv_payed_decorate_num=0x7f090b62;
    public static int tv_paying_status=0x7f090b63;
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
    public static int tv_rule=0x7f090bf0;
    /**
     * tv_rule_1 and tv_rule_sub_1 (0x7f090bf1 and 0x7f090bf5) are distinct, as are the _2 and _3
     * pairs. Each index has a main id and a sub id four apart.
     */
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
    /**
     * tv_selected_num and tv_selected_number hold different ids, 0x7f090c1f and 0x7f090c20.
     * tv_selected_pic_number is a third, separate id.
     */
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
     * tv_series_specification, tv_series_specification1 and tv_series_specification2 are three
     * consecutive, different ids, 0x7f090c3d to 0x7f090c3f. The bare name is not an alias for
     * either numbered one.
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
    /**
     * tv_sina is a different id from tv_share_sina (0x7f090c6b versus 0x7f090c58). They do not
     * refer to the same view.
     */
    public static int tv_sina=0x7f090c6b;
    public static int tv_size=0x7f090c6c;
    public static int tv_slogan=0x7f090c6d;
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
     * This is the highest value in the class, so every field here falls inside 0x7f090ace to
     * 0x7f090c87. The numbers follow name order, so code should go through these fields rather
     * than copy raw values, which would point at the wrong view once the order shifts.
     */
    public static int tv_specification_deposit=0x7f090c87;
}
