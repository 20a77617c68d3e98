/*
 * Edits the introduction text of a crew or club, chosen by the isClub extra, in one text field
 * prefilled from the local cache. The top bar's right button strips extra blank lines, rejects
 * text over 500 characters and sends the rest to the club or crew presenter. Every exit goes
 * through the overridden finish, which asks for confirmation. The presenter's showCrewInfo or
 * showClubInfo callback after a save also calls finish, so the user confirms leaving there too.
 */
package co.evterix.app.activity.crew;

import android.os.Bundle;
import android.widget.EditText;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.db.MyInfo;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.crew.bean.crew.CrewClub;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;

import com.afollestad.materialdialogs.MaterialDialog;

import app.loading.BaseLoading;
import app.util.TextSpanUtils;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.club.cache.ClubCache;
import app.crew.club.ClubEditContract;
import app.crew.club.ClubEditPresenter;
import app.crew.presenter.CrewEditView;
import app.crew.presenter.CrewEditPresenter;
import crew.view.club.ClubView;
import app.crew.ui.detail.CrewInfoCallback;
import app.crew.util.TierInfoHelper;

public class EditCrewRemarkActivity extends BaseActivity implements CrewInfoCallback, ClubView {

    public boolean isClub;
    public String clubId;
    public String organizationId;
    public CrewClub club;
    public CrewV2 crew;
    public int crewId;
    /**
     * Tier resolved in onCreate and passed along with crew remark updates.
     */
    public int role;
    public EditText remarkEdit;

    public CrewEditView crewPresenter;
    public ClubEditContract clubPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_introduce);

        crewPresenter = new CrewEditPresenter(this,new BaseLoading(this));
        clubPresenter = new ClubEditPresenter(this,new BaseLoading(this));

        CrewStateStore crewStateStore = new CrewStateStore();
        CrewStateV2 crewState = crewStateStore.getState();
        this.crewId = crewState.crewid;
        this.role =
                TierInfoHelper.getInstance().resolveTier(
                        crewStateStore.getCrewId(),
                        crewStateStore.getNodeId(),
                        MyInfo.getMyUid(),
                        crewStateStore.getState().role,
                        crewStateStore.getState().nodeType
                );
        this.clubId = crewState.clubid;

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        isClub = bundle.getBoolean("isClub", false);
        // Here organization_id, not crewId or clubId, picks both what is loaded and what
        // submitRemark updates.
        organizationId = bundle.getString("organization_id", "");
        if (isClub) {
            club = new ClubCache().getClub(organizationId);
        } else {
            crew = new CrewLocalStore().findCrew(Integer.parseInt(organizationId), this.role);
        }

        getTopBar()
                .setTitleRes(isClub ? R.string.club_introduced : R.string.crew_introduced)
                .setLeftText(R.string.cancel)
                .setRightText(R.string.commit);

        remarkEdit = (EditText) findViewById(R.id.edit_release);
        remarkEdit.setMinLines(5);
        remarkEdit.setHint(isClub ? R.string.please_club_intro : R.string.please_crew_intro);
        // Prefills the current introduction from whichever object was loaded.
        remarkEdit.setText(isClub ? club.remark : crew.remark);

    }

    @Override
    public void onTopBarRightClick() {
        String remark = remarkEdit.getText().toString();
        // Blank lines are removed before the length check, so they don't count toward the 500
        // limit.
        remark = TextSpanUtils.stripBlankLines(remark);//去除多余换行

        // For example, 501 characters left after stripping show the toast and send nothing, while
        // 500 characters pass.
        if (remark.length() > 500) {
            showToast(R.string.please_enter_500_words);
            return;
        }

        submitRemark(remark);
    }

    @Override
    public void finish() {
        new MyMaterialDialog
                .SafeBuilder(this)
                .title(R.string.tips)
                .content(R.string.is_sure_quit_edit)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .titleColorRes(R.color.red)
                .callback(new MyMaterialDialog.SafeButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        EditCrewRemarkActivity.super.finish();
                    }
                })
                .show();
    }

    /**
     * 修改简介
     */
    public final void submitRemark(String remark) {

        // Club updates take the id string as it is; crew updates parse it to an int and add role.
        if (isClub) {
            clubPresenter.updateRemark(organizationId, remark);
        } else {
            crewPresenter.alterRemark(Integer.parseInt(organizationId), remark,role);
        }
    }

    @Override
    public void showClubInfo(CrewClub club) {
        finish();
    }


    @Override
    public void showCrewInfo(CrewV2 crew) {
        finish();
    }
}
