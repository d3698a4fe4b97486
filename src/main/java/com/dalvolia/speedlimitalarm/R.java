package com.dalvolia.speedlimitalarm;

public final class R {

    public static final class array {
        public static int unitTypes = 2130903040;
        public static int unitTypesValue = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static int background = 2131099677;
        public static int black = 2131099682;
        public static int green = 2131099753;
        public static int header_bottom = 2131099754;
        public static int km_tab_color_blue = 2131099757;
        public static int km_tab_color_red = 2131099758;
        public static int purple_200 = 2131100243;
        public static int purple_500 = 2131100244;
        public static int purple_700 = 2131100245;
        public static int save_button = 2131100249;
        public static int tab_selector_color = 2131100260;
        public static int teal_200 = 2131100261;
        public static int teal_700 = 2131100262;
        public static int trans_back = 2131100268;
        public static int white = 2131100269;

        private color() {
        }
    }

    public static final class drawable {
        public static int activate = 2131230806;
        public static int banner = 2131230809;
        public static int banner_land = 2131230810;
        public static int banner_land1 = 2131230811;
        public static int banner_land2 = 2131230812;
        public static int baseline_auto_awesome_motion_24 = 2131230813;
        public static int blue_button = 2131230814;
        public static int bookedsessions_new = 2131230815;
        public static int bright_off = 2131230816;
        public static int bright_on = 2131230817;
        public static int delete = 2131230845;
        public static int facebook = 2131230851;
        public static int help = 2131230854;
        public static int history_back = 2131230855;
        public static int home_bg_single = 2131230856;
        public static int ic_launcher_background = 2131230859;
        public static int ic_launcher_foreground = 2131230860;
        public static int k_1 = 2131230868;
        public static int k_2 = 2131230869;
        public static int km_blue = 2131230870;
        public static int km_red = 2131230871;
        public static int m_1 = 2131230880;
        public static int m_2 = 2131230881;
        public static int mp_blue = 2131230892;
        public static int mp_red = 2131230893;
        public static int mphdisabled = 2131230894;
        public static int mphenabled = 2131230895;
        public static int off_light = 2131230919;
        public static int on_light = 2131230920;
        public static int overlaypopup = 2131230921;
        public static int playstore_icon = 2131230922;
        public static int radio_off = 2131230923;
        public static int radio_on = 2131230924;
        public static int red_button = 2131230925;
        public static int splash_text = 2131230926;
        public static int text_back = 2131230929;

        private drawable() {
        }
    }

    public static final class font {
        public static int digits = 2131296256;
        public static int header = 2131296257;
        public static int lato_medium = 2131296258;
        public static int lcdn = 2131296259;

        private font() {
        }
    }

    public static final class id {
        public static int RelativeClick = 2131361799;
        public static int RelativeShow1 = 2131361800;
        public static int RelativeShow2 = 2131361801;
        public static int activeAlarmTV = 2131361865;
        public static int activeImage = 2131361866;
        public static int activeText = 2131361867;
        public static int activity_main = 2131361869;
        public static int addAlert = 2131361871;
        public static int alertIcon = 2131361874;
        public static int allowBtn = 2131361879;
        public static int appDecription = 2131361885;
        public static int appTitle = 2131361886;
        public static int backButton = 2131361894;
        public static int backImage = 2131361895;
        public static int backLinear = 2131361896;
        public static int backText = 2131361897;
        public static int backgroundImage = 2131361898;
        public static int both = 2131361905;
        public static int bottomNav_view = 2131361907;
        public static int bottomRelative1 = 2131361908;
        public static int btn = 2131361913;
        public static int btnRecord = 2131361914;
        public static int cancelButton = 2131361918;
        public static int cancelSound = 2131361919;
        public static int carImage = 2131361922;
        public static int checkActive = 2131361932;
        public static int click = 2131361943;
        public static int click2 = 2131361944;
        public static int dalvoliaLink = 2131361949;
        public static int crossedSpeed = 2131361962;
        public static int dateTV = 2131361968;
        public static int dateTimeTV = 2131361969;
        public static int deactiveImage = 2131361971;
        public static int deactiveText = 2131361972;
        public static int decreasing = 2131361976;
        public static int deleteClick = 2131361978;
        public static int deleteSingle = 2131361979;
        public static int digitsTV = 2131361988;
        public static int dismissB = 2131361996;
        public static int doneButton = 2131361997;
        public static int donotallowBtn = 2131361998;
        public static int durationTV = 2131362010;
        public static int fab = 2131362027;
        public static int facebookLink = 2131362028;
        public static int first = 2131362034;
        public static int firstNumber = 2131362035;
        public static int frontImage = 2131362046;
        public static int frontLinear = 2131362047;
        public static int frontText = 2131362048;
        public static int helpCLick = 2131362061;
        public static int helpIcon = 2131362062;
        public static int homeLayout = 2131362066;
        public static int icon = 2131362069;
        public static int idBtnSaveCourse = 2131362072;
        public static int idEdtCourseDescription = 2131362073;
        public static int idEdtCourseDuration = 2131362074;
        public static int idEdtCourseName = 2131362075;
        public static int idFABAdd = 2131362076;
        public static int idRVCourses = 2131362077;
        public static int idTVCourseDescription = 2131362078;
        public static int idTVCourseDuration = 2131362079;
        public static int idTVCourseName = 2131362080;
        public static int imageView = 2131362085;
        public static int increasing = 2131362088;
        public static int infoLayout = 2131362090;
        public static int ivAbout = 2131362095;
        public static int kmLinear = 2131362098;
        public static int kmRadio = 2131362099;
        public static int kmh = 2131362100;
        public static int lightText = 2131362107;
        public static int limitSpeed = 2131362108;
        public static int linear1 = 2131362112;
        public static int linearActive = 2131362113;
        public static int linearDeactive = 2131362114;
        public static int listView = 2131362116;
        public static int listView2 = 2131362117;
        public static int lnrdistane = 2131362119;
        public static int locationCheckBT = 2131362120;
        public static int locationTV = 2131362121;
        public static int mhLinear = 2131362147;
        public static int mhRadio = 2131362148;
        public static int mobile_navigation = 2131362151;
        public static int mph = 2131362159;
        public static int myContainer = 2131362184;
        public static int nameTV = 2131362185;
        public static int navHostFragment = 2131362186;
        public static int navigation_home = 2131362196;
        public static int navigation_info = 2131362197;
        public static int navigation_setalarm = 2131362198;
        public static int navigation_settings = 2131362199;
        public static int noAlertAdded = 2131362203;
        public static int noAlertAdded2 = 2131362204;
        public static int progressBar = 2131362233;
        public static int progress_circular = 2131362234;
        public static int radioBoth = 2131362237;
        public static int radioDecreasing = 2131362238;
        public static int radioIncreasing = 2131362239;
        public static int relativeLayout1 = 2131362242;
        public static int relativeView1 = 2131362243;
        public static int relativeView2 = 2131362244;
        public static int saveSound = 2131362252;
        public static int second = 2131362273;
        public static int secondNumber = 2131362274;
        public static int seconds1 = 2131362275;
        public static int seconds10 = 2131362276;
        public static int seconds15 = 2131362277;
        public static int seconds2 = 2131362278;
        public static int seconds20 = 2131362279;
        public static int seconds25 = 2131362280;
        public static int seconds3 = 2131362281;
        public static int seconds30 = 2131362282;
        public static int seconds4 = 2131362283;
        public static int seconds5 = 2131362284;
        public static int serviceB = 2131362288;
        public static int setAlarmLayout = 2131362289;
        public static int settingLight = 2131362290;
        public static int settingsLayout = 2131362291;
        public static int sideTV = 2131362298;
        public static int sound1 = 2131362307;
        public static int sound2 = 2131362308;
        public static int sound3 = 2131362309;
        public static int sound4 = 2131362310;
        public static int sound5 = 2131362311;
        public static int soundDuration = 2131362312;
        public static int soundName = 2131362313;
        public static int speed1 = 2131362317;
        public static int speed2 = 2131362318;
        public static int speed3 = 2131362319;
        public static int speed4 = 2131362320;
        public static int speed5 = 2131362321;
        public static int speed6 = 2131362322;
        public static int speed7 = 2131362323;
        public static int speed8 = 2131362324;
        public static int speed9 = 2131362325;
        public static int speedLogs = 2131362326;
        public static int speedText = 2131362327;
        public static int speedType = 2131362328;
        public static int speed_text = 2131362329;
        public static int svAbout = 2131362352;
        public static int text = 2131362371;
        public static int textCount = 2131362373;
        public static int textLatLong = 2131362375;
        public static int textView = 2131362380;
        public static int textView2 = 2131362381;
        public static int textView3 = 2131362382;
        public static int textView4 = 2131362383;
        public static int textaddress = 2131362387;
        public static int textcode = 2131362388;
        public static int textcountry = 2131362389;
        public static int textdistrict = 2131362390;
        public static int textlocality = 2131362397;
        public static int textstate = 2131362398;
        public static int title = 2131362400;
        public static int tvAbout = 2131362415;
        public static int tvAccuracy = 2131362416;
        public static int tvHeading = 2131362417;
        public static int tvMaxSpeed = 2131362418;
        public static int tvRecordVideo = 2131362419;
        public static int tvSpeed = 2131362420;
        public static int tvUnitc = 2131362421;
        public static int txtdistance = 2131362422;
        public static int typesOfAlert = 2131362423;
        public static int videoDurationTV = 2131362430;
        public static int videoLogs = 2131362431;
        public static int videoView = 2131362432;
        public static int view = 2131362433;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about_us = 2131558428;
        public static int activity_help = 2131558429;
        public static int activity_history = 2131558430;
        public static int activity_main = 2131558431;
        public static int activity_play_video = 2131558432;
        public static int activity_record_video = 2131558433;
        public static int activity_settings = 2131558434;
        public static int activity_speed_limit_listing = 2131558435;
        public static int activity_splash = 2131558436;
        public static int adapter_video_gallery = 2131558437;
        public static int address_activity_main = 2131558438;
        public static int common_progress_dialog = 2131558439;
        public static int crash_about = 2131558440;
        public static int crash_activity_main = 2131558441;
        public static int crash_check_certainty = 2131558442;
        public static int crash_content_main = 2131558443;
        public static int dialog_kmh_mph = 2131558460;
        public static int dialog_layout = 2131558461;
        public static int dialog_select_alert_type = 2131558462;
        public static int dialog_select_sound = 2131558463;
        public static int dialog_select_speed = 2131558464;
        public static int dialog_select_timer = 2131558465;
        public static int dialog_select_video_duration = 2131558466;
        public static int fragment_home = 2131558467;
        public static int fragment_info = 2131558468;
        public static int fragment_set_alarm = 2131558469;
        public static int fragment_settings = 2131558470;
        public static int gps_about_dialog = 2131558471;
        public static int gps_activity_main = 2131558472;
        public static int history_adapter = 2131558473;
        public static int overlay_popup = 2131558537;
        public static int room_activity_main = 2131558538;
        public static int room_course_rv_item = 2131558539;
        public static int room_new_course_activity = 2131558540;
        public static int tabs_activity_main = 2131558545;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int aboutus_transparent = 2131689472;
        public static int apply = 2131689473;
        public static int apply_without_txt = 2131689474;
        public static int back = 2131689475;
        public static int cancel = 2131689476;
        public static int cancel_without_txt = 2131689477;
        public static int car = 2131689478;
        public static int caret = 2131689479;
        public static int cross = 2131689480;
        public static int history = 2131689481;
        public static int home = 2131689482;
        public static int home_active = 2131689483;
        public static int home_bg = 2131689484;
        public static int ic_launcher = 2131689485;
        public static int ic_launcher_round = 2131689486;
        public static int info = 2131689487;
        public static int info_active = 2131689488;
        public static int kmh = 2131689489;
        public static int kmh_wihout_txt = 2131689490;
        public static int meter = 2131689491;
        public static int meter_txt = 2131689492;
        public static int mph = 2131689493;
        public static int mph_without_txt = 2131689494;
        public static int notification = 2131689495;
        public static int notification_active = 2131689496;
        public static int pin = 2131689497;
        public static int pin_active = 2131689498;
        public static int plus = 2131689499;
        public static int right_arrow = 2131689500;
        public static int setalert = 2131689501;
        public static int setalert_active = 2131689502;
        public static int settings_red = 2131689503;
        public static int settings_white = 2131689504;
        public static int speed_limit_card = 2131689505;
        public static int splash = 2131689506;
        public static int splash_flat_color = 2131689507;
        public static int splash_transparent = 2131689508;
        public static int text = 2131689509;
        public static int text2 = 2131689510;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131755008;

        private navigation() {
        }
    }

    public static final class raw {
        public static int barking = 2131886080;
        public static int beep = 2131886081;
        public static int game = 2131886082;
        public static int sweep = 2131886083;
        public static int whistle = 2131886084;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131951644;
        public static int hello_blank_fragment = 2131951675;

        private string() {
        }
    }

    public static final class style {
        public static int MyDialogTheme = 2132017444;
        public static int Theme_AppTheme = 2132017684;
        public static int Theme_SpeedCheck = 2132017764;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int paths = 2132148226;
        public static int set = 2132148227;

        private xml() {
        }
    }

    private R() {
    }
}
