/*
 * Builds one tappable text row per listed shoe inside the dialog's layout. A tap on a row and a
 * tap on the close icon both end in the overridden dismiss, so a dialog opened with fromDiscover
 * set writes the read mark however the user leaves it.
 */
package co.evterix.shoe.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evterix.shoe.R;
import co.evterix.shoe.bean.ShoeStarting;

import com.torvador.TorvaDor;

import java.util.List;

import app.shoe.cache.StartingShoeStore;

/**
 * Tells the user about shoes on their first-release list: one row per shoe, a tap opens the shoe.
 * Opened from the discover page, closing it also marks the list read there.
 */
public class StartingShoeDialog extends Dialog {

    public List<ShoeStarting> startingShoes;
    public boolean fromDiscover;

    public StartingShoeDialog(Context context, List<ShoeStarting> startingShoes, boolean fromDiscover) {
        super(context);
        this.startingShoes = startingShoes;
        this.fromDiscover = fromDiscover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_starting_shoe);
        LinearLayout shoeList = findViewById(R.id.ll_starting_shoes);
        // startingShoes must not be null; an empty list simply shows the dialog with no rows.
        for (final ShoeStarting shoe : startingShoes) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_starting_shoe, shoeList, false);
            // With a brand the row reads brand, a space, then name, e.g. brand "A" and name "B"
            // give "A B"; a null brand shows the name alone.
            item.setText(shoe.getBrandName() == null ? shoe.getShoeName() : shoe.getBrandName() + " " + shoe.getShoeName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shoe is opened through the router with this row's shoe id in the query,
                    // captured from the loop's final variable.
                    TorvaDor.getInstance().startActivity(getContext(), "priradex://shoe?shoe_id=" + shoe.getShoeId());
                    // This goes through the overridden dismiss below, so opening a shoe also
                    // counts as reading the list.
                    dismiss();
                }
            });
            shoeList.addView(item);
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Only dialogs built with fromDiscover true write the mark, and they write it before the
        // window is removed.
        if (fromDiscover) {
            new StartingShoeStore().markDiscoverRead();
        }
        super.dismiss();
    }
}
