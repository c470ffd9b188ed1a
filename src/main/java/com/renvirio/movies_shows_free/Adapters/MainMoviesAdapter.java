/*
 * Shows a list of movie results as poster cards, each with its poster, title and release year.
 * Tapping a card opens MoviesDetailActivity with that movie's fields. onCreateViewHolder inflates
 * item_main_movies, and VH looks up the card's three views once. onBindViewHolder then fills those
 * views for one position and sets the click listener. The list is kept by reference and read each
 * time a card is bound, so whoever changes it must then call the adapter's notify methods.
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

public class MainMoviesAdapter extends RecyclerView.Adapter<MainMoviesAdapter.VH> {

    /**
     * Used to inflate rows, to give Glide the application context and to start the detail
     * activity.
     */
    Context context;
    /**
     * Held by reference, not copied, so getItemCount and every bind see changes the owner makes to
     * this list.
     */
    ArrayList<Movie.ResultsBean> arrayList;


    public MainMoviesAdapter(Context context, ArrayList<Movie.ResultsBean> arrayList) {

        this.context = context;
        this.arrayList = arrayList;

    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view= LayoutInflater.from(context).inflate(R.layout.item_main_movies,parent,false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        // The result's poster path is appended directly, so "/abc.jpg" becomes
        // ".../t/p/w500/abc.jpg".
        String base_url="https://image.tmdb.org/t/p/w500";


        String image_url=base_url+arrayList.get(position).getPoster_path();

        // thumbnail(.5f) shows a half-size version first, ALL caches both the source and the
        // resized image on disk, and the placeholder stays until the load finishes.
        Glide.with(context.getApplicationContext())
                .load(image_url)
                .thumbnail(.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);


        // An empty title also writes "", so a recycled card never keeps the previous movie's
        // title.
        if (arrayList.get(position).getTitle() != null && !arrayList.get(position).getTitle().isEmpty())
            holder.tvName.setText(arrayList.get(position).getTitle());
        else
            holder.tvName.setText("");


        // Only the year is shown: "2019-07-12" splits to "2019". A value with no dash is shown
        // whole; no date empties the year.
        if (arrayList.get(position).getRelease_date() != null && !arrayList.get(position).getRelease_date().isEmpty()){

            String[] dateParts = arrayList.get(position).getRelease_date().split("-");

            holder.tvYear.setText(dateParts[0]);

        } else {
            holder.tvYear.setText("");
        }


        // The movie id goes under "tv_show_id" and the release date under "first_air_date", the
        // same keys the TV-show and cast adapters use. The position is captured when the card is
        // bound.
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
     * Holds the card's views so that binding does not repeat the findViewById lookups.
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
