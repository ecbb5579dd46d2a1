/*
 * Runs as a sticky foreground service that watches the clipboard for post links and downloads
 * their media. Each clipboard change calls checkClipboard, which starts a PostFetcher thread when
 * the first clip item begins with the post URL prefix. The thread reads the page's embedded JSON
 * and builds one UrlDownloader per media URL, and each UrlDownloader calls startDownload to queue
 * a DownloadManager request into the picture or video folder. The notification's STOP action sends
 * a broadcast that MyBroadcastReceiver handles by clearing the enabled preference, notifying the
 * widget and stopping the service.
 */
package com.solmedor;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.solmedor.activity.SplashActivity;
import com.solmedor.utils.AppConstant;
import com.solmedor.utils.AppPreferences;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ForegroundService extends Service {

    /**
     * Fetched on first use in startForegroundNotification.
     */
    NotificationManager notifManager = null;

    ClipboardManager clipboardManager;
    AppPreferences appPreferences;


    /**
     * Returns null, so clients can't bind to this service and must start it instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    BroadcastReceiver broadcastReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is attached only when the clipboard service exists; onDestroy removes it
        // again.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
        }

        // Must be created before startForegroundNotification, which writes the enabled flag
        // through it.
        appPreferences = new AppPreferences(this);
        startForegroundNotification();
        broadcastReceiver = new MyBroadcastReceiver(this);
        // The notification's STOP button broadcasts the stop action registered here.
        IntentFilter filter = new IntentFilter("com.example.foregroundservice.action.startforeground");
        filter.addAction("com.example.foregroundservice.action.stopforeground");
        registerReceiver(broadcastReceiver, filter);
        Toast.makeText(this, "SolmeDor service started", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any failure while removing the listener, such as a null clipboardManager, is swallowed
        // so shutdown continues.
        try {
            clipboardManager.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
        } catch (Exception ignored) {
        }
        Toast.makeText(this, "SolmeDor service stopped", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    /**
     * Builds the status bar notification with a STOP action
     * and moves the service to the foreground.
     */
    private void startForegroundNotification() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setAction("com.example.foregroundservice.action.main");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, 0);

        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // The second setContentTitle replaces the first, so the shown title is "SolmeDor service
        // on".
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("SolmeDor is on")
                .setContentTitle("SolmeDor service on")
                .setContentText("Copy Share Url to instant download")
                .setSmallIcon(R.drawable.solmedor_sm)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.solmedor_sm))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .addAction(R.drawable.solmedor_sm, "STOP", PendingIntent.getBroadcast(this, 0,
                        new Intent("com.example.foregroundservice.action.stopforeground"), 0));
        Notification notification;

        // Notification channels are only supported on Android O+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id "solmedor" here must match setChannelId below, or the notification has no
            // channel on Android O+.
            final NotificationChannel notificationChannel = new NotificationChannel("solmedor", "solmedor", NotificationManager.IMPORTANCE_HIGH);
            notifManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("solmedor");
            notification = builder.build();
        } else {
            notification = builder.build();
        }

        // Recorded as enabled before the service goes to the foreground; MyBroadcastReceiver sets
        // it back to false on STOP.
        appPreferences.setIsEnabled(true);
        startForeground(101, notification);
    }

    /**
     * Unregisters the broadcast receiver and stops the foreground service
     */
    private void stopForegroundService() {
        unregisterReceiver(broadcastReceiver);
        // stopForeground(true) also removes the notification before the service stops itself.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Kept in a field so onDestroy can remove the exact listener that onCreate added.
     */
    private ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener = new PrimaryClipListener(ForegroundService.this);

    private void checkClipboard() {


        if (getSystemService(CLIPBOARD_SERVICE) != null) {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();

            if (clip != null) {
                // Only the first clip item is read, and its text must start with the exact https
                // www post prefix; other text, or a clip with no text, is ignored.
                ClipData.Item item = clip.getItemAt(0);
                if (item != null) {
                    if (item.getText() != null) {
                        // Appending an empty string turns the CharSequence into a String.
                        String url = item.getText() + "";
                        if (url.startsWith("https://www.instagram.com/p/")) {
                            // The fetch runs on its own thread so the listener returns at once;
                            // several fetches may run at the same time.
                            new PostFetcher(ForegroundService.this, url).start();
                        }

                    }
                }
            }
        }

    }


    /**
     * Does all its work in the constructor: it derives the extension and file name from url and
     * starts the download, so creating an instance is enough.
     */
    private class UrlDownloader {
        final ForegroundService service;

        String fileNamePrefix;
        String url;
        String extension;
        UrlDownloader(ForegroundService foregroundService, String url, String fileNamePrefix) {
            service = foregroundService;
            this.fileNamePrefix = fileNamePrefix;
            this.url = url;

            if (url != null) {
                // Urls shorter than 10 characters are rejected with a toast and nothing is
                // downloaded; a null url is skipped silently.
                if (url.length() < 10) {
                    Toast.makeText(service.getApplicationContext(), "Invalid url", Toast.LENGTH_SHORT).show();
                } else {
                    // The extension comes from the last path segment; for example .../clip.mp4?x
                    // gives the name clip.mp4?x, which contains .mp4, so extension is mp4, the
                    // file becomes prefix + .mp4 and mediaType is 1.
                    extension = getFileExtension(new File(url).getName());
                    String fileName = fileNamePrefix + "." + extension;
                    // 0 for images, 1 for videos. Local, since fetch threads can run at once.
                    int mediaType;

                    if (extension.equals("jpg")) {
                        mediaType = 0;
                    } else {
                        mediaType = 1;
                    }
                    Log.e("url", url + "   " + fileNamePrefix + "   " + fileName);
                    ForegroundService.this.startDownload(url, fileName, mediaType == 1);
                }
            }
        }
    }

    /**
     * Any name containing .mp4 anywhere counts as video; everything else, including png or other
     * formats, is treated as jpg.
     */
    public String getFileExtension(String videoFileName) {
        if (videoFileName.contains(".mp4"))
            return "mp4";
        return "jpg";
    }


    /**
     * Removes every lowercase r, so mirror becomes mio.
     */
    public String removeLetterR(String text) {
        return text.replace("r", "");
    }

    /**
     * Saves into the video or picture subfolder under AppConstant.FILE_PATH, creating both folders
     * first, and queues the transfer with DownloadManager, which shows a notification when it
     * finishes.
     */
    public void startDownload(String url, String name, boolean isVideo) {

        File dir;
        File file;
        File baseDir = new File(AppConstant.FILE_PATH);
        baseDir.mkdirs();
        if (isVideo) {
            dir = new File(AppConstant.FILE_PATH + File.separator + AppConstant.PREFIX + AppConstant.DIR_VIDEO);
        } else {
            dir = new File(AppConstant.FILE_PATH + File.separator + AppConstant.PREFIX + AppConstant.DIR_PICTURE);
        }
        dir.mkdirs();
        file = new File(dir.getAbsolutePath() + File.separator + name);
        try {
            // Comparing canonical paths rejects names that resolve outside dir, for example one
            // containing ../, before anything is deleted or downloaded; an IOException aborts too.
            String dirPath = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(dirPath)) {
                Log.e("download", "Invalid file name: " + name);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // An earlier file with the same name is deleted so the new download takes its place.
        if (file.exists()) {
            file.delete();
        }
        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // Overwritten by the setDescription below, so the shown text is Downloading Data.
        request.setDescription("Downloading a Data");
        request.setAllowedOverRoaming(false).setTitle("download")
                .setDescription("Downloading Data")
                .setDestinationUri(Uri.fromFile(file))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        mgr.enqueue(request);
    }

    /**
     * Forwards each clipboard change to checkClipboard on the service given at construction.
     */
    class PrimaryClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
        final ForegroundService foregroundService;

        PrimaryClipListener(ForegroundService foregroundService) {
            this.foregroundService = foregroundService;
        }

        @Override
        public void onPrimaryClipChanged() {

            foregroundService.checkClipboard();

        }
    }

    class PostFetcher extends Thread {
        final ForegroundService service;
        String url;

        PostFetcher(ForegroundService foregroundService, String url) {
            service = foregroundService;
            this.url = url;

        }

        @Override
        public void run() {
            // A failed request leaves document null; the null checks below then skip parsing, so
            // nothing is downloaded.
            Document document = null;
            try {
                document = HttpConnection.connect(url).get();

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                Elements elements = null;
                if (document != null) {
                    elements = document.select("script[type=text/javascript]");
                }
                String pageData = null;
                if (elements != null) {
                    // If several scripts contain the marker, the last one wins. Stripping the
                    // script tag and trailing semicolon leaves the JSON object text.
                    for (int i = 0; i < elements.size(); i++) {
                        if (String.valueOf(elements.get(i)).contains("window._sharedData =")) {
                            pageData = String.valueOf(elements.get(i)).replace("<script type=\"text/javascript\">window._sharedData = ", "").replace(";</script>", "");
                        }
                    }
                    try {
                        // If no script matched, pageData is null and this throws. The outer catch
                        // logs it and nothing downloads.
                        JSONObject entryData = new JSONObject(new JSONObject(pageData).getString("entry_data"));

                        // The path followed is entry_data, then the first PostPage, graphql and
                        // shortcode_media; any missing key throws JSONException and ends the fetch
                        // without a download.
                        JSONArray postPages = new JSONArray(entryData.getString("PostPage"));
                        JSONObject postPage = postPages.getJSONObject(0);
                        JSONObject graphql = new JSONObject(postPage.getString("graphql"));
                        JSONObject media = new JSONObject(graphql.getString("shortcode_media"));
                        JSONObject owner = new JSONObject(media.getString("owner"));
                        String username = owner.getString("username");
                        // The last path segment of the post URL goes into every file name, after
                        // the owner's username.
                        String name = new File(url).getName();

                        // For a single post the display image url is used, replaced by video_url
                        // when is_video is true.
                        String displayUri = media.getString("display_url");
                        if (media.getBoolean("is_video")) {
                            displayUri = media.getString("video_url");
                        } else {
                            Log.e("TAG", "Not Video");
                        }


                        try {
                            // A post without edge_sidecar_to_children throws here, and the catch
                            // below downloads the single media url chosen above instead.
                            JSONObject node = new JSONObject(media.getString("edge_sidecar_to_children"));
                            JSONArray edges;
                            edges = new JSONArray(node.getString("edges"));
                            for (int i = 0; i < edges.length(); i++) {
                                JSONObject jsonObject = new JSONObject(edges.getJSONObject(i).getString("node"));
                                displayUri = jsonObject.getString("display_url");
                                if (jsonObject.getBoolean("is_video")) {
                                    displayUri = jsonObject.getString("video_url");
                                } else {
                                    Log.e("TAG", "Not Video");
                                }
                                // Each child gets a 1-based index in its prefix; the second child
                                // of post ABC by owner u becomes u_2_ABC_.jpg or u_2_ABC_.mp4.
                                new UrlDownloader(service, displayUri, username + "_" + (i + 1) + "_" + name + "_");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            // Single-item posts are named username_name_ with no index.
                            new UrlDownloader(service, displayUri, username + "_" + name + "_");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        final ForegroundService service;

        MyBroadcastReceiver(ForegroundService foregroundService) {
            this.service = foregroundService;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The start action is accepted but does nothing; only the stop action has an effect.
            if (intent.getAction() != null) {
                if (intent.getAction().equals("com.example.foregroundservice.action.startforeground")) {
                } else if (intent.getAction().equals("com.example.foregroundservice.action.stopforeground")) {
                    // appPreferences is the outer service's field. The flag is cleared and the
                    // widget-update broadcast with isEnabled false goes out before the service
                    // stops, so listeners see the disabled state.
                    appPreferences.setIsEnabled(false);
                    Intent broadcast = new Intent("ACTION_WIDGET_UPDATE_FROM_ACTIVITY");
                    broadcast.putExtra("isEnabled", false);
                    service.sendBroadcast(broadcast);
                    service.stopForegroundService();
                }
            }
        }
    }
}
