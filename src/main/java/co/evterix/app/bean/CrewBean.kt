/*
 * Holds one crew's details for Gson, where SerializedName maps JSON keys that differ from property
 * names; unannotated properties use their own names by default.
 */
package co.evterix.app.bean

import co.evterix.app.bean.crew.CrewCert

import com.google.gson.annotations.SerializedName

class CrewBean {

    @SerializedName("creattime")
    var creatTime: Int = 0

    @SerializedName("crewtype")
    var crewType: Int = 0

    @SerializedName("is_muilt")
    var isMuilt: Int = 0

    var lastnametime: Int = 0

    @SerializedName("totaldistance")
    var totalDistance: Double = 0.toDouble()

    @SerializedName("totalmember")
    var totalMember: Int = 0

    var displayid: String = ""

    @SerializedName("crewname")
    var crewName: String = ""

    @SerializedName("nodename")
    var nodeName: String = ""

    var nodeId: Int = 0

    var crewid: Int = 0
    var faceurl: String = ""
    var province: String = ""
    var city: String = ""
    var remark: String = ""

    var certList= mutableListOf<CrewCert>()

    constructor() {

    }

    /**
     * Sets only crewid and nodeId; every other field keeps its zero, empty string or empty list
     * default.
     */
    constructor(crewId: Int, nodeId: Int) {
        this.crewid = crewId
        this.nodeId = nodeId

    }
}
