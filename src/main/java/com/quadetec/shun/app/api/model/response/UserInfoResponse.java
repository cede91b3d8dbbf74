/*
 * Holds a user's editable profile: id, name, head image, sex, birthday, city, real name and card
 * id, all read-only.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class UserInfoResponse {

    /**
     * id is an int here, while LoginResponse.UserBean holds the user id as a long.
     */
    private int id;
    private String name;
    private String headImage;
    private int sex;
    /**
     * birthday is a long here, unlike the String in LoginResponse.UserBean.
     */
    private long birthday;
    /**
     * city is a list of strings, not a single value.
     */
    private List<String> city;
    private String trueName;
    private String cardId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getSex() {
        return sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public List<String> getCity() {
        return city;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getCardId() {
        return cardId;
    }
}
