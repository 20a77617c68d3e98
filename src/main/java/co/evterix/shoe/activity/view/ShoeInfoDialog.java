/*
 * Wraps a bottom-anchored dialog that lists a shoe's brand, tags, models and introduction. The
 * constructor inflates the layout, sizes the window to the screen width and a fixed height, and
 * looks up each section in bindViews. In bindViews, both the cancel button and the close icon
 * dismiss the dialog. bindShoe and bindShoeDetail fill the sections and hide any whose text is
 * empty. bindShoeDetail fills the tags first, then passes the ShoeDetail to bindShoe as a Shoe.
 */
package co.evterix.shoe.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.evterix.shoe.R;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.ShoeDetail;

import app.util.ScreenUtils;

public class ShoeInfoDialog {

    public Dialog dialog;
    public Activity activity;
    public final View view;

    public LinearLayout brandTipLayout;
    public TextView brandText;
    public LinearLayout characterTipLayout;
    public TextView characterText;
    public LinearLayout sizeTipLayout;
    public TextView sizeText;
    public LinearLayout infoTipLayout;
    public TextView infoText;
    public Button cancelButton;
    public ImageView closeImage;

    public ShoeInfoDialog(Activity activity) {
        this.activity = activity;
        view = this.activity.getLayoutInflater().inflate(R.layout.dialog_shoe_info, null);
        ButterKnife.bind(view);
        dialog = new Dialog(this.activity, R.style.Dialog_Fullscreen_Remove_Black_Line);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the full screen width from ScreenUtils and height is 454 passed through dp2px.
        // Gravity BOTTOM pins the window to the lower edge of the screen.
        lp.width = ScreenUtils.getScreenWidth(activity);
        lp.height = ScreenUtils.dp2px(454);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.shareDialogWindowAnim);

        // The section fields stay null until bindViews runs, so it must finish before bindShoe or
        // bindShoeDetail is called.
        bindViews();
    }

    public void show() {
        try {
            // Any exception from showing the dialog is printed and swallowed, so show never
            // throws.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindViews() {
        brandTipLayout = (LinearLayout) view.findViewById(R.id.ll_shoe_brand_tip);
        brandText = (TextView) view.findViewById(R.id.tv_shoe_brand);
        characterTipLayout = (LinearLayout) view.findViewById(R.id.ll_shoe_character_tip);
        characterText = (TextView) view.findViewById(R.id.tv_shoe_character);
        sizeTipLayout = (LinearLayout) view.findViewById(R.id.ll_shoe_size_tip);
        sizeText = (TextView) view.findViewById(R.id.tv_shoe_size);
        infoTipLayout = (LinearLayout) view.findViewById(R.id.ll_shoe_info_tip);
        infoText = (TextView) view.findViewById(R.id.tv_shoe_info);
        cancelButton = (Button) view.findViewById(R.id.btn_info_cancel);
        closeImage = (ImageView) view.findViewById(R.id.iv_close);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed only while it is showing, so a tap on an already closed
                // dialog does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        closeImage.setOnClickListener((v)-> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    public void bindShoe(Shoe shoe) {
        // TextUtils.isEmpty treats null and the empty string alike, so a missing brand hides the
        // brand row and clears its text. The shoe itself must be non-null.
        brandTipLayout.setVisibility(TextUtils.isEmpty(shoe.brandName) ? View.GONE : View.VISIBLE);
        brandText.setText(TextUtils.isEmpty(shoe.brandName) ? "" : shoe.brandName);

        // A null model list leaves the size row as it was. An empty list clears the text and hides
        // the row.
        if (shoe.getModelsList() != null) {
            StringBuilder modelNames = new StringBuilder();
            for (int i = 0; i < shoe.getModelsList().size(); i++) {
                // Models are joined with a spaced slash, so 40, 41 and 42 show as 40 / 41 / 42.
                modelNames.append(shoe.getModelsList().get(i));
                if (i != shoe.getModelsList().size() - 1) {
                    modelNames.append(" / ");
                }
            }
            sizeText.setText(shoe.getModelsList().size() > 0 ? modelNames.toString() : "");
            sizeTipLayout.setVisibility(TextUtils.isEmpty(modelNames.toString()) ? View.GONE : View.VISIBLE);
        }

        infoTipLayout.setVisibility(TextUtils.isEmpty(shoe.getShoeIntro()) ? View.GONE : View.VISIBLE);
        infoText.setText(TextUtils.isEmpty(shoe.getShoeIntro()) ? "" : shoe.getShoeIntro());
    }

    public void bindShoeDetail(ShoeDetail shoeDetail) {
        // As with models, a null tag list leaves the character row untouched. Tag names are joined
        // with the Chinese enumeration comma, so tags A and B give A、B.
        if (shoeDetail.tags != null) {
            StringBuilder characters = new StringBuilder();
            for (int i = 0; i < shoeDetail.tags.size(); i++) {
                characters.append(shoeDetail.tags.get(i).getTag_name());
                if (i != shoeDetail.tags.size() - 1) {
                    characters.append("、");
                }
            }
            characterText.setText(shoeDetail.tags.size() > 0 ? characters.toString() : "");
            characterTipLayout.setVisibility(TextUtils.isEmpty(characters.toString()) ? View.GONE : View.VISIBLE);
        }

        // bindShoe runs last and fills the brand, size and intro rows from the same object.
        bindShoe(shoeDetail);
    }
}
