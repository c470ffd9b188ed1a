/*
 * Shows TV show posters with their name and first-air year, and on tap opens TVShowsActivity with
 * the show's details as intent extras. RecyclerView inflates item_main_movies through
 * onCreateViewHolder and fills each VH in onBindViewHolder from the list given to the constructor,
 * read in place. getItemCount reports that list's size. Rows are recycled, so each bind sets every
 * view, clearing text when data is missing.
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
import com.renvirio.movies_shows_free.Activities.TVShowsActivity;
import com.renvirio.movies_shows_free.Models.TVShowBrief;
import com.renvirio.movies_shows_free.R;

import java.util.ArrayList;

public class TVShowsMainAdapter extends RecyclerView.Adapter<TVShowsMainAdapter.VH> {

    Context context;
    /**
     * Held by reference, so changes made by its owner show only after the owner notifies the
     * adapter.
     */
    ArrayList<TVShowBrief> arrayList;


    public TVShowsMainAdapter(Context context, ArrayList<TVShowBrief> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_main_movies, since viewType is ignored.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_main_movies, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The poster path follows the w500 base URL, e.g. "/p.jpg" gives ".../t/p/w500/p.jpg".
        String path = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getPosterPath();
        // Unlike most of the other adapters, Glide gets the adapter's own context here, so loads
        // follow that context's lifecycle.
        Glide.with(context).load(path).placeholder(R.drawable.place_holder).into(holder.ivImg);

        // When the name is null or empty, the view is emptied, so a recycled holder does not keep
        // the last show's name.
        if (arrayList.get(position).getName() != null && !arrayList.get(position).getName().isEmpty()) {
            holder.tvName.setText(arrayList.get(position).getName());
        } else {
            holder.tvName.setText("");
        }

        if (arrayList.get(position).getFirstAirDate() != null && !arrayList.get(position).getFirstAirDate().isEmpty()) {
            String releaseDate = arrayList.get(position).getFirstAirDate();
            // The year is the text before the first '-', e.g. "2019-09-20" gives "2019". A date
            // without '-' is shown whole; no date empties the year.
            String year = releaseDate.split("-")[0];
            holder.tvYear.setText(year);
        } else {
            holder.tvYear.setText("");
        }

        // The extra named "en-US" carries the show's original language, not a fixed locale; these
        // key names are what TVShowsActivity receives.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, TVShowsActivity.class)
                .putExtra("tv_show_id", arrayList.get(position).getId())
                .putExtra("title", arrayList.get(position).getName())
                .putExtra("overView", arrayList.get(position).getOverview())
                .putExtra("rating", arrayList.get(position).getVoteAverage())
                .putExtra("en-US", arrayList.get(position).getOriginalLanguage())
                .putExtra("first_air_date", arrayList.get(position).getFirstAirDate())
                .putExtra("backdrop_path", arrayList.get(position).getBackdropPath())
                .putExtra("poster_path", arrayList.get(position).getPosterPath())
        ));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        TextView tvName, tvYear;
        ImageView ivImg;

        /**
         * Looks up the views once per holder, so each bind avoids repeated findViewById calls.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);
        }
    }
}
