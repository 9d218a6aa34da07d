/*
 * Callback receiving the Movie that MovieTask builds when it finishes.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.Movie;

public interface MovieResponse {
    void processFinish(Movie movie);
}
