/*
 * Loads one movie off the UI thread by making two sequential POSTs, each sending movieId as id.
 * mobile_get_movie fills the Movie's details and related-movie list, then mobile_check_movie_free
 * sets the free flag. The two steps fail independently, so a failed detail call still runs the
 * free check. The resulting Movie, filled in or left as constructed, goes to the MovieResponse
 * delegate in onPostExecute.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Movie;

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

public class MovieTask extends AsyncTask<Void, Void, Movie> {
    public Context context;
    public MovieResponse delegate = null;
    private String TAG = "MovieTask";
    public String category;
    public String movieId;
    public String limit;
    public String paraname;
    /**
     * Reassigned before each of the two requests.
     */
    public String apiUrl;
    public String responObj;

    /**
     * id is the movie id that requestWS posts with both requests.
     */
    public MovieTask(Context context, String id, MovieResponse delegate) {
        this.context = context;
        this.delegate = delegate;
        movieId = id;

    }


    @Override
    protected Movie doInBackground(Void... params) {
        Movie result = new Movie();
        try {

            apiUrl = NexRetrofitService.BASE_URL + "mobile_get_movie";
            // A connection error or non-200 status yields null here, which skips the detail parse.
            String movieDetail = readStringContent(requestWS(apiUrl));
            Log.i(TAG, "CateTask Result[" + movieDetail + "]");


            if (movieDetail != null) {
                try {
                    // Keeps the text from the first '{' to the last '}'. With no '{', substring
                    // throws and the catch skips the details.
                    movieDetail = movieDetail.substring(movieDetail.indexOf("{"), movieDetail.lastIndexOf("}") + 1);
                    JSONObject json = new JSONObject(movieDetail);
                    // Only a code of 200 copies fields; any other code leaves the detail fields as
                    // constructed.
                    if (json.optString("code").equalsIgnoreCase("200")) {
                        result.setId(json.optString("id"));
                        result.setDetailMovie(json.optString("description"));
                        result.setUrlImg(json.optString("thumbnail"));
                        result.setNameMovie(json.optString("title"));
                        result.setUrlSource(json.optString("source_url"));
                        result.setUrlBackground(json.optString("bg"));
                        result.setRate(json.optString("rate"));
                        result.setTime(json.optString("time"));
                        result.setYear(json.optString("year"));
                        result.setDirectors(json.optString("directors"));
                        result.setActors(json.optString("actors"));
                        result.setGenre(json.optString("genre"));
                        // optJSONArray returns null if movie_related is absent. The loop then
                        // throws and setMovie_related is skipped, but the fields set above remain.
                        JSONArray ArrayRelatedMovie = json.optJSONArray("movie_related");
                        ArrayList<Movie> ListRelatedMovie = new ArrayList<Movie>();

                        for (int j = 0; j < ArrayRelatedMovie.length(); j++) {
                            JSONObject relatedJson = ArrayRelatedMovie.getJSONObject(j);
                            Movie relatedMovie;
                            // Each related entry keeps only its id, its title and its imageURL.
                            relatedMovie = new Movie(relatedJson.optString("id"), relatedJson.optString("title"), relatedJson.optString("imageURL"));
                            Log.i(TAG, "add movie related [" + relatedMovie.getNameMovie() + "]");
                            ListRelatedMovie.add(relatedMovie);
                        }
                        Log.i(TAG, "check movie related size [" + ListRelatedMovie.size() + "]");
                        result.setMovie_related(ListRelatedMovie);

                    }

                } catch (Exception eWSTime) {
                    eWSTime.printStackTrace();

                }

            }

            // The second request reuses requestWS with the same id and runs whether or not the
            // detail call succeeded.
            apiUrl = NexRetrofitService.BASE_URL + "mobile_check_movie_free";
            String movieFree = readStringContent(requestWS(apiUrl));
            Log.i(TAG, "check movie free Result[" + movieFree + "]");

            if (movieFree != null) {
                try {
                    movieFree = movieFree.substring(movieFree.indexOf("{"), movieFree.lastIndexOf("}") + 1);
                    JSONObject json = new JSONObject(movieFree);

                    // The movie is marked free only on code 200; otherwise the flag stays as Movie
                    // initializes it.
                    if (json.optString("code").equalsIgnoreCase("200")) {
                        result.setMovieFree(true);

                    }

                } catch (Exception eWSTime) {
                    eWSTime.printStackTrace();

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the UI thread. The delegate must be non-null.
     */
    @Override
    protected void onPostExecute(Movie result) {
        Log.i("MovieTask", "Call onPostExecute");
        delegate.processFinish(result);
    }

    /**
     * Posts id=movieId as a url-encoded form using the entity's default charset rather than an
     * explicit UTF-8. It returns the body stream for HTTP 200 and null otherwise or on an
     * exception.
     */
    private InputStream requestWS(String url) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        InputStream inputStream = null;
        try {
            ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            parameters.add(new BasicNameValuePair("id", movieId));

            httpPost.setEntity(new UrlEncodedFormEntity(parameters));
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                inputStream = response.getEntity().getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Joins the lines without separators and trims the result. Returns null for no stream or if
     * reading throws.
     */
    private String readStringContent(InputStream inputStream) {
        String readContent = null;
        if (inputStream == null) return null;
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
            // The outer loop runs once and only gives the catch a break target.
            readContent = result.toString().trim();
            break;
        }


        return readContent;
    }
}
