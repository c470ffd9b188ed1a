/*
 * Binds TVShowBrief items into the wider item_main_videos_2 rows, which add a rating and prefer
 * the backdrop image, and opens TVShowsActivity with the same extras as TVShowsAdapter. Every view
 * is written on each bind, with name, year and rating emptied when missing, so a recycled holder
 * shows nothing from its previous item.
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

public class TVShowsAdapterLarge extends RecyclerView.Adapter<TVShowsAdapterLarge.VH> {

    Context context;
    ArrayList<TVShowBrief> arrayList;
    public TVShowsAdapterLarge(Context context, ArrayList<TVShowBrief> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_videos_2,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        String imagePath;
        // A non-null backdrop is used even when it is empty; only a null one falls back to the
        // poster path.
        if (arrayList.get(position).getBackdropPath() != null)
            imagePath = arrayList.get(position).getBackdropPath();
        else
            imagePath = arrayList.get(position).getPosterPath();

        String url = "https://image.tmdb.org/t/p/w500" + imagePath;

        // Uses place_holder_black as the placeholder, where the other adapters use place_holder.
        Glide.with(context.getApplicationContext()).load(url).placeholder(R.drawable.place_holder_black).into(holder.ivImg);

        if (arrayList.get(position).getName() != null) {
            String name = arrayList.get(position).getName();
            holder.tvName.setText(name);
        } else {
            // Emptying the name keeps a recycled holder from showing its previous item's title.
            holder.tvName.setText("");
        }

        // The full date is set first. The block below replaces it with just the year when the date
        // is non-empty, so only an empty date stays as is. A null date empties the year.
        if (arrayList.get(position).getFirstAirDate() != null) {
            holder.tvYear.setText(arrayList.get(position).getFirstAirDate());
        } else {
            holder.tvYear.setText("");
        }

        // A zero average empties tvRating. Otherwise the boxed value's text is shown, e.g. 7.8
        // gives "7.8".
        if (arrayList.get(position).getVoteAverage().doubleValue() != 0.0) {
            holder.tvRating.setText(""+ arrayList.get(position).getVoteAverage());
        } else {
            holder.tvRating.setText("");
        }

        // For example, "2021-03-19" is split on dashes, and its first part, "2021", replaces the
        // full date set above.
        if (arrayList.get(position).getFirstAirDate() != null && !arrayList.get(position).getFirstAirDate().isEmpty()) {
            String[] date = arrayList.get(position).getFirstAirDate().split("-");
            String year = date[0];
            holder.tvYear.setText(year);
        }

        // The backdrop and poster extras are the raw paths, not the image choice made above.
        holder.itemView.setOnClickListener(v -> {
            context.startActivity(new Intent(context, TVShowsActivity.class)
                    .putExtra("tv_show_id", arrayList.get(position).getId())
                    .putExtra("title", arrayList.get(position).getName())
                    .putExtra("overView", arrayList.get(position).getOverview())
                    .putExtra("rating", arrayList.get(position).getVoteAverage())
                    .putExtra("en-US", arrayList.get(position).getOriginalLanguage())
                    .putExtra("first_air_date", arrayList.get(position).getFirstAirDate())
                    .putExtra("backdrop_path", arrayList.get(position).getBackdropPath())
                    .putExtra("poster_path", arrayList.get(position).getPosterPath())
            );
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName, tvYear, tvRating;
        public VH(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);
            // Only this holder has a rating view; the other show adapters have none.
            tvRating = itemView.findViewById(R.id.tv_rating);

        }
    }

}
