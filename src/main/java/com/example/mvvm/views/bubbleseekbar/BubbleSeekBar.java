/*
 * Wraps the platform SeekBar by installing its own change listener in the constructor and
 * forwarding each callback to one OnProgressChangedListener. The float progress passed on always
 * equals the int progress, because steps are whole numbers. Calling setOnSeekBarChangeListener
 * again would replace that listener and stop the forwarding, so callers register through
 * setOnProgressChangedListener.
 */
package com.example.mvvm.views.bubbleseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar (android:max in the layout, 100 by default) that reports its progress as int and float.
 * While it moves, onProgressChanged is called, from user drags and from setProgress; when the
 * finger lifts, getProgressOnActionUp and then getProgressOnFinally.
 */
public class BubbleSeekBar extends SeekBar {
    /**
     * There is only one receiver: a later setter call replaces it, and null silences every
     * callback.
     */
    private OnProgressChangedListener mListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is installed only after super has read the layout attributes, so progress
        // set from XML during construction is not forwarded.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    // Progress is read after the drag ends, so both calls get the final value;
                    // fromUser is passed as true because tracking ends only on a touch.
                    int progress = getProgress();
                    mListener.getProgressOnActionUp(BubbleSeekBar.this, progress, progress);
                    mListener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, true);
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    /**
     * Rounded to the nearest whole step, e.g. 11.6 gives 12.
     */
    public void setProgress(float progress) {
        // Math.round rounds half up, so 2.5 gives 3; SeekBar clamps values beyond its max.
        setProgress(Math.round(progress));
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /**
     * Empty implementation, to override only the calls needed.
     */
    public static abstract class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }
}
