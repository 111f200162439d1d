/*
 * Checks three parts of the home package under Robolectric: the Vpn notice screen, the greeting
 * notification text by hour of day, and the rounded image view's corner clipping. The notice tests
 * build the activity from an intent and read its heading. The greeting test changes the JVM
 * default time zone so that a chosen local hour is the current one, which is why every test ends
 * by restoring the zone captured when the test instance was made.
 */
package com.dorraro.saver.whatsapps.Home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorraro.saver.whatsapps.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.TimeZone;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Captured per test instance, before any test changes the default, so restoreZone can put it
     * back.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Builds, creates, starts and resumes the activity with the given extras, so it is ready for
     * clicks.
     */
    static Vpn vpn(Intent intent) {
        return Robolectric.buildActivity(Vpn.class, intent).setup().get();
    }

    static String heading(Vpn screen) {
        return ((TextView) screen.findViewById(R.id.heading)).getText().toString();
    }

    @Test
    public void vpnScreenTellsWhyAndOkClosesTheTask() {
        Vpn screen = vpn(new Intent().putExtra("Vpn", true));
        assertEquals("VPN Detected", heading(screen));
        screen.findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());

        // The same check with the other extra; here the system back press, not the OK button, must
        // finish the screen.
        screen = vpn(new Intent().putExtra("Abnormal", true));
        assertEquals("Something went wrong", heading(screen));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void vpnWinsOverAbnormalAndNeitherKeepsTheLayoutText() {
        // With both extras set the VPN text wins; with neither, the heading keeps the text the
        // layout gives it.
        assertEquals("VPN Detected", heading(vpn(new Intent().putExtra("Abnormal", true).putExtra("Vpn", true))));
        assertEquals("Notice", heading(vpn(new Intent())));
    }

    static Notification greetingAt(int hour) {
        // Picks a GMT offset that makes the local hour equal hour. For example, hour 0 at 15:00
        // UTC gives ((0 - 15) % 24 + 24) % 24 = 9, so GMT+9 and local 0:00. Hour 23 at 02:00 UTC
        // gives 21, which is above 12, so GMT-3 and local 23:00. Folding offsets above 12 keeps
        // them between -11 and +12.
        int now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((hour - now) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(offset > 12 ? "GMT-" + (24 - offset) : "GMT+" + offset));
        Context context = Host.app();
        new NotificationHelper(context).showGreetingNotification();
        // Reads the notification posted with id 0 through Robolectric's notification manager
        // shadow.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void greetingFollowsTheHour() {
        // The hours sit in pairs on each side of a boundary. 11/12, 15/16 and 20/21 pin where each
        // greeting changes, and hour 0 is expected to be morning.
        int[] hours = {0, 11, 12, 15, 16, 20, 21, 23};
        String[] greetings = {"Morning", "Morning", "Afternoon", "Afternoon", "Evening", "Evening", "Night", "Night"};
        for (int i = 0; i < hours.length; i++) {
            assertEquals("Good " + greetings[i] + ", Sir/Ma'am",
                    greetingAt(hours[i]).extras.getString(Notification.EXTRA_TITLE));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedImageClipsItsCornersAtItsCurrentSize() {
        RoundRectCornerImageView view = new RoundRectCornerImageView(Host.app(), null);
        view.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.RED));
        // Running two sizes in turn on the same view checks that the clip follows the latest
        // layout, not the first one.
        for (int size : new int[]{100, 200}) {
            view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, size, size);
            Bitmap drawn = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(drawn));
            assertEquals(Color.RED, drawn.getPixel(size / 2, size / 2));
            assertEquals(Color.RED, drawn.getPixel(size / 2, 0));
            // The corner pixels must be fully transparent, while the centre and the top edge
            // midpoint stay red.
            assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
            assertEquals(0, Color.alpha(drawn.getPixel(size - 1, size - 1)));
        }
    }
}
