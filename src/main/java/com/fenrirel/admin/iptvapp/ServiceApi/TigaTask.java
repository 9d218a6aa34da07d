/*
 * Fetches the "get_tiga" listing off the UI thread and returns it to a TigaResponse as a Category
 * of Movie items. With an id, it posts type "sub" plus that id and reads richer items carrying
 * title, background and time. Without one, it posts "main" with no fields and builds each Movie
 * from id, name and thumbnail. In both cases requestWS sends the POST, readStringContent flattens
 * the body, and the "tiga" JSON array becomes the Category's movie list, which onPostExecute
 * passes to the delegate.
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
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TigaTask extends AsyncTask< Void,Void, Category> {
    private String TAG = "VODTask";

    public Context context;
    public TigaResponse delegate=null;
    public ArrayList<Category> categoryArrayList = new ArrayList<Category>();
    /**
     * Null selects the main listing; non-null selects the "sub" listing for this id.
     */
    private String id=null;
    public String type;
    public String apiUrl;

    public TigaTask(Context context,TigaResponse delegate,String id) {

        this.context=context;
        this.delegate=delegate;
        this.id=id;
    }


    @Override
    protected Category doInBackground(Void... voids) {

        // Returned even on failure; its movie list is set only after every item has been read.
        Category category = new Category();
        try{

            ArrayList<Movie> moviesInCategory = new ArrayList<Movie>();
            JSONObject jsonRootObject=null;

            if(id!=null){
                apiUrl =  NexRetrofitService.BASE_URL + "get_tiga";
                // When requestWS returns null, readStringContent throws on the null stream, the
                // outer catch takes it, and an empty Category is returned.
                InputStream in = requestWS(apiUrl,"sub",id);

                String strResultsub= readStringContent(in);
                Log.i(TAG, "TigaTask ep Result[" + strResultsub + "]");
                try {
                    // Cuts the reply down to the outermost braces; a reply without braces makes
                    // substring throw into the catch below.
                    int start= strResultsub.indexOf("{");
                    int end= strResultsub.lastIndexOf("}");
                    strResultsub= strResultsub.substring(start, end+1);
                    jsonRootObject = new JSONObject(strResultsub);


                    // optJSONArray yields null if "tiga" is absent or not an array; length() then
                    // throws and no movie list is set.
                    JSONArray jsonArray=  jsonRootObject.optJSONArray("tiga");


                    for (int i = 0; i < jsonArray.length(); i++) {

                        // A non-object element throws here, and the whole list is dropped because
                        // setMoviesInCategory is then never reached.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Movie movie = new Movie();

                        movie.setId(jsonObject.optString("id"));
                        movie.setUrlImg(jsonObject.optString("thumbnail"));
                        movie.setNameMovie(jsonObject.optString("title"));
                        movie.setUrlBackground(jsonObject.optString("bg"));
                        movie.setTime(jsonObject.optString("time"));

                        moviesInCategory.add(movie);

                    }

                    category.setMoviesInCategory(moviesInCategory);


                } catch (Exception ev) {
                    ev.printStackTrace();
                }



            }else{


                apiUrl =  NexRetrofitService.BASE_URL + "get_tiga";
                InputStream in = requestWS(apiUrl,"main",null);

                String strResultmain= readStringContent(in);
                Log.i(TAG, "TigaTask all Result[" + strResultmain + "]");

                try {
                    int start= strResultmain.indexOf("{");
                    int end= strResultmain.lastIndexOf("}");
                    strResultmain= strResultmain.substring(start, end+1);

                    jsonRootObject = new JSONObject(strResultmain);

                    JSONArray jsonArray=  jsonRootObject.optJSONArray("tiga");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Main listing items read "name" rather than "title" and use the
                        // three-argument Movie constructor.
                        Movie movie = new Movie(
                                jsonObject.optString("id").toString(),
                                jsonObject.optString("name").toString(),
                                jsonObject.optString("thumbnail").toString()
                        );

                        moviesInCategory.add(movie);

                    }

                    category.setMoviesInCategory(moviesInCategory);
                }catch (Exception ev) {
                    ev.printStackTrace();
                }


            }



        }catch(Exception e){
            e.printStackTrace();
        }

        return category;
    }

    @Override
    protected void onPostExecute(Category category) {
        Log.i("TigaTask", "Call onPostExecute");
        delegate.processFinish(category);
    }

    /**
     * type only decides whether id is sent: any value other than "main" (case-insensitive) adds
     * it. No charset is passed to the form entity, so the library default applies. Returns the
     * body stream on HTTP 200 and null otherwise, printing any exception.
     */
    private InputStream requestWS(String url,final String type,String id ) {


        InputStream content = null;
        HttpClient client = new DefaultHttpClient();
        HttpPost httpost = new HttpPost(url);
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();


            if(!type.equalsIgnoreCase("main")){
                params.add(new BasicNameValuePair("id",id));
            }

            httpost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse response = client.execute(httpost);
            StatusLine statusLine = response.getStatusLine();
            if(statusLine.getStatusCode() == HttpStatus.SC_OK){

                HttpEntity entity = response.getEntity();
                content = entity.getContent();



            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        return content;
    }


    /**
     * There is no null check here: a null stream throws from the InputStreamReader constructor.
     * Lines are joined without separators and the result is trimmed.
     */
    private String readStringContent(InputStream content) {
        InputStreamReader ir= new InputStreamReader(content);
        BufferedReader in = new BufferedReader(ir) ;

        String data = "";
        StringBuilder sb = new StringBuilder();
        try {
            while( (data=in.readLine()) != null ) {
                sb.append(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString().trim();

    }
}
