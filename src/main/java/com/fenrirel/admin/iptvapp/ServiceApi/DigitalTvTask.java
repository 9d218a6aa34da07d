/*
 * Fetches a channel list off the UI thread and hands it to a DigitalTvResponse delegate. With
 * callRadio set, it makes one get_radio call posting limit=100. Otherwise it calls get_digital_tv
 * once per entry of typeCh, in order, and appends every channel into one list. Before each of
 * those calls the loop writes the entry into the type field, which requestWS reads to build the
 * form. Failures are logged and skipped, so the delegate receives whatever channels were parsed,
 * possibly an empty list.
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
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DigitalTvTask extends AsyncTask<Void, Void, ArrayList<Channel>> {
    public Context context;
    public DigitalTvResponse delegate = null;
    public MyApplication myApplication;
    private String TAG = "DigitalTvTask";
    /**
     * Requested in this order, so live channels come before inter channels in the result.
     */
    public String[] typeCh={"live","inter"};
    /**
     * Written by doInBackground just before each get_digital_tv request and read by requestWS. It
     * is not set on the radio path.
     */
    public String type;
    /**
     * Chooses the radio endpoint in doInBackground and the limit form in requestWS. Only the
     * three-argument constructor sets it.
     */
    public boolean callRadio = false;

    public DigitalTvTask(Context context, DigitalTvResponse delegate) {
        this.delegate = delegate;
        myApplication = new MyApplication();
        this.context = context;
    }

    public DigitalTvTask(Context context, DigitalTvResponse delegate,boolean callRadio) {
        this.delegate = delegate;
        myApplication = new MyApplication();
        this.context = context;
        this.callRadio = callRadio;
    }



    @Override
    protected ArrayList<Channel> doInBackground(Void... params) {
        ArrayList<Channel> result = new ArrayList<>();


        try {
            if (callRadio){
                    // Radio path: a single request. A null body skips parsing and leaves the list
                    // empty.
                    String resultChannel = readStringContent(requestWS(NexRetrofitService.BASE_URL + "get_radio"));
                    Log.i(TAG, "Result[" + resultChannel + "]");
                    if (resultChannel != null) {
                        try {
                            // Trims the reply to its outermost braces. With no '{', substring
                            // throws and the catch leaves the list empty.
                            resultChannel = resultChannel.substring(resultChannel.indexOf("{"), resultChannel.lastIndexOf("}") + 1);
                            JSONObject json = new JSONObject(resultChannel);
                            // optJSONArray gives null when radio is absent. The loop then throws,
                            // and the catch returns the list as built so far.
                            JSONArray ArrayChannel = json.optJSONArray("radio");

                            for (int i = 0; i < ArrayChannel.length(); i++) {
                                JSONObject channelJson = ArrayChannel.getJSONObject(i);
                                Channel channel;

                                // Radio channels use the four-argument Channel constructor, which
                                // has no category_id.
                                channel = new Channel(channelJson.optString("id"), channelJson.optString("code"), channelJson.optString("name"), channelJson.optString("icon"));

                                result.add(channel);

                            }
                        } catch (Exception eWSTime) {
                            eWSTime.printStackTrace();

                        }

                    }


            }else {
                for (int i =0;i<typeCh.length;i++){
                    // This must be assigned before requestWS runs, because requestWS reads the
                    // field rather than taking a parameter.
                    type = typeCh[i];
                    // The try sits inside each iteration, so a failure for one type still lets the
                    // next type be requested.
                    try {
                        String resultChannel = readStringContent(requestWS(NexRetrofitService.BASE_URL + "get_digital_tv"));
                        Log.i(TAG, "Result[" + resultChannel + "]");
                        if (resultChannel != null) {
                            try {
                                resultChannel = resultChannel.substring(resultChannel.indexOf("{"), resultChannel.lastIndexOf("}") + 1);
                                JSONObject json = new JSONObject(resultChannel);
                                JSONArray ArrayChannel = json.optJSONArray("digitaltvs");

                                // Channels are appended per type, so 3 live channels and 2 inter
                                // channels give a list of 5 in that order.
                                for (int j = 0; j < ArrayChannel.length(); j++) {
                                    JSONObject channelJson = ArrayChannel.getJSONObject(j);
                                    Channel channel;

                                    // TV channels also carry category_id, through the
                                    // five-argument Channel constructor.
                                    channel = new Channel(channelJson.optString("id"), channelJson.optString("code"), channelJson.optString("name"), channelJson.optString("category_id"), channelJson.optString("icon"));
                                    result.add(channel);

                                }
                            } catch (Exception eWSTime) {
                                eWSTime.printStackTrace();

                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the UI thread and passes the list to the delegate even when it is empty.
     */
    protected void onPostExecute(ArrayList<Channel> result) {
        Log.i(TAG, "Call onPostExecute");
        delegate.processFinish(result);
    }

    /**
     * Creates a new client per call and posts limit=100 for radio, or the current type otherwise.
     * It returns the body stream for HTTP 200 and null otherwise; exceptions are logged with the
     * URL.
     */
    private InputStream requestWS(String url) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        InputStream inputStream = null;
        try {
            Log.i(TAG, " Call api DigitalTv [" + type + "]");
            ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            if (callRadio){
                parameters.add(new BasicNameValuePair("limit", "100"));
            }else {
                parameters.add(new BasicNameValuePair("type", type));
            }

            httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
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
                    // Reached only after a complete read. The outer loop runs once.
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
