package co.evterix.user.activity.bind;

import android.os.Bundle;

import com.torvador.RouterActivity;

import app.user.cache2.BindCache;

/**
 * Binds a phone to an account that has none (the me tab's tip): the new phone's step of the change-phone
 * flow, without verifying an old one; the bound phone goes back as "phone".
 */
@RouterActivity("bind_phone")
public class BindPhoneActivty extends ChangeBindPhoneActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // here, not in showFirstStep, so that a restored new phone's step gets them too
        setTitle("绑定手机号");
        // the account has no number: the empty one (MyInfo's own "none"), which the new phone's step reads for its area code
        new BindCache().getBindInfo().setCell("");
    }

    @Override
    public void showFirstStep() {
        onOldPhoneVerified();
    }
}
