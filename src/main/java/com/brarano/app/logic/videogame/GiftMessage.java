package com.brarano.app.logic.videogame;

/**
 * Gift notices posted on the EventBus after a gift request returns.
 */
public class GiftMessage {

    public static class Notice {
        // command id of the gift request (147 = gift/send)
        private int type;
        /**
         * Number of gifts sent; 0 when the requested num was not a number.
         */
        private int count;
        /**
         * The giftId passed to sendGift.
         */
        private String giftCode;

        public Notice(int type, int count, String giftCode) {
            this.type = type;
            this.count = count;
            this.giftCode = giftCode;
        }

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public String getGiftCode() {
            return giftCode;
        }
    }
}
