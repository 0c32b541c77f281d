/*
 * Adds fragments into a container view bound per FragmentManager, with optional transition
 * animations and back-stack entries. It also handles back presses by popping the back stack when a
 * visible fragment carries the BackStackMarker interface. The container IDs sit in a WeakHashMap
 * keyed by manager, so bindContainer must run for a manager before any show call on it has an
 * effect. Adding to the back stack also posts 0 on the sticky "handle_activity_orientation"
 * channel.
 */
package app.errorpic.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bus.StickyBus;

import com.garlelio.common.R;

import java.util.WeakHashMap;
import java.util.List;
import java.util.Map;

public class FragmentNavigator {

    public static volatile FragmentNavigator instance;

    public static FragmentNavigator getInstance() {
        if (instance == null) {
            synchronized (FragmentNavigator.class) {
                if (instance == null) {
                    instance = new FragmentNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * Weak keys let an entry go once its FragmentManager is no longer otherwise referenced, after
     * which getContainerId reports 0 for it.
     */
    public final Map<FragmentManager, Integer> containerIds = new WeakHashMap<>();

    public void showFragment(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack) {
        showFragmentInContainer(fragmentManager, fragment, addToBackStack, true);
    }

    public void showFragmentInContainer(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack, boolean animation) {
        int containerId = getContainerId(fragmentManager);
        // 0 means no container was bound, and the fragment is silently not shown.
        if (containerId == 0) {
            return;
        }

        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (animation) {
                fragmentTransaction.setCustomAnimations(R.anim.nav_enter_anim, R.anim.nav_exit_anim, R.anim.nav_pop_enter_anim, R.anim.nav_pop_exit_anim);
            }
            // add rather than replace, so earlier fragments stay in the container beneath the new
            // one.
            fragmentTransaction.add(containerId, fragment);

            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null);
            }

            // The commit is allowed after the host saved its state, at the cost of the transaction
            // possibly being lost on restore.
            fragmentTransaction.commitAllowingStateLoss();

            // The orientation event is posted only for back-stack adds, right after the commit is
            // scheduled rather than after the fragment is attached.
            if (addToBackStack)
                StickyBus.getChannel("handle_activity_orientation").post(0);
        }
    }

    /**
     * 显示带返回栈的Fragment
     */
    public void showFragmentWithBackStack(FragmentManager fragmentManager, @NonNull Fragment fragment) {
        showFragment(fragmentManager, fragment, true);
    }

    public void show(FragmentManager fragmentManager, @NonNull Fragment fragment) {
        showFragmentWithBackStack(fragmentManager, fragment);
    }

    public void bindContainer(FragmentManager fragmentManager, int containerId) {
        containerIds.put(fragmentManager, containerId);
    }

    public final int getContainerId(FragmentManager fragmentManager) {
        Integer containerId = containerIds.get(fragmentManager);
        return containerId == null ? 0 : containerId;
    }

    /**
     * 从后向前遍历Fragment栈
     * 找到第一个满足所有条件的Fragment并执行拦截操作
     *
     * @return true 当有Fragment成功清除时返回, false 在所有情况不满足时返回
     */
    public boolean popTopFragment(FragmentManager fragmentManager) {
        // The loop runs from the end of this list, so the most recently added fragments are
        // checked first.
        List<Fragment> fragments = fragmentManager.getFragments();

        // 从后向前遍历，找到第一个可拦截的Fragment
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Any qualifying fragment triggers popBackStackImmediate, which synchronously pops the
            // newest back-stack entry, whichever fragment that entry holds, and the method then
            // reports true.
            if (isBackStackFragment(fragment) && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
                return true;
            }
        }

        return false;
    }

    public final boolean isBackStackFragment(Fragment fragment) {
        // Every condition must hold: non-null, added, visible and marked with BackStackMarker.
        return fragment != null && fragment.isAdded() && fragment.isVisible() && fragment instanceof BackStackMarker;
    }
}
