/*
 * Declares no endpoints, so a Retrofit proxy of it offers no calls.
 */
package com.selmetia.selmetia.api.api.p.user;

public interface Music {
}
