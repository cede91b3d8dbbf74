// Stand-in for an Easemob message (com.hyphenate.chat.EMMessage), see EMClient: a text message from
// the logged-in user.
package com.hyphenate.chat;

public class EMMessage {

    private final String from;
    private final String to;
    private final EMTextMessageBody body;

    private EMMessage(String from, String to, EMTextMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
