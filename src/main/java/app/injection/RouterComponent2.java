/*
 * Dagger component depending on CoreComponent and using RouterModule, with no injection or
 * provision methods.
 */
package app.injection;

import dagger.Component;

@Component(dependencies = CoreComponent.class, modules = RouterModule.class)
public interface RouterComponent2 {

}
