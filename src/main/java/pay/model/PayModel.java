package pay.model;

//支付所需数据模型
public interface PayModel {
}
