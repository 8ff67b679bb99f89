package com.welnotra.cn;

public final class R {
	public static final class string {
		     public static final  int select_nation=2131231037;
		           public static final  int selectfand=2131230851;
		           public static final  int send_fail=2131231169;
		           public static final  int send_failure_please=2131231193;
		           public static final  int send_the_request_is=2131231296;
		           public static final  int setting=2131230841;
		           public static final  int sex=2131230962;
		           public static final  int sex1=2131231312;
		           public static final  int shake=2131231318;
		           public static final  int sign=2131230824;
		           public static final  int sign_count=2131230859;
		           public static final  int signin=2131230958;
		           public static final  int signing=2131230850;
		           public static final  int similar=2131231392;
		           public static final  int social_activities=2131231016;
		           public static final  int solo_authentication=2131230845;
		           public static final  int solo_complany=2131230822;
		           public static final  int solo_message=2131231363;
		           public static final  int solo_news=2131230821;
		           public static final  int solo_virtualcorporation=2131231362;
		           public static final  int specifictasks=2131231411;
		           public static final  int ssdk_alipay=2131230812;
		           public static final  int ssdk_alipay_client_inavailable=2131230763;
		           public static final  int ssdk_baidutieba=2131230809;
		           public static final  int ssdk_baidutieba_client_inavailable=2131230761;
		           public static final  int ssdk_bluetooth=2131230799;
		           public static final  int ssdk_douban=2131230780;
		           public static final  int ssdk_dropbox=2131230790;
		           public static final  int ssdk_email=2131230775;
		           public static final  int ssdk_evernote=2131230782;
		           public static final  int ssdk_facebook=2131230771;
		           public static final  int ssdk_facebookmessenger=2131230808;
		           public static final  int ssdk_facebookmessenger_client_inavailable=2131230764;
		           public static final  int ssdk_flickr=2131230788;
		           public static final  int ssdk_foursquare=2131230785;
		           public static final  int ssdk_google_plus_client_inavailable=2131230752;
		           public static final  int ssdk_googleplus=2131230784;
		           public static final  int ssdk_instagram=2131230792;
		           public static final  int ssdk_instagram_client_inavailable=2131230755;
		           public static final  int ssdk_instapager_email_or_password_incorrect=2131230807;
		           public static final  int ssdk_instapager_login_html=2131230735;
		           public static final  int ssdk_instapaper=2131230802;
		           public static final  int ssdk_instapaper_email=2131230803;
		           public static final  int ssdk_instapaper_login=2131230805;
		           public static final  int ssdk_instapaper_logining=2131230806;
		           public static final  int ssdk_instapaper_pwd=2131230804;
		           public static final  int ssdk_kaixin=2131230774;
		           public static final  int ssdk_kakaostory=2131230797;
		           public static final  int ssdk_kakaostory_client_inavailable=2131230759;
		           public static final  int ssdk_kakaotalk=2131230796;
		           public static final  int ssdk_kakaotalk_client_inavailable=2131230758;
		           public static final  int ssdk_laiwang=2131230810;
		           public static final  int ssdk_laiwang_client_inavailable=2131230762;
		           public static final  int ssdk_laiwangmoments=2131230811;
		           public static final  int ssdk_line=2131230798;
		           public static final  int ssdk_line_client_inavailable=2131230757;
		           public static final  int ssdk_linkedin=2131230783;
		           public static final  int ssdk_mingdao=2131230795;
		           public static final  int ssdk_mingdao_share_content=2131230816;
		           public static final  int ssdk_neteasemicroblog=2131230779;
		           public static final  int ssdk_oks_cancel=2131230741;
		           public static final  int ssdk_oks_confirm=2131230743;
		           public static final  int ssdk_oks_contacts=2131230744;
		           public static final  int ssdk_oks_multi_share=2131230742;
		           public static final  int ssdk_oks_pull_to_refresh=2131230745;
		           public static final  int ssdk_oks_refreshing=2131230747;
		           public static final  int ssdk_oks_release_to_refresh=2131230746;
		           public static final  int ssdk_oks_share=2131230736;
		           public static final  int ssdk_oks_share_canceled=2131230740;
		           public static final  int ssdk_oks_share_completed=2131230739;
		           public static final  int ssdk_oks_share_failed=2131230738;
		           public static final  int ssdk_oks_sharing=2131230737;
		           public static final  int ssdk_pinterest=2131230787;
		           public static final  int ssdk_pinterest_client_inavailable=2131230754;
		           public static final  int ssdk_pocket=2131230801;
		           public static final  int ssdk_qq=2131230786;
		           public static final  int ssdk_qq_client_inavailable=2131230753;
		           public static final  int ssdk_qzone=2131230767;
		           public static final  int ssdk_renren=2131230773;
		           public static final  int ssdk_share_to_baidutieba=2131230813;
		           public static final  int ssdk_share_to_mingdao=2131230817;
		           public static final  int ssdk_share_to_qq=2131230815;
		           public static final  int ssdk_share_to_qzone=2131230814;
		           public static final  int ssdk_share_to_qzone_default=2131230818;
		           public static final  int ssdk_shortmessage=2131230776;
		           public static final  int ssdk_sinaweibo=2131230765;
		           public static final  int ssdk_sohumicroblog=2131230777;
		           public static final  int ssdk_sohusuishenkan=2131230778;
		           public static final  int ssdk_tencentweibo=2131230766;
		           public static final  int ssdk_tumblr=2131230789;
		           public static final  int ssdk_twitter=2131230772;
		           public static final  int ssdk_use_login_button=2131230819;
		           public static final  int ssdk_vkontakte=2131230791;
		           public static final  int ssdk_website=2131230749;
		           public static final  int ssdk_wechat=2131230768;
		           public static final  int ssdk_wechat_client_inavailable=2131230751;
		           public static final  int ssdk_wechatfavorite=2131230770;
		           public static final  int ssdk_wechatmoments=2131230769;
		           public static final  int ssdk_weibo_oauth_regiseter=2131230748;
		           public static final  int ssdk_weibo_upload_content=2131230750;
		           public static final  int ssdk_whatsapp=2131230800;
		           public static final  int ssdk_whatsapp_client_inavailable=2131230760;
		           public static final  int ssdk_yixin=2131230793;
		           public static final  int ssdk_yixin_client_inavailable=2131230756;
		           public static final  int ssdk_yixinmoments=2131230794;
		           public static final  int ssdk_youdao=2131230781;
		           public static final  int startsign=2131230846;
		           public static final  int state=2131230852;
		           public static final  int stop=2131230849;
		           public static final  int stopandstart=2131230857;
		           public static final  int stopsign=2131230856;
		           public static final  int streetscreen=2131230883;
		           public static final  int strong_point=2131231043;
		           public static final  int student=2131230967;
		           public static final  int suggest=2131230843;
		           public static final  int sure_to_empty_this=2131231211;
		           public static final  int syllabus=2131230826;
		           public static final  int task=2131231410;
		           public static final  int teamist=2131231355;
		           public static final  int technical_support=2131231399;
		           public static final  int tecker=2131230968;
		           public static final  int temporary_does_not=2131231241;
		           public static final  int teram_name=2131231351;
		           public static final  int text_CEO=2131231340;
		           public static final  int text_CFO=2131231341;
		           public static final  int text_CIO=2131231343;
		           public static final  int text_COO=2131231344;
		           public static final  int text_CTO=2131231342;
		           public static final  int text_ack_msg=2131231156;
		           public static final  int text_answer=2131231332;
		           public static final  int text_delivered_msg=2131231157;
		           public static final  int text_major=2131231000;
		           public static final  int text_malbox=2131231062;
		           public static final  int text_potential=2131231330;
		           public static final  int text_qq=2131231064;
		           public static final  int text_residence=2131231065;
		           public static final  int text_workunit=2131231088;
		           public static final  int textshare=2131231379;
		           public static final  int the_current_group=2131231194;
		           public static final  int the_current_network=2131231137;
		           public static final  int the_virtual_corporation=2131231358;
		           public static final  int toast_feedback=2131230951;
		           public static final  int topic=2131231368;
		           public static final  int totalrevenue=2131231408;
		           public static final  int train=2131230834;
		           public static final  int tuition=2131230880;
		           public static final  int two_no=2131231130;
		           public static final  int unable_to_connect=2131231258;
		           public static final  int unable_to_get_loaction=2131231181;
		           public static final  int unbingweixin=2131231418;
		           public static final  int undergraduate=2131230870;
		           public static final  int undertaking=2131230903;
		           public static final  int unfinished=2131231375;
		           public static final  int university_ranking=2131230865;
		           public static final  int university_top_title=2131230868;
		           public static final  int usernumber=2131230966;
		           public static final  int video=2131230919;
		           public static final  int voice=2131230921;
		           public static final  int voice_call=2131230922;
		           public static final  int weichat_bonus=2131231401;
		           public static final  int woman=2131231039;
		           public static final  int work=2131230830;
		           public static final  int working_Work_experience=2131231028;
		           public static final  int working_time=2131231027;
		           public static final  int xieyi=2131230820;
		           public static final  int yangshengqi=2131231320;
		           public static final  int yes=2131231052;
		           public static final  int yes_or_no_be_in_debt=2131231074;
		           public static final  int yes_or_no_cadre=2131231051;
		           public static final  int yes_or_no_illness=2131231075;
		           public static final  int yes_or_no_live=2131231076;
		           public static final  int yes_or_no_poor_counties=2131231073;
		           public static final  int yessign=2131230854;
		           public static final  int you_are_group=2131231196;
		           public static final  int yuan=2131231406;
		           public static final  int zip_code=2131231059;

  }
	public static final class style { public static final  int
		            ActionSheetDialogAnimation = 2131296293,
		            ActionSheetDialogStyle = 2131296292,
		            AnimBottom = 2131296285,
		            AnimFade2 = 2131296260,
		            AppBaseTheme = 2131296256,
		            AppTheme = 2131296258,
		           ContactInfoPopAnimBottom =2131296286,
		            Custom_Progress = 2131296288,
		            EditResunmeEdittext = 2131296299,
		            EditResunmeEdittextLinear = 2131296300,
		            EditResunmeLinear = 2131296297,
		            EditResunmeLinearText = 2131296298,
		            EditResunmeTextview = 2131296295,
		            EditResunmeTitleTextview = 2131296296,
		            FancyCoverFlowTheme = 2131296294,
		            MyDialogContactInfoPop = 2131296287,
		            MyDialogStyle = 2131296282,
		            MyDialogStyleBottom = 2131296284,
		            Universal_Widget_ProgressBar = 2131296301,
		            Widget_GifMoviewView = 2131296257,
		            bqmm_horizontal_slide = 2131296259,
		            bt_bar = 2131296273,
		            button_nice = 2131296274,
		            chat_content_date_style = 2131296279,
		            chat_content_date_style1 = 2131296281,
		            chat_text_date_style1 = 2131296278,
		            chat_text_name_style = 2131296280,
		            dialog = 2131296275,
		            dialogs = 2131296277,
		            dialogstyle = 2131296291,
		            edit_nice = 2131296276,
		            horizontal_slide = 2131296283,
		            layout_horizontal = 2131296269,
		            layout_match = 2131296266,
		            layout_vertical = 2131296270,
		            layout_wm_hw = 2131296268,
		            layout_wrap = 2131296267,
		            line_horizontal = 2131296271,
		            line_vertical = 2131296272,
		            myDialog = 2131296289,
		            myDialogTheme = 2131296290,
		            system_2macth = 2131296262,
		            system_2macth_colors = 2131296264,
		            system_2wrap = 2131296265,
		            system_macth_wrap = 2131296261,
		            system_wrap_macth = 2131296263; }
	public static final class  styleable{
		public static final  int[]  shapeimageview = {2130772016, 2130772017, 2130772018, 2130772019, 2130772020}; public static final  int  shapeimageview_mBorderColor = 0; public static final  int  shapeimageview_border_size = 1; public static final  int  shapeimageview_in_border_color = 2; public static final  int  shapeimageview_out_border_color = 3; public static final  int  shapeimageview_shape_type = 4;
public static final  int[]  FlowLayout = {2130772009, 2130772010, 2130772011, 2130772012}; public static final  int  FlowLayout_horizontalSpacing = 0; public static final  int  FlowLayout_verticalSpacing = 1; public static final  int  FlowLayout_orientation = 2; public static final  int  FlowLayout_debugDraw = 3;
public static final  int[]  FlowLayout_LayoutParams = {2130772013, 2130772014, 2130772015}; public static final  int  FlowLayout_LayoutParams_layout_newLine = 0; public static final  int  FlowLayout_LayoutParams_layout_horizontalSpacing = 1; public static final  int  FlowLayout_LayoutParams_layout_verticalSpacing = 2;
public static final  int[]  CircularImage = {2130772021, 2130772022}; public static final  int  CircularImage_border_width = 0; public static final  int  CircularImage_border_color = 1;
public static final  int[]  TagCloudView = {2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036}; public static final  int  TagCloudView_tcvBackground = 0; public static final  int  TagCloudView_tcvTextColor = 1; public static final  int  TagCloudView_tcvBorder = 2; public static final  int  TagCloudView_tcvTextSize = 3; public static final  int  TagCloudView_tcvBorderItem = 4; public static final  int  TagCloudView_tcvItemBorderVertical = 5; public static final  int  TagCloudView_tcvItemBorderHorizontal = 6; public static final  int  TagCloudView_tcvSingleLine = 7; public static final  int  TagCloudView_tcvShowEndText = 8; public static final  int  TagCloudView_tcvShowRightImg = 9; public static final  int  TagCloudView_tcvEndText = 10; public static final  int  TagCloudView_tcvRightResId = 11; public static final  int  TagCloudView_tcvCanTagClick = 12; public static final  int  TagCloudView_tcvTagResId = 13;
public static final  int[]  RoundImageView = {2130772037, 2130772038}; public static final  int  RoundImageView_borderRadius = 0; public static final  int  RoundImageView_type = 1;
public static final  int[]  CircledImageView = {16843037, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046}; public static final  int  CircledImageView_android_scaleType = 0; public static final  int  CircledImageView_riv_corner_radius = 1; public static final  int  CircledImageView_riv_border_width = 2; public static final  int  CircledImageView_riv_border_color = 3; public static final  int  CircledImageView_riv_mutate_background = 4; public static final  int  CircledImageView_riv_oval = 5; public static final  int  CircledImageView_riv_tile_mode = 6; public static final  int  CircledImageView_riv_tile_mode_x = 7; public static final  int  CircledImageView_riv_tile_mode_y = 8;
public static final  int[]  FancyCoverFlow = {2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052}; public static final  int  FancyCoverFlow_unselectedAlpha = 0; public static final  int  FancyCoverFlow_unselectedSaturation = 1; public static final  int  FancyCoverFlow_unselectedScale = 2; public static final  int  FancyCoverFlow_maxRotation = 3; public static final  int  FancyCoverFlow_scaleDownGravity = 4; public static final  int  FancyCoverFlow_actionDistance = 5;
public static final  int[]  TagGroup = {2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071}; public static final  int  TagGroup_atg_isAppendMode = 0; public static final  int  TagGroup_atg_inputHint = 1; public static final  int  TagGroup_atg_borderColor = 2; public static final  int  TagGroup_atg_textColor = 3; public static final  int  TagGroup_atg_backgroundColor = 4; public static final  int  TagGroup_atg_dashBorderColor = 5; public static final  int  TagGroup_atg_inputHintColor = 6; public static final  int  TagGroup_atg_inputTextColor = 7; public static final  int  TagGroup_atg_checkedBorderColor = 8; public static final  int  TagGroup_atg_checkedTextColor = 9; public static final  int  TagGroup_atg_checkedMarkerColor = 10; public static final  int  TagGroup_atg_checkedBackgroundColor = 11; public static final  int  TagGroup_atg_pressedBackgroundColor = 12; public static final  int  TagGroup_atg_borderStrokeWidth = 13; public static final  int  TagGroup_atg_textSize = 14; public static final  int  TagGroup_atg_horizontalSpacing = 15; public static final  int  TagGroup_atg_verticalSpacing = 16; public static final  int  TagGroup_atg_horizontalPadding = 17; public static final  int  TagGroup_atg_verticalPadding = 18;
public static final  int[]  Themes = {2130772072}; public static final  int  Themes_tagGroupStyle = 0;
public static final  int[]  StaggeredGridView = {2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989}; public static final  int  StaggeredGridView_column_count = 0; public static final  int  StaggeredGridView_column_count_portrait = 1; public static final  int  StaggeredGridView_column_count_landscape = 2; public static final  int  StaggeredGridView_item_margin = 3; public static final  int  StaggeredGridView_grid_paddingLeft = 4; public static final  int  StaggeredGridView_grid_paddingRight = 5; public static final  int  StaggeredGridView_grid_paddingTop = 6; public static final  int  StaggeredGridView_grid_paddingBottom = 7;
public static final  int[]  AnimDownloadProgressButton = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980}; public static final  int  AnimDownloadProgressButton_progressbtn_radius = 0; public static final  int  AnimDownloadProgressButton_progressbtn_backgroud_color = 1; public static final  int  AnimDownloadProgressButton_progressbtn_backgroud_second_color = 2; public static final  int  AnimDownloadProgressButton_progressbtn_text_color = 3; public static final  int  AnimDownloadProgressButton_progressbtn_text_covercolor = 4;
public static final  int[]  GifMoviewView = {2130771968, 2130771969}; public static final  int  GifMoviewView_gif = 0; public static final  int  GifMoviewView_paused = 1;
public static final  int[]  CustomTheme = {2130771970}; public static final  int  CustomTheme_gifMoviewViewStyle = 0;
public static final  int[]  BQMMMessageView = {2130771981}; public static final  int  BQMMMessageView_isleftview = 0;
public static final  int[]  PagerSlidingTabStrip = {2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087}; public static final  int  PagerSlidingTabStrip_pstsIndicatorColor = 0; public static final  int  PagerSlidingTabStrip_pstsUnderlineColor = 1; public static final  int  PagerSlidingTabStrip_pstsDividerColor = 2; public static final  int  PagerSlidingTabStrip_pstsIndicatorHeight = 3; public static final  int  PagerSlidingTabStrip_pstsUnderlineHeight = 4; public static final  int  PagerSlidingTabStrip_pstsDividerPadding = 5; public static final  int  PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6; public static final  int  PagerSlidingTabStrip_pstsScrollOffset = 7; public static final  int  PagerSlidingTabStrip_pstsTabBackground = 8; public static final  int  PagerSlidingTabStrip_pstsShouldExpand = 9; public static final  int  PagerSlidingTabStrip_pstsTextAllCaps = 10;
public static final  int[]  PullToRefresh = {2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008}; public static final  int  PullToRefresh_ptrRefreshableViewBackground = 0; public static final  int  PullToRefresh_ptrHeaderBackground = 1; public static final  int  PullToRefresh_ptrHeaderTextColor = 2; public static final  int  PullToRefresh_ptrHeaderSubTextColor = 3; public static final  int  PullToRefresh_ptrMode = 4; public static final  int  PullToRefresh_ptrShowIndicator = 5; public static final  int  PullToRefresh_ptrDrawable = 6; public static final  int  PullToRefresh_ptrDrawableStart = 7; public static final  int  PullToRefresh_ptrDrawableEnd = 8; public static final  int  PullToRefresh_ptrOverScroll = 9; public static final  int  PullToRefresh_ptrHeaderTextAppearance = 10; public static final  int  PullToRefresh_ptrSubHeaderTextAppearance = 11; public static final  int  PullToRefresh_ptrAnimationStyle = 12; public static final  int  PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13; public static final  int  PullToRefresh_ptrListViewExtrasEnabled = 14; public static final  int  PullToRefresh_ptrRotateDrawableWhilePulling = 15; public static final  int  PullToRefresh_ptrAdapterViewBackground = 16; public static final  int  PullToRefresh_ptrDrawableTop = 17; public static final  int  PullToRefresh_ptrDrawableBottom = 18;
public static final  int[]  XRefreshView = {2130772073, 2130772074, 2130772075, 2130772076}; public static final  int  XRefreshView_isHeightMatchParent = 0; public static final  int  XRefreshView_isWidthMatchParent = 1; public static final  int  XRefreshView_autoRefresh = 2; public static final  int  XRefreshView_autoLoadMore = 3;
public static final  int[]  UniversalMediaController = {2130772088}; public static final  int  UniversalMediaController_uvv_scalable = 0;
public static final  int[]  UniversalVideoView = {2130772089, 2130772090}; public static final  int  UniversalVideoView_uvv_fitXY = 0; public static final  int  UniversalVideoView_uvv_autoRotation = 1;
public static final  int[]  ProgressTextView = {2130771971, 2130771972, 2130771973, 2130771974, 2130771975}; public static final  int  ProgressTextView_reachBarColor = 0; public static final  int  ProgressTextView_reachTextColor = 1; public static final  int  ProgressTextView_unReachBarColor = 2; public static final  int  ProgressTextView_unReachTextColor = 3; public static final  int  ProgressTextView_progress = 4;

}
}
