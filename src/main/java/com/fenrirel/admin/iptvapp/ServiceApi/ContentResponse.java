/*
 * Callback that receives the list of categories ContentTask built.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.Category;

import java.util.ArrayList;

public interface ContentResponse {
    void processFinish(ArrayList<Category> categoryArrayList);
}
