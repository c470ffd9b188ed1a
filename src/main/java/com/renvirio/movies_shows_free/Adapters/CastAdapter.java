/*
 * Binds a list of Cast.ResultsBean into item_cast rows showing the profile image, name and
 * character. Tapping a row opens CastDetailActivity with that person's id under "id". The list is
 * stored by reference, so changes the caller makes appear only after the adapter is notified.
 */
package com.renvirio.movies_shows_free.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvirio.movies_shows_free.Activities.CastDetailActivity;
import com.renvirio.movies_shows_free.Models.Cast;
import com.renvirio.movies_shows_free.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CastAdapter extends RecyclerView.Adapter<CastAdapter.VH> {

    Context context;
    ArrayList<Cast.ResultsBean> arrayList;

    public CastAdapter(Context context, ArrayList<Cast.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cast, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        // Uses the application context, so the image request is not tied to the activity's
        // lifecycle; a null profile path becomes the text "null" in the URL.
        Glide.with(context.getApplicationContext())
                .load("https://image.tmdb.org/t/p/w500" + arrayList.get(position).getProfile_path())
                .placeholder(R.drawable.place_holder)
                .into(holder.civDp);

        holder.tvName.setText(arrayList.get(position).getName());
        holder.tvText.setText(arrayList.get(position).getCharacter());

        // Captures the position at bind time and reads the id from the list when the row is
        // tapped.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, CastDetailActivity.class)
                .putExtra("id", arrayList.get(position).getId())));

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        CircleImageView civDp;
        TextView tvName, tvText;

        public VH(@NonNull View itemView) {
            super(itemView);
            civDp = itemView.findViewById(R.id.civ_dp);
            tvName = itemView.findViewById(R.id.tv_name);
            tvText = itemView.findViewById(R.id.tv_text);
        }

    }

}
