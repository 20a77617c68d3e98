/*
 * Brand profile as a DBFlow BaseModel; every field except uid is marked @Column.
 */
package co.evterix.feed.bean.brand

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.structure.BaseModel

class Brand : BaseModel {

    constructor() : super()
    /**
     * Sets only uid; other fields keep defaults of 0 or empty.
     */
    constructor(uid: Int) : super() {
        this.uid = uid
    }

    var uid: Int = 0

    @Column
    var brandType: Int = 0//品牌类型

    @Column
    var hasCertified: Int = 0//是否认证

    @Column
    var brandTypeStr: String = ""//品牌类型说明

    @Column
    var description: String = ""

    @Column
    var faceurl: String = ""

    @Column
    var mail: String = ""

    @Column
    var nick: String = ""
}
