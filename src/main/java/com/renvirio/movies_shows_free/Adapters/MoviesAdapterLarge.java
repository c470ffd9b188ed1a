/*
 * Shows movie results as wide cards with an image, a title, a release year and a rating. Tapping a
 * card opens MoviesDetailActivity. Rows use the item_main_videos_2 layout, and VH looks up four
 * views. onBindViewHolder uses the backdrop image when there is one and the poster otherwise. It
 * blanks the rating when it is 0.0 and the year when there is no date, then sets the click
 * listener. The list is kept by reference and read on each bind.
 */
package com.renvirio.movies_shows_free.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvirio.movies_shows_free.Activities.MoviesDetailActivity;
import com.renvirio.movies_shows_free.Models.Movie;
import com.renvirio.movies_shows_free.R;

import java.util.ArrayList;

public class MoviesAdapterLarge extends RecyclerView.Adapter<MoviesAdapterLarge.VH> {

    Context context;
    /**
     * Held by reference, so getItemCount and every bind read the owner's current list.
     */
    ArrayList<Movie.ResultsBean> arrayList;


    public MoviesAdapterLarge(Context context, ArrayList<Movie.ResultsBean> arrayList) {

        this.context = context;
        this.arrayList = arrayList;

    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // This wide layout is the only one of these layouts with a rating view.
        View view= LayoutInflater.from(context).inflate(R.layout.item_main_videos_2,parent,false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        // The chosen path is appended to this prefix, so "/b.jpg" becomes ".../w500/b.jpg".
        String base_url="https://image.tmdb.org/t/p/w500";


        String image_url;
        String backdrop_path = arrayList.get(position).getBackdrop_path();
        // Fall back to the poster when there is no backdrop image
        image_url = base_url+(arrayList.get(position).getBackdrop_path() == null ? arrayList.get(position).getPoster_path() : backdrop_path);

        // The black placeholder is shown while the wide image loads, along with a half-size
        // thumbnail and full disk caching.
        Glide.with(context.getApplicationContext())
                .load(image_url)
                .thumbnail(.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder_black)
                .into(holder.ivImg);

        // A null title empties the text view.
        if (arrayList.get(position).getTitle() != null){
            holder.tvName.setText(arrayList.get(position).getTitle());
        } else {
            holder.tvName.setText("");
        }

        // An average of 0.0 counts as unrated and empties the rating text; otherwise 7.5 shows as
        // "7.5".
        if (arrayList.get(position).getVote_average()!=0.0){
            // Concatenating with "" turns the double into text, so 8.25 shows as "8.25" and 7
            // shows as "7.0".
            holder.tvRating.setText("" + arrayList.get(position).getVote_average());
        } else {
            holder.tvRating.setText("");
        }


        // Only the year is shown: "2021-11-05" gives "2021". A value with no dash is shown whole,
        // and no date empties the year.
        if (arrayList.get(position).getRelease_date() != null && !arrayList.get(position).getRelease_date().isEmpty()){

            String[] dateParts = arrayList.get(position).getRelease_date().split("-");

            holder.tvYear.setText(dateParts[0]);

        } else {
            holder.tvYear.setText("");
        }


        // The extras keep the raw values, so the rating is sent even when it is 0.0, and both
        // image paths are sent whichever one was shown.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, MoviesDetailActivity.class)
                .putExtra("tv_show_id", arrayList.get(position).getId())
                .putExtra("title", arrayList.get(position).getTitle())
                .putExtra("overView", arrayList.get(position).getOverview())
                .putExtra("rating", arrayList.get(position).getVote_average())
                .putExtra("en-US", arrayList.get(position).getOriginal_language())
                .putExtra("first_air_date", arrayList.get(position).getRelease_date())
                .putExtra("backdrop_path", arrayList.get(position).getBackdrop_path())
                .putExtra("poster_path", arrayList.get(position).getPoster_path())));


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    /**
     * Caches the image, title, year and rating views for binding.
     */
    public static class VH extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvName,tvYear,tvRating;


        public VH(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);
            // tv_rating exists only in item_main_videos_2, so this holder fits only that layout.
            tvRating = itemView.findViewById(R.id.tv_rating);



        }
    }
}
