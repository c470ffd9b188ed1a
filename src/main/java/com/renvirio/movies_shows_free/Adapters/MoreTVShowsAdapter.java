/*
 * Shows TV-show results as poster cards with the show's name and the year it first aired. Tapping
 * a card opens TVShowsActivity with the show's fields. Rows use the item_main_videos layout, and
 * VH looks up the image, name and year views once. onBindViewHolder builds the poster URL, loads
 * it with Glide, writes the text and sets the click listener. The list is kept by reference and
 * read on each bind.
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
import com.renvirio.movies_shows_free.Models.ModelTV;
import com.renvirio.movies_shows_free.R;

import java.util.ArrayList;

public class MoreTVShowsAdapter extends RecyclerView.Adapter<MoreTVShowsAdapter.VH> {

    Context context;
    ArrayList<ModelTV.ResultsBean> arrayList;


    public MoreTVShowsAdapter(Context context, ArrayList<ModelTV.ResultsBean> arrayList) {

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

        // The poster path is appended as-is, so "/xyz.jpg" becomes ".../w500/xyz.jpg".
        String base_url="https://image.tmdb.org/t/p/w500";


        String image_url=base_url+arrayList.get(position).getPoster_path();

        // Unlike the movie adapters, this sets no thumbnail or disk cache strategy, so Glide's
        // defaults apply.
        Glide.with(context.getApplicationContext())
                .load(image_url)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);

        // The show's name, not a title field, fills the name view.
        holder.tvName.setText(arrayList.get(position).getName());

        // Keeps only the year, so "2019-09-20" gives "2019". An empty string splits to one empty
        // part, which leaves the year blank.
        String[] dateParts = arrayList.get(position).getFirst_air_date().split("-");

        holder.tvYear.setText(dateParts[0]);


        // The show's name is sent under "title" and its first air date under "first_air_date",
        // matching the keys the movie adapters use.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, TVShowsActivity.class)
                .putExtra("tv_show_id", arrayList.get(position).getId())
                .putExtra("title", arrayList.get(position).getName())
                .putExtra("overView", arrayList.get(position).getOverview())
                .putExtra("rating", arrayList.get(position).getVote_average())
                .putExtra("en-US", arrayList.get(position).getOriginal_language())
                .putExtra("first_air_date", arrayList.get(position).getFirst_air_date())
                .putExtra("backdrop_path", arrayList.get(position).getBackdrop_path())
                .putExtra("poster_path", arrayList.get(position).getPoster_path())));


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    /**
     * Holds the card's image, name and year views so each bind can skip the lookups.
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
