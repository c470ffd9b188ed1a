/*
 * Binds mixed search results (movies, TV shows and people) into rows of the item_trending_movies
 * layout and opens a detail screen on tap. onBindViewHolder picks an image from poster or
 * backdrop, a label from title or name and a year from the release or first air date, then
 * branches on the media type string. Person rows also start a network fetch through
 * getPersonsData, whose callback overwrites name, type and image once the answer arrives.
 * DiscoverFragment.SEARCHED_TEXT is static state shared with that fragment, and it decides whether
 * labels go through Functions.setSearchTextHighlight.
 */
package com.renvirio.movies_shows_free.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvirio.movies_shows_free.Activities.CastDetailActivity;
import com.renvirio.movies_shows_free.Activities.SearchMoviesDetailActivity;
import com.renvirio.movies_shows_free.Activities.TVShowsActivity;
import com.renvirio.movies_shows_free.Fragments.DiscoverFragment;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Models.PersonDetail;
import com.renvirio.movies_shows_free.Models.Search;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.Functions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> {

    Context context;
    /**
     * Held by reference, not copied, so changes the caller makes show up on the next bind or
     * click.
     */
    ArrayList<Search.ResultsBean> arrayList;
    /**
     * Retrofit service built once per adapter and used only by getPersonsData.
     */
    ApiInterface apiInterface;

    /**
     * Scratch value that every bind overwrites, so one row's value must not be read later from
     * here.
     */
    String title;

    public SearchAdapter(Context context, ArrayList<Search.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trending_movies, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        if (arrayList.size() > 0) {

            String posterImg = arrayList.get(position).getPoster_path();
            String backdropImg = arrayList.get(position).getBackdrop_path();

            // A non-empty poster path wins; otherwise the backdrop path is used, e.g. poster
            // "/a.jpg" gives the w500 base followed by "/a.jpg".
            String imageUrl = "";
            if (posterImg != null && !posterImg.equals(""))
                imageUrl = "https://image.tmdb.org/t/p/w500" + posterImg;
            else
                imageUrl = "https://image.tmdb.org/t/p/w500" + backdropImg;

            // Loading through the application context ties the request to the app rather than the
            // activity; thumbnail(.5f) shows a half-size version first, and DiskCacheStrategy.ALL
            // caches both the fetched and the resized image.
            Glide.with(context.getApplicationContext()).load(imageUrl).thumbnail(.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.place_holder).into(holder.ivImg);
            title = arrayList.get(position).getTitle();

            String name = arrayList.get(position).getName();
            // With search text present, a non-empty title is preferred and highlighted, with name
            // as the fallback. With no search text the row shows name alone, and title keeps the
            // movie title for the click.
            if (DiscoverFragment.SEARCHED_TEXT != null && DiscoverFragment.SEARCHED_TEXT.length() > 0) {
                if (title != null && !title.equals("")) {
                    holder.tvMovieName.setText(title);
                    Functions.setSearchTextHighlight(holder.tvMovieName, title, DiscoverFragment.SEARCHED_TEXT);
                } else {
                    // For TV and person rows, title becomes the name here.
                    title = name;
                    holder.tvMovieName.setText(name);
                    Functions.setSearchTextHighlight(holder.tvMovieName, name, DiscoverFragment.SEARCHED_TEXT);
                }
            } else {
                holder.tvMovieName.setText(name);
            }

            String releaseDate = arrayList.get(position).getRelease_date();
            String firstAirDate = arrayList.get(position).getFirst_air_date();
            // A non-null first air date marks a TV row. A non-empty release date still wins;
            // otherwise the first air date is split, e.g. "2019-05-17" gives "2019", "05" and
            // "17", and the row shows "2019".
            if (firstAirDate != null) {

                String releaseYear = "";

                String[] date = null;
                if (releaseDate != null && !releaseDate.equals(""))
                    date = releaseDate.split("-");
                else
                    date = firstAirDate.split("-");

                if (date != null && date.length > 0){
                    releaseYear = date[0];
                    holder.tvYear.setText(releaseYear);
                }

            }else {
                // Without a first air date, the year comes from the release date only, and only
                // when that is non-null; with neither (a person) the year is emptied.
                if (releaseDate != null) {
                    String[] date = releaseDate.split("-");
                    holder.tvYear.setText(date[0]);
                } else
                    holder.tvYear.setText("");
            }

            holder.tvOverView.setText(arrayList.get(position).getOverview());

            String type = arrayList.get(position).getMedia_type();

            // Each branch attaches a listener that reads the list again at click time, using the
            // position captured at this bind.
            switch (type) {
                case  "movie":
                    holder.tvMovieType.setText("Movie");
                    // An effectively final copy lets the lambda keep this bind's title rather than
                    // whatever a later bind writes into the field.
                    String movieTitle = title;
                    holder.itemView.setOnClickListener(view -> {
                        // movieId is sent as a String built from the int id, e.g. 550 becomes
                        // "550"; the backdrop and poster paths are the raw values read at bind
                        // time.
                        context.startActivity(new Intent(context, SearchMoviesDetailActivity.class)
                                .putExtra("title", movieTitle)
                                .putExtra("movieId", "" + arrayList.get(position).getId())
                                .putExtra("vote_average", arrayList.get(position).getVote_average())
                                .putExtra("orignal_language", arrayList.get(position).getOriginal_language())
                                .putExtra("release_date", arrayList.get(position).getRelease_date())
                                .putExtra("overView", arrayList.get(position).getOverview())
                                .putExtra("backdrop_path", backdropImg)
                                .putExtra("poster_path", posterImg)
                        );
                    });
                    break;

                case "tv":
                    holder.tvMovieType.setText("TV");

                    holder.itemView.setOnClickListener(view -> {
                        // Here the id goes as an int under tv_show_id, the title is read from
                        // name, and the original language travels under the key "en-US".
                        context.startActivity(new Intent(context, TVShowsActivity.class)
                                .putExtra("tv_show_id", arrayList.get(position).getId())
                                .putExtra("title", arrayList.get(position).getName())
                                .putExtra("overView", arrayList.get(position).getOverview())
                                .putExtra("rating", arrayList.get(position).getVote_average())
                                .putExtra("en-US", arrayList.get(position).getOriginal_language())
                                .putExtra("first_air_date", arrayList.get(position).getFirst_air_date())
                                .putExtra("backdrop_path", backdropImg)
                                .putExtra("poster_path", posterImg)
                        );

                    });
                    break;

                case  "person":
                    // The row first shows the search result's own fields. The fetch then replaces
                    // them asynchronously, and it is started again each time the row is bound.
                    getPersonsData(holder, arrayList.get(position).getId(), arrayList.get(position).getMedia_type());
                    holder.itemView.setOnClickListener(view -> {
                        context.startActivity(new Intent(context, CastDetailActivity.class)
                                .putExtra("id", arrayList.get(position).getId())
                        );
                    });
                    break;
            }

        }

    }

    /**
     * Fetches person details by id in en-US and writes them into the holder on Retrofit's
     * callback. A body of null (non-2xx response) changes nothing, and neither does an answer
     * that comes after the holder was recycled for another row.
     */
    private void getPersonsData(@NonNull VH holder, int id, String mediaType) {
        // The int id is turned into a String for the request, e.g. 287 gives "287", with the
        // language fixed at en-US.
        Call<PersonDetail> call = apiInterface.getPerson(""+id, "en-US", Const.API_KEY);
        call.enqueue(new Callback<PersonDetail>() {
            @Override
            public void onResponse(Call<PersonDetail> call, Response<PersonDetail> response) {
                PersonDetail personDetail = response.body();
                // NO_POSITION means the holder is no longer bound to an item. Comparing the id at
                // the current position with the requested one catches a holder that has been
                // rebound to another row.
                int pos = holder.getBindingAdapterPosition();
                if (personDetail != null && pos != RecyclerView.NO_POSITION && arrayList.get(pos).getId() == id){

                    if (personDetail.getName() != null){
                        if (DiscoverFragment.SEARCHED_TEXT != null && DiscoverFragment.SEARCHED_TEXT.length() > 0) {
                            holder.tvMovieName.setText(personDetail.getName());
                            Functions.setSearchTextHighlight(holder.tvMovieName, personDetail.getName(), DiscoverFragment.SEARCHED_TEXT);
                        }else
                            holder.tvMovieName.setText(personDetail.getName());
                    }

                    // The person branch of the bind sets no type label, so the row gets one only
                    // here, as the raw value "person".
                    holder.tvMovieType.setText(mediaType);
                    String imagePath = "https://image.tmdb.org/t/p/w500" + personDetail.getProfile_path();
                    Glide.with(context.getApplicationContext()).load(imagePath).placeholder(R.drawable.place_holder).into(holder.ivImg);

                }
            }

            @Override
            public void onFailure(Call<PersonDetail> call, Throwable t) {
                // The empty-string prefix turns a null message into the text "null" instead of
                // throwing.
                Toast.makeText(context, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the five views once per holder. The person callback also writes tvMovieName,
     * tvMovieType and ivImg.
     */
    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvMovieName, tvYear, tvOverView, tvMovieType;

        public VH(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.iv_img);
            tvMovieName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);
            tvOverView = itemView.findViewById(R.id.tv_overview);
            tvMovieType = itemView.findViewById(R.id.tv_type);
        }
    }

}
