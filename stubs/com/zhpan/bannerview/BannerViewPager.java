// Stand-in for BannerViewPager (com.zhpan.bannerview): a ViewPager2 banner with looping, auto-play,
// revealed side pages and a slider indicator, written from the app's callers.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Configure with the setters, then call create(list). Positions passed to listeners are list
 * indices. The indicator draws rounded sliders, the current one wider; setIndicatorStyle and
 * setIndicatorSlideMode do not change that.
 */
public class BannerViewPager<T> extends FrameLayout {
    private final ViewPager2 mViewPager;
    private final Indicator mIndicator;
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mPageClickListener;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    private boolean mAutoPlay;
    private boolean mCanLoop = true;
    private int mInterval = 3000;
    private int mScrollDuration;
    private int mPageMargin;
    private int mRevealLeft;
    private int mRevealRight;
    private int mPageStyle;
    private int mIndicatorVisibility = VISIBLE;
    private ValueAnimator mScroll;
    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= count) {
                    mViewPager.setCurrentItem(0, true);
                } else {
                    scrollToNext(next);
                }
            }
            postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new Indicator(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageChangeCallback != null && mAdapter != null) {
                    mPageChangeCallback.onPageScrolled(mAdapter.getRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mAdapter == null) return;
                int real = mAdapter.getRealPosition(position);
                mIndicator.current = real;
                mIndicator.invalidate();
                if (mPageChangeCallback != null) mPageChangeCallback.onPageSelected(real);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the banner holds auto-play; it restarts once the pages settle.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING && !mViewPager.isFakeDragging()) {
                    stopLoop();
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    startLoop();
                }
                if (mPageChangeCallback != null) mPageChangeCallback.onPageScrollStateChanged(state);
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    /** Auto-play moves pages in this many ms; 0 keeps ViewPager2's own smooth scroll. */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setOrientation(int orientation) {
        mViewPager.setOrientation(orientation);
        return this;
    }

    public BannerViewPager<T> setUserInputEnabled(boolean enabled) {
        mViewPager.setUserInputEnabled(enabled);
        return this;
    }

    /** Auto-play runs only while the owner is resumed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                startLoop();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mPageChangeCallback = callback;
        return this;
    }

    /** Gap between pages. */
    public BannerViewPager<T> setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
        return this;
    }

    /** How much of each neighbouring page shows beside the current one. */
    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        return setRevealWidth(revealWidth, revealWidth);
    }

    public BannerViewPager<T> setRevealWidth(int left, int right) {
        mRevealLeft = left;
        mRevealRight = right;
        return this;
    }

    /** Any style but 0 shrinks the pages beside the current one. */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        mIndicatorVisibility = visibility;
        return this;
    }

    /**
     * The style argument is dropped here, while in BannerViewPager it switches the indicator
     * between circles, dashes and rounded rectangles.
     */
    public BannerViewPager<T> setIndicatorStyle(int style) {
        return this;
    }

    /**
     * The mode argument is dropped here, while in BannerViewPager it sets how the indicator moves
     * between pages, such as normal, smooth or worm.
     */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        mIndicator.gap = gap;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        mIndicator.normalWidth = normalWidth;
        mIndicator.checkedWidth = checkedWidth;
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        mIndicator.height = height;
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        ((LayoutParams) mIndicator.getLayoutParams()).setMargins(left, top, right, bottom);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mIndicator.normalColor = normalColor;
        mIndicator.checkedColor = checkedColor;
        return this;
    }

    public List<T> getData() {
        return mAdapter.getData();
    }

    /** Shows the page at this list index. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int current = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(current - mAdapter.getRealPosition(current) + item, smoothScroll);
    }

    /** Fills the banner with the list; setAdapter must have been called. */
    public void create(List<T> list) {
        mAdapter.canLoop = mCanLoop;
        mAdapter.pageClickListener = mPageClickListener;
        mAdapter.setData(list);
        if (mScroll != null) {
            // Its end ends the fake drag, during which ViewPager2 takes no item change.
            mScroll.cancel();
        }
        mViewPager.setAdapter(mAdapter);
        applyPageLayout();
        int size = mAdapter.getData().size();
        mViewPager.setCurrentItem(mAdapter.isLooping() ? size * (BaseBannerAdapter.LOOP_COPIES / 2) : 0, false);
        mIndicator.count = size;
        mIndicator.current = 0;
        mIndicator.setVisibility(size > 1 ? mIndicatorVisibility : GONE);
        mIndicator.requestLayout();
        startLoop();
    }

    /** Stops auto-play. */
    public void onDestroy() {
        stopLoop();
    }

    private void applyPageLayout() {
        RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
        int start = mRevealLeft > 0 ? mRevealLeft + mPageMargin : 0;
        int end = mRevealRight > 0 ? mRevealRight + mPageMargin : 0;
        if (mViewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            recyclerView.setPadding(start, 0, end, 0);
        } else {
            recyclerView.setPadding(0, start, 0, end);
        }
        recyclerView.setClipToPadding(false);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(mPageMargin));
        if (mPageStyle != 0) {
            transformer.addTransformer((page, position) -> {
                float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
            });
        }
        mViewPager.setPageTransformer(transformer);
    }

    private void scrollToNext(int next) {
        if (mScrollDuration <= 0 || !mViewPager.beginFakeDrag()) {
            mViewPager.setCurrentItem(next, true);
            return;
        }
        RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
        int distance = mViewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL
                ? recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()
                : recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(mScrollDuration);
        int[] dragged = {0};
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            mViewPager.fakeDragBy(dragged[0] - value);
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mViewPager.endFakeDrag();
            }
        });
        mScroll = animator;
        animator.start();
    }

    private void startLoop() {
        removeCallbacks(mLoop);
        if (mAutoPlay && isAttachedToWindow()) postDelayed(mLoop, mInterval);
    }

    private void stopLoop() {
        removeCallbacks(mLoop);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    /** Rounded sliders, one per page, the current one checkedWidth wide. */
    private static class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int count;
        int current;
        int normalWidth;
        int checkedWidth;
        int height;
        int gap;
        int normalColor = 0x80FFFFFF;
        int checkedColor = 0xFFFFFFFF;

        Indicator(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            normalWidth = checkedWidth = height = gap = Math.round(8 * density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = count == 0 ? 0 : (count - 1) * (normalWidth + gap) + checkedWidth;
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float left = 0;
            for (int i = 0; i < count; i++) {
                int width = i == current ? checkedWidth : normalWidth;
                paint.setColor(i == current ? checkedColor : normalColor);
                canvas.drawRoundRect(left, 0, left + width, height, height / 2f, height / 2f, paint);
                left += width + gap;
            }
        }
    }
}
