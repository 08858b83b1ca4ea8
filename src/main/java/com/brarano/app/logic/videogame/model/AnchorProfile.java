/*
 * Holds one anchor's profile as Gson reads it, where @SerializedName maps several fields to JSON
 * keys with other names. It derives display values from the raw strings: price, score and
 * chat-video price and ratio are parsed on each call, and a parse failure gives zero. Some getters
 * cache what they derive. getAge fills age from birthday only while age holds -1, so refresh,
 * setAge(-1) or setBirthday must run before a changed birthday shows. getPhoneNum splits
 * phoneNumber into phoneNum and countryCode. Location falls back to a country string resource
 * named from countryName, and equality and hashing go by uId alone.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.MathUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.base.Equalable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The equal method from Equalable delegates to equals, so both compare only uId.
 */
public class AnchorProfile implements Equalable, Serializable {
    /**
     * Fixed so that serialized profiles stay readable after fields are added; changing it makes
     * data serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1619429976073218974L;
    // 昵称
    private String nickName;
    // 用户ID
    private String uId;
    // 头像
    private String headImg;
    private String vcr_url;
    // 视频链接
    private String video_url;
    private int lvNum;
    // 分数
    private String score;
    // 价格
    private String price;
    // 评语数
    private String appraise_cnt;
    // 直播状态（1:直播中）
    @SerializedName("orderStatus")
    private int live_state;
    // 上次直播时间
    private String last_time;

    private ArrayList<String> checkedTags;
    // 认证状态
    @SerializedName("auditStatus")
    private int auth_state;
    // 是否有免费通话
    private String hasFirstCall;
    // 标签
    private String[] tags;
    /**
     * When non-empty, getTagNames uses the titles in this array instead of tags.
     */
    private GameTag[] newTags;
    private String keys;
    // 性别
    private int gender;
    /**
     * Filled from the JSON key lvId, and returned unchanged by getLevelSecurity.
     */
    @SerializedName("lvId")
    private String levelSecurity;

    private String twKey;
    // 美元汇率
    private float usdRatio;
    /**
     * Filled from the JSON key pricesPerTime.
     */
    @SerializedName("pricesPerTime")
    private String oneGameMin;
    private String anchorType;
    // 展示播放图
    private int showPlay;
    // 展示播放时长
    private String showPlayTime;
    // 展示接通图
    private int showOnCall;
    // 礼物数量
    private int giftCount;
    private int number;
    private int phoneStatus;
    // 电话号码
    private String phoneNumber;
    // 中介状态
    private String agencyStatus;
    // 个性签名
    private String signature;
    // 年龄
    private int age = -1;
    // 邀请码
    private int bindInvitecode;
    // 最小卡次数
    private String minCard = "0";
    // 最大卡次数
    private String maxCard = "0";
    // 价格单位
    private String priceUnit;
    // 兴趣
    @SerializedName("configureGender")
    private int interest = 2;
    // 国家编号
    private String countryCode;
    // 是否认证
    private int identityStatus;
    // 地址
    private String location;
    // 钻石数目
    private int diamond;
    private String socoNum;
    // 国家名
    private String countryName;
    // 价格开关（"1" 为开）
    private String priceSwicth;
    // 首次时长
    private String firstGameMin;
    // 首次价格
    private String firstPrice;
    // 首次价格单位
    private String firstPriceUnit;
    // 新价格单位
    private String newPriceUnit;

    // 是否为白名单，是否进行真人认证
    private int isWhite;
    private int humanAuth; // 0,1
    private String vipStatus;
    private String vipDesc;
    private String matchVipStatus;
    private String matchVipDesc;

    private int privateVideoCount;

    private int videoCount;
    private int fansCount;
    private int followCount;

    private String isStar;

    // 充值状态
    private boolean isRechargeCard;
    private boolean isRechargeVip;
    //聊视频收益
    private String chatVideoPrice;
    private String chatVideoRatio;
    private String matchPrice;
    private String matchRatio;

    private int cardCount;

    /**
     * Being transient, Java serialization skips it and Gson leaves it out by default, so after a
     * round trip it reads false.
     */
    private transient boolean flag;

    public boolean isLive() {
        return live_state == 1;
    }

    public String getLevelSecurity() {
        return levelSecurity;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public void setVideoUrl(String videoUrl) {
        video_url = videoUrl;
    }

    public int getIsWhite() {
        return isWhite;
    }

    public void setIsWhite(int isWhite) {
        this.isWhite = isWhite;
    }

    public int getHumanAuth() {
        return humanAuth;
    }

    public boolean isHumanAuth() {
        return humanAuth == 1;
    }

    public void setHumanAuth(int humanAuth) {
        this.humanAuth = humanAuth;
    }

    public String getHasFirstCall() {
        return hasFirstCall;
    }

    public float getUsdRatio() {
        return usdRatio;
    }

    public String getTwKey() {
        return twKey;
    }

    public void setPriceSwicth(String priceSwicth) {
        this.priceSwicth = priceSwicth;
    }

    /**
     * Calling equals on the literal means a null field cannot throw, and null or any text other
     * than "1" reads as off.
     */
    public boolean isPriceSwicth() {
        return "1".equals(this.priceSwicth);
    }

    /**
     * Joins the two parts with no separator: price "30" and unit "coins" give "30coins".
     */
    public String getPriceWithUnit() {
        return price + priceUnit;
    }

    public void setFirstGameMin(String firstGameMin) {
        this.firstGameMin = firstGameMin;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    public void setFirstPriceUnit(String firstPriceUnit) {
        this.firstPriceUnit = firstPriceUnit;
    }

    public String getFirstPriceWithUnit() {
        return this.firstPrice + this.firstPriceUnit;
    }

    public void setNewPriceUnit(String newPriceUnit) {
        this.newPriceUnit = newPriceUnit;
    }

    /**
     * Multiplies the parsed chat-video price by its ratio: "20" and "3" give "60". If either
     * string is empty, both stay 0 and the result is "0".
     */
    public String getChatVideoTotalText() {
        int p = 0;
        int r = 0;

        if (!StringUtils.isEmpty(this.chatVideoPrice)
                && !StringUtils.isEmpty(this.chatVideoRatio)) {
            try {
                p = Integer.parseInt(this.chatVideoPrice);
                r = Integer.parseInt(this.chatVideoRatio);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return String.valueOf(p * r);
    }

    /**
     * Same parsing and product as getChatVideoTotalText, returned as an int instead of text.
     */
    public int getChatVideoTotal() {
        int p = 0;
        int r = 0;

        if (!StringUtils.isEmpty(this.chatVideoPrice)
                && !StringUtils.isEmpty(this.chatVideoRatio)) {
            try {
                p = Integer.parseInt(this.chatVideoPrice);
                r = Integer.parseInt(this.chatVideoRatio);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return p * r;
    }

    public void setOneGameMin(String oneGameMin) {
        this.oneGameMin = oneGameMin;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public GameTag[] getNewTags() {
        return newTags;
    }

    public void setNewTags(GameTag[] newTags) {
        this.newTags = newTags;
    }

    /**
     * An empty location falls back to getFlagText, which itself gives null when countryName is
     * empty or no matching string resource is found.
     */
    public String getLocation() {
        if (StringUtils.isEmpty(location)) {
            return getFlagText();
        }
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public int getShowPlay() {
        return showPlay;
    }

    public int getShowOnCall() {
        return showOnCall;
    }

    public String getShowPlayTime() {
        return showPlayTime;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    /**
     * 获取认证状态
     */
    public int getAuthState() {
        return auth_state;
    }

    public void setAuthState(int authstate) {
        this.auth_state = authstate;
    }

    /**
     * 获取直播状态 1 直播中
     */
    public int getLiveState() {
        return live_state;
    }

    public void setLiveState(int liveState) {
        this.live_state = liveState;
    }

    public int getLvNum() {
        return lvNum;
    }

    public void setLvNum(int lvNum) {
        this.lvNum = lvNum;
    }

    /**
     * 获取 名称
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 获取 头像 地址
     */
    public String getHeadImg() {
        // Never returns null: a missing avatar reads as an empty string.
        return headImg == null ? "" : headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getVcrUrl() {
        return vcr_url;
    }

    public void setVcrUrl(String vcrUrl) {
        this.vcr_url = vcrUrl;
    }

    /**
     * 获取 兴趣
     */
    public int getInterest() {
        return interest;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    /**
     * 获取 分数
     */
    public float getScoreFloat() {
        float f = 0;
        try {
            f = Float.parseFloat(score);
        } catch (Exception e) {

        }
        return (float) MathUtils.round(f, 2.0);
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * 获取 价格
     */
    public String getPrice() {
        return price;
    }

    /**
     * Gives 0 when price is null or not a whole number, e.g. "9.5" fails Integer.parseInt and
     * yields 0.
     */
    public int getPriceInt() {
        int p = 0;
        try {
            p = Integer.parseInt(getPrice());
        } catch (Exception e) {

        }
        return p;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * 获取 评语数
     */

    public String getAppraiseCnt() {
        return appraise_cnt;
    }

    public void setAppraiseCnt(String appraiseCnt) {
        this.appraise_cnt = appraiseCnt;
    }

    /**
     * 获取 标签
     */
    public String[] getTags() {
        return tags;
    }

    public int getCardCount() {
        return cardCount;
    }

    /**
     * Clamps negatives, so setCardCount(-3) stores 0.
     */
    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
        if (this.cardCount < 0) {
            this.cardCount = 0;
        }
    }

    public String getAgencyStatus() {
        return agencyStatus;
    }

    public void setAgencyStatus(String agencyStatus) {
        this.agencyStatus = agencyStatus;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Recomputes age at once with only the yyyy-MM-dd pattern. Unlike getAge there is no second
     * pattern, and any exception from DateUtils.calculateAge is not caught here.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
        age = DateUtils.calculateAge(this.birthday, "yyyy-MM-dd");
    }

    private String birthday; // 生日

    /**
     * Derives age only while it holds the -1 marker. It tries yyyy-MM-dd first and, if that
     * throws, yyyyMMdd. If both throw, age stays -1 and -1 is returned.
     */
    public int getAge() {
        if (age == -1) {
            try {
                age = DateUtils.calculateAge(birthday, "yyyy-MM-dd");
            } catch (Exception e) {
                try {
                    age = DateUtils.calculateAge(birthday, "yyyyMMdd");
                } catch (Exception e1) {
                }
            }
        }
        // A negative result other than the -1 marker is flipped to positive, so an age computed as
        // -5 is returned as 5 and also stored.
        if (age < -1) {
            age = 0 - age;
        }

        return age;
    }

    /**
     * Storing -1 makes the next getAge derive the age from birthday again, the same as refresh.
     */
    public void setAge(int age) {
        this.age = age;
    }

    // 电话号码（去掉国家编号部分）
    private String phoneNum;

    /**
     * Parses only while phoneNumber is set and phoneNum is empty, then keeps the result. A later
     * setPhoneNumber has no effect here until phoneNum is emptied through setPhoneNum.
     */
    public String getPhoneNum() {
        // phoneNumber 形如 "国家编号(...)号码"，拆出号码和国家编号
        if (phoneNumber != null && StringUtils.isEmpty(phoneNum)) {
            // For "86(x)12345", splitting on ")" gives ["86(x", "12345"]. That makes phoneNum
            // "12345" and countryCode "86", the text before "(".
            String[] split = phoneNumber.split("\\)");
            // A number with no ")" or nothing after it, such as "86(x)", splits into one element
            // and is used whole. In that case countryCode keeps its earlier value.
            if (split.length > 1) {
                phoneNum = split[1];
                String[] split2 = split[0].split("\\(");
                // Splitting "(" alone on "(" gives an empty array, e.g. for "()123"; this check
                // then leaves countryCode unchanged.
                if (split2.length > 0) {
                    countryCode = split2[0];
                }
            } else {
                phoneNum = phoneNumber;
            }
        }

        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @SerializedName("checkIdentityStatus")
    public boolean isIdentityVerified() {
        return identityStatus == 1;
    }

    /**
     * Both setters write identityStatus. setIdentityVerified maps true to 1 and false to 0, while
     * setIdentityStatus stores any int; isIdentityVerified accepts only 1.
     */
    public void setIdentityVerified(boolean identityStatus) {
        this.identityStatus = identityStatus ? 1 : 0;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    /**
     * True only when this uId is non-null and equals the other profile's uId. A profile with a
     * null uId is never equal to any object, and objects of other types never match.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (uId != null && o != null && o instanceof AnchorProfile) {
            String id = ((AnchorProfile) o).getUId();
            ret = uId.equals(id);
        }
        return ret;
    }

    /**
     * Keyed on uId like equals, so profiles with the same uId hash alike in sets and maps; a null
     * uId hashes to 0.
     */
    @Override
    public int hashCode() {
        return uId != null ? uId.hashCode() : 0;
    }

    @Override
    public boolean equal(Object o) {
        return equals(o);
    }

    /**
     * Asks the shared MeowApp instance on every call instead of storing a follow flag, so the
     * answer follows that instance's state.
     */
    public boolean isFollowed() {
        return MeowApp.getInstance().isFollowing(getUId());
    }

    public String getMinCard() {
        return minCard;
    }

    public void setMinCard(String minCard) {
        this.minCard = minCard;
    }

    public String getMaxCard() {
        return maxCard;
    }

    public void setMaxCard(String maxCard) {
        this.maxCard = maxCard;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    /**
     * True only for phoneStatus 0; any other value gives false.
     */
    public boolean isPhoneUnbound() {
        return phoneStatus == 0;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setBindInvitecode(int bindInvitecode) {
        this.bindInvitecode = bindInvitecode;
    }

    /**
     * Prefers the titles of newTags over the plain tags array, and returns null, not an empty
     * array, when both are null or empty. Each newTags element must be non-null, because its title
     * is read directly.
     */
    public String[] getTagNames() {

        if (newTags != null && newTags.length > 0) {
            String[] names = new String[newTags.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = newTags[i].title;
            }
            return names;
        } else if (tags != null && tags.length > 0) {
            return tags;
        }
        return null;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    /**
     * Status "1" or "2" counts; null, "0" or any other text does not.
     */
    public boolean isVip() {
        return "1".equals(vipStatus) || "2".equals(vipStatus);
    }

    public boolean isMatchVip() {
        return "1".equals(matchVipStatus) || "2".equals(matchVipStatus);
    }

    public boolean isAnyVip() {
        return isVip() || isMatchVip();
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getMatchVipDesc() {
        return matchVipDesc;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setSocoNum(String socoNum) {
        this.socoNum = socoNum;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setPrivateVideoCount(int count) {
        privateVideoCount = count;
    }

    /**
     * A negative count is clamped to 0 and written back, so the field itself is corrected on the
     * first read.
     */
    public int getFollowCount() {
        if (followCount < 0)
            followCount = 0;
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    /**
     * Clamped and written back the same way as getFollowCount.
     */
    public int getFansCount() {
        if (fansCount < 0)
            fansCount = 0;
        return fansCount;
    }

    /**
     * Builds the resource name from the lowercased country name, e.g. "Brazil" gives
     * "flag_brazil". An empty name gives null.
     */
    private String getFlagResName() {
        if (!StringUtils.isEmpty(countryName)) {

            return "flag_" + countryName.toLowerCase();
        }

        return null;
    }

    /**
     * Looks up a string resource by that name. With no name it returns null, and any lookup
     * exception is swallowed and also gives null.
     */
    public String getFlagText() {
        String iconName = getFlagResName();

        if (!StringUtils.isBlank(iconName)) {
            try {
                int resId = ResourceUtils.getStringId(iconName);
                return ResourceUtils.getString(resId);
            } catch (Exception e) {
            }
        }

        return null;
    }

    /**
     * Uses the same name to find a drawable id and returns 0 when countryName is empty. Unlike
     * getFlagText, exceptions from ResourceUtils are not caught here.
     */
    public int getFlagResId() {
        String iconName = getFlagResName();

        if (!StringUtils.isBlank(iconName)) {
            return ResourceUtils.getDrawableId(iconName);
        }

        return 0;
    }

    public String getChatVideoPrice() {
        return chatVideoPrice;
    }

    /**
     * Blank input is ignored, so this setter never overwrites an earlier value with a blank one
     * and cannot clear the field.
     */
    public void setChatVideoPrice(String chatVideoPrice) {
        if (StringUtils.isBlank(chatVideoPrice))
            return;
        this.chatVideoPrice = chatVideoPrice;
    }

    public String getChatVideoRatio() {
        return chatVideoRatio;
    }

    /**
     * Like setChatVideoPrice, blank input leaves the earlier ratio in place.
     */
    public void setChatVideoRatio(String chatVideoRatio) {
        if (StringUtils.isBlank(chatVideoRatio))
            return;
        this.chatVideoRatio = chatVideoRatio;
    }

    public String getMatchPrice() {
        return matchPrice;
    }

    /**
     * Blank input leaves the earlier match price in place.
     */
    public void setMatchPrice(String matchPrice) {
        if (StringUtils.isBlank(matchPrice))
            return;
        this.matchPrice = matchPrice;
    }

    public String getMatchRatio() {
        return matchRatio;
    }

    /**
     * Blank input leaves the earlier match ratio in place.
     */
    public void setMatchRatio(String matchRatio) {
        if (StringUtils.isBlank(matchRatio))
            return;
        this.matchRatio = matchRatio;
    }

    public boolean isRechargeCard() {
        return isRechargeCard;
    }

    public void setRechargeCard(boolean isRechargeCard) {
        this.isRechargeCard = isRechargeCard;
    }

    public boolean isRechargeVip() {
        return isRechargeVip;
    }

    public void setRechargeVip(boolean isRechargeVip) {
        this.isRechargeVip = isRechargeVip;
    }

    /**
     * True when the recharge-card flag is set, or when either the regular or the match VIP status
     * is "1" or "2".
     */
    public boolean isPrivileged() {
        return isRechargeCard() || isAnyVip();
    }

    public void setFlag(boolean isF) {
        flag = isF;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setIsStar(String str) {
        isStar = str;
    }

    // 推广码
    private String code;
    // 语言
    private String language;
    // 地区
    private String region;
    private int vipLevel;
    private String vipExpire;
    private int nobleLevel;
    private String nobleName;
    // 主播广播开关（1 为开）
    private int broadcast;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(String vipExpire) {
        this.vipExpire = vipExpire;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getNobleName() {
        return nobleName;
    }

    public void setNobleName(String nobleName) {
        this.nobleName = nobleName;
    }

    public void setBroadcast(int broadcast) {
        this.broadcast = broadcast;
    }

    public int getVideoCount() {
        return videoCount;
    }

    /**
     * True while the nickname, the birthday or the avatar is still missing.
     */
    public boolean isProfileIncomplete() {
        // Reads the headImg field directly, not getHeadImg, whose empty-string substitution would
        // hide a null.
        return StringUtils.isEmpty(nickName) || StringUtils.isEmpty(birthday) || StringUtils.isEmpty(headImg);
    }

    /**
     * Drops the age derived from the birthday, so the next getAge computes it again.
     */
    public void refresh() {
        age = -1;
    }
}
