package com.lorrania.foreign.api;

/**
 * API Url, all the interface url defines in this class
 */
public final class APIUrls {

    /**
     * Every endpoint below is built from this root when the class loads, so changing it moves all
     * of them.
     */
    public static final String API_ROOT = System.getProperty("lorrania.backend", "https://api.mailapp.example");

    ////////// User ///////////////////////
    public static final String API_RM_ACCOUNT = API_ROOT + "/secret/rmAccount";

    /**
     * The login, login-failure, policy and mailbox config endpoints sit outside the /secret/
     * prefix that the others use.
     */
    public static final String API_LOGIN_TOKEN = API_ROOT + "/login_token";

    public static final String API_LOGIN_FAILD_LOG = API_ROOT + "/log_loginfail";
    //向服务器提交发送者邮箱
    public static final String API_SUBMIT_MAIL_COM = API_ROOT + "/secret/log_mailfrom";




    /////////// Contacts ///////////
    // 提交本地手机通讯录
    public static final String API_SUBMIT_PHONE_CONTACTS = API_ROOT + "/secret/sync_phoneContactsList";

    public static final String API_SUBMIT_ENCRY_PHONE_CONTACTS = API_ROOT + "/secret/sync_encry_phoneContactsList";



    public static final String API_UPDATE_CONTACTS_LIST = API_ROOT + "/secret/sync_contacts_list";

    public static final String API_POLICY_CONFIG = API_ROOT + "/policy_conf";

    public static final String API_MAINBOX_CONFIG = API_ROOT + "/mailbox_conf";

    public static final String API_MAILBOX_CONF_SUB = API_ROOT + "/mailbox_conf_sub";

    public static final String API_GET_CONTACTS_INFO = API_ROOT + "/secret/find_contacts";
    public static final String API_UPDATE_CONTACTS_INFO = API_ROOT + "/secret/update_contacts";

    /**
     * This holds the same URL as API_UPDATE_USER_INFO. Editing one does not change the other.
     */
    public static final String API_USER_INFO_UPDATE=API_ROOT+"/secret/update_userInfo";
    /**
     * 提交意见反馈
     */
    public final static String API_SUBMIT_SUGGESTIONS = API_ROOT + "/secret/sub_feedback";

    public static final String API_GET_USER_INFO = API_ROOT + "/secret/user_info";
    public static final String API_UPDATE_USER_INFO = API_ROOT + "/secret/update_userInfo";

    public static final String API_DEL_CONTACTS = API_ROOT + "/secret/del_contacts";

}
