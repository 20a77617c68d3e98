package shoe.detail.result

import co.evterix.shoe.bean.UserWearPhotoInfo

/**
 * 用户试鞋图片
 *
 */

data class UserWearPhotoInfoWrapper(val userWearPhotos: List<UserWearPhotoInfo>?)
