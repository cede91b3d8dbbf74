// Stand-in for the text body of an Easemob message (com.hyphenate.chat.EMTextMessageBody), see
// EMClient.
package com.hyphenate.chat;

public class EMTextMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
