package co.evterix.shoe.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import co.evterix.shoe.R;

/**
 * 跑鞋损耗说明: tells how a shoe's wear is counted from the distance run in it, and when a new pair
 * is advised; closed by its button.
 */
public class ShoeLossDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shoe_loss, container, false);
        view.findViewById(R.id.tv_shoe_loss_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
