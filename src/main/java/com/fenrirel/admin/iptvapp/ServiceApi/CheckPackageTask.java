/*
 * Asks the server whether an account has a given package, on a background thread, and reports the
 * answer to a CheckPackageResponse. doInBackground posts the email and code through requestWS and
 * reads the body with readStringContent. It marks a new MyApplication as having the package only
 * when the JSON code field equals "200", ignoring case. onPostExecute then gives that object to
 * delegate on the UI thread; any failure leaves it as constructed.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.MyApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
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
import org.json.JSONObject;

public class CheckPackageTask extends AsyncTask<Void, Void, MyApplication> {
    private String TAG = "CheckPackageTask";
    public CheckPackageResponse delegate = null;
    public String email;
    public String code;
    public Context context;
    public CheckPackageTask(Context context, String email, String code,CheckPackageResponse delegate)
    {
        this.delegate = delegate;
        this.context = context;
        this.email = email;
        this.code = code;
    }
    @Override
    protected MyApplication doInBackground(Void... voids) {
        // Acts as the result carrier: only setHavePackage(true) is ever applied, so a failed or
        // negative check leaves the value MyApplication starts with.
        MyApplication ma = new MyApplication();
        try {
            InputStream is = requestWS(NexRetrofitService.BASE_URL + "mobile_check_packages",email,code);
            String resutl = readStringContent(is);
            Log.i(TAG, "Result[" + resutl + "]");
            if (resutl != null) {
                try {
                    // Keeps the text from the first "{" to the last "}"; a body with no brace
                    // makes substring throw, which the catch below handles.
                    JSONObject jsonObject = new JSONObject(resutl.substring(resutl.indexOf("{"),resutl.lastIndexOf("}")+1));
                    // A body only arrives after an HTTP 200. This then tests the code field inside
                    // the JSON, compared as text, so "200" passes and a numeric 200 also passes
                    // because optString converts it.
                    if (jsonObject.optString("code").equalsIgnoreCase("200")) {
                        ma.setHavePackage(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ma;
    }

    @Override
    protected void onPostExecute(MyApplication ma) {
       Log.i(TAG,"Call onPostExecute");
       // Runs on the UI thread; delegate must be non-null.
       delegate.processFinish(ma);
    }

    /**
     * Sends the email under "email" and the code under "type" as a UTF-8 form. It returns the body
     * only for HTTP 200, otherwise null, and logs connection errors rather than rethrowing them.
     */
    private InputStream requestWS(String url1,String email,String code) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url1);
        InputStream result = null;
        try {
            Log.i(TAG, " Call CheckPackage ");
            Log.i(TAG,email+code);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("email", this.email));
            nameValuePairs.add(new BasicNameValuePair("type", code));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            HttpResponse response = httpClient.execute(httpPost);
            int httpStatusCode = response.getStatusLine().getStatusCode();
            if(httpStatusCode== HttpURLConnection.HTTP_OK) {
                HttpEntity entity = response.getEntity();
                result = entity.getContent();
            }
        }catch(Exception e){
            Log.i(TAG,"Can't connect[" + url1 +"]");

        }
        return result;
    }

    /**
     * Null in gives null out, so doInBackground skips parsing; otherwise lines are joined without
     * separators and trimmed.
     */
    private String readStringContent(InputStream is){
        if (is != null) {
            try{
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader bReader = new BufferedReader(isr);
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                try {
                    while((line = bReader.readLine())!=null) {
                        stringBuilder.append(line);
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }

                return stringBuilder.toString().trim();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

}
