/*
 * Looks up the playback source of one channel on a background thread and passes it to a
 * ChanelResponse. doInBackground posts the channel key to the get_channel endpoint via requestWS
 * and turns the body into a String with readStringContent. It copies the channel name and source
 * URL from the JSON into a Channel, which onPostExecute hands to delegate. Network and parse
 * failures are logged or printed, and the Channel is left as newly constructed.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Channel;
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

public class ChanelTask extends AsyncTask<Void, Void, Channel> {
    private String TAG = "ChanelTask";
    public ChanelResponse delegate = null;
    public MyApplication myApplication;
    public String ch;
    public boolean callRadio;
    public Context context;
    /**
     * Endpoint that resolves a channel key to its name and source.
     */
    public String apiurl = NexRetrofitService.BASE_URL + "get_channel";
    public ChanelTask(Context context, String ch,ChanelResponse delegate,boolean callRadio)
    {
        this.delegate = delegate;
        this.myApplication = new MyApplication();
        this.ch = ch;
        this.context = context;
        this.callRadio = callRadio;


    }
    @Override
    protected Channel doInBackground(Void... voids) {
        Channel cn = new Channel();
        try {
            // Null when the request threw or the status was not 200; readStringContent then
            // returns null and parsing is skipped.
            InputStream is = requestWS(apiurl);
            String resutl = readStringContent(is);

            Log.i(TAG, "Result[" + resutl + "]");
            if (resutl != null) {
                try {
                    // Drops any text before the first "{" and after the last "}"; a body without
                    // braces makes substring throw, and the catch below handles it.
                    JSONObject jsonObject = new JSONObject(resutl.substring(resutl.indexOf("{"),resutl.lastIndexOf("}")+1));
                    if (jsonObject.optString("code").equalsIgnoreCase("200")) {
                        // The name comes from "Channel" and the URL from "source"; optString gives
                        // empty strings when these keys are absent.
                        cn.setName(jsonObject.optString("Channel"));
                        cn.setUrl(jsonObject.optString("source"));


                    }
                    else
                    {

                        cn.setName(jsonObject.optString("Channel"));
                        cn.setUrl(jsonObject.optString("source"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cn;
    }

    @Override
    protected void onPostExecute(Channel cn) {
        Log.i(TAG,"Call onPostExecute");
        // Runs on the UI thread; delegate must be non-null.
        delegate.processFinish(cn);
    }

    /**
     * Posts device, request_ip and channel as a UTF-8 form and returns the body only on HTTP 200.
     * Any other status, or an exception, gives null, and exceptions are logged with the URL rather
     * than rethrown.
     */
    private InputStream requestWS(String url) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        InputStream result = null;
        try {
            Log.i(TAG, " Call api Channel [" + ch +"]");
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("device", "cc-android"));
            nameValuePairs.add(new BasicNameValuePair("request_ip", "1.2.3.4"));
            nameValuePairs.add(new BasicNameValuePair("channel", ch));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            HttpResponse response = httpClient.execute(httpPost);
            int httpStatusCode = response.getStatusLine().getStatusCode();
            if(httpStatusCode== HttpURLConnection.HTTP_OK) {
                HttpEntity entity = response.getEntity();
                result = entity.getContent();
            }
        }catch(Exception e){
            Log.i(TAG,"Can't connect[" + url +"]");

        }
        return result;
    }

    /**
     * Returns null for a null stream, which lets doInBackground skip parsing. Lines are joined
     * without separators and the result is trimmed; a read error keeps the text read so far.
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
