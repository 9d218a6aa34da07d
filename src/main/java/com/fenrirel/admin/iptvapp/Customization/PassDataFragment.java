/*
 * Gets and sets one Customer; implementers decide where it is stored.
 */
package com.fenrirel.admin.iptvapp.Customization;

import com.fenrirel.admin.iptvapp.Model.Customer;

public interface PassDataFragment {
    Customer getData();
    void setData(Customer customer);
}
