/*
 * Public static final String values with no logic: server addresses, a default prefix, and names
 * and paths that other code looks up. They are compile-time constants, so Java copies their values
 * into any class that uses them, and a changed value takes effect there only once those classes
 * are recompiled.
 */
package com.valmetor.freecall.util;

public class AppConstants {

    /**
     * Base address ending in a slash, so a relative path can be appended directly.
     */
    public static final String serverUrl = "http://203.0.113.10:1733/";
    public static final String vpadUrl = "http://203.0.113.10:8088/vpad/";
    /**
     * Holds the vpadUrl value plus "getTurnPicture/" as a separate literal, so a host or port
     * change must be made in both.
     */
    public static final String turnPictureUrl = "http://203.0.113.10:8088/vpad/getTurnPicture/";
    /**
     * Host and port with no scheme, unlike the HTTP entries above.
     */
    public static final String sipServer = "203.0.113.10:5060";
    public static final String defaultPrefix = "220";
    public static final String emptyString = "";
    /**
     * The ad_shared_* values below share a common prefix but are all distinct, so each name maps
     * to its own entry.
     */
    public static final String adShared = "ad_shared";
    public static final String adSharedHome = "ad_shared_home";
    public static final String adSharedAppConfig = "ad_shared_app_config";
    public static final String adSharedPayInfo = "ad_shared_pay_info";
    public static final String adSharedZifeiInfo = "ad_shared_zifei_info";
    public static final String adSharedZhaoshang = "ad_shared_zhaoshang";
    public static final String adSharedHelpInfo = "ad_shared_help_info";
    public static final String adSharedAboutInfo = "ad_shared_about_info";
    public static final String adSharedHotline = "ad_shared_hotline";
    public static final String adSharedCompany = "ad_shared_company";
    public static final String adSharedNotice = "ad_shared_notice";
    public static final String adSharedRingurl = "ad_shared_ringurl";
    public static final String adSharedShop = "ad_shared_shop";
    public static final String adSharedWeixin = "ad_shared_weixin";
    public static final String adSharedGuanwang = "ad_shared_guanwang";
    public static final String adSharedBohao = "ad_shared_bohao";
    public static final String enable3gKey = "isEnable_3g";
    public static final String allowKey = "isallow";
    public static final String callReceiver = "call_receiver";
    public static final String showCallLayout = "show_call_layout";
    public static final String hideCallLayout = "hide_call_layout";
    public static final String deletePhoneNum = "delete_phone_num";
    public static final String dialUp = "dial_up";
    public static final String dialDown = "dial_down";
    public static final String areacode = "areacode";
    public static final String clearPhoneAction = "clear_phone_action";
    public static final String hideAllDialDown = "hide_all_dial_down";
    public static final String password = "password";
    public static final String account = "account";
    public static final String cardNum = "card_num";
    public static final String checkDialType = "check_dial_type";
    /**
     * The numbered variants are distinct strings from the unnumbered name, not indexes into it.
     */
    public static final String checkDialType1 = "check_dial_type1";
    public static final String checkDialType2 = "check_dial_type2";
    public static final String checkDialType3 = "check_dial_type3";
    public static final String switchBackDialAutoAnswer = "switch_back_dial_auto_answer";
    public static final String switchJiesheng = "switch_jiesheng";
    public static final String toDialType = "to_dial_type";
    public static final String toDialType1 = "to_dial_type1";
    public static final String toDialType2 = "to_dial_type2";
    public static final String checkToSipHuiboShared = "check_to_sip_huibo_shared";
    /**
     * The values "phone" and "name" are short generic strings, so they can clash with other keys
     * of the same text.
     */
    public static final String contactPhone = "phone";
    public static final String contactName = "name";
    public static final String xitongCallApp = "xitong_call_app";
    public static final String xitongCallApp1 = "xitong_call_app1";
    public static final String xitongCallApp2 = "xitong_call_app2";
    public static final String nameCall = "name_call";
    public static final String nameNum = "name_num";
    public static final String lianxiren = "lianxiren";
    /**
     * sdcardRecordDir and sdcardCallDir hold the same path, so the temporary and final files land
     * in one directory. The trailing slash lets a file name be concatenated directly.
     */
    public static final String sdcardRecordDir = "/mnt/sdcard/csovoip/";
    /**
     * The temporary name is callRecordFile's name plus ".temp".
     */
    public static final String tempRecordFile = "call.mp3.temp";
    public static final String sdcardCallDir = "/mnt/sdcard/csovoip/";
    public static final String callRecordFile = "call.mp3";
}
