package com.tormetec.lawyerdove.http.response;

/**
 * The parameters of a WeChat payment, as the pay request needs them.
 */
public class WXPayModel {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Goes into the request's packageValue.
     */
    public String packageInfo;
    public String noncestr;
    public String timestamp;
    /**
     * sign covers the other fields as the server set them; changing any of them before paying
     * makes the payment fail its check.
     */
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
