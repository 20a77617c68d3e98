/*
 * An RxJava Function that turns a raw List into appeal view items by calling
 * AppealedRunViewModel.convertToItems.
 */
package appeal.model;

import co.evterix.appeal.viewmodel.AppealedRunViewModel;

import io.reactivex.functions.Function;

import java.util.List;

public final class AppealedRunMapper implements Function {
    /**
     * Holds no state, so this one shared instance serves every stream.
     */
    public static final AppealedRunMapper instance = new AppealedRunMapper();

    private AppealedRunMapper() {
    }

    /**
     * The input must be a List; anything else fails with ClassCastException.
     */
    public final Object apply(Object object) {
        return AppealedRunViewModel.convertToItems((List)object);
    }
}
