package com.quadetec.shun.im.model;

import com.quadetec.shun.im.model.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat side of the app: the user logged in to the chat server, and the table of chat users met,
 * so that a conversation shows a name rather than a chat id.
 */
public class ImModel {

    private static final ImModel INSTANCE = new ImModel();

    private final UserAccountDao userAccountDao = new UserAccountDao();
    private UserInfo currentUser;

    public static ImModel getInstance() {
        return INSTANCE;
    }

    public synchronized void loginSuccess(UserInfo user) {
        currentUser = user;
    }

    /** Null until the chat login has succeeded. */
    public synchronized UserInfo getCurrentUser() {
        return currentUser;
    }

    public UserAccountDao getUserAccountDao() {
        return userAccountDao;
    }

    /**
     * Chat users by chat id; adding one again replaces it.
     */
    public static class UserAccountDao {

        private final Map<String, UserInfo> accounts = new HashMap<>();

        public synchronized void addAccount(UserInfo user) {
            accounts.put(user.getHxid(), user);
        }

        public synchronized UserInfo getAccountByHxId(String hxid) {
            return accounts.get(hxid);
        }
    }
}
