/*
 * Composes and publishes a crew announcement with rich text, up to three images, and, for
 * multi-level crews, a choice of which nodes may see it. Crew and node come from intent extras,
 * and a missing crew falls back to the stored crew id. onPostClick reads the editor's HTML and
 * passes it to the presenter's attachImages. saveAnnounce swaps a local image path for a server
 * path, clearInput joins the release node ids and calls publishAnnounce, and showAnnounce toasts
 * and closes the screen. The range choice comes back through onActivityResult with code 999 or
 * through updateAnnounceState.
 */
package co.evterix.crew.activity.announce;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewLayer;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;
import co.evterix.crew.widget.RichEditorView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;

import app.core.UserManager;
import app.media.SinglePathSubscriber;
import app.richtext.RichText;
import app.util.FileUtils;
import app.util.QueryParams;
import app.util.ScreenUtils;
import app.util.image.ImageDecoder;
import app.util.image.ImagePicker2;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.event.cache.CachedEventStore;
import crew.layer.presenter.LayerPresenter;
import crew.layer.presenter.LayerView;
import app.crew.announce.AnnounceEditPresenter;
import crew.view.layer.CrewLayerPanelView;
import crew.view.announce.AnnounceEditView;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CrewAnnouncePostActivity extends AppCompactBaseActivity implements AnnounceEditView, CrewLayerPanelView {

    @BindView(R2.id.rich_editor_view)
    RichEditorView rich_editor_view;
    @BindView(R2.id.sv_content)
    NestedScrollView sv_content;
    @BindView(R2.id.tv_input_count)
    TextView tv_input_count;
    @BindView(R2.id.tv_select_range)
    TextView tv_select_range;
    @BindView(R2.id.view_arrow)
    View view_arrow;

    int crewId;
    int nodeId;
    /**
     * Node ids that may see the announcement; it starts as the routed node and is replaced by the
     * range picker or updateAnnounceState.
     */
    int[] releaseNodeIds;

    /**
     * 最大可输入字数
     */
    private int maxTextCount = 500;

    /**
     * 富文本最大可滑动距离
     */
    private int maxScrollHeight;

    private app.crew.announce.AnnounceEditView postPresenter;
    private LayerView rangePresenter;

    private ImagePicker2 imagePicker = new ImagePicker2(this);
    /**
     * Set in onPostClick, and saveAnnounce edits it, so saveAnnounce relies on a post having
     * started.
     */
    private String htmlContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_announce_post);
        ButterKnife.bind(this);

        // Integer arithmetic: a 1920-pixel screen gives 1920/3 = 640, times 2 = 1280; past this
        // bottom the editor scrolls to follow the text.
        maxScrollHeight = ScreenUtils.getScreenHeight(this) / 3 * 2;

        crewId = getIntent().getIntExtra("crew_id", 0);
        nodeId = getIntent().getIntExtra("node_id", 0);
        // Defaults the visible range to the routed node until something else is chosen.
        releaseNodeIds = new int[]{nodeId};
        if (crewId == 0) {
            crewId = new CrewStateStore().getCrewId();
        }

        int nodeId = new CrewStateStore().getCrewId();
        postPresenter = new AnnounceEditPresenter(this, UserManager.getUserInfo().getUid());
        rangePresenter = new LayerPresenter(this,
                new CachedEventStore(UserManager.getUserInfo().getUid(), nodeId));

        initListener();
        refreshRangeVisibility();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                // When the picker returns no ids, the range falls back to the routed node alone.
                int[] ids = data.getIntArrayExtra("result_id");
                String[] names = data.getStringArrayExtra("result_name");
                if (ids == null || ids.length < 1) {
                    releaseNodeIds = new int[]{nodeId};
                } else {
                    releaseNodeIds = ids;
                }
                if (names != null) {
                    // Joins names with commas and no trailing comma, e.g. ["A","B"] becomes "A,B".
                    StringBuilder buffer = new StringBuilder();
                    int num = names.length;
                    for (int i = 0; i < num; i++) {
                        buffer.append(names[i]);
                        if (i < num - 1) {
                            buffer.append(",");
                        }
                    }
                    tv_select_range.setText(buffer.toString());
                }
            }
        }
        // super is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshRangeVisibility() {
        CrewV2 crew = new CrewLocalStore().findCrew(crewId,nodeId);
        // Single-layer crews hide the range row and skip loading the admin node and the layers.
        if (!crew.isMuilt()) {
            findViewById(R.id.layout_select_range).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.layout_select_range).setVisibility(View.VISIBLE);
        postPresenter.loadAdminNode(crewId);
        rangePresenter.loadLayer(crewId, 0, UserManager.getUserInfo().getUid());
    }

    private void initListener() {
        // Delayed 100 ms so the scroll to the top happens after the first layout.
        sv_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv_content.scrollTo(0, 0);
            }
        }, 100);

        rich_editor_view.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int textCount = rich_editor_view.getTextCount();
                // Colour marks reaching the limit, and the shown count is capped at maxTextCount.
                tv_input_count.setTextColor(getResources().getColor(textCount < maxTextCount ? R.color.OtherTag : R.color.add_crew_notice_input_hint));
                tv_input_count.setText(String.valueOf(textCount < maxTextCount ? textCount : maxTextCount));
                if (textCount > maxTextCount) {
                    Toast.makeText(CrewAnnouncePostActivity.this, "内容不得大于500字", Toast.LENGTH_SHORT).show();
                    // Drops the overflow from the end of the edited text: textCount 510 with 40
                    // characters in s keeps the first 30, puts them in the last edit text and
                    // moves the cursor to the end.
                    CharSequence sequence = s.subSequence(0, s.length() - (textCount - maxTextCount));
                    rich_editor_view.getLastEditText().setText(sequence);
                    rich_editor_view.getLastEditText().setSelection(sequence.length());
                }
                // Keeps the bottom of the last edit text in view once it passes maxScrollHeight.
                if (rich_editor_view.getLastEditText().getBottom() > maxScrollHeight) {
                    sv_content.scrollTo(0, rich_editor_view.getLastEditText().getBottom());
                }
            }
        });
    }

    @OnClick(R2.id.iv_back)
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void saveAnnounce(String local, String serve) {
        // Both the editor and the saved HTML get the server path, so the published content matches
        // what is shown.
        rich_editor_view.replaceImageTag(local, serve);
        htmlContent = htmlContent.replace(local, serve);
    }

    /**
     * 插入图片
     */
    @OnClick(R2.id.iv_input_insert_picture)
    public void onInsertImage() {
        // Counts local images in the current HTML; three or more blocks a further insert.
        List<String> path = Collections.synchronizedList(RichText.extractLocalImageUrls(rich_editor_view.getHtml()));
        if (path.size() >= 3) {
            Toast.makeText(this, "最多插入3张图片哦", Toast.LENGTH_SHORT).show();
            return;
        }
        imagePicker.request2("").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SinglePathSubscriber() {
                    @Override
                    public void onPathPicked(String s) {
                        // Compresses the picked file into a temp JPEG whose name carries the
                        // current time in milliseconds.
                        Uri uri = compressImage(s, FileUtils.getTempPath() + "event_img_cache_" + System.currentTimeMillis() + ".jpg");
                        rich_editor_view.insertImage(uri);
                        //插入图片后滚动到编辑框
                        sv_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs after a 250 ms delay so the inserted image has been laid
                                // out before scrolling.
                                if (rich_editor_view != null && rich_editor_view.getLastEditText() != null) {
                                    sv_content.scrollTo(0, rich_editor_view.getLastEditText().getBottom() + maxScrollHeight);
                                } else {
                                    sv_content.fullScroll(View.FOCUS_DOWN);
                                }
                                rich_editor_view.focusEditText();
                            }
                        }, 250);
                    }
                });
    }

    private static Uri compressImage(String path, String tempPath) {
        ImageDecoder.Builder2 builder = new ImageDecoder.Builder2();
        // Longest side is limited to 1080 and JPEG quality is 75; a file Uri of tempPath comes
        // back only when saveBitmap returns a non-empty path, otherwise null.
        builder.setMaxSize(1080);
        ImageDecoder imageDecoder = builder.build();
        Bitmap bmp = imageDecoder.decodeFile(new File(path));
        //保存到缓存目录中
        String picPath = ImageUtilsV2.saveBitmap(bmp, tempPath, 75);
        return !TextUtils.isEmpty(picPath) ? Uri.parse("file://" + tempPath) : null;
    }

    /**
     * 发布跑团公告
     */
    @OnClick(R2.id.tv_announce_post)
    public void onPostClick(View view) {
        htmlContent = rich_editor_view.getHtml();
        // An empty editor yields either nothing or an empty paragraph; both show a dialog and
        // start no upload.
        if (TextUtils.isEmpty(htmlContent) || "<p></p>".equals(htmlContent)) {
            new MaterialDialog.Builder(getContext())
                    .content("请输入公告内容")
                    .positiveText(R.string.ok)
                    .show();
            return;
        }
        postPresenter.attachImages(htmlContent);
    }


    @Override
    public void showAnnounce(CrewAnnounceV2 crewMsgBoard) {
        showToast(R.string.crew_po_success);
        finish();
    }

    @Override
    public void clearInput() {
        StringBuilder releaseIdStr = new StringBuilder();
        // Example: ids {3, 7} become "3,7".
        for (int id : releaseNodeIds) {
            if (releaseIdStr.length() > 0) {
                releaseIdStr.append(",");
            }
            releaseIdStr.append(id + "");
        }
        // Uses the node id field from the intent extra, with htmlContent as updated by
        // saveAnnounce.
        postPresenter.publishAnnounce(crewId, nodeId, releaseIdStr.toString(), htmlContent);
    }

    @Override
    public void updateAnnounceState(int nodeId, String nodeName) {
        // Replaces any earlier choice with this single node.
        releaseNodeIds = new int[]{nodeId};
        tv_select_range.setText(nodeName);
    }

    @Override
    public void showNotice(String msg) {
        showToast(msg);
    }

    /**
     * 去选择可见范围
     */
    @OnClick(R2.id.layout_select_range)
    public void onSelectRange() {
        // Sends crew, node and the current selection to the range picker, whose result comes back
        // under 999.
        QueryParams params = new QueryParams();
        params.put("crew_id", crewId);
        params.put("node_id", nodeId);
        params.put("release_nodeIds", releaseNodeIds);
        String query = params.toQueryString();
        TorvaDor.getInstance().startActivityForResult(this, "priradex://crew_layer?" + query, 999);
    }

    @Override
    public void showCrewLayer(boolean isMulti, CrewLayer layer) {
        // With no child layers the row stays visible but is disabled and loses its arrow; with
        // children it is clickable again.
        if (layer.getChildList() == null || layer.getChildList().size() == 0) {
            //单层隐藏选择框
            findViewById(R.id.layout_select_range).setEnabled(false);
            findViewById(R.id.layout_select_range).setClickable(false);
            view_arrow.setVisibility(View.GONE);
        } else {
            //多层选择
            findViewById(R.id.layout_select_range).setEnabled(true);
            findViewById(R.id.layout_select_range).setClickable(true);
            view_arrow.setVisibility(View.VISIBLE);
        }
    }
}
