/*
 * Keeps an ordered list of fragments hosted in the activity's R.id.content container and shows one
 * of them at a time. showFragments must run first. For each class it reuses a fragment of that
 * exact class already held by the support FragmentManager, for example after the activity is
 * recreated, or creates a new one. It adds the ones not yet added in one transaction and fills the
 * list in argument order. switchTo then shows the fragment at an index, hides the rest and records
 * the index that getCurrentFragment reads back.
 */
package app.core.record.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.evterix.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FragmentSwitcher {
    public FragmentActivity activity;

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Stays -1 until the first switchTo, so getCurrentFragment returns null before then.
     */
    public int currentIndex = -1;
    public List<Fragment> fragments = new ArrayList<>();

    public FragmentSwitcher(FragmentActivity activity) {
        new HashSet<>();
        this.activity = activity;
    }

    /**
     * Rebuilds fragments in argument order, so its positions match the indices that switchTo
     * expects.
     */
    @SafeVarargs
    public final void showFragments(Class<? extends Fragment>... fragInstanceClss) {
        fragments.clear();
        // Snapshot of fragments the manager already holds, searched by class so existing instances
        // are reused rather than duplicated.
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragInstanceClss.length; i++) {
            Class<? extends Fragment> clazz = fragInstanceClss[i];
            Fragment fragment = findFragment(fragmentList, clazz);
            if (fragment==null) {
                try {
                    // Needs an accessible no-argument constructor; if instantiation throws,
                    // fragment stays null.
                    fragment = clazz.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (fragment!=null) {
                // A reused fragment is already added, and adding it again would throw, so only new
                // ones are added; the third class, for example, gets tag "tag_2".
                if (!fragment.isAdded()) {
                    transaction.add(R.id.content, fragment, "tag_" + i);
                }
            }


            // A null is appended too, so later positions still match their argument index.
            fragments.add(fragment);

        }

        // Allows committing after state is saved without an exception, at the cost of possibly
        // losing this change.
        transaction.commitAllowingStateLoss();
    }


    public final FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public final Fragment findFragment(List<Fragment> fragments, Class<? extends Fragment> clazz) {
        if (fragments == null) return null;
        for (Fragment f : fragments) {
            // Exact class equality: a subclass instance does not match, and the first match wins.
            if (clazz == f.getClass()) {
                return f;
            }
        }
        return null;
    }

    public void switchTo(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // An out-of-range index, such as 5 with three fragments, hides all of them, and
            // getCurrentFragment then returns null.
            if (index == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    public Fragment getCurrentFragment() {
        if (currentIndex >= 0 && fragments.size() > currentIndex) {
            return fragments.get(currentIndex);
        } else {
            return null;
        }
    }


}
