/*
 * Tests company membership across two users by switching logins within one test. The first user
 * creates a company. The second opens the employee screen, reaches the apply screen through
 * Screens.next, searches part of the company name and applies. The first user then opens
 * management, approves the applicant and finally removes them. The members helper reads the user
 * list of the first company row, and each step waits on a toast or on that list before the next
 * one starts.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.GetCompanyApplyListResponse;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A user applies to join a company; its principal approves the member, then removes them. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeActivityTest {

    /**
     * Reads the model behind the first company row rather than its views, so it reflects the
     * adapter's current data even before the nested list is redrawn.
     */
    private static List<?> members(RecyclerView companies) {
        return ((GetCompanyApplyListResponse.ListBean) Screens.rows(companies).get(0)).getUserlist();
    }

    @Test
    public void appliedMemberIsApprovedThenRemoved() {
        TestSupport.login("13812000301");
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", "合肥松石建材有限公司");
        Api.getUserApiService().companyNext(body).blockingFirst();

        TestSupport.login("13812000302");
        EmployeeActivity members = Robolectric.buildActivity(EmployeeActivity.class).setup().get();
        Screens.click(members.findViewById(R.id.ll_apply_for_employee));
        EmployeeApplyForActivity apply = Screens.next(members, EmployeeApplyForActivity.class);
        ((EditText) apply.findViewById(R.id.et_company_name)).setText("松石建材");
        Screens.click(apply.findViewById(R.id.iv_search));
        RecyclerView found = apply.findViewById(R.id.rv_content);
        TestSupport.waitFor(() -> Screens.rows(found).size() == 1);
        Screens.click(Screens.row(found, 0).findViewById(R.id.tv_apply_for));
        TestSupport.waitFor(() -> "申请已提交，请等待企业负责人审核".equals(ShadowToast.getTextOfLatestToast()));

        TestSupport.login("13812000301");
        EmployeeActivity own = Robolectric.buildActivity(EmployeeActivity.class).setup().get();
        Screens.click(own.findViewById(R.id.ll_employee_management));
        EmployeeManagementActivity manage = Screens.next(own, EmployeeManagementActivity.class);
        RecyclerView companies = manage.findViewById(R.id.rv_content);
        // Two members are expected: the creator and the applicant. The phone check below confirms
        // the applicant is in the second row.
        TestSupport.waitFor(() -> Screens.rows(companies).size() == 1 && members(companies).size() == 2);
        RecyclerView users = Screens.row(companies, 0).findViewById(R.id.rv_content);
        View applicant = Screens.row(users, 1);
        assertEquals("13812000302", ((TextView) applicant.findViewById(R.id.tv_phone)).getText().toString());
        // An unapproved applicant shows the not-authorized marker, and tapping it grants the
        // authorization.
        assertEquals(View.VISIBLE, applicant.findViewById(R.id.tv_no_authorization).getVisibility());
        Screens.click(applicant.findViewById(R.id.tv_no_authorization));
        TestSupport.waitFor(() -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
        // The awaited delFlag of 1 in the adapter data marks the approval. The member row is then
        // fetched anew rather than reusing the earlier view.
        TestSupport.waitFor(() -> ((GetCompanyApplyListResponse.ListBean.UserlistBean) members(companies).get(1)).getDelFlag() == 1);

        View member = Screens.row(Screens.row(companies, 0).findViewById(R.id.rv_content), 1);
        assertEquals(View.VISIBLE, member.findViewById(R.id.tv_authorization).getVisibility());
        // The more icon reveals the delete action, which asks for confirmation in a popup before
        // the member is removed.
        Screens.click(member.findViewById(R.id.iv_more));
        Screens.click(member.findViewById(R.id.tv_del));
        Screens.click(Screens.popup(manage, R.id.tv_confirm));
        TestSupport.waitFor(() -> "已移除".equals(ShadowToast.getTextOfLatestToast()));
        // Removal is complete when only one member remains in the company's list.
        TestSupport.waitFor(() -> members(companies).size() == 1);
    }

    @Test
    public void aSearchShorterThanTwoCharactersIsRefused() {
        TestSupport.login("13812000303");
        EmployeeApplyForActivity apply = Robolectric.buildActivity(EmployeeApplyForActivity.class).setup().get();
        ((EditText) apply.findViewById(R.id.et_company_name)).setText("合");
        Screens.click(apply.findViewById(R.id.iv_search));
        // A one-character name is refused with the length toast straight from the tap.
        assertEquals("请输入2-50字符的企业全称", ShadowToast.getTextOfLatestToast());
    }
}
