/*
 * Drives the RecentImages viewer through its save, share, delete and back paths. Before each test
 * a PNG from the app resources is copied into the statuses folder as pic.jpg, and the static
 * adShowCount is reset because it lives across activities and tests. A viewer opened from a page
 * tap shows, saves and shares a status, while one opened with the "Saved" extra turns the save
 * button into delete. The back tests check that the interstitial appears on the opening whose
 * number comes from the adsPlayer string resource.
 */
package com.dorraro.saver.whatsapps.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dorraro.saver.whatsapps.R;
import com.jsibbold.zoomage.ZoomageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RecentImagesTest {
    /**
     * The document URI the share intent is expected to carry for pic.jpg.
     */
    static final String STATUS_URI = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses%2Fpic.jpg";

    @Before
    public void seed() throws Exception {
        Host.registerDocuments();
        Host.statuses().mkdirs();
        Files.copy(Paths.get("src/main/res/drawable/ic_delete.png"), new File(Host.statuses(), "pic.jpg").toPath());
        RecentImages.adShowCount = 0;
    }

    static ActivityController<RecentImages> open(Intent intent) {
        return Robolectric.buildActivity(RecentImages.class, intent).setup();
    }

    @Test
    public void showsSavesAndSharesAStatus() throws Exception {
        RecentImages viewer = open(Host.tapOnPage(app.savedimages.SavedImagesFragment.class)).get();
        ZoomageView image = viewer.findViewById(R.id.image);
        // Waits until the image view has a drawable before asserting on it.
        Host.idleUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        viewer.findViewById(R.id.save_button).performClick();
        assertEquals("File Saved Successfully", ShadowToast.getTextOfLatestToast());
        // The saved copy must match the source status in length.
        assertEquals(new File(Host.statuses(), "pic.jpg").length(), new File(Host.saved("Images"), "pic.jpg").length());

        viewer.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // The share intent arrives wrapped in a chooser, so it is read from EXTRA_INTENT. It
        // carries the status URI, not the saved file.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(STATUS_URI), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backShowsTheInterstitialOnEveryThirdOpening() {
        Intent tapped = Host.tapOnPage(app.savedimages.SavedImagesFragment.class);
        // The ad interval comes from a string resource parsed as an int.
        int every = Integer.parseInt(Host.app().getString(R.string.adsPlayer));
        // Example with an interval of 3: openings 1 and 2 finish with the count at 1 and then 2
        // and no ad. The third opening shows one ad and the count returns to 0.
        for (int opening = 1; opening < every; opening++) {
            RecentImages viewer = open(tapped).get();
            viewer.onBackPressed();
            assertTrue(viewer.isFinishing());
            assertEquals(opening, RecentImages.adShowCount);
        }
        assertEquals(0, Host.adsShown());
        RecentImages viewer = open(tapped).get();
        viewer.onBackPressed();
        assertEquals(1, Host.adsShown());
        assertTrue(viewer.isFinishing());
        assertEquals(0, RecentImages.adShowCount);
    }

    static Intent saved(String name) {
        // The "Saved" extra opens the viewer on a file in the saved images folder, where the save
        // button deletes instead of saving.
        return new Intent().putExtra("Saved", "Saved").putExtra("Name", name)
                .putExtra("Path", new File(Host.saved("Images"), name).getAbsolutePath());
    }

    @Test
    public void aFailedDeleteIsReportedAndTheViewerStays() {
        // gone.jpg is never created, so the delete fails and the viewer must stay open.
        RecentImages viewer = open(saved("gone.jpg")).get();
        viewer.findViewById(R.id.save_button).performClick();
        assertEquals("Cannot Delete File", ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void theInterstitialStillComesAfterTheCountedOpeningWasLeftByDelete() throws Exception {
        int every = Integer.parseInt(Host.app().getString(R.string.adsPlayer));
        for (int opening = 1; opening <= every; opening++) {
            // A fresh 2048-byte copy is seeded on each pass because the previous pass deleted it.
            Host.seed(Host.saved("Images"), "copy.jpg", 2048);
            RecentImages viewer = open(saved("copy.jpg")).get();
            viewer.findViewById(R.id.save_button).performClick();
            assertTrue(viewer.isFinishing());
        }
        // The last pass removed copy.jpg, so this viewer is used only to press back. The openings
        // that ended by delete must still have advanced the count for the ad to appear here.
        open(saved("copy.jpg")).get().onBackPressed();
        assertEquals(1, Host.adsShown());
        assertEquals(0, RecentImages.adShowCount);
    }
}
