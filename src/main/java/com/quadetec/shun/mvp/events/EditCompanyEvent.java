/*
 * An event carrying an action type, one of the five constants 1 to 5 declared here, and a company
 * id. The one-argument constructor leaves companyId at 0, and both fields are only read after
 * construction.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

public class EditCompanyEvent implements IBus.IEvent {

    public static final int ADD = 1;
    public static final int CERTIFICATION = 2;
    public static final int DEFAULT = 3;
    public static final int DELETE = 4;
    public static final int Edit = 5;
    private int type;
    private int companyId;

    public EditCompanyEvent(int type) {
        this.type = type;
    }

    public EditCompanyEvent(int type, int companyId) {
        this.type = type;
        this.companyId = companyId;
    }

    public int getType() {
        return type;
    }

    public int getCompanyId() {
        return companyId;
    }
}
