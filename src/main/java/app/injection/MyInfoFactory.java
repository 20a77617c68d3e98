/*
 * Dagger factory returning CoreModule.provideMyInfo, which yields MyInfo.getInstance(). A null
 * result throws NullPointerException, and DaggerCoreComponent memoizes the first value.
 */
package app.injection;

import co.evterix.app.db.MyInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyInfoFactory implements Factory<MyInfo> {

    public final CoreModule module;

    public MyInfoFactory(CoreModule module) {
        this.module = module;
    }

    public static Factory<MyInfo> create(CoreModule module) {
        return new MyInfoFactory(module);
    }

    @Override
    public MyInfo get() {
        return Preconditions.checkNotNull(module.provideMyInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
