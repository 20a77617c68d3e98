/*
 * Supports writing a crew announcement. It asks the node API which crew node the user may post
 * for, uploads any local images named in the announcement text on an io thread, and publishes the
 * text through the announce API, saving the returned announcement locally. attachImages and
 * publishAnnounce are linked through the view: the progress dialog that attachImages opens stays
 * up until publishing answers. Every result goes to the view that getData() returns.
 */
package app.crew.announce;

import android.text.TextUtils;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.UserAdminCrewNode;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BasePresenter;
import runner.modules.app.text.format.StringFormatter;
import app.api.misc2.ImageUrls;
import app.api.misc2.UpyunUploader;
import app.util.FileUtils;
import crew.cache.announce.CrewAnnounceDao;
import crew.cache.announce.CrewAnnounceDaoImpl;
import crew.api.CrewAnnounceApi;
import crew.api.CrewNodeApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class AnnounceEditPresenter extends BasePresenter<crew.view.announce.AnnounceEditView> implements AnnounceEditView {

    /**
     * Both API clients are built once in the constructor by ApiFactory and reused for every
     * request.
     */
    public CrewAnnounceApi announceApi;
    public CrewNodeApi crewApi;

    /**
     * Used only by loadAdminNode; publishAnnounce takes its own crewId parameter, which hides this
     * field.
     */
    public int crewId;

    public CrewAnnounceDao announceDao;

    public AnnounceEditPresenter(crew.view.announce.AnnounceEditView announceEditView, int crew_id) {
        super(announceEditView);

        this.announceApi = ApiFactory.create(CrewAnnounceApi.class);
        this.crewApi = ApiFactory.create(CrewNodeApi.class);
        this.announceDao = new CrewAnnounceDaoImpl();

        this.crewId = crew_id;
    }

    /**
     * 获取公告发布权限
     */
    @Override
    public void loadAdminNode(int userId) {
        // The dialog is closed in both onNext and onError; onCompleted does nothing.
        getData().showProgressDialog(R.string.loading);
        crewApi.getUserAdminNode(userId, crewId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserAdminCrewNode>() {
                    @Override
                    public void onNext(UserAdminCrewNode crewNode) {
                        getData().dismissProgressDialog();
                        // The node id and name are passed straight to the view, which updates the
                        // announce state from them.
                        getData().updateAnnounceState(crewNode.getNodeId(), crewNode.getNodeName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getData().dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 添加公告图片
     */
    @Override
    public void attachImages(final String annouceContent) {
        // Unlike loadAdminNode, success here leaves the dialog open; only onError closes it.
        getData().showProgressDialog(R.string.poing_crew_msg_board);
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Image paths are parsed from the text. The uploaded URL list is only used to check
                // that every image was uploaded; each mapping is reported through saveAnnounce.
                List<String> pathList = Collections.synchronizedList(StringFormatter.parseImagePaths(annouceContent));
                List<String> uploadedList = copyImages(pathList);
                // Any path that failed to upload makes the URL list shorter. For example, with 3
                // paths where the second upload returns an empty URL, 2 < 3 and the stream errors.
                // An exception ends the loop early and also gives a shorter list.
                if (uploadedList.size() < pathList.size()) {
                    // onError shows this message to the user with showNotice.
                    emitter.onError(new Exception("图片上传失败，请检查网络"));
                    return;
                }
                // Emits only after every upload has been attempted. On success the dialog stays up
                // until publishAnnounce, called through clearInput, answers.
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getData().dismissProgressDialog();
                        getData().showNotice(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // clearInput is called only when every image has a URL.
                        getData().clearInput();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * 发布跑团公告
     *
     * @param crewId    跑团ID
     * @param nodeId    跑团分组ID
     * @param title     发布内容－标题
     * @param content   发布的内容
     */
    @Override
    public void publishAnnounce(final int crewId, final int nodeId, String title,
                                final String content) {
        // No subscribeOn is applied here, so the request and the doOnNext save run on whatever
        // scheduler the API observable uses. Only the observer is moved to the main thread.
        announceApi.publishAnnounce(crewId, title, content).doOnNext(new DefaultCallHelper<CrewAnnounceV2>() {
            @Override
            public void accept(CrewAnnounceV2 crewAnnounceV2) {
                // The server copy is overwritten with the local node id, crew id and content, and
                // marked read with 1, before it is stored.
                crewAnnounceV2.setPublishNodeId(nodeId);
                crewAnnounceV2.setCrewId(crewId);
                crewAnnounceV2.setContent(content);
                crewAnnounceV2.setHasRead(1);
                announceDao.saveAnnounce(crewAnnounceV2);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CrewAnnounceV2>() {
                    @Override
                    public void onNext(CrewAnnounceV2 crewAnnounce) {
                        // The dialog closed here is the one that attachImages opened.
                        getData().dismissProgressDialog();
                        getData().showAnnounce(crewAnnounce);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure a toast carries the error message and the dialog is closed,
                        // so the user is not left waiting.
                        getData().showToast(e.getMessage());
                        getData().dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * 上传公告图片
     */
    public final List<String> copyImages(List<String> imagePaths) {
        // Returns one URL per image, in order. Server URLs are kept as they are, and local files
        // are uploaded synchronously on the calling thread. Each new mapping is reported to the
        // view through saveAnnounce.
        List<String> newImagesPathList = new ArrayList<>();
        try {
            for (int i = 0; i < imagePaths.size(); i++) {
                String imageUrl = imagePaths.get(i);
                // The target path is built even for entries that are skipped as server URLs.
                String targetPath = "/linked-runner/" + ImageUrls.buildFileName("crew_event", imageUrl);

                String path = null;
                if (imageUrl.startsWith("content:")) {
                    path = FileUtils.getDataPathFromUri(imageUrl).replace("file://", "");
                }

                if (imageUrl.startsWith("file://")) {
                    path = imageUrl.replace("file://", "");
                }
                if (path == null) {
                    // A server URL, uploaded by an earlier try.
                    newImagesPathList.add(imageUrl);
                    continue;
                }
                File file = new File(path);
                String newUrl = UpyunUploader.getRunnerInstance().uploadSync(file, targetPath);
                // An empty URL counts as a failed upload: the image is neither added nor reported.
                if (!TextUtils.isEmpty(newUrl)) {
                    newImagesPathList.add(newUrl);
                    getData().saveAnnounce(imageUrl, newUrl);
                }
            }
        } catch (Exception e) {
            // One exception stops all remaining uploads and returns what was gathered so far,
            // which makes attachImages report a failure.
            e.printStackTrace();
        }
        return newImagesPathList;
    }



}
