/*
 * Fetches the package list or registers a package by POSTing a form to an endpoint under
 * NexRetrofitService.BASE_URL on an AsyncTask worker thread. The result goes back as Package
 * objects to a PackagesResponse callback. The method string picks the endpoint in doInBackground
 * and the form fields in requestWS, so those two switches must stay in step. The reply body is
 * read into one string, cut down to its outermost braces and parsed with org.json. Every failure
 * is logged and swallowed, so the callback gets an empty or partial list instead of an exception.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.Model.Package;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PackagesTask extends AsyncTask<Void, Void, ArrayList<Package>> {

    private String TAG = "PackagesTask";
    public Context context;
    public String apiUrl;
    /**
     * Only "get_packages" and "register_package" are recognised in both switches; any other value
     * selects no endpoint and adds no form fields.
     */
    public String method;
    public PackagesResponse delegate = null;
    /**
     * Set only by the five-argument constructor and sent only for register_package; the value of
     * mobile goes out under the form key email.
     */
    public String code;
    public String mobile;
    public ArrayList<Movie> movieArrayList =new ArrayList<Movie>();
    public ArrayList<Category> categoryArrayList =new ArrayList<Category>();
    public ArrayList<Channel> Channels = new ArrayList<>();

    /**
     * Constructor for get_packages, which posts no fields, so code and mobile stay null.
     */
    public PackagesTask(Context context, String method, PackagesResponse delegate) {
        this.context = context;
        this.method = method;
        this.delegate = delegate;
    }

    public PackagesTask(Context context, String method, String code, String mobile, PackagesResponse delegate) {
        this.context = context;
        this.delegate = delegate;
        this.method = method;
        this.code = code;
        this.mobile = mobile;

    }


    @Override
    protected ArrayList<Package> doInBackground(Void... args ) {
        ArrayList<Package> packageArrayList = new ArrayList<>();
        try {
            switch (this.method) {
                case "get_packages":
                    apiUrl = NexRetrofitService.BASE_URL + "mobile_get_packages";
                    break;
                case "register_package":
                    apiUrl = NexRetrofitService.BASE_URL + "mobile_register_package";
                    break;
            }
            // If requestWS returns null because of a non-200 status or a failed request, building
            // the reader throws, the outer catch logs it, and the empty list is returned.
            String result = readStringContent(requestWS(apiUrl));
            Log.i(TAG, "PackagesTask Result[" + result + "]");
            try {
                // Extracting from the first brace to the last one drops any text around the
                // object; for [{"a":1}], start is 1 and end is 8, which gives {"a":1}. A reply
                // with no brace makes start -1, and substring then throws into the inner catch.
                int start = result.indexOf("{");
                int end = result.lastIndexOf("}") + 1; // +1 to include the closing } since substring fct isn't inclusive
                JSONObject json = new JSONObject(result.substring(start, end));

                JSONArray jsonArray = json.optJSONArray("packages");

                // A reply without a packages array becomes a single Package holding its code and
                // detail fields; optString gives "" for any key that is absent.
                if(jsonArray == null){

                    com.fenrirel.admin.iptvapp.Model.Package aPackage = new com.fenrirel.admin.iptvapp.Model.Package();
                    aPackage.setCode(json.optString("code"));
                    aPackage.setName(json.optString("detail"));

                    packageArrayList.add(aPackage);
                }else {
                    // An element that is not an object makes getJSONObject throw, and the packages
                    // added before it are still returned.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // The constructor arguments are code, days, price, name, id and banner, in
                        // that order, so swapping two keys silently swaps those fields.
                        com.fenrirel.admin.iptvapp.Model.Package aPackage = new com.fenrirel.admin.iptvapp.Model.Package(jsonObject.optString("code"),
                                jsonObject.optString("days"),
                                jsonObject.optString("price"),
                                jsonObject.optString("name"),
                                jsonObject.optString("id"),
                                jsonObject.optString("banner"));
                        packageArrayList.add(aPackage);
                        Log.i("PackagesTask", "add package " + aPackage.getName());
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        return packageArrayList;
    }

    @Override
    protected void onPostExecute(ArrayList<Package> packageArrayList) {
        Log.i("PackagesTask", "Call onPostExecute");
        delegate.processFinish(packageArrayList);
    }

    /**
     * Returns the body stream only for HTTP 200, and returns null for any other status or for an
     * exception. The stream stays open so that readStringContent can consume it.
     */
    private InputStream requestWS(String url) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        InputStream is = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            switch (this.method) {
                case "get_packages":
                    break;
                case "register_package":
                    Log.i(TAG,"Email " + this.mobile + this.code);

                    nameValuePairs.add(new BasicNameValuePair("email", this.mobile));
                    nameValuePairs.add(new BasicNameValuePair("code", this.code));
                    break;
            }
            // get_packages still posts an entity, just an empty url-encoded one.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            if(response.getStatusLine().getStatusCode() == 200){
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Joins the lines with no separator, so line breaks inside the body disappear; if a read
     * fails, the text read so far is returned.
     */
    private String readStringContent(InputStream content) {
        InputStreamReader iReader = new InputStreamReader(content);
        BufferedReader bReader = new BufferedReader(iReader);
        String line = null;
        StringBuilder sBuilder = new StringBuilder();
        try {
            while((line = bReader.readLine()) != null) {
                sBuilder.append(line);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return sBuilder.toString().trim();
    }
}
