package com.zaldarix.bravelyarchive;

public final class R {
	
	public static final class attr {
		
		// adSize
		public static final int adSize = 0x7f010000;
		
		// adUnitId
		public static final int adUnitId = 0x7f010001;
		
		// cameraBearing
		public static final int cameraBearing = 0x7f010003;
		
		// cameraTargetLat
		public static final int cameraTargetLat = 0x7f010004;
		
		// cameraTargetLng
		public static final int cameraTargetLng = 0x7f010005;
		
		// cameraTilt
		public static final int cameraTilt = 0x7f010006;
		
		// cameraZoom
		public static final int cameraZoom = 0x7f010007;
		
		// mapType
		public static final int mapType = 0x7f010002;
		
		// uiCompass
		public static final int uiCompass = 0x7f010008;
		
		// uiRotateGestures
		public static final int uiRotateGestures = 0x7f010009;
		
		// uiScrollGestures
		public static final int uiScrollGestures = 0x7f01000a;
		
		// uiTiltGestures
		public static final int uiTiltGestures = 0x7f01000b;
		
		// uiZoomControls
		public static final int uiZoomControls = 0x7f01000c;
		
		// uiZoomGestures
		public static final int uiZoomGestures = 0x7f01000d;
		
		// useViewLifecycle
		public static final int useViewLifecycle = 0x7f01000e;
		
		// zOrderOnTop
		public static final int zOrderOnTop = 0x7f01000f;

	}
	
	public static final class color {
		
		// common_action_bar_splitter
		public static final int common_action_bar_splitter = 0x7f030009;
		
		// common_signin_btn_dark_text_default
		public static final int common_signin_btn_dark_text_default = 0x7f030000;
		
		// common_signin_btn_dark_text_disabled
		public static final int common_signin_btn_dark_text_disabled = 0x7f030002;
		
		// common_signin_btn_dark_text_focused
		public static final int common_signin_btn_dark_text_focused = 0x7f030003;
		
		// common_signin_btn_dark_text_pressed
		public static final int common_signin_btn_dark_text_pressed = 0x7f030001;
		
		// common_signin_btn_default_background
		public static final int common_signin_btn_default_background = 0x7f030008;
		
		// common_signin_btn_light_text_default
		public static final int common_signin_btn_light_text_default = 0x7f030004;
		
		// common_signin_btn_light_text_disabled
		public static final int common_signin_btn_light_text_disabled = 0x7f030006;
		
		// common_signin_btn_light_text_focused
		public static final int common_signin_btn_light_text_focused = 0x7f030007;
		
		// common_signin_btn_light_text_pressed
		public static final int common_signin_btn_light_text_pressed = 0x7f030005;
		
		// common_signin_btn_text_dark
		public static final int common_signin_btn_text_dark = 0x7f03000a;
		
		// common_signin_btn_text_light
		public static final int common_signin_btn_text_light = 0x7f03000b;

	}
	
	public static final class drawable {
		
		// common_signin_btn_icon_dark
		public static final int common_signin_btn_icon_dark = 0x7f020000;
		
		// common_signin_btn_icon_disabled_dark
		public static final int common_signin_btn_icon_disabled_dark = 0x7f020001;
		
		// common_signin_btn_icon_disabled_focus_dark
		public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020002;
		
		// common_signin_btn_icon_disabled_focus_light
		public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020003;
		
		// common_signin_btn_icon_disabled_light
		public static final int common_signin_btn_icon_disabled_light = 0x7f020004;
		
		// common_signin_btn_icon_focus_dark
		public static final int common_signin_btn_icon_focus_dark = 0x7f020005;
		
		// common_signin_btn_icon_focus_light
		public static final int common_signin_btn_icon_focus_light = 0x7f020006;
		
		// common_signin_btn_icon_light
		public static final int common_signin_btn_icon_light = 0x7f020007;
		
		// common_signin_btn_icon_normal_dark
		public static final int common_signin_btn_icon_normal_dark = 0x7f020008;
		
		// common_signin_btn_icon_normal_light
		public static final int common_signin_btn_icon_normal_light = 0x7f020009;
		
		// common_signin_btn_icon_pressed_dark
		public static final int common_signin_btn_icon_pressed_dark = 0x7f02000a;
		
		// common_signin_btn_icon_pressed_light
		public static final int common_signin_btn_icon_pressed_light = 0x7f02000b;
		
		// common_signin_btn_text_dark
		public static final int common_signin_btn_text_dark = 0x7f02000c;
		
		// common_signin_btn_text_disabled_dark
		public static final int common_signin_btn_text_disabled_dark = 0x7f02000d;
		
		// common_signin_btn_text_disabled_focus_dark
		public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02000e;
		
		// common_signin_btn_text_disabled_focus_light
		public static final int common_signin_btn_text_disabled_focus_light = 0x7f02000f;
		
		// common_signin_btn_text_disabled_light
		public static final int common_signin_btn_text_disabled_light = 0x7f020010;
		
		// common_signin_btn_text_focus_dark
		public static final int common_signin_btn_text_focus_dark = 0x7f020011;
		
		// common_signin_btn_text_focus_light
		public static final int common_signin_btn_text_focus_light = 0x7f020012;
		
		// common_signin_btn_text_light
		public static final int common_signin_btn_text_light = 0x7f020013;
		
		// common_signin_btn_text_normal_dark
		public static final int common_signin_btn_text_normal_dark = 0x7f020014;
		
		// common_signin_btn_text_normal_light
		public static final int common_signin_btn_text_normal_light = 0x7f020015;
		
		// common_signin_btn_text_pressed_dark
		public static final int common_signin_btn_text_pressed_dark = 0x7f020016;
		
		// common_signin_btn_text_pressed_light
		public static final int common_signin_btn_text_pressed_light = 0x7f020017;
		
		// ic_plusone_medium_off_client
		public static final int ic_plusone_medium_off_client = 0x7f020018;
		
		// ic_plusone_small_off_client
		public static final int ic_plusone_small_off_client = 0x7f020019;
		
		// ic_plusone_standard_off_client
		public static final int ic_plusone_standard_off_client = 0x7f02001a;
		
		// ic_plusone_tall_off_client
		public static final int ic_plusone_tall_off_client = 0x7f02001b;
		
		// icon
		public static final int icon = 0x7f02001c;

	}
	
	public static final class id {
		
		// hybrid
		public static final int hybrid = 0x7f040004;
		
		// none
		public static final int none = 0x7f040000;
		
		// normal
		public static final int normal = 0x7f040001;
		
		// satellite
		public static final int satellite = 0x7f040002;
		
		// terrain
		public static final int terrain = 0x7f040003;

	}
	
	public static final class integer {
		
		// google_play_services_version
		public static final int google_play_services_version = 0x7f060000;

	}
	
	public static final class string {
		
		// app_name
		public static final int app_name = 0x7f05001a;
		
		// app_test_name
		public static final int app_test_name = 0x7f05001b;
		
		// auth_client_needs_enabling_title
		public static final int auth_client_needs_enabling_title = 0x7f050015;
		
		// auth_client_needs_installation_title
		public static final int auth_client_needs_installation_title = 0x7f050016;
		
		// auth_client_needs_update_title
		public static final int auth_client_needs_update_title = 0x7f050017;
		
		// auth_client_play_services_err_notification_msg
		public static final int auth_client_play_services_err_notification_msg = 0x7f050018;
		
		// auth_client_requested_by_msg
		public static final int auth_client_requested_by_msg = 0x7f050019;
		
		// auth_client_using_bad_version_title
		public static final int auth_client_using_bad_version_title = 0x7f050014;
		
		// common_google_play_services_enable_button
		public static final int common_google_play_services_enable_button = 0x7f050006;
		
		// common_google_play_services_enable_text
		public static final int common_google_play_services_enable_text = 0x7f050005;
		
		// common_google_play_services_enable_title
		public static final int common_google_play_services_enable_title = 0x7f050004;
		
		// common_google_play_services_install_button
		public static final int common_google_play_services_install_button = 0x7f050003;
		
		// common_google_play_services_install_text_phone
		public static final int common_google_play_services_install_text_phone = 0x7f050001;
		
		// common_google_play_services_install_text_tablet
		public static final int common_google_play_services_install_text_tablet = 0x7f050002;
		
		// common_google_play_services_install_title
		public static final int common_google_play_services_install_title = 0x7f050000;
		
		// common_google_play_services_invalid_account_text
		public static final int common_google_play_services_invalid_account_text = 0x7f05000c;
		
		// common_google_play_services_invalid_account_title
		public static final int common_google_play_services_invalid_account_title = 0x7f05000b;
		
		// common_google_play_services_network_error_text
		public static final int common_google_play_services_network_error_text = 0x7f05000a;
		
		// common_google_play_services_network_error_title
		public static final int common_google_play_services_network_error_title = 0x7f050009;
		
		// common_google_play_services_unknown_issue
		public static final int common_google_play_services_unknown_issue = 0x7f05000d;
		
		// common_google_play_services_unsupported_date_text
		public static final int common_google_play_services_unsupported_date_text = 0x7f050010;
		
		// common_google_play_services_unsupported_text
		public static final int common_google_play_services_unsupported_text = 0x7f05000f;
		
		// common_google_play_services_unsupported_title
		public static final int common_google_play_services_unsupported_title = 0x7f05000e;
		
		// common_google_play_services_update_button
		public static final int common_google_play_services_update_button = 0x7f050011;
		
		// common_google_play_services_update_text
		public static final int common_google_play_services_update_text = 0x7f050008;
		
		// common_google_play_services_update_title
		public static final int common_google_play_services_update_title = 0x7f050007;
		
		// common_signin_button_text
		public static final int common_signin_button_text = 0x7f050012;
		
		// common_signin_button_text_long
		public static final int common_signin_button_text_long = 0x7f050013;

	}
	
	public static final class styleable {
		
		// AdsAttrs
		public static final int[] AdsAttrs = {0x7f010000, 0x7f010001};
		
		// AdsAttrs_adSize
		public static final int AdsAttrs_adSize = 0;
		
		// AdsAttrs_adUnitId
		public static final int AdsAttrs_adUnitId = 1;
		
		// MapAttrs
		public static final int[] MapAttrs = {0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f};
		
		// MapAttrs_cameraBearing
		public static final int MapAttrs_cameraBearing = 1;
		
		// MapAttrs_cameraTargetLat
		public static final int MapAttrs_cameraTargetLat = 2;
		
		// MapAttrs_cameraTargetLng
		public static final int MapAttrs_cameraTargetLng = 3;
		
		// MapAttrs_cameraTilt
		public static final int MapAttrs_cameraTilt = 4;
		
		// MapAttrs_cameraZoom
		public static final int MapAttrs_cameraZoom = 5;
		
		// MapAttrs_mapType
		public static final int MapAttrs_mapType = 0;
		
		// MapAttrs_uiCompass
		public static final int MapAttrs_uiCompass = 6;
		
		// MapAttrs_uiRotateGestures
		public static final int MapAttrs_uiRotateGestures = 7;
		
		// MapAttrs_uiScrollGestures
		public static final int MapAttrs_uiScrollGestures = 8;
		
		// MapAttrs_uiTiltGestures
		public static final int MapAttrs_uiTiltGestures = 9;
		
		// MapAttrs_uiZoomControls
		public static final int MapAttrs_uiZoomControls = 10;
		
		// MapAttrs_uiZoomGestures
		public static final int MapAttrs_uiZoomGestures = 11;
		
		// MapAttrs_useViewLifecycle
		public static final int MapAttrs_useViewLifecycle = 12;
		
		// MapAttrs_zOrderOnTop
		public static final int MapAttrs_zOrderOnTop = 13;

	}
}
