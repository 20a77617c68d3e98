/*
 * Describes one membership privilege and implements Parcelable by hand. writeToParcel and
 * createFromParcel must handle the fields in the same order.
 */
package co.evterix.member.bean

import android.os.Parcel
import android.os.Parcelable

data class VipPrivilege(
    val icon: String,
    val privilegeId: Int,
    val subTitle: String,
    val title: String,
    val weight: Int
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeInt(privilegeId)
        parcel.writeString(subTitle)
        parcel.writeString(title)
        parcel.writeInt(weight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipPrivilege> {
        override fun createFromParcel(parcel: Parcel): VipPrivilege {
            // Fields are read in the order writeToParcel writes them. The !! throws a
            // NullPointerException if a string in the parcel reads back as null.
            return VipPrivilege(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<VipPrivilege?> {
            return arrayOfNulls(size)
        }
    }
}
