/*
 * Holds one store's title, cover, contact name, link and address, plus its coordinates and
 * distance. There are no setters.
 */
package com.quadetec.shun.app.api.model.response;

public class StoresListResponse {

    private String title;
    private String cover;
    private String linkMan;
    private String link;
    private String addr;
    /**
     * lat, lon and distance are doubles taken as received. The class converts no coordinate system
     * and sets no unit.
     */
    private double lat;
    private double lon;
    private double distance;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLink() {
        return link;
    }

    public String getAddr() {
        return addr;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public double getDistance() {
        return distance;
    }
}
