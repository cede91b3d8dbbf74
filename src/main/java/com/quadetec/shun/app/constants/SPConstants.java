/*
 * Names the SP files the app stores settings in and the keys used inside them. The three file
 * names are final; the keys grouped under the app-config and user-info headers are plain,
 * non-final statics. A saved value is found only by pairing the right file name with its key.
 * Renaming a key's string or reading it from another file therefore loses values saved earlier.
 */
package com.quadetec.shun.app.constants;

/**
 * Most key strings equal their field names, but file names need not. The user-info file is stored
 * as "USER_INFO_SP", so code should refer to the constant instead of retyping the name.
 */
public class SPConstants {
    /**
     * 程序配置信息SP文件的名称
     */
    public static final String SP_NAME_APP_CONFIG = "SP_NAME_APP_CONFIG";

    /**
     * 用户信息SP文件的名称
     */
    public static final String SP_NAME_USER_INFO = "USER_INFO_SP";

    /**
     * 搜索信息SP文件的名称
     */
    public static final String SP_NAME_SEARCH_HISTORY = "SEARCH_HISTORY";


    /***************** 程序配置信息SP文件中KEY *******************/
    /**
     * 是否已经阅读过用户协议
     */
    public static String SP_KEY_APP_CONFIG_IS_READ_PROTOCOL = "SP_KEY_APP_CONFIG_IS_READ_PROTOCOL";

    /**
     * 是否显示新人优惠券引导框
     */
    public static String SP_KEY_APP_CONFIG_IS_SHOW_NEW_PEOPLE_COUPON = "SP_KEY_APP_CONFIG_IS_SHOW_NEW_PEOPLE_COUPON";

    /***************** 用户信息SP文件中KEY *******************/
    /**
     * 用户的Token
     */
    public static String SP_KEY_TOKEN = "SP_KEY_TOKEN";
    /**
     * 用户的Id
     */
    public static String SP_KEY_ID = "SP_KEY_ID";
    /**
     * 客服电话
     */
    public static String SP_KEY_SERVICE_PHONE = "SP_KEY_SERVICE_PHONE";
    /**
     * 用户的名字
     */
    public static String SP_KEY_NAME = "SP_KEY_NAME";
    /**
     * 用户的头像
     */
    public static String SP_KEY_HEAD_IMAGE = "SP_KEY_HEAD_IMAGE";
    /**
     * 用户的等级
     */
    public static String SP_KEY_LEVEL = "SP_KEY_LEVEL";
    /**
     * 用户的手机号
     */
    public static String SP_KEY_PHONE = "SP_KEY_PHONE";
    /**
     * 用户的性别
     */
    public static String SP_KEY_SEX = "SP_KEY_SEX";
    /**
     * 用户的生日
     */
    public static String SP_KEY_BIRTHDAY = "SP_KEY_BIRTHDAY";
    /**
     * 最后一次登录时间
     */
    public static String SP_KEY_LAST_LOGIN = "SP_KEY_LAST_LOGIN";
    /**
     * 积分
     */
    public static String SP_KEY_POINTS = "SP_KEY_POINTS";
    /**
     * 余额
     */
    public static String SP_KEY_BALANCE = "SP_KEY_BALANCE";
    /**
     * 购物车数量
     */
    public static String SP_KEY_SHOPPING_CART_NUM = "SP_KEY_SHOPPING_CART_NUM";
    /**
     * 通知未读数量
     */
    public static String SP_KEY_NOTICE_NO_READ_NUM = "SP_KEY_NOTICE_NO_READ_NUM";
    /**
     * 专属客服头像
     */
    public static String SP_KEY_SERVICE_HEAD_IMAGE = "SP_KEY_SERVICE_HEAD_IMAGE";
    /**
     * 专属客服名称
     */
    public static String SP_KEY_SERVICE_NAME = "SP_KEY_SERVICE_NAME";
    /**
     * 默认公司名称
     */
    public static String SP_KEY_DEFAULT_COMPANY_NAME = "SP_KEY_DEFAULT_COMPANY_NAME";
    /**
     * 等级进度
     */
    public static String SP_KEY_LEVEL_PROCESS = "SP_KEY_LEVEL_PROCESS";
    /**
     * 专属客服微信二维码
     */
    public static String SP_KEY_SERVICE_WECHAT_IMAGE = "SP_KEY_SERVICE_WECHAT_IMAGE";
    /**
     * 搜索历史
     */
    public static String SP_KEY_SEARCH_HISTORY = "SP_KEY_SEARCH_HISTORY";

    /**
     * Like the keys above, this stored key string is identical to its field name. Changing the
     * string would orphan any value already saved under the old key.
     */
    public static String SP_KEY_ACTIVITY_1111 = "SP_KEY_ACTIVITY_1111";

    public static String SP_KEY_ACTIVITY_1212 = "SP_KEY_ACTIVITY_1212";

    /**
     * This key follows the same pattern, field name equal to stored key, and has no description in
     * the file.
     */
    public static String SP_KEY_WX_BACK_MSG = "SP_KEY_WX_BACK_MSG";
}
