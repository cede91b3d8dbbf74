/*
 * Collects one user's profile, counters and a set of service fields in a single object: Strings
 * for images, names and phones, int counters, and a double progress value that its getter
 * truncates. Four counters, completed, haveInHand, refund and toBePaid, share names and types with
 * GetOrderNumResponse. toString lists every field and prints the stored double, not the truncated
 * value.
 */
package com.quadetec.shun.app.api.model.response;

public class GetMyAllResponse {

    private int collectionNum;
    private int completed;
    private int haveInHand;
    private String headImage;
    private int id;
    private int level;
    /**
     * Stored as a double so the setter keeps fractions; only the getter drops them.
     */
    private double levelProcess;
    private String name;
    /**
     * This and the other int counters default to 0 when never set, so zero and missing look the
     * same.
     */
    private int noticeNoReadNum;
    private String phone;
    private int points;
    private int refund;
    /**
     * The service-prefixed fields form a second set of image, name, number and phone values, each
     * set on its own apart from the user's headImage, name and phone.
     */
    private String serviceHeadImage;
    private String serviceName;
    private int serviceNum;
    private String servicePhone;
    private String serviceWechatImage;
    private int toBePaid;
    private int userCouponNum;
    /**
     * myCompanyApply is an int code stored as given; no range is enforced.
     */
    private int myCompanyApply;

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getHaveInHand() {
        return haveInHand;
    }

    public void setHaveInHand(int haveInHand) {
        this.haveInHand = haveInHand;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Casts the stored double to int, which truncates toward zero: 87.9 gives 87 and -0.5 gives 0,
     * values beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE, and NaN gives
     * 0.
     */
    public int getLevelProcess() {
        return (int) levelProcess;
    }

    /**
     * Takes a boxed Double and unboxes it into the primitive field, so passing null throws
     * NullPointerException; the getter returns int, so this property's getter and setter types
     * differ.
     */
    public void setLevelProcess(Double levelProcess) {
        this.levelProcess = levelProcess;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoticeNoReadNum() {
        return noticeNoReadNum;
    }

    public void setNoticeNoReadNum(int noticeNoReadNum) {
        this.noticeNoReadNum = noticeNoReadNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public String getServiceHeadImage() {
        return serviceHeadImage;
    }

    public void setServiceHeadImage(String serviceHeadImage) {
        this.serviceHeadImage = serviceHeadImage;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getServiceWechatImage() {
        return serviceWechatImage;
    }

    public void setServiceWechatImage(String serviceWechatImage) {
        this.serviceWechatImage = serviceWechatImage;
    }

    public int getToBePaid() {
        return toBePaid;
    }

    public void setToBePaid(int toBePaid) {
        this.toBePaid = toBePaid;
    }

    public int getUserCouponNum() {
        return userCouponNum;
    }

    public void setUserCouponNum(int userCouponNum) {
        this.userCouponNum = userCouponNum;
    }

    public int getMyCompanyApply() {
        return myCompanyApply;
    }

    public void setMyCompanyApply(int myCompanyApply) {
        this.myCompanyApply = myCompanyApply;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation; String fields are wrapped in single quotes, a null
        // String prints as 'null', and levelProcess shows the raw double such as 87.9 even though
        // getLevelProcess would return 87.
        return "GetMyAllResponse{" +
                "collectionNum=" + collectionNum +
                ", completed=" + completed +
                ", haveInHand=" + haveInHand +
                ", headImage='" + headImage + '\'' +
                ", id=" + id +
                ", level=" + level +
                ", levelProcess=" + levelProcess +
                ", name='" + name + '\'' +
                ", noticeNoReadNum=" + noticeNoReadNum +
                ", phone='" + phone + '\'' +
                ", points=" + points +
                ", refund=" + refund +
                ", serviceHeadImage='" + serviceHeadImage + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceNum=" + serviceNum +
                ", servicePhone='" + servicePhone + '\'' +
                ", serviceWechatImage='" + serviceWechatImage + '\'' +
                ", toBePaid=" + toBePaid +
                ", userCouponNum=" + userCouponNum +
                ", myCompanyApply=" + myCompanyApply +
                '}';
    }
}
