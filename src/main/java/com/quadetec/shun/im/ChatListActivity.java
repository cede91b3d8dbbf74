/*
 * Lists all conversations the chat client's manager reports, one row each with the peer's name
 * above the last message text. initData builds the list and adapter once; onResume swaps in a
 * fresh snapshot on every visit and shows the empty label only when no rows remain. nameOf looks a
 * chat id up in ImModel's account table and falls back to the id itself. A tap passes the peer's
 * id and name, with the logged-in user's name and avatar from UserModel, to ChatActivity.
 */
package com.quadetec.shun.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.quadetec.shun.mvp.model.UserModel;

import java.util.ArrayList;

/**
 * My conversations, each with the other user's name and the last message; a tap opens the chat.
 * Reloaded on every return, so a message just sent shows here.
 */
public class ChatListActivity extends XActivity {

    private TextView mTvEmpty;
    private BaseQuickAdapter<EMConversation, BaseViewHolder> mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvConversation = findViewById(R.id.rv_conversation);
        rvConversation.setLayoutManager(new LinearLayoutManager(this));
        // Uses the platform's two-line list item, so text1 and text2 are the only views a row
        // binds.
        mAdapter = new BaseQuickAdapter<EMConversation, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder holder, EMConversation conversation) {
                // A conversation with no messages gives null here, and its row then shows an empty
                // second line.
                EMMessage last = conversation.getLastMessage();
                holder.setText(android.R.id.text1, nameOf(conversation.conversationId()))
                        .setText(android.R.id.text2, last == null ? "" : last.getBody().getMessage());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The conversation id doubles as the peer's user id handed to ChatActivity.
            String userId = mAdapter.getData().get(position).conversationId();
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("name", nameOf(userId));
            intent.putExtra("sendName", UserModel.getInstance().getName());
            intent.putExtra("avatar", UserModel.getInstance().getHeadImage());
            startActivity(intent);
        });
        rvConversation.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on mAdapter from initData. The map's values are copied into a new list, so later
        // changes to the map do not alter the rows; their order is the map's, since nothing sorts
        // them here.
        mAdapter.setList(new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values()));
        mTvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String nameOf(String userId) {
        UserInfo user = ImModel.getInstance().getUserAccountDao().getAccountByHxId(userId);
        return user == null ? userId : user.getName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    @Override
    public Object newP() {
        return null;
    }
}
