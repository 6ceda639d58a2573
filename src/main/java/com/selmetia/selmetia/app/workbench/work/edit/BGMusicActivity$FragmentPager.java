/*
 * Each music page supplies its own tab title through this interface.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

public interface BGMusicActivity$FragmentPager { String initPageTitle(); }
