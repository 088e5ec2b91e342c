/*
 * Collects the app's fixed values in one class: server base addresses, relative API paths grouped
 * by backend module, storage keys, broadcast and intent action names, network labels, payment
 * option labels and value-type tags. Most fields are compile-time constants, so the compiler
 * copies their values into the classes that read them, and a change here needs those classes
 * rebuilt. The payment arrays are final references but not constants, and pendingRequestPaths is
 * the one field that is neither final nor constant. No API path carries a host, so each has to be
 * joined onto a base address to form a full URL.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/***
 * APP常用静态常量
 *
 */
public class AppConstants {
    /**
     * APP_SCHEME and APP_NAME hold the same text but are separate constants, so changing one
     * leaves the other as it is.
     */
    public static final String APP_SCHEME = "sampleclub_gate";
    public static final String APP_NAME = "sampleclub_gate";
    public static final String BASE_URL = "https://m.sampleclub.example";
    /**
     * The backup address already ends with '/', while BASE_URL does not; the slash variants below
     * make both end the same way.
     */
    public static final String BACKUP_BASE_URL = "https://m.sampleclub-backup.example/";

    /**
     * Appending '/' lets a relative path such as USER's 'user/api/sms/send' be added directly,
     * giving BASE_URL + '/user/api/sms/send'.
     */
    public static final String BASE_URL_SLASH = BASE_URL + "/";
    /**
     * Reuses the backup address unchanged because it already ends in '/'; appending another would
     * give '//'.
     */
    public static final String BACKUP_BASE_URL_SLASH = BACKUP_BASE_URL;

    /**
     * Same value as BASE_URL_SLASH, built the same way.
     */
    public static final String BASE_URL_SLASH_ALT = BASE_URL + "/";

    /**
     * These share values with MODE_ONE and MODE_THREE further down (1 and 3), so any int
     * comparison treats MODE_ONE_ALT and MODE_ONE, or MODE_THREE_ALT and MODE_THREE, as the same
     * value.
     */
    public static final  int MODE_ZERO = 0;
    public static final  int MODE_ONE_ALT = 1;
    public static final int MODE_THREE_ALT = 3;

    //网络类型
    public static final  String NETWORK_WIFI = "wifi";
    /**
     * Lower-case labels; NETWORK_NONE is a label for no connection, not a null value.
     */
    public static final  String NETWORK_4G = "4g";
    public static final String NETWORK_3G = "3g";
    public static final  String NETWORK_2G = "2g";
    public static final  String NETWORK_NONE = "none";

    /**
     * A mutable process-wide set of request path strings; any class can add or remove entries, and
     * adding a path already present leaves the set unchanged.
     */
    public static Set<String> pendingRequestPaths = new HashSet<>();

    //存储的键
    public static final String ACCOUNTS_KEY = "accounts";
    /**
     * Key names for stored values; each key is a distinct string, so values saved under one never
     * overwrite another.
     */
    public static final  String ACCOUNTS_MEMBER_INFO_KEY = "accountsMemberInfo";
    public static final  String ACCOUNTS_MEMBER_TYPE_KEY = "accountsMemberType";
    public static final  String ACCOUNTS_MEMBER_AUTH_KEY = "accountsMemberAuth";
    public static final  String USER_INFO_KEY = "userInfo";

    /**
     * The only key here with a 'setting_' prefix; SHOW_NOTIFY_KEY further down is another settings
     * key without it.
     */
    public static final String NEED_VERSION_UP_KEY = "setting_need_version_up";

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    //刷新数据 action
    public static final String REFRESH_DATA_ACTION = AppConstants.APP_PACKAGE_NAME + ".refresh_data";
    //隐私政策 action
    public static final String APP_PRIVACY_ACTION = AppConstants.APP_PACKAGE_NAME + ".app_privacy";
    //隐私政策同意action
    public static final String APP_PRIVACY_AGREE_ACTION = AppConstants.APP_PACKAGE_NAME + ".app_privacy_aggree";

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * A compile-time constant, so the three action strings declared above it through
     * AppConstants.APP_PACKAGE_NAME already get its value despite coming first, e.g.
     * REFRESH_DATA_ACTION becomes this package name followed by '.refresh_data'. The qualified
     * name is needed because a plain forward reference inside an initializer does not compile.
     */
    public static final String APP_PACKAGE_NAME = "com.sampleclub.gate";
    public static final String SERVICE_KEY = "YOUR_SERVICE_KEY";

    //club
    public static final String CLUB_LIST_API = "club/api/club/getListByUser";
    /**
     * Paths follow module/scope/resource/action, and the scope segment varies within one module:
     * CLUB_LIST_API uses 'api' while CLUB_INFO_API uses 'club'.
     */
    public static final String CLUB_CREATE_API = "club/api/club/create";
    public static final String CLUB_INFO_API = "club/club/club/getInfo";

    //user
    public static final String LOGIN_CHECK_API = "user/api/login/login_check";
    public static final String SCAN_LOGIN_QRCODE_API = "user/api/login/scanLoginQrcode";
    public static final String WX_APP_LOGIN_API = "user/api/login/wx_app";
    public static final String SMS_SEND_API = "user/api/sms/send";
    public static final String BIND_MOBILE_API = "user/api/user/bindMobile";
    public static final String SCREEN_CHECK_API = "user/api/login/screen_check";
    
    public static final String MATCH_CONTAIN = "contain";
    public static final String MATCH_CLEAN = "clean";
    public static final String MATCH_DEFAULT = "default";


    /**
     * STATIC_BASE_URL ends with '/' while OSS_BASE_URL does not, so paths are joined onto them
     * differently.
     */
    public static final String STATIC_BASE_URL = "https://static001.sampleclub.example/";
    public static final String OSS_BASE_URL = "https://oss-cn-beijing.aliyuncs.com";

    //广播action
    public static final String CLIPBOARD_BROADCAST_ACTION = "broadcast_clipboard_listen_service_modified";
    /**
     * Unlike the package-prefixed actions above, these three broadcast action names are bare
     * strings, not namespaced by the package name.
     */
    public static final String TOTAL_SWITCH_BROADCAST_ACTION = "total_switch_broadcast";
    public static final String SCREEN_CAPTURE_BROADCAST_ACTION = "notify_screen_capture_over_broadcast";

    public static final String BRAND_NAME = "sampleclub";

    public static final String CONTENT_SCHEME = "content://";
    public static final String PATH_SEPARATOR = "/";
    public static final String CONTENT_PROVIDER_URI = CONTENT_SCHEME + APP_PACKAGE_NAME;

    //type
    public static final String TYPE_STRING = "string";
    /**
     * Type names as plain strings, starting with TYPE_STRING above; they are labels only and
     * convert nothing.
     */
    public static final String TYPE_INT = "int";
    public static final String TYPE_LONG = "long";
    public static final String TYPE_FLOAT = "float";
    public static final String TYPE_BOOLEAN = "boolean";

    public static final String VALUE_KEY = "value";
    /**
     * The four-letter text 'null', a real String and not a null reference, so it equals only that
     * text.
     */
    public static final String NULL_STRING = "null";


    //table
    public static final String CAN_ALL_RESERVE_API = "/table/club/table/canAllReserve";
    /**
     * CAN_ALL_RESERVE_API, QR_CODE_API and ACCESS_CONTROLS_API start with '/', while most paths
     * here are relative without one.
     */
    public static final String QR_CODE_API = "/message/club/we_app/getQrCode";
    public static final String RELATION_BY_VAR_CODE_API = "table/club/table_relation/getRelationByVarCode";
    public static final String REGION_RESERVE_USING_API = "table/club/table_relation/getRegionReserveAndUsing";
    public static final String ACCESS_CONTROLS_API = "/table/club/access_control/accessControls";

    public static final String ACCESS_CONTROL_INFO_API = "table/club/access_control/info";
    public static final String ACCESS_CONTROL_OPEN_API = "table/club/access_control/open";
    public static final String TABLE_RELATION_USING_API = "table/club/table_relation/using";
    //coupon
    public static final String USABLE_COUPONS_API = "application/club/coupon_user/usableCoupons";
    //table
    public static final String TABLE_RELATION_INFO_API = "table/club/table_relation/info";
    public static final String CHECK_APP_VERSION_API = "settings/api/mobile/checkAppVersion";
    public static final String RELATIONS_BY_CODE_API = "table/club/table_relation/relationsByCode";
    //settings
    public static final String UPLOAD_STS_API = "settings/api/upload/getSts";
    public static final String TABLE_DEVICES_API = "table/club/table_device/devices";


    //oss
    public static final String OSS_BUCKET_NAME = "sampleclub-file";


    public static final String MEMBER_SEARCH_API = "user/club/member/search";
    public static final String MEMBER_ADD_API = "user/club/member/add";


    //card
    public static final String USER_CARDS_API = "card/club/card/getUserCards";
    /**
     * USER_CARDS_API and USER_CARDS_LIST_API below hold the same path, so either name yields the
     * same request.
     */
    public static final String CARD_CATEGORIES_API = "card/club/card_category/categories";
    public static final String CARD_OPTIONS_API = "card/club/card_option/options";

    //card
    public static final String USER_CARDS_LIST_API = "card/club/card/getUserCards";

    //payment
    public static final String[] PAYMENT_OPTIONS_CARD_OFFLINE = new String[]{"会员卡","现金","刷卡","转账","其他"};
    /**
     * Payment labels in display order: the first two in PAYMENT_OPTIONS_ALL are the online
     * methods, PAYMENT_OPTIONS_NO_CARD is ALL without the member-card label, and
     * PAYMENT_OPTIONS_CARD_OFFLINE is ALL without the two online ones. Each list is its own array,
     * so a label's index differs between lists, e.g. cash is index 3 in ALL but 1 in CARD_OFFLINE.
     */
    public static final String[] PAYMENT_OPTIONS_ALL = new String[]{"微信支付","支付宝","会员卡","现金","刷卡","转账","其他"};
    public static final String[] PAYMENT_OPTIONS_NO_CARD = new String[]{"微信支付","支付宝","现金","刷卡","转账","其他"};
    public static final String[] PAYMENT_OPTIONS_ONLINE = new String[]{"微信支付","支付宝"};
    public static final String[] PAYMENT_OPTIONS_WECHAT = new String[]{"微信支付"};
    public static final String[] PAYMENT_OPTIONS_ALIPAY = new String[]{"支付宝"};
    public static final String[] PAYMENT_OPTIONS_CARD = new String[]{"会员卡"};

    //role
    public static final String ROLE_SELLERS_API = "user/club/role/sellers";
    public static final String ROLE_COACHES_API = "user/club/role/coaches";
    public static final String ROLE_STAFFS_API = "user/club/role/staffs";
    public static final String USER_INFO_BY_ID_API = "user/club/role/infoByUserId";


    //order
    public static final String ORDER_SHOW_API = "order/club/order/show";
    public static final String ORDER_CREATE_API = "order/club/order/create";
    public static final String ORDER_CREATE_BAR_API = "order/club/order/createBar";
    public static final String ORDER_INFO_API = "order/club/order/info";
    public static final String ORDER_CANCEL_API = "order/club/order/cancel";

    //club
    public static final String INCOME_API = "club/club/statistics_income/income";


    //commodity
    public static final String COMMODITY_ALL_API = "commodity/club/commodity/getAll";

    //settings
    public static final String SHOW_NOTIFY_KEY = "is_show_notify";

    //commodity_order
    public static final String COMMODITY_ORDER_LIST_API = "commodity/club/commodity_order/getList";
    public static final String COMMODITY_ORDER_INFO_API = "commodity/club/commodity_order/getInfo";



    //locker
    public static final String LOCKERS_API = "checkin/club/locker/lockers";
    /**
     * Borrow and back are the paired actions on one locker, beside LOCKERS_API for the list.
     */
    public static final String LOCKER_INFO_API = "checkin/club/locker/info";
    public static final String LOCKER_BORROW_API = "checkin/club/locker/borrow";
    public static final String LOCKER_BACK_API = "checkin/club/locker/back";


    public static final String TABLE_REGIONS_API = "table/club/table_region/regions";
    public static final String LOCKER_REGIONS_API = "checkin/club/locker_region/regions";
    public static final String TABLE_REGION_INFO_API = "table/club/table_region/info";
    public static final String LOCKER_LOGS_API = "checkin/club/locker_log/logs";



    //meituan
    public static final String MEITUAN_PREPARE_API = "message/club/meituan/prepare";
    /**
     * Two message sub-modules expose the same prepare, scanprepare and consume trio; the second
     * set sits at the end of this class.
     */
    public static final String MEITUAN_SCAN_PREPARE_API = "message/club/meituan/scanprepare";
    public static final String MEITUAN_CONSUME_API = "message/club/meituan/consume";


    public static final String CHECK_IN_SETTING_API = "checkin/club/check_in/getSetting";
    public static final String CHECK_IN_IGNORE_API = "checkin/club/check_in/ignore";


    //课程
    public static final String COURSE_SCHEDULE_LIST_API = "club/club/club_course_schedule/getList";
    /**
     * Reservation lists exist per schedule and per timetable, each under its own resource name.
     */
    public static final String RESERVE_BY_SCHEDULE_API = "club/club/club_user_reserve/getListBySchedule";
    //课程表
    public static final String COURSE_TIMETABLE_LIST_API = "club/club/club_course_timetable/getList";
    public static final String RESERVE_BY_TIMETABLE_API = "club/club/club_user_reserve/getListByTimetable";
    public static final String TABLE_PACKAGE_INFO_API = "table/club/table_package/info";
    public static final String COURSE_TIMETABLE_TIME_API = "club/club/club_course_timetable/getTimeList";
    public static final String USABLE_REGIONS_TABLES_API = "table/club/table/getCanUseRegionsAndTables";
    public static final String COURSE_RESERVE_LIST_API = "club/club/club_course_schedule/getReserveList";

    //table
    public static final String TABLES_API = "table/club/table/tables";
    public static final String PUSH_ONLINE_API = "push/club/push_device/online";
    /**
     * Table actions come in pairs: open and close, pause and resume, openSnap and closeSnap. They
     * are interleaved with push, message and iot paths; declaration order has no effect.
     */
    public static final String TABLE_OPEN_API = "table/club/table/open";
    public static final String PUSH_OFFLINE_API = "push/club/push_device/offline";
    public static final String TABLE_CLOSE_API = "table/club/table/close";
    public static final String NOTIFICATION_EVENTS_API = "message/club/notification/events";
    public static final String TABLE_PAUSE_API = "table/club/table/pause";
    public static final String NOTIFICATION_EVENT_COUNTS_API = "message/club/notification/eventCounts";
    public static final String TABLE_RESUME_API = "table/club/table/resume";
    public static final String NOTIFICATION_PROCESS_API = "message/club/notification/process";
    public static final String TABLE_OPEN_SNAP_API = "table/club/table/openSnap";
    public static final String IOT_DEVICE_BIND_API = "iot/club/device/bind";
    public static final String TABLE_CLOSE_SNAP_API = "table/club/table/closeSnap";
    /**
     * Device switches pair up too (switchOn/switchOff, lightModeOn/lightModeOff), and cleanWifi
     * has a separate cleanWifiAll path.
     */
    public static final String IOT_SWITCH_ON_API = "iot/club/device/switchOn";
    public static final String TABLE_ADD_REMIND_API = "table/club/table/addRemind";
    public static final String IOT_SWITCH_OFF_API = "iot/club/device/switchOff";
    public static final String TABLE_ADD_PREPAY_API = "table/club/table/addPrePay";
    public static final String IOT_OTA_API = "iot/club/device/ota";
    public static final String TABLE_ADD_COMMODITY_API = "table/club/table/addCommodity";
    public static final String IOT_LIGHT_MODE_ON_API = "iot/club/device/lightModeOn";
    public static final String TABLE_EDIT_COMMODITY_API = "table/club/table/editCommodity";
    public static final String IOT_LIGHT_MODE_OFF_API = "iot/club/device/lightModeOff";
    public static final String TABLE_SWAP_API = "table/club/table/swap";
    public static final String IOT_CLEAN_WIFI_API = "iot/club/device/cleanWifi";
    public static final String TABLE_MERGE_API = "table/club/table/merge";
    public static final String IOT_CLEAN_WIFI_ALL_API = "iot/club/device/cleanWifiAll";
    public static final String TABLE_INFO_API = "table/club/table/info";
    public static final String TABLE_DEVICE_DELETE_API = "table/club/table_device/delete";
    public static final String TABLE_RELATIONS_API = "table/club/table_relation/relations";
    public static final String TABLE_DEVICE_CLEAN_ALL_API = "table/club/table_device/cleanAll";
    public static final String DOUYIN_PREPARE_API = "message/club/douyin_life/prepare";
    public static final String DOUYIN_SCAN_PREPARE_API = "message/club/douyin_life/scanprepare";
    public static final String DOUYIN_CONSUME_API = "message/club/douyin_life/consume";
}
