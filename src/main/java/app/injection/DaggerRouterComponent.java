/*
 * Implementation of RouterComponent2, which declares no members, so the component keeps no state
 * and its constructor ignores the builder. The builder still requires a CoreComponent: build()
 * throws IllegalStateException without one.
 */
package app.injection;

import dagger.internal.Preconditions;

public final class DaggerRouterComponent implements RouterComponent2 {
    public DaggerRouterComponent(Builder2 builder) {
    }

    public static Builder2 builder() {
        return new Builder2();
    }

    public static final class Builder2 {
        public CoreComponent coreComponent;

        public Builder2() {
        }

        @Deprecated
        public Builder2 routerModule(RouterModule module) {
            Preconditions.checkNotNull(module);
            return this;
        }

        public Builder2 coreComponent(CoreComponent coreComponent) {
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }

        public RouterComponent2 build() {
            if (coreComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must " +
                        "be set");
            }
            return new DaggerRouterComponent(this);
        }
    }
}
