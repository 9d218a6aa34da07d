/*
 * Callback that receives the Category built by CategoryTask once its request ends.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.Category;

public interface CategoryResponse {
    void processFinish(Category category);
}
