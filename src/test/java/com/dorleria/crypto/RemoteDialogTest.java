/*
 * Robolectric tests call RemoteDialog's static helpers on a real Activity and then check what is
 * left behind through Robolectric shadows: toasts, the latest AlertDialog and the next started
 * Intent. Network paths run against a local JDK HttpServer that serve starts and stopServer stops
 * after each test. Dialogs and toasts go through the main looper, so each test idles that looper
 * before it checks anything. EveryKeyConfig stands in for a JSONObject whose lookups always
 * succeed, so that every optional section and switch is taken.
 */
package com.dorleria.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class RemoteDialogTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh, fully set-up
     * Activity whose started intents its shadow records.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Stays null until serve runs, which is why stopServer checks it before stopping.
     */
    private HttpServer server;

    /** Serves status and body at /config.json on 127.0.0.1 and returns that URL. */
    private String serve(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config.json", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count of the body, and the status is sent as
            // given, for example 500 or 200.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Polls up to 200 times with a 50 ms sleep, about 10 seconds in all. Each pass drains the main
     * looper so that posted work runs before the check, and the method fails the test if no toast
     * ever appears.
     */
    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null) return ShadowToast.getTextOfLatestToast();
            Thread.sleep(50);
        }
        fail("no toast");
        // Never reached, because fail throws. The return only satisfies the compiler.
        return null;
    }

    private Intent nextStartedActivity() {
        // Each call takes one recorded intent off the queue, in start order, and gives null once
        // none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showDialogToastsServerErrorsAndConfigsWithoutCiphertext() throws Exception {
        RemoteDialog.showDialog(activity, serve(500, "error"));
        // A 500 response must produce a toast whose text ends with the status code.
        assertTrue(awaitToast().endsWith("500"));
        // Stopping the server here lets the second serve call put a fresh server in the field.
        stopServer();

        // Clearing the toasts makes awaitToast wait for the second request's toast instead of
        // returning the first one at once.
        ShadowToast.reset();
        RemoteDialog.showDialog(activity, serve(200, "{}"));
        awaitToast();
        // An empty JSON object still produces a toast but must not open any dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateDialogOpensLinkAndIsDismissableUnlessForced() {
        RemoteDialog.showUpdateDialog(activity, "Version 2 is out", "https://example.test/app", false, 2);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 2 is out", shadowOf(dialog).getMessage().toString());
        // With forced set to false, the dialog can be cancelled, and its positive button opens the
        // link as an ACTION_VIEW intent.
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.test/app", intent.getDataString());

        RemoteDialog.showUpdateDialog(activity, "Must update", "https://example.test/app", false, 3);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of a non-forced dialog dismisses it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        RemoteDialog.showUpdateDialog(activity, "Must update", "https://example.test/app", true, 4);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Forcing hides the negative button and makes the dialog non-cancelable, so the user
        // cannot leave it.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void configWithoutSectionsShowsNoDialog() {
        JSONObject config = new JSONObject();
        // With an empty config, none of the three entry points finds its section, so no dialog is
        // left behind.
        RemoteDialog.checkForUpdate(activity, config);
        RemoteDialog.checkPackageInstalled(activity, config);
        RemoteDialog.showCustomDialog(activity, config);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A config that answers every key: sections are itself, switches are on, every text and colour is malformed. */
    private static class EveryKeyConfig extends JSONObject {
        /**
         * Returning this lets nesting of any depth resolve. For example,
         * optJSONObject("a").optJSONObject("b") is still this same object.
         */
        @Override public JSONObject optJSONObject(String name) { return this; }
        @Override public JSONArray optJSONArray(String name) { return new JSONArray().put(this); }
        @Override public boolean optBoolean(String name, boolean fallback) { return true; }
        @Override public String optString(String name, String fallback) { return "not a colour"; }
    }

    @Test
    public void malformedColoursLeaveThePackageAndCustomDialogsShowing() {
        // The static flag is set before the call because its value carries over between calls and
        // tests. The test expects a dialog to show while it is false.
        RemoteDialog.isShowCheckPackageDialog = false;
        RemoteDialog.checkPackageInstalled(activity, new EveryKeyConfig());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog packageDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(packageDialog.isShowing());

        RemoteDialog.isShowCustomDialog = false;
        RemoteDialog.showCustomDialog(activity, new EveryKeyConfig());
        shadowOf(Looper.getMainLooper()).idle();
        // assertNotSame proves that the custom dialog is a new dialog, not the package dialog
        // still reported as the latest.
        assertNotSame(packageDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void buttonActionsOpenLinksOrDismiss() {
        RemoteDialog.handleButtonAction(activity, "https://example.test/page");
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.test/page", intent.getDataString());
        RemoteDialog.handleButtonAction(activity, null);
        RemoteDialog.handleButtonAction(activity, "");
        // Only one check is needed here: the first intent was already taken off the queue, so null
        // proves that neither the null link nor the empty link started anything.
        assertNull(nextStartedActivity());

        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("m").show();
        // A non-empty link opens the link and leaves the dialog showing. An empty link dismisses
        // the dialog instead.
        RemoteDialog.handleOrDismissAction(activity, "https://example.test/more", dialog);
        assertEquals("https://example.test/more", nextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
        RemoteDialog.handleOrDismissAction(activity, "", dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void isPackageInstalledAsksThePackageManager() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        // Registering the package with the shadow package manager makes it visible to
        // isPackageInstalled. Any other name is reported as missing.
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertTrue(RemoteDialog.isPackageInstalled(activity, "com.example.installed"));
        assertFalse(RemoteDialog.isPackageInstalled(activity, "com.example.missing"));
    }

    @Test
    public void urlsAreDecodedAndConfigsFetched() throws Exception {
        String url = serve(200, "{\"name\":\"remote\",\"count\":3}");
        String base64 = Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8));
        assertEquals(url, RemoteDialog.decodeBase64Url(base64));
        // decodeBase64Url accepts either the Base64 text of a URL or the URL itself, and returns
        // the URL in both cases.
        assertEquals(url, RemoteDialog.decodeBase64Url(url));

        JSONObject config = RemoteDialog.fetchConfigFromUrl(url);
        assertEquals("remote", config.getString("name"));
        assertEquals(3, config.getInt("count"));
        try {
            // No context is registered at /missing, so the JDK server answers 404, and the thrown
            // message must contain that code.
            RemoteDialog.fetchConfigFromUrl(url.replace("config.json", "missing"));
            fail("no exception for 404");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("404"));
        }

        // handleNetworkError shows the given text as a toast, word for word.
        RemoteDialog.handleNetworkError(activity, "offline");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("offline", ShadowToast.getTextOfLatestToast());
    }
}
