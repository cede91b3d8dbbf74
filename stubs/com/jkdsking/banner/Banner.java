// Stand-in for the jkdsking banner (com.jkdsking.banner.Banner): a looping ViewPager of image and
// video pages, written from the app's callers.
package com.jkdsking.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jkdsking.banner.listener.OnBannerListener;
import com.jkdsking.banner.listener.OnVideoStateListener;
import com.jkdsking.banner.loader.ImageLoader;
import com.jkdsking.banner.loader.VideoLoader;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The pager holds a copy of the last page before the first and of the first after the last, so
 * setCurrentPosition counts from 1 while listeners get positions from 0. A path whose name
 * guesses to a video/* type is shown through the video loader, any other through the image loader.
 */
public class Banner extends FrameLayout implements OnVideoStateListener {
    private final ViewPager mViewPager;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private VideoLoader mVideoLoader;
    private OnBannerListener mOnBannerListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private boolean mAutoPlay = true;
    private boolean mVideoPlaying;
    private int mDelayTime = 2000;
    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            startLoop();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Only the pager is added, so no page indicator or title is drawn, unlike the library,
        // whose default style shows a circle indicator.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeListener != null) mOnPageChangeListener.onPageSelected(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settled on a copy at either end: jump to the page it copies.
                if (state == ViewPager.SCROLL_STATE_IDLE && !mImages.isEmpty()) {
                    int current = mViewPager.getCurrentItem();
                    if (current == 0) {
                        mViewPager.setCurrentItem(mImages.size(), false);
                    } else if (current == mImages.size() + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
                if (mOnPageChangeListener != null) mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setVideoLoader(VideoLoader videoLoader) {
        mVideoLoader = videoLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
        return this;
    }

    /** Builds the pages from the images given so far and shows the first. */
    public Banner start() {
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(mImages.isEmpty() ? 0 : 1, false);
        startLoop();
        return this;
    }

    /** Pager position: 1 is the first page. */
    public void setCurrentPosition(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onVideoPlay() {
        mVideoPlaying = true;
        stopLoop();
    }

    @Override
    public void onVideoStop() {
        mVideoPlaying = false;
        startLoop();
    }

    private int toRealPosition(int position) {
        int count = mImages.size();
        return count == 0 ? 0 : ((position - 1) % count + count) % count;
    }

    private static boolean isVideo(Object path) {
        String type = path instanceof String ? URLConnection.guessContentTypeFromName((String) path) : null;
        return type != null && type.startsWith("video/");
    }

    private void startLoop() {
        stopLoop();
        if (mAutoPlay && !mVideoPlaying && isAttachedToWindow()) postDelayed(mLoop, mDelayTime);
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

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.isEmpty() ? 0 : mImages.size() + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int real = toRealPosition(position);
            Object path = mImages.get(real);
            View view;
            if (isVideo(path) && mVideoLoader != null) {
                view = mVideoLoader.createView(getContext());
                mVideoLoader.displayView(getContext(), path, view, Banner.this);
            } else {
                ImageView imageView = mImageLoader.createView(getContext());
                mImageLoader.displayView(getContext(), path, imageView, Banner.this);
                view = imageView;
            }
            view.setOnClickListener(v -> {
                if (mOnBannerListener != null) mOnBannerListener.OnBannerClick(real);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
