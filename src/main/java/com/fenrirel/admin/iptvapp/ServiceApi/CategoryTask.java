/*
 * Fetches the movies of one category from the server on a background thread and hands them to a
 * CategoryResponse. doInBackground posts a form to apiUrl through requestWS and reads the body
 * with readStringContent. It then parses the movies array into a Category, which onPostExecute
 * passes to delegate on the UI thread. Movies are appended to the instance field movieArrayList,
 * and an AsyncTask can be executed only once, so each request needs a new task.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Category;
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

public class CategoryTask  extends AsyncTask<Void, Void, Category> {
    private String TAG = "CategoryTask";
    public CategoryResponse delegate = null;
    public String category;
    public ArrayList<Movie> movieArrayList = new ArrayList<>();
    public ArrayList<Category> categoryArrayList = new ArrayList<>();
    public Context context;
    public String limit;
    /**
     * Endpoint that returns the movies for one category.
     */
    public String apiUrl = NexRetrofitService.BASE_URL + "mobile_get_movie_by_category";
    public String jsObjname;
    public String jsObjImg;
    /**
     * Key of the JSON array that holds the movies in the response.
     */
    public String responObj = "movies";
    public String type;
    /**
     * Form field name that carries the category; requestWS receives the limit field name as a
     * separate argument.
     */
    public String paraname = "category";
    public CategoryTask(Context context,String category,String limit,CategoryResponse delegate)
    {
        this.context = context;
        this.delegate = delegate;
        // Lowercased so the switch in requestWS matches "tiga" whatever case the caller used; a
        // null category throws here, in the constructor.
        this.category = category.toLowerCase();
        this.limit = limit;
    }
    @Override
    protected Category doInBackground(Void... voids) {
        // Returned even when the request or parsing fails, so the delegate gets a Category that
        // may have nothing set.
        Category cg = new Category();

        try {
            InputStream is ;
            // Keys used to read each movie's image and title from its JSON object.
            jsObjImg = "imageURL";
            jsObjname = "title";

            is = requestWS(apiUrl , paraname,"limit");
            // A null stream from requestWS makes the reader constructor throw; the outer catch
            // absorbs it and cg stays untouched.
            String resutl = readStringContent(is);
            Log.i(TAG, "CateTask Result[" + resutl + "]");

            try {
                // Keeps only the span from the first "{" to the last "}", so text around the
                // object is dropped: prefix{"movies":[]}suffix parses as {"movies":[]}. With no
                // brace, indexOf gives -1 and substring throws, which the catch below handles.
                JSONObject jsonObject = new JSONObject(resutl.substring(resutl.indexOf("{"),resutl.lastIndexOf("}")+1));
                JSONArray categoryArray = jsonObject.optJSONArray(responObj);

                if (categoryArray !=null) {
                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject videoObj = categoryArray.getJSONObject(i);
                        // optString yields an empty string for a missing key, so a movie without
                        // an image or title is still added.
                        Movie movie = new Movie(videoObj.optString("id"), videoObj.optString(jsObjname), videoObj.optString(jsObjImg));
                        movieArrayList.add(movie);
                    }
                    // The count is taken from the server as text and not checked against the
                    // number of movies parsed.
                    cg.setCount(jsonObject.optString("count"));
                    cg.setMoviesInCategory(movieArrayList);
                }
                else
                {
                    // Without a movies array, the result holds one placeholder movie with id "0",
                    // and the Category's id and count are both set to "0".
                    Movie notFound = new Movie("0","ไม่พบข้อมูล","ไม่พบรูปภาพ");
                    movieArrayList.add(notFound);
                    cg.setId("0");
                    cg.setCount("0");
                    cg.setMoviesInCategory(movieArrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cg;
    }

    @Override
    protected void onPostExecute(Category cg) {
        Log.i("CategoryTask","Call onPostExecute");
        // Runs on the UI thread; delegate must be non-null or this throws.
        delegate.processFinish(cg);
    }

    /**
     * Posts the category and limit as a URL-encoded form and returns the body stream only for
     * status 200; any other status, or any exception, gives null.
     */
    private InputStream requestWS(String url , String paraname,String limitname) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        InputStream result = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();

                // "tiga" is requested without any parameters
                switch (category) {
                case "tiga":
                    break;

                default:
                    nameValuePairs.add(new BasicNameValuePair(paraname, category));
                    nameValuePairs.add(new BasicNameValuePair(limitname, limit));
                    break;

                }
            // For "tiga" the list is empty, so an empty form body is posted.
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
     * Joins all lines with no separator, so line breaks in the body are lost, and then trims the
     * ends; a read error midway returns the text read so far.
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
