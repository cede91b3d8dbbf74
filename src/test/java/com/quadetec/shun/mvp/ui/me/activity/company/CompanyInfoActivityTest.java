/*
 * Tests the company info screen. The open helper passes the company id as an extra and waits until
 * the name field shows the expected name, the sign that the info has loaded. The edit test creates
 * a company and fills in the legal person, address, type, area and licence. It then submits and
 * reopens the screen to see each value read back from the server. The second test opens the seeded
 * certified company and checks that submitting is hidden and a tip is shown.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The company info is filled in with its licence, saved, and shown again; a certified company's is read-only. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest {

    private static CompanyInfoActivity open(int companyId, String name) {
        Intent intent = new Intent().putExtra(RouterConstants.CompanyInfoActivity_companyId, companyId);
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup().get();
        // contentEquals compares the name against the field's Editable directly, so the wait keeps
        // polling until the loaded name is set.
        TestSupport.waitFor(() -> name.contentEquals(((EditText) info.findViewById(R.id.et_name)).getText()));
        return info;
    }

    private static String text(CompanyInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /** Confirms the picker the tap opened on its first choices. */
    private static void pickFirst(View opener) {
        // The latest dialog is remembered first, so the wait can tell the newly opened picker from
        // an earlier one, such as the type picker when the area is being chosen.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(opener);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Tapping ok without scrolling accepts the picker's first entries, which fixes the type
        // and area asserted later.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
    }

    @Test
    public void editedInfoIsSavedAndShownAgain() throws Exception {
        TestSupport.login("13812000401");
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", "合肥明湖电子有限公司");
        int id = Api.getUserApiService().companyNext(body).blockingFirst().getData().getCompanyId();
        CompanyInfoActivity info = open(id, "合肥明湖电子有限公司");
        ((EditText) info.findViewById(R.id.et_legal_person)).setText("陈湖");
        ((EditText) info.findViewById(R.id.et_addr)).setText("创新大道8号");
        pickFirst(info.findViewById(R.id.tv_type));
        pickFirst(info.findViewById(R.id.tv_area));
        Screens.click(info.findViewById(R.id.iv_business_license));
        Screens.pickPhoto("licence");
        // The licence URL field is private to the activity, so it is read by reflection. It
        // becomes non-empty once the photo upload has finished.
        TestSupport.waitFor(() -> !TextUtils.isEmpty(ReflectionHelpers.getField(info, "mBusinessLicenseOssUrl")));
        Screens.click(info.findViewById(R.id.tv_submit));
        TestSupport.waitFor(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        body.put("id", id);
        // The licence stored on the server must be a URL that opens and yields at least one byte.
        try (InputStream in = new URL(Api.getUserApiService().getCompanyInfo(body).blockingFirst().getData().getLicense()).openStream()) {
            assertTrue("the licence photo is on the stand-in", in.read() >= 0);
        }

        CompanyInfoActivity again = open(id, "合肥明湖电子有限公司");
        assertEquals("陈湖", text(again, R.id.et_legal_person));
        assertEquals("创新大道8号", text(again, R.id.et_addr));
        assertEquals("一般纳税人", text(again, R.id.tv_type));
        // This is the first province, city and district in the area picker, joined by three spaces
        // as the screen shows them.
        assertEquals("北京市   北京市   东城区", text(again, R.id.tv_area));
    }

    @Test
    public void aCertifiedCompanysInfoCannotBeEdited() {
        // Seeded.login clears the user model and logs in the principal of the seeded company,
        // which is already certified.
        Seeded.login();
        CompanyInfoActivity info = open(Seeded.COMPANY_ID, "合肥示例商贸有限公司");
        assertEquals(View.GONE, info.findViewById(R.id.tv_submit).getVisibility());
        // The tip begins with a full-width exclamation mark, written as a Unicode escape.
        assertEquals("\uFF01用户不能修改已认证企业的信息，请联系客户经理进行更正", text(info, R.id.tv_tip));
        assertEquals("小规模纳税人", text(info, R.id.tv_type));
    }
}
