/*
 * Callback receiving the MyApplication that MyIpTask fills with an IP.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.MyApplication;

public interface MyIpResponse {
    void processFinish(MyApplication myApplication);
}
