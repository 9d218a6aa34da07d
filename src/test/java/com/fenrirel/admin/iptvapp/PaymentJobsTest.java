/*
 * Drives the app's package, top-up and account screens against the middleware run by the Server
 * rule. Tests log in, build MainActivity or another activity, tap views reached through the
 * fragment managers, and use Wait.until for replies that arrive asynchronously. They then assert
 * on pager positions, dialogs, toasts and started intents. Many checks read static fields of the
 * fragments and of MainActivity, so they see whichever instance set those fields last. Some
 * purchases and top-ups go straight through NexCallApi to set up server state before the screens
 * are shown.
 */
package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrirel.admin.iptvapp.Customization.CustomDialog;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_barcode_full;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_order_barcode;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_order_qrcode;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_pincode;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_pincode_error;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_pincode_success;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_qrcode_full;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_topup_point;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_webview;
import com.fenrirel.admin.iptvapp.ServiceApi.NexCallApi;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;
import com.fenrirel.admin.iptvapp.Util.Signature;
import com.fenrirel.admin.iptvapp.Util.TimeStamp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Jobs 20-25 and the password change, against the stand-in middleware. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Tests reach the rule's logIn, startMain and untilFailed, and its middleware, to set billing
     * or to mark endpoints to fail.
     */
    @Rule
    public Server server = new Server();

    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /**
     * logIn runs first, so whatever it stores is in place when the rule builds MainActivity.
     */
    private void startMain() throws Exception {
        server.logIn(app);
        main = server.startMain();
        // The launcher's own start (the banner screen) is not part of these jobs.
        shadowOf(main).clearNextStartedActivities();
    }

    /** Registers a new account (0 points) and saves its login as the log-in screen does. */
    private void logInNewAccount() throws Exception {
        // execute runs each call synchronously, so the account exists and its token is known
        // before the preferences are written.
        NexCallApi api = new NexRetrofitService().NexApiService();
        api.register("New", "Viewer", "0800000099", "new@example.com", "newviewer", "secret123", "", "").execute();
        // body() is null for an unsuccessful reply, in which case getToken throws and the test
        // fails here.
        String token = api.authen("newviewer", "secret123").execute().body().getToken();
        // commit writes synchronously, so screens built or reloaded right after read the new user
        // and token.
        app.getSharedPreferences("customer", Context.MODE_PRIVATE).edit()
                .putString("username", "newviewer").putString("token", token).commit();
        app.getSharedPreferences("MOBILE", Context.MODE_PRIVATE).edit().putString("MyMobile", "0800000099").commit();
    }

    /** Buys a package for the seeded user, signed as the package page signs it. */
    private void buy(String code, String name, String price) throws Exception {
        // One timestamp goes both into the request and into the signature, and code, name, "30"
        // and price are passed to both in the same order, so the signature covers exactly what is
        // sent.
        String time = TimeStamp.getTimeStamp();
        new NexRetrofitService().NexApiService().buyPackage(Server.USER, code, name, "30", price, time,
                Signature.getBuySignature(Server.USER, code, name, "30", price, time)).execute();
    }

    /**
     * First fragment of the type in MainActivity's manager, cast to that type, or null if none is
     * attached.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Same search in a parent's child manager, used for pages nested inside a fragment's own
     * pager.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The view of a page of the payment pager. */
    private View paymentPage(Class<? extends Fragment> type) {
        // Null when fragment_payment has no child of that type, which lets a wait condition poll
        // until a payment page appears.
        Fragment f = child(page(fragment_payment.class), type);
        return f == null ? null : f.getView();
    }

    /**
     * Creates and binds a fresh holder for the position instead of reading a laid-out child, so a
     * row can be checked even if the list has not laid it out; the returned view is not attached
     * to the list.
     */
    private View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the root
     * does not contain it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest dialog is checked, so an older dialog of the wanted type no longer counts
     * once a newer one has opened.
     */
    private CustomDialog dialog(CustomDialog.TypeDialog type) {
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ((CustomDialog) ShadowDialog.getLatestDialog()).getType() == type);
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void packageShowsItsChannelsAndBuysWithPoints() throws Exception {
        startMain();
        GridView grid = (GridView) page(fragment_packages.class).getView().findViewById(R.id.gv_package);
        // The grid fills from the server's reply, so the test waits for all four packages before
        // building a row.
        Wait.until(() -> grid.getAdapter().getCount() == 4);
        // Row 1 is built through getView and its image is tapped. The assertion below shows the
        // tap moves the main pager to the customer package page.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_package).performClick();
        assertEquals(KeyPreferences.CUSTOMERPACKAGE, MainActivity.vpPager.getCurrentItem());

        // mRecyclerView, switcher, gdContent, titleContent and btnPackage are static fields of
        // fragment_customer_package and are read without a fragment instance.
        RecyclerView categories = fragment_customer_package.mRecyclerView;
        Wait.until(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 1);
        row(categories, 0).findViewById(R.id.btnMore).performClick();
        // The channel grid becomes the switcher's current view only after the channels arrive,
        // hence the wait before its title and count are read.
        Wait.until(() -> fragment_customer_package.switcher.getCurrentView() == fragment_customer_package.gdContent);
        assertEquals("Inter TV", fragment_customer_package.titleContent.getText().toString());
        GridView channels = fragment_customer_package.gdContent;
        assertEquals(3, channels.getAdapter().getCount());
        channels.getAdapter().getView(0, null, channels).performClick();
        // The tap starts PlayExoPlayer, with the channel's name as the title extra.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayExoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("World News", play.getStringExtra("title"));

        fragment_customer_package.btnPackage.performClick();
        CustomDialog check = dialog(CustomDialog.TypeDialog.checkPoint);
        // The figures fit a seeded balance of 300 and a price of 99: 300 - 99 = 201 is checked
        // after the purchase, and myAccountShowsProfileAndHistoriesByMonth reaches 300 - 99 + 100
        // = 301.
        assertTrue(check.t1.getText().toString().contains("300"));
        check.btnBuy.performClick();
        CustomDialog success = dialog(CustomDialog.TypeDialog.BuySuccess);
        assertTrue(success.t2.getText().toString().contains("Inter TV"));
        // Expiry is expected as today plus 30 days in ISO form, yyyy-MM-dd.
        assertTrue(success.t3.getText().toString().contains(LocalDate.now().plusDays(30).toString()));
        assertTrue(success.t4.getText().toString().contains("201"));

        // The free package is the current one: its button says so and buys nothing.
        View free = grid.getAdapter().getView(0, null, grid);
        assertEquals("แพ็คเกจปัจจุบันของคุณ", text(free, R.id.btn_package));
        // Item 2 is built over item 0's view as convertView, so this checks that a recycled row
        // gets the buy label instead of keeping the current-package one.
        assertEquals(app.getString(R.string.buy), text(grid.getAdapter().getView(2, grid.getAdapter().getView(0, null, grid), grid), R.id.btn_package));
        // Tapping the free package's button opens it on the customer package page, whose button
        // then carries the current-package label too.
        free.findViewById(R.id.btn_package).performClick();
        assertEquals("แพ็คเกจปัจจุบันของคุณ", fragment_customer_package.btnPackage.getText().toString());
        fragment_customer_package.btnPackage.performClick();
        // Pressing that button reloads the categories to the free package's single Live TV
        // category.
        Wait.until(() -> categories.getAdapter().getItemCount() == 1 && "Live TV".equals(text(row(categories, 0), R.id.itemTitle)));
        // No dialog has opened since the success dialog, so the press on the current package
        // bought nothing.
        assertSame(success, ShadowDialog.getLatestDialog());
    }

    @Test
    public void packageWithoutEnoughPointsOffersPaymentChannels() throws Exception {
        // The new account's login is saved before MainActivity is built, and the launcher's start
        // is cleared as startMain does.
        logInNewAccount();
        main = server.startMain();
        shadowOf(main).clearNextStartedActivities();
        GridView grid = (GridView) page(fragment_packages.class).getView().findViewById(R.id.gv_package);
        Wait.until(() -> grid.getAdapter().getCount() == 4);
        // The row's buy button is tapped this time, not its image, and it also leads to the
        // package page.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.btn_package).performClick();
        fragment_customer_package.btnPackage.performClick();
        // With 0 points the purchase ends in a BuyError dialog. Its button leads to the payment
        // channels, carrying the chosen package in formPackage.
        dialog(CustomDialog.TypeDialog.BuyError).btnBuy.performClick();
        assertEquals(KeyPreferences.PAYMENTCHANNEL, MainActivity.vpPager.getCurrentItem());
        assertEquals("Inter TV", fragment_payment_channel.formPackage.getName());
    }

    @Test
    public void payTvOpensHeldPackagesAndOffersTheOthers() throws Exception {
        startMain();
        GridView grid = (GridView) page(fragment_pay_tv.class).getView().findViewById(R.id.gv_pay_tv);
        Wait.until(() -> grid.getAdapter().getCount() == 4);

        // For a package the user does not hold, the tap first opens a MaterialDialog, and its
        // positive button opens the package page.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_package).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(KeyPreferences.CUSTOMERPACKAGE, MainActivity.vpPager.getCurrentItem());
        assertEquals("Inter TV", fragment_customer_package.mPackage.getName());

        // After the purchase made through the API, the same tap leads to the view-all page with
        // the package's channels.
        buy("1001", "Inter TV", "99");
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_package).performClick();
        Wait.until(() -> MainActivity.vpPager.getCurrentItem() == KeyPreferences.VIEWCONTENTALL);
        assertEquals("Inter TV", fragment_viewall.title.getText().toString());
        GridView channels = fragment_viewall.gridView;
        // The count alone could be met before the reply replaces the list, so the first channel's
        // name is also awaited.
        Wait.until(() -> channels.getAdapter().getCount() == 3
                && "World News".equals(((Channel) channels.getAdapter().getItem(0)).getName()));
    }

    /** Banner i of the packages screen as laid out there: the user taps what has a size. */
    static View banner(CorePackageActivity packages, int i) {
        // packageRv has children only after layout, so the wait is for child i to exist; a zero
        // width or height would mean a banner nobody could tap.
        Wait.until(() -> packages.packageRv.getChildCount() > i);
        View banner = packages.packageRv.getChildAt(i).findViewById(R.id.banner_package);
        assertTrue(banner.getWidth() > 0 && banner.getHeight() > 0);
        return banner;
    }

    @Test
    public void packagesAfterPreviewRegisterOrLeadToTrueMoney() throws Exception {
        server.logIn(app);
        // CorePackageActivity is built directly with the seeded login, with no MainActivity behind
        // it.
        CorePackageActivity packages = Robolectric.buildActivity(CorePackageActivity.class).setup().get();
        Wait.until(() -> packages.packageAdapter.getItemCount() == 4);
        banner(packages, 1).performClick();
        // The positive button of the confirmation dialog sends the purchase; the message awaited
        // next is the server's reply.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "You bought Inter TV".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        // The saved login changes mid-test, and the reply awaited next shows the following
        // purchase from the same activity goes out for the new account with 0 points.
        logInNewAccount();
        banner(packages, 2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "Not enough points, please top up".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle runs what the button click posted, so the start of Topup_all is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent topupAll = shadowOf(packages).getNextStartedActivity();
        assertEquals(Topup_all.class.getName(), topupAll.getComponent().getClassName());

        Topup_all menu = Robolectric.buildActivity(Topup_all.class, topupAll).setup().get();
        menu.findViewById(R.id.topup_1).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        topup_truemoney trueMoney = Robolectric.buildActivity(topup_truemoney.class, intent).setup().get();
        trueMoney.findViewById(R.id.truemoney_confirm).performClick();
        // An empty code is rejected by a toast before any request is sent; a 14-digit code then
        // reaches the server, whose refusal comes back as a toast.
        assertEquals(trueMoney.getString(R.string.truemoney_empty), ShadowToast.getTextOfLatestToast());
        trueMoney.truemoneyCode.setText("12345678901234");
        trueMoney.findViewById(R.id.truemoney_confirm).performClick();
        Wait.until(() -> "The card was refused".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a payment channel from the channels page. */
    private void openChannel(int id) {
        // Jumps the main pager to the channels page without animation, taps the channel and idles,
        // so the move to the PAYMENT page has run before the assertion.
        MainActivity.vpPager.setCurrentItem(KeyPreferences.PAYMENTCHANNEL, false);
        page(fragment_payment_channel.class).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KeyPreferences.PAYMENT, MainActivity.vpPager.getCurrentItem());
    }

    @Test
    public void pinCardRefusedShowsTheErrorPage() throws Exception {
        startMain();
        openChannel(R.id.pc_cat);
        fragment_pincode.pinCode.setText("1234567890");
        paymentPage(fragment_pincode.class).findViewById(R.id.pin_confirm).performClick();
        // A refused card moves the payment pager to page 2, the error page.
        Wait.until(() -> fragment_payment.vpPager.getCurrentItem() == 2);
        View error = paymentPage(fragment_pincode_error.class);
        assertEquals("1.  ณ สำนักงานบริการลูกค้า CAT", text(error, R.id.txt_payment_1));
        error.findViewById(R.id.topup_again).performClick();
        // Trying again returns the payment pager to page 0 and clears the PIN field; the test then
        // goes back to page 2 to check that cancel returns to the channels page.
        assertEquals(0, fragment_payment.vpPager.getCurrentItem());
        assertEquals("", fragment_pincode.pinCode.getText().toString());
        fragment_payment.vpPager.setCurrentItem(2, false);
        paymentPage(fragment_pincode_error.class).findViewById(R.id.topup_cancle).performClick();
        assertEquals(KeyPreferences.PAYMENTCHANNEL, MainActivity.vpPager.getCurrentItem());
    }

    @Test
    public void pinCardPaidShowsTheBalance() throws Exception {
        // Billing answers 100 for any channel, reference and amount, so the seeded 300 points
        // become the 400 shown on the success page.
        server.middleware.setBilling((channel, reference, amount) -> 100);
        startMain();
        openChannel(R.id.pc_pay);
        fragment_pincode.pinCode.setText("1234567890");
        paymentPage(fragment_pincode.class).findViewById(R.id.pin_confirm).performClick();
        Wait.until(() -> fragment_payment.vpPager.getCurrentItem() == 3);
        assertEquals("ยอดเงินคงเหลือ 400 บาท", fragment_pincode_success.txtPincode.getText().toString());
        paymentPage(fragment_pincode_success.class).findViewById(R.id.topup_tomain).performClick();
        assertEquals(KeyPreferences.HOME, MainActivity.vpPager.getCurrentItem());
    }

    @Test
    public void storeTopUpsShowTheOrderWithBarcodeAndQr() throws Exception {
        startMain();
        openChannel(R.id.pc_seven);
        paymentPage(fragment_topup_point.class).findViewById(R.id.topup_point_confirm).performClick();
        // Confirming without a chosen amount only shows a toast and sends nothing.
        assertEquals("กรุณาเลือก พ้อยต์ ที่ต้องการเติม", ShadowToast.getTextOfLatestToast());
        fragment_topup_point.p100.performClick();
        paymentPage(fragment_topup_point.class).findViewById(R.id.topup_point_confirm).performClick();
        // Page 2 and a non-empty barcode text are both awaited, since the page can be current
        // before the order reply fills it.
        Wait.until(() -> fragment_payment.vpPager.getCurrentItem() == 2 && fragment_order_barcode.txtBarcode.length() > 0);
        // Orders are numbered in sequence within a test: the first is OR100001, and the Big C
        // order below is OR100002.
        assertEquals("หมายเลขใบแจ้งหนี้ : OR100001", fragment_order_barcode.txtOrderId.getText().toString());
        assertEquals("|010550000000000\r000000100001\r000800000001\r10000", fragment_order_barcode.txtBarcode.getText().toString());
        assertTrue(fragment_order_barcode.barCode.getDrawable() != null);

        openChannel(R.id.pc_bigc);
        fragment_topup_point.p200.performClick();
        paymentPage(fragment_topup_point.class).findViewById(R.id.topup_point_confirm).performClick();
        // The QR page may not exist yet, and its static order id may still hold an earlier value,
        // so all three conditions are polled together.
        Wait.until(() -> fragment_payment.vpPager.getCurrentItem() == 2 && paymentPage(fragment_order_qrcode.class) != null
                && fragment_order_qrcode.txtOrderId.getText().toString().endsWith("OR100002"));
        assertEquals("ยอดรวม : 200 บาท", fragment_order_qrcode.txtPrice.getText().toString());
        paymentPage(fragment_order_qrcode.class).findViewById(R.id.open_barcode).performClick();
        // open_barcode moves the payment pager to page 3 and open_qrcode to page 4, and back_order
        // returns to the order page between them.
        assertEquals(3, fragment_payment.vpPager.getCurrentItem());
        assertTrue(fragment_barcode_full.txtBarcode.getText().toString().contains("000000100002"));
        assertTrue(fragment_barcode_full.barcode.getDrawable() != null);
        paymentPage(fragment_barcode_full.class).findViewById(R.id.back_order).performClick();
        paymentPage(fragment_order_qrcode.class).findViewById(R.id.open_qrcode).performClick();
        assertEquals(4, fragment_payment.vpPager.getCurrentItem());
        assertTrue(fragment_qrcode_full.qrcodeIcon.getDrawable() != null);
    }

    @Test
    public void cardAndBankTopUpsOpenThePaymentLink() throws Exception {
        startMain();
        // CAT is opened first, so the credit card channel's pages are set up over an earlier
        // channel's and must still include the web view page.
        openChannel(R.id.pc_cat);
        openChannel(R.id.pc_credit_card);
        assertTrue(paymentPage(fragment_webview.class) != null);
        fragment_topup_point.p500.performClick();
        paymentPage(fragment_topup_point.class).findViewById(R.id.topup_point_confirm).performClick();
        // peek waits for the start without taking it off the queue; getNextStartedActivity then
        // takes it.
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(WebView.class.getName(), card.getComponent().getClassName());
        // The payment link ends with the order id; the bank order below is OR100002, being the
        // second order of this test.
        assertTrue(card.getStringExtra("url").endsWith("/iptv-middleware/pay/OR100001"));

        openChannel(R.id.pc_banking);
        fragment_topup_point.spinner.setSelection(0);
        fragment_topup_point.p300.performClick();
        // Selecting spinner item 0 sets paymentPlatform to SCB through the spinner's listener,
        // which runs later, hence the wait.
        Wait.until(() -> "SCB".equals(fragment_topup_point.paymentPlatform));
        paymentPage(fragment_topup_point.class).findViewById(R.id.topup_point_confirm).performClick();
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent bank = shadowOf(main).getNextStartedActivity();
        assertTrue(bank.getStringExtra("url").endsWith("/iptv-middleware/pay/OR100002"));
        // The WebView activity built from the bank intent must load exactly the url extra it was
        // given.
        WebView page = Robolectric.buildActivity(WebView.class, bank).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webView);
        assertEquals(bank.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }

    /** Top-ups left while their reply is on its way, and top-ups and package channels the server fails. */
    @Test
    public void topUpsAndPackageChannelsStayWhenLeftOrWhenTheServerFails() throws Exception {
        startMain();
        openChannel(R.id.pc_credit_card);
        fragment_topup_point.p500.performClick();
        paymentPage(fragment_topup_point.class).findViewById(R.id.topup_point_confirm).performClick();
        // The user moves on before the reply: the pager drops the top-up page.
        fragment_payment.vpPager.setCurrentItem(3, false);

        // The failures are set only after the first credit card top-up was sent, so that request
        // is not among the failures awaited below.
        server.middleware.fail("topup_third_party");
        server.middleware.fail("get_digital_by_package");
        openChannel(R.id.pc_credit_card);
        fragment_topup_point.p500.performClick();
        paymentPage(fragment_topup_point.class).findViewById(R.id.topup_point_confirm).performClick();
        openChannel(R.id.pc_banking);
        fragment_topup_point.spinner.setSelection(0);
        fragment_topup_point.p300.performClick();
        Wait.until(() -> "SCB".equals(fragment_topup_point.paymentPlatform));
        paymentPage(fragment_topup_point.class).findViewById(R.id.topup_point_confirm).performClick();
        openChannel(R.id.pc_seven);
        fragment_topup_point.p100.performClick();
        paymentPage(fragment_topup_point.class).findViewById(R.id.topup_point_confirm).performClick();

        GridView grid = (GridView) page(fragment_packages.class).getView().findViewById(R.id.gv_package);
        Wait.until(() -> grid.getAdapter().getCount() == 4);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_package).performClick();
        RecyclerView categories = fragment_customer_package.mRecyclerView;
        Wait.until(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 1);
        row(categories, 0).findViewById(R.id.btnMore).performClick();
        // Four failures are awaited, matching the three top-ups sent after the endpoints were
        // marked and the package channel request.
        server.untilFailed(4);
        // Neither the late reply to the first top-up nor the failed ones started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The last channel opened left the payment pager on page 0, and the failed store top-up
        // did not move it.
        assertEquals(0, fragment_payment.vpPager.getCurrentItem());
        // The failed channel request leaves the switcher off the channel grid.
        assertTrue(fragment_customer_package.switcher.getCurrentView() != fragment_customer_package.gdContent);
    }

    @Test
    public void myAccountAndPasswordChangeStayWhenTheServerFails() throws Exception {
        // nexCustomer is static, so it is reset here; otherwise a customer kept from an earlier
        // test could be read after the failures.
        fragment_myaccount.nexCustomer = null;
        for (String endpoint : new String[] {"mobile_get_customer", "get_topup_histories", "get_spend_histories", "change_password"}) {
            server.middleware.fail(endpoint);
        }
        startMain();
        MainActivity.vpPager.setCurrentItem(KeyPreferences.MYACCOUNT, false);
        // Page 2 of the account pager is made current, so its page is in place while the requests
        // fail.
        page(fragment_myaccount.class).vpPager.setCurrentItem(2, false);
        fragment_reset_password reset = fragment_reset_password.newInstance(0, "reset_password");
        // commitNow attaches the fragment at once, so its view exists for the lookups that follow.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reset).commitNow();
        ((EditText) reset.getView().findViewById(R.id.new_pass)).setText("secret123");
        ((EditText) reset.getView().findViewById(R.id.confirm_new_pass)).setText("secret123");
        reset.getView().findViewById(R.id.submit).performClick();
        server.untilFailed(5);
        assertNull(fragment_myaccount.nexCustomer);
    }

    @Test
    public void myAccountShowsProfileAndHistoriesByMonth() throws Exception {
        server.middleware.setBilling((channel, reference, amount) -> 100);
        fragment_myaccount.nexCustomer = null;  // as in a new process: an earlier test's main screen kept its customer
        buy("1001", "Inter TV", "99");
        String time = TimeStamp.getTimeStamp();
        // The signature takes channel and card code in the opposite order from topupCard's
        // arguments.
        new NexRetrofitService().NexApiService().topupCard(Server.USER, "555000111", "catiptv", time,
                Signature.getSignature(Server.USER, "catiptv", "555000111", time)).execute();
        startMain();
        MainActivity.vpPager.setCurrentItem(KeyPreferences.MYACCOUNT, false);
        fragment_myaccount account = page(fragment_myaccount.class);
        fragment_myacc_1 profile = child(account, fragment_myacc_1.class);
        fragment_myacc_2 topups = child(account, fragment_myacc_2.class);
        TextView balance = profile.balance;
        // 300 - 99 for the purchase + 100 billed for the PIN card = 301.
        Wait.until(() -> "301".equals(balance.getText().toString()));
        assertEquals("1001", profile.accID.getText().toString());
        assertEquals("Demo  Viewer", profile.name.getText().toString());
        assertEquals("Free TV, Inter TV", profile.packagePlan.getText().toString());

        RecyclerView topupList = topups.recyclerView;
        Wait.until(() -> topupList.getAdapter().getItemCount() == 1);
        assertEquals("PIN card catiptv", text(row(topupList, 0), R.id.detail_txt));
        assertEquals("100", text(row(topupList, 0), R.id.point_txt));
        // Another month is selected from the spinner; the top-up made today is not in it, so the
        // list empties.
        topups.spinner.setSelection(1);
        Wait.until(() -> topupList.getAdapter().getItemCount() == 0);

        account.vpPager.setCurrentItem(2, false);
        RecyclerView spendList = child(account, fragment_myacc_3.class).recyclerView;
        Wait.until(() -> spendList.getAdapter().getItemCount() == 1);
        assertEquals("Inter TV", text(row(spendList, 0), R.id.detail_txt));
        assertEquals("99", text(row(spendList, 0), R.id.point_txt));

        // A package is placed in formPackage first, so the null afterwards shows the top-up button
        // clears it and the channels page opens with no package chosen.
        fragment_payment_channel.formPackage = new com.fenrirel.admin.iptvapp.Model.Package();
        account.btnTopup.performClick();
        assertEquals(KeyPreferences.PAYMENTCHANNEL, MainActivity.vpPager.getCurrentItem());
        assertNull(fragment_payment_channel.formPackage);
    }

    @Test
    public void changePasswordNeedsTwoEqualPasswords() throws Exception {
        startMain();
        fragment_reset_password reset = fragment_reset_password.newInstance(0, "reset_password");
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reset).commitNow();
        EditText newPass = (EditText) reset.getView().findViewById(R.id.new_pass);
        EditText confirm = (EditText) reset.getView().findViewById(R.id.confirm_new_pass);

        // Compared as text, not as a regular expression (both mends: this and the back button).
        newPass.setText("secret.12");
        // As a regular expression, "." would match "X" and this pair would pass.
        confirm.setText("secretX12");
        reset.getView().findViewById(R.id.submit).performClick();
        assertEquals("Not Match", confirm.getError().toString());

        // As a pattern, "p@ss(word)1" matches "p@ssword1" but not itself, so equal passwords would
        // fail a regex check.
        newPass.setText("p@ss(word)1");
        confirm.setText("p@ss(word)1");
        reset.getView().findViewById(R.id.submit).performClick();
        Wait.until(() -> "Your password was changed".equals(ShadowToast.getTextOfLatestToast()));
        // The server now accepts the new password for the seeded user.
        assertEquals("200", new NexRetrofitService().NexApiService().authen(Server.USER, "p@ss(word)1").execute().body().getCode());

        reset.getView().findViewById(R.id.back).performClick();
        assertEquals(KeyPreferences.MYACCOUNT, MainActivity.vpPager.getCurrentItem());
    }
}
