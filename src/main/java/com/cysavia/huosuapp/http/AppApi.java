/*
 * Centralizes request settings. The five settings are read once, when the class is first loaded,
 * and every address is a constant built from BASE_URL at that moment, so changing a setting later
 * has no effect while the process runs. Requests start from getHttpParams, which gives a fresh
 * HttpParams with the three ids and, for logged-in calls, the token headers that AppLoginControl
 * supplies.
 */
package com.cysavia.huosuapp.http;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.application.BaseApplication;
import com.cysavia.huosuapp.util.AppLoginControl;

/**
 * The server's addresses and the parameters every request carries. The server, appid, clientid,
 * appkey and agent are settings: the manifest's meta-data huosu.server, huosu.appid, … and a JVM
 * property of the same name, which wins. Each address is the server followed by its name in lower
 * case.
 */
public class AppApi {

    /**
     * These must stay above the addresses: Java rejects a static initializer that uses, by simple
     * name, a static field declared after it.
     */
    public static final String BASE_URL = setting("huosu.server");
    public static final String appid = setting("huosu.appid");
    public static final String clientid = setting("huosu.clientid");
    public static final String appkey = setting("huosu.appkey");
    public static final String agent = setting("huosu.agent");

    /**
     * Each name is appended to BASE_URL with nothing between, so the server setting must end with
     * /; when BASE_URL is null, every address starts with the text null, as in nullaward_share.
     */
    public static final String AWARD_SHARE = BASE_URL + "award_share";
    public static final String BENEFIT_INFO = BASE_URL + "benefit_info";
    public static final String BENEFIT_LIST = BASE_URL + "benefit_list";
    public static final String BENEFIT_SEND = BASE_URL + "benefit_send";
    public static final String BIND_ERR = BASE_URL + "bind_err";
    public static final String BIND_INDENT = BASE_URL + "bind_indent";
    public static final String BIND_SUC = BASE_URL + "bind_suc";
    public static final String BUSSINESS_URL = BASE_URL + "bussiness_url";
    public static final String BUSUNESS_BUY_LIST = BASE_URL + "busuness_buy_list";
    public static final String BUSUNESS_CAN = BASE_URL + "busuness_can";
    public static final String BUSUNESS_GAME = BASE_URL + "busuness_game";
    public static final String BUSUNESS_GAME_LIST = BASE_URL + "busuness_game_list";
    public static final String BUSUNESS_INFO = BASE_URL + "busuness_info";
    public static final String BUSUNESS_INFO_SALE = BASE_URL + "busuness_info_sale";
    public static final String BUSUNESS_LIST = BASE_URL + "busuness_list";
    public static final String BUSUNESS_SALE_LIST = BASE_URL + "busuness_sale_list";
    public static final String CHARGE_BUSSINESS_URL = BASE_URL + "charge_bussiness_url";
    public static final String CHARGE_URL = BASE_URL + "charge_url";
    public static final String CLASSIFYGAME_LIST = BASE_URL + "classifygame_list";
    public static final String CLOUD_GAME_LIST = BASE_URL + "cloud_game_list";
    public static final String CLOUD_START = BASE_URL + "cloud_start";
    public static final String COLLCECT_LIST = BASE_URL + "collcect_list";
    public static final String COMMIT_LIKE = BASE_URL + "commit_like";
    public static final String COUPON_GET = BASE_URL + "coupon_get";
    public static final String COUPON_MY_LIST = BASE_URL + "coupon_my_list";
    public static final String COUPON_SDK_LIST = BASE_URL + "coupon_sdk_list";
    public static final String COVER_LIST_NEW = BASE_URL + "cover_list_new";
    public static final String DISCUSS_LIST = BASE_URL + "discuss_list";
    public static final String DISCUSS_POST = BASE_URL + "discuss_post";
    public static final String DISCUSS_SUB_LIST = BASE_URL + "discuss_sub_list";
    public static final String FOCUS_INFO = BASE_URL + "focus_info";
    public static final String FOCUS_LIST = BASE_URL + "focus_list";
    public static final String FOCUS_SEND = BASE_URL + "focus_send";
    public static final String FORGET_PWD = BASE_URL + "forget_pwd";
    public static final String GAME_COMMIT_LIKE = BASE_URL + "game_commit_like";
    public static final String GAME_DISCUSS_LIST = BASE_URL + "game_discuss_list";
    public static final String GAME_DISCUSS_POST = BASE_URL + "game_discuss_post";
    public static final String GAME_DISCUSS_SUB_LIST = BASE_URL + "game_discuss_sub_list";
    public static final String GAME_IS_DISCUSS_POST = BASE_URL + "game_is_discuss_post";
    public static final String GAME_LIKE_POST = BASE_URL + "game_like_post";
    public static final String GAME_SHARE = BASE_URL + "game_share";
    public static final String GET_AD = BASE_URL + "get_ad";
    public static final String GET_COUPON = BASE_URL + "get_coupon";
    public static final String GET_POINTS = BASE_URL + "get_points";
    public static final String GET_USER_POINTS = BASE_URL + "get_user_points";
    public static final String GIFT_ADD = BASE_URL + "gift_add";
    public static final String GIFT_LIST = BASE_URL + "gift_list";
    public static final String GIFT_LISTS_TJ = BASE_URL + "gift_lists_tj";
    public static final String GIFT_TAO = BASE_URL + "gift_tao";
    public static final String GOODS_EXCHANGE = BASE_URL + "goods_exchange";
    public static final String GOODS_LIST = BASE_URL + "goods_list";
    public static final String IS_SHARES = BASE_URL + "is_shares";
    public static final String MAIN_PROMOTION = BASE_URL + "main_promotion";
    public static final String MEM_TAB = BASE_URL + "mem_tab";
    public static final String MISSION_ACCEPT = BASE_URL + "mission_accept";
    public static final String MISSION_LIST = BASE_URL + "mission_list";
    public static final String MISSION_MEM = BASE_URL + "mission_mem";
    public static final String MI_LIKE = BASE_URL + "mi_like";
    public static final String MI_SHARE = BASE_URL + "mi_share";
    public static final String MSGS_LIST = BASE_URL + "msgs_list";
    public static final String MSG_LIST = BASE_URL + "msg_list";
    public static final String MSG_NUM = BASE_URL + "msg_num";
    public static final String MSG_READ_MSG = BASE_URL + "msg_read_msg";
    public static final String MSG_RED = BASE_URL + "msg_red";
    public static final String MY_FANS_LIST = BASE_URL + "my_fans_list";
    public static final String MY_FOCUS_LIST = BASE_URL + "my_focus_list";
    public static final String MY_MSG_LIST = BASE_URL + "my_msg_list";
    /**
     * Ends with /, unlike the others, so an id can be appended to form the address.
     */
    public static final String NEWS_WEBDETAIL_ID = BASE_URL + "news_webdetail_id/";
    public static final String RANK_LIST = BASE_URL + "rank_list";
    public static final String RED_POINT = BASE_URL + "red_point";
    public static final String SEARCH_GAME = BASE_URL + "search_game";
    public static final String SEARCH_HOT = BASE_URL + "search_hot";
    public static final String SECURITY_EMAIL = BASE_URL + "security_email";
    public static final String SECURITY_MOBILE = BASE_URL + "security_mobile";
    public static final String SECURITY_MOBILE_WX = BASE_URL + "security_mobile_wx";
    public static final String SECURITY_NOBIND_WX = BASE_URL + "security_nobind_wx";
    public static final String SIGN_IN = BASE_URL + "sign_in";
    public static final String SIGN_LIST = BASE_URL + "sign_list";
    public static final String SLIDE_LIST_H5 = BASE_URL + "slide_list_h5";
    public static final String SMSCODE_SEND = BASE_URL + "smscode_send";
    public static final String TRY_LIST = BASE_URL + "try_list";
    public static final String UPDATE_PWD = BASE_URL + "update_pwd";
    public static final String URL_GAME_DETAIL = BASE_URL + "url_game_detail";
    public static final String URL_GAME_DETAIL_H5 = BASE_URL + "url_game_detail_h5";
    public static final String URL_GAME_LIST = BASE_URL + "url_game_list";
    public static final String URL_GAME_LISTTJ_H5 = BASE_URL + "url_game_listtj_h5";
    public static final String URL_GAME_LIST_H5 = BASE_URL + "url_game_list_h5";
    public static final String URL_OPENAPP = BASE_URL + "url_openapp";
    public static final String URL_USER_WALLET = BASE_URL + "url_user_wallet";
    public static final String USER_BASE = BASE_URL + "user_base";
    public static final String USER_BASE_EDIT = BASE_URL + "user_base_edit";
    public static final String USER_CHANGENICK = BASE_URL + "user_changenick";
    public static final String USER_LOGIN = BASE_URL + "user_login";
    public static final String USER_REGISTER = BASE_URL + "user_register";
    public static final String USER_REGISTER_MOBILE = BASE_URL + "user_register_mobile";
    public static final String USER_SERVICE = BASE_URL + "user_service";
    public static final String USER_UIO = BASE_URL + "user_uio";
    public static final String VERSION_UPDATE = BASE_URL + "version_update";
    public static final String VIEW_NUM = BASE_URL + "view_num";
    public static final String WELFARE_LIST = BASE_URL + "welfare_list";
    public static final String WX_BIND = BASE_URL + "wx_bind";
    public static final String WX_LOGIN = BASE_URL + "wx_login";
    public static final String WX_PASS = BASE_URL + "wx_pass";

    /**
     * The common parameters; with needLogin the logged-in user's token goes along in the
     * headers.
     */
    public static HttpParams getHttpParams(boolean needLogin) {
        // A new object on each call, so callers can add their own parameters without affecting
        // other requests.
        HttpParams httpParams = new HttpParams();
        httpParams.put("appid", appid);
        httpParams.put("clientid", clientid);
        httpParams.put("agent", agent);
        // Without a login the headers are left out and the request still goes; with needLogin
        // false they are left out even when the user is logged in.
        if (needLogin && AppLoginControl.isLogin()) {
            httpParams.putHeaders("hs-token", AppLoginControl.getHsToken());
            httpParams.putHeaders("timestamp", AppLoginControl.getTimestamp());
            httpParams.putHeaders("token-data", AppLoginControl.getTokenData());
        }
        return httpParams;
    }

    private static String setting(String name) {
        // The JVM property wins whenever it is set, even to an empty string.
        if (System.getProperty(name) != null) {
            return System.getProperty(name);
        }
        try {
            BaseApplication app = BaseApplication.getInstance();
            // GET_META_DATA is needed; without it metaData is null.
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest gives none. A value may be typed: an integer 100
            // comes back as an Integer and turns into the text 100.
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package was not found, so the setting is null.
            return null;
        }
    }
}
