/*
 * Holds one guide entry, filled by Gson from the JSON "guide" array.
 */
package com.renvirio.movies_shows_free.Models

data class Modelgui (
    val image:String,
    val text:String,
    val title:String,
        )
