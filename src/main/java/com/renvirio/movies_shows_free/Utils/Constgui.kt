/*
 * Holds compile-time string constants in one shared object: a remote data address, three key names
 * and two links.
 */
package com.renvirio.movies_shows_free.Utils

object Constgui {

    const val URL="https://jsonkeeper.com/b/7TY0"
    /**
     * Each key must be read back with the same constant it was stored under, or lookups miss.
     */
    const val SEND_IMG="send_img"
    const val SEND_TITLE="send_title"
    const val SEND_DESC="send_desc"
    const val PRIVACY_POLICY_URL = "http://www.google.com"
    const val APP_LINK = "https://play.google.com/store/apps/details?id=com.renvirio.movies_shows_free"

}
