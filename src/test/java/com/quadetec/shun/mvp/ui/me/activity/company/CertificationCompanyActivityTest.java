/*
 * Tests company certification. The open helper logs in, creates the company through companyNext,
 * and builds the certification screen with the returned id and the name as extras. The main test
 * picks a licence photo and an ID card photo, waiting for each media field to be set. It then
 * submits, confirms the result popup and waits for the screen to finish. Finally it reads the
 * company back through the API, checking its state and that the licence URL can be fetched. The
 * second test submits with nothing picked and expects a refusal toast.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.content.Intent;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.CompanyNextResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The licence and ID card photos are uploaded to the stand-in and the company is certified. */
@RunWith(RobolectricTestRunner.class)
public class CertificationCompanyActivityTest {

    private static CertificationCompanyActivity open(String phone, String name) {
        TestSupport.login(phone);
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", name);
        // companyNext adds the company for the logged-in user and returns its id, which the screen
        // needs as an extra.
        CompanyNextResponse added = Api.getUserApiService().companyNext(body).blockingFirst().getData();
        Intent intent = new Intent()
                .putExtra(RouterConstants.CertificationCompanyActivity_id, added.getCompanyId())
                .putExtra(RouterConstants.CertificationCompanyActivity_name, name);
        return Robolectric.buildActivity(CertificationCompanyActivity.class, intent).setup().get();
    }

    @Test
    public void uploadedPhotosCertifyTheCompany() throws Exception {
        CertificationCompanyActivity activity = open("13812000201", "合肥远帆物流有限公司");
        Screens.click(activity.findViewById(R.id.rl_business_license));
        Screens.pickPhoto("licence");
        // Each media field is set once its picked photo is handled. The second pick waits on its
        // own field, so the two picks do not overlap.
        TestSupport.waitFor(() -> activity.mBusinessLicenseMedia != null);
        Screens.click(activity.findViewById(R.id.rl_legal_person_id_card));
        Screens.pickPhoto("idcard");
        TestSupport.waitFor(() -> activity.mLegalPersonIdCardMedia != null);
        Screens.click(activity.findViewById(R.id.ll_submit));
        // Submitting shows a popup, and the screen finishes after its ok button is tapped.
        TestSupport.waitFor(() -> Screens.popup(activity, R.id.tv_ok) != null);
        Screens.click(Screens.popup(activity, R.id.tv_ok));
        TestSupport.waitFor(activity::isFinishing);

        HashMap<String, Object> body = new HashMap<>();
        body.put("page", 1);
        // The first entry on page 1 is expected to be the company added in open, since this phone
        // adds no other company.
        GetCompanyListResponse.ListBean company = Api.getUserApiService().getCompanyList(body).blockingFirst().getData().getList().get(0);
        assertEquals("合肥远帆物流有限公司", company.getName());
        assertEquals(2, company.getAuthentication());
        body.put("id", company.getId());
        // The same body, now carrying the company id, fetches the company info, whose licence
        // field holds the uploaded photo's URL. Reading one byte from that URL shows the file was
        // stored.
        String licence = Api.getUserApiService().getCompanyInfo(body).blockingFirst().getData().getLicense();
        try (InputStream in = new URL(licence).openStream()) {
            assertTrue("the licence photo is on the stand-in", in.read() >= 0);
        }
    }

    @Test
    public void submittingWithoutTheLicenceIsRefused() {
        CertificationCompanyActivity activity = open("13812000202", "合肥青禾农业有限公司");
        Screens.click(activity.findViewById(R.id.ll_submit));
        // With nothing picked, the licence toast is the one shown, and the screen stays open.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
