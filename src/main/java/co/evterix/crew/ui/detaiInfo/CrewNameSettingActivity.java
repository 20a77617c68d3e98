/*
 * Loads the current text from an intent extra into the edit box, and on a save tap sends the
 * trimmed text to CrewEditPresenter; the presenter's showCrewInfo callback then finishes the
 * activity. Subclasses change only the title, the extra key and the presenter call, through
 * titleRes, textExtra and save, as CrewTerifySettingActivity does for the description.
 */
package co.evterix.crew.ui.detaiInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.domain.CrewV2;

import app.crew.edit.CrewEditPresenter;
import app.crew.ui.info.CrewBaseInfoCallback;

/**
 * Edits the crew's name, given by the crewid, nodeid and crewName extras; a saved change
 * closes the screen. CrewTerifySettingActivity edits the description on the same screen.
 */
public class CrewNameSettingActivity extends AppCompactBaseActivity implements CrewBaseInfoCallback {

    public EditText et_content;
    public TextView btn_save;

    public int crewId;
    public int nodeId;
    public CrewEditPresenter crewEditPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_text_setting);
        // titleRes and, below, textExtra are overridable and run inside onCreate, so an override
        // must not depend on state that a subclass sets up later.
        setTitle(titleRes());

        crewId = getIntent().getIntExtra("crewid", 0);
        nodeId = getIntent().getIntExtra("nodeid", 0);
        crewEditPresenter = new CrewEditPresenter(this);

        et_content = (EditText) findViewById(R.id.et_content);
        btn_save = (TextView) findViewById(R.id.btn_save);
        et_content.setText(getIntent().getStringExtra(textExtra()));
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text of only spaces counts as empty, so such a tap sends
                // nothing and the box keeps its content.
                String text = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    save(text);
                }
            }
        });
    }

    public int titleRes() {
        return R.string.crew_name_setting;
    }

    public String textExtra() {
        return "crewName";
    }

    public void save(String text) {
        crewEditPresenter.updateCrewName(crewId, text, nodeId);
    }

    @Override
    public void showCrewInfo(CrewV2 crew) {
        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }
}
