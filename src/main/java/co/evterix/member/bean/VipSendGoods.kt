/*
 * Describes a membership product that can be sent, including its mutable isSelect flag, and writes
 * it to a Parcel by hand. Reading must follow the exact write order.
 */
package co.evterix.member.bean

import android.os.Parcel
import android.os.Parcelable

data class VipSendGoods(
    val goodsId: String,
    val iosGoodsId: String,
    val price: Long,
    val type: Int,
    val weight: Int,
    var isSelect:Boolean = false
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsId)
        parcel.writeString(iosGoodsId)
        parcel.writeLong(price)
        parcel.writeInt(type)
        parcel.writeInt(weight)
        // isSelect is stored as an Int, 1 for true and 0 for false. createFromParcel turns any
        // nonzero value back into true.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipSendGoods> {
        override fun createFromParcel(parcel: Parcel): VipSendGoods {
            // The arguments follow the write order: two strings, a Long, two Ints, then the
            // selection Int. Changing either side alone mixes up the values.
            return VipSendGoods(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VipSendGoods?> {
            return arrayOfNulls(size)
        }
    }
}
