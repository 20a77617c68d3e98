/*
 * Shows the user's shoes in a chooser and, once one is picked, marks it as worn for the routed
 * record through ShoeMarkPresenter. The presenter's ShoeCountCallback reply ends the screen with
 * the chosen user shoe id. Leaving by the back arrow finishes without setResult, so the caller
 * sees RESULT_CANCELED.
 */
package co.evterix.shoe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import co.evterix.shoe.R;
import co.evterix.shoe.fragment.UserShoeListFragment;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.loading.BaseLoading;
import app.shoe.add.ShoeMarkPresenter;
import app.shoe.screen.ShoeCountCallback;

/**
 * 选择跑鞋: the user's shoe list in choice mode; the chosen shoe is marked as the one worn for the
 * record RECORD_FID, then the screen returns RESULT_OK with the user shoe id.
 */
@RouterActivity("choice_user_shoe")
public class UserShoeListChoiceListActivity extends BaseShoeActivity implements ShoeCountCallback {

    @RouterField("RECORD_FID")
    public int recordFid;

    public ShoeMarkPresenter markPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_shoe_choice);
        TorvaDor.inject(this);
        markPresenter = new ShoeMarkPresenter(this, new BaseLoading(this));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_user_shoe_list, UserShoeListFragment.newInstance("click_shoe_to_choice"))
                .commit();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onShoeChosen(int userShoeId) {
        // Only starts the marking; the screen stays open until onShoeCountUpdated arrives.
        markPresenter.markShoe(recordFid, userShoeId);
    }

    @Override
    public void onShoeCountUpdated(int recordFid, int userShoeId) {
        Intent data = new Intent();
        // Only the shoe id is put in the result; the record id passed to this callback is not.
        data.putExtra("user_shoe_id", userShoeId);
        setResult(RESULT_OK, data);
        finish();
    }
}
