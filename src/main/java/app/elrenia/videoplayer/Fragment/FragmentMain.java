/*
 * Runs the main screen: a left drawer of actions over a tab strip linked to a three-page pager
 * from VideosPagerAdapter. onCreateView binds the layout's views. onViewCreated then wires the
 * pager and tabs, builds the exit confirmation dialog and registers this fragment as the one click
 * listener for the icons, drawer rows and the dialog's two buttons. A page-change listener keeps
 * vpPosition on the selected page, and the filter action uses it to fetch that page's fragment
 * from the adapter and open its filter dialog.
 */
package app.elrenia.videoplayer.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.elrenia.videoplayer.Activities.MainActivity;
import app.elrenia.videoplayer.Adapters.PagerAdapter.VideosPagerAdapter;
import app.elrenia.videoplayer.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

/**
 * Use the {@link FragmentMain#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentMain extends Fragment implements View.OnClickListener {
    @BindView(R.id.ivMenuIcon)
    ImageView ivMenuIcon;
    @BindView(R.id.ivSearchIcon)
    ImageView ivSearchIcon;
    @BindView(R.id.llExiteApp)
    LinearLayout llExiteApp;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.llMoreApp)
    LinearLayout llMoreApp;
    @BindView(R.id.llShareApp)
    LinearLayout llShareApp;
    @BindView(R.id.llRateApp)
    LinearLayout llRateApp;
    @BindView(R.id.dlDrawerLayout)
    DrawerLayout dlDrawerLayout;
    @BindView(R.id.tlTablayout)
    TabLayout tlTablayout;
    @BindView(R.id.vpViewPager)
    ViewPager vpViewPager;
    private VideosPagerAdapter videosPagerAdapter;
    /**
     * Index of the selected page, written by the page-change listener; its initial 0 matches the
     * pager's first page.
     */
    private int vpPosition;
    /**
     * Buttons from the exit dialog's own layout, so ButterKnife does not bind them; null until
     * setipAlertDialogeCloseApp runs.
     */
    private Button btnYes, btnNo;
    private AlertDialog exitAppShowDialogue;
    private Context context;

    public FragmentMain() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment FragmentMain.
     */
    public static FragmentMain newInstance() {
        FragmentMain fragment = new FragmentMain();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_main, container, false);
        // Kept for building the dialog and for the MainActivity cast in onClick.
        context = inflater.getContext();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupListeners registers btnYes and btnNo, which only
        // setipAlertDialogeCloseApp assigns, so the dialog must be built first or
        // setOnClickListener is called on null.
        setupTablayoutWithViewPager();
        setipAlertDialogeCloseApp();
        setupListeners();
    }

    private void setupTablayoutWithViewPager() {
        if (vpViewPager != null && tlTablayout != null) {
            videosPagerAdapter = new VideosPagerAdapter(getChildFragmentManager());
            vpViewPager.setAdapter(videosPagerAdapter);
            tlTablayout.setupWithViewPager(vpViewPager);
            // With three pages, a limit of 2 keeps every page within reach of whichever one is
            // selected, so all three fragments get instantiated and registered in the adapter's
            // map.
            vpViewPager.setOffscreenPageLimit(2);
            tlTablayout.setTabsFromPagerAdapter(videosPagerAdapter);

            vpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    vpPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void setupListeners() {
        ivMenuIcon.setOnClickListener(this);
        ivSearchIcon.setOnClickListener(this);
        llExiteApp.setOnClickListener(this);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        llMoreApp.setOnClickListener(this);
        llRateApp.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        llShareApp.setOnClickListener(this);
    }

    /**
     * Only the menu icon passes true; every other action passes false so the drawer shuts once the
     * action runs.
     */
    private void openCloseDrawer(boolean b) {
        if (b) {
            dlDrawerLayout.openDrawer(Gravity.LEFT);
        } else {
            dlDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    private void setipAlertDialogeCloseApp() {
        AlertDialog.Builder alertDialogue = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent because the AlertDialog becomes the view's container through
        // setView.
        View view = layoutInflater.inflate(R.layout.close_app_alert_dialogue, null);
        btnYes = view.findViewById(R.id.exit_yes);
        btnNo = view.findViewById(R.id.exit_no);
        alertDialogue.setView(view);
        exitAppShowDialogue = alertDialogue.create();
        // A tap outside the dialog does not dismiss it.
        exitAppShowDialogue.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        // One handler serves every registered view, dispatching on the clicked view's id; ids not
        // listed do nothing.
        switch (view.getId()) {
            case R.id.ivMenuIcon:
                openCloseDrawer(true);
                break;
            case R.id.llFilter:
                // Asks the adapter for the selected page's fragment and shows the filter dialog it
                // exposes, for the list and favourites pages only. Example: with vpPosition 2 the
                // adapter returns the YouTube fragment, neither branch matches, and only the
                // drawer closes.
                if (videosPagerAdapter.getInstance(vpPosition) instanceof VideosListFragment)
                    ((VideosListFragment) videosPagerAdapter.getInstance(vpPosition)).openFiltersAlert.show();
                else if (videosPagerAdapter.getInstance(vpPosition) instanceof FragmentFavourite)
                    ((FragmentFavourite) videosPagerAdapter.getInstance(vpPosition)).openFiltersAlert.show();
                openCloseDrawer(false);
                break;
            case R.id.ivSearchIcon:
                // Hands a new search fragment to MainActivity's static openNewFragment; the drawer
                // is left as it is.
                MainActivity.openNewFragment(SearchVideoFragment.newInstance());
                break;
            case R.id.llExiteApp:
                exitAppShowDialogue.show();
                break;
            // finishAffinity closes this activity and the activities below it in the same task.
            // The hosting activity must be MainActivity, or the cast throws ClassCastException.
            case R.id.exit_yes:
                openCloseDrawer(false);
                exitAppShowDialogue.dismiss();
                ((MainActivity) context).finishAffinity();
                break;
            // No closes only the dialog and the drawer, leaving the app running.
            case R.id.exit_no:
                openCloseDrawer(false);
                exitAppShowDialogue.dismiss();
                break;
            case R.id.llMoreApp:
                openCloseDrawer(false);
                // Opens the developer's store page in whatever app handles ACTION_VIEW for that
                // URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(intent);
                break;
            case R.id.llRateApp:
                openCloseDrawer(false);
                // The store listing URL is built by joining this app's package name to the details
                // address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "app.elrenia.videoplayer")));
                break;
            case R.id.llShareApp:
                openCloseDrawer(false);
                // A plain-text ACTION_SEND carries the same store listing link and lets the user
                // choose the target app.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + "app.elrenia.videoplayer");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
        }
    }
}
