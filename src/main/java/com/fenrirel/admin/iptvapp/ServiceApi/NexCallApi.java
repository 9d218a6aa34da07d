/*
 * Declares the form-POST endpoints of the mobile backend as a Retrofit service interface, resolved
 * against the base URL that NexRetrofitService gives its Retrofit instance. Each method only
 * builds a Call, and nothing is sent until the caller runs execute or enqueue on it. Methods
 * marked @FormUrlEncoded send their @Field arguments as an url-encoded body, and Retrofit leaves
 * any null argument out of that body. The lenient Gson converter turns replies into
 * JsonArrayFromApi for most calls, and into SearchContent, NexCustomer or Topup where the return
 * type says so.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.NexCustomer;
import com.fenrirel.admin.iptvapp.Model.SearchContent;
import com.fenrirel.admin.iptvapp.Model.Topup;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NexCallApi {

    @FormUrlEncoded
    @POST("mobile_check_login")
    Call<JsonArrayFromApi> checkLogin(@Field("username") String user_name, @Field("facebook_id") String face_id, @Field("token") String token);

    @FormUrlEncoded
    @POST("mobile_check_login_facebook")
    Call<JsonArrayFromApi> checkFacebookLogin(@Field("facebook_id") String face_id);

    @POST("mobile_get_banners")
    Call<JsonArrayFromApi> getBanner();

    @FormUrlEncoded
    @POST("mobile_get_movie")
    public Call<JsonArrayFromApi> getMovies(@Field("id") String id);

    @FormUrlEncoded
    @POST("mobile_get_package")
    public Call<JsonArrayFromApi> getPackageByCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("mobile_index_livetv")
    public Call<JsonArrayFromApi> getLiveTV(@Field("limit") String limit);

    @POST("get_radio")
    public Call<JsonArrayFromApi> getRadio();

    @FormUrlEncoded
    @POST("get_digital_tv")
    public Call<JsonArrayFromApi> getDigitalTvByType(@Field("type") String type);

    /**
     * The reply is parsed into SearchContent rather than JsonArrayFromApi, so that model must
     * match the search response shape.
     */
    @FormUrlEncoded
    @POST("mobile_search")
    public Call<SearchContent> searchContent(@Field("kw") String kw);

    /**
     * Overloads searchContent with an extra limit field; the limit is a String, so the caller
     * decides how the number is formatted.
     */
    @FormUrlEncoded
    @POST("")
    public Call<SearchContent> searchContent(@Field("kw") String kw, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("mobile_authentication")
    public Call<JsonArrayFromApi> authen(@Field("username") String username, @Field("password") String password);

    /**
     * Sends eight form fields in the order given; any argument passed as null is dropped from the
     * body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("mobile_register")
    public Call<JsonArrayFromApi> register(@Field("firstname") String firstname, @Field("lastname") String lastname,
                                           @Field("mobile") String mobile, @Field("email") String email, @Field("username") String username
            , @Field("password") String password, @Field("facebook_id") String facebook_id, @Field("sale_channel") String sale_channel);

    /**
     * The parameter is named user_id but its value goes out under the key username, the same key
     * checkPackage uses.
     */
    @FormUrlEncoded
    @POST("mobile_check_point")
    public Call<JsonArrayFromApi> checkPoint(@Field("username") String user_id, @Field("package_id") String package_id);

    @FormUrlEncoded
    @POST("mobile_check_package")
    public Call<JsonArrayFromApi> checkPackage(@Field("username") String username, @Field("package_id") String package_id);

    @POST("mobile_get_sale_channels")
    public Call<JsonArrayFromApi> getSaleChannels();

    /**
     * The categoryCode argument is sent under the form key type, as getDigitalTvByType also does.
     */
    @FormUrlEncoded
    @POST("")
    public Call<JsonArrayFromApi> getDigitalTv(@Field("type") String categoryCode);

    @FormUrlEncoded
    @POST("")
    public Call<JsonArrayFromApi> getBanners(@Field("device") String device);

    @FormUrlEncoded
    @POST("get_content_playboy")
    public Call<JsonArrayFromApi> getContentPlayboy(@Field("type") String type);

    @FormUrlEncoded
    @POST("")
    public Call<JsonArrayFromApi> getBannerPlayboy(@Field("type") String type);

    @FormUrlEncoded
    @POST("mobile_search_all")
    public Call<SearchContent> searchViewAllContent(@Field("kw") String kw, @Field("type")String type);

    @FormUrlEncoded
    @POST("mobile_check_packages")
    public Call<JsonArrayFromApi> checkPackages(@Field("email") String email, @Field("type") String type);

    /**
     * Unlike its neighbours, this call deserializes straight into NexCustomer, so a change to that
     * model changes what this call can read.
     */
    @FormUrlEncoded
    @POST("mobile_get_customer")
    public Call<NexCustomer> getCustomer(@Field("username") String username);


    @FormUrlEncoded
    @POST("")
    public Call<JsonArrayFromApi> addTokenUser(@Field("email") String email, @Field("device") String device,
                                               @Field("token") String token);

    @FormUrlEncoded
    @POST("")
    public Call<JsonArrayFromApi> getPlayList(@Field("email") String email);

    @FormUrlEncoded
    @POST("")
    public Call<JsonArrayFromApi> createPlayListMyTv(@Field("email") String email, @Field("playlist_name") String playlist_name,
                                             @Field("type") String type, @Field("ref_id") String ref_id);

    @FormUrlEncoded
    @POST("")
    public Call<JsonArrayFromApi> removePlayList(@Field("playlist_id") String playlist_id);

    @FormUrlEncoded
    @POST("get_my_tv")
    public Call<JsonArrayFromApi> getMyTv(@Field("playlist_id") String playlist_id);

    @FormUrlEncoded
    @POST("")
    public Call<JsonArrayFromApi> removeMyTvFromPlaylist(@Field("id") String id);

    @FormUrlEncoded
    @POST("")
    public Call<JsonArrayFromApi> addContentToMyTv(@Field("playlist_id") String playlist_id, @Field("type") String type,
                                           @Field("ref_id") String ref_id);

    @FormUrlEncoded
    @POST("get_digital_by_package")
    public Call<JsonArrayFromApi> getDigitalTvByPackage(@Field("package_id") String package_id, @Field("category") String category);

    @FormUrlEncoded
    @POST("mobile_get_movie_by_category")
    public Call<JsonArrayFromApi> getMoviesByCategory(@Field("category") String category);

    @FormUrlEncoded
    @POST("mobile_get_packages")
    public Call<JsonArrayFromApi> getPackages(@Field("username") String username);

    /**
     * Every amount, including daycount and cost_amount, travels as a String; timestamp and
     * signature are passed through unchanged, so the caller must compute both before calling.
     */
    @FormUrlEncoded
    @POST("mobile_buy_package")
    public Call<JsonArrayFromApi> buyPackage(@Field("username") String username, @Field("package_code") String package_code,
                                             @Field("package_name") String package_name, @Field("daycount") String daycount,
                                             @Field("cost_amount") String cost_amount, @Field("timestamp") String timestamp,
                                             @Field("signature") String signature);

    @FormUrlEncoded
    @POST("get_token_status")
    public Call<JsonArrayFromApi> getTokenStatus(@Field("token") String token);

    /**
     * Like buyPackage, this sends caller-supplied timestamp and signature strings alongside the
     * pin_code and card_provider fields.
     */
    @FormUrlEncoded
    @POST("topup_card")
    public Call<JsonArrayFromApi> topupCard(@Field("username") String username, @Field("pin_code") String pin_code,
                                             @Field("card_provider") String card_provider, @Field("timestamp") String timestamp,
                                             @Field("signature") String signature);

    /**
     * Month and year are plain strings, so their format is up to the caller; getSpendHistories
     * takes the same three fields.
     */
    @FormUrlEncoded
    @POST("get_topup_histories")
    public Call<JsonArrayFromApi> getTopupHistories(@Field("username") String username, @Field("month") String month,
                                             @Field("year") String year);

    @FormUrlEncoded
    @POST("get_spend_histories")
    public Call<JsonArrayFromApi> getSpendHistories(@Field("username") String username, @Field("month") String month,
                                                    @Field("year") String year);

    @FormUrlEncoded
    @POST("mobile_logout")
    public Call<JsonArrayFromApi> logOut(@Field("username") String username);

    @FormUrlEncoded
    @POST("mobile_favorite_movie")
    public Call<JsonArrayFromApi> addFavoriteMovie(@Field("username") String username, @Field("movie_id") String movie_id);

    @FormUrlEncoded
    @POST("mobile_get_favorite")
    public Call<JsonArrayFromApi> getFavorite(@Field("username") String username);

    @FormUrlEncoded
    @POST("forget_password")
    public Call<JsonArrayFromApi> sendEmailForgetPassword(@Field("email") String email);

    /**
     * Identifies the account by email alone and sends new_password without the current one.
     */
    @FormUrlEncoded
    @POST("change_password")
    public Call<JsonArrayFromApi> ChangePassword(@Field("email") String email, @Field("new_password") String new_password);

    /**
     * Returns a Call typed to Topup, and it sends the same timestamp and signature pair as the
     * other payment calls.
     */
    @FormUrlEncoded
    @POST("topup_third_party")
    public Call<Topup> topupThirdParty(@Field("username") String username, @Field("payment_platform") String payment_platform,
                                                            @Field("amount") String amount, @Field("timestamp") String timestamp,
                                                  @Field("signature") String signature);

}
