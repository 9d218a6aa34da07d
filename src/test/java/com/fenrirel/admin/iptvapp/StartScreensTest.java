/*
 * Runs without the Server rule, so the app's requests get no answer. The launcher test checks that
 * splash still reaches the first page after its banner call fails. The store test writes a login
 * through sqlHelper and reads it back with a plain query on its table.
 */
package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher when the server cannot be reached, and the local login store. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * splash exposes a static myApplication, which must be this same application object.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void launcherMovesOnWhenServerIsDown() {
        Robolectric.buildActivity(splash.class).setup();
        // The banner call fails without the server; the launcher moves on all the same.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertSame(app, splash.myApplication);
        // The peek above left the intent in place, so this get still returns it.
        assertEquals(firstPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sqlHelperStoresLogin() {
        // The second argument is empty; only the username is read back.
        new sqlHelper(app).addCustomerLogin("user@example.com", "");
        Cursor cursor = new sqlHelper(app).getReadableDatabase().query(sqlHelper.TABLE_LOGIN, new String[]{"username"},
                null, null, null, null, null);
        // Robolectric gives each test a fresh database, so the first row is the one just written.
        cursor.moveToFirst();
        assertEquals("user@example.com", cursor.getString(0));
        cursor.close();
    }
}
