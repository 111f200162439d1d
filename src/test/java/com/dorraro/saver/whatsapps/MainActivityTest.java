package com.dorraro.saver.whatsapps;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.saver.whatsapps.Home.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.savedimages.SavedImagesFragment;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startListsASeededStatusImage() throws Exception {
        Host.registerDocuments();
        Host.seed(Host.statuses(), "a.jpg", 10);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(100);
        RecyclerView list = Host.page(activity, SavedImagesFragment.class).getView().findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
