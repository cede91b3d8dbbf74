/*
 * Drives the Double Twelve campaign page through the test server's fixture rows. One test makes a
 * free draw win a gift, saves its delivery address and checks the win in the reward record.
 * Another checks that the second draw asks for points. A third checks how a campaign row shows
 * stock. Tests steer the draw by rewriting prize weights and steer the row by rewriting item 22's
 * stock; setUp saves those values first and tearDown writes them back, so each test starts from
 * the same fixture rows.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 1212 page lists the campaign services and draws a prize; a won gift gets its delivery address; the record lists it. */
@RunWith(RobolectricTestRunner.class)
public class DoubleTwelveActivityTest {
    /**
     * Saved weight of each prize id 121 to 124, so tearDown can restore what onlyPrize overwrites.
     */
    private final Map<Long, Integer> weights = new HashMap<>();
    /**
     * Saved kucun and yishou of item 22, restored in tearDown because campaignRow rewrites both.
     */
    private final Map<String, Object> item22 = new HashMap<>();

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
        // The bounds are inclusive, so four prize rows are saved.
        for (long id = 121; id <= 124; id++) {
            weights.put(id, Fixtures.row(TestSupport.server(), "prizes", id).getIntValue("weight"));
        }
        JSONObject item = Fixtures.row(TestSupport.server(), "items", 22);
        item22.put("kucun", item.get("kucun"));
        item22.put("yishou", item.get("yishou"));
    }

    @After
    public void tearDown() {
        // Restores the saved values, undoing onlyPrize and campaignRow.
        weights.forEach((id, w) -> Fixtures.row(TestSupport.server(), "prizes", id).put("weight", w));
        Fixtures.row(TestSupport.server(), "items", 22).putAll(item22);
    }

    /** The back office leaves only this prize in the draw. */
    private void onlyPrize(long prizeId) {
        // Gives the chosen prize weight 1 and the other three weight 0. For example,
        // onlyPrize(122) leaves 121, 123 and 124 at 0, so a weighted draw can only land on 122.
        weights.keySet().forEach(id -> Fixtures.row(TestSupport.server(), "prizes", id).put("weight", id == prizeId ? 1 : 0));
    }

    /**
     * Reads text inside a list row or popup view; the overload below reads from the page itself.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(DoubleTwelveActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Popup windows live outside the activity's views, so they are looked up on the application
     * shadow.
     */
    private static PopupWindow latestWindow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the draw button and confirms; returns what the confirm popup said. */
    private static String draw(DoubleTwelveActivity page) {
        // After the tap, the confirm popup appears later, hence the wait. Its prompt is read
        // before confirm is tapped, while the popup is still present.
        Screens.click(page.findViewById(R.id.tv_lucky_draw));
        TestSupport.waitFor(() -> Screens.popup(page, R.id.tv_confirm) != null);
        String asked = ((TextView) Screens.popup(page, R.id.tv_content)).getText().toString();
        Screens.click(Screens.popup(page, R.id.tv_confirm));
        return asked;
    }

    @Test
    public void theFreeDrawWinsAGiftWhoseAddressIsKeptAndShownInTheRecord() {
        long me = TestSupport.login("13814150001").getUser().getId();
        DoubleTwelveActivity page = Robolectric.buildActivity(DoubleTwelveActivity.class, new Intent()).setup().get();
        // Both the free-draw label and the single service row must be present before anything is
        // read.
        TestSupport.waitFor(() -> text(page, R.id.tv_lucky_draw).equals("免费抽奖")
                && Screens.rows(page.findViewById(R.id.rv)).size() == 1);
        assertEquals("0", text(page, R.id.tv_points));
        View service = Screens.row(page.findViewById(R.id.rv), 0);
        assertEquals("年度汇算清缴", text(service, R.id.tv_title));
        assertEquals("疯抢中", text(service, R.id.tv_state));

        // The weights are changed after the page has loaded but before the draw is confirmed.
        onlyPrize(122);
        assertEquals("本次抽奖免费", draw(page));
        TestSupport.waitFor(() -> latestWindow() != null && latestWindow().isShowing());
        assertEquals("定制保温杯", text(latestWindow().getContentView(), R.id.tv_content));
        // The wins list is read once and checked again after the address is saved without being
        // fetched again. That later assertion therefore depends on these rows showing the saved
        // address.
        List<JSONObject> wins = Fixtures.rows(TestSupport.server(), "wins", me);
        assertEquals(1, wins.size());
        // The win popup's button leads on to address entry.
        latestWindow().getContentView().findViewById(R.id.btn).performClick();

        AddAddressActivity address = Screens.next(page, AddAddressActivity.class);
        ((EditText) address.findViewById(R.id.et_accept_human)).setText("张三");
        ((EditText) address.findViewById(R.id.et_accept_address)).setText("上海市浦东新区1号");
        ((EditText) address.findViewById(R.id.et_accept_phone)).setText("13814150009");
        // cv_add submits the address; success is reported as a toast.
        Screens.click(address.findViewById(R.id.cv_add));
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("上海市浦东新区1号", wins.get(0).getString("addr"));

        Screens.click(page.findViewById(R.id.rl_reward_record));
        DoubleTwelveLuckyRecordActivity record = Screens.next(page, DoubleTwelveLuckyRecordActivity.class);
        View list = record.findViewById(R.id.rv);
        TestSupport.waitFor(() -> Screens.rows(list).size() == 1);
        View row = Screens.row(list, 0);
        assertEquals("定制保温杯", text(row, R.id.tv_title));
        assertEquals("收货地址", text(row, R.id.btn_look));
        // The datetime is compared with the win row's addTime, and the tap must start
        // AddAddressActivity for editing.
        Screens.click(row.findViewById(R.id.btn_look));
        assertEquals(wins.get(0).getString("addTime"), text(row, R.id.tv_datetime));
        Intent edit = shadowOf(record).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the win's id and the saved receiver name, so it opens prefilled
        // for that win.
        assertEquals(wins.get(0).getIntValue("id"), edit.getIntExtra("id", -1));
        assertEquals("张三", edit.getStringExtra("name"));
    }

    @Test
    public void afterTheFreeDrawTheNextOneNeedsPoints() {
        long me = TestSupport.login("13814150002").getUser().getId();
        ActivityController<DoubleTwelveActivity> controller = Robolectric.buildActivity(DoubleTwelveActivity.class, new Intent()).setup();
        DoubleTwelveActivity page = controller.get();
        TestSupport.waitFor(() -> text(page, R.id.tv_lucky_draw).equals("免费抽奖"));
        // With only prize 121 drawable, the draw must add no row to wins, so no address step
        // follows.
        onlyPrize(121);
        draw(page);
        TestSupport.waitFor(() -> latestWindow() != null && latestWindow().isShowing());
        latestWindow().dismiss();
        assertEquals(0, Fixtures.rows(TestSupport.server(), "wins", me).size());

        // Pausing and resuming makes the page load again, and the label changes to the paid draw.
        controller.pause().resume();
        TestSupport.waitFor(() -> text(page, R.id.tv_lucky_draw).equals("立即抽奖"));
        Screens.click(page.findViewById(R.id.tv_lucky_draw));
        TestSupport.waitFor(() -> Screens.popup(page, R.id.tv_title) != null);
        assertEquals("积分不足", ((TextView) Screens.popup(page, R.id.tv_title)).getText().toString());
        // Refusing the draw leaves the user's points at 0.
        assertEquals(0, Fixtures.row(TestSupport.server(), "users", me).getIntValue("points"));
    }

    /** Opens the 1212 page once the back office has set the campaign item's stock, and returns its row. */
    private static View campaignRow(int kucun, int yishou) {
        // Writes the stock values before the page is built, so the first load already sees them.
        JSONObject item = Fixtures.row(TestSupport.server(), "items", 22);
        item.put("kucun", kucun);
        item.put("yishou", yishou);
        DoubleTwelveActivity page = Robolectric.buildActivity(DoubleTwelveActivity.class, new Intent()).setup().get();
        // A percent ending in "%" shows the row has been bound with data, not just created.
        TestSupport.waitFor(() -> Screens.rows(page.findViewById(R.id.rv)).size() == 1
                && text(Screens.row(page.findViewById(R.id.rv), 0), R.id.tv_percent).endsWith("%"));
        return Screens.row(page.findViewById(R.id.rv), 0);
    }

    @Test
    public void theCampaignRowShowsTheSoldShareAndSaysSoldOutWithoutStock() {
        // yishou 11 out of kucun 20 gives 11/20 = 0.55, shown as 55% while the item is still
        // selling.
        View row = campaignRow(20, 11);
        assertEquals("55%", text(row, R.id.tv_percent));
        assertEquals("疯抢中", text(row, R.id.tv_state));

        // With both values at zero, the row must show the sold-out state and 0%.
        row = campaignRow(0, 0);
        assertEquals("已抢完", text(row, R.id.tv_state));
        assertEquals("0%", text(row, R.id.tv_percent));
    }
}
