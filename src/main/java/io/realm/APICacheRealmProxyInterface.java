/*
 * Get and set contract for a cached URL and its response text.
 */
package io.realm;

public interface APICacheRealmProxyInterface {
    String realmGet$url();
    void realmSet$url(String url);
    String realmGet$response();
    void realmSet$response(String response);
}
