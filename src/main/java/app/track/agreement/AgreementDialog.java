/*
 * Builds a non-cancelable agreement prompt whose message links the user-agreement and
 * privacy-policy phrases to web pages. The prompt is shown only until the stored agreement flag is
 * set. The builder sets the title, a light theme, the positive button and the spanned content, and
 * build wraps it in an AgreementDialog. The dialog adds a translucent background, ignores outside
 * touches and the back button, and skips show once AgreementPrefs reports agreement.
 */
package app.track.agreement;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import co.evterix.app.widget.PriradexURLSpan;
import co.evterix.base.widget.dialog.BasicDialog;
import co.evterix.middleware.R;

import com.afollestad.materialdialogs.Theme;

import app.util.ResourceUtils;
import app.prefs.AgreementPrefs;

public class AgreementDialog extends BasicDialog {

    public AgreementPrefs agreementState = new AgreementPrefs();

    public AgreementDialog(AgreementBuilder builder) {
        super(builder);
        setBackgroundColorRes(R.color.black_tran_60);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Once the user has agreed, show does nothing, so it can be called unconditionally.
        if (agreementState.isAgreed()) {
            return;
        }
        super.show();
    }

    /**
     * This empty override stops the back button from dismissing the prompt.
     */
    @Override
    public void onBackPressed() {

    }

    public static class AgreementBuilder extends BasicDialog.Builder {

        public AgreementBuilder(Context context) {
            super(context);

            setTitle(ResourceUtils.getString(R.string.app_agreement_notice));
            setTheme(Theme.LIGHT);

            setPositiveTextColorRes(R.color.ButtonPrimary);
            setPositiveText(ResourceUtils.getString(R.string.app_agreement_agree));

            SpannableString spannable = new SpannableString(ResourceUtils.getString(R.string.app_agreement_tip));


            String user = ResourceUtils.getString(R.string.app_agreement_user);
            String privacyPolicy = ResourceUtils.getString(R.string.app_agreement_privacy_policy);

            // The link phrases are found by searching the tip text, so each must appear in it
            // exactly. If one is missing, indexOf gives -1 and setSpan throws on the negative
            // start.
            int userIndex = spannable.toString().indexOf(user);
            int privacyPolicyIndex = spannable.toString().indexOf(privacyPolicy);

            spannable.setSpan(new PriradexURLSpan("https://app.example/protocol.html", ResourceUtils.getColor(R.color.ButtonPrimary), false, false), userIndex, userIndex + user.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new PriradexURLSpan("https://www.app.example/privacy.html", ResourceUtils.getColor(R.color.ButtonPrimary), false, false), privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);


            setContent(spannable);

        }

        @Override
        public AgreementDialog build() {
            return new AgreementDialog(this);
        }
    }
}
