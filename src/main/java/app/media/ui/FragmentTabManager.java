/*
 * Keeps one fragment per tab alive in a container and switches tabs by hiding and showing
 * fragments rather than replacing them. showTab hides the fragment it showed last and looks up the
 * target by a tag built from the container id and position. Only when no fragment has that tag
 * does it ask createFragment for a new instance. currentFragment carries the shown fragment from
 * one call to the next.
 */
package app.media.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.tab.item.TabItem;

import java.util.List;

public class FragmentTabManager {

    public final FragmentManager fragmentManager;
    public final List<TabItem> items;
    public final Class<? extends Fragment> defaultFragmentClass;
    public Fragment currentFragment;

    public FragmentTabManager(FragmentManager fragmentManager,
                              List<TabItem> items,
                              Class<? extends Fragment> defaultFragmentClass) {
        this.fragmentManager = fragmentManager;
        this.items = items;
        this.defaultFragmentClass = defaultFragmentClass;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public Fragment createFragment(int position) {
        Fragment fragment = null;
        try {
            // Position 0 always uses defaultFragmentClass; only positions above 0 read their class
            // from items.
            if (position > 0) {
                fragment = (Fragment) items.get(position).fragmentClass.newInstance();
            } else {
                fragment = defaultFragmentClass.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    // Hides the current fragment and shows the one tagged for this container and position, adding it if needed.
    public void showTab(View container, int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        // Container id 2131 at position 3 gives the tag "2131:3", which finds the same fragment on
        // later switches.
        String fragmentTag = container.getId() + ":" + position;
        Fragment newFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (newFragment != null) {
            ft.show(newFragment);
        } else {
            newFragment = createFragment(position);
            if (!newFragment.isAdded()) {
                ft.add(container.getId(), newFragment, fragmentTag);
            }
        }
        currentFragment = newFragment;
        // Commits synchronously, so the next findFragmentByTag already sees a fragment added here,
        // and tolerates running after state was saved.
        ft.commitNowAllowingStateLoss();
    }

}
