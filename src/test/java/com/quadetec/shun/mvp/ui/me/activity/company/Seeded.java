package com.quadetec.shun.mvp.ui.me.activity.company;

import com.quadetec.shun.TestSupport;
import com.quadetec.shun.mvp.model.UserModel;

/**
 * The company whose records the back office keeps in the stand-in's seed: its principal, the
 * company and its bookkeeping contract.
 */
public final class Seeded {
    public static final String PHONE = "13900004010";
    public static final int COMPANY_ID = 301;
    public static final int AGENT_ID = 201;

    private Seeded() {
    }

    /** Logs the company's principal in. */
    public static void login() {
        UserModel.getInstance().clear();
        TestSupport.login(PHONE);
    }
}
