/*
 * Brand entry built on the DBFlow BaseModel, so fields marked with @Column are mapped to database
 * columns while unmarked fields are not. It holds name, type, group name, description, logo,
 * ranking, certification level and membership flag.
 */
package co.evterix.app.brand.bean

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.structure.BaseModel

class BrandInfo : BaseModel() {

    /**
     * 厂商类型
     */
    @Column
    var brandType = 0
    /**
     * 是否设置会员权益
     */
    @Column
    var hasMembership = false
    /**
     * 排名
     */
    @Column
    var ranking: Int = 0

    /**
     * 是否认证： 认证等级
     */
    @Column
    var hasCertified = 0

    var uid: Int = 0

    /**
     * 厂商名字
     */
    @Column
    var brandName = ""

    /**
     * 厂商分组
     */
    @Column
    var brandTypeName = ""

    /**
     * 厂商描述
     */
    @Column
    var description = ""

    /**
     * 厂商LOGO
     */
    @Column
    var faceUrl = ""

    /**
     * Returns hasMembership through an is-prefixed accessor.
     */
    fun isHasMembership(): Boolean = hasMembership
}
