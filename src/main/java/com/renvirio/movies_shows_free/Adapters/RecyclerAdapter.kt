/*
 * Binds each Modelgui to a grid card that shows its title and image. Tapping a card opens
 * GuiDetailActivitygui with that entry's title, text and image as extras.
 */
package com.renvirio.movies_shows_free.Adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renvirio.movies_shows_free.Activities.GuiDetailActivitygui
import com.renvirio.movies_shows_free.Models.Modelgui
import com.renvirio.movies_shows_free.R

class RecyclerAdapter(
    private val context: Context,
    private var arrayList: ArrayList<Modelgui>
) : RecyclerView.Adapter<RecyclerAdapter.VH>() {

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): VH {
        // Passing parent with attachToRoot false gives the card layout params from the
        // RecyclerView while leaving the adding to the RecyclerView itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_maingui, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(@NonNull holder: VH, position: Int) {
        holder.tvText.text = arrayList[position].title
        Glide.with(context)
            .load(arrayList[position].image)
            .placeholder(R.color.background)
            .into(holder.imageView)

        // The extra keys must match the ones read in GuiDetailActivitygui.getIntentValues. The
        // model's text field becomes the description shown there.
        holder.itemView.setOnClickListener {
            context.startActivity(
                Intent(context, GuiDetailActivitygui::class.java)
                    .putExtra("send_title", arrayList[position].title)
                    .putExtra("send_desc", arrayList[position].text)
                    .putExtra("send_img", arrayList[position].image)
            )
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * The image and title views are looked up once per inflated card, so later binds reuse them
     * without searching the view tree.
     */
    class VH(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_img)
        val tvText: TextView = itemView.findViewById(R.id.tv_text)
    }
}
