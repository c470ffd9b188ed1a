/*
 * Shows the user's SavedMovies records as poster cards with a title and release year. Tapping a
 * card opens MoviesDetailActivity. Rows use the item_main_movies layout, and VH looks up the
 * image, title and year views. onBindViewHolder reads the saved record's own getters, such as
 * getPosterPath, getOverView and getRating, instead of an API result's getters. It sends the same
 * extras as the movie adapters do. The list is kept by reference and read on each bind.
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
import com.renvirio.movies_shows_free.Models.SavedMovies;
import com.renvirio.movies_shows_free.R;

import java.util.ArrayList;

public class MySavedMoviesAdapter extends RecyclerView.Adapter<MySavedMoviesAdapter.VH> {

    Context context;
    /**
     * Held by reference, so the owner's changes appear after a notify call.
     */
    ArrayList<SavedMovies> arrayList;


    public MySavedMoviesAdapter(Context context, ArrayList<SavedMovies> arrayList) {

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

        // The saved poster path is appended as-is, so "/s.jpg" becomes ".../w500/s.jpg".
        String base_url="https://image.tmdb.org/t/p/w500";


        String image_url=base_url+arrayList.get(position).getPosterPath();

        // A half-size thumbnail shows first, and the full and resized images are cached on disk.
        Glide.with(context.getApplicationContext())
                .load(image_url)
                .thumbnail(.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);


        if (arrayList.get(position).getTitle() != null && !arrayList.get(position).getTitle().isEmpty())
            holder.tvName.setText(arrayList.get(position).getTitle());


        // Keeps only the year, so "2020-02-14" gives "2020". A value with no dash is shown whole.
        if (arrayList.get(position).getReleaseDate() != null && !arrayList.get(position).getReleaseDate().isEmpty()){

            String[] dateParts = arrayList.get(position).getReleaseDate().split("-");

            holder.tvYear.setText(dateParts[0]);

        }


        // The saved fields go under the keys MainMoviesAdapter uses: the rating from getRating
        // under "rating" and the language from getLanguage under "en-US".
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, MoviesDetailActivity.class)
                .putExtra("tv_show_id", arrayList.get(position).getId())
                .putExtra("title", arrayList.get(position).getTitle())
                .putExtra("overView", arrayList.get(position).getOverView())
                .putExtra("rating", arrayList.get(position).getRating())
                .putExtra("en-US", arrayList.get(position).getLanguage())
                .putExtra("first_air_date", arrayList.get(position).getReleaseDate())
                .putExtra("backdrop_path", arrayList.get(position).getBackDropPath())
                .putExtra("poster_path", arrayList.get(position).getPosterPath())));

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
