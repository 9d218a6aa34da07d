/*
 * Single-method callback that hands a Customer result back to its caller.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.Customer;

public interface SmsOtpResponse {

    void processFinish(Customer customer);

}
