/*
 * Loads brand data through BrandApi and publishes each result to its own RxLiveData field, so
 * observers react to postValue rather than to return values. Single-brand detail passes through
 * blockManager.checkBlocked before it is posted, and the brand group list is requested with a
 * progress indicator. The two recommendation loaders fetch a list, drop entries whose user is
 * blocked, and pick one entry at random. When nothing survives, nothing is posted.
 */
package co.evterix.feed.viewmodel.brand;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.feed.bean.brand.Brand;
import co.evterix.feed.bean.brand.BrandFidEntity;
import co.evterix.feed.bean.brand.DisCoverBrandGroup;

import app.api.ApiFactory;
import feed.api.brand.BrandApi;
import lib.app.feed.filter.block.BlockManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BrandViewModel extends RxViewModel {

    /**
     * Created once per ViewModel instance; every load method below issues its request through this
     * client.
     */
    public BrandApi brandApi = ApiFactory.create(BrandApi.class);

    /**
     * Shared by loadBrand (checkBlocked) and both pick methods (isBlockedFeedUser /
     * isBlockedBrandUser), so all filtering uses one instance.
     */
    public BlockManager blockManager = new BlockManager();

    /**
     * Receives only the fid of the entry chosen by pickFid, not the whole BrandFidEntity.
     */
    public RxLiveData<Long> recommendedFid = new RxLiveData<>();
    public RxLiveData<Brand> recommendedBrand = new RxLiveData<>();

    public RxLiveData<Brand> brandDetail = new RxLiveData<>();

    public RxLiveData<List<DisCoverBrandGroup>> brandGroups = new RxLiveData<>();

    /**
     * 单个品牌详情
     *
     * @param brandId
     */
    public void loadBrand(int brandId) {
        // checkBlocked runs in doOnNext, so the brand is inspected before onNext posts it to
        // brandDetail.
        brandApi.getUserBrandBrief(brandId)
                .doOnNext(brand -> blockManager.checkBlocked(brand))
                .subscribe(new RequestSubscriber<Brand>() {
                    @Override
                    public void onNext(Brand brand) {
                        brandDetail.postValue(brand);
                    }
                });
    }

    /**
     * Works on the caller's list in place: it is shuffled and blocked entries are removed from it.
     * An empty list, or one where every uid is blocked, yields null.
     */
    public BrandFidEntity pickFid(List<BrandFidEntity> brandFidEntityList) {
        Collections.shuffle(brandFidEntityList);
        // Removal goes through the Iterator so the list can shrink while it is being walked.
        Iterator<BrandFidEntity> iterator = brandFidEntityList.iterator();
        while (iterator.hasNext()) {
            //需要过滤调黑名单
            BrandFidEntity brandFidEntity = iterator.next();
            if (blockManager.isBlockedFeedUser(brandFidEntity.getUid())) {
                iterator.remove();
            }
        }
        if (brandFidEntityList.size() > 0) {
            int pos = Math.max(0, new Random().nextInt(brandFidEntityList.size()) - 1);
            return brandFidEntityList.get(pos);

        }
        return null;

    }

    /**
     * 品牌展会列表
     */
    public void loadBrandGroups() {
        // The progress indicator is shown before the request is subscribed, so it is visible for
        // the whole wait.
        requestStrategy.showProgress("");

        brandApi.getUserBrandLists()
                .subscribe(new RequestSubscriber<List<DisCoverBrandGroup>>() {
                    @Override
                    public void onNext(List<DisCoverBrandGroup> disCoverBrandGroups) {
                        brandGroups.postValue(disCoverBrandGroups);
                    }
                });
    }

    /**
     * 随机品牌id
     */
    public void loadRecommendedBrand() {
        brandApi.recommendUserBrands()
                .subscribe(new RequestSubscriber<List<Brand>>() {
                    @Override
                    public void onNext(List<Brand> items) {
                        // A null pick (empty or fully blocked list) skips postValue, so observers
                        // keep whatever brand they last received.
                        Brand isShow = pickBrand(items);
                        if (isShow != null) {
                            recommendedBrand.postValue(isShow);
                        }
                    }
                });
    }

    /**
     * 随机品牌fid
     */
    public void loadRecommendedFid() {
        brandApi.getRecommendFeedIds()
                .subscribe(new RequestSubscriber<List<BrandFidEntity>>() {
                    @Override
                    public void onNext(List<BrandFidEntity> items) {
                        // Same rule as loadRecommendedBrand: if pickFid returns null, nothing is
                        // posted.
                        BrandFidEntity isShow = pickFid(items);
                        if (isShow != null) {
                            recommendedFid.postValue(isShow.getFid());
                        }
                    }
                });
    }

    /**
     * Mirrors pickFid but filters with isBlockedBrandUser. It also shuffles and removes from the
     * passed list itself, and returns null when no brand remains.
     */
    public Brand pickBrand(List<Brand> brandList) {
        Collections.shuffle(brandList);
        Iterator<Brand> iterator = brandList.iterator();
        while (iterator.hasNext()) {
            //需要过滤调黑名单
            Brand brand = iterator.next();
            if (blockManager.isBlockedBrandUser(brand.getUid())) {
                iterator.remove();
            }
        }
        if (brandList.size() > 0) {
            int pos = Math.max(0, new Random().nextInt(brandList.size()) - 1);
            return brandList.get(pos);

        }
        return null;

    }
}
