/*
 * Lists genre names and passes a tapped genre to the GenreListeners callback supplied by the
 * caller. The adapter keeps no selection state and does no sorting itself.
 */
package com.renvirio.movies_shows_free.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvirio.movies_shows_free.Interfaces.GenreListeners;
import com.renvirio.movies_shows_free.Models.GenreList;
import com.renvirio.movies_shows_free.R;

import java.util.ArrayList;

public class SelectGenreAdapter extends RecyclerView.Adapter<SelectGenreAdapter.VH> {

    Context context;
    ArrayList<GenreList.Genre> arrayList;
    /**
     * Receives every tap; it is set once in the constructor.
     */
    GenreListeners genreListeners;

    public SelectGenreAdapter(Context context, ArrayList<GenreList.Genre> arrayList, GenreListeners genreListeners) {
        this.context = context;
        this.arrayList = arrayList;
        this.genreListeners = genreListeners;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(R.layout.item_select_genre,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        holder.tvGenre.setText(arrayList.get(position).getName());
        // The whole Genre object is handed over. It is looked up at tap time, using the position
        // captured when the row was bound.
        holder.itemView.setOnClickListener(v -> genreListeners.sort(arrayList.get(position)));

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        TextView tvGenre;

        public VH(@NonNull View itemView) {
            super(itemView);
            tvGenre = itemView.findViewById(R.id.tv_genre_name);
        }
    }

}
