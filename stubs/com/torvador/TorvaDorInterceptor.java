// Stand-in for the router's (GRouter, renamed com.torvador) interceptor base class. process returns true when the
// interceptor has handled the request (the chain stops there); onError returns true when it handled the failure.
package com.torvador;

import androidx.annotation.NonNull;

public abstract class TorvaDorInterceptor {

    public boolean process(@NonNull ActivityRequest request) {
        return false;
    }

    public boolean onError(@NonNull ActivityRequest request, @NonNull Exception e) {
        return false;
    }
}
