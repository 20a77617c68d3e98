/*
 * Binds the post-feed screen's views to BasePostFeedActivity fields and connects click, focus and
 * text-change events to its handler methods; unbind later clears all of it. The constructor looks
 * up each id in source and casts where a field needs a concrete type. It stores every view that
 * got a listener in a private field of its own. unbind uses those stored views and watchers to
 * detach exactly what the constructor attached, after nulling the target's view fields. The two
 * run in that order, each once.
 */
package co.evterix.feed.activity.post;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

import com.zcw.togglebutton.ToggleButton;

public class BasePostFeedActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind, so it also serves as the
   * already-unbound flag.
   */
  private BasePostFeedActivity target;

  private View viewTvPost;

  /**
   * The watcher is kept because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher edtReleaseTextWatcher;

  private View viewEdtRelease;

  private TextWatcher edtTitleTextWatcher;

  private View viewEdtTitle;

  private View viewRlFeedRecord;

  private View viewRlRecordSelect;

  private View viewLlPrivate;

  private View viewLlLocation;

  private View viewRlTopic;

  private View viewRlTopicSelect;

  private View viewTvDeleteTopic;

  private View viewIvPostFeedGuide;

  private View viewTvFeedRecordDelete;

  private View viewLlTopic;

  private View viewLlFriend;

  private View viewLlRecord;

  private View viewBtnCloseGuide;

  /**
   * Every id here must exist in source; the required lookups fail with an exception that names the
   * field or method from the description string.
   */
  @UiThread
  public BasePostFeedActivity_ViewBinding(BasePostFeedActivity target, View source) {
    this.target = target;

    View view;
    // Fields without listeners are looked up and cast in one step and aren't remembered here,
    // since unbind only has to null them on the target.
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    // A view that both fills a field and gets a listener is found once, cast into the field, and
    // kept in a view field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tv_post' and method 'onPostClick'");
    target.tv_post = Utils.castView(view, R.id.tv_post, "field 'tv_post'", TextView.class);
    viewTvPost = view;
    // DebouncingOnClickListener ignores clicks that come right after an earlier one, so a quick
    // double tap calls onPostClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPostClick();
      }
    });
    target.layout_ext = Utils.findRequiredViewAsType(source, R.id.layout_ext, "field 'layout_ext'", ViewGroup.class);
    // edt_release gets two hooks on the same view: focus changes go to onMemoFocusChange and each
    // text change goes to onMemoTextChanged.
    view = Utils.findRequiredView(source, R.id.edt_release, "field 'edt_release', method 'onMemoFocusChange', and method 'onMemoTextChanged'");
    target.edt_release = Utils.castView(view, R.id.edt_release, "field 'edt_release'", EditText.class);
    viewEdtRelease = view;
    // The focus listener is a plain OnFocusChangeListener, not debounced, so every focus change
    // reaches onMemoFocusChange.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onMemoFocusChange(v, hasFocus);
      }
    });
    edtReleaseTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards; the before and after callbacks stay empty.
        target.onMemoTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtReleaseTextWatcher);
    // edt_title has a text watcher but no focus listener, which is why unbind removes only its
    // watcher.
    view = Utils.findRequiredView(source, R.id.edt_title, "field 'edt_title', method 'onTitleChange', and method 'onTitleChanged'");
    target.edt_title = Utils.castView(view, R.id.edt_title, "field 'edt_title'", EditText.class);
    viewEdtTitle = view;
    edtTitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both title handlers get every change with the same arguments, onTitleChange first and
        // then onTitleChanged.
        target.onTitleChange(s, start, before, count);
        target.onTitleChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtTitleTextWatcher);
    target.tv_title_count = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tv_title_count'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.rv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rv_images'", RecyclerView.class);
    target.iv_feed_record = Utils.findRequiredViewAsType(source, R.id.iv_feed_record, "field 'iv_feed_record'", ImageView.class);
    // Record picking has three entry points: rl_feed_record, rl_record_select and ll_record all
    // call onRecordClick and pass along the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_feed_record, "field 'rl_feed_record' and method 'onRecordClick'");
    target.rl_feed_record = Utils.castView(view, R.id.rl_feed_record, "field 'rl_feed_record'", ViewGroup.class);
    viewRlFeedRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record_select, "field 'rl_record_select' and method 'onRecordClick'");
    target.rl_record_select = Utils.castView(view, R.id.rl_record_select, "field 'rl_record_select'", ViewGroup.class);
    viewRlRecordSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick(v);
      }
    });
    target.tv_feed_record = Utils.findRequiredViewAsType(source, R.id.tv_feed_record, "field 'tv_feed_record'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // ll_private is cast to LinearLayout while ll_location is a ViewGroup; the activity's field
    // types must accept these casts.
    view = Utils.findRequiredView(source, R.id.ll_private, "field 'll_private' and method 'onPrivateClick'");
    target.ll_private = Utils.castView(view, R.id.ll_private, "field 'll_private'", LinearLayout.class);
    viewLlPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivateClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'll_location' and method 'onLocationClick'");
    target.ll_location = Utils.castView(view, R.id.ll_location, "field 'll_location'", ViewGroup.class);
    viewLlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationClick();
      }
    });
    // ivLocation breaks the snake_case pattern of the other fields, so the activity field must
    // carry that exact name.
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.iv_private = Utils.findRequiredViewAsType(source, R.id.iv_private, "field 'iv_private'", ImageView.class);
    target.tv_private = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tv_private'", TextView.class);
    // divider is bound as a plain View, so no cast is made.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    // Topic selection likewise has three entry points: rl_topic, rl_topic_select and ll_topic each
    // call onTopicClick.
    view = Utils.findRequiredView(source, R.id.rl_topic, "field 'rl_topic' and method 'onTopicClick'");
    target.rl_topic = Utils.castView(view, R.id.rl_topic, "field 'rl_topic'", ViewGroup.class);
    viewRlTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_topic_select, "field 'rl_topic_select' and method 'onTopicClick'");
    target.rl_topic_select = Utils.castView(view, R.id.rl_topic_select, "field 'rl_topic_select'", ViewGroup.class);
    viewRlTopicSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_topic, "field 'tv_delete_topic' and method 'onDeleteTopic'");
    target.tv_delete_topic = Utils.castView(view, R.id.tv_delete_topic, "field 'tv_delete_topic'", TextView.class);
    viewTvDeleteTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteTopic(v);
      }
    });
    // The id and the field name differ here (iv_post_feed_guide into btnPostFeedGuide), so a
    // rename must change the layout id and the field separately.
    view = Utils.findRequiredView(source, R.id.iv_post_feed_guide, "field 'btnPostFeedGuide' and method 'postFeedGuide'");
    target.btnPostFeedGuide = Utils.castView(view, R.id.iv_post_feed_guide, "field 'btnPostFeedGuide'", ImageView.class);
    viewIvPostFeedGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postFeedGuide();
      }
    });
    // tb_share_select is cast to com.zcw.togglebutton.ToggleButton, so the layout must use that
    // class for the cast to pass.
    target.tb_share_select = Utils.findRequiredViewAsType(source, R.id.tb_share_select, "field 'tb_share_select'", ToggleButton.class);
    target.ll_add_share_guide = Utils.findRequiredViewAsType(source, R.id.ll_add_share_guide, "field 'll_add_share_guide'", LinearLayout.class);
    target.tip_nearby_feed = Utils.findRequiredViewAsType(source, R.id.tip_nearby_feed, "field 'tip_nearby_feed'", TextView.class);
    // From here on the views only carry handlers and fill no target field, so they are held only
    // in this class's view fields.
    view = Utils.findRequiredView(source, R.id.tv_feed_record_delete, "method 'onRecordDeleteClick'");
    viewTvFeedRecordDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topic, "method 'onTopicClick'");
    viewLlTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend, "method 'onFriendClick'");
    viewLlFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onRecordClick'");
    viewLlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_guide, "method 'closeShareGuide'");
    viewBtnCloseGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeShareGuide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePostFeedActivity target = this.target;
    // A second unbind throws here instead of running on views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The anonymous listeners capture the constructor's target parameter, not this field, which is
    // why each listener is also detached below.
    this.target = null;

    // Nulling the target's view fields drops its references to the views once the binding is
    // undone; the activity can't use them after this.
    target.rl_root = null;
    target.tv_post = null;
    target.layout_ext = null;
    target.edt_release = null;
    target.edt_title = null;
    target.tv_title_count = null;
    target.tv_count = null;
    target.rv_images = null;
    target.iv_feed_record = null;
    target.rl_feed_record = null;
    target.rl_record_select = null;
    target.tv_feed_record = null;
    target.ll_bottom = null;
    target.tv_location = null;
    target.ll_private = null;
    target.ll_location = null;
    target.ivLocation = null;
    target.iv_private = null;
    target.tv_private = null;
    target.divider = null;
    target.tv_topic = null;
    target.rl_topic = null;
    target.rl_topic_select = null;
    target.tv_delete_topic = null;
    target.btnPostFeedGuide = null;
    target.tb_share_select = null;
    target.ll_add_share_guide = null;
    target.tip_nearby_feed = null;

    // Each listener view is detached and then forgotten. A view with both focus and text hooks has
    // both removed before its field is cleared.
    viewTvPost.setOnClickListener(null);
    viewTvPost = null;
    viewEdtRelease.setOnFocusChangeListener(null);
    ((TextView) viewEdtRelease).removeTextChangedListener(edtReleaseTextWatcher);
    edtReleaseTextWatcher = null;
    viewEdtRelease = null;
    ((TextView) viewEdtTitle).removeTextChangedListener(edtTitleTextWatcher);
    edtTitleTextWatcher = null;
    viewEdtTitle = null;
    viewRlFeedRecord.setOnClickListener(null);
    viewRlFeedRecord = null;
    viewRlRecordSelect.setOnClickListener(null);
    viewRlRecordSelect = null;
    viewLlPrivate.setOnClickListener(null);
    viewLlPrivate = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewRlTopic.setOnClickListener(null);
    viewRlTopic = null;
    viewRlTopicSelect.setOnClickListener(null);
    viewRlTopicSelect = null;
    viewTvDeleteTopic.setOnClickListener(null);
    viewTvDeleteTopic = null;
    viewIvPostFeedGuide.setOnClickListener(null);
    viewIvPostFeedGuide = null;
    viewTvFeedRecordDelete.setOnClickListener(null);
    viewTvFeedRecordDelete = null;
    viewLlTopic.setOnClickListener(null);
    viewLlTopic = null;
    viewLlFriend.setOnClickListener(null);
    viewLlFriend = null;
    viewLlRecord.setOnClickListener(null);
    viewLlRecord = null;
    // Every listener added in the constructor needs a matching removal here; the 16 view fields
    // cover each view that was given a hook above.
    viewBtnCloseGuide.setOnClickListener(null);
    viewBtnCloseGuide = null;
  }
}
