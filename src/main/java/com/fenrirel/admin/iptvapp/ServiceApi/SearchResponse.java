/*
 * Callback receiving SearchTask's results, which are carried in a MyApplication holder.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.MyApplication;

public interface SearchResponse {

    void processFinish(MyApplication myApplication);

}
