/*
 * Dialog button handler: on click it shows the activity's progress dialog with the adding-shoe
 * text, then asks the activity's view model to add the held shoe. The call passes empty strings
 * and nulls for the other details, along with the shoe's own name.
 */
package shoe.result;

import androidx.annotation.NonNull;

import co.evterix.shoe.R;
import co.evterix.shoe.activity.AiScanShoeResultActivity;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.mvvm.shoedetail.ShoeDetailViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 添加跑鞋的监听类
 */
public class ShoeAddConfirmListener implements MaterialDialog.SingleButtonCallback {

    /**
     * The handler reaches the activity's public loadingDialog and viewModel fields, so both must
     * be set before any click.
     */
    public final AiScanShoeResultActivity activity;
    public final Shoe shoe;

    public ShoeAddConfirmListener(AiScanShoeResultActivity activity, Shoe shoe) {
        this.activity = activity;
        this.shoe = shoe;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.loadingDialog.showProgressById(R.string.adding_shoe, true);

        ShoeDetailViewModel viewModel = activity.viewModel;
        viewModel.addUserShoe(shoe, "", "", null, null, shoe.getShoeName());
    }
}
