package com.dorraro.saver.whatsapps.Home.Activity;

import android.os.Bundle;
import android.view.ViewGroup;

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
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            private Fragment current;

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return app.savedimages.SavedImagesFragment.newInstance("", "");
                    case 1:
                        return app.savedimages.SavedVideosFragment.newInstance("", "");
                    case 2:
                        return new app.savedimages2.SavedImagesFragment();
                    default:
                        return new app.savedimages2.SavedVideosFragment();
                }
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Only the current page is resumed, so only it reads the deleteFromPlayer_* flags;
                // this behaviour no longer calls setUserVisibleHint, whose handler in each page
                // ends a running selection when the page is left.
                if (current != null && current != object) {
                    current.setUserVisibleHint(false);
                }
                current = (Fragment) object;
                super.setPrimaryItem(container, position, object);
            }

            @Override
            public int getCount() {
                return PAGES;
            }
        });
        new NotificationHelper(this).showGreetingNotification();
    }
}
