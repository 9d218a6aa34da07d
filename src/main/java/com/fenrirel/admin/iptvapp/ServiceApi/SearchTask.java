/*
 * Runs a keyword search on an AsyncTask worker thread. It POSTs the kw form field, parses the
 * reply into Channel and Movie lists and packs them into a newly created MyApplication, which goes
 * to a SearchResponse callback. The request and parsing steps mirror PackagesTask. Only an HTTP
 * 200 body is read, it is cut down to its outermost braces, and each exception is logged and
 * swallowed. As a result, the callback always receives an object, but some lists may not be set.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.MyApplication;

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

public class SearchTask extends AsyncTask<Void, Void, MyApplication> {

    private String TAG = "SearchTask";
    public Context context;
    public String apiUrl;
    public SearchResponse delegate = null;
    public ArrayList<Movie> movieArrayList =new ArrayList<Movie>();
    public ArrayList<Category> categoryArrayList =new ArrayList<Category>();
    public ArrayList<Channel> Channels = new ArrayList<>();
    public String category[];
    /**
     * Set once by the constructor and sent as the only form field.
     */
    public String kw;

    public SearchTask(Context context, String kw, SearchResponse delegate) {
        this.context = context;
        this.delegate = delegate;
        this.kw = kw;
    }

    @Override
    protected MyApplication doInBackground(Void... args ) {
        // A new MyApplication is created here just to carry the result lists back to the callback.
        MyApplication myApplication = new MyApplication();
        // Replacing the public lists drops anything put into them before execute, so the results
        // come only from this response.
        Channels = new ArrayList<>();
        categoryArrayList = new ArrayList<Category>();
        movieArrayList = new ArrayList<Movie>();
        try {
            apiUrl = "";
            // A null stream from requestWS makes the reader constructor throw, and the outer catch
            // then returns myApplication with no lists set.
            String result = readStringContent(requestWS(apiUrl));
            Log.i(TAG, "SearchTask Result[" + result + "]");
            try {
                // Extracting from the first brace to the last one removes surrounding text; for ok
                // {"movies":[]}, start is 3 and end is 16, so the whole object is kept.
                int start = result.indexOf("{");
                int end = result.lastIndexOf("}") + 1; // +1 to include the closing } since substring fct isn't inclusive
                JSONObject json = new JSONObject(result.substring(start,end));

                JSONArray jsonArrayChannels = json.optJSONArray("digitaltvs");

                // A missing digitaltvs key skips this block, and setDigitalTvList is never called
                // for this response.
                if(jsonArrayChannels != null) {
                    for (int i = 0; i < jsonArrayChannels.length(); i++) {
                        JSONObject jsonObject = jsonArrayChannels.getJSONObject(i);
                        // The Channel arguments are id, code, name, category_id and icon, in that
                        // order; absent keys become "".
                        Channel channel = new Channel(jsonObject.optString("id"),
                                jsonObject.optString("code"),
                                jsonObject.optString("name"),
                                jsonObject.optString("category_id"),
                                jsonObject.optString("icon"));
                        Channels.add(channel);
                    }
                    Log.i("SearchTask", "Channels " + String.valueOf(Channels.size()));
                    // The list is stored only after the whole loop. A bad element throws before
                    // this call and before the movies section runs, so neither list is set.
                    myApplication.setDigitalTvList(Channels);
                }
                JSONArray jsonArrayMovie = json.optJSONArray("movies");

                if(jsonArrayMovie != null) {
                    for (int i = 0; i < jsonArrayMovie.length(); i++) {
                        JSONObject jsonObject = jsonArrayMovie.getJSONObject(i);
                        // Movie takes id, title and imageURL in that order; if an element here
                        // fails, the channels already stored are kept and the movies are not.
                        Movie movie = new Movie(jsonObject.optString("id").toString(),
                                jsonObject.optString("title").toString(),
                                jsonObject.optString("imageURL").toString());
                        movieArrayList.add(movie);
                    }
                    Log.i("SearchTask", "movies " + String.valueOf(movieArrayList.size()));
                    myApplication.setMovieArrayList(movieArrayList);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return myApplication;
    }

    @Override
    protected void onPostExecute(MyApplication myApplication) {
        Log.i("SearchTask", "Call onPostExecute");
        delegate.processFinish(myApplication);
    }

    /**
     * Like PackagesTask.requestWS, but it always posts the single kw field and returns null for
     * any non-200 status or failure.
     */
    private InputStream requestWS(String url) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        InputStream is = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("kw", kw));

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
     * Joins the lines without separators and trims the ends; a read error keeps whatever text was
     * read before it.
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
