/*
 * Lets the user rewrite the intro handed in by the router and save it through UViewModel. The
 * screen closes only when uploadResult emits, and the emitted value, not the typed text, goes back
 * to the caller. Each save tap starts a new upload, and the intro is read from the router before
 * the field is filled.
 */
package co.evterix.user.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.user.R;
import co.evterix.user.viewmodel.UViewModel;

import androidx.lifecycle.ViewModelProviders;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.loading.BaseLoading;
import app.util.KeyboardUtils;

/**
 * Edits the personal intro the profile screen routes in; saving sends it (UViewModel.uploadIntro) and
 * hands the text the server took back in the "intro" extra with RESULT_OK, which the profile screen shows.
 */
@RouterActivity("edit_personal_intro")
public class EditPersonalIntroActivity extends AppCompactBaseActivity {

  @RouterField("intro")
  public String intro;

  public EditText edit_intro;

  public UViewModel viewModel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_personal_intro);
    setTitle(R.string.edit_introduction);
    // Injection fills intro from the router extras, so it must run before setText below; with no
    // extra, intro stays null and the field starts empty.
    TorvaDor.inject(this);

    edit_intro = (EditText) findViewById(R.id.edit_personal_intro);
    edit_intro.setText(intro);
    KeyboardUtils.showKeyboard(edit_intro);
    viewModel = ViewModelProviders.of(this).get(UViewModel.class).bindLifecycle(this, new BaseLoading(this));
    // Whatever uploadResult emits is returned under "intro", so the caller shows what the view
    // model reports rather than the raw input.
    viewModel.uploadResult.observe(this, sent -> {
      setResult(RESULT_OK, new Intent().putExtra("intro", sent));
      finish();
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(R.string.save)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(CharSequence title) {
    // The save item is added without an id, so it is matched by its title; both sides read
    // R.string.save, which keeps them in step if the text changes.
    if (title.equals(getString(R.string.save))) {
      viewModel.uploadIntro(edit_intro.getText().toString());
      return true;
    }
    return super.onOptionsItemSelected(title);
  }
}
