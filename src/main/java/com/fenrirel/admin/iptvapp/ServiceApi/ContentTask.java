/*
 * Loads lists of categories with their contents on a background thread and gives them to a
 * ContentResponse. typeApi picks one of three endpoints and the form fields that requestWS sends:
 * live TV by package, the live TV index, or the movie index. doInBackground parses the response
 * array into Category objects, filling each with Channel entries for the live TV modes or Movie
 * entries for movies. onPostExecute passes the list to delegate on the UI thread. Parsing stops at
 * the first error, but categories already built are still returned.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.Movie;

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

public class ContentTask extends AsyncTask<Void, Void, ArrayList<Category>> {

    private String TAG = "ContentTask";
    /**
     * Chooses both the endpoint in doInBackground and the form fields in requestWS, so both sets
     * of checks must change together when a value is added.
     */
    public enum TypeApi {
        indexLiveTv,
        packageById,
        movies
    }
    public ContentResponse delegate = null;
    public ArrayList<Movie> movieArrayList = new ArrayList<>();
    public ArrayList<Category> categoryArrayList = new ArrayList<>();
    public Context context;
    public String apiUrl;
    public String packageID;
    /**
     * Default for the two constructors that take no limit; the first constructor replaces it.
     */
    public String limit = "10";
    /**
     * Set by doInBackground from requestWS; null when the request failed or returned a status
     * other than 200.
     */
    public InputStream is;
    public Boolean checkCategory = false;
    public ArrayList<String> CurrentCategory;
    public TypeApi typeApi = TypeApi.indexLiveTv;

    /**
     * Leaves typeApi at indexLiveTv, so this requests the live TV index with the given limit.
     */
    public ContentTask(Context context,String limit,ContentResponse delegate)
    {
        this.context = context;
        this.delegate = delegate;
        this.limit = limit;

    }
    /**
     * Keeps limit at "10" and packageID null.
     */
    public ContentTask(Context context,TypeApi typeApi,ContentResponse delegate)
    {
        this.context   = context;
        this.typeApi   = typeApi;
        this.delegate  = delegate;
    }
    /**
     * Meant for packageById; limit stays at "10".
     */
    public ContentTask(Context context,String packageID,TypeApi typeApi,ContentResponse delegate)
    {
        this.context    = context;
        this.packageID  = packageID;
        this.typeApi    = typeApi;
        this.delegate   = delegate;
    }

    @Override
    protected ArrayList<Category> doInBackground(Void... voids) {
        // Categories are added one by one, so a failure partway keeps the ones finished before it.
        ArrayList<Category> resultList                  = new ArrayList<>();
        ArrayList<Channel> channelArrayList             = new ArrayList<>();
        ArrayList<Channel> CatechannelArrayList         = new ArrayList<>();
        ArrayList<Movie> CateMovieArrayList             = new ArrayList<>();
        try {
             // The three checks cover every TypeApi value, so exactly one endpoint is requested.
             if (typeApi == TypeApi.packageById) is = requestWS(NexRetrofitService.BASE_URL + "mobile_livetv_by_package");
             if (typeApi == TypeApi.indexLiveTv) is = requestWS(NexRetrofitService.BASE_URL + "mobile_index_livetv");
             if (typeApi == TypeApi.movies) is = requestWS(NexRetrofitService.BASE_URL + "mobile_index_movies");

             // A null stream makes readStringContent throw, and the outer catch then leaves
             // resultList empty.
             String resutl = readStringContent(is);
             Log.i(TAG, resutl);
             try {
                 // Trims any text around the outermost braces before parsing.
                 JSONObject jsonObject = new JSONObject(resutl.substring(resutl.indexOf("{"),resutl.lastIndexOf("}")+1));
                 // getJSONArray throws when "response" is missing, which the inner catch turns
                 // into an empty result.
                 JSONArray categoryArray = jsonObject.getJSONArray("response");
                 Log.i(TAG, String.valueOf(categoryArray.length()));
                 for (int i = 0; i < categoryArray.length(); i++) {
                     JSONObject cate = categoryArray.getJSONObject(i);
                     Category cg = new Category();
                     cg.setCategory(cate.optString("category"));
                     // getJSONArray throws if a category lacks "contents", which ends the loop.
                     // For example, with three categories where the second has no contents, only
                     // the first is returned.
                     JSONArray contset = cate.getJSONArray("contents");
                     // Both live TV modes build channels, and only they set category_title; the
                     // movies mode builds Movie objects instead.
                     if (typeApi != TypeApi.movies) {
                         cg.setCategory_title(cate.optString("category_title"));
                         if (contset != null) {
                             // A new list for each category, so no Category shares its channel
                             // list with another.
                             channelArrayList = new ArrayList<>();
                             for (int j = 0; j < contset.length(); j++) {
                                 JSONObject content = contset.getJSONObject(j);
                                 Channel ch = new Channel();
                                 ch.setId(content.optString("id"));
                                 ch.setCategory_id(content.optString("category_id"));
                                 ch.setIcon(content.optString("icon"));
                                 ch.setName(content.optString("name"));
                                 ch.setUrl(content.optString("url"));
                                 channelArrayList.add(ch);
                                 Log.d(TAG, content.optString("name"));
                             }
                             cg.setChannels(channelArrayList);
                             resultList.add(cg);
                             Log.i(TAG, cg.getCategory() + " size [" + cg.getChannels().size() + "]");
                         }
                     }
                     else
                     {
                         if (contset != null) {
                             // A new list for each category, so each Category keeps its own
                             // movies.
                             CateMovieArrayList = new ArrayList<>();
                             for (int j = 0; j < contset.length(); j++) {
                                 JSONObject content = contset.getJSONObject(j);
                                 Movie mv = new Movie();
                                 mv.setId(content.optString("id"));
                                 mv.setNameMovie(content.optString("title"));
                                 mv.setUrlImg(content.optString("thumbnail"));
                                 mv.setUrlSource(content.optString("url"));
                                 // Each movie records the category name copied from its parent
                                 // entry.
                                 mv.setCategory(cg.getCategory());
                                 CateMovieArrayList.add(mv);
                                 Log.d(TAG, content.optString("title"));
                             }
                             cg.setMoviesInCategory(CateMovieArrayList);
                             resultList.add(cg);
                             Log.i(TAG, cg.getCategory() + " size [" + cg.getMoviesInCategory().size() + "]");
                         }
                     }

                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultList;
    }

    @Override
    protected void onPostExecute(ArrayList<Category> categoryArrayList) {
        Log.i(TAG,"Call onPostExecute");
        // Runs on the UI thread; delegate must be non-null.
        delegate.processFinish(categoryArrayList);
    }

    /**
     * Every mode sends limit, and packageById also sends package_id. The form uses
     * UrlEncodedFormEntity's default charset, not the UTF-8 passed in the other tasks. The stream
     * is returned only for status 200; anything else gives null.
     */
    private InputStream requestWS(String url) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        InputStream result = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            if (typeApi == TypeApi.packageById)
            {
                nameValuePairs.add(new BasicNameValuePair("package_id", packageID));
                nameValuePairs.add(new BasicNameValuePair("limit", limit));
            }
            if (typeApi == TypeApi.indexLiveTv)
            {
                nameValuePairs.add(new BasicNameValuePair("limit", limit));
            }
            if (typeApi == TypeApi.movies)
            {
                nameValuePairs.add(new BasicNameValuePair("limit", limit));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(httpPost);

            int httpStatusCode = response.getStatusLine().getStatusCode();
            if(httpStatusCode==200) {
                HttpEntity entity = response.getEntity();
                result = entity.getContent();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Joins lines without separators and trims the result; a read error midway keeps what was read
     * so far.
     */
    private String readStringContent(InputStream is){
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader bReader = new BufferedReader(isr);
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try{
            while((line = bReader.readLine())!=null) {
                stringBuilder.append(line);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString().trim();
    }


}
