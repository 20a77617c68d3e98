/*
 * Base fragment that inflates its layout once and hands the same view back each time the view is
 * recreated. It also has helpers that open another Fragment class inside SimpleFragmentActivity,
 * passing the class under the "fragment" extra. Subclasses supply getLayoutId, and may override
 * initView, which runs only on the first inflation.
 */
package co.evterix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import co.evterix.app.activity.base.SimpleFragmentActivity;
import co.evterix.app.ui.BaseFragment;

public abstract class SimpleFragment extends BaseFragment {

    /**
     * @param isFinish 当ture的时候，启动的activity将关闭本页
     */
    public void startFragment(Class<? extends Fragment> fragment, Bundle bundle, boolean isFinish) {
        Bundle arg = new Bundle();
        if (bundle != null) {
            arg.putAll(bundle);
        }

        // The class is added after the caller's extras, so a caller-supplied "fragment" key is
        // overwritten.
        arg.putSerializable("fragment", fragment);
        startActivity(new Intent(getContext(), SimpleFragmentActivity.class).putExtras(arg));
        // Finishing happens after the start request is issued, so the new screen replaces this
        // one.
        if (isFinish) {
            getActivity().finish();
        }
    }

    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // rootView persists across view recreation, so initView runs once per fragment instance
        // rather than once per onCreateView.
        if (rootView == null) {
            // Inflating with no parent means the root's layout parameters from XML are not
            // resolved against the container.
            rootView = inflater.inflate(getLayoutId(), null);
            initView(rootView);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public void initView(View view) {

    }

    public abstract int getLayoutId();

    public void startFragmentForResult(Class<? extends Fragment> fragment, Bundle bundle, int requestCode) {
        Bundle arg = new Bundle();
        if (bundle != null) {
            arg.putAll(bundle);
        }

        arg.putSerializable("fragment", fragment);
        // Uses the same extras layout as startFragment; the result returns to this fragment's
        // onActivityResult with requestCode.
        startActivityForResult(new Intent(getContext(), SimpleFragmentActivity.class).putExtras(arg), requestCode);
    }
}
