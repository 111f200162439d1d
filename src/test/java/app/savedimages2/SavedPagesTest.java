/*
 * Robolectric tests for the saved-files pages in app.savedimages2, which list what was downloaded
 * into the saved Images and Videos folders. The seed fills those folders with files of chosen
 * sizes, types and modification times, plus one status, and the tests check which files are listed
 * and that they come newest first. They also cover sharing, deleting through the confirm sheet,
 * failed deletes, reloading after a deletion in the viewer or player, and the intents a tap
 * starts.
 */
package app.savedimages2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SavedPagesTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    SavedImagesFragment images;
    SavedVideosFragment videos;

    @Before
    public void seed() throws Exception {
        Host.registerDocuments();
        Host.storage(1 << 20);
        Host.seed(Host.saved("Images"), "old.jpg", 2048).setLastModified(1_000_000L);
        Host.seed(Host.saved("Images"), "new.png", 1024).setLastModified(2_000_000L);
        // new.png at 1024 bytes is listed but tiny.jpg at 1023 is not, which puts the smallest
        // listed size at 1024 bytes; the set times make new.png newer than old.jpg.
        Host.seed(Host.saved("Images"), "tiny.jpg", 1023);
        // notes.txt is left out by its type despite its size, as v3.gif is on the videos page.
        Host.seed(Host.saved("Images"), "notes.txt", 4096);
        // A status the first test downloads into the saved images from a recent page.
        Host.seed(Host.statuses(), "status.jpg", 5000);
        Host.seed(Host.saved("Videos"), "v1.mp4", 4096).setLastModified(1_000_000L);
        Host.seed(Host.saved("Videos"), "v2.mkv", 4096).setLastModified(3_000_000L);
        // small.mp4 at 10 bytes stays off the videos page by size.
        Host.seed(Host.saved("Videos"), "small.mp4", 10);
        Host.seed(Host.saved("Videos"), "v3.gif", 4096);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Host.idle(100);
        images = Host.page(activity, SavedImagesFragment.class);
        videos = Host.page(activity, SavedVideosFragment.class);
    }

    /**
     * Presses delete, confirms on the sheet and returns only once the sheet has closed, so the
     * files and lists can be checked right after.
     */
    void delete(androidx.fragment.app.Fragment page, android.view.ActionMode mode) throws Exception {
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.delete).performClick();
        // Waits on the sheet's state rather than a fixed idle count.
        Host.idleUntil(() -> !sheet.isShowing());
    }

    @Test
    public void aStatusSavedOnARecentPageIsListedAndDeletedHere() throws Exception {
        app.savedimages.SavedImagesFragment recent = Host.page(activity, app.savedimages.SavedImagesFragment.class);
        Host.longPress(Host.list(recent), 0);
        // The recent page's actionMode is read by reflection because this test sits in another
        // package.
        java.lang.reflect.Field mode = recent.getClass().getDeclaredField("actionMode");
        mode.setAccessible(true);
        ((android.view.ActionMode) mode.get(recent)).getMenu().performIdentifierAction(R.id.action_download, 0);
        // The saved page lists the new file only after a pull to refresh; status.jpg, written just
        // now, sorts first as the newest.
        Host.pullToRefresh(images.swipeRefreshLayout);
        assertEquals(List.of("status.jpg", "new.png", "old.jpg"), Host.names(images.items));

        Host.longPress(Host.list(images), 0);
        assertEquals("1 selected", images.actionMode.getTitle().toString());
        // Deleting the selected first row removes the file, its item and its adapter row, and ends
        // the action mode.
        delete(images, images.actionMode);

        assertFalse(new File(Host.saved("Images"), "status.jpg").exists());
        assertEquals(List.of("new.png", "old.jpg"), Host.names(images.items));
        assertEquals(2, Host.list(images).getAdapter().getItemCount());
        assertNull(images.actionMode);
    }

    @Test
    public void savedVideosAreListedSharedAndDeleted() throws Exception {
        // Newest first: v2.mkv (time 3,000,000) before v1.mp4 (1,000,000).
        assertEquals(List.of("v2.mkv", "v1.mp4"), Host.names(videos.videoItems));
        Host.longPress(Host.list(videos), 0);
        Host.tap(Host.list(videos), 1);
        assertEquals("2 selected", videos.actionMode.getTitle().toString());
        videos.actionMode.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        ArrayList<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Saved files are shared through the app's own content authority, unlike the document URIs
        // of the status pages; stream 1 is v1.mp4, matching the list order.
        assertEquals("com.dorraro.saver.whatsapps", streams.get(1).getAuthority());
        assertTrue(streams.get(1).getPath().endsWith("/v1.mp4"));

        // Deleting both selected videos empties the page, which then shows no_file.
        delete(videos, videos.actionMode);
        assertFalse(new File(Host.saved("Videos"), "v1.mp4").exists());
        assertFalse(new File(Host.saved("Videos"), "v2.mkv").exists());
        assertTrue(videos.videoItems.isEmpty());
        assertEquals(View.VISIBLE, videos.getView().findViewById(R.id.no_file).getVisibility());
    }

    @Test
    public void aFailedDeleteIsReportedAndKeepsItsItem() throws Exception {
        Host.longPress(Host.list(images), 0);
        Host.tap(Host.list(images), 1);
        // old.jpg is removed after being selected, so its delete fails while new.png is still
        // deleted.
        new File(Host.saved("Images"), "old.jpg").delete();
        delete(images, images.actionMode);
        assertEquals("Cannot Delete File", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Host.saved("Images"), "new.png").exists());
        // The failed item stays listed; only the deleted one is removed.
        assertEquals(List.of("old.jpg"), Host.names(images.items));

        // Clears the recorded toasts so the videos check cannot pass on the images toast.
        ShadowToast.reset();
        Host.longPress(Host.list(videos), 0);
        Host.tap(Host.list(videos), 1);
        // Here the first row, v2.mkv, is the missing file, so it is the item kept.
        new File(Host.saved("Videos"), "v2.mkv").delete();
        delete(videos, videos.actionMode);
        assertEquals("Cannot Delete File", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("v2.mkv"), Host.names(videos.videoItems));
    }

    @Test
    public void aPageRebuiltWithoutARefreshListsEachFileOnce() {
        // Detaching and re-attaching rebuilds each page's view without a refresh; each file must
        // be listed once, not the old items plus a reload.
        for (androidx.fragment.app.Fragment page : List.of(images, videos)) {
            activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        }
        assertEquals(List.of("new.png", "old.jpg"), Host.names(images.items));
        assertEquals(List.of("v2.mkv", "v1.mp4"), Host.names(videos.videoItems));
    }

    @Test
    public void cancelKeepsTheFilesAndEndsTheSelection() {
        // Row 1 is old.jpg, second in newest-first order.
        Host.longPress(Host.list(images), 1);
        images.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(images.actionMode);
        assertTrue(new File(Host.saved("Images"), "old.jpg").exists());
        // Cancel closes the sheet and ends the selection but deletes nothing.
        assertEquals(2, images.items.size());
    }

    /**
     * Shows a page, then three times opens its first file from a tap, deletes it in the viewer or
     * the player and comes back; the second and third deletions come before and after a refresh.
     */
    void eachDeletionReloads(int position, androidx.fragment.app.Fragment page, Supplier<List<Object>> items,
            SwipeRefreshLayout swipe, Class<? extends Activity> player, int deleteButton, String flag) throws Exception {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        // Refreshes first so the page lists the file each test seeds after the activity started.
        Host.pullToRefresh(swipe);
        // A copy of the names in display order; each round drops its head, the file just deleted.
        List<String> left = new ArrayList<>(Host.names(items.get()));
        for (int deletion = 0; deletion < 3; deletion++) {
            // deletion == 2 is the third round.
            if (deletion == 2) {
                Host.pullToRefresh(swipe);
            }
            Host.tap(Host.list(page), 0);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // Registers a height of 720 for the opened path before the viewer or player is built.
            Host.videoHeight(opened.getStringExtra("Path"), 720);
            controller.pause().stop();
            // The page's activity is stopped while the viewer or player runs and its delete button
            // is clicked, then restarted, as when the user comes back to the page.
            Robolectric.buildActivity(player, opened).setup().get().findViewById(deleteButton).performClick();
            controller.restart().resume();
            Host.idle(1000);

            left.remove(0);
            // After the return the page has reloaded: its list equals the remaining names, in the
            // same order.
            assertEquals(left, Host.names(items.get()));
            // The preference named by flag holds the string "false" after each return.
            assertEquals("false", activity.getSharedPreferences(flag, Context.MODE_PRIVATE).getString(flag, ""));
        }
    }

    @Test
    public void eachDeletionInTheViewerReloadsTheImagesPage() throws Exception {
        // later.jpg's time (500,000) is older than both others, so it sorts last and the three
        // rounds delete new.png, old.jpg, then later.jpg.
        Host.seed(Host.saved("Images"), "later.jpg", 2048).setLastModified(500_000L);
        // Pager page 2 is the saved images page; save_button is the viewer button pressed to
        // delete.
        eachDeletionReloads(2, images, () -> images.items, images.swipeRefreshLayout,
                RecentImages.class, R.id.save_button, "deleteFromPlayer_SavedImages");
    }

    @Test
    public void eachDeletionInThePlayerReloadsTheVideosPage() throws Exception {
        Host.seed(Host.saved("Videos"), "later.mp4", 4096).setLastModified(500_000L);
        // Pager page 3 is the saved videos page; R.id.save is the player button pressed to delete,
        // and later.mp4 sorts last.
        eachDeletionReloads(3, videos, () -> videos.videoItems, videos.swipeRefresh,
                RecentPlayer.class, R.id.save, "deleteFromPlayer_SavedVideos");
    }

    @Test
    public void tapOpensTheSavedFileForDeletion() {
        Host.tap(Host.list(images), 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecentImages.class.getName(), viewer.getComponent().getClassName());
        // The Saved extra must be present, and Path is a plain absolute file path rather than a
        // document URI.
        assertTrue(viewer.hasExtra("Saved"));
        assertEquals(new File(Host.saved("Images"), "new.png").getAbsolutePath(), viewer.getStringExtra("Path"));

        Host.tap(Host.list(videos), 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecentPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("v2.mkv", player.getStringExtra("Name"));
        // v2.mkv is the newest video, so row 0 opens it.
        assertTrue(player.hasExtra("Saved"));
    }
}
