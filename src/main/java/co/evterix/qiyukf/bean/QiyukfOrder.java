/*
 * Plain order record with public fields and matching getters and setters; QiyukfOrderActivity
 * sorts lists of it by createTime and passes the chosen one to SupportChatHelper.sendOrderProduct.
 */
package co.evterix.qiyukf.bean;

public class QiyukfOrder {

    public int userId;
    public int orderId;
    public String marathonName;
    public String activityName;
    /**
     * Kept as a double, with no rounding or currency handling here.
     */
    public double paymentPrice;
    public int quantity;
    public String status;
    /**
     * Compared with Long.compare when the picker sorts, so larger values are listed later.
     */
    public long createTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getMarathonName() {
        return marathonName;
    }

    public void setMarathonName(String marathonName) {
        this.marathonName = marathonName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
