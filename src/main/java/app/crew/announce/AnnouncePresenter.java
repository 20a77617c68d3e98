/*
 * Fetches a node's announcements from the server, stores them in the local DAO, then broadcasts an
 * update and shows them in the list view. refreshNodes builds one Rx chain: the local sync runs in
 * doOnNext before the switch to the main thread, and the broadcast and view update run after it.
 * The view field may be null, so it is checked before use.
 */
package app.crew.announce;

import android.content.Intent;

import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.loading.LoadingView;
import app.rx.SafeSubscriber;
import app.util.AppContextHolder;

import crew.api.CrewAnnounceApi;
import crew.cache.announce.CrewAnnounceDao;
import crew.cache.announce.CrewAnnounceDaoImpl;
import crew.view.announce.AnnounceListView;

import java.util.List;

public class AnnouncePresenter extends BasePresenter<AnnounceListView> implements AnnounceNodeView {

    public AnnounceListView view;
    public CrewAnnounceApi api;
    public CrewAnnounceDao repo;

    public AnnouncePresenter(int nodeId, AnnounceListView iv, LoadingView loadingView) {
        super(iv);
        this.view = iv;

        api = ApiFactory.create(CrewAnnounceApi.class);
        repo = new CrewAnnounceDaoImpl();
    }

    /** 拉取节点公告，同步到本地后刷新界面 */
    @Override
    public void refreshNodes(int nodeId, int offset, int length) {
        // offset and length reach only the local sync below; the server call gets nodeId and a
        // fixed 0.
        api.getAnnounces(nodeId, 0)
                .doOnNext(new DefaultCallHelper<List<CrewAnnounceV2>>() {
                    @Override
                    public void accept(List<CrewAnnounceV2> items) {
                        // Runs before observeOn, so the local write has finished before the
                        // broadcast and the view see the list.
                        repo.syncAnnounces(nodeId, offset, length, items);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<CrewAnnounceV2>>() {
                    @Override
                    public void onNext(List<CrewAnnounceV2> listRet) {
                        // Sent before the null check, so listeners are told even when no view is
                        // attached.
                        notifySocialUpdate();
                        // view可能为null
                        if (view != null) {
                            view.showAnnounceItems(listRet);
                        }
                    }
                });
    }

    /**
     * 发送一个social_update事件
     */
    public void notifySocialUpdate() {
        // Implicit broadcast carrying only the action string and no extras.
        Intent intent = new Intent("action_social_update");
        AppContextHolder.getContext().sendBroadcast(intent);
    }
}
