/*
 * Maps named features to PermissionOptions objects, one public field per feature, and every field
 * starts as the same shared DEFAULT instance. A feature gets its own settings only when its field
 * is assigned a new object. Until then, reading any field yields DEFAULT's values: auth_code 0,
 * code "default" and neighbor_auth_code 0. There is no lookup method, so callers read fields by
 * name. The table holds no logic beyond these initial values.
 */
package com.selmetia.selmetia.api.bean.team;

public class TeamPermissionTable {

    /**
     * There is one DEFAULT per table instance, not a static one, so two tables never share it.
     * Every public field below points at this same object at construction. Writing through one of
     * them, such as setting WORK_DATA_LIST.auth_code to 1, changes what every other field still
     * pointing here reports, whereas assigning a new PermissionOptions to a field changes only
     * that field. DEFAULT must stay declared first: initializers run in textual order, and naming
     * it before its declaration would not compile.
     */
    private PermissionOptions DEFAULT = new PermissionOptions();

    //作品管理页面,是否有添加
    public PermissionOptions WORK_DATA_LIST = DEFAULT;

    //作品管理添加里面的权限
    public PermissionOptions WORK_BUTTON_ADD = DEFAULT;
    /**
     * Each button below is its own field, so assigning a new object to WORK_BUTTON_ADD leaves
     * these still pointing at DEFAULT, and any change made through them still reaches every
     * unreplaced field.
     */
    public PermissionOptions WORK_BUTTON_TUWEN = DEFAULT;
    public PermissionOptions WORK_BUTTON_WXMINI = DEFAULT;
    public PermissionOptions WORK_BUTTON_MV = DEFAULT;
    public PermissionOptions WORK_BUTTON_HAIBAO = DEFAULT;
    public PermissionOptions WORK_BUTTON_TOUPING = DEFAULT;
    public PermissionOptions WORK_BUTTON_CHANGTU = DEFAULT;
    public PermissionOptions WORK_BUTTON_VIDEO = DEFAULT;

    //作品管理修改
    public PermissionOptions WORK_BUTTON_MODIFY = DEFAULT;

    //作品删除按钮
    public PermissionOptions WORK_BUTTON_DELETE = DEFAULT;

    //作品道具按钮
    public PermissionOptions WORK_BUTTON_PROPS = DEFAULT;

    //作品置顶按钮
    public PermissionOptions WORK_BUTTON_TOP = DEFAULT;
    //作品统计按钮
    public PermissionOptions WORK_BUTTON_TONGJI = DEFAULT;

    //作品打赏特效按钮
    public PermissionOptions WORK_BUTTON_GIFT = DEFAULT;

    //作品分类按钮
    public PermissionOptions WORK_CATEGORY = DEFAULT;

    //微相册
    public PermissionOptions WORK_BUTTON_XIANGCE = DEFAULT;


    //套系分类按钮
    public PermissionOptions SERIES_CATEGORY = DEFAULT;

    //套系管理页面
    public PermissionOptions SERIES_DATA_LIST = DEFAULT;

    //套系添加按钮
    public PermissionOptions SERIES_BUTTON_ADD = DEFAULT;

    //套系修改按钮
    public PermissionOptions SERIES_BUTTON_MODIFY = DEFAULT;

    //套系删除按钮
    public PermissionOptions SERIES_BUTTON_DELETE = DEFAULT;

    //套系排序按钮
    public PermissionOptions SERIES_BUTTON_SORT = DEFAULT;

    //套系下架按钮
    public PermissionOptions SERIES_BUTTON_OFFLINE = DEFAULT;

    //钱包模块
    public PermissionOptions WALLET_MODULE = DEFAULT;


    //资料设置
    public PermissionOptions USER_INFO_MODULE = DEFAULT;


    //团队帐号设置
    public PermissionOptions TEAM_ACCOUNT_DEC = DEFAULT;

    //小程序
    public PermissionOptions WXAPP_MODULE = DEFAULT;

    //微米网站
    public PermissionOptions WEBSITE_MODULE = DEFAULT;

    //营销主模块
    public PermissionOptions MARKET_MODULE = DEFAULT;
    //营销组件优惠券模块
    public PermissionOptions MARKET_COUPON_MODULE = DEFAULT;
    //营销组件套系特惠模块
    public PermissionOptions MARKET_SERIES_MODULE = DEFAULT;
    //营销组件推广码传播模块
    public PermissionOptions MARKET_PROMO_CODE_MODULE = DEFAULT;
    //营销组件拼团模块
    public PermissionOptions MARKET_GROUP_BUY_MODULE = DEFAULT;

    //营销  拼团增加按钮
    public PermissionOptions MARKET_GROUPBY_BUTTON_ADD = DEFAULT;
    //营销  拼团编辑按钮
    public PermissionOptions MARKET_GROUPBY_BUTTON_MODIFY = DEFAULT;
    //营销  拼团删除按钮
    public PermissionOptions MARKET_GROUPBY_BUTTON_DELETE = DEFAULT;

    //营销  优惠券增加按钮
    public PermissionOptions MARKET_COUPON_BUTTON_ADD = DEFAULT;
    //营销  优惠券编辑按钮
    public PermissionOptions MARKET_COUPON_BUTTON_MODIFY = DEFAULT;
    //营销  优惠券删除按钮
    public PermissionOptions MARKET_COUPON_BUTTON_DELETE = DEFAULT;
    //营销  优惠券续发按钮
    public PermissionOptions MARKET_COUPON_BUTTON_RENEW = DEFAULT;

    //营销  套系增加按钮
    public PermissionOptions MARKET_SERIES_BUTTON_ADD = DEFAULT;
    //营销  套系修改按钮
    public PermissionOptions MARKET_SERIES_BUTTON_MODIFY = DEFAULT;
    //营销  套系删除按钮
    public PermissionOptions MARKET_SERIES_BUTTON_DELETE = DEFAULT;
    //营销  套系上下架按钮
    public PermissionOptions MARKET_SERIES_BUTTON_ONLINE = DEFAULT;


    //客户数据列表
    public PermissionOptions CUSTOMER_DATA_LIST = DEFAULT;
    //客户增加
    public PermissionOptions CUSTOMER_BUTTON_ADD = DEFAULT;
    //客户修改
    public PermissionOptions CUSTOMER_BUTTON_MODIFY = DEFAULT;
    //客户删除
    public PermissionOptions CUSTOMER_BUTTON_DELETE = DEFAULT;
    //客户模块
    public PermissionOptions CUSTOMER_MODULE = DEFAULT;


    //订单管理页面,是否有添加
    public PermissionOptions ORDER_DATA_LIST = DEFAULT;
    //订单添加按钮
    public PermissionOptions ORDER_BUTTON_ADD = DEFAULT;
    //订单编辑按钮
    public PermissionOptions ORDER_BUTTON_EDIT = DEFAULT;
    //订单删除按钮
    public PermissionOptions ORDER_BUTTON_DELETE = DEFAULT;
    //订单完结按钮
    public PermissionOptions ORDER_BUTTON_FINISH = DEFAULT;
    //订单修改执行人
    public PermissionOptions ORDER_MODIFY_EXECUTE = DEFAULT;
    //订单修改金额
    public PermissionOptions ORDER_MODIFY_PRICE = DEFAULT;
    //订单修改选片数量
    public PermissionOptions ORDER_MODIFY_XUANPIAN = DEFAULT;
    //订单修改备注
    public PermissionOptions ORDER_MODIFY_REMARKS = DEFAULT;
    /**
     * While two fields are both unreplaced, comparing them with == gives true, for example
     * ORDER_MODIFY_ACTOR == ORDER_MODIFY_PRICE. After either one is assigned its own object, the
     * comparison gives false even if the values are equal.
     */
    public PermissionOptions ORDER_MODIFY_ACTOR = DEFAULT;

    //订单解绑按钮
    public PermissionOptions ORDER_BUTTON_UNBIND = DEFAULT;
    //订单拒绝按钮
    public PermissionOptions ORDER_BUTTON_REFUSE = DEFAULT;
    //订单确认按钮
    public PermissionOptions ORDER_BUTTON_CONFIRM = DEFAULT;
    //订单关闭按钮
    public PermissionOptions ORDER_BUTTON_CLOSE = DEFAULT;

    //订单查看原图按钮
    public PermissionOptions ORDER_BUTTON_ORIGINAL = DEFAULT;
    //订单查看精修按钮
    public PermissionOptions ORDER_BUTTON_DECORATED = DEFAULT;
    //订单查看回执按钮
    public PermissionOptions ORDER_BUTTON_RECEIPT = DEFAULT;
    //订单查看终选按钮
    public PermissionOptions ORDER_BUTTON_FINAL = DEFAULT;
    //订单执行按钮
    public PermissionOptions ORDER_BUTTON_EXECUTE = DEFAULT;


    //相册模块
    public PermissionOptions ALBUM_MODULE = DEFAULT;
    //相册发布按钮
    public PermissionOptions ALBUM_BUTTON_MYSELF = DEFAULT;
    //相册创建相册按钮
    public PermissionOptions ALBUM_BUTTON_CREATE_WORK = DEFAULT;

    //营销---->信用金 模块
    public PermissionOptions MARKET_CREDIT_MODULE = DEFAULT;

    //日历---->修改行程
    public PermissionOptions SCHEDULE_MODIFY = DEFAULT;

    //日历--->高级设置页
    public PermissionOptions SCHEDULE_ADVANCE_SETTING = DEFAULT;

    //日历--->按人员类型筛选
    public PermissionOptions SCHEDULE_FILTER_BUTTON = DEFAULT;

    //订单---->按人员类型筛选
    public PermissionOptions ORDER_FILTER_BUTTON = DEFAULT;

    //订单---->执行人添加
    public PermissionOptions ORDER_EXECUTOR_ADD_BUTTON = DEFAULT;

    //团队---->执行人设置
    public PermissionOptions ORDER_EXECUTOR_SETTING = DEFAULT;


    //名片
    public PermissionOptions MINGPIAN_MODULE = DEFAULT;
    //日历
    public PermissionOptions RILI_MODULE = DEFAULT;
    //作品
    public PermissionOptions WORK_MODULE = DEFAULT;
    //套系
    public PermissionOptions SERIES_MODULE = DEFAULT;
    //日程
    public PermissionOptions SCHEDULE_MODULE = DEFAULT;
    //订单
    public PermissionOptions ORDER_MODULE = DEFAULT;
    //直播
    public PermissionOptions ZHIBO_MODULE = DEFAULT;
    //团队
    public PermissionOptions TEAM_MODULE = DEFAULT;

    //今日头条
    public PermissionOptions TOUTIAO_MODULE = DEFAULT;
    //新手必学
    public PermissionOptions XINSHOU_MODULE = DEFAULT;
    //选片
    public PermissionOptions XUANPIAN_MODULE = DEFAULT;
    //九图
    public PermissionOptions JIUTU_MODULE = DEFAULT;
    //评价
    public PermissionOptions EVALUATION_MODULE = DEFAULT;
    //访客
    public PermissionOptions VISITOR_MODULE = DEFAULT;

    //VIP服务支持
    public PermissionOptions VIP_MODULE = DEFAULT;
    //任务学习中心
    public PermissionOptions TASK_MODULE = DEFAULT;

    //订单---》执行完成---》催收工具
    public PermissionOptions ORDER_BUTTON_REMIND = DEFAULT;
    //评价,置顶
    public PermissionOptions EVALUATION_BUTTON_TOP = DEFAULT;

    //评价  删除
    public PermissionOptions EVALUATION_BUTTON_DELETE = DEFAULT;

    //作品列表快捷相册按钮
    public PermissionOptions WORK_LIST_XIANGCE = DEFAULT;

    //新建成员
    public PermissionOptions TEAM_ACCOUNT_ADD = DEFAULT;

    //删除成员
    public PermissionOptions TEAM_ACCOUNT_DEL = DEFAULT;

    //更改权限与身份
    public PermissionOptions TEAM_ACCOUNT_MODIFY = DEFAULT;

    //修改职位
    public PermissionOptions TEAM_ROLE_MODIFY = DEFAULT;

    //删除职位
    public PermissionOptions TEAM_ROLE_DEL = DEFAULT;

    //增加职位
    public PermissionOptions TEAM_ROLE_ADD = DEFAULT;

    //便捷回复模块
    public PermissionOptions MSG_VISITOR_MODULE = DEFAULT;

    //首页金额隐藏权限
    public PermissionOptions ORDER_HIDE_PRICE = DEFAULT;

    //素材存储模块
    public PermissionOptions STORAGE_MODULE = DEFAULT;

    //AI修图模块
    public PermissionOptions AI_MAKEUP_MODULE = DEFAULT;

    //图片存储模块
    public PermissionOptions IMAGE_STORAGE_MODULE = DEFAULT;

    //订单---设置催收时间
    public PermissionOptions ORDER_DELAY_SETTING_BUTTON = DEFAULT;

    //订单---时间短信验证码
    public PermissionOptions DATE_SMS_CODE = DEFAULT;

    //统计模块
    public PermissionOptions STATISTICS_MODULE = DEFAULT;


    /**
     * Static nested, so it can be created without a TeamPermissionTable instance. Its three public
     * fields have no accessors, and only their initializers here give them values, so every new
     * object starts identical to DEFAULT.
     */
    public static class PermissionOptions {
        /**
         * Starts at 0 on every new instance, so a feature whose field is never replaced, or whose
         * new object is never changed, reports 0.
         */
        public int auth_code = 0;
        /**
         * Starts as the text "default" on every new instance, including the shared DEFAULT.
         */
        public String code = "default";
        /**
         * Also starts at 0; no code here relates it to auth_code.
         */
        public int neighbor_auth_code = 0;
    }
}
