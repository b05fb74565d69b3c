/*
 * Drives the picture picker, the image viewer and the in-app web screen through Robolectric
 * against the test backend that AppTest provides. The upload test chains its hand-offs in a fixed
 * order: home starts the picker, the picker starts a gallery pick, and each result is fed back by
 * hand with receiveResult before the upload callback fills the array that later asserts read. The
 * web tests open the backend's join-us page through openJoinUsPage and take the bridge registered
 * under "jiao" from the shadow WebView. They then call the bridge's methods directly to check
 * session reads, the page cache, logout to the login screen and how outside links are handled.
 */
package net.jalmenix.collect.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.qiniu.android.http.ResponseInfo;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.login.LoginActivity;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

public class PictureAndWebTest extends AppTest {

    @Test
    public void pickedPictureIsUploadedToTheBackendAndShown() throws Exception {
        GridMainActivity home = loginManager();
        // Slot 0 gets the backend path on success or a failure text, and slot 1 gets the local
        // file that was sent. An array is used because the anonymous callback may only write into
        // effectively final locals.
        final String[] uploaded = new String[2];
        home.pickAndUploadImage("photo-1", new BizBaseActivity.UploadCallback() {
            @Override
            public void onUploadSuccess(File file, String path, ResponseInfo info) {
                uploaded[0] = path;
                uploaded[1] = file.getPath();
            }

            @Override
            public void onUploadStart(String path) {
            }

            @Override
            public void onUploadFailure(File file, String path, ResponseInfo info) {
                uploaded[0] = "failed " + info;
            }
        });
        // The picker is opened from the very intent home started, so the receiveResult on home
        // further down answers that same request.
        Intent pick = waitStarted(GetPictureActivity.class);
        GetPictureActivity picker = open(GetPictureActivity.class, pick);
        ArrayList<View> album = new ArrayList<>();
        // The picker's dialog is searched for its first choice by text, and clicking it must start
        // an ACTION_PICK intent, which is checked next.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(album, "相册选择",
                View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        // A real 60 by 40 PNG is written to the cache dir so that the upload has bytes to send and
        // compare. Its file URI is what the gallery hands back.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picker has to finish with RESULT_OK. Its result intent is then passed to home as
        // though the picker had closed.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Gives the upload and its callback time to run before the asserts.
        pump(2000);

        // The stored bytes are compared with the file the callback names rather than with
        // photo.png, so whatever file the app hands to the upload is what must arrive under the
        // key photo-1.
        assertEquals("$YWImagePath$photo-1", uploaded[0]);
        byte[] stored = (byte[]) backend().store().get("file", "photo-1").get("data");
        assertArrayEquals(Files.readAllBytes(new File(uploaded[1]).toPath()), stored);

        // With two URLs and index 1, the viewer must open on the second page, which is item 1 of
        // the ViewPager.
        home.showImages(new String[]{backend().baseUrl() + "/files/photo-1", backend().baseUrl() + "/files/photo-1"}, 1);
        ImageShowActivity show = open(ImageShowActivity.class, waitStarted(ImageShowActivity.class));
        assertEquals(1, ((ViewPager) show.findViewById(R.id.id_viewpager)).getCurrentItem());
        show.findViewById(R.id.imgClose).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void rotatedPickerShowsOnlyItsSheetWithChoices() throws Exception {
        // recreate stands in for a rotation. Afterwards exactly one sheet may be showing, because
        // a sheet kept from the first instance would repeat the three choices in the joined
        // string.
        Robolectric.buildActivity(GetPictureActivity.class).setup().recreate();
        pump(100);
        StringBuilder shown = new StringBuilder();
        // getShownDialogs also returns dialogs that were dismissed, so isShowing keeps only what
        // is on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts(dialog.getWindow().getDecorView(), shown);
            }
        }
        assertEquals("[相册选择][拍照上传][取消]", shown.toString());
    }

    /** The join-us page of the backend, opened from home in the app's web screen. */
    WebViewLoadActivity openJoinUsPage(GridMainActivity home) throws Exception {
        home.openWebViewNoShare(backend().baseUrl() + "/mp/joinUs.html", "", "");
        return open(WebViewLoadActivity.class, waitStarted(WebViewLoadActivity.class));
    }

    @Test
    public void webPagesBridgeReadsTheSessionAndSendsToLogin() throws Exception {
        GridMainActivity home = loginManager();
        WebViewLoadActivity web = openJoinUsPage(home);
        WebView page = web.findViewById(R.id.webView);
        assertEquals(backend().baseUrl() + "/mp/joinUs.html", shadowOf(page).getLastLoadedUrl());
        WebViewLoadActivity.JsBridge bridge = (WebViewLoadActivity.JsBridge) shadowOf(page).getJavascriptInterface("jiao");

        // The bridge must hand the page the access token of the logged-in session.
        assertEquals(UserInfo.getInstance().getAccessToken(), bridge.getAccessToken());
        // A value saved through the bridge cache must be read back unchanged under the same key.
        bridge.saveCash("draft", "42");
        assertEquals("42", bridge.getCashValue("draft"));

        // Code "005" must end the session, start LoginActivity and close the web screen, as the
        // three checks that follow require.
        bridge.goOhterUI("005");
        waitStarted(LoginActivity.class);
        assertFalse(UserInfo.getInstance().isLogin());
        assertTrue(web.isFinishing());
    }

    @Test
    public void webPagesCacheKeepsItsKeysApartFromTheAppSettings() throws Exception {
        WebViewLoadActivity web = openJoinUsPage(loginManager());
        WebViewLoadActivity.JsBridge bridge = (WebViewLoadActivity.JsBridge) shadowOf((WebView) web.findViewById(R.id.webView))
                .getJavascriptInterface("jiao");
        // The app setting is read before and after the bridge write. The "0000" default covers a
        // missing key, so both reads compare like with like.
        String user = SharedPreferencesUtil.getStringValue(web, "username", "0000");

        bridge.saveCash("username", "访客");
        assertEquals("访客", bridge.getCashValue("username"));
        assertEquals(user, SharedPreferencesUtil.getStringValue(web, "username", "0000"));
        // A value saved under key_personalized through the cache is what getPersonalizedConfig
        // returns.
        bridge.saveCash("key_personalized", "{\"theme\":\"blue\"}");
        assertEquals("{\"theme\":\"blue\"}", bridge.getPersonalizedConfig());
    }

    @Test
    public void outsidePagesGetNoBridgeAndOutsideLinksOpenInTheBrowser() throws Exception {
        GridMainActivity home = loginManager();
        WebViewLoadActivity web = openJoinUsPage(home);
        WebView page = web.findViewById(R.id.webView);
        // The client is called directly for an outside link. It must start an ACTION_VIEW intent
        // for that URL and leave the WebView on the join-us page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/news.html");
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/news.html", browser.getDataString());
        assertEquals(backend().baseUrl() + "/mp/joinUs.html", shadowOf(page).getLastLoadedUrl());

        // When the same outside URL is opened as the page itself, it loads, but no bridge is
        // registered for it.
        home.openWebViewNoShare("https://www.example.org/news.html", "", "");
        WebViewLoadActivity outside = open(WebViewLoadActivity.class, waitStarted(WebViewLoadActivity.class));
        WebView outsidePage = outside.findViewById(R.id.webView);
        assertEquals("https://www.example.org/news.html", shadowOf(outsidePage).getLastLoadedUrl());
        assertNull(shadowOf(outsidePage).getJavascriptInterface("jiao"));
    }
}
