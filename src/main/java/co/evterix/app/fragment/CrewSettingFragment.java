/*
 * Crew management screen with buttons for members, join applicants, invites, editing, tier
 * switching, quitting or dissolving, plus an auto-pass toggle and password button. onCreate
 * registers on EventBus, asks the server for the auto-pass config when the user is a team leader
 * or assistant, and loads the crew from the local store. initView wires every button, sets
 * visibility by role through updateManageButtons and binds the stored config. bindAutoPassConfig
 * fills the toggle, progress bar and password views, and is called from the server reply, the
 * toggle's save callback, onActivityResult and initView. Any CrewEvent posted on the bus closes
 * the activity.
 */
package co.evterix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import co.evterix.app.R;
import co.evterix.app.activity.crew.CrewOrClubEditActivity;
import co.evterix.crew.ui.recordInfo.CrewJoinApplyListActivity;
import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.crew.multiTier.TierChangeActivity;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.crew.bean.crew.CrewState;
import co.evterix.crew.bean.crew.multiTier.CrewEvent;
import co.evterix.crew.domain.CrewConfig;
import co.evterix.crew.domain.CrewV2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zcw.togglebutton.ToggleButton;

import app.analytics.PageTracker;
import crew.api.CrewRequest;
import crew.api.base.ResponseHandler;
import app.util.ScreenUtils;
import app.base.core.ui.LoadingDrawable;
import crew.broadcast.CrewUpdateReceiver;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.cache.announce.CrewAnnounceDaoImpl;
import crew.applicant.cache.ApplicantCache;
import crew.member.db.CrewMemberDao;
import app.crew.util.TierInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CrewSettingFragment extends CrewBaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crew_setting;
    }

    public Button memberButton, applicantButton, inviteButton, editButton, classChangeButton,
            quitButton, dissolveButton, autoPassPwdButton;
    public TextView applicantCountView;

    public ViewGroup applicantLayout, autoPassLayout;

    /**
     * Used only when quitting, to delete the current user's member row.
     */
    public CrewMemberDao applicantStore;
    public CrewLocalStore crewLoader;
    /**
     * Source of the role, node type, crew id and node id that updateManageButtons reads; its
     * stored states are cleared after a successful quit.
     */
    public CrewStateStore nodeInfo;

    public CrewV2 crew;

    /**
     * Set once the server config reply arrives; initView passes it on so a view built after the
     * reply shows the toggle right away instead of the progress bar.
     */
    private boolean configLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is undone in onDestroy; between the two, onCrewEvent receives events on the
        // main thread.
        EventBus.getDefault().register(this);
        applicantStore = new CrewMemberDao();

        if (CrewState.isTeamLeader() || CrewState.isAssistant()) {
            // Other roles never fetch the config, so for them configLoaded stays false.
            loadCrewConfig();
        }
        nodeInfo = new CrewStateStore();
        crewLoader = new CrewLocalStore();
        // crewId and nodeId come from the arguments that super.onCreate has just read, so this
        // lookup must stay after that call.
        crew = crewLoader.findCrew(crewId, nodeId);
    }

    public final void loadCrewConfig() {
        // The reply can arrive before or after initView: before it, bindAutoPassConfig returns
        // early because rootView is null and configLoaded carries the state forward; after it, the
        // views update directly.
        CrewRequest.createAutopassConfig(getCrewId(), new ResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int code, String message, JSONObject responseObject) {
                CrewConfig config = CrewConfig.valueOf(responseObject);
                // Saving lets CrewConfig.restore elsewhere, such as in the password button branch
                // of onClick, see the server values.
                config.save();
                configLoaded = true;
                CrewSettingFragment.this.bindAutoPassConfig(config, true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCrewEvent(CrewEvent event) {
        // Closes the screen for any CrewEvent, whatever it contains.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the badge is current after returning from the applicant list.
        refreshApplicantCount();
    }

    /**
     * Shows the unread applicant count as a badge; for example 3 shows the text "3", while 0 or
     * less hides the badge and clears its text.
     */
    public final void refreshApplicantCount() {
        ApplicantCache applicantCache = new ApplicantCache();
        int count = applicantCache.getUnreadCount();
        if (count > 0) {
            applicantCountView.setVisibility(View.VISIBLE);
            applicantCountView.setText(count + "");
        } else {
            applicantCountView.setVisibility(View.GONE);
            applicantCountView.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK delivered here rebinds from the locally
        // stored config and marks it loaded.
        if (resultCode == Activity.RESULT_OK) {
            CrewConfig config = CrewConfig.restore();
            bindAutoPassConfig(config, true);
        }
    }

    @Override
    public boolean isLazyLoadEnabled() {
        // True only when the crew shown is the user's own crew and the user is a team leader or
        // assistant.
        return crewId == CrewState.getMyCrewId()
                && (CrewState.isTeamLeader() || CrewState.isAssistant());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Carries the crew id under cid for the invite, edit and password branches.
        Bundle b = new Bundle();
        b.putInt("cid", crewId);
        switch (v.getId()) {
            case R.id.btn_crew_setting_member:
                // Multi-tier crews open tier management, all others open single-crew management;
                // both get the crew and node ids.
                if(crew.isMuilt()){
                    GActivityCenter.TierManageActivity().crewId(crewId).nodeId(nodeId).start(getContext());
                }else {
                    GActivityCenter.SingleManagerActivity().crewId(crewId).nodeId(nodeId).start(getContext());
                }
                break;
            case R.id.btn_crew_setting_applicant:
                startActivity(new Intent(getActivity(), CrewJoinApplyListActivity.class).putExtra("crewid", crewId).putExtra("nodeid", nodeId));
                break;
            case R.id.btn_crew_setting_invite:
                startFragment(CrewInviteFragment.class, b, false);
                break;
            case R.id.btn_crew_setting_edit:
                b.putBoolean("isClub", false);
                b.putString("organization_id", crewId + "");
                // Started through the activity, so the result is delivered to the activity's
                // onActivityResult.
                getActivity().startActivityForResult(
                        new Intent(getActivity(), CrewOrClubEditActivity.class).putExtras(b), 1);
                break;
            case R.id.btn_crew_class_change:
                PageTracker.trackEvent(getActivity(),"crew_manage_switch");
                Intent intent = new Intent(getActivity(), TierChangeActivity.class);
                intent.putExtra("crewid",crewId);
                intent.putExtra("nodeid",nodeId);
                startActivity(intent);
                break;
            case R.id.btn_crew_setting_qiut:
                new MyMaterialDialog.SafeBuilder(getContext())
                        .title(R.string.tips)
                        .content(R.string.sure2quit_crew)
                        .positiveText(R.string.confirm_quit)
                        .negativeText(R.string.think_about)
                        .callback(new MyMaterialDialog.SafeButtonCallback()
                        {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // With no positive crew id the dialog closes without any request.
                                if (crewId > 0) {
                                    CrewRequest.createJoinQuit(crewId,
                                            new ResponseHandler(CrewSettingFragment.this.getContext()) {

                                                @Override
                                                public void onSuccess(int code,
                                                                      String message, JSONObject responseObject) {
                                                    // After the server confirms, local traces of
                                                    // membership are removed: the user's member row,
                                                    // stored node states and announcements, followed by
                                                    // an update broadcast and closing the screen.
                                                    applicantStore.deleteMember(MyInfo
                                                            .getInstance().uid);
                                                    nodeInfo.clearStates();

                                                    new CrewAnnounceDaoImpl().markAllDeleted();
                                                    CrewUpdateReceiver.sendUpdateBroadcast(CrewSettingFragment.this.getActivity()
                                                            .getApplicationContext());
                                                    CrewSettingFragment.this.getActivity().finish();

                                                }

                                                @Override
                                                public String getLoadingMessage() {
                                                    // Text shown by the handler while the quit request
                                                    // is in progress.
                                                    return CrewSettingFragment.this.getString(R.string.quiting_crew);
                                                }
                                            });
                                }
                            }
                        }).
                        show();
                break;
            case R.id.btn_crew_setting_dissolve:
                new MyMaterialDialog.SafeBuilder(getContext())
                        .title(R.string.dissolve_transfer_crew)
                        .content(R.string.dissolve_transfer_crew_tips)
                        .positiveText(R.string.send_email)
                        .negativeText(R.string.cancel)
                        .callback(new MyMaterialDialog.SafeButtonCallback()
                        {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // ACTION_SENDTO with a mailto: URI limits the chooser to email
                                // apps.
                                Intent email = new Intent(Intent.ACTION_SENDTO);
                                email.setData(Uri.parse("mailto:"));
                                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                                // The subject is filled with the crew name looked up with node 0.
                                email.putExtra(Intent.EXTRA_SUBJECT, CrewSettingFragment.this.getString(R.string.disband_crew_subject, new CrewLocalStore().findCrew(crewId, 0).crewname));
                                // The body is filled with the user's crew id, uid and phone
                                // number, or an empty string when no phone is stored; every
                                // newline followed by a space is then removed.
                                email.putExtra(Intent.EXTRA_TEXT, CrewSettingFragment.this.getString(R.string.disband_crew_text,CrewState.getMyCrewId()+"",MyInfo.getMyUid()+"",MyInfo.getInstance().getCell()==null?"":MyInfo.getInstance().getCell()).replace("\n ",""));
                                // Without an app that can handle the intent nothing is started,
                                // which avoids ActivityNotFoundException.
                                if(email.resolveActivity(CrewSettingFragment.this.getActivity().getPackageManager())!=null){
                                    CrewSettingFragment.this.startActivity(email);
                                }
                            }
                        }).
                        show();
                break;
            case R.id.btn_auto_pass_pwd:
                final CrewConfig config = CrewConfig.restore();
                // Decided from the stored config, not from the toggle's current state, so the
                // server must have accepted an "on" switch first.
                if (config.autopass_status == 1) {
                    startFragmentForResult(AutoPassCrewApplicationFragment.class, b, 1);
                } else {
                    Toast.makeText(getActivity(), R.string.please_open_config_switch, Toast.LENGTH_SHORT).show();
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets each button's visibility from the stored role, the nodeType argument and the resolved
     * tier. buttonManagerCount counts the visible member button and applicant row, and buttonLine
     * counts the visible invite and edit buttons; each divider shows only when both of its pair
     * are visible. Example: role 8, tier 0, nodeType argument not 3 gives member, applicant,
     * invite and edit all visible, so both counts reach 2 and both dividers show; role 7 with tier
     * 0 shows only invite, so buttonLine is 1 and line_invite is hidden.
     */
    public final void updateManageButtons() {
        int role = nodeInfo.getState().role;
        // Read from the fragment arguments, defaulting to 0 when absent; setCrewId's bundle does
        // not include it.
        int nodeTypeArg = getArguments().getInt("nodeType");
        int nodeReadType = nodeInfo.getState().nodeType;
        // A nonzero tier makes the crew count as a sub crew below, which hides the invite button
        // and lets role 7 manage members and edit.
        int tier = TierInfoHelper.getInstance().resolveTier(nodeInfo.getCrewId(), nodeInfo.getNodeId(), MyInfo.getMyUid(), nodeInfo.getState().role, nodeInfo.getState().nodeType);

        int buttonLine = 0;

        int buttonManagerCount = 0;
        if (role == 9
                || role == 8 || (role == 7 && tier != 0)) {
            memberButton.setVisibility(View.VISIBLE);
            buttonManagerCount++;
        } else {
            memberButton.setVisibility(View.GONE);
        }

        if (role == 9
                || role == 8) {
            applicantLayout.setVisibility(View.VISIBLE);
            buttonManagerCount++;
        } else {
            applicantLayout.setVisibility(View.GONE);
        }

        if (role == 9
                || role == 8) {
            // Same roles as the applicant row, but this row is not counted toward the manager
            // divider.
            autoPassLayout.setVisibility(View.VISIBLE);
        } else {
            autoPassLayout.setVisibility(View.GONE);
        }

        boolean isSubCrew = tier !=0;

        if (isSubCrew){
            inviteButton.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)editButton.getLayoutParams()).setMargins(0,30,0,0);
            editButton.requestLayout();
        }else {
            inviteButton.setVisibility(View.VISIBLE);
            buttonLine++;
        }

        if (nodeTypeArg!=3&&(role == 9
                || role == 8 || (role == 7 && tier != 0))) {
            editButton.setVisibility(View.VISIBLE);
            buttonLine++;
        } else {
            editButton.setVisibility(View.GONE);
        }

        if (buttonLine==2){
            rootView.findViewById(R.id.line_invite).setVisibility(View.VISIBLE);
        }else {
            rootView.findViewById(R.id.line_invite).setVisibility(View.GONE);
        }
        if (buttonManagerCount==2){
            rootView.findViewById(R.id.v_devide_manage).setVisibility(View.VISIBLE);
        }else {
            rootView.findViewById(R.id.v_devide_manage).setVisibility(View.GONE);
        }


        // Tier switching only appears for multi-tier crews when the stored node type is not 3.
        if(crew.isMuilt()&&nodeReadType!=3){
            classChangeButton.setVisibility(View.VISIBLE);
        } else {
            classChangeButton.setVisibility(View.GONE);
        }

        // role 9 gets the dissolve button instead of the quit button
        if (role == 9) {
            quitButton.setVisibility(View.GONE);
            dissolveButton.setVisibility(View.VISIBLE);
        } else {
            quitButton.setVisibility(View.VISIBLE);
            dissolveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view) {
        // The title is set here on every view creation.
        getActivity().setTitle(R.string.crew_manage);

        memberButton = (Button) view.findViewById(R.id.btn_crew_setting_member);
        applicantButton = (Button) view.findViewById(R.id.btn_crew_setting_applicant);
        inviteButton = (Button) view.findViewById(R.id.btn_crew_setting_invite);
        editButton = (Button) view.findViewById(R.id.btn_crew_setting_edit);
        classChangeButton = (Button) view.findViewById(R.id.btn_crew_class_change);
        quitButton = (Button) view.findViewById(R.id.btn_crew_setting_qiut);
        dissolveButton = (Button) view.findViewById(R.id.btn_crew_setting_dissolve);
        autoPassPwdButton = (Button) view.findViewById(R.id.btn_auto_pass_pwd);
        applicantCountView = (TextView) view.findViewById(R.id.tv_crew_applicant_count);
        applicantLayout = (ViewGroup) view.findViewById(R.id.layout_crew_manage_applicant);
        autoPassLayout = (ViewGroup) view.findViewById(R.id.layout_application_auto_pass);

        memberButton.setOnClickListener(this);
        applicantButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        classChangeButton.setOnClickListener(this);
        dissolveButton.setOnClickListener(this);
        autoPassPwdButton.setOnClickListener(this);

        // Must run after all buttons and layouts above are assigned, since it changes their
        // visibility.
        updateManageButtons();

        if (CrewState.isTeamLeader() || CrewState.isAssistant()) {
            CrewConfig config = CrewConfig.restore();
            // Shows the stored config; until the server request from onCreate has answered,
            // loaded=false keeps the toggle hidden and the password button inert.
            bindAutoPassConfig(config, configLoaded);
        }
    }

    // until the config is loaded the progress bar shows instead of the toggle
    public void bindAutoPassConfig(CrewConfig config, boolean loaded) {
        // The server reply can come before the view exists; returning here is safe because
        // initView binds again with configLoaded.
        if (rootView == null) {
            return;
        }

        ProgressBar progress = (ProgressBar) rootView.findViewById(R.id.progress);
        ToggleButton toggleButton = (ToggleButton) rootView.findViewById(R.id.tb_auto_pass);
        TextView pwdTextView = (TextView) rootView.findViewById(R.id.tv_auto_pass_pwd);
        Button passPswBtn = (Button) rootView.findViewById(R.id.btn_auto_pass_pwd);

        // Progress bar and toggle are shown alternately depending on whether the config has been
        // loaded.
        progress.setVisibility(loaded ? View.GONE : View.VISIBLE);
        toggleButton.setVisibility(loaded ? View.VISIBLE : View.GONE);
        toggleButton.setChecked(config.autopass_status == 1);
        // A new listener holding this config replaces the old one on every bind, so the save
        // callback writes into the config last bound.
        toggleButton.setOnToggleChanged(new AutoPassToggleListener(this, config));
        progress.setIndeterminateDrawable(new LoadingDrawable(Color.parseColor("#1E88E5"), ScreenUtils.dp2px(getActivity(), 4.0F)));

        // Until loaded, the password button takes no clicks, so the password branch of onClick
        // cannot start.
        passPswBtn.setClickable(loaded);
        // The stored password shows only once the config is loaded; before that the field stays
        // empty.
        pwdTextView.setText(loaded ? config.autopass_psw : "");
    }
}
