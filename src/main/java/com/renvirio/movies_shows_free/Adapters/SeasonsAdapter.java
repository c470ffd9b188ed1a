/*
 * Shows one row per season of a single TV show, with its name, an air date line, the episode count
 * and the poster, and opens AllEpisodesActivity for the tapped season. The show id is passed in
 * once through the constructor and sent with every season's click.
 */
package com.renvirio.movies_shows_free.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvirio.movies_shows_free.Activities.AllEpisodesActivity;
import com.renvirio.movies_shows_free.Models.Season;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Functions;

import java.util.ArrayList;

public class SeasonsAdapter extends RecyclerView.Adapter<SeasonsAdapter.VH> {

    Context context;
    ArrayList<Season> arrayList;
    /**
     * Id of the show that all listed seasons belong to; it is not read from the Season items.
     */
    int tvShowId;

    public SeasonsAdapter(Context context, ArrayList<Season> arrayList, int tvShowId) {
        this.context = context;
        this.arrayList = arrayList;
        this.tvShowId = tvShowId;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_seasons, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        holder.tvSeasonNo.setText(arrayList.get(position).getName());

        // A null air date hides the description, any other shows it again. An empty one leaves its
        // text as it was.
        if (arrayList.get(position).getAir_date() != null) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            if (!arrayList.get(position).getAir_date().isEmpty()) {
                // Passes the input pattern yyyy-MM-dd and the output pattern dd MMMM yyyy to
                // Functions.changeDateFormat, then prefixes "Aired on ".
                String airDate = "Aired on " + Functions.changeDateFormat(arrayList.get(position).getAir_date(), "yyyy-MM-dd", "dd MMMM yyyy");
                holder.tvDesc.setText(airDate);
            }
        } else
            holder.tvDesc.setVisibility(View.GONE);

        // Only counts above one get the plural, so 1 gives "1 episode" and 0 gives "0 episode".
        if (arrayList.get(position).getEpisode_count() > 1)
            holder.tvEpisodeCount.setText(arrayList.get(position).getEpisode_count() + " episodes");
        else
            holder.tvEpisodeCount.setText(arrayList.get(position).getEpisode_count() + " episode");

        // The poster path is appended to the w500 base as it is, and Glide shows place_holder
        // until the image loads.
        String url = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getPoster_path();
        Glide.with(context.getApplicationContext()).load(url).placeholder(R.drawable.place_holder).into(holder.ivImg);

        // The listener is attached to the linearLayout view rather than to itemView. The extras
        // carry the show id plus this season's name, episode count and number, read from the list
        // at tap time.
        holder.linearLayout.setOnClickListener(v -> context.startActivity(new Intent(context, AllEpisodesActivity.class)
                .putExtra("id", tvShowId)
                .putExtra("send_name", arrayList.get(position).getName())
                .putExtra("send_episode_no", arrayList.get(position).getEpisode_count())
                .putExtra("send_season_no", arrayList.get(position).getSeason_number())
        ));

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public static class VH extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvSeasonNo, tvDesc, tvEpisodeCount;
        LinearLayout linearLayout;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvSeasonNo = itemView.findViewById(R.id.tv_season_number);
            tvDesc = itemView.findViewById(R.id.tv_season_desc);
            tvEpisodeCount = itemView.findViewById(R.id.tv_ep_count);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

}
