/*
 * Holds the order string that AlipayPayer passes to PayTask.payV2.
 */
package pay.model;

//阿里支付所需数据模型
public class OrderInfo implements PayModel{
    public String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
