/*
 * Binds TV items from a TVCast response into item_main_videos rows that show a poster, the
 * original name and a character line, and opens TVCastDetailActivity with the item's fields on
 * tap. All values come straight from the list; nothing is fetched here.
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
import com.renvirio.movies_shows_free.Activities.TVCastDetailActivity;
import com.renvirio.movies_shows_free.Models.TVCast;
import com.renvirio.movies_shows_free.R;

import java.util.ArrayList;

public class TVCastAdapter extends RecyclerView.Adapter<TVCastAdapter.VH> {

    Context context;
    /**
     * Held by reference; each bind and each click reads it by position.
     */
    ArrayList<TVCast.ResultsBean> arrayList;
    public TVCastAdapter(Context context, ArrayList<TVCast.ResultsBean> arrayList) {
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

        String posterImg = arrayList.get(position).getPoster_path();
        // The poster path is appended to the w500 base as it is.
        String url = "https://image.tmdb.org/t/p/w500" + posterImg;

        Glide.with(context.getApplicationContext()).load(url).placeholder(R.drawable.place_holder).into(holder.ivImg);

        // The row shows getOriginal_name, while the click below sends getName as the title.
        holder.tvName.setText(arrayList.get(position).getOriginal_name());

        // The "as <character>" line is set only for a non-empty character. Otherwise tvRole is
        // emptied.
        if (!arrayList.get(position).getCharacter().isEmpty()){
            String character = "as " + arrayList.get(position).getCharacter();
            holder.tvRole.setText(character);
        } else {
            holder.tvRole.setText("");
        }

        holder.itemView.setOnClickListener(v -> {

            // Sends the same extras and keys that the TV show adapters send to TVShowsActivity,
            // including the id as tv_show_id and the original language under "en-US".
            context.startActivity(new Intent(context, TVCastDetailActivity.class)
                    .putExtra("tv_show_id", arrayList.get(position).getId())
                    .putExtra("title", arrayList.get(position).getName())
                    .putExtra("overView", arrayList.get(position).getOverview())
                    .putExtra("rating", arrayList.get(position).getVote_average())
                    .putExtra("en-US", arrayList.get(position).getOriginal_language())
                    .putExtra("first_air_date", arrayList.get(position).getFirst_air_date())
                    .putExtra("backdrop_path", arrayList.get(position).getBackdrop_path())
                    .putExtra("poster_path", arrayList.get(position).getPoster_path())
            );
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName, tvRole;
        public VH(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            // tvRole is bound to the tv_year view of the shared layout, so the character line
            // appears where the other adapters put a year.
            tvRole = itemView.findViewById(R.id.tv_year);

        }
    }

}
