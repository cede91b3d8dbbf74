/*
 * Holds one int points value, which can only be read.
 */
package com.quadetec.shun.app.api.model.response;

public class GetUserPointsResponse {

    private int points;

    public int getPoints() {
        return points;
    }
}
