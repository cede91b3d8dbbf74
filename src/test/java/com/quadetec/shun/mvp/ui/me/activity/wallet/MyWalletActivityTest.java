/*
 * Drives MyWalletActivity under Robolectric and follows each of its three entry taps to the page
 * it starts, then checks what that page shows. Each tap is followed by Screens.next with the
 * wallet and the expected class, and the started page it yields is what the later checks read.
 */
package com.quadetec.shun.mvp.ui.me.activity.wallet;

import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The wallet opens its red-packet, top-up and withdrawal pages; an amount tile fills the amount. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Test
    public void walletOpensItsPages() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        Screens.click(wallet.findViewById(R.id.tv_red_packet));
        RedPacketDetailActivity packets = Screens.next(wallet, RedPacketDetailActivity.class);
        // The red-packet list is expected to hold exactly twenty rows.
        assertEquals(20, Screens.rows(packets.findViewById(R.id.rv_content)).size());
        // Checks that the top-up entry lies within the visible screen before it is tapped, so the
        // click matches what a user could reach.
        TestSupport.assertOnScreen(wallet.findViewById(R.id.tv_top_up));
        Screens.click(wallet.findViewById(R.id.tv_top_up));
        Screens.next(wallet, TopUpActivity.class);
        Screens.click(wallet.findViewById(R.id.tv_withdrawal));
        WithdrawalActivity withdrawal = Screens.next(wallet, WithdrawalActivity.class);
        assertEquals("充值", ((TextView) withdrawal.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the 500 tile must put exactly "500" into the amount field.
        Screens.click(withdrawal.findViewById(R.id.tv_500));
        assertEquals("500", ((EditText) withdrawal.findViewById(R.id.et_money)).getText().toString());
    }
}
