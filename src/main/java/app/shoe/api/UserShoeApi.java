/*
 * Declares the remote calls for a user's own shoes: listing them, fetching the latest one or one
 * by id, adding and fully updating one, and setting single attributes such as color, size, remark
 * and meters. It also marks meters against an fid, retires and deletes shoes, and fetches
 * recommendations for a set of shoe ids. Every method returns an rx Observable: list, latest,
 * detail and update give bean types, while the setters, delete, retire, mark, add and
 * recommendations give a String. Most calls take a user shoe id that the caller supplies, and the
 * interface keeps no state.
 */
package app.shoe.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.shoe.bean.LastUserShoe;
import co.evterix.shoe.bean.UserShoe;

import api.meta.MessageAnnotation;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Keys must be copied per endpoint: detail, delete, retire, remark, meters and mark send
 * user_shoe_id, while update, color-set and size-set send userShoeId. Update and add also mix
 * camelCase keys with shoe_name and self_defined. Types differ as well: shoeColorId is a String
 * everywhere, and shoeSize and shoeSizeType are Strings everywhere, but shoeGender is an int for
 * size-set and a String for update and add. getRecommendShoes takes all of its ids in one shoeIds
 * String.
 */
@PriradexHost(PriradexHost.Host.wear)
public interface UserShoeApi {
    /**
     * 获取用户跑鞋列表
     * 
     * @return 跑鞋列表
     */
    @POST("user-shoe-list") Observable<List<UserShoe>> getUserShoeList();

    /**
     * 最近的用户跑鞋
     */
    @GET("last-user-shoe") Observable<LastUserShoe> getLastUserShoe();

    /**
     * 获取用户的跑鞋详情
     */
    @POST("user-shoe-detail") Observable<UserShoe> getUserShoeDetail(@Field("user_shoe_id") int userShoeId);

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
    @POST("user-shoe-update")
    Observable<UserShoe> updateUserShoe(@Field("userShoeId") int userShoeId,
                                        @Field("shoeImg") String shoeImg,
                                        @Field("remark") String remarks,
                                        @Field("shoeColorId") String shoeColorId,
                                        @Field("shoeGender") String shoeGender,
                                        @Field("shoeSize") String shoeSize,
                                        @Field("shoeSizeType") String shoeSizeType,@Field("shoe_name") String shoeName,@Field("self_defined") int selfDefined);
    /**
     * 设置用户跑鞋颜色
     * 
     * @param userShoeId 跑鞋id
     * @param shoeColorId 颜色id
     */
    @MessageAnnotation @GET("user-shoe-color-set") Observable<String> setUserShoeColor(@Field("userShoeId") int userShoeId,
                                                                          @Field("shoeColorId") String shoeColorId);

    /**
     * 设置用户跑鞋码数
     */
    @MessageAnnotation @GET("user-shoe-size-set") Observable<String> setUserShoeSize(@Field("userShoeId") int userShoeId,
                                                                        @Field("shoeGender") int shoeGender,
                                                                        @Field("shoeSize") String shoeSize,
                                                                        @Field("shoeSizeType") String shoeSizeType);

    /**
     * 删除用户的跑鞋
     */
    @MessageAnnotation @POST("user-shoe-delete") Observable<String> deleteUserShoe(@Field("user_shoe_id") int userShoeId);

    /**
     * 退役用户的跑鞋
     */
    @MessageAnnotation @POST("user-shoe-retire") Observable<String> retireUserShoe(@Field("user_shoe_id") int userShoeId);

    /**
     * 设置用户跑鞋备注
     */
    @MessageAnnotation @POST("user-shoe-remark-set") Observable<String> setUserShoeRemark(@Field("user_shoe_id") int userShoeId,
                                                                              @Field("remark") String remark);

    /**
     * 设置用户跑鞋里程
     */
    @MessageAnnotation @POST("user-shoe-meters-set") Observable<String> setUserShoeMeters(@Field("user_shoe_id") int userShoeId,
                                                                              @Field("meters") int meters);

    /**
     * 标记跑鞋里程
     */
    @MessageAnnotation("msg") @POST("user-shoe-meters-mark") Observable<String> markUserShoeMeters(@Field("fid") int fid,
                                                                                       @Field("user_shoe_id") int userShoeId);

    /**
     * 添加用户跑鞋
     */
    @MessageAnnotation("data")
    @POST("user-shoe-add") Observable<String> addUserShoe(@Field("shoe_id") int shoeId, @Field("self_defined") int selfDefined,
                                                         @Field("shoe_name") String shoeName, @Field("remark") String remark,
                                                         @Field("shoeColorId") String shoeColorId,
                                                         @Field("shoeGender") String shoeGender,
                                                         @Field("shoeSize") String shoeSize,
                                                         @Field("shoeSizeType") String shoeSizeType);

    /**
     * 获取推荐跑鞋
     * */
    @MessageAnnotation("data")
    @GET("shoeRecommend/getRecommendList") Observable<String> getRecommendShoes(@Field("shoeIds") String shoeIds);

}
