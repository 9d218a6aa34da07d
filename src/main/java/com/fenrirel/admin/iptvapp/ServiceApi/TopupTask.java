/*
 * Posts a top-up request off the UI thread and delivers the outcome to a TopupResponse as a Topup.
 * The topup_with value selects both the endpoint and the posted fields. Only "truemoney" is
 * handled, sending code and customer_id to "topup_truemoney". requestWS returns the body only on
 * HTTP 200, readStringContent flattens it, and the JSON object between the outer braces supplies
 * the Topup's code and description.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Topup;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class TopupTask extends AsyncTask<Void, Void, Topup> {
    private String TAG = "TopupTask";

    public Context context;
    public TopupResponse delegate = null;
    public String code;
    public String customer_id;
    public String topup_with;
    public String apiUrl;


    /**
     * topup_with selects the provider; code and customer_id are posted under those same names.
     */
    public TopupTask(Context context, String topup_with, String code, String customer_id,TopupResponse delegate) {
        this.delegate = delegate;
        this.topup_with = topup_with;
        this.context = context;
        this.code = code;
        this.customer_id = customer_id;
    }

    @Override
    protected Topup doInBackground(Void... voids) {
        // Returned even on failure; setCode and setDesc are then never called.
        Topup topup = new Topup();
        try {

            // A null topup_with throws here and the outer catch returns the empty Topup; any value
            // other than "truemoney" leaves apiUrl null.
            switch (topup_with) {
                case "truemoney":
                    apiUrl =  NexRetrofitService.BASE_URL + "topup_truemoney";
                    break;
            }

            String strResult = readStringContent(requestWS(apiUrl));
            Log.i(TAG, "Result[" + strResult + "]");
            JSONObject obj = null;
            // Null here means no HTTP 200 body was read, so the Topup stays empty.
            if (strResult != null) {
                try {
                    // Trims surrounding text: for ab{"code":"200"} start is 2 and the substring
                    // runs through the last }. A missing brace makes substring throw into the
                    // catch below.
                    int start = strResult.indexOf("{");
                    int end = strResult.lastIndexOf("}");
                    strResult = strResult.substring(start, end + 1);
                    obj = new JSONObject(strResult);
                    String statusTopup = obj.optString("code");

                    // Both branches copy the same fields, with the server's "detail" stored
                    // through setDesc.
                    if (statusTopup.equalsIgnoreCase("200")) {

                        topup.setCode(obj.optString("code"));
                        topup.setDesc(obj.optString("detail"));

                    } else {

                        topup.setCode(obj.optString("code"));
                        topup.setDesc(obj.optString("detail"));

                    }


                } catch (Exception ev) {
                    ev.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return topup;
    }

    @Override
    protected void onPostExecute(Topup topup) {
        Log.i(TAG, "Call onPostExecute");
        delegate.processFinish(topup);
    }

    private InputStream requestWS(String url) {
        InputStream content = null;
        HttpClient client = new DefaultHttpClient();
        HttpPost httpost = new HttpPost(url);
        try {
            Log.i(TAG, " Call Topup " );

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            switch (topup_with) {
                case "truemoney":
                    params.add(new BasicNameValuePair("code", code));
                    params.add(new BasicNameValuePair("customer_id", customer_id));
                    break;
            }

            // For an unhandled topup_with the list is empty, so the form body carries no fields.
            httpost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse response = client.execute(httpost);
            StatusLine statusLine = response.getStatusLine();
            // Only a 200 status yields a stream; any other status, or a caught exception (logged
            // with the URL), returns null.
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                content = entity.getContent();
            }

        } catch (Exception e) {
            Log.i(TAG, "Can't connect[" + url + "]");
        }
        return content;
    }

    /**
     * Returns null for a null stream; otherwise lines are joined without separators and the result
     * is trimmed.
     */
    private String readStringContent(InputStream content) {
        String result = null;
        if (content != null) {
            try {
                InputStreamReader ir = new InputStreamReader(content);
                BufferedReader in = new BufferedReader(ir);
                String data;
                StringBuilder sb = new StringBuilder();
                try {
                    while ((data = in.readLine()) != null) {
                        sb.append(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = sb.toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
