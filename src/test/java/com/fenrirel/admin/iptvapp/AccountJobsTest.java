/*
 * Robolectric tests of the account screens: the launcher splash, the entry buttons, the terms
 * screen, the AdsActivity slideshow, username and Facebook login, the forgotten-password form,
 * two-step registration and the ended-session dialog. Each test builds real activities against the
 * Server rule. It then waits with Wait.until until the asynchronous work shows up as a started
 * intent, a toast, a dialog or a pager move. Results are read back from shared preferences or
 * fetched again through NexRetrofitService. Slideshows made through slideshow() are recorded so
 * that the @After method can cancel their timers.
 */
package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.fenrirel.admin.iptvapp.Customization.RxScrollView;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

/** Jobs 1-9: the launcher, entry, terms, banners, log in, Facebook, forgotten password, registration, expired session. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public Server server = new Server();

    /**
     * The running Robolectric application; nextStarted and pref read through it, so activity
     * starts made by any screen are seen in its shadow.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * Every AdsActivity built through slideshow(), so that stopSlideshows can reach its timer
     * after each test.
     */
    private final List<AdsActivity> slideshows = new ArrayList<>();

    /** The slideshow's timer outlives the screen; stop it so that it posts nothing into later tests. */
    @After
    public void stopSlideshows() {
        for (AdsActivity ads : slideshows) ads.timer.cancel();
    }

    /**
     * Builds and resumes an AdsActivity, then waits until its timer field is set, so callers know
     * the slideshow has started before they click or wait on its pager.
     */
    private AdsActivity slideshow() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        slideshows.add(ads);
        Wait.until(() -> ads.timer != null);
        return ads;
    }

    /**
     * Returns the view of the first attached fragment of the given class, or null when there is
     * none; pages are matched by type, not by their position in the manager.
     */
    private View page(StepRegisterActivity register, Class<?> type) {
        for (Fragment f : register.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /**
     * Pops the next started activity from the application's shadow, so each call consumes one
     * start; null means nothing was started since the last pop.
     */
    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Reads a string from the named preference file, with "" when the key is absent.
     */
    private String pref(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    private void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void launcherLoadsBannersThenEntryOrSlideshow() throws Exception {
        Robolectric.buildActivity(splash.class).setup();
        // Peeking leaves the intent queued, so nextStarted below still receives it.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(3, splash.myApplication.getBannerArrayList().size());
        assertEquals(firstPageActivity.class.getName(), nextStarted());

        // With a saved login, the same launcher must open the slideshow instead of the entry
        // screen.
        server.logIn(app);
        Robolectric.buildActivity(splash.class).setup();
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AdsActivity.class.getName(), nextStarted());
    }

    @Test
    public void entryButtonsOpenTermsOrRegistration() {
        // The buttons are paired by index with the customer type each must pass to the terms
        // screen; a fresh entry screen is built for each button because each click finishes it.
        int[] types = {R.id.nex_btn, R.id.iptv_btn, R.id.login_btn};
        Object[] expected = {firstPageActivity.TypeCustomer.nex, firstPageActivity.TypeCustomer.iptv, firstPageActivity.TypeCustomer.cnemaplus};
        for (int i = 0; i < types.length; i++) {
            firstPageActivity entry = Robolectric.buildActivity(firstPageActivity.class).setup().get();
            entry.findViewById(types[i]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(Condition_service.class.getName(), next.getComponent().getClassName());
            assertEquals(expected[i], next.getSerializableExtra("typeCustomer"));
            assertTrue(entry.isFinishing());
        }
        // Unlike the three buttons above, the register button skips the terms and opens
        // registration directly.
        Robolectric.buildActivity(firstPageActivity.class).setup().get().findViewById(R.id.regis_btn).performClick();
        assertEquals(StepRegisterActivity.class.getName(), nextStarted());
    }

    @Test
    public void termsShowNextAtBottomAndBackOpensSlideshow() {
        Condition_service terms = Robolectric.buildActivity(Condition_service.class).setup().get();
        View next = terms.findViewById(R.id.txt_next);
        // The next link stays hidden until the scroll view reaches the end of its content, and
        // scrolling by the child's full height gets there.
        assertEquals(View.GONE, next.getVisibility());
        RxScrollView scroll = (RxScrollView) terms.findViewById(R.id.scroll_view);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());

        // Pressing back on the terms screen opens the slideshow rather than just closing it.
        Robolectric.buildActivity(Condition_service.class).setup().get().onBackPressed();
        assertEquals(AdsActivity.class.getName(), nextStarted());
    }

    @Test
    public void slideshowShowsServerBannersAndChecksLogin() throws Exception {
        AdsActivity ads = slideshow();
        // The pager moving on to item 1 shows that the timer is turning pages over the three
        // server banners.
        Wait.until(() -> ads.viewPager.getCurrentItem() == 1);
        assertEquals(3, ads.viewPager.getAdapter().getCount());
        // Without a saved login the button leads to the terms screen; after logIn, the same button
        // on a new slideshow opens MainActivity.
        ads.findViewById(R.id.button).performClick();
        Wait.until(ads::isFinishing);
        assertEquals(Condition_service.class.getName(), nextStarted());

        server.logIn(app);
        AdsActivity again = slideshow();
        again.findViewById(R.id.button).performClick();
        Wait.until(again::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void loginSavesAccountOrShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.getWindow().getDecorView();
        type(screen, R.id.username_txt, Server.USER);
        // Only the username is filled in, so this click fails the local check and shows a toast.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.fill_username_password), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.password_txt, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        // The second toast is the server's refusal, and its message must be shown exactly as sent.
        Wait.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        type(screen, R.id.password_txt, Server.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        Wait.until(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted());
        // A good login stores the username in two preference files and saves a token that the
        // service reports as active, "y".
        assertEquals(Server.USER, pref("customer", "username"));
        assertEquals(Server.USER, pref("MOBILE", "MyMobile"));
        assertEquals("y", new NexRetrofitService().NexApiService().getTokenStatus(pref("customer", "token")).execute().body().getStatus());
    }

    /**
     * Builds a Facebook login result for the given user id, with the email permission granted and
     * none declined; the token string and app id are fixed test values.
     */
    private LoginResult facebookUser(String id) {
        AccessToken token = new AccessToken("fb-token", "0", id, Collections.singleton("email"), null, null, null, new Date(), null);
        return new LoginResult(token, Collections.singleton("email"), Collections.<String>emptySet());
    }

    @Test
    public void facebookLoginOpensMainOrRegistration() throws Exception {
        // Registers an account carrying Facebook id 1009, so the first login below finds it, opens
        // MainActivity and saves that account's username.
        new NexRetrofitService().NexApiService().register("Fay", "Book", "0800000009", "fay@example.com", "fay",
                "fay12345", "1009", null).execute();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.facebookCallback.onSuccess(facebookUser("1009"));
        Wait.until(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertEquals("fay", pref("customer", "username"));

        // Id 2002 has no account, so login must send the user to registration with that id.
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        other.facebookCallback.onSuccess(facebookUser("2002"));
        Wait.until(other::isFinishing);
        // Facebook's servers cannot be reached here, so the Graph "me" request gives no profile.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StepRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("id"));
        assertEquals("", next.getStringExtra("firstname"));
        assertEquals("", next.getStringExtra("lastname"));
        assertEquals("", next.getStringExtra("email"));
    }

    /**
     * Types the email, clicks confirm and waits for a dialog other than the previous latest one,
     * so a second call cannot return the first call's reply.
     */
    private MaterialDialog forgetReply(ForgetActivity forget, String email) {
        ((EditText) forget.findViewById(R.id.email_txt)).setText(email);
        Dialog before = ShadowDialog.getLatestDialog();
        forget.findViewById(R.id.confirmBtn).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != before);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void forgottenPasswordSendsOrNotFound() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // forgetRb is static on LoginActivity, which lets the test click it here and later check
        // that closing the form unchecked it.
        LoginActivity.forgetRb.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), intent.getComponent().getClassName());
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, intent).setup().get();

        assertEquals("ไม่พบอีเมลผู้ใช้งานดังกล่าว", forgetReply(forget, "nobody@example.com").getContentView().getText().toString());
        MaterialDialog sent = forgetReply(forget, "demo@example.com");
        assertEquals("ส่ง SMS และ Email เรียบร้อย", sent.getContentView().getText().toString());
        // Confirming the success dialog closes the form and clears the radio button on the login
        // screen.
        sent.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(forget.isFinishing());
        assertFalse(LoginActivity.forgetRb.isChecked());
    }

    @Test
    public void serverErrorsLeaveSlideshowSessionChecksAndForgottenPasswordStanding() throws Exception {
        server.logIn(app);
        // These four endpoints fail from here on, so each screen below must cope with the errors
        // without crashing or moving on.
        for (String endpoint : new String[] {"mobile_get_banners", "mobile_check_login", "get_token_status", "forget_password"}) {
            server.middleware.fail(endpoint);
        }
        Robolectric.buildActivity(splash.class).setup();
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AdsActivity.class.getName(), nextStarted());
        Robolectric.buildActivity(PlayBoyActivity.class, new Intent(app, PlayBoyActivity.class).putExtra("type", "playboy")).setup();
        ActivityController<AdsActivity> slides = Robolectric.buildActivity(AdsActivity.class).setup();
        slides.get().findViewById(R.id.button).performClick();
        StepRegisterActivity register = Robolectric.buildActivity(StepRegisterActivity.class).setup().get();
        // Making the registration page visible must trigger one more failing request, which is why
        // the awaited count rises from six to seven.
        server.untilFailed(6);
        for (Fragment f : register.getSupportFragmentManager().getFragments()) {
            if (f instanceof fragment_register) f.setUserVisibleHint(true);
        }
        server.untilFailed(7);
        // With the banner request failing the slideshow never sets up its pager, and the failing
        // session check starts no activity.
        assertNull(slides.get().viewPager);
        assertNull(nextStarted());
        slides.destroy();

        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // A failing forget_password reply is shown as the not-found message.
        assertEquals("ไม่พบอีเมลผู้ใช้งานดังกล่าว", forgetReply(forget, "demo@example.com").getContentView().getText().toString());
        // A closed port on the local host makes the next request fail to connect, and the form
        // must still hide its progress bar afterwards.
        NexRetrofitService.BASE_URL = "http://127.0.0.1:1/";
        forgetReply(forget, "demo@example.com");
        assertEquals(View.INVISIBLE, forget.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void slideshowStopsItsTimerWhenClosed() {
        ActivityController<AdsActivity> slides = Robolectric.buildActivity(AdsActivity.class).setup();
        Wait.until(() -> slides.get().timer != null);
        slides.destroy();
        // java.util.Timer throws IllegalStateException when asked to schedule after it has been
        // cancelled, so this shows that destroying the screen stops the timer.
        assertThrows(IllegalStateException.class, () -> slides.get().timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void registrationRefusesTakenNameThenLogsNewUserIn() throws Exception {
        StepRegisterActivity register = Robolectric.buildActivity(StepRegisterActivity.class).setup().get();
        View form = page(register, fragment_register.class);
        Spinner channels = (Spinner) form.findViewById(R.id.sale_channel);
        Wait.until(() -> channels.getAdapter() != null);
        // The sale-channel spinner is filled from the server, which is expected to offer three
        // channels.
        assertEquals(3, channels.getCount());
        type(form, R.id.firstname_txt, "New");
        type(form, R.id.lastname_txt, "Viewer");
        type(form, R.id.mobile_txt, "0800000002");
        type(form, R.id.email_txt, "demo@example.com");
        type(form, R.id.password_txt, "new12345");
        form.findViewById(R.id.confirm_btn).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("demo@example.com is already registered", ShadowToast.getTextOfLatestToast());

        type(form, R.id.email_txt, "new@example.com");
        form.findViewById(R.id.confirm_btn).performClick();
        // vpPager is static, so its current item is read without going through the activity; page
        // 1 is the finish step, which shows the new email.
        Wait.until(() -> StepRegisterActivity.vpPager.getCurrentItem() == 1);
        View finish = page(register, fragment_register_finish.class);
        assertEquals("new@example.com", ((TextView) finish.findViewById(R.id.mobile_finish)).getText().toString());
        finish.findViewById(R.id.confirm_btn).performClick();
        Wait.until(register::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertEquals("new@example.com", pref("customer", "username"));
        // Reading the first name back from the service shows that the registration reached the
        // server.
        assertEquals("New", new NexRetrofitService().NexApiService().getCustomer(pref("customer", "username")).execute().body().getFname());
    }

    /**
     * Checks the session-ended message and confirms it, then idles the main looper so the start of
     * LoginActivity has run before it is read.
     */
    private void confirmExpired(AlertDialog dialog) {
        assertEquals(app.getString(R.string.errortoken), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void expiredSessionShowsDialogAndOpensLogin() throws Exception {
        server.logIn(app);
        // The same user logs in again elsewhere, which ends the saved token.
        new NexRetrofitService().NexApiService().authen(Server.USER, Server.PASSWORD).execute();

        // The slideshow's session check finds the token ended; after confirming, the slideshow
        // itself stays open.
        AdsActivity ads = slideshow();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirmExpired(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(ads.isFinishing());

        // A page of the registration pager is a BaseFragment on a host that is no BaseActivity.
        Dialog first = ShadowDialog.getLatestDialog();
        StepRegisterActivity register = Robolectric.buildActivity(StepRegisterActivity.class).setup().get();
        // Waits for a dialog other than the one already confirmed; confirming this one also
        // finishes the registration host.
        Wait.until(() -> ShadowDialog.getLatestDialog() != first);
        confirmExpired((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(register.isFinishing());
    }
}
