/*
 * Callback that receives the Topup built by TopupTask.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.Topup;

public interface TopupResponse {
    void processFinish(Topup topup);
}
