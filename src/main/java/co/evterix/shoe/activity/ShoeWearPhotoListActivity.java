/*
 * Loads one shoe's wear photos PAGE_SIZE at a time into a swipe-to-refresh list backed by
 * ShoeDetailPhotoAdapter. Pulling down reloads page 1, and loading more asks for the page after
 * the last one that arrived. Every reply goes through loadPage's subscriber, which keeps the
 * photos list and the page field in step, regroups the whole list with ShoePhotoGrouper and hands
 * the groups to the adapter.
 */
package co.evterix.shoe.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import co.evterix.shoe.R;
import co.evterix.shoe.adapter.ShoeDetailPhotoAdapter;
import co.evterix.shoe.bean.UserWearPhotoInfo;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.api.ApiFactory;
import app.rx.SafeSubscriber;
import app.shoe.api.ShoeApi;
import app.shoe.util.ShoePhotoGrouper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** Every wear photo users posted of one shoe, three a row, a page at a time. */
@RouterActivity("shoe_wear_photo_list")
public class ShoeWearPhotoListActivity extends BaseShoeActivity {
    public static final int PAGE_SIZE = 30;

    @RouterField("mShoeId")
    public int mShoeId;

    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    public ShoeDetailPhotoAdapter adapter;
    public ShoeApi shoeApi;
    public List<UserWearPhotoInfo> photos = new ArrayList<>();
    /**
     * The last page that loaded successfully; it only moves in onNext, so a failed load-more asks
     * for the same page again next time.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_sign);
        setTitle(R.string.shoe_wear_photos);
        TorvaDor.inject(this);
        shoeApi = ApiFactory.create(ShoeApi.class);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        adapter = new ShoeDetailPhotoAdapter(this);
        mSwipeRefreshLayout.getRootListView().setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.getRootListView().setAdapter(adapter);
        // The two listeners differ only in the page they ask for; the subscriber decides from that
        // number whether to replace or append.
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadPage(1));
        mSwipeRefreshLayout.setOnLoadListener(() -> loadPage(page + 1));
        loadPage(1);
    }

    public final void loadPage(int page) {
        addRxTask(shoeApi.getUserWearPhotos(mShoeId, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<UserWearPhotoInfo>>() {
                    @Override
                    public void onNext(List<UserWearPhotoInfo> list) {
                        // The parameter page shadows the field here, so the qualified name is
                        // needed to store it.
                        ShoeWearPhotoListActivity.this.page = page;
                        // Page 1 starts over: with 30 photos shown, a refresh returning 12 leaves
                        // 12, whereas page 2 returning 12 would leave 42.
                        if (page == 1) {
                            photos.clear();
                        }
                        photos.addAll(list);
                        adapter.setPhotos(ShoePhotoGrouper.groupWearPhotos(photos));
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the photos and page stay as they were; only the spinners
                        // stop, whichever gesture started the load.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                }));
    }
}
