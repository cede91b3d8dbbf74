/*
 * Tests adding a company by name. The next helper builds the add screen, types the name and taps
 * the next button. The first user adds a new name and gets a popup offering certification.
 * Confirming it starts CertificationCompanyActivity with the name and finishes the screen. A
 * second user then enters the same name and is offered to apply for joining instead. The order
 * matters, because the second half relies on the company the first half created.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new company name is added and offered for certification; a taken one can be joined. */
@RunWith(RobolectricTestRunner.class)
public class AddCompanyActivityTest {

    /**
     * Returns right after the tap, and callers wait for whatever the screen shows next.
     */
    private static AddCompanyActivity next(String name) {
        AddCompanyActivity add = Robolectric.buildActivity(AddCompanyActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_company_name)).setText(name);
        Screens.click(add.findViewById(R.id.tv_next));
        return add;
    }

    @Test
    public void newNameGoesToCertificationAndATakenOneIsApplyForJoining() {
        TestSupport.login("13812000101");
        AddCompanyActivity add = next("合肥启航贸易有限公司");
        TestSupport.waitFor(() -> Screens.popup(add, R.id.tv_confirm) != null);
        assertEquals("企业已添加，认证后可使用企业服务", ((TextView) Screens.popup(add, R.id.tv_content)).getText().toString());
        Screens.click(Screens.popup(add, R.id.tv_confirm));
        // The confirm tap starts certification synchronously, so the started intent is already
        // recorded.
        Intent certify = shadowOf(add).getNextStartedActivity();
        assertEquals(CertificationCompanyActivity.class.getName(), certify.getComponent().getClassName());
        assertEquals("合肥启航贸易有限公司", certify.getStringExtra(RouterConstants.CertificationCompanyActivity_name));
        assertTrue(add.isFinishing());

        TestSupport.login("13812000102");
        AddCompanyActivity other = next("合肥启航贸易有限公司");
        // The join offer is found as the application's latest PopupWindow, and its content view is
        // searched directly rather than through Screens.popup.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow claim = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The number in the message is the first user's phone masked, keeping its first three and
        // last four digits.
        assertEquals("该企业已被138****0101添加，可申请加入",
                ((TextView) claim.getContentView().findViewById(R.id.tv_content)).getText().toString());
        Screens.click(claim.getContentView().findViewById(R.id.tv_apply));
        TestSupport.waitFor(other::isFinishing);
        assertEquals("申请已提交，请等待企业负责人审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNameIsRefused() {
        TestSupport.login("13812000103");
        // Input made only of spaces counts as empty, so the refusal toast appears at once.
        AddCompanyActivity add = next("  ");
        assertEquals("请输入公司名字", ShadowToast.getTextOfLatestToast());
    }
}
