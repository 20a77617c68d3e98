// Stand-in for the Qiyu customer-service SDK's entry point. It opens no outside service: there is no
// session to end, so logout has nothing to do.
package com.qiyukf.unicorn.api;

public class Unicorn {

    public static void logout() {
    }
}
