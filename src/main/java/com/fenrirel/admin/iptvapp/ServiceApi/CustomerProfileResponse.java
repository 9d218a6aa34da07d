/*
 * Single-method callback that receives a Customer through processFinish.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.Customer;

public interface CustomerProfileResponse {
    void processFinish(Customer cs);
}
