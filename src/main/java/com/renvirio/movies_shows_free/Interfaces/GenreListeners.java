/*
 * Callback that hands a chosen GenreList.Genre to the implementer's sort method.
 */
package com.renvirio.movies_shows_free.Interfaces;

import com.renvirio.movies_shows_free.Models.GenreList;

public interface GenreListeners {

    void sort(GenreList.Genre genre);
}
