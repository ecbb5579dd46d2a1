/*
 * Robolectric tests for the saved-media screen and the viewer. setUp writes two real 64x64 JPEGs
 * into a Pictures folder under Robolectric's external storage and also creates an empty Videos
 * folder; each test then opens MySaveActivity and drives its view pager, grids, toolbar icons and
 * dialogs. The helpers find a pager page by its adapter fragment tag, force a 900x900 layout of
 * that page's RecyclerView so that view holders exist, and idle the main looper after each action
 * so that posted work runs before the assertions. The tests cover listing and relisting on resume,
 * delete with confirmation, long-press select and share through content URIs, state restore, the
 * viewer's result-driven delete, and video play and pause.
 */
package com.solmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedor.activity.ImageViewActivity;
import com.solmedor.activity.MySaveActivity;
import com.solmedor.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MySavedTest {
    private File pictures;
    private File videos;
    private MySaveActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots from the first test; each test has its own storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it must be made accessible; get(null) reads the
        // static value, which is then cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The app's save path and both folders below derive from this test's external storage.
        AppConstant.FILE_PATH = Environment.getExternalStorageDirectory().toString();
        pictures = new File(AppConstant.FILE_PATH, "SolmeDor/Pictures");
        videos = new File(AppConstant.FILE_PATH, "SolmeDor/Videos");
        pictures.mkdirs();
        videos.mkdirs();
        for (String name : List.of("a.jpg", "b.jpg")) {
            // The files hold real JPEG bytes, not empty content, so that Glide in the viewer test
            // can decode and draw them.
            BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            assertTrue(ImageIO.write(picture, "jpg", new File(pictures, name)));
        }
    }

    private ActivityController<MySaveActivity> open() {
        // setup() drives the activity through create, start and resume; the idle afterwards lets
        // posted work finish before the helpers look up pages.
        ActivityController<MySaveActivity> controller = Robolectric.buildActivity(MySaveActivity.class).setup();
        activity = controller.get();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment page(int position) {
        // android:switcher:<pager id>:<position> is the tag that FragmentPagerAdapter gives each
        // page fragment.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    private RecyclerView grid(int position) {
        return page(position).getView().findViewById(R.id.rvImages);
    }

    private View item(int index) {
        return item(0, index);
    }

    private View item(int page, int index) {
        RecyclerView grid = grid(page);
        // An explicit measure and layout at 900x900 makes the RecyclerView bind its visible items,
        // so findViewHolderForAdapterPosition has a holder to return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    // A finger held on the view past the long-press time, then lifted.
    private static void hold(View view) {
        // The up event reuses the down time with a later event time. The one-second idle lets the
        // long-press fire before the up arrives.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static List<String> names(File dir) {
        List<String> names = new ArrayList<>();
        // dir.list() gives no set order, so the names are sorted to make the comparisons stable.
        for (String name : dir.list()) names.add(name);
        names.sort(null);
        return names;
    }

    @Test
    public void tabsListTheirFoldersAndEmptyText() throws IOException {
        ActivityController<MySaveActivity> controller = open();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Pictures", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        // The two pictures come from setUp, and Videos is still empty.
        assertEquals(2, grid(0).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid(0).getVisibility());
        assertEquals(0, grid(1).getAdapter().getItemCount());
        TextView empty = page(1).getView().findViewById(R.id.tvEmpty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Video Found", empty.getText().toString());
        // The delete icon stays hidden until select mode is on.
        assertEquals(View.GONE, activity.findViewById(R.id.ivDelete).getVisibility());
        // The middle column gets the margin; no play overlay or check on a picture.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) item(0).getLayoutParams()).leftMargin);
        assertTrue(((ViewGroup.MarginLayoutParams) item(1).getLayoutParams()).leftMargin > 0);
        // The child at index 1 is the play overlay; the video check later in this test expects it
        // to be visible.
        assertEquals(View.GONE, ((ViewGroup) item(0)).getChildAt(1).getVisibility());
        assertEquals(View.GONE, item(0).findViewById(R.id.ivRadio).getVisibility());

        // Coming back to the screen lists the folder again.
        assertTrue(new File(videos, "v.mp4").createNewFile());
        // A pause and resume alone must relist the folders: the new v.mp4 appears and the empty
        // text hides without recreating the activity.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, empty.getVisibility());
        // The first item on the Videos page now shows its play overlay.
        assertEquals(View.VISIBLE, ((ViewGroup) item(1, 0)).getChildAt(1).getVisibility());
    }

    @Test
    public void deleteAsksAndRemovesOnlyOnYes() {
        open();
        // ivCheck turns on select mode, which shows the delete icon and a check mark on each item.
        click(R.id.ivCheck);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivDelete).getVisibility());
        assertEquals(View.VISIBLE, item(0).findViewById(R.id.ivRadio).getVisibility());
        // In select mode a click toggles the item's selection instead of opening the viewer.
        item(0).performClick();
        click(R.id.ivDelete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels, and both files remain.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("a.jpg", "b.jpg"), names(pictures));

        click(R.id.ivCheck);
        item(0).performClick();
        click(R.id.ivDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Which file was removed is not asserted, only that one file and one grid item remain.
        assertEquals(1, names(pictures).size());
        assertEquals(1, grid(0).getAdapter().getItemCount());
    }

    @Test
    public void longPressSelectsShareSendsContentUrisAndBackLeavesSelectMode() throws IOException {
        assertTrue(new File(videos, "v.mp4").createNewFile());
        open();
        hold(item(0));
        // Lifting the finger after a long press is no click: no viewer, the item stays selected.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The share icon appears once an item has been selected by long press.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivShare).getVisibility());
        click(R.id.ivShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent is carried inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI under the app's provider authority rather than a file
        // path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.solmedor.provider", uri.getAuthority());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // On the Videos page, performLongClick selects the item without touch events, and the
        // share type follows the media kind.
        pager.setCurrentItem(1);
        idle();
        item(1, 0).performLongClick();
        click(R.id.ivShare);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("v.mp4"));
        pager.setCurrentItem(0);
        idle();

        item(0).performLongClick();
        idle();
        // In select mode the first back only leaves select mode and brings back ivCheck; the
        // second back finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivCheck).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoredPagesStillDriveTheToolbar() {
        ActivityController<MySaveActivity> controller = open();
        // recreate() rebuilds the activity and restores the pager fragments from saved state, and
        // the restored pages must still drive the new activity's toolbar.
        controller.recreate();
        activity = controller.get();
        idle();
        item(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivShare).getVisibility());
    }

    @Test
    public void viewerOpensAtItemAndItsDeleteDropsTheItem() throws InterruptedException {
        open();
        item(1).performClick();
        // The viewer is started for result, so its delete can report back to the list.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageViewActivity.class.getName(), started.intent.getComponent().getClassName());

        // On a device the viewer gets its own parcelled copy of the list.
        Intent intent = new Intent(started.intent).putStringArrayListExtra("PATHS",
                new ArrayList<>(started.intent.getStringArrayListExtra("PATHS")));
        // The viewer is built from the copied list, so any change it makes cannot alter the intent
        // extras the assertions read later.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        idle();
        // The viewer opens at position 1 of PATHS, and its title shows that file's name.
        String shown = new File(started.intent.getStringArrayListExtra("PATHS").get(1)).getName();
        assertEquals(shown, ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.ivEdit).getVisibility());
        ImageView picture = null;
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            // Each ImageFragment's PATHS argument holds one path; the page whose path ends with
            // the shown name is chosen, and its root view is the ImageView.
            if (page instanceof ImageViewActivity.ImageFragment && page.getArguments().getString("PATHS").endsWith(shown)) picture = (ImageView) page.getView();
        }
        // Glide loads off the main thread, so the loop sleeps and idles up to 500 times, about
        // five seconds, until a drawable is set.
        for (int wait = 0; picture.getDrawable() == null && wait < 500; wait++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull("Glide drew no picture", picture.getDrawable());
        viewer.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith(shown));

        // Delete finishes the viewer with RESULT_OK. Because the two activities were built
        // separately, the result is handed to the list with receiveResult.
        viewer.findViewById(R.id.ivDelete).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        idle();
        // Only the file shown in the viewer is deleted from disk, and the other picture remains.
        assertEquals(List.of(shown.equals("a.jpg") ? "b.jpg" : "a.jpg"), names(pictures));
        assertEquals(1, grid(0).getAdapter().getItemCount());
    }

    @Test
    public void videoPagePlaysAndPauses() throws IOException {
        File video = new File(videos, "v.mp4");
        assertTrue(video.createNewFile());
        // The viewer is started directly with both paths and POS 1, so it opens on the video page.
        ArrayList<String> paths = new ArrayList<>(List.of(new File(pictures, "a.jpg").getPath(), video.getPath()));
        Intent intent = new Intent().putStringArrayListExtra("PATHS", paths).putExtra("POS", 1);
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ImageViewActivity.class)).setup().get();
        idle();
        View controls = viewer.findViewById(R.id.fullscreenContentControls);
        View play = viewer.findViewById(R.id.ivPlay);
        assertEquals(View.VISIBLE, play.getVisibility());

        // Playing hides the play icon and both control bars.
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.fullscreenContentControls2).getVisibility());

        // Tapping the video brings back the play icon and the top controls.
        viewer.findViewById(R.id.videoView).performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.VISIBLE, controls.getVisibility());
    }
}
