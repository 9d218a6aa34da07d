/*
 * Looks up an IP address off the UI thread. It posts to the URL passed to requestWS, with no body,
 * and extracts the ip field from the JSON reply. The value is stored in a new MyApplication, which
 * is handed to the MyIpResponse delegate. A failed request, unparsable reply or empty ip leaves
 * that MyApplication without an IP set.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.MyApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class MyIpTask extends AsyncTask<Void, Void, MyApplication> {
    public Context context;
    public MyIpResponse delegate = null;
    private String TAG = "MyIpTask";

    public MyIpTask(Context context, MyIpResponse delegate) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    protected MyApplication doInBackground(Void... params) {
        // A new instance per run; setMyIp is the only call this task makes on it.
        MyApplication myApplication = new MyApplication();

        try {
            String ip = readStringContent(requestWS(""));
            Log.i(TAG, "Result[" + ip + "]");

            if (ip != null) {
                try {
                    // Keeps the text from the first '{' to the last '}'. With no '{', substring
                    // throws and the catch skips setting the IP.
                    ip = ip.substring(ip.indexOf("{"), ip.lastIndexOf("}") + 1);
                    JSONObject json = new JSONObject(ip);
                    ip = json.optString("ip");
                    // optString returns an empty string when ip is missing, so an absent value
                    // leaves myApplication unchanged.
                    if (!ip.isEmpty()){
                        myApplication.setMyIp(ip);
                    }

                } catch (Exception eWSTime) {
                    eWSTime.printStackTrace();

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return myApplication;
    }

    /**
     * Runs on the UI thread and delivers the instance whether or not the IP was set.
     */
    protected void onPostExecute(MyApplication myApplication) {
        Log.i(TAG, "Call onPostExecute");
        delegate.processFinish(myApplication);
    }

    /**
     * Sends a POST with no entity. It returns the body stream for HTTP 200 and null otherwise;
     * exceptions are logged with the URL.
     */
    private InputStream requestWS(String url) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        InputStream inputStream = null;
        try {
            Log.i(TAG, " Call Myip ");
            HttpResponse response = httpClient.execute(httpPost);

            if (response.getStatusLine().getStatusCode() == 200) {
                inputStream = response.getEntity().getContent();
            }

        } catch (Exception e) {
            Log.i(TAG, "Can't connect[" + url + "]");
        }

        return inputStream;
    }

    /**
     * Joins lines without separators and trims the result. It returns null for a null stream, or
     * when readLine throws, because the break skips the assignment.
     */
    private String readStringContent(InputStream inputStream) {
        String readContent = null;
        if (inputStream != null) {
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder result = new StringBuilder();
                String line = "";
                // A failed read is logged and ends reading
                while (true) {
                    try {
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    readContent = result.toString().trim();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return readContent;
    }

}
