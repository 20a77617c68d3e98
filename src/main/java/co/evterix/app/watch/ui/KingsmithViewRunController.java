package co.evterix.app.watch.ui;

import android.view.View;
import android.widget.CompoundButton;

import co.evterix.app.watch.R;

/**
 * The treadmill screen's controls (R.id.view_run_controller): a lock switch and the right button,
 * which ends the run. Locking hides the right button so a stray tap cannot end the run, and tells
 * the LockListener (the screen keeps itself awake while locked); unlocking shows it again.
 */
public class KingsmithViewRunController {

    public View view;
    public CompoundButton lockButton;
    public View rightButton;
    public LockListener lockListener;

    public interface LockListener {
        void lock();

        void unlock();
    }

    public KingsmithViewRunController(View view) {
        this.view = view;
        lockButton = (CompoundButton) view.findViewById(R.id.tb_lock);
        rightButton = view.findViewById(R.id.btn_right);
        lockButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean locked) {
                rightButton.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
                if (lockListener != null) {
                    if (locked) {
                        lockListener.lock();
                    } else {
                        lockListener.unlock();
                    }
                }
            }
        });
    }

    public void setLockListener(LockListener lockListener) {
        this.lockListener = lockListener;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
