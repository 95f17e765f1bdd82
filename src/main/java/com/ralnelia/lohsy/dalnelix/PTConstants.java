/*
 * Defines the shared vocabulary of the SDK as constants, and holds no state and no behaviour. The
 * strings fall into a few families, told apart by the shape of their values. Configuration keys
 * start with "dalnelix_". Plug-in IDs are fully qualified class names, and plug-in names are short
 * lowercase tags. Call arguments use dotted "arg." keys and platform events use dotted
 * "event.platform." IDs. Alongside these sit the fixed values that some keys may hold (upgrade
 * types, locales, sign types, pay styles) and the int request codes that tell activity and
 * permission results apart.
 */
package com.ralnelia.lohsy.dalnelix;

/**
 * Every field is implicitly public static final, and each literal is a compile-time constant that
 * callers copy into their own class files, so a changed value takes effect only after those
 * callers are recompiled. The string value is the key, and it need not match the constant name:
 * APP_NAME holds "dalnelix_caltanix_app_id".
 */
public interface PTConstants {

	 /*dalnelix、应用配置.应用id*/
	 String APP_NAME = "dalnelix_caltanix_app_id";
	 /*dalnelix、应用配置.appkey*/
	 String APP_KEY = "dalnelix_app_key";

	 /*dalnelix、应用配置.是否显示设置界面*/
	 String SETTING_INVISIBLE = "dalnelix_setting_invisible";
	 /*dalnelix、应用配置.是否显示应用图标*/
	 String APP_ICON_INVISIBLE = "dalnelix_app_icon_invisible";
	 /**
	  * The name and value say visible, while the two flags above say invisible, so a caller must
	  * read each flag with its own polarity and not assume they share one.
	  */
	 String MO_ICON_VISIBLE = "dalnelix_mo_icon_visible";

	/*dalnelix、应用配置.横竖屏设置*/
	String APP_SCREEN_MODIFIERS = "dalnelix_app_screen_modifiers";

	/*dalnelix、应用配置.更新类型*/
	String APP_UPGRADE_TYPE = "dalnelix_app_upgrade_type";
	/**
	 * These three values carry no "dalnelix_" prefix; they are candidate values held under
	 * APP_UPGRADE_TYPE, not keys. Comparison is by exact string, so "Market" would match none of
	 * them.
	 */
	String UPGRADE_TYPE_PACKAGE = "package";
	String UPGRADE_TYPE_MARKET = "market";//从应用市场中升级
	String UPGRADE_TYPE_WEB = "web";
	/*dalnelix、应用配置.更新文件地址(弹窗)*/
	String APP_UPGRADE_LINK = "dalnelix_app_upgrade_link";
	/*dalnelix、应用配置.是否强制更新(弹窗)*/
	String APP_UPGRADE_FORCED = "dalnelix_app_upgrade_forced";

	/*dalnelix、语言环境*/
	String LOCALE_ZH_HANS = "zh-Hans";
	/**
	 * The locale values mix forms: the two Chinese tags carry a script subtag, Korean and Japanese
	 * carry a region, and English carries neither. An exact string match against "en" therefore
	 * fails for "en-US".
	 */
	String LOCALE_ZH_HANT = "zh-Hant";
	String LOCALE_KO_KR = "ko-KR";
	String LOCALE_EN = "en";
	String LOCALE_JA_JP = "ja-JP";

	/**
	 * Both sign-type values are lowercase, so a case-sensitive equals rejects "MD5" or "RSA".
	 */
	String SIGN_TYPE_MD5 = "md5";
	String SIGN_TYPE_RSA = "rsa";

	 /*消息 签名相关参数*/
	 String PARAM_SECRET = "secret";
	 /**
	  * The names of the secret, signature and signature-type parameters in a message are plain
	  * words, unlike the prefixed configuration keys above.
	  */
	 String PARAM_SIGN = "sign";
	 String PARAM_SIGN_TYPE = "sign_type";


	 //渠道 -- dalnelix_billing_channel
	 String BILLING_CHANNEL = "dalnelix_billing_channel";

	//========================== CALTANIX API ==========================
	String MO_SCHEME = "caltanix";
	/**
	 * Unlike MO_SCHEME, which is the scheme literal itself, this value is only the configuration
	 * key under which the Facebook scheme is stored.
	 */
	String FACEBOOK_APP_SCHEME = "dalnelix_facebook_app_scheme"; // 注册facebook的分享协议名
	/**
	 * A literal Android package name, not a configuration key.
	 */
	String MO_PACKAGE_NAME = "com.caltanix.mo";

	// THIRD
	// 插脚类与插件名对应
	 // base
	 String PLUGIN_ID_CALTANIX = "com.ralnelia.lohsy.ljsomsh.ptkj.Plugin";
	 /**
	  * Each plug-in ID is a fully qualified class name kept as a plain string. Because it is only
	  * a string, the compiler never checks that the class exists, so renaming or moving a plug-in
	  * class requires editing its ID here by hand.
	  */
	 String PLUGIN_ID_FACEBOOK = "com.ralnelia.lohsy.ljsomsh.facebook.Plugin";
	 String PLUGIN_ID_GOOGLE = "com.ralnelia.lohsy.ljsomsh.google.Plugin";
	 String PLUGIN_ID_KAKAO = "com.ralnelia.lohsy.ljsomsh.kakao.Plugin";
	 String PLUGIN_ID_GameControl = "com.ralnelia.lohsy.ljsomsh.gamecontrol.Plugin";
	 String PLUGIN_ID_FoaltWindow = "com.ralnelia.lohsy.ljsomsh.floatwindow.Plugin";

	 // pay
	 String PLUGIN_ID_China = "com.ralnelia.lohsy.ljsomsh.chinaPay.Plugin";
	 /**
	  * The Aliay and WeChatPay classes live in subpackages of the chinaPay package that
	  * PLUGIN_ID_China points to.
	  */
	 String PLUGIN_ID_Aliay = "com.ralnelia.lohsy.ljsomsh.chinaPay.alipay.Plugin";
	 String PLUGIN_ID_WeChatPay = "com.ralnelia.lohsy.ljsomsh.chinaPay.wechatpay.Plugin";
	 String PLUGIN_ID_MYCARD = "com.ralnelia.lohsy.ljsomsh.mycard.Plugin";
	 String PLUGIN_ID_MOL = "com.ralnelia.lohsy.ljsomsh.mol.Plugin";
	 String PLUGIN_ID_ONESTORE = "com.ralnelia.lohsy.ljsomsh.onestore.Plugin";
	 String PLUGIN_ID_PAYPAL = "com.ralnelia.lohsy.ljsomsh.paypal.Plugin";
	 String PLUGIN_ID_wyzf = "com.ralnelia.lohsy.ljsomsh.wyzf.Plugin";

	 // ad
	 String PLUGIN_ID_TEST = "com.ralnelia.lohsy.ljsomsh.test.Plugin";
	 /**
	  * The ad and analytics plug-ins follow the same pattern: the package segment before ".Plugin"
	  * equals the matching PLUGIN_Name_ value, for example "appsflyer" here and
	  * PLUGIN_Name_APPS_FLYER below.
	  */
	 String PLUGIN_ID_APPS_FLYER = "com.ralnelia.lohsy.ljsomsh.appsflyer.Plugin";
	 String PLUGIN_ID_KOCHAVA = "com.ralnelia.lohsy.ljsomsh.kochava.Plugin";
	 String PLUGIN_ID_TALKING_DATA = "com.ralnelia.lohsy.ljsomsh.talkingdata.Plugin";
	 String PLUGIN_ID_PARTY_TRACE = "com.ralnelia.lohsy.ljsomsh.partytrack.Plugin";
	 String PLUGIN_ID_CAFE = "com.ralnelia.lohsy.ljsomsh.cafe.Plugin";
	 String PLUGIN_ID_IGAWORKS = "com.ralnelia.lohsy.ljsomsh.igaworks.Plugin";
	 String PLUGIN_ID_Bugly = "com.ralnelia.lohsy.ljsomsh.bugly.Plugin";

	 // other
	 String PLUGIN_ID_Helpshft = "com.ralnelia.lohsy.ljsomsh.helpshft.Plugin";


	// 插件名
    // base
    String PLUGIN_Name_FoaltWindow = "floatwindow";
    // base
    String PLUGIN_Name_CALTANIX = "caltanix";
    /**
     * A short name cannot be derived from the class ID: "caltanix" belongs to a class in package
     * ptkj, while the other base plug-ins use their own package segment.
     */
    String PLUGIN_Name_FACEBOOK = "facebook";
    /**
     * Each of these names equals the package segment of its PLUGIN_ID_ class, for example "google"
     * in "com.ralnelia.lohsy.ljsomsh.google.Plugin". CALTANIX is the exception the comment above
     * describes.
     */
    String PLUGIN_Name_GOOGLE = "google";
    String PLUGIN_Name_KAKAO = "kakao";
    String PLUGIN_Name_GameControl = "gamecontrol";

    // pay
    String PLUGIN_Name_PAYPAL = "paypal";
    /**
     * The pay names mostly equal their package segments, but the group also holds partytrack and
     * cafe, whose IDs sit under ad, so these groupings follow no fixed rule.
     */
    String PLUGIN_Name_MYCARD = "mycard";
    String PLUGIN_Name_MOL = "mol";
    String PLUGIN_Name_PARTY_TRACE="partytrack";
    String PLUGIN_Name_CAFE="cafe";
    String PLUGIN_Name_ONESTORE = "onestore";
    String PLUGIN_Name_wyzf = "wyzf";
    /**
     * The value "chinaPay" keeps the capital P of its package segment. A case-sensitive lookup
     * with "chinapay" would not find it.
     */
    String PLUGIN_Name_China = "chinaPay";
    String PLUGIN_Name_Aliay = "alipay";
    String PLUGIN_Name_WeChatPay = "wechatpay";

    // ad
    String PLUGIN_Name_TEST = "test";
    /**
     * Lowercase names for the ad plug-ins. Each is the last package segment of the matching
     * PLUGIN_ID_ value.
     */
    String PLUGIN_Name_APPS_FLYER = "appsflyer";
    String PLUGIN_Name_KOCHAVA = "kochava";
    String PLUGIN_Name_TALKING_DATA = "talkingdata";
    String PLUGIN_Name_IGAWORKS ="igaworks";
    String PLUGIN_Name_Bugly = "bugly";
    // other
    String PLUGIN_Name_Helpshft = "helpshft";



   /**
    * Both Bugly keys are stored in configuration under the "dalnelix_" prefix, like the other
    * third-party settings below.
    */
   String Bugly_app_key = "dalnelix_bugly_app_key"; // bugly 的 app key 值
   String Bugly_app_id  = "dalnelix_bugly_app_id";  // bugly 的 app id 值




    // 平台 .应用配置.facebook
    String FACEBOOK_AUTH_ENABLED = "dalnelix_facebook_auth_enabled";
    /**
     * Every Facebook key follows the form "dalnelix_facebook_" plus the constant's suffix in
     * lowercase, so the key can be read off the name in this group.
     */
    String FACEBOOK_APP_ID = "dalnelix_facebook_app_id";
    String FACEBOOK_APP_NAME = "dalnelix_facebook_app_name";
    String FACEBOOK_PERMISSIONS = "dalnelix_facebook_permissions";
    String FACEBOOK_APP_LINK = "dalnelix_facebook_app_link";
    String FACEBOOK_SHARE_URL = "dalnelix_facebook_share_url";
    String FACEBOOK_SHARE_TITLE = "dalnelix_facebook_share_title";
    String FACEBOOK_SHARE_MSG = "dalnelix_facebook_share_msg";
    String FACEBOOK_SHARE_IMG = "dalnelix_facebook_share_img";
    String FACEBOOK_INVITE_TITLE = "dalnelix_facebook_invite_title";
    String FACEBOOK_INVITE_MSG = "dalnelix_facebook_invite_msg";
    // 平台.应用配置.google
    String GOOGLE_AUTH_ENABLED = "dalnelix_google_auth_enabled";
    
    /**
     * The value is the name of the configuration entry that holds the public key, not the key
     * material itself.
     */
    String GOOGLE_IAB_PUBLIC_KEY = "dalnelix_google_iab_public_key";
    // 平台.应用配置.paypal
    String PAYPAL_MERCHANT = "dalnelix_paypal_merchant";
    /**
     * PayPal, MOL, OneStore, Kochava, TalkingData and PartyTrack keys all use the
     * "dalnelix_<service>_" form.
     */
    String PAYPAL_CLIENT_ID = "dalnelix_paypal_client_id";

    String MOL_APP_ID = "dalnelix_mol_app_id";
    String MOL_APP_KEY = "dalnelix_mol_app_key";

    // 平台. ONESTORE
    String ONESTORE_APP_ID = "dalnelix_onestore_app_id";
    /**
     * The mode key for OneStore sits beside its app ID. The values it may hold are not defined in
     * this interface.
     */
    String ONESTORE_MODE = "dalnelix_onestore_mode";

    String KOCHAVA_APP_GUID = "dalnelix_kochava_app_guid";

    String TALKINGDATA_APP_ID = "dalnelix_talkingdata_app_id";

    // PARTYTRACk
    String PARTYTRACK_APP_KEY = "dalnelix_partytrack_app_key";
    String PARTYTRACK_APP_ID = "dalnelix_partytrack_app_id";
    /**
     * The debug key for PartyTrack is, like the other PartyTrack entries, a key name and not the
     * flag value itself.
     */
    String PARTYTRACK_DEBUG = "dalnelix_partytrack_debug";
    // 渠道.平台.服务器地址
    String ARG_DALNELIX_AAS_CHANNEL = "dalnelix_aas_channel";
    /**
     * Despite the ARG_ prefix, these values use the underscored "dalnelix_" configuration form
     * rather than the dotted "arg." form of the call-argument keys further down.
     */
    String ARG_DALNELIX_AAS_LINK = "dalnelix_aas_link";
    String ARG_DALNELIX_LOCALE = "dalnelix_locale";
    String ARG_DALNELIX_PAY_HOST = "dalnelix_pay_host";
    /**
     * The host and port are kept under separate keys, so a full address has to be assembled from
     * both entries.
     */
    String ARG_DALNELIX_PAY_PORT = "dalnelix_pay_port";
    String ARG_DALNELIX_TERMS_URL1 = "dalnelix_terms_url1";
    String ARG_DALNELIX_TERMS_URL2 = "dalnelix_terms_url2";
    // 平台.应用配置.渠道
    String APPSFLYER_APP_KEY = "dalnelix_appsflyer_app_key";
    /**
     * The AppsFlyer key pair mirrors the Bugly pair: one app key and one app ID, each under its
     * own entry.
     */
    String APPSFLYER_APP_ID = "dalnelix_appsflyer_app_id";
    // => UI界面相关
       // 国家限制
      String dalnelix_country_limits = "dalnelix_country_limits";
  // 云控相关数据
    String dalnelix_third_libs_login = "dalnelix_third_libs_login";
    /**
     * The value differs from the constant name ("gppackage_thirdpay_enable" rather than
     * "third_pay_enable"). Searching configuration data for the constant name's text will not find
     * this entry.
     */
    String dalnelix_third_pay_enable = "dalnelix_gppackage_thirdpay_enable";
    /**
     * The value here uses "thirdpay_options" while the name says styles; the
     * dalnelix_third_pay_style_ values below are string values, not keys.
     */
    String dalnelix_third_pay_styles = "dalnelix_gppackage_thirdpay_options";
    String dalnelix_gp_extral_pay_scheme = "dalnelix_gp_extral_pay_scheme";
    /**
     * The gp_extral_pay keys keep the original casing of each setting in their values (for example
     * "base64EncodedPublicKey"). Key matching is case-sensitive, so that casing must be preserved.
     */
    String dalnelix_gp_extral_pay_base64EncodedPublicKey = "dalnelix_gp_extral_pay_base64EncodedPublicKey";
    String dalnelix_gp_extral_pay_customOrderId = "dalnelix_gp_extral_pay_customOrderId";
    String dalnelix_gp_extral_pay_enableDebugLogging = "dalnelix_gp_extral_pay_enableDebugLogging";
    String dalnelix_gp_extral_pay_paymentAvtivityReturnCode = "dalnelix_gp_extral_pay_paymentAvtivityReturnCode";
    String dalnelix_gp_extral_pay_SkuSuffix = "dalnelix_gp_extral_pay_SkuSuffix";
    String dalnelix_gp_extral_pay_plugin_package_name = "dalnelix_gp_extral_pay_plugin_package_name";


    /**
     * These login-title keys end in fb, gl and gt. The pay-form title at the end of the group
     * again uses the "gppackage_thirdpay" value form instead of its constant name.
     */
    String dalnelix_third_login_fb_title = "dalnelix_third_login_fb_title";
    String dalnelix_third_login_gl_title = "dalnelix_third_login_gl_title";
    String dalnelix_third_login_gt_title = "dalnelix_third_login_gt_title";
    String dalnelix_third_pay_form_title = "dalnelix_gppackage_thirdpay_form_title";
    // 浮动窗口权限请求码
    int dalnelix_float_window_alter_window_request_code = 300;
    // Google 相关请求码
    int dalnelix_google_plugin_paymentAvtivityReturnCode = 38484;
    /**
     * 0x5678 is 22136 and 0x1234 is 4660. Together with 300 and 38484 above, every request code
     * here is distinct and below 65536, so each fits in 16 bits.
     */
    int dalnelix_google_PURCHASE_REQUEST_CODE = 0x5678;
    int dalnelix_google_REQUEST_GOOGLE_SIGN_IN = 0x1234;

    // 云控相关广播传入值
    String dalnelix_third_pay_style_ali = "ali";
    /**
     * Pay-style strings are short lowercase values. The unknown marker at the end instead contains
     * spaces, so it cannot be confused with any real style tag.
     */
    String dalnelix_third_pay_style_gpextra = "gpextra";
    String dalnelix_third_pay_style_gp = "gp";
    String dalnelix_third_pay_style_paypal = "paypal";
    String dalnelix_third_pay_style_mycard = "mycard";
    String dalnelix_third_pay_style_mol = "mol";
    String dalnelix_third_pay_style_paymentwall = "paymentwall";
    String dalnelix_third_pay_style_others = "others";
    String dalnelix_third_pay_style_unkown_pay = "unkown pay style";

    //ip限制相关参数
    String dalnelix_ip_check_enabled = "dalnelix_ip_check_enabled";
    /**
     * The IP and LAN check flags are separate keys, so either check can be switched on or off
     * without the other.
     */
    String dalnelix_lan_check_enabled = "dalnelix_lan_check_enabled";
    String dalnelix_ip_limt_unkown_location_goto_offical = "dalnelix_ip_limt_unkown_location_goto_offical";

    /**
     * A single configuration key. What it does depends on the value read under it, which is not
     * defined here.
     */
    String dalnelix_platform_should_get_pay_record_from_server = "dalnelix_platform_should_get_pay_record_from_server";

    // set permission 相应码.
    int dalnelix_caltanix_CODE_RECORD_AUDIO = 100;
    /**
     * The permission result codes run consecutively from 100 to 110, and none of them collides
     * with the request codes 300, 4660, 22136 or 38484 above.
     */
    int dalnelix_caltanix_CODE_GET_ACCOUNTS = 101;
    int dalnelix_caltanix_CODE_READ_PHONE_STATE = 102;
    int dalnelix_caltanix_CODE_CALL_PHONE = 103;
    int dalnelix_caltanix_CODE_CAMERA = 104;
    int dalnelix_caltanix_CODE_ACCESS_FINE_LOCATION = 105;
    int dalnelix_caltanix_CODE_ACCESS_COARSE_LOCATION = 106;
    int dalnelix_caltanix_CODE_READ_EXTERNAL_STORAGE = 107;
    int dalnelix_caltanix_CODE_WRITE_EXTERNAL_STORAGE = 108;
    int dalnelix_caltanix_CODE_MULTI_PERMISSION = 109;
    int dalnelix_caltanix_CODE_settings_page = 110;

    // 在登陆页面 = > 找回密码按钮是否显示
    String dalnelix_login_page_find_pw_btn_visible = "dalnelix_login_page_find_pw_btn_visible";


    /**
     * Call-argument keys use the dotted "arg." form, which keeps them apart from the underscored
     * configuration keys.
     */
    String ARG_APPLICATION = "arg.application";

    String ARG_ACTIVITY = "arg.activity";
    String ARG_CONTEXT = "arg.context";

    String ARG_CLOSABLE = "arg.closable";

    String ARG_USER_ID = "arg.user.id";
    String ARG_USER_NAME = "arg.user.name";

    String ARG_USER_bind_account = "arg.user.bindaccount";
    String ARG_USER_bind_third_account_type = "arg.user.bind.third.account.type";
    /**
     * The value reads "account" in full, while the constant name is spelled ACCONT. Code must use
     * the constant name exactly as written here.
     */
    String ARG_GUEST_ACCONT_ID = "arg.guest.account.id";

    String ARG_ROLE = "arg.role";
    String ARG_PARAMS = "arg.params";
    String ARG_INFO = "arg.info";

    String ARG_CHANNEL = "arg.channel";
    String ARG_PRODUCT = "arg.product";
    /**
     * ARG_PRODUCT_NUMBER carries the quantity of the product being bought, alongside the product
     * key above it.
     */
    String ARG_PRODUCT_NUMBER = "arg.product.number"; // 购买商品数量
    String ARG_PLACE = "arg.place";
    String ARG_ORDER = "arg.order";
    String ARG_AUTO = "arg.auto";
    String ARG_PROGRESS = "arg.progress";

    String ARG_EVENT_STATISTICS_NAME = "arg.event.statistics.name";
    String ARG_EVENT_STATISTICS_PARAM = "arg.event.statistics.param";
    
    String ARG_URL = "arg.url";
    String ARG_HOST = "arg.host";
    String ARG_PORT = "arg.port";

    String ARG_SERVER = "arg.server";

    String ARG_CLASS = "arg.class";

    String ARG_LISTENER = "arg.listener";
    String ARG_AUTH_LISTENER = "arg.auth.listener";
    String ARG_RETURN = "arg.return";
    String ARG_VALUE = "arg.value";
    String ARG_USER = "arg.user";
    /**
     * ARG_listener and ARG_LISTENER hold the same value, "arg.listener". Either constant addresses
     * the same slot, so a value put under one is read back under the other.
     */
    String ARG_listener = "arg.listener";
    /**
     * The value spells "automatic" in full, even though the constant name is spelled
     * ARG_AUTUMATIC_LOGIN.
     */
    String ARG_AUTUMATIC_LOGIN = "arg.automatic.login";


    String ARG_PLUGIN = "arg.plugin";
    /**
     * ARG_PLUGIN and ARG_PLUGINS are dotted argument keys. ARG_DALNELIX_PLUGINS below is instead
     * an underscored configuration key.
     */
    String ARG_PLUGINS = "arg.plugins";
    // dalnelix.配置.所有支持插件
    String ARG_DALNELIX_PLUGINS = "dalnelix_plugins";

    String ARG_PERMISSIONS = "arg.permissions";


    String ARG_FRAGMENT_ACTIVITY = "arg.fragment.activity";
    /**
     * Ten generic numbered slots, arg.i0 through arg.i9, for positional arguments that have no
     * named key.
     */
    String ARG_I0 = "arg.i0";
    String ARG_I1 = "arg.i1";
    String ARG_I2 = "arg.i2";
    String ARG_I3 = "arg.i3";
    String ARG_I4 = "arg.i4";
    String ARG_I5 = "arg.i5";
    String ARG_I6 = "arg.i6";
    String ARG_I7 = "arg.i7";
    String ARG_I8 = "arg.i8";
    String ARG_I9 = "arg.i9";
    // 额外参数
    String ARG_EXTRA_1 = "arg.extra.1";
    /**
     * Two extra argument slots, arg.extra.1 and arg.extra.2.
     */
    String ARG_EXTRA_2 = "arg.extra.2";

    // ...............................
    // 平台 - 登陆.获取用户信息
    String EVENT_PLATFORM_USER = "event.platform.user";
    // // 平台 - 登录
    String EVENT_PLATFORM_LOGIN = "event.platform.login";
    /**
     * The login and logout event IDs share the "event.platform." namespace with the user event
     * above.
     */
    String EVENT_PLATFORM_LOGOUT = "event.platform.logout";

    // 平台 - 支付流程开始事件
    String EVENT_PLATFORM_BILLING_START = "event.platform.billing.start";

    // SDK 自带登陆
    String AUTH_ID_CALTANIX = "auth.caltanix";
    // Facebook 登陆
    String AUTH_ID_FACEBOOK = "auth.facebook";
    // Google 登陆
    String AUTH_ID_GOOGLE = "auth.google";


    /**
     * These two values sit under "event.platform.billing." while their names do not mention
     * billing, so they never equal EVENT_PLATFORM_LOGIN or EVENT_PLATFORM_LOGOUT.
     */
    String EVENT_PLATFORM_LOGINED = "event.platform.billing.logined";
    String EVENT_PLATFORM_LOGOUTED = "event.platform.billing.logouted";
    String EVENT_PLATFORM_PRODUCTS = "event.platform.products";
    String EVENT_PLATFORM_PAYMENTLIST="event.platform.paymentlist";
    // 平台 - 创建支付订单
    String EVENT_PLATFORM_PURCHASE = "event.platform.purcharse";
    // 平台 - 支付流程结束事件
    String EVENT_PLATFORM_BILLING_END = "event.platform.billing.end";
    // 事件统计上报
    String EVENT_PLATFORM_EVENT_STATISTICS = "event.platform.event.statistics";
    // 持久化支付具体记录事件
    String EVENT_PLATFORM_PURCHASE_RECORD ="event.platform.purcharse.record";
    /**
     * The two uc event IDs are prefixes of each other as strings, so a prefix match on
     * "event.platform.uc" would catch both.
     */
    String EVENT_PLATFORM_UC = "event.platform.uc";
    String EVENT_PLATFORM_UC_LOGO = "event.platform.uc.logo";
    // 获取服务器状态
    String EVENT_PLATFORM_GET_server_Status = "event.platform.get.server.status";

    /**
     * The value spells "automatic", while the constant name reads AUOMATIC.
     */
    String EVENT_PLATFORM_LAUNCH_AUOMATIC_LOGIN_FLOW = "event.platform.launch.automatic.login.flow";
    String EVENT_PLATFORM_request_permission = "event.platform.request.permission";
    String EVENT_PLATFORM_request_multiply_permissions = "event.platform.request.multiply.permissions";

    // IP状态
    String EVENT_PLATFORM_get_ip_status = "event.platform.ip.status";


    // 游戏在自动流程的流程控制开启
    String EVENT_PLATFORM_game_flow_under_control = "event.platform.game.flow.under.control";
    String EVENT_PLATFORM_game_flow_without_control = "event.platform.game.flow.without.control";
    /**
     * Event ID for the server0 check, sharing the "event.platform." namespace with the game-flow
     * control events above.
     */
    String EVENT_PLATFORM_should_goto_server0 = "event.platform.should.goto.server0";

    //====================== behaviour ================

    // 0,first chushihua
     String dalnelix_appflayer_custom_dot_auth_success = "first chushihua";

    // 1,ip limit
      String dalnelix_appflayer_custom_dot_ip_limited = "chushihua black";
    //  2. ip unlimit
     String dalnelix_appflayer_custom_dot_ip_unlimited = "nchushihua ok";

    // 3,clicked fb
    String  dalnelix_appflayer_custom_dot_clicked_facebook_btn = "fblogin";

    // 4,google
     String dalnelix_appflayer_custom_dot_clicked_google_login_btn = "gplogin";

    // 5, yk
     String dalnelix_appflayer_custom_dot_clicked_guest_login_btn = "guestlogin";

    // 6, login page appear
     String dalnelix_appflayer_custom_dot_login_page_appear = "login SDK";

    // 7, login  success
     String dalnelix_appflayer_custom_dot_login_success ="login success";

    // 8, signip
    String  dalnelix_appflayer_custom_dot_clicked_register_btn_in_login_page = "signip";

    //join
     String dalnelix_appflayer_custom_dot_clicked_register_btn_in_register_page = "join";

    // joinok
     String dalnelix_appflayer_custom_dot_register_success = "joinok";

    //joinfail
     String dalnelix_appflayer_custom_dot_register_failed = "joinfail";

    // fbloinok
     String dalnelix_appflayer_custom_dot_facebook_login_success = "fbloginok";

    //fbloginfaill
     String dalnelix_appflayer_custom_dot_facebook_login_failed = "fbloginfail";

    //googlelogin
     String dalnelix_appflayer_custom_dot_google_automatic_login_start = "googlelogin";
    //gploginok
    String  dalnelix_appflayer_custom_dot_google_login_success = "gploginok";
    //gploginfail
     String dalnelix_appflayer_custom_dot_google_login_failed = "gploginfail";
    //yklogin
    String  dalnelix_appflayer_custom_dot_guest_automatic_login_start = "yklogin";
    //guestloinok
    String  dalnelix_appflayer_custom_dot_guest_loin_success = "guestloginok";
    //guestloginfail
     String dalnelix_appflayer_custom_dot_guest_login_failed = "guestloginfail";
    //selectgameserver
     String  dalnelix_appflayer_custom_dot_selecet_gameserver = "gameserver";
    //cre role
     String  dalnelix_appflayer_custom_dot_create_role = "role";
    //load samllgame
     String dalnelix_appflayer_custom_dot_load_small_game = "small games";
    //load official game
     String dalnelix_appflayer_custom_dot_load_official_game = "normal games";
    //throughTheNoviceTutorial
    String  dalnelix_appflayer_custom_dot_throughTheNoviceTutorial = "novicetutorial";





 // =======>>>>>> 广播事件ID<<< ====== value

    // 隐藏浮动图标
    String EVENT_floatwindow_dismissfloatwindow = "EVENT_floatwindow_dismissfloatwindow";
    // 显示FAQ
    String EVENT_helpshft_showFAQs = "event.platform.helpshdt.showFAQs";

    //开启浮动图标
    String EVENT_floatwindow_showfloatwindow = "event.platform.floatwindow.showfloatwindow";
    // 显示客服对话
    String EVENT_helpshft_showConversation = "event.platform.helpshft.showConversation";
    // 支付宝的支付流程
    String EVENT_alipay_start = "event.platform.alipay.start";
    // 微信支付
    String EVENT_wechat_pay = "event.platform.wechat.pay";
    // 微信支付成功
    String EVENT_wechat_pay_money_to_wx_success = "event.platform.wechat.pay.money.to.wx.success";
    // wyzf站点开始支付的广播
    String EVENT_wyzf_start = "event.platform.wyzf.start";

    // ...............................


    // 平台插脚的跳转的第一页fragment，和上一级fragmetActivity
    String arg_floatwindow_gameuser = "arg_floatwindow_gameuser";
    /**
     * Unlike the dotted ARG_ keys, the float-window, helpshft and permission argument keys use
     * underscores and repeat the constant name as their value.
     */
    String arg_floatwindow_activity = "arg_floatwindow_activity";

    // 平台插脚  帮助 pluigin使用
    // 上一级的fragmentActivity
    String arg_helpshft_activity = "arg_helpshft_activity";

    //平台插脚请求权限信息，
    // = > 请求权限
    String arg_platform_reuqest_permission_permission = "arg_platform_reuqest_permission_permission";
    // = > fragmentActivity 当前界面
    String arg_platform_reuqest_permission_activity = "arg_platform_reuqest_permission_activity";


    // 管理台配置.公告
    String dalnelix_announcement_enable = "dalnelix_announcement_enable";
    String dalnelix_announcement_title = "dalnelix_announcement_title";
    /**
     * Unlike the other announcement keys, this value ends with an underscore, so it does not equal
     * any complete key name as written.
     */
    String dalnelix_announcement_content = "dalnelix_announcement_content_";

    /**
     * The announcement items are read from a separate key, next to the enable, title and content
     * keys above.
     */
    String dalnelix_announcement_items = "dalnelix_announcement_items";

    // 来自 = > 云控
    String dalnelix_Log_Enable = "dalnelix_log_enable";

    // 平台.设置.云控.小游戏
    String dalnelix_game_control_small_game_enable = "dalnelix_game_control_small_game_enable";
       // 平台.设置.云控.链接
    String dalnelix_game_control_small_game_url = "dalnelix_game_control_small_game_url";

    /**
     * The tip-logic keys share the "dalnelix_tip_logic_" prefix, one key per field: type, title,
     * content, link and the labels of the two buttons.
     */
    String dalnelix_tip_logic_type = "dalnelix_tip_logic_type";
    String dalnelix_tip_logic_title = "dalnelix_tip_logic_title";
    String dalnelix_tip_logic_content = "dalnelix_tip_logic_content";
    String dalnelix_tip_logic_link = "dalnelix_tip_logic_link";
    String dalnelix_tip_logic_ok_btn_title = "dalnelix_tip_logic_ok_btn_title";
    String dalnelix_tip_logic_cancle_btn_title = "dalnelix_tip_logic_cancle_btn_title";

}
