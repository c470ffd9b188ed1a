/*
 * Lists video trailers as YouTube thumbnails with their names, and on tap passes the trailer's key
 * to Functions.watchYoutubeVideo. Rows come from item_trailers and are filled by position from the
 * list given to the constructor.
 */
package com.renvirio.movies_shows_free.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvirio.movies_shows_free.Models.Trailers;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Functions;

import java.util.ArrayList;

public class TrailersAdapter extends RecyclerView.Adapter<TrailersAdapter.VH> {

    Context context;
    ArrayList<Trailers.ResultsBean> arrayList;

    public TrailersAdapter(Context context, ArrayList<Trailers.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_trailers, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        String path = "https://img.youtube.com/vi/" + arrayList.get(position).getKey() + "/0.jpg";
        // Uses the application context, so the load is not tied to the screen; the placeholder
        // shows until the image arrives.
        Glide
                .with(context.getApplicationContext())
                .load(path)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);
        holder.tvTrailerName.setText(arrayList.get(position).getName());
        // The same key that built the thumbnail is handed to the helper together with the
        // adapter's context.
        holder.itemView.setOnClickListener(view -> Functions.watchYoutubeVideo(context, arrayList.get(position).getKey()));
    }

    @Override
    public int getItemCount() {
        // One row per trailer in the list.
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvTrailerName;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTrailerName = itemView.findViewById(R.id.tv_trailer_name);

        }
    }
}
