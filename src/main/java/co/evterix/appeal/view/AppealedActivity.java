/*
 * Screen for appealing a run record: the user chooses a record from a list screen, writes a reason
 * and attaches up to three images, then submits through the view model. onCreate binds views, then
 * wires the throttled click streams, the reason watcher and the image list adapter. updateViews
 * recomputes the add-button visibility and the submit state from imagePaths, postId, runDistance
 * and the reason text, and runs after the reason text changes, a record returns or an image is
 * deleted. A chosen record comes back through onActivityResult with request code 101, and a submit
 * result finishes the screen with RESULT_OK. Thumbnails are decoded off the main thread and
 * rotated to match their EXIF orientation.
 */
package co.evterix.appeal.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.listener.SimpleTextWatcher;
import app.loading.BaseLoading;
import app.provider.ProviderManager;
import app.rx.SafeSubscriber;
import app.util.ImagePreviewLauncher;
import app.util.ResourceUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import app.util.image.ImagePicker2;
import app.util.image.PhotoTask;
import co.evterix.app.widget.adapter.MultiTypeAdapter.MultiTypeAdapter;
import app.widget.adapter.multitype.ItemBinder;
import co.evterix.appeal.R;
import co.evterix.appeal.R2;
import appeal.presenter.AppealPresenter;
import co.evterix.appeal.viewmodel.AppealedViewModel;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.jakewharton.rxbinding.view.RxView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

@RouterActivity("appealed")
public class AppealedActivity extends AppCompactBaseActivity {

    /**
     * Created in onCreate; its max count is reset before each pick to the number of free image
     * slots.
     */
    public ImagePicker2 imagePicker;
    @BindView(R2.id.ed_reason)
    public EditText edReason;
    @BindView(R2.id.btn_add_img)
    public ImageView btnAddImg;
    @BindView(R2.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R2.id.btn_submit)
    public TextView btnSubmit;
    @BindView(R2.id.ll_run_record)
    public LinearLayout llRunRecord;
    @BindView(R2.id.tv_run_record)
    public TextView tvRunRecord;


    /**
     * Replaced by the record chosen in onActivityResult; updateViews enables submit only while
     * this is above 0.
     */
    @RouterField("post_id")
    public int postId;
    /**
     * Distance text of the chosen record; it is shown in tvRunRecord only when non-empty.
     */
    public String runDistance;
    public MultiTypeAdapter adapter;
    /**
     * Paths of attached images, handed to the adapter in setupRecyclerView and to submitAppeal;
     * the three-image limit is checked against its size.
     */
    public List<String> imagePaths = new ArrayList<>();

    @BindView(R2.id.tv_ed_num)
    public TextView tv_ed_num;

    @BindView(R2.id.btn_customer_service)
    public TextView btnCustomerService;


    public AppealedViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        setTitle(ResourceUtils.getString(R.string.appeal));

        // Fills the @BindView fields, which every listener below and updateViews read, so it must
        // come before them.
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        new CompositeSubscription();

        // bindObservers below reads viewModel, so the view model must be assigned first.
        viewModel = ViewModelProviders.of(this).get(AppealedViewModel.class).bindLifecycle(this, new BaseLoading(this));
        imagePicker = new ImagePicker2(this);
        imagePicker.setMaxCount(3);
        bindObservers();

        RxView.clicks(btnAddImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Free slots, clamped at 0; with two images attached the picker allows 3 - 2 = 1 more.
            int maxCount = Math.max(0, 3 - imagePaths.size());
            imagePicker.setMaxCount(maxCount);
            // The picked photos are handled by an AppealPresenter built with this activity.
            imagePicker.pick("选择", new PhotoTask[0]).subscribe(new AppealPresenter(this));

        });
        //提交申诉
        RxView.clicks(btnSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Clicks only arrive while updateViews has enabled the button; the current post id,
            // reason text and image paths are sent together.
            viewModel.submitAppeal(postId, edReason.getText().toString(), imagePaths);
        });

        RxView.clicks(btnCustomerService).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            new AnalyticsManager.Builder<>().buildTrack("跑步记录-客服链接");
            ProviderManager.rongProvider().openCustomerService(this);
        });

        //查看可申诉的跑步记录列表
        RxView.clicks(llRunRecord).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The count is handled by the recordCount observer in bindObservers.
            viewModel.loadRecordCount();
        });
        edReason.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateViews();
                tv_ed_num.setText(String.valueOf(s.length()));

                // Twenty characters is the same minimum updateViews requires for submit: 19
                // characters keeps the counter secondary-coloured and submit disabled, 20 turns
                // both on.
                if (s.length() >= 20) {
                    tv_ed_num.setTextColor(ContextCompat.getColor(getContext(), R.color.TextPrimary));

                } else {
                    tv_ed_num.setTextColor(ContextCompat.getColor(getContext(), R.color.TextSecondary));
                }


            }
        });

        // Creates adapter here; the delete handler in ImageItem calls it, so rows must not exist
        // before this runs.
        setupRecyclerView(recyclerview, imagePaths);

        btnCustomerService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线

        // Sets the starting state: no images and an empty reason leave the add button visible and
        // submit disabled.
        updateViews();
    }

    /**
     * Both observers follow this activity's lifecycle. A record count below 10 opens
     * IssueListActivity for request 101, whose result lands in onActivityResult; 10 or more shows
     * the limit toast. Any submitResult value, whatever its content, is treated as success: it is
     * tracked, RESULT_OK is set and the screen closes.
     */
    public final void bindObservers() {
        viewModel.recordCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer < 10) {
                    startActivityForResult(new Intent(getContext(), IssueListActivity.class), 101);
                } else {
                    Toast.makeText(AppealedActivity.this, R.string.appeal_bar_number_limits, Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewModel.submitResult.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String string) {
                new AnalyticsManager.Builder<>().property("提交状态", "成功").buildTrack("跑步记录-提交申请");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds an always-shown action whose title also identifies it in onOptionsItemSelected.
        menu.add(ResourceUtils.getString(R.string.appeal_list)).setTitle(ResourceUtils.getString(R.string.appeal_list)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (ResourceUtils.getString(R.string.appeal_list).equals(title)) {
            new AnalyticsManager.Builder<>().buildTrack("跑步记录-申诉列表");
            startActivity(new Intent(this, AppealedListActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(title);
        }
    }

    /**
     * These static accessors expose the image list, the adapter and the view refresh to code that
     * holds the activity.
     */
    public static List<String> getImagePaths(AppealedActivity activity) {
        return activity.imagePaths;
    }

    public static MultiTypeAdapter getAdapter(AppealedActivity activity) {
        return activity.adapter;
    }

    public static void refreshViews(AppealedActivity activity) {
        activity.updateViews();
    }

    /**
     * Add is hidden once 3 or more images are attached. Submit needs at least one image, at least
     * 20 reason characters and postId above 0; for example 2 images, 25 characters and postId 0
     * leave it grey and disabled.
     */
    public final void updateViews() {

        // An empty distance keeps the previous text instead of clearing it.
        if (!TextUtils.isEmpty(runDistance)) {
            tvRunRecord.setText(runDistance);
        }

        if (imagePaths != null && imagePaths.size() >=3) {
            btnAddImg.setVisibility(View.GONE);
        } else {
            btnAddImg.setVisibility(View.VISIBLE);
        }

        if (imagePaths!=null&&imagePaths.size()>0&&edReason.getText().length()>=20&&postId>0) {
            btnSubmit.setTextColor(ResourceUtils.getColor(R.color.white));
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setTextColor(ResourceUtils.getColor(R.color.gray_hight));
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK refreshes the views, but only request 101 with data changes the record;
        // a missing postId extra gives 0, which keeps submit disabled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101 && data != null) {
                postId = data.getIntExtra("postId", 0);
                runDistance = data.getStringExtra("runDistance");
            }
            updateViews();
        }
    }

    public void setupRecyclerView(RecyclerView recyclerView, List<String> data) {
        // Shows images in a single horizontal row, with every String item drawn by ImageItem.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                recyclerView.getContext(), RecyclerView.HORIZONTAL, false));

        adapter = new MultiTypeAdapter(data);
        adapter.register(String.class, new ImageItem());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Draws each path as a thumbnail with a delete button and opens a preview on tap.
     */
    public class ImageItem extends ItemBinder<ImageItem.ImageViewHolder, String> {

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.image)
            public ImageView image;
            @BindView(R2.id.btn_del)
            public ImageView btnDel;

            public ImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public ImageViewHolder createViewHolder(LayoutInflater inflater, ViewGroup datas) {
            View root = inflater.inflate(R.layout.item_image, datas, false);
            return new ImageViewHolder(root);
        }

        @Override
        public void bindViewHolder(ImageViewHolder holder, String path, int pos) {
            loadImage(path, true, holder.image);
            holder.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(path) drops the first equal entry; the full refresh and updateViews
                    // then show the add button again once fewer than three remain.
                    imagePaths.remove(path);
                    adapter.notifyDataSetChanged();
                    updateViews();
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview launcher takes an Activity, so the binder's context is cast to
                    // one.
                    ImagePreviewLauncher.previewImage((Activity) ImageItem.this.getContext(), path);
                }
            });

        }
    }


    /**
     * Decodes the file on an io thread and delivers the bitmap on the main thread; a bitmap that
     * decodes to null leaves the view unchanged.
     */
    public void loadImage(final String path, final boolean rotate, final ImageView view) {
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                Bitmap bitmap = null;
                if (!rotate) {
                    bitmap = BitmapFactory.decodeFile(path);
                } else {
                    bitmap = BitmapFactory.decodeFile(path);
                    ExifInterface exifInterface = null;
                    try {
                        exifInterface = new ExifInterface(path);
                    } catch (IOException e) {

                    }
                    // Stays 0 when EXIF cannot be read or the orientation is normal or unlisted,
                    // so the bitmap is shown unrotated.
                    int angle = 0;
                    if (exifInterface != null) {
                        // Clockwise rotation angle in degrees. Default value: 0.
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                angle = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                angle = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                angle = 270;
                                break;
                        }
                    }
                    if (angle != 0) {
                        Matrix m = new Matrix();
                        m.postRotate(angle);
                        // Only a nonzero angle rebuilds the bitmap; for example ROTATE_90 turns a
                        // 400x300 image into 300x400, with filtering smoothing the result.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), m, true);
                    }
                }
                emitter.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new SafeSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                }
        );
    }

}
