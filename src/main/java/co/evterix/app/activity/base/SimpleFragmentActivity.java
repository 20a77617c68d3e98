package co.evterix.app.activity.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import co.evterix.app.R;

/**
 * Shows the fragment whose class comes in the "fragment" extra, with the other extras as its
 * arguments (see SimpleFragment#startFragment).
 */
public class SimpleFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        // After a restore the fragment manager has already put the fragment back.
        if (savedInstanceState == null) {
            Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) getIntent().getSerializableExtra("fragment");
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentClass.getName());
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
