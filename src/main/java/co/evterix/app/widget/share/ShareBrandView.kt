/*
 * Inflates the share-brand layout into this RelativeLayout and fills it with a QR bitmap, the
 * user's nickname and an avatar bitmap. Every child lookup goes through findCachedView, which
 * remembers each findViewById result by id.
 */
package co.evterix.app.widget.share

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import co.evterix.app.R
import co.evterix.app.bean.user.UserDetailV2
import com.facebook.drawee.view.SimpleDraweeView

class ShareBrandView : RelativeLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_share_brand, this)
    }

    fun showUserInfo(userDetailV2: UserDetailV2, qrBitmap: Bitmap) {
        val ivCode = findCachedView(R.id.iv_code) as ImageView
        ivCode.setImageBitmap(qrBitmap)

        // The QR image has already been set by this point, so a missing user only leaves the name
        // untouched.
        if (userDetailV2.user == null) {
            return
        }

        val user = userDetailV2.user
        val tvName = findCachedView(R.id.tv_name) as TextView
        tvName.text = user.nick

    }

    fun setBrandVatar(avatar: Bitmap) {
        val ivAvatar = findCachedView(R.id.iv_avatar) as SimpleDraweeView
        ivAvatar.setImageBitmap(avatar)
    }

    /**
     * Created on the first lookup and then reused for the lifetime of the view.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        // A null entry counts as not cached, so an id that is missing from the layout is searched
        // for again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }
}
