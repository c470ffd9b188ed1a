/*
 * Shows trending movies with poster, title, a fixed "Movie" label, release year and overview, and
 * opens MoviesDetailActivity on tap. Rows come from item_trending_movies and are filled by
 * position from the list given to the constructor. The intent reuses the extra keys that the TV
 * show adapter sends, so the detail screen reads a movie's id, release date and other fields under
 * those names.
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

public class TrendingsAdapter extends RecyclerView.Adapter<TrendingsAdapter.VH> {

    Context context;
    ArrayList<Movie.ResultsBean> arrayList;


    public TrendingsAdapter(Context context, ArrayList<Movie.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_trending_movies, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        String path = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getPoster_path();
        Glide
                .with(context.getApplicationContext())
                .load(path)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);

        holder.tvMovieName.setText(arrayList.get(position).getTitle());
        // The label is fixed because this adapter only holds Movie items.
        holder.tvType.setText("Movie");
        // A null or empty release date gives an empty year.
        String releaseDate = arrayList.get(position).getRelease_date();
        // split keeps the text before the first '-', e.g. "2021-07-30" gives "2021"; an empty
        // string splits into a single empty part, so index 0 always exists.
        String year = (releaseDate == null ? "" : releaseDate).split("-")[0];
        holder.tvYear.setText(year);
        holder.tvOverView.setText(arrayList.get(position).getOverview());
        // The movie's id travels under "tv_show_id" and its release date under "first_air_date".
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, MoviesDetailActivity.class)
                .putExtra("tv_show_id", arrayList.get(position).getId())
                .putExtra("title", arrayList.get(position).getTitle())
                .putExtra("overView", arrayList.get(position).getOverview())
                .putExtra("rating", arrayList.get(position).getVote_average())
                .putExtra("en-US", arrayList.get(position).getOriginal_language())
                .putExtra("first_air_date", arrayList.get(position).getRelease_date())
                .putExtra("backdrop_path", arrayList.get(position).getBackdrop_path())
                .putExtra("poster_path", arrayList.get(position).getPoster_path())
        ));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        TextView tvMovieName, tvYear, tvOverView, tvType;
        ImageView ivImg;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvMovieName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);
            tvOverView = itemView.findViewById(R.id.tv_overview);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
