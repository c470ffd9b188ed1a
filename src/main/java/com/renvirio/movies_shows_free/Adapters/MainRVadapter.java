/*
 * Shows AppsModel entries as rows with an icon, a scrolling title and a call-to-action label.
 * Tapping any of those three views opens the entry's uri. Rows are inflated from rv_item_main and
 * filled in onBindViewHolder. Each tap goes through openAppLink, which passes the uri to the
 * platform as an ACTION_VIEW intent and shows a chooser if the direct launch finds no handler.
 */
package com.renvirio.movies_shows_free.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvirio.movies_shows_free.Models.AppsModel;
import com.renvirio.movies_shows_free.R;

import java.util.ArrayList;

public class MainRVadapter extends RecyclerView.Adapter<MainRVadapter.ViewHolder> {

    /**
     * Held by reference, so getItemCount and each bind read the owner's current list.
     */
    ArrayList<AppsModel> listOfAppsData;
    Context context;

    public MainRVadapter(Context context, ArrayList<AppsModel> listOfAppsData) {
        this.context = context;
        this.listOfAppsData = listOfAppsData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while Glide and launching the link use the stored
        // context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The icon value is passed to Glide unchanged, so it must be something Glide can load,
        // such as a URL or a resource.
        Glide.with(context).load(listOfAppsData.get(position).icon).into(holder.icon);
        holder.title.setText(listOfAppsData.get(position).title);
        // Selecting the title lets it scroll when its layout uses marquee ellipsizing. Selecting
        // it here as well as in the holder keeps recycled rows scrolling.
        holder.title.setSelected(true);
        holder.cta.setText(listOfAppsData.get(position).ctaText);

        // One listener serves all three views, so tapping the icon, the title or the label does
        // the same thing. It reads the uri at tap time using the position it was bound with.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppLink(listOfAppsData.get(position).uri);
            }
        };

        holder.cta.setOnClickListener(listener);
        holder.title.setOnClickListener(listener);
        holder.icon.setOnClickListener(listener);

    }

    @Override
    public int getItemCount() {
        return listOfAppsData.size();
    }

    /**
     * This is an inner class, not a static one, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, cta;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            title.setSelected(true);
            cta = itemView.findViewById(R.id.cta);
        }
    }

    /**
     * Opens the uri with ACTION_VIEW and leaves it to the platform to pick the handling app. When
     * no app handles it, the platform's chooser is shown instead, which says so.
     */
    public void openAppLink(String uri) {
        final String appPackageName = context.getPackageName();
        try {
            // Uri.parse does not check the string. A uri that nothing can handle goes to the catch
            // block below.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), null));
        }

    }

}
