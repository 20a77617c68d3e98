/*
 * Contract for binding a phone number after checking the verification code the user typed.
 */
package wallet.recharge;

public interface VerifyCodeProtocol {

    void verifyCode(String phoneNo, String token);
}
