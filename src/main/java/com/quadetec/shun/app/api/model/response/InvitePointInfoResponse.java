/*
 * Holds one user's invite points summary: point counts, profile fields, a level, a sjbQr string
 * and a list of UserListDTO entries. Each value is set and read through plain accessors, with
 * nothing validated or computed, and toString prints every field.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class InvitePointInfoResponse {
    /**
     * The counts are boxed Integer, so each one stays null until its setter is called, and callers
     * that unbox them must check for null first.
     */
    private Integer availablePoints;
    private Integer consumeNum;
    private Integer cumulativePoints;
    private String headImage;
    private Integer invatedNum;
    private String level;
    private String sjbQr;
    /**
     * The list is kept by reference: setUserList stores the caller's list and getUserList hands
     * back that same list, so later changes to it show up here.
     */
    private List<UserListDTO> userList;
    private String userName;

    public Integer getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(Integer availablePoints) {
        this.availablePoints = availablePoints;
    }

    public Integer getConsumeNum() {
        return consumeNum;
    }

    public void setConsumeNum(Integer consumeNum) {
        this.consumeNum = consumeNum;
    }

    public Integer getCumulativePoints() {
        return cumulativePoints;
    }

    public void setCumulativePoints(Integer cumulativePoints) {
        this.cumulativePoints = cumulativePoints;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public Integer getInvatedNum() {
        return invatedNum;
    }

    public void setInvatedNum(Integer invatedNum) {
        this.invatedNum = invatedNum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSjbQr() {
        return sjbQr;
    }

    public void setSjbQr(String sjbQr) {
        this.sjbQr = sjbQr;
    }

    public List<UserListDTO> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListDTO> userList) {
        this.userList = userList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, but numbers and the list are not, so a null
        // name prints as userName='null'. The list prints through its own toString, which gives
        // the default Object form for each UserListDTO element because that class does not
        // override toString.
        return "InvitePointInfoResponse{" +
                "availablePoints=" + availablePoints +
                ", consumeNum=" + consumeNum +
                ", cumulativePoints=" + cumulativePoints +
                ", headImage='" + headImage + '\'' +
                ", invatedNum=" + invatedNum +
                ", level='" + level + '\'' +
                ", sjbQr='" + sjbQr + '\'' +
                ", userList=" + userList +
                ", userName='" + userName + '\'' +
                '}';
    }

    /**
     * One entry of userList with a head image, a phone and points, which follow the same
     * null-until-set rule as the outer fields.
     */
    public static class UserListDTO {
        private String headImage;
        private String phone;
        private Integer points;

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Integer getPoints() {
            return points;
        }

        public void setPoints(Integer points) {
            this.points = points;
        }
    }
}
