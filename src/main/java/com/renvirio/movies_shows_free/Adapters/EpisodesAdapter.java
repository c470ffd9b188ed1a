/*
 * Lists a show's episodes, each with an "Sxx | Exx : name" label, a formatted air date, an
 * overview and a still image. Tapping a row first shows an interstitial ad and then a dialog with
 * four server choices. Each choice starts PlayMovieActivity with the show id, season and episode
 * numbers, the type "seasons", and that server's URL and number. The context must be an
 * AppCompatActivity, because ShowInter casts it before showing the ad.
 */
package com.renvirio.movies_shows_free.Adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvirio.movies_shows_free.Activities.PlayMovieActivity;
import com.renvirio.movies_shows_free.Models.Episode;
import com.renvirio.movies_shows_free.Network.FBAddUtility;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.Functions;

import java.util.ArrayList;

public class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.VH> {

    Context context;
    /**
     * Holds the show these episodes belong to; every row sends this same value as "id" to the
     * player.
     */
    int tvShowId;
    ArrayList<Episode> arrayList;

    public EpisodesAdapter(Context context, ArrayList<Episode> arrayList, int tvShowId) {
        this.context = context;
        this.arrayList = arrayList;
        this.tvShowId = tvShowId;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_episodes, parent, false);
        return new VH(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        // Pads the label with zeros. Season 3, episode 7 gives "S03 | E07"; season 3, episode 12
        // gives "S03 | E12". Season 12, episode 5 takes the outer else branch and gives "S12 |
        // E5".
        if (arrayList.get(position).getSeason_number() < 10) {
            if (arrayList.get(position).getEpisode_number() < 10) {
                holder.tvEpisodeName.setText("S0" + arrayList.get(position).getSeason_number()
                        + " | E0" + arrayList.get(position).getEpisode_number() + " : " + arrayList.get(position).getName());
            } else {
                holder.tvEpisodeName.setText("S0" + arrayList.get(position).getSeason_number()
                        + " | E" + arrayList.get(position).getEpisode_number() + " : " + arrayList.get(position).getName());
            }
        } else {
            holder.tvEpisodeName.setText("S" + arrayList.get(position).getSeason_number()
                    + " | E" + arrayList.get(position).getEpisode_number() + " : " + arrayList.get(position).getName());
        }

        // Converts "yyyy-MM-dd" to the "dd MMMM yyyy" pattern. When the air date is null or empty,
        // tvDate is emptied.
        holder.tvDate.setText("");
        if (arrayList.get(position).getAir_date() != null) {
            if (!arrayList.get(position).getAir_date().isEmpty()) {
                holder.tvDate.setText(Functions.changeDateFormat(arrayList.get(position).getAir_date(), "yyyy-MM-dd", "dd MMMM yyyy"));
            }
        }

        // A null or empty overview both show "N/A", so a recycled row never keeps the text of a
        // previous episode.
        if (arrayList.get(position).getOverview() != null) {
            if (!arrayList.get(position).getOverview().isEmpty()) {
                holder.tvOverView.setText(arrayList.get(position).getOverview());
            } else {
                holder.tvOverView.setText("N/A");
            }
        } else {
            holder.tvOverView.setText("N/A");
        }

        // Uses the black placeholder for stills, unlike the cast adapters, which use the default
        // placeholder.
        Glide.with(context.getApplicationContext())
                .load("https://image.tmdb.org/t/p/w500" + arrayList.get(position).getStill_path())
                .placeholder(R.drawable.place_holder_black)
                .into(holder.ivImg);

        // The bound position is captured here and later selects the season and episode numbers
        // inside the dialog.
        holder.itemView.setOnClickListener(v -> selectServersDialog(context, position));

    }

    private void selectServersDialog(Context context, int position) {

        // The ad is requested before the dialog is built and shown.
        ShowInter();

        final Dialog dialog = new Dialog(context);
        // Sets the dialogScale window animation on the window attributes before the dialog is
        // shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogScale;
        dialog.setContentView(R.layout.movies_servers_dialog);
        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full width and wrap-content height; this is set on the window after the content view has
        // been attached.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        LinearLayout llServer1 = dialog.findViewById(R.id.ll_server_1);
        LinearLayout llServer2 = dialog.findViewById(R.id.ll_server_2);
        LinearLayout llServer3 = dialog.findViewById(R.id.ll_server_3);
        LinearLayout llServer4 = dialog.findViewById(R.id.ll_server_4);

        ivClose.setOnClickListener(v -> dialog.dismiss());

        // Each server row dismisses the dialog and then starts playback. The four handlers differ
        // only in the SEASON_URL constant and the server number string, from "1" to "4".
        llServer1.setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", tvShowId).putExtra("send_server_url", Const.SEASON_URL_1)
                    .putExtra("send_season_no", arrayList.get(position).getSeason_number())
                    .putExtra("send_episode_no", arrayList.get(position).getEpisode_number())
                    .putExtra("send_type", "seasons").putExtra("send_server_number", "1"));
        });

        llServer2.setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", tvShowId).putExtra("send_server_url", Const.SEASON_URL_2)
                    .putExtra("send_season_no", arrayList.get(position).getSeason_number())
                    .putExtra("send_episode_no", arrayList.get(position).getEpisode_number())
                    .putExtra("send_type", "seasons").putExtra("send_server_number", "2"));
        });

        llServer3.setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", tvShowId).putExtra("send_server_url", Const.SEASON_URL_3)
                    .putExtra("send_season_no", arrayList.get(position).getSeason_number())
                    .putExtra("send_episode_no", arrayList.get(position).getEpisode_number())
                    .putExtra("send_type", "seasons").putExtra("send_server_number", "3"));
        });

        llServer4.setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", tvShowId).putExtra("send_server_url", Const.SEASON_URL_4)
                    .putExtra("send_season_no", arrayList.get(position).getSeason_number())
                    .putExtra("send_episode_no", arrayList.get(position).getEpisode_number())
                    .putExtra("send_type", "seasons").putExtra("send_server_number", "4"));
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvEpisodeName, tvDate, tvOverView;

        public VH(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.iv_img);
            tvEpisodeName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvOverView = itemView.findViewById(R.id.tv_overview);

        }

    }

    /**
     * Casts the adapter's context, so building the adapter with any context that is not an
     * AppCompatActivity throws ClassCastException on the first row tap.
     */
    public void ShowInter() {
        // show facebook interstitial ad
        FBAddUtility.INSTANCE.showFacebookInterstitial((AppCompatActivity) context);
    }

}
