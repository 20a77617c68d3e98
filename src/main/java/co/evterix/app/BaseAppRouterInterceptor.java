/*
 * Router interceptor that rejects a navigation to the same activity class when it was requested
 * less than 1000 ms after the last accepted one. It interrupts that request with an exception; any
 * other request updates the remembered class and time and is passed on.
 */
package co.evterix.app;

import androidx.annotation.NonNull;

import com.torvador.ActivityRequest;
import com.torvador.TorvaDorInterceptor;
import com.torvador.RouterInterceptor;

@RouterInterceptor
public class BaseAppRouterInterceptor extends TorvaDorInterceptor{

    public long lastClickTime = 0;
    public String lastActivityClass;

    @Override
    public boolean onError(@NonNull ActivityRequest request, @NonNull Exception e) {
        e.printStackTrace();
        return super.onError(request, e);
    }

    @Override
    public boolean process(@NonNull ActivityRequest request) {

        // A null class never matches. Repeats are timed from the last accepted request: accepted
        // at t, then t+800 is interrupted, and t+1200 passes. Returning true ends processing here.
        if (request.getActivityClass() != null && request.getActivityClass().equals(lastActivityClass) && Math.abs(System.currentTimeMillis() - lastClickTime) < 1000) {
            request.onInterrupt(new Exception("不允许1秒内重复点击"));
            return true;
        } else {
            lastActivityClass = request.getActivityClass();
            lastClickTime = System.currentTimeMillis();
        }


        return super.process(request);
    }
}
