/*
 * Fetches the account's bindings from UserApi and merges each section present in the reply into
 * the bind info held by BindCache. It then saves that info back and publishes the received
 * BindBean on bindResult. The cache is read only when the reply arrives, so sections missing from
 * the reply keep their earlier cached values.
 */
package co.evterix.user.viewmodel;

import co.evterix.app.bean.IBindInfo;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.user.bean.BindBean;

import app.api.ApiFactory;
import user.api.UserApi;
import app.user.cache2.BindCache;

public class UserBindViewModel extends RxViewModel {


    public UserApi bindApi;

    public BindCache userInfoHolder;
    public RxLiveData<BindBean> bindResult;

    public UserBindViewModel() {
        bindApi = ApiFactory.create(UserApi.class);
        userInfoHolder = new BindCache();
        bindResult = new RxLiveData<>();
    }

    public void loadBindInfo(){
        bindApi.getBindings()
                .subscribe(new RequestSubscriber<BindBean>(){
                    @Override
                    public void onNext(BindBean bean) {
                        // The cached object is updated in place rather than replaced. A null
                        // section skips its setters, so a reply with only cell info changes just
                        // the cell and leaves every token and openid pair as it was.
                        IBindInfo iBindInfo = userInfoHolder.getBindInfo();
                        // A null bean neither saves the cache nor posts to bindResult, so
                        // observers see no update for it.
                        if (bean != null){
                            if(bean.getQqinfo() != null ) {
                                iBindInfo.setQqToken(bean.getQqinfo().getToken());
                                iBindInfo.setQqopenid(bean.getQqinfo().getOpenid());
                            }
                            if(bean.getWeixininfo() != null ) {
                                iBindInfo.setWeixinToken(bean.getWeixininfo().getToken());
                                iBindInfo.setWeixinopenid(bean.getWeixininfo().getOpenid());
                            }
                            if(bean.getCellinfo() != null ) {
                                iBindInfo.setCell(bean.getCellinfo().getCell());
                            }
                            if(bean.getWeiboinfo() != null) {
                                iBindInfo.setWeiboToken(bean.getWeiboinfo().getToken());
                                iBindInfo.setWeibo_uid(bean.getWeiboinfo().getWeibo_uid());
                            }

                            userInfoHolder.saveBindInfo(iBindInfo);
                            // Posted only after saveBindInfo returns, so an observer that reads
                            // BindCache on this signal meets the merged values.
                            bindResult.postValue(bean);

                        }
                    }
                });
    }
}
