package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;

/**
 * Response type and request for the level info fetched from the anchor level URL; the nested
 * LevelInfo holds the decoded payload.
 */
public class LevelInfoApi {

    public static class LevelInfoResponse extends BaseResponse {

        private static final long serialVersionUID = -5816458161071730449L;

        /**
         * Stays null when the response body has no data field, so callers check it before use.
         */
        private LevelInfo data = null;

        public LevelInfo getData() {
            return data;
        }

        public void setData(LevelInfo data) {
            this.data = data;
        }
    }

    /**
     * GET request with no body; command id 111 is set in the constructor.
     */
    public static class LevelInfoRequest extends BaseRequest {

        private static final long serialVersionUID = 3571405544665849889L;

        @Override
        public Object dePackage(String jsonStr) {
            // Parses the whole body as LevelInfoResponse; malformed JSON makes Gson throw here
            // instead of returning null.
            return new Gson().fromJson(jsonStr, LevelInfoResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public int getMethod() {
            // 0 is the method code used by the other GET-style requests in this package, which
            // send no body.
            return 0;
        }

        @Override
        public String getUrl() {
            return ApiUrls.anchorLevelUrl;
        }

        public LevelInfoRequest() {
            super();
            setCommandId(111);
        }
    }



    /**
     * Non-static inner class, so creating one directly needs an enclosing LevelInfoApi instance.
     * Every field is a String, so numeric values are parsed where they are used.
     */
    public class LevelInfo implements Serializable {

        private String lvNum; //	主播等级数
        private String leveScoreDesc;	 //升级描述
        private String rewardPercent;	//钻石折算比例
        private String minCard;	//折算需要卡牌数最小值
        private String maxCard;	//折算需要卡牌数最大值
        private String minDiamond;	//对应钻石数最小值
        private String maxDiamond;	//对应钻石数最大值
        private String diamond;	//当前用户钻石数
        private String price;	//当前定价
        private String priceUnit;	//当前价格单位
        private String firstGameMin;
        private String firstPrice;
        private String firstPriceUnit;
        private String diamondDesc; //钻石说明
        private String oneGameMin;
        private String newPriceUnit;
        private String priceSwicth;
        /**
         * @return the priceSwicth
         */
        public String getPriceSwicth() {
            return priceSwicth;
        }

        /**
         * @param priceSwicth the priceSwicth to set
         */
        public void setPriceSwicth(String priceSwicth) {
            this.priceSwicth = priceSwicth;
        }

        /**
         * @return the newPriceUnit
         */
        public String getNewPriceUnit() {
            return newPriceUnit;
        }

        /**
         * @param newPriceUnit the newPriceUnit to set
         */
        public void setNewPriceUnit(String newPriceUnit) {
            this.newPriceUnit = newPriceUnit;
        }

        /**
         * @return the oneGameMin
         */
        public String getOneGameMin() {
            return oneGameMin;
        }

        /**
         * @param oneGameMin the oneGameMin to set
         */
        public void setOneGameMin(String oneGameMin) {
            this.oneGameMin = oneGameMin;
        }

        /**
         * @param diamondDesc the diamondDesc to set
         */
        public void setDiamondDesc(String diamondDesc) {
            this.diamondDesc = diamondDesc;
        }

        /**
         * @return the leveScoreDesc
         */
        public String getLeveScoreDesc() {
            return leveScoreDesc;
        }

        /**
         * @param leveScoreDesc the leveScoreDesc to set
         */
        public void setLeveScoreDesc(String leveScoreDesc) {
            this.leveScoreDesc = leveScoreDesc;
        }

        /**
         * @return the rewardPercent
         */
        public String getRewardPercent() {
            return rewardPercent;
        }

        /**
         * @param rewardPercent the rewardPercent to set
         */
        public void setRewardPercent(String rewardPercent) {
            this.rewardPercent = rewardPercent;
        }

        /**
         * @return the lvNum
         */
        public String getLvNum() {
            return lvNum;
        }


        /**
         * @param lvNum the lvNum to set
         */
        public void setLvNum(String lvNum) {
            this.lvNum = lvNum;
        }

        /**
         * @return the minDiamond
         */
        public String getMinDiamond() {
            return minDiamond;
        }


        /**
         * @param minDiamond the minDiamond to set
         */
        public void setMinDiamond(String minDiamond) {
            this.minDiamond = minDiamond;
        }

        /**
         * @return the maxDiamond
         */
        public String getMaxDiamond() {
            return maxDiamond;
        }


        /**
         * @param maxDiamond the maxDiamond to set
         */
        public void setMaxDiamond(String maxDiamond) {
            this.maxDiamond = maxDiamond;
        }

        /**
         * @return the diamond
         */
        public String getDiamond() {
            return diamond;
        }


        /**
         * @param diamond the diamond to set
         */
        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        /**
         * @return the maxCard
         */
        public String getMaxCard() {
            return maxCard;
        }


        /**
         * @param maxCard the maxCard to set
         */
        public void setMaxCard(String maxCard) {
            this.maxCard = maxCard;
        }

        /**
         * @return the price
         */
        public String getPrice() {
            return price;
        }


        /**
         * @param price the price to set
         */
        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * @return the priceUnit
         */
        public String getPriceUnit() {
            return priceUnit;
        }


        /**
         * @param priceUnit the priceUnit to set
         */
        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        /**
         * @return the minCard
         */
        public String getMinCard() {
            return minCard;
        }


        /**
         * @param minCard the minCard to set
         */
        public void setMinCard(String minCard) {
            this.minCard = minCard;
        }

        /**
         * @return the firstGameMin
         */
        public String getFirstGameMin() {
            return firstGameMin;
        }


        /**
         * @param firstGameMin the firstGameMin to set
         */
        public void setFirstGameMin(String firstGameMin) {
            this.firstGameMin = firstGameMin;
        }

        /**
         * @return the firstPrice
         */
        public String getFirstPrice() {
            return firstPrice;
        }


        /**
         * @param firstPrice the firstPrice to set
         */
        public void setFirstPrice(String firstPrice) {
            this.firstPrice = firstPrice;
        }

        /**
         * @return the firstPriceUnit
         */
        public String getFirstPriceUnit() {
            return firstPriceUnit;
        }


        /**
         * @param firstPriceUnit the firstPriceUnit to set
         */
        public void setFirstPriceUnit(String firstPriceUnit) {
            this.firstPriceUnit = firstPriceUnit;
        }

        /**
         * @return the diamondDesc, built from the diamond range when not set
         */
        public String getDiamondDesc() {
            // The text is built lazily once and cached in diamondDesc, so a description set by the
            // server or a setter is never overwritten.
            if (diamondDesc == null) {
                String min;
                String max;
                // minDiamond and maxDiamond must be integer strings here; null or non-numeric text
                // throws NumberFormatException.
                if (Integer.parseInt(minDiamond) >= 1000) {
                    // Integer division drops the remainder, e.g. 1500 becomes "1k" and 25000
                    // becomes "25k".
                    min = Integer.parseInt(minDiamond) / 1000 + "k";
                } else {
                    // Values under 1000 keep their original text, e.g. "800".
                    min = minDiamond;
                }

                if (Integer.parseInt(maxDiamond) >= 1000) {
                    max = Integer.parseInt(maxDiamond) / 1000 + "k";
                } else {
                    max = maxDiamond;
                }

                // Needs the app resources, and the format string takes min then max in that order.
                diamondDesc = StringUtils.format(ResourceUtils.getString(R.string.level_diamond_desc),
                        min, max);
            }
            return diamondDesc;
        }

        /**
         * Returns the percentage of diamond relative to maxDiamond, or 0 when either one is
         * missing.
         */
        public int getProccess() {
            int process = 0;
            if (diamond != null && maxDiamond != null) {
                // Multiplying before dividing keeps precision, e.g. 350 * 100 / 1000 = 35. A
                // maxDiamond of "0" throws ArithmeticException, and the result is not capped at
                // 100.
                process = Integer.parseInt(diamond) * 100 / Integer.parseInt(maxDiamond);
            }
            return process;
        }

    }
}
