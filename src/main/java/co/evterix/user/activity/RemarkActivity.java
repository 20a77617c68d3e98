/*
 * Lets the user edit the remark for another user, identified by the injected uid. onCreate
 * prefills the field with the cached name and opens the keyboard. The confirm menu item hands the
 * text to the presenter, which reports back through showWeiboBind. On a positive code the feed
 * cache is cleared and the remark is returned to the caller with RESULT_OK; in every case the
 * screen then finishes.
 */
package co.evterix.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.BasicUser;
import co.evterix.user.R;
import co.evterix.user.R2;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.user.cache.UserInfoCache;
import app.provider.FeedProvider;
import app.provider.ProviderManager;
import app.loading.BaseLoading;
import app.util.KeyboardUtils;
import app.user.presenter.RemarkPresenter;
import app.user.presenter.RemarkView;
import app.user.view.WeiboBindView;

@RouterActivity("remark")
public class RemarkActivity extends AppCompactBaseActivity implements WeiboBindView {

  @BindView(R2.id.edit_remark)
  public EditText edit_remark;

  /**
   * Filled by TorvaDor.inject in onCreate and stays 0 until then.
   */
  @RouterField("uid")
  public int uid;
  public FeedProvider userManager;

  public RemarkView presenter;

  @Override
  public void showWeiboBind(int error_code, String msg) {
    // Only a positive code counts as success. Otherwise no result is set, so the caller receives
    // the default cancelled result.
    if (error_code > 0) {
      if (userManager != null) {
        userManager.clearFeed();
      }
      Intent intent = new Intent();
      intent.putExtra("remark", msg);
      setResult(RESULT_OK, intent);
    }
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_remark);
    setTitle(R.string.remark_info);
    ButterKnife.bind(this);
    // Injection must come before the cache lookup below, which reads uid.
    TorvaDor.inject(this);

    userManager = ProviderManager.feedProvider();
    presenter = new RemarkPresenter(this, new BaseLoading(this));

    KeyboardUtils.showKeyboard(edit_remark);
    BasicUser userInfo = new UserInfoCache().getUserInfo(uid);
    edit_remark.setText(userInfo.getName());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    menu.add("确认")
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(CharSequence title) {
    // Matches the title given to the menu item in onCreateOptionsMenu, so both must change
    // together.
    if (title.equals("确认")) {
      String context = edit_remark.getText().toString();
      if (context != null) {
        saveRemark(context);
      }
    }

    return super.onOptionsItemSelected(title);
  }

  public final void saveRemark(String context){
    // Sends the uid and the new text; the outcome arrives later in showWeiboBind.
    presenter.setRemark(uid, context);
  }
}
