/*
 * Root Dagger component exporting MyInfo and CacheProvider so that dependent components, such as
 * AppComponent, can inject them.
 */
package app.injection;

import co.evterix.app.db.MyInfo;

import app.http.client.CacheProvider;

import dagger.Component;

/**
 * Core Module
 */
@Component(modules = CoreModule.class)
public interface CoreComponent {

    MyInfo myInfo();

    CacheProvider cacheProvider();
}
