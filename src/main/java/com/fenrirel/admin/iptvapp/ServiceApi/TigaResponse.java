/*
 * Callback that receives the Category built by TigaTask.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.Category;

public interface TigaResponse {
    void processFinish(Category category);
}
