/*
 * Builds WeChat share requests for mini program cards, images, videos and web pages. Each public
 * method fills a media object, wraps it in a message through message(), which shrinks any
 * thumbnail and encodes it as JPEG, and hands it to send(). send() stamps a transaction id and
 * submits the request through the app's IWXAPI. Callers pick the scene, except for mini programs,
 * which always go to a chat.
 */
package com.quadetec.shun.app.utils;

import android.graphics.Bitmap;

import com.quadetec.shun.app.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat through the app's registered IWXAPI: to a chat (WECHAT_FRIEND) or to Moments
 * (WECHAT_MOMENT).
 */
public class WXShareUtils {

    /**
     * Scene values passed as the scene argument of the sharing methods.
     */
    public static final int WECHAT_FRIEND = SendMessageToWX.Req.WXSceneSession;
    public static final int WECHAT_MOMENT = SendMessageToWX.Req.WXSceneTimeline;

    // 小程序原始id
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    // Longest side of a thumbnail, keeping it under WeChat's size limits.
    private static final int THUMB_SIZE = 150;
    /**
     * Mini program cards get a larger thumbnail bound than the other share types.
     */
    private static final int MINI_PROGRAM_THUMB_SIZE = 400;

    /**
     * Shares a mini program card to a chat; webpageUrl opens on WeChat versions without mini
     * programs.
     */
    public static void shareMiniProgram(String title, String description, String webpageUrl, Bitmap thumb, String path) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        // Points the card at the released build of the mini program.
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = path;
        // The scene is fixed to WECHAT_FRIEND; there is no Moments variant.
        send("miniProgram", message(miniProgram, title, description, thumb, MINI_PROGRAM_THUMB_SIZE), WECHAT_FRIEND);
    }

    public static void sharedPhotosProgram(Bitmap bitmap, Bitmap thumb, int scene) {
        // An image share has no title or description, only the image and its thumbnail.
        send("img", message(new WXImageObject(bitmap), null, null, thumb, THUMB_SIZE), scene);
    }

    public static void shareVideo(String title, String description, String videoUrl, Bitmap thumb, int scene) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        // Only the video URL is sent, not the video data.
        send("video", message(video, title, description, thumb, THUMB_SIZE), scene);
    }

    public static void shareWebPage(String title, String description, String url, Bitmap thumb, int scene) {
        // The page URL is what opens when the shared card is tapped.
        send("webpage", message(new WXWebpageObject(url), title, description, thumb, THUMB_SIZE), scene);
    }

    private static WXMediaMessage message(WXMediaMessage.IMediaObject object, String title, String description,
                                          Bitmap thumb, int thumbSize) {
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // Scales the longer side down to thumbSize and never scales up. A 600 by 300 thumb
            // with bound 150 gives scale 0.25, so 150 by 75, while a 100 by 80 thumb keeps scale
            // 1.
            float scale = Math.min(1f, (float) thumbSize / Math.max(thumb.getWidth(), thumb.getHeight()));
            // Math.max(1, ...) keeps both sides at least one pixel, since createScaledBitmap
            // rejects a zero width or height, as with a 1000 by 1 thumb.
            Bitmap scaled = Bitmap.createScaledBitmap(thumb, Math.max(1, Math.round(thumb.getWidth() * scale)),
                    Math.max(1, Math.round(thumb.getHeight() * scale)), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 85 keeps thumbData small; a message without a thumb leaves thumbData
            // unset.
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }
        return message;
    }

    private static void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the share type plus the current millis, for example "video1234",
        // which tags the request.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // Sending returns nothing here; the outcome of the share arrives through WeChat's own
        // callback, not from this method.
        App.getIWXAPI().sendReq(req);
    }
}
