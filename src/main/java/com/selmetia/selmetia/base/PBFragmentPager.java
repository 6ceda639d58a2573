/*
 * Lets a pager page give its own tab title instead of its class name.
 */
package com.selmetia.selmetia.base;

public interface PBFragmentPager {

    String initPageTitle();

}
