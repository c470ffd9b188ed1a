/*
 * Fetches guide entries from Const.GUIDE_URL with Volley and shows them in a two-column grid.
 * onCreate binds the views and back button, then starts the request with the progress bar visible.
 * On success, Gson turns the response's "guide" array into Modelgui objects, and setAdapter hands
 * them to RecyclerAdapter and hides the bar. A parse or network error hides the bar and shows a
 * toast.
 */
package com.renvirio.movies_shows_free.Activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.renvirio.movies_shows_free.Adapters.RecyclerAdapter
import com.renvirio.movies_shows_free.Models.Modelgui
import com.renvirio.movies_shows_free.R
import com.renvirio.movies_shows_free.Utils.Const
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONException
import java.lang.reflect.Type

class GuiMainActivity3gui : AppCompatActivity() {

    private var context: Context? = null
    private var toolbar: Toolbar? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerAdapter? = null
    /**
     * This stays null until a response is parsed, and each parse replaces the list rather than
     * filling it.
     */
    private var arrayList: ArrayList<Modelgui>? = null
    private var progressBar: ProgressBar? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3gui)

        initUI()
    }

    private fun initUI() {
        context = this
        viewsInit()
        clickListeners()
        getData()
    }

    private fun viewsInit() {
        toolbar = findViewById(R.id.toolbar)
        recyclerView = findViewById(R.id.recyclerView)
        progressBar = findViewById(R.id.progress_bar)
    }

    private fun clickListeners() {
        toolbar!!.setNavigationOnClickListener { onBackPressed() }
    }

    private fun getData() {
        progressBar?.visibility = View.VISIBLE
        val jsonObjectRequest =
            JsonObjectRequest(Request.Method.GET, Const.GUIDE_URL, null, { jsonObject ->
                try {
                    // This does nothing on a first load, because the list is still null.
                    arrayList?.clear()
                    // Each pass reads the same "guide" key and assigns a fresh list. With an empty
                    // object the body never runs, so on a first load arrayList stays null.
                    for (i in 0 until jsonObject.length()) {
                        // getJSONArray throws JSONException if "guide" is missing or not an array,
                        // which leads to the catch below.
                        val jsonArray: JSONArray = jsonObject.getJSONArray("guide")
                        // The TypeToken keeps the generic List<Modelgui> type that erasure would
                        // otherwise lose, so Gson builds Modelgui elements.
                        val listType: Type = object : TypeToken<List<Modelgui>>() {}.type
                        arrayList = Gson().fromJson(jsonArray.toString(), listType)
                    }
                    setAdapter()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar?.visibility = View.GONE
                    Toast.makeText(context, "Failed to get data", Toast.LENGTH_SHORT).show()
                }
            }, { error ->
                progressBar?.visibility = View.GONE
                Toast.makeText(context, "Failed to get data", Toast.LENGTH_SHORT).show()
            })
        Volley.newRequestQueue(context).add(jsonObjectRequest)
    }

    private fun setAdapter() {
        recyclerView?.layoutManager = GridLayoutManager(context,2)
        // The adapter is created only when context and arrayList are both non-null. Otherwise the
        // grid gets a null adapter, but the bar is still hidden.
        adapter = context?.let { ctx -> arrayList?.let { RecyclerAdapter(ctx, it) } }
        recyclerView?.adapter = adapter
        progressBar?.visibility = View.GONE
    }
}
