/*
 * Starts MainActivity and checks that its ViewPager holds four fragments in a fixed order, each
 * with a created view. It also checks that the first page is selected and that starting posts a
 * greeting notification whose tap reopens MainActivity.
 */
package com.dorraro.saver.whatsapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorraro.saver.whatsapps.Home.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void hostsTheFourPagesInOrderAndPostsTheGreetingThatOpensIt() {
        // Called before the activity is built, so it is already in place when the pages start.
        Host.registerDocuments();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(100);
        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getItem is asked for each position so that the page classes can be compared in
            // order.
            Class<? extends Fragment> type = adapter.getItem(i).getClass();
            pages.add(type);
            // Each page type must be found in the activity with its view already created.
            assertNotNull(Host.page(activity, type).getView());
        }
        // Both packages use the same simple class names, so only the fully qualified names tell
        // the four pages apart. The order is images then videos from the first package, then the
        // same pair from the second.
        assertEquals(List.of(app.savedimages.SavedImagesFragment.class, app.savedimages.SavedVideosFragment.class,
                app.savedimages2.SavedImagesFragment.class, app.savedimages2.SavedVideosFragment.class), pages);
        assertEquals(0, pager.getCurrentItem());
        // The greeting is read as notification id 0, and its channel, text and content intent
        // component are then checked.
        Notification greeting = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("10001", greeting.getChannelId());
        assertEquals("Click, Here To Check out The WhatsApp Status NOW!", greeting.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(greeting.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
