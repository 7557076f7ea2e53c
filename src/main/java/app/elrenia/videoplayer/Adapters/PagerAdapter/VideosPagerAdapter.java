package app.elrenia.videoplayer.Adapters.PagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.elrenia.videoplayer.Fragment.FragmentFavourite;
import app.elrenia.videoplayer.Fragment.FragmentYoutube;
import app.elrenia.videoplayer.Fragment.VideosListFragment;

import java.util.ArrayList;

/**
 * Pager with three fixed tabs, whose positions match the titles in getPageTitle: storage list,
 * favourites and YouTube search.
 */
public class VideosPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public VideosPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0..2 return null; getCount keeps the pager from asking for them.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new VideosListFragment();
                // Each new fragment is appended, so a list index equals a page position only when
                // pages are created in order 0, 1, 2.
                fragments.add(fragment);
                break;
            case 1:
                fragment = new FragmentFavourite();
                fragments.add(fragment);
                break;
            case 2:
                fragment = new FragmentYoutube();
                fragments.add(fragment);
                break;
        }
        return fragment;
    }

    /**
     * Looks up the list filled by getItem; throws IndexOutOfBoundsException for a page not yet
     * created.
     */
    public Fragment getInstance(int postion) {
        return fragments.get(postion);
    }

    @Override
    public int getCount() {
        // Must agree with the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "STORAGE";
            case 1:
                return "FAVOURITE";
            case 2:
                return "YouTube";
            default:
                return "";
        }
    }
}
