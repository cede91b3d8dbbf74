// Stand-in for DKVideoPlayer's VideoView (xyz.doikki.videoplayer.player.VideoView): the served 3.3.7
// VideoView is BaseVideoView with constructors only and lacks what the code calls. This class, of
// the same name, is compiled over the extracted library class in target/classes; it keeps the
// served BaseVideoView (the player itself) and adds a custom full screen: when set, asking for full
// screen goes to the CallBackListening listener instead of the player's own full screen.
package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends BaseVideoView<AbstractPlayer> {

    public interface CallBackListening {
        void sendMessage(String msg);
    }

    private CallBackListening mCallBackListening;
    private boolean mCustomFullScreen;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallBackListening(CallBackListening callBackListening) {
        mCallBackListening = callBackListening;
    }

    public void setCustomFullScreen(boolean customFullScreen) {
        mCustomFullScreen = customFullScreen;
    }

    @Override
    public void startFullScreen() {
        if (mCustomFullScreen && mCallBackListening != null) {
            mCallBackListening.sendMessage(mUrl);
        } else {
            super.startFullScreen();
        }
    }
}
