/*
 * Places two avatar markers, one for the current runner and one for a champion, on a track. Each
 * marker's x and y come from a pair of fractions scaled by a length derived from the screen width,
 * plus a fixed offset. A marker can also show a rounded badge with a formatted time. The setters
 * store the data and call invalidate, and `loadUserData` fetches the avatars asynchronously. Each
 * draw records where the avatar's background was placed so that `onTouchEvent` can hit-test taps
 * against it and show a toast.
 */
package co.evterix.app.running.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import co.evterix.app.R
import co.evterix.track.bean.FastestUser

import co.evterix.app.AccountConfig
import app.rx.SafeSubscriber
import app.running.service.RunDataFacade as RecordManagerHandler
import app.api.misc2.ImageUrls
import app.util.BitmapUtils2
import app.util.ImageLoader
import app.util.ScreenUtils
import app.util.TimeUtils
import track.ui.ToastHelper

class RunningTrackView : View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    //跑步轨迹的原生像素
    private var trackLength = 0

    //View的坐标系，左上角为原点，通过增加偏移量来移动坐标系
    private var trackOffset = 0

    //用户数据状态
    var userData = doubleArrayOf(0.0, 0.0)
        private set
    //冠军数据状态
    var championData = doubleArrayOf(0.0, 0.0)
        private set

    //气泡的X偏移量（气泡中央在线上）
    private var badgeMarginX = 6F.dpToPx()
    /**
     * Every dimension is converted from dp once, when the view is constructed, and most are kept
     * as floats for canvas coordinates.
     */
    private var badgeCornerRadius = 10F.dpToPx().toFloat()
    private var badgeTextSize = 14F.dpToPx().toFloat()
    private var avatarOffsetX = 16F.dpToPx().toFloat()
    private var badgeTextOffsetX = 15F.dpToPx().toFloat()
    private var badgeWidth = 72F.dpToPx().toFloat()
    private var badgeHeight = 20F.dpToPx().toFloat()
    private var avatarSize = 28F.dpToPx()
    private var avatarOffsetY = 34F.dpToPx().toFloat()
    private var badgeTextOffsetY = 31F.dpToPx().toFloat()
    private var headBgOffsetY = 36F.dpToPx().toFloat()
    private var headBgSize = 32F.dpToPx().toFloat()
    private var badgeOffsetY = 46F.dpToPx().toFloat()


    /**
     * Only `loadUserData` sets this bitmap, so until it runs neither marker draws a background.
     */
    private var headPortraitBg: Bitmap? = null //头像背景
    private var userAvatar: Bitmap? = null //用户头像
    private var championAvatar: Bitmap? = null //冠军头像

    //记住用户头像Bitmap的点击区域
    private var userBgX = 0F
    private var userBgY = 0F
    /**
     * A value of zero or less hides the user's badge and turns off the tap toast.
     */
    var userFastSpeed = 0
        private set

    //记住冠军头像Bitmap的点击区域
    private var championBgX = 0F
    private var championBgY = 0F
    var championFastSpeed = 0
        private set

    /**
     * This one Paint draws the bitmaps and the badge text. Badge drawing changes its textSize and
     * color, and those values stay set for later draws.
     */
    private val paint by lazy { Paint() }


    private fun init(context: Context) {
        //弧度一个宽度为0.82
        trackLength = ((context.resources.displayMetrics.widthPixels * 0.82f) - 54F.dpToPx()).toInt()
        trackOffset = (context.resources.displayMetrics.widthPixels * 0.09).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The champion is drawn only while the marathon track id is zero, and it is drawn before
        // the user so the user's marker paints over it.
        if (RecordManagerHandler.getInstance().marathonTrackIdValue == 0L) {
            drawChampion(canvas)
        }
        drawUser(canvas)
        super.onDraw(canvas)
    }

    //描述触摸事件
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        // Only ACTION_DOWN and ACTION_MOVE run the hit test. Every event returns true, so this
        // view keeps receiving the rest of the gesture.
        if (when (event.action) {
                    MotionEvent.ACTION_DOWN -> true
                    MotionEvent.ACTION_UP -> false
                    MotionEvent.ACTION_MOVE -> true
                    else -> false
                }) {

            if (userFastSpeed > 0) {
                // The hit area is a headBgSize square taken from the last draw's position. The
                // early return means that where the two markers overlap, only the user's toast
                // appears.
                if (x in userBgX..(userBgX + headBgSize) && (y in userBgY..(userBgY + headBgSize))) {
                    ToastHelper.showRunningToast(context, "历史最佳成绩 " + TimeUtils.formatHms(userFastSpeed, ""))
                    return true
                }
            }
            if (championFastSpeed > 0) {
                if (x in championBgX..(championBgX + headBgSize) && (y in championBgY..(championBgY + headBgSize))) {
                    ToastHelper.showRunningToast(context, "目标成绩 " + TimeUtils.formatHms(championFastSpeed, ""))
                }
            }
            return true
        }
        return true
    }

    /**
     * The array is stored as it is given, and it must hold at least two values, because
     * drawChampion reads indices 0 and 1.
     */
    fun setChampionData(data: DoubleArray) {
        this.championData = data
        invalidate()
    }

    fun setChampionFaceUrl(fastestUser: FastestUser) {
        // The face URL is turned into a 100x100 thumbnail URL and then passed to defaultAvatar
        // together with the gender.
        val s = ImageUrls.defaultAvatar(ImageUrls.buildThumbUrl(fastestUser.faceUrl, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"), fastestUser.gender)
        ImageLoader.loadBitmap(s).subscribe(object : SafeSubscriber<Bitmap>() {
            override fun onNext(bitmap: Bitmap) {
                // The bitmap is scaled to an avatarSize square and cropped to a circle, and the
                // view then redraws so the new avatar appears.
                val bitmapScaled = Bitmap.createScaledBitmap(bitmap, avatarSize, avatarSize, true)
                championAvatar = BitmapUtils2.cropCircle(bitmapScaled, 0, 0)
                invalidate()
            }
        })
    }

    /**
     * This does not invalidate, so the new time only shows on the next redraw.
     */
    fun setChampionFastSpeed(speed: Int) {
        this.championFastSpeed = speed
    }

    fun setUserData(userData: DoubleArray) {
        this.userData = userData
        invalidate()
    }

    /**
     * Like setChampionFastSpeed, this waits for the next redraw.
     */
    fun setUserFastSpeed(speed: Int) {
        this.userFastSpeed = speed
    }


    //绘制用户自己自己的头像信息
    private fun drawUser(canvas: Canvas) {
        // With userData (0.5, 0.25), a trackLength of 723 and a trackOffset of 97, the marker
        // lands at x = 361.5 + 97 = 458.5 and y = 180.75 + 97 = 277.75.
        val xPoint = (userData[0] * trackLength).toFloat() + trackOffset
        val yPoint = (userData[1] * trackLength).toFloat() + trackOffset

        // These coordinates equal the background's top-left corner and are used later for tap
        // hit-testing.
        userBgX = xPoint.toFloat() - avatarOffsetX
        userBgY = yPoint.toFloat() - headBgOffsetY

        headPortraitBg?.let {
            canvas.drawBitmap(it, xPoint.toFloat() - avatarOffsetX, yPoint.toFloat() - headBgOffsetY, paint)
        }
        userAvatar?.let {
            //由于头像为圆形，所以要相对背景框偏移来模拟背景框的效果
            canvas.drawBitmap(it, xPoint.toFloat() - badgeTextSize, yPoint.toFloat() - avatarOffsetY, paint)
        }
        //所属的赛事Id
        val marathonTrackId = RecordManagerHandler.getInstance().marathonTrackIdValue
        // The user's badge needs a best time greater than zero and is hidden while a marathon
        // track id is set.
        if (userFastSpeed > 0 && marathonTrackId == 0L) {
            //绘制气泡
            val left = xPoint + badgeMarginX
            val top = yPoint - badgeOffsetY
            val rectF = RectF(left, top, left + badgeWidth, top + badgeHeight) // 设置个新的长方形
            // The radii run top-left, top-right, bottom-right, bottom-left as x/y pairs. Because
            // the bottom-left pair is zero, that corner stays square and points toward the marker.
            val leftTopRight = floatArrayOf(badgeCornerRadius, badgeCornerRadius, badgeCornerRadius, badgeCornerRadius, badgeCornerRadius, badgeCornerRadius, 0f, 0f)
            val path = Path()
            path.addRoundRect(rectF, leftTopRight, Path.Direction.CW)
            val paintBadge = Paint()
            paintBadge.color = ContextCompat.getColor(context, R.color.ThemePrimaryRed)
            canvas.drawPath(path, paintBadge)
            //绘制气泡的文案
            paint.textSize = badgeTextSize
            paint.color = Color.WHITE
            // The y value is the text baseline, 31dp above the point, which places the text inside
            // the badge spanning 46dp to 26dp above it.
            canvas.drawText(TimeUtils.formatHms(userFastSpeed, ""), xPoint + badgeTextOffsetX, yPoint - badgeTextOffsetY, paint)
        }

    }

    //绘制冠军的头像信息
    private fun drawChampion(canvas: Canvas) {
        //点在路径上的位置
        val xPoint = (championData[0] * trackLength).toFloat() + trackOffset
        val yPoint = (championData[1] * trackLength).toFloat() + trackOffset

        //记住点击区域
        championBgX = xPoint.toFloat() - avatarOffsetX
        championBgY = yPoint.toFloat() - headBgOffsetY

        headPortraitBg?.let {
            canvas.drawBitmap(it, xPoint.toFloat() - avatarOffsetX, yPoint.toFloat() - headBgOffsetY, paint)
        }
        championAvatar?.let {
            //由于头像为圆形，所以要相对背景框偏移来模拟背景框的效果
            canvas.drawBitmap(it, xPoint.toFloat() - badgeTextSize, yPoint.toFloat() - avatarOffsetY, paint)
        }
        //绘制气泡
        if (championFastSpeed > 0) {
            val left = xPoint + badgeMarginX
            val top = yPoint - badgeOffsetY
            val rectF = RectF(left, top, left + badgeWidth, top + badgeHeight) // 设置个新的长方形
            val leftTopRight = floatArrayOf(badgeCornerRadius, badgeCornerRadius, badgeCornerRadius, badgeCornerRadius, badgeCornerRadius, badgeCornerRadius, 0f, 0f)
            val path = Path()
            path.addRoundRect(rectF, leftTopRight, Path.Direction.CW)
            val paintBadge = Paint()
            // The champion badge uses the blue theme color, while the user's badge uses the red
            // one.
            paintBadge.color = ContextCompat.getColor(context, R.color.ThemePrimaryBlue)
            canvas.drawPath(path, paintBadge)
            //绘制气泡中间的文案
            paint.textSize = badgeTextSize
            paint.color = Color.WHITE
            canvas.drawText(TimeUtils.formatHms(championFastSpeed, ""), xPoint + badgeTextOffsetX, yPoint - badgeTextOffsetY, paint)
        }
    }


    fun loadUserData(currentCoordinate: DoubleArray) {
        userData = currentCoordinate
        headPortraitBg =
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.icon_headportrait_bg), headBgSize.toInt(), headBgOffsetY.toInt(), true)
        val faceUrl = ImageUrls.buildThumbUrl(AccountConfig.getInstance().faceurl, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90")
        val avatarUrl = ImageUrls.defaultAvatar(faceUrl, AccountConfig.getInstance().gender)
        ImageLoader.loadBitmap(avatarUrl).subscribe(object : SafeSubscriber<Bitmap>() {
            override fun onNext(bitmap: Bitmap) {
                val bitmapScaled = Bitmap.createScaledBitmap(bitmap, avatarSize, avatarSize, true)
                userAvatar = BitmapUtils2.cropCircle(bitmapScaled, 0, 0)
                invalidate()
            }
        })
        // This redraw shows the marker at its new position with its background before the
        // asynchronous avatar arrives. The avatar callback then redraws again.
        invalidate()
    }

    //根据机型调整大小
    fun Float.dpToPx(): Int {
        // The conversion is left to ScreenUtils.dp2px, which returns whole pixels. As a member
        // extension, it is only usable inside this view.
        return ScreenUtils.dp2px(this)
    }
}
