/*
 * Builds the star-runner list for display. loadStars fetches star users for a type and location,
 * collects their unique uids, and fetches the follow statuses for those uids in one blocking call.
 * mergeFollowStatus then maps each API bean to a PublicPriradexStar with formatted location,
 * distance, run level and follow status. The whole chain runs on the io scheduler, so the blocking
 * follow lookup happens off the subscribing thread.
 */
package app.star.repo;

import android.util.SparseIntArray;

import co.evterix.app.bean.PublicPriradexStar;
import co.evterix.app.bean.follow.UserFollowStatus;
import co.evterix.feed.R;
import co.evterix.feed.bean.api.PriradexStarApiBean;

import app.api.ApiFactory;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ChineseNumberUtils;
import app.util.CityNameUtils;
import app.util.ListUtils;
import app.util.ResourceUtils;

import user.api.FollowApi;
import app.module.feed.data.api.StarApi;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;

/**
 * 跑星榜数据仓库
 */
public class StarListRepository {
    /**
     * Both services and the user provider are obtained when the repository is constructed.
     */
    public StarApi starService = ApiFactory.create(StarApi.class);
    public FollowApi followService = ApiFactory.create(FollowApi.class);
    public UserProvider2 runLevelHelper=ProviderManager.userProvider();

    /**
     * - 发起请求拉取跑星用户
     * - 执行 Map 转换，拼装跑用户信息和关注状态
     */
    public Observable<List<PublicPriradexStar>> loadStars(int type, int latitude, int longitude) {
        return starService.getStars(type,latitude,longitude).map(data -> {
            List<Integer> uidList = ListUtils.pluckFieldValuesAs(data, "uid", int.class);
            // The HashSet drops duplicate uids, and its toString is stripped of brackets. For
            // example, uids 3, 7 and 3 become "3, 7", separated by a comma and a space.
            HashSet<Integer> uids = new HashSet<>(uidList);
            String uidStr = uids.toString().replace("[", "").replace("]", "");

            // A blocking call inside map. It waits for the first emission of the follow-status
            // request, and an error there fails the whole loadStars stream.
            List<UserFollowStatus> statuses = followService.getFollowStatuses(uidStr).toBlocking().first();
            return mergeFollowStatus(data, statuses);
        })
        .subscribeOn(Schedulers.io());
    }

    //合并用户关注状态
    public final List<PublicPriradexStar> mergeFollowStatus(List<PriradexStarApiBean> starUsers, List<UserFollowStatus> statusList) {
        // Maps uid to follow status. If a uid appears twice, the later status wins; a uid with no
        // entry reads back as 0 from SparseIntArray.get.
        SparseIntArray followArray = new SparseIntArray();
        for (UserFollowStatus status : statusList) {
            followArray.put(status.getUid(), status.getFollowStatus());
        }

        List<PublicPriradexStar> btbData = new ArrayList<>();
        for (PriradexStarApiBean bean : starUsers) {
            PublicPriradexStar data = new PublicPriradexStar();
            data.setUid(bean.getUid());
            data.setFaceUrl(bean.getFaceUrl());
            data.setGender(bean.getGender());
            data.setLocation(CityNameUtils.formatLocationWithSeparator(bean.getProvince(), bean.getCity(),  " · "));
            // Meters are shown in kilometres, for example 5250 becomes formatDecimal(5.25f). A
            // value of 0 or less shows "0".
            String meter = bean.getAllMeter() > 0
                    ? ResourceUtils.getString(R.string.feed_has_run, new Object[]{ChineseNumberUtils.formatDecimal(bean.getAllMeter() / 1000f)})
                    : ResourceUtils.getString(R.string.feed_has_run, new Object[]{"0"});
            data.setMeterDescribe(meter);
            data.setType(bean.getType());
            data.setVerType(bean.getVerType());
            data.setUserRunLevel(runLevelHelper.getUserKey(bean.getUserRunLevel()));
            data.setFollowStatus(followArray.get(data.getUid()));
            data.setNick(bean.getNick());

            // Images are copied only when the bean has a list. The output keeps the order of
            // starUsers, with one entry per bean.
            if (bean.getImgs() != null) {
                for (PriradexStarApiBean.ImgsBean imgsBean : bean.getImgs()) {
                    PublicPriradexStar.PublicImgsBean imgBean = new PublicPriradexStar.PublicImgsBean();
                    imgBean.setImgHeight(imgsBean.getImgHeight());
                    imgBean.setImgWidth(imgsBean.getImgWidth());
                    imgBean.setImgUrl(imgsBean.getImgUrl());
                    data.getImgs().add(imgBean);
                }
            }
            btbData.add(data);
        }
        return btbData;
    }
}
