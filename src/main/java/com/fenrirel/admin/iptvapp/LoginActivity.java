/*
 * Signs a user in by one of two paths. The login button checks that both fields are filled and
 * sends them to the server's authen call. The Facebook button starts the SDK login, whose result
 * returns through onActivityResult and callbackManager to checkFacebook. Both paths end in
 * saveLogin when the server answers "200", which stores the login and replaces this screen with
 * MainActivity. Registration, password recovery and an unknown Facebook account all lead to other
 * screens.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;
import com.fenrirel.admin.iptvapp.Util.LocalUtil;

import org.json.JSONObject;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Log in with username and password, or with Facebook. A successful login saves the username and
 * token that the other screens read, and opens MainActivity. A Facebook account the server does
 * not know goes on to registration with the Facebook profile.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "LoginActivity";
    /**
     * Public and static so other screens can reach it. It holds the button of the most recently
     * created LoginActivity.
     */
    public static RadioButton forgetRb;
    private EditText usernameTxt, passwordTxt;
    private Button loginBtn, registerBtn, facebookBtn;
    CallbackManager callbackManager;
    FacebookCallback<LoginResult> facebookCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the CallbackManager and LoginManager calls below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);

        usernameTxt = findViewById(R.id.username_txt);
        passwordTxt = findViewById(R.id.password_txt);
        loginBtn = findViewById(R.id.login_btn);
        registerBtn = findViewById(R.id.regis_btn);
        facebookBtn = findViewById(R.id.facebook_btn);
        forgetRb = findViewById(R.id.forget_rb);

        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        facebookBtn.setOnClickListener(this);
        // ForgetActivity unchecks forgetRb when it closes, so it can be checked again.
        forgetRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking opens recovery, and a radio button cannot be unchecked by tapping
                // it. Each tap therefore works once, until the button is unchecked again.
                if (isChecked) {
                    startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
                }
            }
        });

        callbackManager = CallbackManager.Factory.create();
        facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                checkFacebook(loginResult);
            }

            // A cancelled Facebook login is ignored, and the screen stays as it was.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toasty.error(LoginActivity.this, error.getMessage(), Toast.LENGTH_SHORT, true).show();
            }
        };
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
    }

    @Override
    public void onClick(View v) {
        if (v == loginBtn) {
            String username = usernameTxt.getText().toString();
            String password = passwordTxt.getText().toString();
            // A null or zero-length field counts as empty. Text made only of spaces passes and is
            // sent as typed.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                Toasty.warning(this, getString(R.string.fill_username_password), Toast.LENGTH_SHORT, true).show();
            } else {
                login(username, password);
            }
        }
        if (v == registerBtn) {
            startActivity(new Intent(this, StepRegisterActivity.class));
            // Finishing here means back from registration does not return to this screen.
            finish();
        }
        if (v == facebookBtn) {
            // The result arrives later through onActivityResult, not from this call.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        }
    }

    /**
     * Asynchronous. Retrofit runs the Android callbacks on the main thread, so they can show
     * toasts. Only the string code "200" counts as success; any other code shows the server's
     * detail text. A network failure is only logged, so the user sees nothing.
     */
    public void login(final String username, String password) {
        new NexRetrofitService().NexApiService().authen(username, password).enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                if (response.body().getCode().equals("200")) {
                    // The stored username is the one typed, not one returned by the server.
                    saveLogin(username, response.body().getToken());
                } else {
                    Toasty.error(LoginActivity.this, response.body().getDetail(), Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                Log.d(TAG, "authen [" + t.getMessage() + "]");
            }
        });
    }

    /**
     * The server knows the Facebook id: a login as the account it names. Otherwise registration
     * opens with the name and email Facebook gives; without them the form opens with the id alone.
     */
    public void checkFacebook(final LoginResult loginResult) {
        final String facebookId = loginResult.getAccessToken().getUserId();
        new NexRetrofitService().NexApiService().checkFacebookLogin(facebookId).enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                if (response.body().getCode().equals("200")) {
                    // Unlike the password login, the username to store comes from the server's
                    // reply.
                    saveLogin(response.body().getUsername(), response.body().getToken());
                } else {
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse graphResponse) {
                            Intent intent = new Intent(LoginActivity.this, StepRegisterActivity.class);
                            // A missing reply object gives "" for all three fields. A field
                            // missing from the reply object also gives "" through optString, so
                            // every extra is always a string.
                            intent.putExtra("firstname", object == null ? "" : object.optString("first_name"));
                            intent.putExtra("lastname", object == null ? "" : object.optString("last_name"));
                            intent.putExtra("email", object == null ? "" : object.optString("email"));
                            intent.putExtra("id", facebookId);
                            startActivity(intent);
                            finish();
                        }
                    });
                    Bundle parameters = new Bundle();
                    // Limits the Graph reply to these three profile fields.
                    parameters.putString("fields", "first_name,last_name,email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                Log.d(TAG, "checkFacebookLogin [" + t.getMessage() + "]");
            }
        });
    }

    /**
     * Nothing else writes the username and token; "MyMobile" is the identity the account pages
     * send.
     */
    private void saveLogin(String username, String token) {
        SharedPreferences.Editor editor = getSharedPreferences(KeyPreferences.CUSTOMER, Context.MODE_PRIVATE).edit();
        editor.putString(KeyPreferences.USERNAME, username);
        editor.putString(KeyPreferences.TOKEN, token);
        editor.apply();
        SharedPreferences.Editor mobile = getSharedPreferences("MOBILE", Context.MODE_PRIVATE).edit();
        mobile.putString("MyMobile", username);
        mobile.apply();

        // Finishing means back from MainActivity does not return to the login form.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, facebookCallback would never be called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs out of Facebook, so the next Facebook login asks again. The SDK is started by this
     * screen; before that there is nothing to log out of.
     */
    public static void disconnectFromFacebook() {
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved locale is applied to the context first, and Calligraphy wraps the result.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocalUtil.onAttach(newBase)));
    }
}
