// Stand-in for the Qiyu customer-service SDK's entry point. It opens no outside service: there is no
// session to end, so logout has nothing to do; the chat screen is not shown and a product card sent
// into it goes nowhere.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    public static void logout() {
    }

    public static void openServiceActivity(Context context, String title) {
    }

    public static void sendProductMessage(ProductDetail product) {
    }
}
