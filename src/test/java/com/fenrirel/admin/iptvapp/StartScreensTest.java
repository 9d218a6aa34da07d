package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher, the entry screen, the login form and the local login store, without the server. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    private Intent startedAfterLauncher() {
        Robolectric.buildActivity(splash.class).setup();
        // The banner call fails without the server; the launcher moves on all the same.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertSame(app, splash.myApplication);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherOpensEntryScreenWithoutLogin() {
        assertEquals(firstPageActivity.class.getName(), startedAfterLauncher().getComponent().getClassName());
    }

    @Test
    public void launcherOpensBannersWhenTokenSaved() {
        app.getSharedPreferences(KeyPreferences.CUSTOMER, Context.MODE_PRIVATE).edit().putString(KeyPreferences.TOKEN, "t1").commit();
        assertEquals(AdsActivity.class.getName(), startedAfterLauncher().getComponent().getClassName());
    }

    @Test
    public void entryRegisterOpensStepRegister() {
        firstPageActivity entry = Robolectric.buildActivity(firstPageActivity.class).setup().get();
        entry.findViewById(R.id.regis_btn).performClick();
        assertEquals(StepRegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithEmptyPasswordIsCaught() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_txt)).setText("user@example.com");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.fill_username_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void checkingForgetOpensForgetActivity() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity.forgetRb.performClick();
        assertEquals(ForgetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sqlHelperStoresLogin() {
        new sqlHelper(app).addCustomerLogin("user@example.com", "");
        Cursor cursor = new sqlHelper(app).getReadableDatabase().query(sqlHelper.TABLE_LOGIN, new String[]{"username"},
                null, null, null, null, null);
        cursor.moveToFirst();
        assertEquals("user@example.com", cursor.getString(0));
        cursor.close();
    }
}
