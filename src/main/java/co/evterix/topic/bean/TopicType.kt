/*
 * Holds one topic category's count, sort value, id, name and type, and lets Android pass it
 * between components as a Parcelable, with CREATOR rebuilding it from a Parcel.
 */
package co.evterix.topic.bean

import android.os.Parcel
import android.os.Parcelable

class TopicType() : Parcelable {
    var topicNum = 0
    var topicSort = 0
    var topicTypeId = 0
    var topicTypeName: String? = ""
    var topicType = 0

    override fun toString(): String {
        // Only the id and name appear, and a null name prints as null.
        return String.format("topicTypeId=%s, topicTypeName=%s", topicTypeId, topicTypeName)
    }

    /**
     * Must read fields in the same order that writeToParcel writes them, or values land in the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        topicNum = parcel.readInt()
        topicSort = parcel.readInt()
        topicTypeId = parcel.readInt()
        topicTypeName = parcel.readString()
        topicType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(topicNum)
        parcel.writeInt(topicSort)
        parcel.writeInt(topicTypeId)
        parcel.writeString(topicTypeName)
        parcel.writeInt(topicType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicType> {
        override fun createFromParcel(parcel: Parcel): TopicType {
            return TopicType(parcel)
        }

        override fun newArray(size: Int): Array<TopicType?> {
            return arrayOfNulls(size)
        }
    }

}
