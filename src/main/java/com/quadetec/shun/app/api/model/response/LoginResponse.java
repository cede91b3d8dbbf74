/*
 * Holds the result of a login: a token string and the user's profile as a nested UserBean.
 */
package com.quadetec.shun.app.api.model.response;

public class LoginResponse {

    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    /**
     * The token is the only field with a setter, so it can be replaced after the response is read
     * while the user data stays as received.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The profile as read at login: identity, head image, level and level progress, phone, the
     * service contact's phone, name and head image, sex, birthday, last login time, points,
     * balance, shopping cart count, unread notice count and default company name. It has only
     * getters.
     */
    public static class UserBean {

        private long id;
        private String name;
        private String headImage;
        private int level;
        private int levelProcess;
        private String phone;
        private String servicePhone;
        private String serviceName;
        private String serviceHeadImage;
        private int sex;
        /**
         * birthday is a String here, while UserInfoResponse holds it as a long.
         */
        private String birthday;
        /**
         * lastLogin is a long, wide enough for a millisecond timestamp.
         */
        private long lastLogin;
        private int points;
        /**
         * balance is a String while points is an int, so money arithmetic on it has to parse the
         * text first.
         */
        private String balance;
        private int shopingCartNum;
        private int noticeNoReadNum;
        private String defaultCompanyName;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getLevel() {
            return level;
        }

        public int getLevelProcess() {
            return levelProcess;
        }

        public String getPhone() {
            return phone;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceHeadImage() {
            return serviceHeadImage;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public long getLastLogin() {
            return lastLogin;
        }

        public int getPoints() {
            return points;
        }

        public String getBalance() {
            return balance;
        }

        public int getShopingCartNum() {
            return shopingCartNum;
        }

        public int getNoticeNoReadNum() {
            return noticeNoReadNum;
        }

        public String getDefaultCompanyName() {
            return defaultCompanyName;
        }
    }
}
