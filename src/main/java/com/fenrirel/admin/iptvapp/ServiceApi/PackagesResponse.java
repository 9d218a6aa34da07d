/*
 * Callback through which PackagesTask hands back its parsed list of packages.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import java.util.ArrayList;

public interface PackagesResponse {

    void processFinish(ArrayList<com.fenrirel.admin.iptvapp.Model.Package> packages);

}
