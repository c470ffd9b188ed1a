/*
 * Shows cast results as cards with an image, a title and an "as <character>" role line. Tapping a
 * card opens MovieCastDetailActivity. It reuses the item_main_videos layout, and the role text
 * goes into that layout's tv_year view. onBindViewHolder loads the image from the poster path,
 * writes the texts and attaches the click listener. The list is kept by reference and read on each
 * bind.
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
import com.renvirio.movies_shows_free.Activities.MovieCastDetailActivity;
import com.renvirio.movies_shows_free.Models.MovieCast;
import com.renvirio.movies_shows_free.R;

import java.util.ArrayList;

public class MovieCastAdapter extends RecyclerView.Adapter<MovieCastAdapter.VH> {

    Context context;
    /**
     * Held by reference, so the owner's later changes show up after a notify call.
     */
    ArrayList<MovieCast.ResultsBean> arrayList;


    public MovieCastAdapter(Context context, ArrayList<MovieCast.ResultsBean> arrayList) {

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

        // The poster path is appended as-is, so "/p.jpg" becomes ".../w500/p.jpg".
        String base_url="https://image.tmdb.org/t/p/w500";


        String image_url=base_url+arrayList.get(position).getPoster_path();

        // Only a placeholder is set, so Glide's default caching applies.
        Glide.with(context.getApplicationContext())
                .load(image_url)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);

        // The title is written unchanged. TextView shows a null title as empty text.
        holder.tvName.setText(arrayList.get(position).getTitle());

        // The role line is filled only when a character is given, so "Neo" shows as "as Neo";
        // otherwise it is emptied.
        if (arrayList.get(position).getCharacter()!= null && !arrayList.get(position).getCharacter().isEmpty()){

            holder.tvRole.setText("as " +arrayList.get(position).getCharacter());

        } else {
            holder.tvRole.setText("");
        }


        // The release date is sent under "first_air_date" and the id under "tv_show_id", the key
        // set shared with the other adapters.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, MovieCastDetailActivity.class)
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
     * Caches the image, name and role views. The role view is the layout's tv_year view.
     */
    public static class VH extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvName,tvRole;


        public VH(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            // The layout has no separate role view, so the year view holds the "as …" text.
            tvRole = itemView.findViewById(R.id.tv_year);

        }
    }
}
