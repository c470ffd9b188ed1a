/*
 * Feeds SliderModel items to an image slider in which each page shows an image, a title and an
 * overview. Tapping a page opens MoviesDetailActivity with the item's fields as extras. setImages
 * swaps in a new list and refreshes the slider. Binding calls context.getApplicationContext(), so
 * one of the constructors that takes an Activity must be used; the no-argument constructor leaves
 * the context null.
 */
package com.renvirio.movies_shows_free.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvirio.movies_shows_free.Activities.MoviesDetailActivity;
import com.renvirio.movies_shows_free.Models.SliderModel;
import com.renvirio.movies_shows_free.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeSliderAdapter extends SliderViewAdapter<HomeSliderAdapter.SliderAdapterVH> {

    Activity context;
    /**
     * Starts as an empty list, so getCount returns 0 until items are supplied.
     */
    List<SliderModel> mSliderItems = new ArrayList<>();

    public HomeSliderAdapter() {
    }

    public HomeSliderAdapter(Activity context) {
        this.context = context;
    }

    public HomeSliderAdapter(Activity context, List<SliderModel> sliderItems) {
        this.context = context;
        mSliderItems = sliderItems;
    }

    /**
     * Replaces the list reference without copying it and tells the slider to rebind every page.
     */
    public void setImages(List<SliderModel> sliderItems) {
        mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {

        // Inflates with the parent's own context rather than the context field, and with no parent
        // attached.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(view);

    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

        String imageUrl = mSliderItems.get(position).getImageUrl();

        // thumbnail(0.5f) first shows a half-resolution version, and DiskCacheStrategy.ALL caches
        // both the source data and the decoded images on disk.
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.imageViewBackground);

        viewHolder.tvName.setText(mSliderItems.get(position).getTitle());
        viewHolder.tvDesc.setText(mSliderItems.get(position).getOverView());

        // The detail screen must read these exact keys; note that the language travels under the
        // key "en-US" and the release date under "first_air_date".
        viewHolder.itemView.setOnClickListener((v) -> context.startActivity(new Intent(context, MoviesDetailActivity.class)
                .putExtra("tv_show_id", mSliderItems.get(position).getId())
                .putExtra("title", mSliderItems.get(position).getTitle())
                .putExtra("overView", mSliderItems.get(position).getOverView())
                .putExtra("rating", mSliderItems.get(position).getRating())
                .putExtra("en-US", mSliderItems.get(position).getLanguage())
                .putExtra("first_air_date", mSliderItems.get(position).getReleaseDate())
                .putExtra("backdrop_path", mSliderItems.get(position).getBackdropPath())
                .putExtra("poster_path", mSliderItems.get(position).getPosterPath())
        ));

    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    public static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        ImageView imageViewBackground;
        TextView tvName, tvDesc;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.imageView_slider);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }

    }

}
