/*
 * Empty Dagger module whose only role is including the cache and crew modules.
 */
package app.injection;

import dagger.Module;

@Module(includes = {CacheModule.class, CrewModule.class})
public class RouterModule {

}
