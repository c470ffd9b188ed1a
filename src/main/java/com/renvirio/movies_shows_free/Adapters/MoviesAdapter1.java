/*
 * Shows movie results as poster cards with a title and release year. Tapping a card opens
 * MoviesDetailActivity with the movie's fields. Rows use the item_main_videos layout, and VH looks
 * up the image, title and year views once. onBindViewHolder loads the poster with a half-size
 * thumbnail and full disk caching, writes the title and year, and attaches the click listener. The
 * list is kept by reference and read on each bind.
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

/**
 * Same binding as MainMoviesAdapter, but with the item_main_videos layout and no check on the
 * title.
 */
public class MoviesAdapter1 extends RecyclerView.Adapter<MoviesAdapter1.VH> {

    /**
     * Used to inflate rows, for Glide's application context and to start the detail activity.
     */
    Context context;
    /**
     * Held by reference, not copied, so getItemCount and every bind read the owner's current list.
     */
    ArrayList<Movie.ResultsBean> arrayList;


    public MoviesAdapter1(Context context, ArrayList<Movie.ResultsBean> arrayList) {

        this.context = context;
        this.arrayList = arrayList;

    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view= LayoutInflater.from(context).inflate(R.layout.item_main_videos,parent,false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        // The poster path is appended directly, so "/m.jpg" becomes ".../w500/m.jpg".
        String base_url="https://image.tmdb.org/t/p/w500";


        String image_url=base_url+arrayList.get(position).getPoster_path();

        // A half-size thumbnail shows first, and both the source and the resized image are cached
        // on disk.
        Glide.with(context.getApplicationContext())
                .load(image_url)
                .thumbnail(.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);

        // The title is written unchanged. A null title shows as empty text.
        holder.tvName.setText(arrayList.get(position).getTitle());

        // A null or empty release date gives a blank year; "1999-03-31" gives "1999".
        String release_date = arrayList.get(position).getRelease_date();
        String[] dateParts = (release_date == null ? "" : release_date).split("-");

        // Splitting "" still returns one element, so index 0 exists even when there is no date.
        holder.tvYear.setText(dateParts[0]);


        // The release date is sent under "first_air_date" and the id under "tv_show_id", the same
        // keys MainMoviesAdapter uses.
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
     * Caches the image, title and year views so binding skips the lookups.
     */
    public static class VH extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvName,tvYear;


        public VH(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);

        }
    }
}
