/*
 * Supplies the three pages of a tabbed pager: a storage video list, favourites and YouTube search.
 * getItem builds a fresh fragment for a position when the pager needs one. instantiateItem records
 * every fragment the pager hands out, new or restored, in a sparse array keyed by position, so
 * getInstance can return the live fragment of a page. getCount, getItem and getPageTitle all cover
 * positions 0 to 2.
 */
package app.elrenia.videoplayer.Adapters.PagerAdapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.elrenia.videoplayer.Fragment.FragmentFavourite;
import app.elrenia.videoplayer.Fragment.FragmentYoutube;
import app.elrenia.videoplayer.Fragment.VideosListFragment;

public class VideosPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Position-to-fragment map filled only by instantiateItem; a later put for the same position
     * replaces the earlier entry.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public VideosPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0, 1 or 2 fall through the switch and return null; getCount keeps
        // the pager inside that range.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new VideosListFragment();
                break;
            case 1:
                fragment = new FragmentFavourite();
                break;
            case 2:
                fragment = new FragmentYoutube();
                break;
        }
        return fragment;
    }

    /**
     * Keeps each page's fragment under its position, whether getItem made it or the pager restored
     * it from saved state.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * The fragment at a page position; null for a page not yet created.
     */
    public Fragment getInstance(int postion) {
        return fragments.get(postion);
    }

    @Override
    public int getCount() {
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
