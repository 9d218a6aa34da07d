/*
 * Callback that receives the channel list DigitalTvTask delivers on completion.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.Channel;

import java.util.ArrayList;

public interface DigitalTvResponse {
    void processFinish(ArrayList<Channel>list);
}
