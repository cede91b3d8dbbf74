/*
 * Shows a one-to-one text chat with the user given in the intent and sends new messages to them.
 * initData reads the extras, records the user's name, builds a two-line list adapter and loads the
 * conversation. send validates the input, sends it through the EMClient chat manager and reloads
 * the list. showMessages replaces the whole list with the conversation's messages each time, and
 * nothing in this class refreshes the list when a message arrives.
 */
package com.quadetec.shun.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.im.model.ImModel;
import com.quadetec.shun.im.model.bean.UserInfo;

import java.util.ArrayList;

/**
 * Chat with one user. Extras: "userId" (the other user's chat id), "name" (their name, the title),
 * "sendName" (the name shown on my own messages), "avatar" (my head image, not shown here).
 */
public class ChatActivity extends XActivity {

    /**
     * Chat id of the other user. It keys the conversation, addresses sent messages and marks which
     * messages in the list are theirs.
     */
    private String mUserId;
    /**
     * The other user's display name, falling back to mUserId when the extra is empty.
     */
    private String mName;
    /**
     * Label for my own messages; unlike mName it has no fallback.
     */
    private String mSendName;
    private EditText mEtMessage;
    private BaseQuickAdapter<EMMessage, BaseViewHolder> mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserId = getIntent().getStringExtra("userId");
        mName = getIntent().getStringExtra("name");
        mSendName = getIntent().getStringExtra("sendName");
        // Example: with userId "u1" and no name extra, mName becomes "u1" and the title shows
        // "u1".
        if (TextUtils.isEmpty(mName)) {
            mName = mUserId;
        }
        // Remembered so that the conversation list shows this name.
        ImModel.getInstance().getUserAccountDao().addAccount(new UserInfo(mUserId, mName));

        ((TextView) findViewById(R.id.tv_title)).setText(mName);
        mEtMessage = findViewById(R.id.et_message);
        RecyclerView rvMessage = findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        // Each message fills text1 with the sender label and text2 with its body.
        mAdapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder holder, EMMessage message) {
                // Any message whose sender is not mUserId counts as mine. With mUserId "u1", a
                // message from "u1" is labelled mName and one from any other sender mSendName.
                boolean mine = !TextUtils.equals(message.getFrom(), mUserId);
                holder.setText(android.R.id.text1, mine ? mSendName : mName)
                        .setText(android.R.id.text2, message.getBody().getMessage());
            }
        };
        rvMessage.setAdapter(mAdapter);
        Button btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(v -> send());
        // Loads the existing history right after the adapter is attached.
        showMessages();
    }

    private void send() {
        // Trimmed, so input of only spaces counts as empty and is not sent.
        String content = mEtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            getvDelegate().toastShort("请输入内容");
            return;
        }
        // Refuses to send while no chat user is logged in, keeping the typed text so the user can
        // retry.
        if (ImModel.getInstance().getCurrentUser() == null) {
            getvDelegate().toastShort("聊天服务未登录，请稍后再试");
            return;
        }
        // Builds a text message addressed to mUserId and hands it to the chat manager.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, mUserId));
        // The input is cleared only after the send call has been made.
        mEtMessage.setText("");
        // Reloads so the sent message appears in the list.
        showMessages();
    }

    private void showMessages() {
        // A null conversation shows an empty list instead.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mUserId);
        // setList swaps in the full message list on every call instead of appending.
        mAdapter.setList(conversation == null ? new ArrayList<>() : conversation.getAllMessages());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public Object newP() {
        // No presenter is created; this screen calls the chat SDK directly.
        return null;
    }
}
