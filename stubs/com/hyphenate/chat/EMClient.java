// Stand-in for the Easemob chat client (com.hyphenate.chat.EMClient): the served SDK needs its native
// libraries (its jetified classes do not even verify on this JVM) and the Easemob server, neither of
// which can be had here. Accounts, the logged-in user and the conversations are kept in memory for
// the life of the app: init, called once by the Application, starts them afresh.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;
    private EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        accounts.clear();
        currentUser = null;
        chatManager = new EMChatManager();
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (accounts.containsKey(username)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "User already exist");
        }
        accounts.put(username, password);
    }

    public void login(String username, String password, EMCallBack callback) {
        String stored;
        synchronized (this) {
            stored = accounts.get(username);
            if (stored != null && stored.equals(password)) {
                currentUser = username;
            }
        }
        if (stored == null) {
            callback.onError(EMError.USER_NOT_FOUND, "User not found");
        } else if (!stored.equals(password)) {
            callback.onError(EMError.USER_AUTHENTICATION_FAILED, "Invalid username or password");
        } else {
            callback.onSuccess();
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized EMChatManager chatManager() {
        return chatManager;
    }
}
