/*
 * Serves the editing guide as pager pages. getItem creates a new GuideFragment for each position
 * and puts that page's drawable id in its arguments, and the fragment shows only that drawable,
 * scaled to fit.
 */
package co.evterix.solnolio.ui.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import co.evterix.solnolio.R;

/**
 * The three pages of the route editing guide (SolnoLioEditDialog), one picture each.
 */
public class SolnoLioEditGuideAdapter extends FragmentPagerAdapter {

    /**
     * The page count and order come from this array; adding a drawable here adds a page.
     */
    public static final int[] GUIDES = {R.drawable.solnolio_edit_guide_1, R.drawable.solnolio_edit_guide_2, R.drawable.solnolio_edit_guide_3};

    public SolnoLioEditGuideAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The id goes through the arguments rather than a constructor, so a fragment recreated by
        // the system still knows its picture.
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("guide", GUIDES[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return GUIDES.length;
    }

    public static class GuideFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Needs the arguments that getItem sets; the stored id is shown as is.
            imageView.setImageResource(getArguments().getInt("guide"));
            return imageView;
        }
    }
}
