/*
 * Callback pair: one method receives a JsonArrayFromApi result, the other a Throwable.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;

public interface HandleApi {
    void handleResponse(JsonArrayFromApi jsonArrayFromApi);
    void handleError(Throwable throwable);
}
