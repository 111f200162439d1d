/*
 * Robolectric tests for the two status pages of MainActivity in this package, driven through the
 * Host helper. Each test starts from a statuses folder seeded with two images, one video and a
 * .nomedia file, then checks listing, selection through the action mode, downloads into the saved
 * folders, sharing, storage and missing-file failures, refresh, and the intents a tap starts.
 * Setup order matters: documents and storage are registered and files seeded before the activity
 * is built, because the pages list the folder when they start.
 */
package app.savedimages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dorraro.saver.whatsapps.Home.Activity.MainActivity;
import com.dorraro.saver.whatsapps.Player.RecentImages;
import com.dorraro.saver.whatsapps.Player.RecentPlayer;
import com.dorraro.saver.whatsapps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RecentPagesTest {
    /**
     * Set by start(), so a test that calls start() again works with the new activity and its
     * pages.
     */
    MainActivity activity;
    SavedImagesFragment images;
    SavedVideosFragment videos;

    @Before
    public void seedAndStart() throws Exception {
        Host.registerDocuments();
        // A storage value large enough that every seeded file can be downloaded;
        // downloadNeedsRoomForTheWholeSelection lowers it.
        Host.storage(1 << 20);
        Host.seed(Host.statuses(), "a.jpg", 2048);
        Host.seed(Host.statuses(), "b.jpg", 3000);
        Host.seed(Host.statuses(), "c.mp4", 4096);
        // The empty .nomedia file checks that neither page lists it: the images page expects only
        // a.jpg and b.jpg, the videos page only c.mp4.
        Host.seed(Host.statuses(), ".nomedia", 0);
        start();
    }

    void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so the pages finish loading before their item lists are read.
        Host.idle(100);
        images = Host.page(activity, SavedImagesFragment.class);
        videos = Host.page(activity, SavedVideosFragment.class);
    }

    /** The recent pages list in the provider's order: compare sorted. */
    static List<String> names(List<Object> items) {
        List<String> names = Host.names(items);
        // sort(null) uses natural String order, so expected lists can be written alphabetically,
        // as in a.jpg before b.jpg.
        names.sort(null);
        return names;
    }

    static String sheetText() {
        // Reads the file count from the latest dialog, the sheet shown after a download;
        // getLatestDialog is null when no dialog was shown, and this then throws.
        Dialog sheet = ShadowDialog.getLatestDialog();
        return ((TextView) sheet.findViewById(R.id.files_num)).getText().toString();
    }

    @Test
    public void imagesPageSelectsAndDownloadsStatuses() throws Exception {
        assertEquals(List.of("a.jpg", "b.jpg"), names(images.items));
        // A long press on row 0 starts the action mode with one item; a tap on row 1 while it is
        // active adds a second.
        Host.longPress(Host.list(images), 0);
        assertEquals("1 selected", images.actionMode.getTitle().toString());
        Host.tap(Host.list(images), 1);
        assertEquals("2 selected", images.actionMode.getTitle().toString());

        images.actionMode.getMenu().performIdentifierAction(R.id.action_download, 0);
        // Idles so the copy and the saved sheet finish before the checks.
        Host.idle(100);

        // b.jpg is compared byte for byte with its source; a.jpg is only checked to exist.
        assertArrayEquals(Files.readAllBytes(new File(Host.statuses(), "b.jpg").toPath()),
                Files.readAllBytes(new File(Host.saved("Images"), "b.jpg").toPath()));
        assertTrue(new File(Host.saved("Images"), "a.jpg").exists());
        // Plural form for two files; the videos test expects the singular "1 File".
        assertEquals("2 Files", sheetText());
        assertNull(images.actionMode);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the sheet is closed with OK, exactly one ad has been shown for the download.
        assertEquals(1, Host.adsShown());
    }

    @Test
    public void videosPageSelectsAndDownloadsStatuses() {
        assertEquals(List.of("c.mp4"), names(videos.items));
        Host.longPress(Host.list(videos), 0);
        assertEquals("1 selected", videos.actionMode.getTitle().toString());

        videos.actionMode.getMenu().performIdentifierAction(R.id.action_download, 0);
        Host.idle(100);

        // 4096 bytes, the seeded size of c.mp4, shows the whole file was copied.
        assertEquals(4096, new File(Host.saved("Videos"), "c.mp4").length());
        assertEquals("1 File", sheetText());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(1, Host.adsShown());
    }

    @Test
    public void shareSendsEverySelectedStatus() {
        Host.longPress(Host.list(images), 0);
        Host.tap(Host.list(images), 1);
        // No idle is needed here: the SEND_MULTIPLE intent is already recorded when the menu
        // action returns.
        images.actionMode.getMenu().performIdentifierAction(R.id.action_share, 0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        ArrayList<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // Status streams are content URIs of the external storage documents provider, not file
        // URIs; only the first is checked.
        assertTrue(streams.get(0).toString().startsWith("content://com.android.externalstorage.documents/"));
    }

    @Test
    public void tapsToggleAndEmptyingOrLeavingThePageEndsTheSelection() {
        Host.longPress(Host.list(images), 0);
        Host.tap(Host.list(images), 1);
        // A second tap on row 1 deselects it, leaving "1 selected".
        Host.tap(Host.list(images), 1);
        assertEquals("1 selected", images.actionMode.getTitle().toString());
        // Deselecting the last item ends the action mode and clears selectedItems.
        Host.tap(Host.list(images), 0);
        assertNull(images.actionMode);
        assertTrue(images.selectedItems.isEmpty());

        // A new selection is started, then the pager moves to page 1; leaving the images page ends
        // its action mode.
        Host.longPress(Host.list(images), 0);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        assertNull(images.actionMode);
    }

    @Test
    public void selectAllSelectsEverythingThenClears() {
        Host.longPress(Host.list(images), 0);
        // action_check selects every row; a second press clears the selection and ends the action
        // mode.
        images.actionMode.getMenu().performIdentifierAction(R.id.action_check, 0);
        assertEquals("2 selected", images.actionMode.getTitle().toString());
        assertEquals(2, images.selectedItems.size());

        images.actionMode.getMenu().performIdentifierAction(R.id.action_check, 0);
        assertNull(images.actionMode);
        assertTrue(images.selectedItems.isEmpty());
    }

    @Test
    public void downloadNeedsRoomForTheWholeSelection() {
        Host.storage(1); // 4 KiB: a.jpg and b.jpg together (5048 bytes) do not fit, nor does c.mp4 (4096)
        Host.longPress(Host.list(images), 0);
        Host.tap(Host.list(images), 1);
        // The whole selection is checked before copying, so neither image is saved, although
        // either alone would fit.
        images.actionMode.getMenu().performIdentifierAction(R.id.action_download, 0);
        assertEquals("Insufficient storage", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Host.saved("Images"), "a.jpg").exists() || new File(Host.saved("Images"), "b.jpg").exists());

        Host.tap(Host.list(images), 1);
        images.actionMode.getMenu().performIdentifierAction(R.id.action_download, 0);
        // Host.names is used unsorted because row 0 is whichever image the provider listed first;
        // with row 1 deselected, only that one is downloaded and it fits.
        List<String> kept = Host.names(images.items);
        assertTrue(new File(Host.saved("Images"), kept.get(0)).exists());
        assertFalse(new File(Host.saved("Images"), kept.get(1)).exists());

        Host.longPress(Host.list(videos), 0);
        videos.actionMode.getMenu().performIdentifierAction(R.id.action_download, 0);
        // The 4096-byte video alone does not fit either; the action mode stays open after the
        // refusal, so after Host.storage(2) the same menu action downloads it.
        assertEquals("Insufficient storage", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Host.saved("Videos"), "c.mp4").exists());
        Host.storage(2);
        videos.actionMode.getMenu().performIdentifierAction(R.id.action_download, 0);
        assertTrue(new File(Host.saved("Videos"), "c.mp4").exists());
    }

    @Test
    public void aStatusGoneBeforeItsDownloadIsReportedWithoutTheSavedSheet() {
        Host.longPress(Host.list(images), 0);
        Host.tap(Host.list(images), 1);
        // The first listed image is deleted from the statuses folder after being selected, so the
        // download finds one of its two files missing.
        new File(Host.statuses(), Host.names(images.items).get(0)).delete();
        images.actionMode.getMenu().performIdentifierAction(R.id.action_download, 0);
        // One missing file makes the download fail with a toast and no saved sheet, although the
        // other file exists.
        assertEquals("Cannot Save File", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Clears the recorded toasts so the videos check cannot pass on the images toast.
        ShadowToast.reset();
        Host.longPress(Host.list(videos), 0);
        new File(Host.statuses(), "c.mp4").delete();
        videos.actionMode.getMenu().performIdentifierAction(R.id.action_download, 0);
        assertEquals("Cannot Save File", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Pulls to refresh on all four pages, the two of this package and the two of app.savedimages2,
     * and returns their layouts so a test can later check that none is still refreshing.
     */
    static List<SwipeRefreshLayout> pullEveryPage(MainActivity main) throws Exception {
        List<SwipeRefreshLayout> pulled = new ArrayList<>();
        for (Class<? extends Fragment> type : List.of(SavedImagesFragment.class, SavedVideosFragment.class,
                app.savedimages2.SavedImagesFragment.class, app.savedimages2.SavedVideosFragment.class)) {
            // Relies on all four pages already having views.
            SwipeRefreshLayout swipe = Host.page(main, type).getView().findViewById(R.id.swipeContainer);
            Host.pull(swipe);
            pulled.add(swipe);
        }
        return pulled;
    }

    @Test
    public void leavingWithinASecondOfAPullIsSafe() throws Exception {
        // Builds its own controller rather than using the activity from setup, so it can drive
        // pause, stop, restart and destroy.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle(100);
        List<SwipeRefreshLayout> pulled = pullEveryPage(main.get());
        main.pause().stop(); // home
        // Idles while the activity is stopped, so work started by the pulls runs with the pages
        // off screen.
        Host.idle(1500);
        main.restart().resume();
        // On return no page still shows a refresh spinner and the images list still holds both
        // images.
        for (SwipeRefreshLayout swipe : pulled) {
            assertFalse(swipe.isRefreshing());
        }
        assertEquals(List.of("a.jpg", "b.jpg"), names(Host.page(main.get(), SavedImagesFragment.class).items));

        pullEveryPage(main.get());
        // A second round ends with destroy instead; the test passes if nothing throws while the
        // idled work runs after the activity is gone.
        main.pause().stop().destroy(); // back
        Host.idle(1500);
    }

    @Test
    public void showButtonAsksForAFileViewer() {
        // Registers an app that answers ACTION_GET_CONTENT on the save directory for any type, so
        // the Show button on the saved sheet has a viewer to start.
        android.content.pm.ResolveInfo viewer = new android.content.pm.ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "files.viewer";
        viewer.activityInfo.name = "files.viewer.Browse";
        viewer.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT)
                .setDataAndType(Uri.parse(images.saveDirectory), "*/*"), viewer);
        Host.longPress(Host.list(images), 0);
        images.actionMode.getMenu().performIdentifierAction(R.id.action_download, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.show).performClick();

        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void emptyFolderShowsTheEmptyViewAndRefreshShowsNewStatuses() throws Exception {
        // Empties the statuses folder, .nomedia included, and restarts so both pages load empty
        // lists and show their no_file view.
        for (File file : Host.statuses().listFiles()) {
            file.delete();
        }
        start();
        assertEquals(View.VISIBLE, images.getView().findViewById(R.id.no_file).getVisibility());
        assertEquals(View.VISIBLE, videos.getView().findViewById(R.id.no_file).getVisibility());

        Host.seed(Host.statuses(), "new.jpg", 10);
        // A file added later appears only after a pull to refresh, which also hides the empty view
        // and stops the spinner.
        Host.pullToRefresh(images.swipeRefresh);

        assertEquals(List.of("new.jpg"), names(images.items));
        assertEquals(View.GONE, images.getView().findViewById(R.id.no_file).getVisibility());
        assertFalse(images.swipeRefresh.isRefreshing());
    }

    @Test
    public void tapOpensTheViewerAndThePlayer() {
        Host.tap(Host.list(images), 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecentImages.class.getName(), viewer.getComponent().getClassName());
        String name = viewer.getStringExtra("Name");
        // The Path extra ends with the URL-encoded "/.Statuses/" plus the name, so the viewer gets
        // a document URI rather than a file path.
        assertTrue(viewer.getStringExtra("Path").endsWith("%2F.Statuses%2F" + name));

        Host.tap(Host.list(videos), 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecentPlayer.class.getName(), player.getComponent().getClassName());
        // c.mp4 is the only video, so row 0 is known without sorting.
        assertEquals("c.mp4", player.getStringExtra("Name"));
    }
}
