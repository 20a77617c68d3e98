/*
 * Empty interface with no members, implemented by ThirdPartyBindApi.
 */
package watch.api;

public interface BindApi {}
