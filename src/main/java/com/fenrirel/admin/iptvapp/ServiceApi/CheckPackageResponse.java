/*
 * Callback that receives the MyApplication result of CheckPackageTask's package check.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.MyApplication;

public interface CheckPackageResponse {
    void processFinish(MyApplication ma);
}
