/*
 * Shows a list of TV cast members, each with a profile picture, name and character, and opens
 * TheCastDetailActivity for the tapped member. RecyclerView calls onCreateViewHolder to inflate
 * item_cast, then onBindViewHolder to fill a VH from the item at that position. The item list is
 * the one passed to the constructor and is read in place.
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
import com.renvirio.movies_shows_free.Activities.TheCastDetailActivity;
import com.renvirio.movies_shows_free.Models.TVShowsCast;
import com.renvirio.movies_shows_free.R;

import java.util.ArrayList;

public class TVShowsCastAdapter extends RecyclerView.Adapter<TVShowsCastAdapter.VH> {

    Context context;
    ArrayList<TVShowsCast.ResultsBean> arrayList;

    public TVShowsCastAdapter(Context context, ArrayList<TVShowsCast.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params come from it.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_cast, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The profile path is appended to the w500 image base URL, e.g. "/abc.jpg" gives
        // ".../t/p/w500/abc.jpg".
        String path = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getProfile_path();
        // Built on the application context, so loads are not tied to the screen's lifecycle.
        Glide
                .with(context.getApplicationContext())
                .load(path)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);
        holder.tvName.setText(arrayList.get(position).getOriginal_name());
        holder.tvText.setText(arrayList.get(position).getCharacter());

        // The whole item is sent as the "send_arraylist" extra, which compiles only if ResultsBean
        // is Serializable or Parcelable.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, TheCastDetailActivity.class)
                .putExtra("send_arraylist", arrayList.get(position))
        ));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        TextView tvName, tvText;
        ImageView ivImg;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.civ_dp);
            tvName = itemView.findViewById(R.id.tv_name);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }
}
