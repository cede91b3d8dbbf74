/*
 * Full-screen image viewer. onCreate reads the url list and backs a ViewPager2 with an inline
 * adapter that makes one ImageView per page and loads it with Glide. A page-change callback keeps
 * the counter text in step with the pager. The callback is registered before the starting page is
 * set, and the counter is then written once more, so the text is right whichever page opens first.
 */
package com.example.mvvm.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.example.mvvm.R;

import java.util.ArrayList;

/**
 * 图片浏览：pages through the urls of the "images" extra, opening at the "position" extra, with
 * "n/total" shown. Tapping an image closes the screen.
 */
public class GalleryViewPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view_pager);
        // The intent must carry this extra. The adapter's count and the counter text both read
        // this list, so a missing list (null) fails as soon as the pager asks for its size.
        final ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        final TextView tvIndex = findViewById(R.id.tv_index);
        ViewPager2 vp = findViewById(R.id.vp_gallery);
        vp.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Pages are built in code, with no layout file. ViewPager2 requires each page to
                // fill the pager, which is why MATCH_PARENT is used in both directions.
                ImageView iv = new ImageView(parent.getContext());
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping any page closes the whole screen.
                iv.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The holder's view is the ImageView itself, so the cast holds. into() replaces
                // any earlier load on a recycled page with the new url.
                Glide.with(holder.itemView).load(images.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five images shows "3/5".
                tvIndex.setText((position + 1) + "/" + images.size());
            }
        });
        // Clamped by the pager, so -1 opens the first image. Set by hand too, since the pager
        // reports no selection when it stays on page 0.
        vp.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        tvIndex.setText((vp.getCurrentItem() + 1) + "/" + images.size());
    }
}
