/*
 * Robolectric tests for the foreground service. A local HTTP server on a random loopback port
 * serves HTML post pages whose inline script sets window._sharedData. The service's PostFetcher is
 * run synchronously against these pages, and the shadowed DownloadManager is read back to see
 * which media URLs were queued to which file paths. Other tests check the foreground notification,
 * check that a clipboard link to the local server starts no download, and check that the stop
 * broadcast clears the enabled flag, notifies the widget and stops the service. setUp points
 * AppConstant.FILE_PATH at Robolectric's external storage before the service is created.
 */
package com.solmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.solmedor.activity.SplashActivity;
import com.solmedor.utils.AppConstant;
import com.solmedor.utils.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {
    private HttpServer server;
    private String base;
    private ForegroundService service;

    @Before
    public void setUp() throws Exception {
        // The expected destination paths in the assertions are built from this value, so the
        // service and the test share one root.
        AppConstant.FILE_PATH = Environment.getExternalStorageDirectory().toString();
        // Port 0 lets the system pick a free port; base is then built from the address actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.start();
        service = Robolectric.setupService(ForegroundService.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void serve(String path, String sharedData) {
        // A script without _sharedData comes first, so the pages check that the fetcher does not
        // just take the first script; a null sharedData leaves no data script at all.
        String page = "<html><head><title>post</title></head><body>"
                + "<script type=\"text/javascript\">var other = 1;</script>"
                + (sharedData == null ? "" : "<script type=\"text/javascript\">window._sharedData = " + sharedData + ";</script>")
                + "</body></html>";
        server.createContext(path, exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The content length is the UTF-8 byte count, which is what gets written.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Wraps the media fields in the entry_data.PostPage[0].graphql.shortcode_media shape, with
     * owner username alice, which then appears in the expected file names.
     */
    private static String post(String media) {
        return "{\"entry_data\":{\"PostPage\":[{\"graphql\":{\"shortcode_media\":{"
                + "\"owner\":{\"username\":\"alice\"}," + media + "}}}]}}";
    }

    /** Each queued request as "address -> destination path". */
    private List<String> queued() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE));
        List<String> requests = new ArrayList<>();
        // Request ids are walked from 0 until as many non-null requests as the shadow reports have
        // been collected; ids with no request are skipped.
        for (long id = 0; requests.size() < downloads.getRequestCount(); id++) {
            DownloadManager.Request request = downloads.getRequest(id);
            if (request != null) {
                requests.add(shadowOf(request).getUri() + " -> " + shadowOf(request).getDestination().getPath());
            }
        }
        return requests;
    }

    private void fetch(String path) {
        // Calls run() on the test thread instead of starting the PostFetcher thread, so any
        // downloads are queued before the assertions run.
        service.new PostFetcher(service, base + path).run();
    }

    @Test
    public void createdServiceIsInForegroundWithStop() {
        // The notification the service passed when it went to the foreground during setupService.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("SolmeDor service on", shadowOf(notification).getContentTitle());
        assertEquals("STOP", notification.actions[0].title);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Creating the service is expected to store the enabled flag as true.
        assertTrue(new AppPreferences(service).getIsEnabled());
    }

    @Test
    public void singlePictureIsQueuedIntoPictures() {
        serve("/p/CODE1/", post("\"display_url\":\"" + base + "/media/a.jpg\",\"is_video\":false"));
        fetch("/p/CODE1/");
        String dir = AppConstant.FILE_PATH + "/SolmeDor/Pictures/";
        // A single picture is named owner, shortcode and a trailing underscore, for example
        // alice_CODE1_.jpg, inside SolmeDor/Pictures.
        assertEquals(List.of(base + "/media/a.jpg -> " + dir + "alice_CODE1_.jpg"), queued());
        // The Pictures folder is expected to exist after the fetch.
        assertTrue(new File(dir).isDirectory());
    }

    @Test
    public void multiItemPostQueuesEachChild() {
        serve("/p/CODE2/", post("\"display_url\":\"" + base + "/media/top.jpg\",\"is_video\":false,"
                + "\"edge_sidecar_to_children\":{\"edges\":["
                + "{\"node\":{\"display_url\":\"" + base + "/media/b.jpg\",\"is_video\":false}},"
                + "{\"node\":{\"display_url\":\"" + base + "/media/c.jpg\",\"is_video\":true,"
                + "\"video_url\":\"" + base + "/media/c.mp4?x=1\"}}]}"));
        fetch("/p/CODE2/");
        // With sidecar children the top-level display_url is not queued. Children are numbered
        // from 1 in order, and a video child uses its video_url, query string kept, and is saved
        // to Videos as .mp4.
        assertEquals(List.of(
                base + "/media/b.jpg -> " + AppConstant.FILE_PATH + "/SolmeDor/Pictures/alice_1_CODE2_.jpg",
                base + "/media/c.mp4?x=1 -> " + AppConstant.FILE_PATH + "/SolmeDor/Videos/alice_2_CODE2_.mp4"),
                queued());
    }

    @Test
    public void pageWithoutDataQueuesNothing() {
        serve("/p/NONE/", null);
        fetch("/p/NONE/");
        // No context is registered for this path, so the server answers 404; neither the data-less
        // page nor the missing page may queue anything.
        fetch("/p/MISSING/");
        assertTrue(queued().isEmpty());
    }

    @Test
    public void clipboardTextThatIsNoPostLinkStartsNothing() throws InterruptedException {
        serve("/p/CODE1/", post("\"display_url\":\"" + base + "/media/a.jpg\",\"is_video\":false"));
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip points at the local server rather than a post link, so the clipboard handling
        // is expected to start no fetch.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", base + "/p/CODE1/"));
        // Runs the clipboard callback on the main looper, then joins any PostFetcher thread it
        // started, so a late download cannot slip past the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ForegroundService.PostFetcher) thread.join();
        }
        assertTrue(queued().isEmpty());
    }

    @Test
    public void stopClearsFlagBroadcastsAndStops() {
        // The receiver handles this action once the main looper is idled.
        service.sendBroadcast(new Intent("com.example.foregroundservice.action.stopforeground"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new AppPreferences(service).getIsEnabled());
        Intent update = null;
        // The last widget-update broadcast is kept, and its isEnabled extra must be false.
        for (Intent sent : shadowOf(service.getApplication()).getBroadcastIntents()) {
            if ("ACTION_WIDGET_UPDATE_FROM_ACTIVITY".equals(sent.getAction())) update = sent;
        }
        assertFalse(update.getBooleanExtra("isEnabled", true));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Leaving the foreground is expected to drop the notification, so no last foreground
        // notification remains.
        assertNull(shadowOf(service).getLastForegroundNotification());
    }
}
