/*
 * Callback that receives the Channel built by ChanelTask after its request.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.Channel;

public interface ChanelResponse {
    void processFinish(Channel chanel);
}
