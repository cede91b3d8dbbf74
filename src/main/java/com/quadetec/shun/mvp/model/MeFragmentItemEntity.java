/*
 * Plain holder for one entry: an Integer icon, a display name, a Router target, a login-required
 * flag and a count. Every field has a setter, and the only difference between the two constructors
 * is whether the count is supplied.
 */
package com.quadetec.shun.mvp.model;

import com.quadetec.mvp.router.Router;

public class MeFragmentItemEntity {
    /**
     * Boxed, so it can be null, unlike the primitive num.
     */
    private Integer icon;
    private String name;
    private Router router;
    private boolean isNeedLogin;
    private int num;

    /**
     * Without a num argument the count keeps Java's default of 0.
     */
    public MeFragmentItemEntity(Integer icon, String name, Router router, boolean isNeedLogin) {
        this.icon = icon;
        this.name = name;
        this.router = router;
        this.isNeedLogin = isNeedLogin;
    }

    public MeFragmentItemEntity(Integer icon, String name, Router router, boolean isNeedLogin,int num) {
        this.icon = icon;
        this.name = name;
        this.router = router;
        this.isNeedLogin = isNeedLogin;
        this.num = num;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Router getRouter() {
        return router;
    }

    public void setRouter(Router router) {
        this.router = router;
    }


    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
