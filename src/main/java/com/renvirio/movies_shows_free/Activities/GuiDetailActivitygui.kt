/*
 * Shows one guide entry in full: the title, description and image URL arrive as string extras and
 * are written into views from the inflated layout. The toolbar's navigation button goes back.
 */
package com.renvirio.movies_shows_free.Activities

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.renvirio.movies_shows_free.R

class GuiDetailActivitygui : AppCompatActivity() {

    private var context: Context? = null
    private var toolbar: Toolbar? = null
    private var ivImg: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvDesc: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detailgui)

        initUI()
    }

    /**
     * Order matters: getIntentValues and clickListeners use view fields that stay null until
     * viewsInit runs. Without it, the text and image would silently be skipped and the toolbar
     * call would throw.
     */
    private fun initUI() {
        context = this
        viewsInit()
        getIntentValues()
        clickListeners()
    }

    private fun viewsInit() {
        toolbar = findViewById(R.id.toolbar)
        ivImg = findViewById(R.id.iv_img)
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
    }

    /**
     * These keys match the ones RecyclerAdapter puts on the launching Intent, and a missing extra
     * reads as null.
     */
    private fun getIntentValues() {
        val title = intent.getStringExtra("send_title")
        val desc = intent.getStringExtra("send_desc")
        val img = intent.getStringExtra("send_img")
        tvTitle?.text = title
        tvDesc?.text = desc
        context?.let {
            ivImg?.let { it1 ->
                Glide.with(it)
                    .load(img)
                    .placeholder(R.color.background)
                    .into(it1)
            }
        }
    }

    private fun clickListeners() {
        // This throws NullPointerException if the layout has no R.id.toolbar view.
        toolbar!!.setNavigationOnClickListener { onBackPressed() }
    }
}
