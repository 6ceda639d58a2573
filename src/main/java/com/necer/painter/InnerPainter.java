package com.necer.painter;

/**
 * Holds the views of the visitor settings screen (activity_visitor_setting), which reads each one
 * back by its field and casts it to its type:
 * mAttrs and mContext the black and white list counts; mTextPaint, mPointList, mHolidayList and
 * mWorkdayList the black list, white list, export and visitor password rows; mReplaceLunarStrMap
 * and mReplaceLunarColorMap the WeChat auth row and its arrow; mTodayCheckedBackground,
 * mStretchStrMap and mDefaultCheckedBackground the WeChat, filter and series switches;
 * mDefaultCheckedPoint and mDefaultUnCheckedPoint the two tips; mTodayCheckedPoint and
 * mTodayUnCheckedPoint the visitor password status and its tip.
 */
public final class InnerPainter {

    public Object mAttrs;
    public Object mContext;
    public Object mTextPaint;
    public Object mHolidayList;
    public Object mWorkdayList;
    public Object mPointList;
    public Object mReplaceLunarStrMap;
    public Object mReplaceLunarColorMap;
    public Object mStretchStrMap;
    public Object mDefaultCheckedBackground;
    public Object mTodayCheckedBackground;
    public Object mDefaultCheckedPoint;
    public Object mDefaultUnCheckedPoint;
    public Object mTodayCheckedPoint;
    public Object mTodayUnCheckedPoint;
}
