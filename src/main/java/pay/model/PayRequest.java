/*
 * Holds the seven WeChat Pay fields that WechatPayer copies one by one into a PayReq. Nothing is
 * checked here. WechatPayer refuses to send unless every field is non-empty, and reports error
 * 1001 instead.
 */
package pay.model;

//微信支付所需数据模型
public class PayRequest implements PayModel{
    public String sign;
    /**
     * Kept as a string to match the PayReq field it is copied into.
     */
    public String timeStamp;
    public String partnerId;
    public String packageValue;
    public String appId;
    public String nonceStr;
    public String prepayId;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
