package co.evterix.user.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.user.R;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.util.KeyboardUtils;

/**
 * Edits the personal intro the profile screen routes in; saving hands the text back in the
 * "intro" extra with RESULT_OK, and the profile screen keeps it with the rest of the profile.
 */
@RouterActivity("edit_personal_intro")
public class EditPersonalIntroActivity extends AppCompactBaseActivity {

  @RouterField("intro")
  public String intro;

  public EditText edit_intro;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_personal_intro);
    setTitle(R.string.edit_introduction);
    TorvaDor.inject(this);

    edit_intro = (EditText) findViewById(R.id.edit_personal_intro);
    edit_intro.setText(intro);
    KeyboardUtils.showKeyboard(edit_intro);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(R.string.save)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(CharSequence title) {
    if (title.equals(getString(R.string.save))) {
      Intent intent = new Intent();
      intent.putExtra("intro", edit_intro.getText().toString());
      setResult(RESULT_OK, intent);
      finish();
      return true;
    }
    return super.onOptionsItemSelected(title);
  }
}
