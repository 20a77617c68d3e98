/*
 * Screen for choosing the runner avatar's equipment. The avatar view holds what is worn and what
 * is selected; one fragment per type shows a grid whose selections come back through
 * onEquipmentSelected and are placed on the avatar. EQPT_TYPES, tabs and fragments share indexes,
 * so position i is the same type in all three arrays. The enter transition is held until the
 * avatar reports its image ready. Saving either finishes at once when nothing changed, or sends
 * the selected items to the view model, whose success result sets RESULT_OK and finishes.
 */
package co.evterix.avatar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.avatar.R;
import co.evterix.avatar.bean.AvatarEqptBean;
import co.evterix.avatar.model.AvatarViewModel;
import co.evterix.avatar.ui.fragment.AvatarEqptFragment;
import co.evterix.avatar.widget.AvatarView;

import app.avatar.listener.EquipmentListener;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runner avatar editor: the avatar on top (entered as a shared element from the home page), one
 * equipment grid per type below (1 clothes, 2 trousers, 3 shoes, 5 pets) and a save button that
 * stores what is selected as worn. The "category" route field picks the first tab by type.
 */
@RouterActivity({"avatar_edit", "runner_avatar"})
public class AvatarEditActivity extends AppCompactBaseActivity implements EquipmentListener {

    public static final String TRANSITION_NAME = "avatar";
    // Equipment type codes in tab order; 4 is not among them.
    public static final int[] EQPT_TYPES = {1, 2, 3, 5};

    @RouterField("category")
    public String category;

    public AvatarView avatarView;
    public TextView[] tabs;
    public AvatarEqptFragment[] fragments = new AvatarEqptFragment[EQPT_TYPES.length];
    public AvatarViewModel viewModel;
    // Makes sure the postponed transition is started once, even if the image-ready callback fires
    // again.
    public boolean sharedElementReady;

    public static void startAvatarEdit(Activity activity, AvatarView avatarView) {
        Intent intent = new Intent(activity, AvatarEditActivity.class);
        // The clicked avatar view is the shared element under TRANSITION_NAME, which onCreate
        // gives to this screen's avatar view.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, avatarView, TRANSITION_NAME);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_edit);
        TorvaDor.inject(this);
        // The enter transition waits until the clothes and trousers are drawn.
        supportPostponeEnterTransition();
        avatarView = findViewById(R.id.avatar_view);
        ViewCompat.setTransitionName(avatarView, TRANSITION_NAME);
        avatarView.setOnImageReadyListener(() -> {
            if (!sharedElementReady) {
                sharedElementReady = true;
                supportStartPostponedEnterTransition();
            }
        });

        viewModel = ViewModelProviders.of(this).get(AvatarViewModel.class);
        viewModel.getEqptListLiveData().observe(this, result -> avatarView.setCurrentEqptList(result == null ? null : result.data));
        viewModel.getSaveResultLiveData().observe(this, result -> {
            // result.data is a Boolean, so only an explicit true counts as saved; otherwise any
            // non-empty message is shown and the screen stays open.
            if (result != null && result.data != null && result.data) {
                setResult(RESULT_OK);
                finish();
            } else if (result != null && !TextUtils.isEmpty(result.message)) {
                showToast(result.message);
            }
        });

        tabs = new TextView[]{findViewById(R.id.tv_tab_clothes), findViewById(R.id.tv_tab_trousers),
                findViewById(R.id.tv_tab_shoes), findViewById(R.id.tv_tab_pets)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> save());

        viewModel.loadWornEqpts(true);
        // The first tab follows the category route field and is built from whatever the avatar
        // reports as current at this point.
        selectTab(indexOfCategory());
    }

    public final int indexOfCategory() {
        for (int i = 0; i < EQPT_TYPES.length; i++) {
            // Compares the type as text. Example: category "3" gives index 2; null or an unknown
            // value gives 0.
            if (String.valueOf(EQPT_TYPES[i]).equals(category)) {
                return i;
            }
        }
        return 0;
    }

    public final void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // Fragments kept by the fragment manager, for example after the activity is
                // recreated, are found again by their "eqpt_<type>" tag and get this activity as
                // listener again.
                fragments[i] = (AvatarEqptFragment) getSupportFragmentManager().findFragmentByTag("eqpt_" + EQPT_TYPES[i]);
                if (fragments[i] != null) {
                    fragments[i].setListener(this);
                }
            }
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setSelected(i == index);
        }
        if (fragments[index] == null) {
            AvatarEqptBean current = currentOf(EQPT_TYPES[index]);
            // Each fragment is created on first view with the id of the current item of its type,
            // or 0 when there is none.
            fragments[index] = AvatarEqptFragment.newInstance(EQPT_TYPES[index], current == null ? 0 : current.getId());
            fragments[index].setListener(this);
            transaction.add(R.id.fl_container, fragments[index], "eqpt_" + EQPT_TYPES[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Commits even after state has been saved, so a tab change then is not lost to an
        // exception.
        transaction.commitAllowingStateLoss();
    }

    public final AvatarEqptBean currentOf(int eqptType) {
        switch (eqptType) {
            case 1:
                return avatarView.getCurrentClothes();
            case 2:
                return avatarView.getCurrentTrousers();
            case 3:
                return avatarView.getCurrentShoes();
            default:
                // Every type other than 1, 2 and 3 maps to pets.
                return avatarView.getCurrentPets();
        }
    }

    @Override
    public void onEquipmentSelected(AvatarEqptBean bean) {
        avatarView.setSelectEqpt(bean);
    }

    public final void save() {
        // With no pending changes there is nothing to send and the screen just closes.
        if (!avatarView.hasPendingChanges()) {
            finish();
            return;
        }
        List<AvatarEqptBean> eqpts = new ArrayList<>();
        for (AvatarEqptBean bean : new AvatarEqptBean[]{avatarView.getSelectClothes(), avatarView.getSelectTrousers(),
                avatarView.getSelectShoes(), avatarView.getSelectPets()}) {
            // Types with nothing selected are left out of the saved list.
            if (bean != null) {
                eqpts.add(bean);
            }
        }
        viewModel.saveCurrentEqpts(eqpts);
    }

    public boolean isSharedElementReady() {
        return sharedElementReady;
    }
}
