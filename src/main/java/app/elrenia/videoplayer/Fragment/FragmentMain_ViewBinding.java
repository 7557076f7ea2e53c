/*
 * Binds ten views of the main screen into FragmentMain's fields when built: the menu and search
 * icons, the drawer rows, the drawer layout, the tab strip and the pager. unbind nulls them all.
 * The exit dialog's buttons are absent because FragmentMain finds them in the dialog's own layout.
 */
package app.elrenia.videoplayer.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.elrenia.videoplayer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class FragmentMain_ViewBinding implements Unbinder {
    private FragmentMain target;

    @UiThread
    public FragmentMain_ViewBinding(FragmentMain target, View source) {
        this.target = target;

        // Each call throws if the id is missing from source or the view has another class, so
        // FragmentMain can use these fields without null checks once bound.
        target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.ivMenuIcon, "field 'ivMenuIcon'", ImageView.class);
        target.llExiteApp = Utils.findRequiredViewAsType(source, R.id.llExiteApp, "field 'llExiteApp'", LinearLayout.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
        target.llMoreApp = Utils.findRequiredViewAsType(source, R.id.llMoreApp, "field 'llMoreApp'", LinearLayout.class);
        target.llShareApp = Utils.findRequiredViewAsType(source, R.id.llShareApp, "field 'llShareApp'", LinearLayout.class);
        target.llRateApp = Utils.findRequiredViewAsType(source, R.id.llRateApp, "field 'llRateApp'", LinearLayout.class);
        target.dlDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dlDrawerLayout, "field 'dlDrawerLayout'", DrawerLayout.class);
        target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.ivSearchIcon, "field 'ivSearchIcon'", ImageView.class);
        target.tlTablayout = Utils.findRequiredViewAsType(source, R.id.tlTablayout, "field 'tlTablayout'", TabLayout.class);
        target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vpViewPager, "field 'vpViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FragmentMain target = this.target;
        // unbind may run only once; a second call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, FragmentMain's click handling and drawer calls would dereference null
        // fields.
        target.ivMenuIcon = null;
        target.llExiteApp = null;
        target.llFilter = null;
        target.llMoreApp = null;
        target.llShareApp = null;
        target.llRateApp = null;
        target.dlDrawerLayout = null;
        target.ivSearchIcon = null;
        target.tlTablayout = null;
        target.vpViewPager = null;
    }
}
