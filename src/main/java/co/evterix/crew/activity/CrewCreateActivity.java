/*
 * Collects the crew application in text fields and two picked photos, then sends it through
 * CrewCreateViewModel. Taps on the photo frames open the gallery with a request code per side, and
 * onActivityResult stores the returned path and shows it. submit checks the form before calling
 * createCrew, and the view model's result LiveData closes the screen on success. A draft of the
 * text fields comes from the view model on create and goes back to it on each pause until a send
 * succeeds.
 */
package co.evterix.crew.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.domain.CrewCreateBean;
import co.evterix.crew.viewmodel.CrewCreateViewModel;

import com.torvador.RouterActivity;

import app.util.image.ImagePicker;

/**
 * The application to create a crew: the crew's name, place and description, the applicant's name
 * and contacts, and both sides of the applicant's id card. The form is kept as a draft when the
 * screen closes; a sent application returns RESULT_OK, so the discover list shows it as pending.
 */
@RouterActivity("crew_create")
public class CrewCreateActivity extends AppCompactBaseActivity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which side of the id card a picked image is for.
     */
    public static final int REQUEST_ID_CARD_A = 1;
    public static final int REQUEST_ID_CARD_B = 2;

    public EditText et_crew_name;
    public EditText et_province;
    public EditText et_city;
    public EditText et_remark;
    public EditText et_name;
    public EditText et_phone;
    public EditText et_email;
    public EditText et_wechat;
    public ImageView iv_id_card_a;
    public ImageView iv_id_card_b;
    public TextView btn_submit;

    public String idCardAPath;
    public String idCardBPath;
    /**
     * Set only once a send succeeds; it stops onPause from saving the draft again.
     */
    public boolean submitted;

    public ImagePicker imagePicker = new ImagePicker();
    public CrewCreateViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_create);
        setTitle(R.string.crew_create);

        et_crew_name = (EditText) findViewById(R.id.et_crew_name);
        et_province = (EditText) findViewById(R.id.et_province);
        et_city = (EditText) findViewById(R.id.et_city);
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_email = (EditText) findViewById(R.id.et_email);
        et_wechat = (EditText) findViewById(R.id.et_wechat);
        iv_id_card_a = (ImageView) findViewById(R.id.iv_id_card_a);
        iv_id_card_b = (ImageView) findViewById(R.id.iv_id_card_b);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        iv_id_card_a.setOnClickListener(this);
        iv_id_card_b.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        viewModel = ViewModelProviders.of(this).get(CrewCreateViewModel.class);
        viewModel.createResultLiveData().observe(this, result -> {
            dismissProgressDialog();
            if (result.isSuccess()) {
                // submitted is set before finish, so the onPause that follows skips saving the
                // sent form as a draft.
                submitted = true;
                setResult(RESULT_OK);
                finish();
            } else {
                // On failure the form and screen stay as they were, with the result's message
                // shown.
                showToast(result.getMessage());
            }
        });
        // Only the text fields come back from a draft; the photo paths are not stored, so both
        // sides must be picked again.
        showDraft(viewModel.getSavedInfo());
    }

    public final void showDraft(CrewCreateBean draft) {
        if (draft == null) {
            return;
        }
        et_crew_name.setText(draft.getCrewname());
        et_province.setText(draft.getProvince());
        et_city.setText(draft.getCity());
        et_remark.setText(draft.getRemark());
        et_name.setText(draft.getName());
        et_phone.setText(draft.getPhone());
        et_email.setText(draft.getEmail());
        et_wechat.setText(draft.getWechatId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_id_card_a) {
            ImagePicker.pickFromGallery(this, REQUEST_ID_CARD_A);
        } else if (id == R.id.iv_id_card_b) {
            ImagePicker.pickFromGallery(this, REQUEST_ID_CARD_B);
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the chosen photos unchanged, and so does a result the picker
        // cannot turn into a path.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = imagePicker.resolvePickResult(this, data);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (requestCode == REQUEST_ID_CARD_A) {
            idCardAPath = path;
            // The path is a local file, so it is shown through a file URI.
            iv_id_card_a.setImageURI(Uri.parse("file://" + path));
        } else if (requestCode == REQUEST_ID_CARD_B) {
            idCardBPath = path;
            iv_id_card_b.setImageURI(Uri.parse("file://" + path));
        }
    }

    /**
     * Every field and both sides of the id card are needed; the photos are uploaded with the
     * application.
     */
    public final void submit() {
        // Crew name, province, city, applicant name, phone and both photos are checked; remark,
        // email and WeChat id may be left empty. Text made only of spaces counts as empty, since
        // text trims it.
        if (TextUtils.isEmpty(text(et_crew_name)) || TextUtils.isEmpty(text(et_province)) || TextUtils.isEmpty(text(et_city))
                || TextUtils.isEmpty(text(et_name)) || TextUtils.isEmpty(text(et_phone))
                || TextUtils.isEmpty(idCardAPath) || TextUtils.isEmpty(idCardBPath)) {
            showToast(getString(R.string.crew_create_incomplete));
            return;
        }
        // The progress dialog stays until the result observer dismisses it.
        showProgressDialog(getString(R.string.loading));
        // All arguments are strings, so their order must match createCrew's parameters: city
        // first, then crew name, email, remark, the two photo paths, applicant name, province,
        // phone and WeChat id.
        viewModel.createCrew(text(et_city), text(et_crew_name), text(et_email), text(et_remark), idCardAPath, idCardBPath,
                text(et_name), text(et_province), text(et_phone), text(et_wechat));
    }

    public final String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!submitted) {
            // Same order as createCrew, without the photo paths.
            viewModel.saveDraft(text(et_city), text(et_crew_name), text(et_email), text(et_remark),
                    text(et_name), text(et_province), text(et_phone), text(et_wechat));
        }
    }
}
