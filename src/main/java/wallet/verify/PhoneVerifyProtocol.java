/*
 * Contract for sending a verification code to a phone number and resending it.
 */
package wallet.verify;

import app.base.Unsubscribable;

public interface PhoneVerifyProtocol extends Unsubscribable {

    void sendPhoneCode(String phoneNo);

    void resendCode();
}
