/*
 * Gson model for a response that groups photo entries by distance under the keys full, 1km, 5km,
 * half and 10km. Each key maps to a list of its own nested class, and every nested class has the
 * same three nullable strings: distance, imgUrl and jumpUrl. A key that is missing from the JSON
 * leaves its list null, not empty. Serializable on the outer and nested classes lets the whole
 * object go into a Bundle or an Intent.
 */
package co.evterix.app.running.onlinehorse.groupphoto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GroupPhotoData : Serializable {

    @SerializedName("full")
    @Expose
    var full: List<FullBean>? = null

    @SerializedName("1km")
    @Expose
    var km1: List<km1Bean>? = null

    @SerializedName("5km")
    @Expose
    var km5: List<km5Bean>? = null

    @SerializedName("half")
    @Expose
    var half: List<HalfBean>? = null

    @SerializedName("10km")
    @Expose
    var km10: List<km10Bean>? = null


    /**
     * The five nested classes have the same fields but are distinct types, so one list cannot be
     * used as another without copying its entries.
     */
    class FullBean : Serializable {

        @SerializedName("distance")
        @Expose
        var distance: String? = null

        @SerializedName("imgUrl")
        @Expose
        var imgUrl: String? = null

        @SerializedName("jumpUrl")
        @Expose
        var jumpUrl: String? = null
    }

    class km1Bean : Serializable {

        @SerializedName("distance")
        @Expose
        var distance: String? = null

        @SerializedName("imgUrl")
        @Expose
        var imgUrl: String? = null

        @SerializedName("jumpUrl")
        @Expose
        var jumpUrl: String? = null

        /**
         * Only km1Bean overrides toString. For distance "1", imgUrl null and jumpUrl "u" it yields
         * _$1kmBean{distance='1', imgUrl='null', jumpUrl='u'}, because $ followed by a digit is
         * not a string template.
         */
        override fun toString(): String {
            return "_$1kmBean{" +
                    "distance='" + distance + '\''.toString() +
                    ", imgUrl='" + imgUrl + '\''.toString() +
                    ", jumpUrl='" + jumpUrl + '\''.toString() +
                    '}'.toString()
        }
    }

    class km5Bean : Serializable {

        @SerializedName("distance")
        @Expose
        var distance: String? = null

        @SerializedName("imgUrl")
        @Expose
        var imgUrl: String? = null

        @SerializedName("jumpUrl")
        @Expose
        var jumpUrl: String? = null
    }

    class km10Bean : Serializable {

        @SerializedName("distance")
        @Expose
        var distance: String? = null

        @SerializedName("imgUrl")
        @Expose
        var imgUrl: String? = null

        @SerializedName("jumpUrl")
        @Expose
        var jumpUrl: String? = null
    }

    class HalfBean : Serializable {

        @SerializedName("distance")
        @Expose
        var distance: String? = null

        @SerializedName("imgUrl")
        @Expose
        var imgUrl: String? = null

        @SerializedName("jumpUrl")
        @Expose
        var jumpUrl: String? = null
    }
}
