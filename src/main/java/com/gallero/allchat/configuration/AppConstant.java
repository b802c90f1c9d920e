package com.gallero.allchat.configuration;

public class AppConstant {
    /**
     * 融云分配的APP_KEY
     */
    public static final String RONG_CLOUND_APP_KEY = "YOUR_RONG_CLOUD_APP_KEY";
    /**
     * QQ分配的APP_ID
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * 微信分配的APP_ID
     */
    public static final String WECHATE_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 数据接口服务器地址
     */
    public static final String HTTP_SERVICE_URL = System.getProperty("allchat.server", "http://203.0.113.1:8080");
    /**
     * 资源文件解析所需要的服务器基址，与服务器约定
     */
    public static final String HTTP_SERVICE_RESOURCE_BASE_URL = System.getProperty("allchat.server", "http://203.0.113.1:8080");

    /**
     * HTTP 请求头 => platform => 标识请求来自何客户端
     */
    public static final String HTTP_HEADER_PLATFORM = "platform";
    /**
     * HTTP 请求头 => accessToken => 登录后访问其它接口凭证
     */
    public static final String HTTP_HEADER_ACCESSTOKEN = "accessToken";

    /**
     * 手机号 => 字符长度
     */
    public static final int PHONE_NUMBER_LENGTH = 11;
    /**
     * 验证码 => 最小长度
     */
    public static final int CAPTCHA_MIN_LENGTH = 4;

    /**
     * Intent Bundle Key => 验证码
     */
    public static final String INTENT_CAPTCHA_KEY = "INTENT_CAPTCHA_KEY";
    /**
     * Intent Bundle Key => 手机号码
     */
    public static final String INTENT_PHONE_KEY = "INTENT_PHONE_KEY";
    /**
     * Intent Bundle Key => 密码
     */
    public static final String INTENT_PWD_KEY = "INTENT_PWD_KEY";
    /**
     * Intent Bundle Key => 昵称
     */
    public static final String INTENT_NICKNAME_KEY = "INTENT_NICKNAME_KEY";
    /**
     * Intent Bundle Key => 邀请码
     */
    public static final String INTENT_INVITE_CODE_KEY = "INTENT_INVITE_CODE_KEY";
    /**
     * Intent Bundle Key => 添加好友方式
     */
    public static final String INTENT_ADD_FRIEDN_SOURCE_KEY = "INTENT_ADD_FRIEDN_SOURCE_KEY";
    /**
     * Intent Bundle Key => 添加好友方式对应的 id
     */
    public static final String INTENT_ADD_FRIEDN_SOURCE_ID_KEY = "INTENT_ADD_FRIEDN_SOURCE_ID_KEY";
    /**
     * Intent Bundle Key => 红包来源
     */
    public static final String INTENT_RED_SOURCE_KEY = "INTENT_RED_SOURCE_KEY";
    /**
     * Intent Bundle Key => 是否是私聊
     */
    public static final String INTENT_IS_PRIVATE_CAHT_KEY = "INTENT_IS_PRIVATE_CAHT_KEY";

    /**
     * Intent Bundle Key => getTargetId
     */
    public static final String INTENT_TARGET_ID_KEY = "INTENT_TARGET_ID_KEY";

    /**
     * Intent Bundle Key => UserId
     */
    public static final String INTENT_USER_ID_KEY = "INTENT_USER_ID_KEY";

    /**
     * Intent Bundle Key => 是否需要确认
     */
    public static final String INTENT_IS_NEED_CONFIRM_KEY = "INTENT_IS_NEED_CONFIRM_KEY";
    /**
     * Intent Bundle Key => 群ID
     */
    public static final String INTENT_GROUP_ID_KEY = "INTENT_GROUP_ID_KEY";
    /**
     * Intent Bundle Key => 红包ID
     */
    public static final String INTENT_RED_ENVELOPE_ID_KEY = "INTENT_RED_ENVELOPE_ID_KEY";
    /**
     * Intent Bundle Key => 红包详情bean
     */
    public static final String INTENT_RED_ENVELOPE_DETAIL_BEAN_KEY = "INTENT_RED_ENVELOPE_DETAIL_BEAN_KEY";
    /**
     * Intent Bundle Key => 选人返回
     */
    public static final String INTENT_USER_IDS_KEY = "INTENT_USER_IDS_KEY";
    /**
     * Intent Bundle Key => 选群返回
     */
    public static final String INTENT_THE_GROUP_IDS_KEY = "INTENT_THE_GROUP_IDS_KEY";
    /**
     * Intent Bundle Key => 是否新建群
     */
    public static final String INTENT_IS_CREATE_NEW_GROUP_KEY = "INTENT_IS_CREATE_NEW_GROUP_KEY";
    /**
     * Intent Bundle Key => 好友
     */
    public static final String INTENT_FRIENDS_KEY = "INTENT_FRIENDS_KEY";
    /**
     * Intent Bundle Key => 好友列表
     */
    public static final String INTENT_FRIENDS_LIST_KEY = "INTENT_FRIENDS_LIST_KEY";
    /**
     * Intent Bundle Key => 支付协议
     */
    public static final String INTENT_PAY_BRIEF_KEY = "INTENT_PAY_BRIEF_KEY";
    /**
     * Intent Bundle Key => h5
     */
    public static final String INTENT_HTML_CONTENT_KEY = "INTENT_HTML_CONTENT_KEY";
    /**
     * Intent Bundle Key => url
     */
    public static final String INTENT_URL_KEY = "INTENT_URL_KEY";
    /**
     * Intent Bundle Key => 银行卡列表
     */
    public static final String INTENT_BANK_CARD_LIST_KEY = "INTENT_BANK_CARD_LIST_KEY";

    /**
     * Intent Bundle LIST Key => 支付宝账户列表
     */
    public static final String INTENT_ALIPAY_ACCOUNT_LIST_KEY = "INTENT_ALIPAY_ACCOUNT_LIST_KEY";
    /**
     * Intent Bundle LIST Key => 群成员账户列表
     */
    public static final String INTENT_GROUOP_MEMBER_GROUP_LIST_KEY = "INTENT_GROUOP_MEMBER_GROUP_LIST_KEY";
    /**
     * Intent Bundle Key => 跳转项
     */
    public static final String INTENT_JUMP_ITEM_BEAN_KEY = "INTENT_JUMP_ITEM_BEAN_KEY";
    /**
     * Intent Bundle Key => 群成员信息
     */
    public static final String INTENT_GROUP_MEMBER_BEAN_KEY = "INTENT_GROUP_MEMBER_BEAN_KEY";
    /**
     * Intent Bundle Key => 是否是群主
     */
    public static final String INTENT_IS_MASTER_IN_GROUP_KEY = "INTENT_IS_MASTER_IN_GROUP_KEY";
    /**
     * Intent Bundle Key => 群名
     */
    public static final String INTENT_GROUP_NAME_KEY = "INTENT_GROUP_NAME_KEY";
    /**
     * Intent Bundle Key => 群公告
     */
    public static final String INTENT_GROUP_ANNOUNCEMENT_KEY = "INTENT_GROUP_ANNOUNCEMENT_KEY";
    /**
     * Intent Bundle Key => 群禁言时间
     */
    public static final String INTENT_GROUP_NO_ALLOW_SPEAK_TIME_KEY = "INTENT_GROUP_NO_ALLOW_SPEAK_TIME_KEY";
    /**
     * Intent Bundle Key => 用户角色
     */
    public static final String INTENT_GROUP_ROLE_KEY = "INTENT_GROUP_ROLE_KEY";
    /**
     * Intent Bundle Key => 群信息
     */
    public static final String INTENT_GROUP_KEY = "INTENT_GROUP_KEY";

    public static final String INTENT_GROUP_SETTING_BEAN_KEY = "INTENT_GROUP_SETTING_BEAN_KEY";

    public static final String INTENT_USER_SETTING_BEAN_KEY = "INTENT_USER_SETTING_BEAN_KEY";

    /**
     * 本地存储 => 用户账号
     */
    public static final String LOCAL_USER_ACCOUNT_KEY = "LOCAL_USER_ACCOUNT_KEY";
    /**
     * 本地存储 => 用户密码
     */
    public static final String LOCAL_USER_PWD_KEY = "LOCAL_USER_PWD_KEY";
    /**
     * 本地存储 => 是否首次使用
     */
    public static final String LOCAL_NO_FIRST_USE = "LOCAL_NO_FIRST_USE";
    /**
     * 本地存储 => 用户信息 => UserBean Json 对象
     */
    public static final String LOCAL_USER_BEAN_KEY = "LOCAL_USER_BEAN_KEY";
    /**
     * 本地存储 => 是否正在下载
     */
    public static final String LOCAL_IS_DOWNLOADING = "LOCAL_IS_DOWNLOADING";

    /**
     * Web链接数量
     */
    public static final int WEB_LINK_NUMBER = 5;

    /**
     * 拼接红包 Key
     */
    public static final String RED_ENVELOPE_KEY_FORMAT = "RED%d";

    public static final String HTTP_HEADER_CODE = "code";

    /**
     * 1分钟
     */
    public static final long DEFAULT_MILLIS_IN_FUTURE = 1000 * 60;

    /**
     *  默认1S
     */
    public static final long DEFAULT_COUNT_DOWN_INTERVAL = 1000;

    /**
     *  默认10条数据
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * 默认子级时间时长
     */
    public static final int DELAY_LONG = 1000;

    /**
     * 默认的子级时间时长
     */
    public static final int DELAY_MIDDLE = 600;

    /**
     * 默认的子级时间时长
     */
    public static final int DELAY_SOON = 400;

    /**
     *  默认数据上限
     */
    public static final int DEFAULT_RECORD_NUM = 1024;

    /**
     * 初始化刷新的时间间隔
     */
    public static final int DELAY_FIRST_REFRESH = 1000;

    /**
     * 第二次刷新的时间间隔
     */
    public static final int DELAY_SECOND_REFRESH = 3000;

    /**
     * 第三次刷新的时间间隔
     */
    public static final int DELAY_THREE_REFRESH = 6000;

    /**
     * 第四次刷新的时间间隔
     */
    public static final int DELAY_FORE_REFRESH = 9000;

    /**
     * 第五次刷新的时间间隔
     */
    public static final int DELAY_FIVE_REFRESH = 15000;

}
