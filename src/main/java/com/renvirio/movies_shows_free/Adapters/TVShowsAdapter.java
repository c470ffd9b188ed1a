/*
 * Binds TVShowBrief items into item_main_videos rows with a poster, name and first-air year, and
 * opens TVShowsActivity on tap. It sends the same click extras as TVShowsAdapterLarge, in a
 * smaller row without a rating or backdrop.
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

public class TVShowsAdapter extends RecyclerView.Adapter<TVShowsAdapter.VH> {

    Context context;
    ArrayList<TVShowBrief> arrayList;

    public TVShowsAdapter(Context context, ArrayList<TVShowBrief> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_videos,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        String posterImg = arrayList.get(position).getPosterPath();
        String url = "https://image.tmdb.org/t/p/w500" + posterImg;

        // place_holder shows until the poster loads. The path is appended as it is, as in the
        // other adapters.
        Glide.with(context.getApplicationContext()).load(url).placeholder(R.drawable.place_holder).into(holder.ivImg);

        // Only a non-null name is written; a null one leaves the text the holder already had.
        if (arrayList.get(position).getName() != null) {
            String name = arrayList.get(position).getName();
            holder.tvName.setText(name);
        }

        // Only the part before the first dash is shown, e.g. "2021-03-19" gives "2021". A null or
        // empty date leaves the year view untouched.
        if (arrayList.get(position).getFirstAirDate() != null && !arrayList.get(position).getFirstAirDate().isEmpty()) {
            String[] date = arrayList.get(position).getFirstAirDate().split("-");
            String year = date[0];
            holder.tvYear.setText(year);
        }

        // Extras are read from the list at tap time, using the bind position. The rating is the
        // value from getVoteAverage, and the language goes under the key "en-US".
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
        TextView tvName, tvYear;
        public VH(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);

        }
    }

}
