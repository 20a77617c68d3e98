package app.shoe.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.shoe.bean.LastUserShoe;
import co.evterix.shoe.bean.UserShoe;

import app.core.base.net.http.api.meta.Message;

import java.util.List;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

/**
 * All calls go to the wear host. The keys are a mix of snake case and camel case, so copy each one
 * exactly as written.
 */
@PriradexHost(PriradexHost.Host.wear)
public interface UserShoeApi {
    /**
     * 获取用户跑鞋列表
     * 
     * @return 跑鞋列表
     */
    @l_2("user-shoe-list") Observable<List<UserShoe>> getUserShoeList();

    /**
     * 最近的用户跑鞋
     */
    @e("last-user-shoe") Observable<LastUserShoe> getLastUserShoe();

    /**
     * 获取用户的跑鞋详情
     */
    @l_2("user-shoe-detail") Observable<UserShoe> getUserShoeDetail(@b("user_shoe_id") int userShoeId);

    /**
     * 更新用户跑鞋
     * @param userShoeId 用户跑鞋id
     * @param shoeImg 缩略图
     * @param remarks 备注
     * @param shoeColorId 跑鞋颜色id
     * @param shoeGender 性别
     * @param shoeSize 鞋尺码
     * @param shoeSizeType 尺码类型
     * @param shoeName 名称
     * @param selfDefined 是否自定义
     */
    @l_2("user-shoe-update")
    Observable<UserShoe> updateUserShoe(@b("userShoeId") int userShoeId,
                                        @b("shoeImg") String shoeImg,
                                        @b("remark") String remarks,
                                        @b("shoeColorId") String shoeColorId,
                                        @b("shoeGender") String shoeGender,
                                        @b("shoeSize") String shoeSize,
                                        @b("shoeSizeType") String shoeSizeType,@b("shoe_name") String shoeName,@b("self_defined") int selfDefined);
    /**
     * 设置用户跑鞋颜色
     * 
     * @param userShoeId 跑鞋id
     * @param shoeColorId 颜色id
     */
    @Message @e("user-shoe-color-set") Observable<String> setUserShoeColor(@b("userShoeId") int userShoeId,
                                                                          @b("shoeColorId") String shoeColorId);

    /**
     * 设置用户跑鞋码数
     */
    @Message @e("user-shoe-size-set") Observable<String> setUserShoeSize(@b("userShoeId") int userShoeId,
                                                                        @b("shoeGender") int shoeGender,
                                                                        @b("shoeSize") String shoeSize,
                                                                        @b("shoeSizeType") String shoeSizeType);

    /**
     * 删除用户的跑鞋
     */
    @Message @l_2("user-shoe-delete") Observable<String> deleteUserShoe(@b("user_shoe_id") int userShoeId);

    /**
     * 退役用户的跑鞋
     */
    @Message @l_2("user-shoe-retire") Observable<String> retireUserShoe(@b("user_shoe_id") int userShoeId);

    /**
     * 设置用户跑鞋备注
     */
    @Message @l_2("user-shoe-remark-set") Observable<String> setUserShoeRemark(@b("user_shoe_id") int userShoeId,
                                                                              @b("remark") String remark);

    /**
     * 设置用户跑鞋里程
     */
    @Message @l_2("user-shoe-meters-set") Observable<String> setUserShoeMeters(@b("user_shoe_id") int userShoeId,
                                                                              @b("meters") int meters);

    /**
     * 标记跑鞋里程
     */
    @Message("msg") @l_2("user-shoe-meters-mark") Observable<String> markUserShoeMeters(@b("fid") int fid,
                                                                                       @b("user_shoe_id") int userShoeId);

    /**
     * 添加用户跑鞋
     */
    @Message("data")
    @l_2("user-shoe-add") Observable<String> addUserShoe(@b("shoe_id") int shoeId, @b("self_defined") int selfDefined,
                                                         @b("shoe_name") String shoeName, @b("remark") String remark,
                                                         @b("shoeColorId") String shoeColorId,
                                                         @b("shoeGender") String shoeGender,
                                                         @b("shoeSize") String shoeSize,
                                                         @b("shoeSizeType") String shoeSizeType);

    /**
     * 获取推荐跑鞋
     * */
    @Message("data")
    @e("shoeRecommend/getRecommendList") Observable<String> getRecommendShoes(@b("shoeIds") String shoeIds);

}
