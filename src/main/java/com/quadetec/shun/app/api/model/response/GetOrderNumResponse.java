/*
 * Holds four int order counters, completed, haveInHand, refund and toBePaid, matching the
 * same-named fields of GetMyAllResponse; each reads 0 until set and is stored without checks.
 */
package com.quadetec.shun.app.api.model.response;

public class GetOrderNumResponse {

    private int completed;
    private int haveInHand;
    private int refund;
    private int toBePaid;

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

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getToBePaid() {
        return toBePaid;
    }

    public void setToBePaid(int toBePaid) {
        this.toBePaid = toBePaid;
    }
}
