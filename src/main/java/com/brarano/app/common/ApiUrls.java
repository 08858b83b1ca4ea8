/*
 * Holds the client's endpoint addresses as static strings, all computed once when the class is
 * initialized. Scheme and host come from the system properties meow.server.scheme and
 * meow.server.host, which have defaults. The private helpers join them to a path root such as
 * /v/1.0.4/t/3/ or /app-rest/, and each public field appends its own path. Entries that hold %s,
 * %d or %1$s markers are templates that callers must pass through String.format before use; the
 * others are ready to request. Links to outside services and static web pages are fixed literals
 * that ignore the properties.
 */
package com.brarano.app.common;

public class ApiUrls {

    /**
     * Fixed storage base addresses; unlike the API entries below, they do not follow
     * meow.server.host.
     */
    public static String s3BaseUrl = "https://media-bucket.s3-accelerate.amazonaws.com/";
    public static String upyunBaseUrl = "https://v0.api.upyun.com/";

    private static String scheme = System.getProperty("meow.server.scheme", "https://");
    private static String host = System.getProperty("meow.server.host", "api.service.example");
    private static String port = "80";

    private static String wsScheme = System.getProperty("meow.ws.scheme", "wss://");
    private static String wsHost = System.getProperty("meow.ws.host", "chat.service.example");

    /**
     * Static fields are set in text order, and these helpers read scheme, host, wsScheme and
     * wsHost, so every derived field must stay below those declarations. Placed above them, the
     * helpers would see null and build strings like nullnull/media-service/... . These fields are
     * not final, but reassigning host afterwards leaves every string already built unchanged.
     */
    public static String meowUploadUrl = getMeowUploadUrl();
    public static String webSocketUrl = getWebSocketUrl();
    public static String advertUploadUrl = getAdvertUploadUrl();

    public static String pincodeApplyUrl = getV1Url() + "pincode/apply";
    public static String pincodeAuthUrl = getV1Url() + "pincode/auth";
    public static String phoneCheckRegisterUrl = getV1Url() + "phone/check_register";
    public static String signinUrl = getV1Url() + "signin";
    public static String signupUrl = getV1Url() + "signup";
    public static String changePassUrl = getV1Url() + "auth/change-pass";
    public static String changeCellPhoneUrl = getV1Url() + "auth/change-cell-phone";
    public static String verifyPhoneUrl = getV1Url() + "verify/phone-number";
    public static String verifyUsernameUrl = getV1Url() + "verify/username";
    public static String userSettingsUrl = getV1Url() + "user/settings";
    public static String userBlockingUrl = getV1Url() + "user/blocking";
    public static String userFollowingUrl = getV1Url() + "user/following";
    /**
     * Template with one %s: String.format(blockedListUrl, "42") ends in
     * /v/1.0.4/t/3/users/42/blocked-list. followeesUrl and followersUrl take the same single
     * argument.
     */
    public static String blockedListUrl = getV1Url() + "users/%s/blocked-list";
    public static String followeesUrl = getV1Url() + "users/%s/followees";
    public static String followersUrl = getV1Url() + "users/%s/followers";
    public static String profileUrl = getV1Url() + "user/profile";
    /**
     * Holds the same string as profileUrl but is built separately, so editing one path does not
     * change the other.
     */
    public static String profileAltUrl = getV1Url() + "user/profile";
    public static String updateProfileUrl = getV1Url() + "user/update";
    public static String avatarUrl = getV1Url() + "user/avatar";
    public static String aliasUrl = getV1Url() + "user/alias";
    public static String birthdayUrl = getV1Url() + "user/birthday";
    public static String checkUsernameUrl = getV1Url() + "user/check_username";
    public static String searchUsersUrl = getV1Url() + "search/users";
    public static String recommendUsersUrl = getV1Url() + "recommend/users";
    public static String contactsUrl = getV1Url() + "mobile/contacts";
    public static String heartbeatUrl = getV1Url() + "heartbeat";
    public static String syncUrl = getV1Url() + "sync";
    public static String syncRelationUrl = getV1Url() + "sync/relation";
    public static String clippingStatusUrl = getV1Url() + "clipping/status";
    public static String signoutUrl = getV1Url() + "auth/signout";
    public static String shareReportUrl = getV1Url() + "social/share/report";
    public static String shareContentUrl = getV1Url() + "social/share/content";
    public static String retrievePassUrl = getV1Url() + "auth/retrieve-pass";
    public static String cognitoTokenUrl = scheme + host + "/api/v1/cognito/gettoken";
    public static String reportUserUrl = getV1Url() + "report/user";
    /**
     * Needs String.format with the app version, the "t" value and the reported user id.
     */
    public static String reportUrl = scheme + host + "/v/%s/t/%s/report/user/%s";
    /**
     * The only entry that uses the /app-rest/api/v2/ root.
     */
    public static String facebookContactsUrl = getV2Url() + "facebook/contacts";
    public static String checkVersionUrl = getV1Url() + "checkVersion";
    public static String todoUrl = getRestRootUrl() + "todo";
    /**
     * Takes a string id, then an integer page: String.format(userCommentPageUrl, "42", 2) ends in
     * user/comment/42?page=2. A non-integral page makes String.format throw
     * IllegalFormatConversionException.
     */
    public static String userCommentPageUrl = getV1Url() + "user/comment/%s?page=%d";

    public static String emailApplyUrl = getV1Url() + "pincode/email/apply";
    public static String emailAuthUrl = getV1Url() + "pincode/email/auth";
    public static String changePassAltUrl = getV1Url() + "auth/change-pass";
    /**
     * Not a format template: the user id is concatenated onto the trailing userId=, just as
     * newProfileUrl expects a value after tid=.
     */
    public static String profileByIdUrl = getV1Url() + "user/profile?userId=";
    public static String newProfileUrl = getV1Url() + "user/newprofile?tid=";
    public static String checkCallUrl = getV1Url() + "user/check_call";

    /**
     * The %d marker requires an integral argument such as an Integer or Long; the same holds for
     * orderStateUrl and historyDeleteUrl.
     */
    public static String callHistoryUrl = getV1Url() + "call/history/%d";

    public static String giftHistoryUrl = getV1Url() + "gift/history";//获取赠送记录
    public static String videoHistoryUrl = getV1Url() + "video/history";//获取视频记录
    public static String diamondHistoryUrl = getV1Url() + "match/diamondhistory";//我的钻石记录

    public static String viewerConfigUrl = getV1Url() + "videogame/viewer/config";//获得配置信息
    /**
     * type must be integral. viewerMatchsUrl adds page, and both %d markers are filled in that
     * order.
     */
    public static String viewerMatchUrl = getV1Url() + "videogame/viewer/match?type=%d";//请求列表
    public static String viewerMatchsUrl = getV1Url() + "videogame/viewer/matchs?type=%d&page=%d";//请求主播列表(带分页)
    public static String viewerCallUrl = getV1Url() + "videogame/viewer/call";//呼叫主播 请求通话
    public static String viewerCloseUrl = getV1Url() + "videogame/viewer/close";//关闭
    public static String playGameUrl = getV1Url() + "videogame/playgame";
    public static String viewerAddTimeUrl = getV1Url() + "videogame/viewer/addtime";//P2P添加通话时间
    public static String viewerGratuityUrl = getV1Url() + "videogame/viewer/gratuity";
    public static String viewerAppraiseUrl = getV1Url() + "videogame/viewer/appraise";//结束约会是评价
    public static String buyRoomCardUrl = getV1Url() + "videogame/buy/roomcard";
    public static String authFormUrl = getV1Url() + "videogame/authform";//身份验证
    public static String authInfoUrl = getV1Url() + "videogame/authinfo";//身份验证信息
    public static String orderStateUrl = getV1Url() + "videogame/orderstate/%d";//获取订单状态(传订单号)

    public static String anchorCallUrl = getV1Url() + "videogame/anchor/call";//接受或拒绝通话
    public static String anchorQuitUrl = getV1Url() + "videogame/anchor/quit";
    public static String anchorDiamondHistoryUrl = getV1Url() + "videogame/anchor/diamondhistory";//我的钻石页面
    public static String diamondHistoryByIdUrl = getV1Url() + "diamond/history/%s";
    public static String rechargeUrl = getV1Url() + "videogame/recharge";
    public static String utoCardUrl = getV1Url() + "videogame/utocard";
    public static String videogameUserCardUrl = getV1Url() + "videogame/user/card";
    public static String retCallbackUrl = getV1Url() + "payment/retcallback";
    public static String pricePackageUrl = getV1Url() + "payment/price_package";
    public static String vipPackagesUrl = getV1Url() + "payment/vip/packages";
    public static String autoVipPricePackageUrl = getV1Url() + "payment/autovip/price_package";//自动续费
    public static String paymentChannelUrl = getV1Url() + "payment/channel";
    public static String createOrderUrl = getV1Url() + "payment/order/create";
    public static String questionUrl = getV1Url() + "videogame/question";//反馈
    public static String anchorUserStateUrl = getV1Url() + "videogame/anchor/userstate";
    public static String changeCoverUrl = getV1Url() + "videogame/changecover";//修改头像
    /**
     * String.format inserts the tid value into the query string as is, without any URL encoding.
     */
    public static String jumpToAnchorUrl = getV1Url() + "videogame/jumptoanchor?tid=%s";
    /**
     * The first %d fills the path and the second fills the anchor_type query value; both must be
     * integral.
     */
    public static String presenterUrl = getV1Url() + "user/presenter/%d?anchor_type=%d";
    public static String updatePriceUrl = getV1Url() + "host/updateprice";//更新主播价格信息
    public static String anchorLevelUrl = getV1Url() + "videogame/anchor/level";
    public static String levelConfigUrl = getV1Url() + "videogame/lvconfig";//等级配置信息
    public static String uploadUrl = getV1Url() + "upload";//上传图片
    public static String historyDeleteUrl = getV1Url() + "call/historyDelete/%d";

    public static String userDiamondUrl = getV1Url() + "user/diamond";//我的财产
    public static String cashBindUrl = getV1Url() + "uaas/cashbind";

    public static String taskConfigUrl = getV1Url() + "task/config";
    public static String taskRewardUrl = getV1Url() + "task/reward";

    public static String inviteCodeUrl = getV1Url() + "user/invitecode";
    public static String exchangeInviteCodeUrl = getV1Url() + "user/exchange/invitecode";

    public static String cashBindAltUrl = getV1Url() + "uaas/cashbind";
    public static String reportConfigUrl = getV1Url() + "videogame/reportConfig";

    public static String withdrawAgencyUrl = getV1Url() + "withdraw/agency";

    /***
     * 精确搜索用户
     */
    public static String userSearchUrl = getV1Url() + "user/search/%s";

    /**
     * 用户状态
     */
    public static String callStatusUrl = getV1Url() + "user/callstatus";

    /**
     * Zego
     */
    public static String zegoHeartbeatUrl = getV1Url() + "zego/heartbeat";

    /**
     * Two %s markers filled in order, giving relation/<first>/<second>.
     */
    public static String relationUrl = getV1Url() + "relation/%s/%s";

    /**
     * 请求相关用户的状态
     */
    public static String relationCheckUrl = getV1Url() + "relation/check/%s";

    /**
     * The trailing 0 is a fixed path segment, not a format marker, so the string is usable as is.
     */
    public static String relationBatchesUrl = getV1Url() + "relation/batches/0";

    public static String relationListUrl = getV1Url() + "relation/list";

    public static String giftsUrl = getV1Url() + "getGifts";
    public static String sendGiftUrl = getV1Url() + "gift/send";
    public static String askGiftUrl = getV1Url() + "gift/ask";

    /**
     * Ends with a slash so a caller can append the next path segment directly;
     * videoCommentListUrl, profileCoinUrl and albumSingleUrl share this form.
     */
    public static String allGiftListUrl = getV1Url() + "gift/allgiftlist/";

    public static String cardHistoryUrl = getV1Url() + "user/card/history";
    /**
     * Takes one %s; cardHistoryUrl is the same path without it.
     */
    public static String cardHistoryByIdUrl = getV1Url() + "user/card/history/%s";

    /**
     * 标签列表
     */
    public static String tagListUrl = getV1Url() + "tag/list";
    /**
     * 自定义标签
     */
    public static String customTagUrl = getV1Url() + "tag/submit/custom";
    /***
     * 对主播标签评论
     */
    public static String tagAppraiseListUrl = getV1Url() + "tag/apprise/list/%s";

    /**
     * 获取主播标签列表
     */
    public static String hostAppraiseUrl = getV1Url() + "appraise/host/%s";

    /**
     * 用户评论
     */
    public static String userCommentByIdUrl = getV1Url() + "/user/comment/%s";

    /**
     * Two %s path segments filled in order; albumSaveUrl and albumDeleteUrl take one each.
     */
    public static String albumListUrl = getV1Url() + "album/list/%s/%s";
    public static String albumSaveUrl = getV1Url() + "album/save/%s";
    public static String albumDeleteUrl = getV1Url() + "album/delete/%s";
    public static String albumBuyUrl = getV1Url() + "album/buy";
    public static String albumCoverUrl = getV1Url() + "album/setcover";

    public static String albumMatchsUrl = getV1Url() + "album/more/matchs";

    /**
     * 视频评论列表
     */
    public static String videoCommentListUrl = getV1Url() + "video/comment/list/";
    /**
     * 视频评论
     */
    public static String videoCommentSaveUrl = getV1Url() + "video/comment/save";

    /**
     * 喜欢
     */
    public static String videoLikeUrl = getV1Url() + "video/like";
    /**
     * 视频播放数量
     */
    public static String videoStatisticsUrl = getV1Url() + "video/statistics";
    /**
     * 视频删除
     */
    public static String videoDeleteUrl = getV1Url() + "video/delete";
    /**
     * 视频不喜欢
     */
    public static String videoDislikeUrl = getV1Url() + "video/dislike";

    public static String profileCoinUrl = getV1Url() + "profile/coin/";

    /**
     * 活动
     */
    public static String activityListUrl = getV1Url() + "activity/list";

    /**
     * 活动参与回调
     */
    public static String callbackShareUrl = getV1Url() + "callback/share";

    /**
     * 照片、视频查询
     */
    public static String albumSingleUrl = getV1Url() + "album/single/";

    /**
     * 工作篇
     */
    public static String callHistoryStatisUrl = getV1Url() + "call/history/statis";
    public static String withdrawHistoryUrl = getV1Url() + "withdraw/history";

    /**
     * 匹配
     */
    public static String viewerExchangeMatchsUrl = getV1Url() + "videogame/viewer/exchange/matchs";

    /**
     * 手动申请人工审核
     */
    public static String rankHumanAuthUrl = getV1Url() + "rank/human/auth";

    /**
     * 可编辑女主播人气值
     *
     */
    public static String femaleHostPopUrl = getV1Url() + "yunying/femalehostpop";

    /**
     * 上传push回调结果
     */
    public static String pushCallbackUrl = getV1Url() + "push/callback";

    /**
     * 保存语言选择
     */
    public static String osLanguageUrl = getV1Url() + "user/oslanguage/%s";

    /**
     * Uses explicit argument indexes: String.format(albumGroupListUrl, "a", "b", "t9", 1, 20)
     * yields album/grouplist/a/b?tid=t9&page=1&size=20. The fourth and fifth arguments must be
     * integral.
     */
    public static String albumGroupListUrl = getV1Url() + "album/grouplist/%1$s/%2$s?tid=%3$s&page=%4$d&size=%5$d";

    public static String fakeGameAddTimeUrl = getV1Url() + "fakegame/addtime";
    public static String fakeGameOverTimeUrl = getV1Url() + "fakegame/overtime";
    public static String priceSwitchUrl = getV1Url() + "price/switch";
    public static String gameHeartbeatUrl = getV1Url() + "game/heartbeat";

    /**
     * Fixed third-party and web page addresses; none of these depend on the meow.server
     * properties.
     */
    public static String weixinAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static String weixinUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";

    public static String socoShareUrl = "https://share.social.example/soco/index.html";
    public static String miaoliaoShareUrl = "https://share.feed.example/share/feed/index.html";

    public static String chillyShareUrl = "https://share.content.example/share/feed/index.html";
    public static String explanationUrl = "https://static.content.example/client/explanation/index.html";
    public static String liveManConventionUrl = "https://static.content.example/client/live_man_convention/index.html";

    public static String termsUrl = "https://www.service.example/terms/";

    public static String applyLiveHelpUrl = "https://static.portal.example/client/apply_live_help/index.html";

    public static String agentManageUrl = "https://static.portal.example/client/agent_manage/main.html";
    public static String agentHomeUrl = "https://static.portal.example/client/agent_manage/agent_home.html";

    public static String policyUrl = "https://www.service.example/policy/";

    /** 使用教程
     *
     */
    public static String guideUrl = "https://static.content.example/client/guide/index.html";


    /** 提现
     *
     */
    public static String withdrawPageUrl = "https://static.portal.example/client/withdraw/index.html";

    public static String dailyPageUrl = "https://static.portal.example/client/daily/index.html";

    public static String trafficPageUrl = "https://static.portal.example/client/traffic/index.html";

    private static String getRestRootUrl() {
        return scheme + host + "/app-rest/";
    }

    /**
     * Versioned root shared by nearly every endpoint, so changing the 1.0.4 or 3 segments here
     * moves all of them at once. getMeowUploadUrl repeats these segments on its own and would need
     * the same change.
     */
    private static String getV1Url() {
        return scheme + host + "/v/1.0.4/t/3/";
    }

    private static String getV2Url() {
        return scheme + host + "/app-rest/api/v2/";
    }

    private static String getWebSocketUrl() {
        return wsScheme + wsHost + "/app.do?uid=%s&sid=%s";
    }

    private static String getAdvertUploadUrl() {
        return scheme + host + "/advert-service/upload";
    }

    private static String getMeowUploadUrl() {
        return scheme + host + "/media-service/v/1.0.4/t/3/upload";
    }

    /**
     * From here on most entries are final and cannot be reassigned, unlike the fields above;
     * ApiUrls.getV1Url() is the same private helper as the unqualified calls.
     */
    public static final String matchQuitUrl = ApiUrls.getV1Url() + "videogame/match/quit";

    /**
     * matchType is substituted through %s; matchAcceptUrl uses the same query form.
     */
    public static final String matchChoiceUrl = ApiUrls.getV1Url() + "videogame/match/choice?matchType=%s";

    public static final String matchAcceptUrl = ApiUrls.getV1Url() + "videogame/match/accept?matchType=%s";

    public static final String matchCloseUrl = ApiUrls.getV1Url() + "videogame/match/close";
    /**
     * 匹配用心跳接口
     */
    public static final String matchHeartbeatUrl = ApiUrls.getV1Url() + "matchheartbeat";
    /**
     * 主播今日收益等数据
     */
    public static final String assetInfoUrl = ApiUrls.getV1Url() + "user/assetinfo";
    /**
     * 签到
     */
    public static final String dailyCheckinUrl = ApiUrls.getV1Url() + "daily/checkin";
    public static final String firebaseLogUrl = ApiUrls.getV1Url() + "firebase/log";
    public static final String fakeCallUrl = ApiUrls.getV1Url() + "videogame/viewer/fakecall";
    public static final String fakeCallMessageUrl = ApiUrls.getV1Url() + "videogame/viewer/fakecall/message";
    public static final String statisInfoUrl = ApiUrls.getV1Url() + "user/statisinfo";

    /**
     * 获取免费拨打排行榜
     */
    public static String freeRankListUrl = ApiUrls.getV1Url() + "rank/freelist";
    public static final String appActiveStatusUrl = ApiUrls.getV1Url() + "appActiveStatus";
    /**
     * Not final, unlike most of its neighbours, so it can be reassigned at run time.
     */
    public static String blacklistUrl = ApiUrls.getV1Url() + "videogame/getblacklist";
    public static String blackHandleUrl = ApiUrls.getV1Url() + "videogame/blackhandle";

    /**
     * 关键字帅选列表
     */
    public static final String keyFilterListUrl = ApiUrls.getV1Url() + "keyFilter/list";
    public static final String topMenuListUrl = ApiUrls.getV1Url() + "rank/top/menulist";
    public static final String topRegionListUrl = ApiUrls.getV1Url() + "rank/top/regionlist";
    public static final String matchTypeListUrl = ApiUrls.getV1Url() + "yolla/matchtype/list";
    public static final String facebookAdLogUrl = ApiUrls.getV1Url() + "facebook/adlog";
    /**
     * fromType is fixed at 3. The page fills %1$s and the type fills %2$s; since %s accepts any
     * object, numbers work too.
     */
    public static final String sameCityUrl = ApiUrls.getV1Url() + "videogame/viewer/samecity?fromType=3&page=%1$s&type=%2$s";
    /**
     * 获取国家
     */
    public static final String geoCallbackUrl = ApiUrls.getV1Url() + "geo/callback";
    /**
     * Takes three integers by index (path value, page, size): String.format(contributionListUrl,
     * 5, 0, 20) ends in contribution/list/5?page=0&size=20. richListUrl takes the same arguments.
     */
    public static final String contributionListUrl = ApiUrls.getV1Url() + "contribution/list/%1$d?page=%2$d&size=%3$d";
    /**
     * 土豪榜
     *
     */
    public static final String richListUrl = ApiUrls.getV1Url() + "rich/list/%1$d?page=%2$d&size=%3$d";
    public static final String lastRechargeUrl = ApiUrls.getV1Url() + "user/lastRecharge";
}
