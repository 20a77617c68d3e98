/*
 * Runnable that asks a HomeMeFragmentV5's user provider to run observeMyInfo. It looks the
 * provider up through the static getUserProvider and skips the call when that returns null.
 */
package middleware.fragment;

import co.evterix.middleware.fragment_v5.HomeMeFragmentV5;

public class HomeMeRefresher implements Runnable {
    public final HomeMeFragmentV5 fragment;

    public HomeMeRefresher(HomeMeFragmentV5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(HomeMeFragmentV5.getUserProvider(fragment)!=null){
            HomeMeFragmentV5.getUserProvider(fragment).observeMyInfo();
        }
    }
}
