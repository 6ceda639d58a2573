package com.necer.calendar;

import androidx.viewpager.widget.ViewPager;

import com.selmetia.selmetia.app.workbench.work.edit.BGMusicActivity;

/**
 * A page-change listener that the app's pagers share; kind picks the owner's handler.
 * Kind 1: the background music picker, whose preview stops when another page is selected.
 */
public final class BaseCalendar$1 extends ViewPager.SimpleOnPageChangeListener {
    public final Object owner;
    public final byte kind;

    public BaseCalendar$1(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        ((BGMusicActivity) owner).stopPlayMusic();
    }
}
