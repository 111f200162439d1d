package com.dorraro.saver.whatsapps.Home.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorraro.saver.whatsapps.R;

/**
 * Home screen: the recent status images and videos and the saved images and videos as pages.
 */
public class MainActivity extends AppCompatActivity implements
        app.savedimages.SavedImagesFragment.OnFragmentInteractionListener,
        app.savedimages.SavedVideosFragment.OnFragmentInteractionListener,
        app.savedimages2.SavedImagesFragment.OnFragmentInteractionListener,
        app.savedimages2.SavedVideosFragment.OnFragmentInteractionListener {

    static final int PAGES = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages rebuild themselves with detach and attach in one transaction, which only the
        // former fragment state manager carries out (the new one leaves the view as it is).
        FragmentManager.enableNewStateManager(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setOffscreenPageLimit(PAGES - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The saved pages come first: the recent pages read the same deleteFromPlayer_*
                // flags on resume, and whichever page reads a flag first resets it, while only the
                // saved lists change when the viewer or the player deletes a saved file.
                switch (position) {
                    case 0:
                        return new app.savedimages2.SavedImagesFragment();
                    case 1:
                        return new app.savedimages2.SavedVideosFragment();
                    case 2:
                        return app.savedimages.SavedImagesFragment.newInstance("", "");
                    default:
                        return app.savedimages.SavedVideosFragment.newInstance("", "");
                }
            }

            @Override
            public int getCount() {
                return PAGES;
            }
        });
        new NotificationHelper(this).showGreetingNotification();
    }
}
