/*
 * Groups the data of one certificate: a nested amount block of three floats, a nested sku block of
 * product fields, references to a CardCategoryOptionInfo and a TablePackageInfo, an encrypted_code
 * string, an int expire_time and a separate payAmount. The snake_case field names are kept as they
 * are, and the getters and setters follow that spelling, as in getCoupon_pay_amount. The nested
 * classes are static, so each can be built and passed around on its own before being placed in an
 * outer object.
 */
package com.melritia.doorman.domain;

public class DouyinCertificateInfo {
    /**
     * The amount block and payAmount are held separately; nothing here copies amount.pay_amount
     * into payAmount, so the two values can differ.
     */
    public DouyinCertificateAmountInfo amount;
    public DouyinCertificateSkuInfo sku;
    public CardCategoryOptionInfo cardOptionInfo;
    public TablePackageInfo packageInfo;
    /**
     * Stored and printed exactly as given; this class does not read, check or transform its
     * content.
     */
    public String encrypted_code;
    /**
     * Stored as an int, so toString prints the raw number with no date formatting.
     */
    public int expire_time;
    public float payAmount;

    /**
     * The seven parameters put the two nested blocks first and payAmount last, after expire_time;
     * none of them is checked for null.
     */
    public DouyinCertificateInfo(DouyinCertificateAmountInfo amount, DouyinCertificateSkuInfo sku, CardCategoryOptionInfo cardOptionInfo, TablePackageInfo packageInfo, String encrypted_code, int expire_time, float payAmount) {
        this.amount = amount;
        this.sku = sku;
        this.cardOptionInfo = cardOptionInfo;
        this.packageInfo = packageInfo;
        this.encrypted_code = encrypted_code;
        this.expire_time = expire_time;
        this.payAmount = payAmount;
    }

    public DouyinCertificateAmountInfo getAmount() {
        return amount;
    }

    public CardCategoryOptionInfo getCardOptionInfo() {
        return cardOptionInfo;
    }

    public String getEncrypted_code() {
        return encrypted_code;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public TablePackageInfo getPackageInfo() {
        return packageInfo;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public DouyinCertificateSkuInfo getSku() {
        return sku;
    }

    public void setAmount(DouyinCertificateAmountInfo amount) {
        this.amount = amount;
    }

    public void setCardOptionInfo(CardCategoryOptionInfo cardOptionInfo) {
        this.cardOptionInfo = cardOptionInfo;
    }

    public void setEncrypted_code(String encrypted_code) {
        this.encrypted_code = encrypted_code;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setPackageInfo(TablePackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public void setSku(DouyinCertificateSkuInfo sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        // Nested objects are printed through their own toString, so the amount and sku blocks
        // appear inline as DouyinCertificateAmountInfo{...} and DouyinCertificateSkuInfo{...}, and
        // a null reference prints as null.
        return "DouyinCertificateInfo{" +
                "amount=" + amount +
                ", sku=" + sku +
                ", cardOptionInfo=" + cardOptionInfo +
                ", packageInfo=" + packageInfo +
                ", encrypted_code='" + encrypted_code + '\'' +
                ", expire_time=" + expire_time +
                ", payAmount=" + payAmount +
                '}';
    }

    /**
     * No relation among the three floats is computed or enforced here; each is stored and returned
     * exactly as supplied.
     */
    public static class DouyinCertificateAmountInfo {
        public float coupon_pay_amount;
        public float original_amount;
        public float pay_amount;

        /**
         * All three parameters are float, so passing them in the wrong order compiles unnoticed;
         * the order is coupon_pay_amount, original_amount, pay_amount.
         */
        public DouyinCertificateAmountInfo(float coupon_pay_amount, float original_amount, float pay_amount) {
            this.coupon_pay_amount = coupon_pay_amount;
            this.original_amount = original_amount;
            this.pay_amount = pay_amount;
        }

        public float getCoupon_pay_amount() {
            return coupon_pay_amount;
        }

        public float getOriginal_amount() {
            return original_amount;
        }

        public float getPay_amount() {
            return pay_amount;
        }

        public void setCoupon_pay_amount(float coupon_pay_amount) {
            this.coupon_pay_amount = coupon_pay_amount;
        }

        public void setOriginal_amount(float original_amount) {
            this.original_amount = original_amount;
        }

        public void setPay_amount(float pay_amount) {
            this.pay_amount = pay_amount;
        }

        @Override
        public String toString() {
            return "DouyinCertificateAmountInfo{" +
                    "coupon_pay_amount=" + coupon_pay_amount +
                    ", original_amount=" + original_amount +
                    ", pay_amount=" + pay_amount +
                    '}';
        }
    }

    /**
     * market_price is a float held independently of the amount block, and sku_id and third_sku_id
     * are separate strings that nothing links.
     */
    public static class DouyinCertificateSkuInfo {
        public String account_id;
        public int groupon_type;
        public float market_price;
        public String sku_id;
        public int sold_start_time;
        public String third_sku_id;
        public String title;

        /**
         * The strings account_id, sku_id, third_sku_id and title can be swapped with each other
         * without any compile error, so argument order must match the parameter list.
         */
        public DouyinCertificateSkuInfo(String account_id, int groupon_type, float market_price, String sku_id, int sold_start_time, String third_sku_id, String title) {
            this.account_id = account_id;
            this.groupon_type = groupon_type;
            this.market_price = market_price;
            this.sku_id = sku_id;
            this.sold_start_time = sold_start_time;
            this.third_sku_id = third_sku_id;
            this.title = title;
        }

        public String getAccount_id() {
            return account_id;
        }

        public int getGroupon_type() {
            return groupon_type;
        }

        public float getMarket_price() {
            return market_price;
        }

        public String getSku_id() {
            return sku_id;
        }

        public int getSold_start_time() {
            return sold_start_time;
        }

        public String getThird_sku_id() {
            return third_sku_id;
        }

        public String getTitle() {
            return title;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public void setGroupon_type(int groupon_type) {
            this.groupon_type = groupon_type;
        }

        public void setMarket_price(float market_price) {
            this.market_price = market_price;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public void setSold_start_time(int sold_start_time) {
            this.sold_start_time = sold_start_time;
        }

        public void setThird_sku_id(String third_sku_id) {
            this.third_sku_id = third_sku_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // All four string fields are printed in single quotes, while groupon_type and
            // sold_start_time print as raw ints.
            return "DouyinCertificateSkuInfo{" +
                    "account_id='" + account_id + '\'' +
                    ", groupon_type=" + groupon_type +
                    ", market_price=" + market_price +
                    ", sku_id='" + sku_id + '\'' +
                    ", sold_start_time=" + sold_start_time +
                    ", third_sku_id='" + third_sku_id + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
