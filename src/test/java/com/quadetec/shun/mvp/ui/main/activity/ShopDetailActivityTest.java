/*
 * Robolectric tests for ShopDetailActivity against the test server, with the user cleared in
 * setUp. open() starts the page for a shop id and waits until the shop name is filled, so every
 * test reads loaded data. The tests cover a guest's view and chat redirect, collecting a shop, and
 * a full chat flow. In that flow one user creates a company and shop through the Api services,
 * then a second user opens that shop, chats with its owner in ChatActivity and finds the
 * conversation in ChatListActivity.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMConversation;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.LoginResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.ChatUtil;
import com.quadetec.shun.im.ChatActivity;
import com.quadetec.shun.im.ChatListActivity;
import com.quadetec.shun.im.model.ImModel;
import com.quadetec.shun.mvp.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A shop's page and its favourite; chatting with the shop's owner from it. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    private static ShopDetailActivity open(int id) {
        Intent intent = new Intent().putExtra(RouterConstants.ShopDetailActivityId, id);
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The name is empty until the shop reply is bound; the other fields are read only after
        // this wait.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheShopWithItsProductsAndSendsAGuestToLoginForChat() {
        ShopDetailActivity activity = open(91);
        assertEquals("合肥启明软件有限公司", text(activity, R.id.tv_name));
        assertEquals("张启明", text(activity, R.id.tv_company_legal_person));
        assertEquals("收藏", text(activity, R.id.tv_collect));
        // rv_grid holds the shop's products, and shop 91 is expected to have two.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_grid)).getAdapter().getItemCount());

        TestSupport.assertOnScreen(activity.findViewById(R.id.tv_chat));
        activity.findViewById(R.id.tv_chat).performClick();
        // A guest tapping chat is sent to LoginActivity instead of a chat page.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectingClosesThePageAndItThenShowsAsCollected() {
        TestSupport.login("13811000101");
        ShopDetailActivity activity = open(92);
        activity.findViewById(R.id.tv_collect).performClick();
        // The page finishes after collecting, with the success constant as its toast.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Constants.SUCCESS, ShadowToast.getTextOfLatestToast());
        // A new page for the same shop reads the collected state from the server, so its label
        // becomes the cancel-collect text.
        assertEquals("取消收藏", text(open(92), R.id.tv_collect));
    }

    @Test
    public void chatWithTheShopOwnerIsSentAndListed() {
        // The owner logs in first, so the company and shop created next belong to this account.
        LoginResponse.UserBean owner = TestSupport.login("13811000102").getUser();
        long ownerId = owner.getId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "聊天测试企业");
        // companyNext supplies the id for a new company, and each blockingFirst makes a call
        // finish before the next call reuses the map.
        params.put("id", Api.getUserApiService().companyNext(params).blockingFirst().getData().getCompanyId());
        params.put("legalPerson", "王经理");
        params.put("establishment", 1420070400000L);
        Api.getUserApiService().editCompany(params).blockingFirst();
        // The same map is reused for addShop: remove returns the company id, which moves from id
        // to companyId, while the name and other fields stay.
        params.put("companyId", params.remove("id"));
        params.put("type", 3);
        params.put("aboutList", Collections.singletonList(3));
        params.put("business", "办公用品");
        Api.getUserApiService().addShop(params).blockingFirst();
        // A new map asks for page 1 of 10, and the first entry's shopId is taken as the shop just
        // added.
        params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 10);
        int shopId = Api.getUserApiService().getCompanyList(params).blockingFirst().getData().getList().get(0).getShopId();

        // A second user replaces the owner, so the chat goes from a customer to the shop's owner.
        TestSupport.login("13811000103");
        ChatUtil.registerChat(); // as MainActivity does on resume
        // Chat registration is asynchronous; the chat model has a current user only once it has
        // finished.
        TestSupport.waitFor(() -> ImModel.getInstance().getCurrentUser() != null);
        ShopDetailActivity shop = open(shopId);
        shop.findViewById(R.id.tv_chat).performClick();
        // The chat Intent must carry the owner's id as the string userId and the owner's name,
        // both as returned by the owner's login.
        Intent chatIntent = shadowOf(shop).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals(String.valueOf(ownerId), chatIntent.getStringExtra("userId"));
        assertEquals(owner.getName(), chatIntent.getStringExtra("name"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        ((EditText) chat.findViewById(R.id.et_message)).setText("请问营业时间？");
        chat.findViewById(R.id.btn_send).performClick();
        // One item right after the click means the sent message is added to the list without
        // waiting for the server.
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.rv_message)).getAdapter().getItemCount());

        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        BaseQuickAdapter<?, ?> conversations = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rv_conversation)).getAdapter();
        assertEquals(1, conversations.getData().size());
        EMConversation conversation = (EMConversation) conversations.getData().get(0);
        // The conversation is keyed by the owner's id string, the same value ChatActivity was
        // given as userId.
        assertEquals(String.valueOf(ownerId), conversation.conversationId());
        assertEquals("请问营业时间？", conversation.getLastMessage().getBody().getMessage());
    }
}
