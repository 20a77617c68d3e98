// Stand-in for the CameraX alpha API (androidx.camera.core, not served): binds use cases to a lifecycle, unbinding them
// when it is destroyed. There is no camera device here, so nothing is ever delivered to the use cases.
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CameraX {
    public enum LensFacing {
        FRONT, BACK
    }

    private static final List<UseCase> bound = new ArrayList<>();

    private CameraX() {
    }

    public static void bindToLifecycle(LifecycleOwner lifecycleOwner, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                bound.removeAll(Arrays.asList(useCases));
            }
        });
    }

    public static boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public static void unbindAll() {
        bound.clear();
    }
}
