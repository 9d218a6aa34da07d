/*
 * Runs one customer-account web call off the UI thread and hands the resulting Customer to a
 * CustomerProfileResponse delegate. The type string does three jobs: it is the endpoint path
 * appended to NexRetrofitService.BASE_URL, it picks the form fields requestWS posts, and it picks
 * the JSON fields doInBackground copies. A constructor must therefore set the fields its type
 * needs. onPreExecute shows a modal spinner, doInBackground posts and parses, and onPostExecute
 * passes the result to the delegate and then dismisses the spinner. Network and parse failures are
 * caught, so the delegate gets a Customer even when the call fails, possibly with no fields set.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Customer;
import com.fenrirel.admin.iptvapp.Model.Package;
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

public class CustomerProfileTask extends AsyncTask<Void, Void, Customer> {
    public Context context;
    public String moblie_sale = "";
    public CustomerProfileResponse delegate = null;
    private String TAG = "CustomerProfileTask";
    public String mobile = "";
    public String email;
    public String pass;
    public String fname;
    public String lname;
    public String gender = "";
    public String birthday = "";
    /**
     * Every constructor overwrites this default, and the value steers the URL, the request form
     * and the response mapping.
     */
    public String type = "apiTask";
    /**
     * Built in doInBackground from the base URL plus type.
     */
    public String apiUrl;
    public String emailsale = "";
    public String fbId;
    public ProgressDialog progressDialog;
    public MyApplication myApplication;

    /**
     * Profile-edit constructor: it sets every field that requestWS posts for edit_profile,
     * including emailsale, birthday and gender.
     */
    public CustomerProfileTask(Context context, String type, String emailsale, String mobile, String fname, String lname, String email, String gender, String birthday, CustomerProfileResponse delegate) {
        this.delegate = delegate;
        myApplication = new MyApplication();
        this.emailsale = emailsale;
        this.mobile = mobile;
        this.fname = fname;
        this.lname = lname;
        this.email = email;
        this.context = context;
        this.type = type;
        this.gender = gender;
        this.birthday = birthday;
        this.progressDialog = new ProgressDialog(context);


    }

    /**
     * Email-and-password constructor for login. For update_facebook_id the pass argument carries
     * the Facebook id instead, and requestWS sends it as facebook_id.
     */
    public CustomerProfileTask(Context context, String type, String email, String pass, CustomerProfileResponse delegate) {
        this.delegate = delegate;
        myApplication = new MyApplication();
        this.email = email;
        this.pass = pass;
        this.context = context;
        this.type = type;
        this.progressDialog = new ProgressDialog(context);


    }

    /**
     * Email-only constructor. requestWS sends just email for get_current_package and any unlisted
     * type, and sends it as the id field for check_facebook_login.
     */
    public CustomerProfileTask(Context context, String type, String email, CustomerProfileResponse delegate) {
        this.delegate = delegate;
        this.context = context;
        this.type = type;
        this.progressDialog = new ProgressDialog(context);
        this.email = email;


    }

    /**
     * Runs on the UI thread before doInBackground. The spinner cannot be cancelled, so it stays up
     * until onPostExecute dismisses it.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.setMessage("Loading ...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();

    }

    /**
     * Registration constructor: it sets the fields posted for register, and fbId is sent as
     * facebook_id.
     */
    public CustomerProfileTask(Context context, String type, String pass, String fname, String lname, String email, String fbId, CustomerProfileResponse delegate) {
        this.delegate = delegate;
        myApplication = new MyApplication();
        this.fbId = fbId;
        this.pass = pass;
        this.fname = fname;
        this.lname = lname;
        this.email = email;
        this.context = context;
        this.type = type;
        this.progressDialog = new ProgressDialog(context);


    }


    @Override
    protected Customer doInBackground(Void... params) {
        Customer result = new Customer();

        try {

            // The type is used directly as the path, so type login yields BASE_URL + "login".
            apiUrl = NexRetrofitService.BASE_URL + type;
            // requestWS returns null on a connection error or a non-200 status, and
            // readStringContent maps that to null, so parsing is skipped and the empty Customer is
            // returned.
            String resultCustomer = readStringContent(requestWS(apiUrl));
            Log.i(TAG, "Result[" + resultCustomer + "]");
            if (resultCustomer != null) {
                try {
                    // Keeps only the span from the first '{' to the last '}', so x{"code":"200"}y
                    // becomes {"code":"200"}. If there is no '{', indexOf gives -1 and substring
                    // throws, which the catch below absorbs.
                    resultCustomer = resultCustomer.substring(resultCustomer.indexOf("{"), resultCustomer.lastIndexOf("}") + 1);
                    JSONObject json = new JSONObject(resultCustomer);

                    // The code is compared as text. optString also turns a numeric 200 into "200",
                    // so both forms match.
                    if (json.optString("code").equalsIgnoreCase("200")) {
                        // Each branch copies only the fields its endpoint returns. Any type not
                        // named here falls to the final else and is read as a full profile.
                        if (type.equalsIgnoreCase("login") || type.equalsIgnoreCase("check_facebook_login")) {
                            result.setDetail(json.optString("detail"));
                            result.setCode(json.optString("code"));
                            result.setEmail(json.optString("email"));
                        } else if (type.equalsIgnoreCase("register")) {
                            result.setId(json.optString("customer_id"));
                            result.setDetail(json.optString("detail"));
                            result.setCode(json.optString("code"));
                        } else if (type.equalsIgnoreCase("edit_profile") || type.equalsIgnoreCase("update_facebook_id")) {
                            result.setDetail(json.optString("detail"));
                            result.setCode(json.optString("code"));
                        } else if (type.equalsIgnoreCase("get_current_package")) {
                            // getJSONArray throws if subscriptions is absent, and the catch then
                            // returns the Customer with no packages set.
                            JSONArray ArrayPackage = json.getJSONArray("subscriptions");
                            if (ArrayPackage.length() != 0) {
                                ArrayList<Package> list = new ArrayList<Package>();
                                for (int i = 0; i < ArrayPackage.length(); i++) {
                                    JSONObject packageJson = ArrayPackage.getJSONObject(i);
                                    Package aPackage = new Package(packageJson.optString("start_date"), packageJson.optString("end_date"), packageJson.optString("package_name"), packageJson.optString("id"));
                                    list.add(aPackage);
                                    Log.i(TAG, "add package in List for Customer " + aPackage.getName());
                                }

                                result.setPackages(list);
                            } else {
                                // With no subscriptions, a single placeholder Package carrying
                                // only a fixed display name is stored, so the package list is
                                // never empty on this path.
                                Package aPackage = new Package();
                                aPackage.setName("คุณยังไม่ได้สมัครแพ็คเกจ");
                                ArrayList<Package> list = new ArrayList<Package>();
                                list.add(aPackage);
                                Log.i(TAG, "add package in List for Customer " + aPackage.getName());
                                result.setPackages(list);

                            }


                        } else {
                            result.setMobile_sale(json.optString("email_sale"));
                            result.setId(json.optString("customer_id"));
                            result.setBirthdate(json.optString("birthday"));
                            result.setEmail(json.optString("email"));
                            result.setFirstName(json.optString("firstname"));
                            result.setGender(json.optString("gender"));
                            result.setLastName(json.optString("lastname"));
                            result.setMobile(json.optString("mobile"));
                            // Unlike optString, getString throws when point,
                            // status_edit_email_sale or fm is missing. The catch then returns the
                            // Customer with the fields above already set.
                            result.setPoint(json.getString("point"));
                            result.setStatus_edit_email_sale(json.getString("status_edit_email_sale"));
                            result.setFounderMember(json.getString("fm"));
                        }
                    } else {
                        // Non-200 replies still carry the server's detail and code, so the
                        // delegate can tell a rejected call apart from an empty Customer.
                        result.setDetail(json.optString("detail"));
                        result.setCode(json.optString("code"));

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
     * Runs on the UI thread. The delegate must be non-null, and it is called before the spinner is
     * dismissed.
     */
    protected void onPostExecute(Customer result) {
        Log.i(TAG, "Call onPostExecute");
        delegate.processFinish(result);
        progressDialog.dismiss();
    }

    /**
     * Creates a new client per call and posts a UTF-8 url-encoded form whose fields depend on
     * type. It returns the body stream only for HTTP 200 and null otherwise; exceptions are
     * logged, not thrown.
     */
    private InputStream requestWS(String url) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        InputStream inputStream = null;
        try {
            Log.i(TAG, " Parameter mobile and password [" + mobile + "]");
            ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

            if (type.equalsIgnoreCase("login")) {
                parameters.add(new BasicNameValuePair("email", email));
                parameters.add(new BasicNameValuePair("password", pass));

            } else if (type.equalsIgnoreCase("register")) {
                parameters.add(new BasicNameValuePair("password", pass));
                parameters.add(new BasicNameValuePair("firstname", fname));
                parameters.add(new BasicNameValuePair("lastname", lname));
                parameters.add(new BasicNameValuePair("email", email));
                parameters.add(new BasicNameValuePair("facebook_id", fbId));

            } else if (type.equalsIgnoreCase("edit_profile")) {
                parameters.add(new BasicNameValuePair("email_sale", emailsale));
                parameters.add(new BasicNameValuePair("mobile", mobile));
                parameters.add(new BasicNameValuePair("firstname", fname));
                parameters.add(new BasicNameValuePair("lastname", lname));
                parameters.add(new BasicNameValuePair("email", email));
                parameters.add(new BasicNameValuePair("birthday", birthday));
                parameters.add(new BasicNameValuePair("gender", gender));
            } else if (type.equalsIgnoreCase("check_facebook_login")) {
                // check_facebook_login reuses the email field to carry the value posted as id.
                parameters.add(new BasicNameValuePair("id", email));

            } else if (type.equalsIgnoreCase("update_facebook_id")) {
                parameters.add(new BasicNameValuePair("email", email));
                parameters.add(new BasicNameValuePair("facebook_id", pass));
            } else {

                // Fallback for get_current_package and any other unlisted type: only email is
                // sent.
                parameters.add(new BasicNameValuePair("email", email));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);

            // Any other status leaves inputStream null, which doInBackground treats as no data.
            if (response.getStatusLine().getStatusCode() == 200) {
                inputStream = response.getEntity().getContent();
            }

        } catch (Exception e) {
            Log.i(TAG, "Can't connect[" + url + "]");
        }

        return inputStream;
    }

    /**
     * Concatenates lines without separators, so "a\nb" reads as "ab", and trims the result. It
     * returns null for a null stream, and also when readLine throws, because the break skips the
     * assignment even if some lines were already read.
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
                    // Reached only after the whole stream has been read. The outer loop runs at
                    // most once and exists as a break target.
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
