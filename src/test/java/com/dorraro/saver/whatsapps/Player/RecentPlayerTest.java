/*
 * Drives the RecentPlayer video screen through playing, saving, sharing, pausing, sizing the
 * VideoView by the video's height, deleting, the options sheet and the back-press interstitial.
 * Before each test a 4096-byte clip.mp4 is seeded into the statuses folder, and the static
 * playerCount, which counts openings across activities and tests, is reset. Host.videoHeight ties
 * a height to a path before the player is opened on it, and recent builds the intent for the
 * status clip with that height. The interstitial tests read the interval from the adsPlayer string
 * resource.
 */
package com.dorraro.saver.whatsapps.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.VideoView;

import com.dorraro.saver.whatsapps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RecentPlayerTest {
    /**
     * The document URI used both as the player's path and as the shared stream expected for
     * clip.mp4.
     */
    static final String STATUS_URI = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses%2Fclip.mp4";

    @Before
    public void seed() throws Exception {
        Host.registerDocuments();
        Host.seed(Host.statuses(), "clip.mp4", 4096);
        RecentPlayer.playerCount = 0;
    }

    static RecentPlayer open(Intent intent) {
        return Robolectric.buildActivity(RecentPlayer.class, intent).setup().get();
    }

    static Intent recent(int height) {
        // Set before the activity is built, because the layout size is checked right after setup.
        Host.videoHeight(STATUS_URI, height);
        return new Intent().putExtra("Path", STATUS_URI).putExtra("Name", "clip.mp4");
    }

    @Test
    public void playsSavesSharesPausesAndClosesTheAds() {
        Host.videoHeight(STATUS_URI, 720);
        RecentPlayer player = open(Host.tapOnPage(app.savedimages.SavedVideosFragment.class));
        VideoView video = player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        // The player receives the content URI itself as its path, not a file path.
        assertEquals(STATUS_URI, shadow.getVideoPath());

        player.findViewById(R.id.save).performClick();
        assertEquals("File Saved Successfully", ShadowToast.getTextOfLatestToast());
        // The saved copy keeps the seeded length of 4096 bytes.
        assertEquals(4096, new File(Host.saved("Videos"), "clip.mp4").length());

        player.findViewById(R.id.share).performClick();
        // Unwraps the chooser to reach the share intent, which carries the status URI.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(STATUS_URI), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The view named resume pauses playback, hides itself and shows pause. Clicking pause
        // restarts playback and swaps the two back.
        player.findViewById(R.id.resume).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.pause).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.resume).getVisibility());
        player.findViewById(R.id.pause).performClick();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.resume).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.pause).getVisibility());

        // Closing the ad hides both the container and the close button.
        player.findViewById(R.id.ads_cut).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.ads_container).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.ads_cut).getVisibility());
    }

    @Test
    public void tallVideosGetASquareViewOthersFillTheScreen() {
        DisplayMetrics screen = Host.app().getResources().getDisplayMetrics();
        VideoView video = open(recent(720)).findViewById(R.id.videoView);
        // A height of 720 keeps the view at screen width.
        assertEquals(screen.widthPixels, video.getLayoutParams().width);

        video = open(recent(1280)).findViewById(R.id.videoView);
        // A height of 1280 gives a square view whose side is the screen height plus 80 pixels.
        assertEquals(screen.heightPixels + 80, video.getLayoutParams().width);
        assertEquals(screen.heightPixels + 80, video.getLayoutParams().height);

        // A file whose metadata has no video height, such as a voice note
        video = open(new Intent().putExtra("Path", STATUS_URI.replace("clip", "voice")).putExtra("Name", "voice.mp4"))
                .findViewById(R.id.videoView);
        // With no height registered, the player falls back to the same screen-width layout as the
        // 720 case.
        assertEquals(screen.widthPixels, video.getLayoutParams().width);
    }

    @Test
    public void deletesADownloadedVideo() throws Exception {
        File saved = Host.seed(Host.saved("Videos"), "clip.mp4", 4096);
        // The downloaded path gets its own height entry so the player opened on it has one to
        // read.
        Host.videoHeight(saved.getAbsolutePath(), 720);
        RecentPlayer player = open(new Intent().putExtra("Downloads", "Downloads")
                .putExtra("Path", saved.getAbsolutePath()).putExtra("Name", "clip.mp4"));

        // In "Downloads" mode the save button deletes the file.
        player.findViewById(R.id.save).performClick();

        assertFalse(saved.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // A successful delete stores the string "true" in a preferences file whose name and key
        // are both deleteFromPlayer_SavedVideos.
        assertEquals("true", player.getSharedPreferences("deleteFromPlayer_SavedVideos", Context.MODE_PRIVATE)
                .getString("deleteFromPlayer_SavedVideos", ""));
        assertTrue(player.isFinishing());
    }

    @Test
    public void aFailedDeleteIsReportedAndThePlayerStays() {
        // The second Name extra replaces clip.mp4 with gone.mp4, which was never seeded, while
        // Path stays the status URI. The delete must therefore fail and the player must stay open.
        RecentPlayer player = open(recent(720).putExtra("Saved", "Saved").putExtra("Name", "gone.mp4"));
        player.findViewById(R.id.save).performClick();
        assertEquals("Cannot Delete File", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
    }

    @Test
    public void optionsSheetRatesSharesAndAsksForFeedback() {
        RecentPlayer player = open(recent(720));
        // Rows and expected actions are matched by index: rate opens a view intent, share sends,
        // and report uses a sendto intent.
        int[] rows = {R.id.rate, R.id.share, R.id.report};
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_SEND, Intent.ACTION_SENDTO};
        for (int i = 0; i < rows.length; i++) {
            // The sheet is opened again for each row because clicking a row must dismiss it.
            player.findViewById(R.id.options).performClick();
            ShadowDialog.getLatestDialog().findViewById(rows[i]).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Intent started = shadowOf(player).getNextStartedActivity();
            // An action that arrives as a chooser is unwrapped so that the inner intent's action
            // is compared.
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
                started = started.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(actions[i], started.getAction());
        }
    }

    @Test
    public void backShowsTheInterstitialOnEveryThirdOpening() {
        int every = Integer.parseInt(Host.app().getString(R.string.adsPlayer));
        // Each opening before the last raises playerCount by one and shows no ad.
        for (int opening = 1; opening < every; opening++) {
            open(recent(720)).onBackPressed();
            assertEquals(opening, RecentPlayer.playerCount);
        }
        assertEquals(0, Host.adsShown());
        RecentPlayer player = open(recent(720));
        player.onBackPressed();
        assertEquals(1, Host.adsShown());
        // Finishing is asserted only after idling, which lets the ad path end the activity after
        // the press returns.
        Host.idle(100);
        assertTrue(player.isFinishing());
        assertEquals(0, RecentPlayer.playerCount);
    }

    @Test
    public void theInterstitialStillComesAfterPlayersClosedWithTheBackButton() {
        int every = Integer.parseInt(Host.app().getString(R.string.adsPlayer));
        for (int opening = 1; opening <= every; opening++) {
            // These openings are closed by the on-screen back view, not the system back press.
            // They still count, so the next system back press shows the ad and resets the count.
            open(recent(720)).findViewById(R.id.back).performClick();
        }
        open(recent(720)).onBackPressed();
        assertEquals(1, Host.adsShown());
        assertEquals(0, RecentPlayer.playerCount);
    }
}
