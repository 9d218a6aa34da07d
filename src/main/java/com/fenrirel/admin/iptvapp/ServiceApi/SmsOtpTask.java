/*
 * Runs one of three POST calls off the UI thread and hands the outcome to a SmsOtpResponse
 * callback as a Customer. The method string picks the call: "generate_otp", "check_otp" or "sms".
 * onPreExecute shows a blocking spinner, and doInBackground picks the URL, building the SMS text
 * for "sms". requestWS then posts that method's form fields, readStringContent flattens the reply,
 * and the JSON code and detail are copied into the Customer. onPostExecute delivers it and then
 * closes the spinner. Each constructor sets only some fields, so the method passed must match the
 * fields that constructor fills.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Customer;
import com.fenrirel.admin.iptvapp.MyApplication;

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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class SmsOtpTask extends AsyncTask<Void, Void, Customer> {
    private String TAG = "SmsOtpTask";

    public Context context;
    public String mobile;
    public String otp;
    public Customer customer;
    public String customer_id;
    public SmsOtpResponse delegate = null;
    public ProgressDialog progressDialog;
    /**
     * Selects the request in both switches, compared case-sensitively; every constructor
     * overwrites this default.
     */
    public String method = "apiTask";
    public String apiUrl;
    /**
     * Built in doInBackground for "sms" and read later in requestWS, so it is set before the
     * request is made.
     */
    public String message;
    public MyApplication myApplication;

    /**
     * Used for "sms": the mobile number and SMS text both come from this customer.
     */
    public SmsOtpTask(Context context, String method, Customer customer, SmsOtpResponse delegate) {
        this.context = context;
        this.method = method;
        this.customer = customer;
        this.delegate = delegate;
        progressDialog = new ProgressDialog(context);
    }

    /**
     * Used for "generate_otp", which posts only customer_id; context is not stored by this
     * constructor.
     */
    public SmsOtpTask(Context context, String method, String customer_id, SmsOtpResponse delegate) {

        this.delegate = delegate;
        this.customer_id = customer_id;
        this.method = method;
        progressDialog = new ProgressDialog(context);

    }

    /**
     * Used for "check_otp", which posts mobile and otp together.
     */
    public SmsOtpTask(Context context, String method, String mobile, String otp, SmsOtpResponse delegate) {
        this.context = context;
        this.method = method;
        this.mobile = mobile;
        this.otp = otp;
        this.delegate = delegate;

        progressDialog = new ProgressDialog(context);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays up until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    @Override
    protected Customer doInBackground(Void... voids) {
        // Returned even when the request or parsing fails; in that case setCode and setDetail are
        // never called, so callers should inspect the code.
        Customer customerObj = new Customer();
        try {

            // A null method throws here and the outer catch returns the empty Customer; a name
            // matching no case leaves apiUrl null.
            switch (method) {

                case "generate_otp":
                    apiUrl =  "";
                    break;
                case "check_otp":
                    apiUrl =  "";
                    break;
                case "sms":
                {

                    // The SMS text is a fixed heading line followed by a line with the customer's
                    // mobile; a null customer throws here and ends in the outer catch.
                    String mobileLine = "เบอร์มือถือ : " + customer.getMobile() + "\n";
                    message = "สมัครสมาชิกสำเร็จ \n" + mobileLine;
                    apiUrl =  NexRetrofitService.BASE_URL + "sms";
                    break;
                }
            }


            // requestWS gives null for a non-200 status or any error, readStringContent then
            // returns null, and parsing is skipped.
            String strResult = readStringContent(requestWS(apiUrl));
            Log.i(TAG, "Result[" + strResult + "]");
            JSONObject json = null;
            if (strResult != null) {
                try {
                    // Keeps only the text from the first { to the last }: for x{"a":1} start is 1,
                    // end is 7, and substring(1, 8) yields {"a":1}. With no brace, indexOf returns
                    // -1, substring throws, and the inner catch leaves the Customer empty.
                    int start = strResult.indexOf("{");
                    int end = strResult.lastIndexOf("}");
                    strResult = strResult.substring(start, end + 1);
                    json = new JSONObject(strResult);
                    // optString returns an empty string when "code" is missing, which sends the
                    // flow to the else branch.
                    String statusRegis = json.optString("code");

                    // Whatever the code value, the same two fields are copied, so the caller
                    // always sees the server's code and detail when the JSON parses.
                    if (statusRegis.equalsIgnoreCase("200")) {

                        switch (method) {

                            case "check_otp":
                                customerObj.setDetail(json.optString("detail"));
                                customerObj.setCode(json.optString("code"));
                                break;
                            default:
                                customerObj.setDetail(json.optString("detail"));
                                customerObj.setCode(json.optString("code"));
                                break;

                        }

                    } else {

                        customerObj.setDetail(json.optString("detail"));
                        customerObj.setCode(json.optString("code"));
                    }


                } catch (Exception ev) {
                    ev.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return customerObj;
    }

    @Override
    protected void onPostExecute(Customer customerObj) {
        Log.i(TAG, "Call onPostExecute");
        // The delegate runs while the spinner is still visible; the dialog is dismissed only after
        // processFinish returns.
        delegate.processFinish(customerObj);


        progressDialog.dismiss();
    }

    /**
     * Posts the current method's fields as a UTF-8 URL-encoded form. Returns the body stream only
     * for HTTP 200; any other status, or an exception (logged with the URL), gives null.
     */
    private InputStream requestWS(String url) {
        InputStream content = null;
        HttpClient client = new DefaultHttpClient();
        HttpPost httpost = new HttpPost(url);
        try {
            List<NameValuePair> params = new ArrayList<>();

            switch (method) {

                case "generate_otp":
                    Log.i(TAG, " cutomer_id  [" + customer_id + "]");
                    params.add(new BasicNameValuePair("customer_id", customer_id));
                    break;
                case "check_otp":
                    Log.i(TAG, " mobile  [" + mobile + "]");
                    params.add(new BasicNameValuePair("mobile", mobile));
                    params.add(new BasicNameValuePair("otp", otp));
                    break;
                case "sms":
                    Log.i(TAG, " mobile  [" + mobile + "]");
                    Log.i(TAG, " ws_user  = YOUR_WS_USER");

                    // The posted number is taken from customer, not from the mobile field logged
                    // just above.
                    params.add(new BasicNameValuePair("mobile", customer.getMobile()));
                    params.add(new BasicNameValuePair("ws_user", "YOUR_WS_USER"));
                    params.add(new BasicNameValuePair("ws_password", "YOUR_WS_PASSWORD"));
                    params.add(new BasicNameValuePair("message", message));
                    break;

            }

            httpost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse response = client.execute(httpost);
            StatusLine statusLine = response.getStatusLine();
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                content = entity.getContent();
            }

        } catch (Exception e) {
            Log.i(TAG, "Can't connect[" + url + "]");
        }
        return content;
    }

    /**
     * readLine strips line endings, so lines are joined with no separator and the result trimmed.
     * A null stream gives null, and a read error keeps whatever was read before it.
     */
    private String readStringContent(InputStream content) {
        String result = null;
        if (content != null) {
            try {
                InputStreamReader ir = new InputStreamReader(content);
                BufferedReader in = new BufferedReader(ir);
                String data;
                StringBuilder sb = new StringBuilder();
                try {
                    while ((data = in.readLine()) != null) {
                        sb.append(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = sb.toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
