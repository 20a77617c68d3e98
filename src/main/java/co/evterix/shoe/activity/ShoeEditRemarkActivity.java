/*
 * Edits a shoe's remark with a running character count against 140, and sends the text to the
 * presenter when the complete menu item is tapped. The shoe id and existing remark come from the
 * intent. When the presenter answers through onShoeMessage, the screen posts a ValueHolder with
 * the id it was given and closes.
 */
package co.evterix.shoe.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.bean.UserShoe;

import app.loading.BaseLoading;
import app.util.TextSpanUtils;
import shoe.comment.event.ValueHolder;
import app.shoe.add.UserShoePresenter;
import app.shoe.add.UserShoePresenterImpl;
import app.shoe.screen.UserShoeView;

import org.greenrobot.eventbus.EventBus;

public class ShoeEditRemarkActivity extends BaseShoeActivity implements UserShoeView {

    @BindView(R2.id.edit_content)
    public EditText editContent;
    @BindView(R2.id.tv_count)
    public TextView tv_count;

    public int shoeId;
    public String remark;
    public UserShoePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe_edit_remark);
        ButterKnife.bind(this);
        setTitle(R.string.remark);
        // The remark is read only when user_shoeid is present; otherwise shoeId stays 0 and remark
        // stays null.
        if (getIntent().hasExtra("user_shoeid")) {
            shoeId = getIntent().getIntExtra("user_shoeid", 0);
            remark = getIntent().getStringExtra("user_shoe_remark");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        presenter = new UserShoePresenterImpl(this, new BaseLoading(this));

        // The watcher is added before the setText below, so a prefilled remark already updates the
        // counter.
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 139) {
                    s.delete(139, s.length() - 1);
                }
                // Shows the current length against 140, for example "12/140".
                tv_count.setText(s.toString().length() + "/140");
            }
        });
        // An empty or null remark leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(remark)) {
            editContent.setText(remark);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(R.string.complete);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals(getString(R.string.complete))) {
            String trim = TextSpanUtils.stripBlankLines(editContent.getText().toString());
            // Blank input is sent as an empty string, so clearing the field still sends a change
            // instead of doing nothing.
            presenter.changeRemark(shoeId, TextUtils.isEmpty(trim) ? "" : trim);
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    @Override
    public void onCountChanged(int shoeId, int allmeter) {

    }

    @Override
    public void onShoeMessage(int id, String message) {
        // Uses the id passed in by the presenter, not the local shoeId.
        ValueHolder holder = new ValueHolder(id);
        EventBus.getDefault().post(holder);
        finish();
    }

    @Override
    public void onShoeSaved(UserShoe userShoe) {

    }

    @Override
    public void onShoeUpdated(int id, int status, String message) {

    }

    @Override
    public void onShoeDeleted(int shoeId) {

    }

    @Override
    public void onShoeSelected(int shoeId) {

    }

    @Override
    public void onShoeError(Throwable t) {

    }
}
