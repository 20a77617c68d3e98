/*
 * Starts video playback in a RecyclerView list once scrolling comes to rest. onScrolled records
 * the first visible position and the visible item count. When the scroll state turns idle,
 * schedulePlayCheck scans that many children for the first player shown in full; if its state is 0
 * or 7, it posts a PlayCheckTask on the handler 400 ms later. The task checks Wi-Fi and that the
 * player's vertical center lies between screenTop and screenBottom, then calls playOrConfirm.
 * pendingCheck holds the one delayed check that a later scan may cancel.
 */
package autoplay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.priradex.videoplayer.video_player_manager.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class RecyclerAutoPlay {
    public int playerViewId;
    /**
     * Screen-coordinate bounds, inclusive at both ends, that the player's vertical center must
     * fall within for the delayed check to play it.
     */
    public int screenBottom;
    public int screenTop;
    public int firstVisibleItem = 0;
    /**
     * Number of children schedulePlayCheck scans; it stays 0 until onScrolled first sees a new
     * first visible position, so a scan before that finds no player.
     */
    public int visibleCount = 0;
    /**
     * Created with the constructing thread's Looper, so the delayed checks run on that thread.
     */
    public Handler handler = new Handler();
    public PlayCheckTask pendingCheck;

    public RecyclerAutoPlay(int playerViewId, int screenTop, int screenBottom) {
        this.playerViewId = playerViewId;
        this.screenTop = screenTop;
        this.screenBottom = screenBottom;
    }

    public final void playOrConfirm(GSYBaseVideoPlayer player, Context context) {
        if (!CommonUtil.isWifiConnected(context)) {
            showWifiDialog(player, context);
        } else {
            player.startPlayLogic();
        }
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The check runs only when scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            schedulePlayCheck(recyclerView);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        // Both values update only when the first visible position changes, so a scroll that keeps
        // the same first item but shows more rows leaves visibleCount at its older value.
        if (this.firstVisibleItem == firstVisibleItem) {
            return;
        }
        this.firstVisibleItem = firstVisibleItem;
        this.visibleCount = visibleItemCount;
    }

    public final void schedulePlayCheck(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        GSYBaseVideoPlayer player = null;
        boolean shouldPlay = false;
        // Look for the first fully visible player among the visible children
        for (int i = 0; i < this.visibleCount; i++) {
            if (layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i).findViewById(this.playerViewId) != null) {
                player = (GSYBaseVideoPlayer) layoutManager.getChildAt(i).findViewById(this.playerViewId);
                Rect rect = new Rect();
                player.getLocalVisibleRect(rect);
                int height = player.getHeight();
                // Full visibility means the visible rect spans the whole height: for a 300 px
                // player, a rect of 0..300 qualifies, while 40..300 (top clipped) does not.
                if (rect.top == 0 && rect.bottom == height) {
                    // Any state other than 0 or 7 ends the scan with shouldPlay false, so nothing
                    // is scheduled.
                    if (player.getCurrentPlayer().getCurrentState() != 0 && player.getCurrentPlayer().getCurrentState() != 7) {
                        break;
                    }
                    shouldPlay = true;
                    break;
                }
            }
        }
        if (player != null && shouldPlay) {
            PlayCheckTask playCheckTask = this.pendingCheck;
            // An earlier pending check is always cancelled and cleared; when it held this same
            // player the method returns without posting a new one.
            if (playCheckTask != null) {
                GSYBaseVideoPlayer previousPlayer = playCheckTask.player;
                this.handler.removeCallbacks(this.pendingCheck);
                this.pendingCheck = null;
                if (previousPlayer == player) {
                    return;
                }
            }
            this.pendingCheck = new PlayCheckTask(player);
            this.handler.postDelayed(this.pendingCheck, 400L);
        }
    }

    public class PlayCheckTask implements Runnable {
        public GSYBaseVideoPlayer player;

        public PlayCheckTask(GSYBaseVideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            GSYBaseVideoPlayer currentPlayer = this.player;
            // Off Wi-Fi the delayed check does nothing, so playOrConfirm is reached from here only
            // while Wi-Fi was connected at this check.
            if (currentPlayer == null || !CommonUtil.isWifiConnected(currentPlayer.getContext())) {
                return;
            }
            int[] location = new int[2];
            this.player.getLocationOnScreen(location);
            // Play only when the player's vertical center lies within the screen bounds
            int height = (this.player.getHeight() / 2) + location[1];
            if (!(height >= RecyclerAutoPlay.this.screenTop && height <= RecyclerAutoPlay.this.screenBottom)) {
                return;
            }
            RecyclerAutoPlay recyclerAutoPlay = RecyclerAutoPlay.this;
            recyclerAutoPlay.playOrConfirm(this.player, this.player.getContext());
        }
    }

    /**
     * With no network at all only a toast is shown; otherwise the dialog's confirm button starts
     * playback and cancel just dismisses it.
     */
    public final void showWifiDialog(final GSYBaseVideoPlayer player, Context context) {
        if (!NetworkUtils.isAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                player.startPlayLogic();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });
        builder.create().show();
    }
}
