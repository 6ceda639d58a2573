/*
 * Turns a map-based poster description into a tree of Android views, filling placeholders from a
 * series record and the signed-in user's session. A PosterData is itself the map; getData and
 * getDataList wrap nested maps in new PosterData objects that share the same series and storage
 * map, and the typed getters fall back to a parent PosterData when a key is missing. parse first
 * rewrites the map's top-level string values by replacing {placeholder} tokens, then builds one
 * view according to the "type" key, recursing into children for "constraint". Call setSeries (and
 * storage, if used) before parse: substitution and the QR code URL read mSeries, and wrappers copy
 * it when they are created.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.ViewUtilsApi19;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.app.workbench.marketing.poster.resource.ImageData;
import com.selmetia.selmetia.app.workbench.marketing.poster.resource.TypefaceData;
import com.selmetia.selmetia.app.workbench.marketing.poster.view.PosterConstraintLayout;
import com.selmetia.selmetia.app.workbench.marketing.poster.view.PosterImageView;
import com.selmetia.selmetia.app.workbench.marketing.poster.view.PosterQrCodeView;
import com.selmetia.selmetia.app.workbench.marketing.poster.view.PosterSplitTextView;
import com.selmetia.selmetia.app.workbench.marketing.poster.view.PosterTextView;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
import com.selmetia.selmetia.tools.image.IndependentRoundedCornersTransformation;

import component.utilities.date.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The map's own entries are the raw description of one poster element, with a "type" key plus
 * attributes, child maps and lists. Malformed or unreadable fields are reported as
 * UnsolvableException, which carries the offending key.
 */
public final class PosterData extends HashMap<String, Object> {

    private static final String TYPE = "type";
    /**
     * Matches a brace pair with at least one character between, across newlines, non-greedily. So
     * "{a}{b}" yields two matches, "{a}" and "{b}", and "{}" is not matched.
     */
    private static final String REGEX = "\\{((.|\n)+?)\\}";

    /**
     * Shared scratch map passed by reference to every wrapper made by getData and getDataList, so
     * values saved by one element can be read by any other element of the same tree.
     */
    private Map<String, Object> storage;
    /**
     * transient keeps the series and the parent link out of Java serialization of the map; only
     * the entries and storage are written.
     */
    private transient SeriesInfo mSeries;
    private transient PosterData mParentData;

    /**
     * Leaves series, storage and parent unset; callers assign them through setSeries, storage and
     * setParentData.
     */
    public PosterData() {
    }

    /**
     * Used only for nested maps. putAll copies the entries into this new map, so substitution done
     * later by this wrapper's parse changes the wrapper and not the nested map inside the owner.
     * The parent link is not carried over.
     */
    private PosterData(SeriesInfo series, Map<String, Object> storage, Map<String, Object> data) {
        mSeries = series;
        this.storage = storage;
        putAll(data);
    }

    /**
     * 对字段进行解析
     */
    private String inflaterWithSeries(SeriesInfo series, String string) {
        // Cheap pre-check. A string without both braces is returned as the same object, which
        // parse relies on to skip writing it back.
        if (string.contains("{") && string.contains("}")) {
            Pattern pattern = Pattern.compile(REGEX);
            Matcher matcher = pattern.matcher(string);
            StringBuffer buffer = new StringBuffer();
            while (matcher.find()) {
                String key = matcher.group();
                try {
                    // The substituted value is quoted for appendReplacement, so '$' and '\' in it
                    // are kept as literal text. Any exception here, including a
                    // null field inside the series, is reported as UnsolvableException naming the
                    // placeholder.
                    matcher.appendReplacement(buffer, Matcher.quoteReplacement(inflaterWithSeriesMap(series, key)));
                } catch (Exception exception) {
                    // Any failure here aborts the whole substitution, and it propagates out of
                    // parse.
                    throw new UnsolvableException(key);
                }
            }
            // Copies the text after the last placeholder; without it the tail of the string would
            // be lost.
            matcher.appendTail(buffer);
            return buffer.toString();
        }
        return string;
    }

    /**
     * The key includes its braces, for example "{title}". Keys that no case or prefix rule
     * recognises are returned unchanged, so unknown placeholders stay visible in the poster text.
     */
    private String inflaterWithSeriesMap(SeriesInfo series, String key) throws Exception {
        Log.d(">>>", "inflaterWithSeriesMap: " + key);
        switch (key) {
            case "{id}": {
                return String.valueOf(series.id);
            }
            case "{name}": {
                // An empty user name falls back to a fixed placeholder label.
                return TextUtils.isEmpty(Session.sSession.getUserInfo().user_name) ? "摄影师昵称" : Session.sSession.getUserInfo().user_name;
            }
            case "{avatar}": {
                if (TextUtils.isEmpty(Session.sSession.getUserInfo().avatar_url)) {
                    // With no avatar URL in the session, the value comes from Toaster.avatar
                    // applied to the series id.
                    return Toaster.avatar(series.id);
                } else {
                    return Session.sSession.getUserInfo().avatar_url;
                }
            }
            case "{title}": {
                return series.name;
            }
            case "{price}": {
                if (series.is_multi_specs) {
                    // Both branches format with two decimals in the default locale; multi-spec
                    // series get an extra suffix marking the price as a minimum. For example, 99.5
                    // becomes "99.50" or "99.50起".
                    return String.format("%.2f起", series.price);
                } else {
                    return String.format("%.2f", series.price);
                }
            }
            case "{old_price}": {
                if (series.is_multi_specs) {
                    // A zero original price means there is nothing to show, so the case falls
                    // through to the empty string.
                    if (series.append.max_original_price != 0) {
                        return String.format("¥%.2f", series.append.max_original_price);
                    }
                } else if (series.append.original_price != 0) {
                    return String.format("¥%.2f", series.append.original_price);
                }
                return "";
            }
            case "{deposit}": {
                return String.format("%.2f", series.deposit);
            }
            case "{start_time}": {
                // Falls back in order to the promotion start, then the creation time, then today,
                // and always formats month and day without leading zeros.
                if (!TextUtils.isEmpty(series.append.promotion_start_time)) {
                    return DateFormat.format("M月d日", DateUtils2.parse(series.append.promotion_start_time)).toString();
                } else if (!TextUtils.isEmpty(series.append.createdAt)) {
                    return DateFormat.format("M月d日", DateUtils2.parse(series.append.createdAt)).toString();
                } else {
                    return DateFormat.format("M月d日", new Date()).toString();
                }
            }
            case "{end_time}": {
                if (!TextUtils.isEmpty(series.append.promotion_end_time)) {
                    return DateFormat.format("M月d日", DateUtils2.parse(series.append.promotion_end_time)).toString();
                } else {
                    return DateFormat.format("M月d日", new Date()).toString();
                }
            }
            case "{category}": {
                return series.dic_series_category.name;
            }
            case "{repository}": {
                // Both -100 and -1 produce the fixed limited-time text. Any other count is
                // formatted, so 20 gives "限量20套".
                if (series.append.repository == -100 || series.append.repository == -1) {
                    return "活动限时";
                }
                return String.format(Locale.getDefault(), "限量%d套", series.append.repository);
            }
            case "{work_time}": {
                return series.getWorkTimeText();
            }
            case "{photo_num}": {
                // give_type 0 selects the shooting-count wording; any other value selects the
                // negatives wording, for example photo_num 30 gives "30张底片".
                if (series.give_type == 0) {
                    return "拍摄" + series.photo_num + "张";
                }
                return series.photo_num + "张底片";
            }
            case "{album}": {
                if (series.album_num == 0)
                    return "电子相册";
                return "提供相册";
            }
            case "{modify_num}": {
                if (series.modify_num == 0)
                    return "～";
                return series.modify_num + "张精修";
            }
            case "{dress_num}": {
                if (series.dress_num == 0)
                    return "服装自备";
                return String.format(Locale.getDefault(), "%d套服装", series.dress_num);
            }
            case "{give_type}": {
                // Returns the tilde whenever either the retouch count or give_type is zero, so
                // both must be non-zero for the "all negatives" text.
                if (series.modify_num == 0 || series.give_type == 0) {
                    return "～";
                }
                return "底片全送";
            }
            default: {
                if (key.startsWith("{image-")) {
                    // "{image-" is 7 characters and the closing brace is dropped, so "{image-3}"
                    // parses "3". A non-numeric suffix throws, and the caller turns that into
                    // UnsolvableException.
                    int index = Integer.parseInt(key.substring(7, key.length() - 1));
                    if (index == 0) {
                        return series.cover_url;
                    } else {
                        // Walks the index down until it is at most the image count, then returns
                        // element index-1. With 3 images, "{image-5}" stops at index 3 and returns
                        // element 2. With no images the loop never returns, so the cover
                        // is used.
                        for (; index > 0; index--) {
                            if (index <= series.tb_series_images.size()) {
                                return series.tb_series_images.get(index - 1).getUrl();
                            }
                        }
                        return series.cover_url;
                    }
                }

                // {repository?不限量文本:限量格式}
                if (key.startsWith("{repository?")) {
                    int index = key.indexOf(":");
                    if (index != -1) {
                        if (series.append.repository == -100) {
                            // "{repository?" is 12 characters, so this is the text before the
                            // first colon. For "{repository?unlimited:%d left}", repository -100
                            // gives "unlimited".
                            return key.substring(12, index);
                        } else {
                            // The part after the first colon, without the closing brace, is used
                            // as a format pattern. With repository 5 the example above gives "5
                            // left". A key without a colon falls through and is returned as is.
                            return String.format(key.substring(index + 1, key.length() - 1), series.append.repository);
                        }
                    }
                }

                return key;
            }
        }
    }

    @Nullable
    public String getString(String key) {
        // Own entry first, then the parent chain, then null.
        return getString(key, null);
    }

    @Nullable
    public String getString(String key, String de) {
        try {
            Object value = this.get(key);
            if (value != null) {
                return value.toString();
            } else if (mParentData != null) {
                return mParentData.getString(key, de);
            }
        } catch (Exception exception) {
            throw new UnsolvableException(key);
        }
        return de;
    }

    @Nullable
    public List<String> getStringList(String key) {
        try {
            Object value = this.get(key);
            if (value != null) {
                // The cast checks only that the value is a List; the element types are not
                // verified here.
                return ((List<String>) value);
            } else if (mParentData != null) {
                return mParentData.getStringList(key);
            }
        } catch (Exception exception) {
            throw new UnsolvableException(key);
        }
        return null;
    }

    @Nullable
    public Integer getInt(String key) {
        return getInt(key, null);
    }

    @Nullable
    public Integer getInt(String key, Integer de) {
        try {
            Object value = this.get(key);
            if (value != null) {
                // Parses through double and truncates, so a stored 12.0 or "12.7" both give 12,
                // and text that is not a number raises UnsolvableException.
                return (int) Double.parseDouble(value.toString());
            } else if (mParentData != null) {
                return mParentData.getInt(key, de);
            }
        } catch (Exception exception) {
            throw new UnsolvableException(key);
        }
        return de;
    }

    @Nullable
    public List<Integer> getIntList(String key) {
        // Reuses the double-list lookup, including the parent fallback, then truncates each
        // element toward zero, so 4.9 becomes 4.
        List<Double> list = getDoubleList(key);
        if (list == null)
            return null;
        List<Integer> result = new ArrayList<>(list.size());
        for (Double aDouble : list) {
            result.add(aDouble.intValue());
        }
        return result;
    }

    @Nullable
    public Integer getColor(String key) {
        // A missing key gives null rather than an exception. A present value must be a colour
        // string that Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
        String color = getString(key);
        if (color == null)
            return null;
        try {
            return Color.parseColor(color);
        } catch (Exception exception) {
            throw new UnsolvableException(key);
        }
    }

    @Nullable
    public List<Integer> getColorList(String key) {
        List<String> stringList = getStringList(key);
        if (stringList == null)
            return null;
        try {
            List<Integer> colorList = new ArrayList<>(stringList.size());
            for (String item : stringList) {
                // One bad entry fails the whole list with the list's key.
                colorList.add(Color.parseColor(item));
            }
            return colorList;
        } catch (Exception exception) {
            throw new UnsolvableException(key);
        }
    }

    @Nullable
    public Double getDouble(String key) {
        return getDouble(key, null);
    }

    @Nullable
    public Double getDouble(String key, Double de) {
        try {
            Object value = this.get(key);
            if (value != null) {
                return Double.parseDouble(value.toString());
            } else if (mParentData != null) {
                return mParentData.getDouble(key, de);
            }
        } catch (Exception exception) {
            throw new UnsolvableException(key);
        }
        return de;
    }

    @Nullable
    public List<Double> getDoubleList(String key) {
        try {
            Object value = this.get(key);
            if (value != null) {
                return ((List<Double>) value);
            } else if (mParentData != null) {
                return mParentData.getDoubleList(key);
            }
        } catch (Exception exception) {
            throw new UnsolvableException(key);
        }
        return null;
    }

    @Nullable
    public PosterData getData(String key) {
        try {
            Object value = this.get(key);
            if (value != null) {
                // Each call builds a fresh wrapper sharing mSeries and storage. Calling getData
                // twice for the same key therefore gives two separate objects, and setParentData
                // on one does not affect the other.
                return new PosterData(mSeries, storage, (Map<String, Object>) value);
            } else if (mParentData != null) {
                return mParentData.getData(key);
            }
        } catch (Exception exception) {
            throw new UnsolvableException(key);
        }
        return null;
    }

    @Nullable
    public List<PosterData> getDataList(String key) {
        try {
            Object value = this.get(key);
            if (value != null) {
                List<Map<String, Object>> rawData = (List<Map<String, Object>>) value;
                List<PosterData> dataList = new ArrayList<>(rawData.size());
                for (Map<String, Object> posterData : rawData) {
                    // The wrappers are created in list order, which is the order in which children
                    // are added to their container.
                    dataList.add(new PosterData(mSeries, storage, posterData));
                }
                return dataList;
            } else if (mParentData != null) {
                return mParentData.getDataList(key);
            }
        } catch (Exception exception) {
            throw new UnsolvableException(key);
        }
        return null;
    }

    public String getMiniQrcode() {
        // Needs mSeries to be set. The "&lite=1" flag is appended unless the session reports a
        // registered mini program whose authorization type is company.
        return String.format(Locale.CHINA, "%s/api/p/series/getWxappQrcodeV3?user_id=%d&uuid=%s%s", "https://qrcode.poster.example", mSeries.user_id, mSeries.uuid, Session.sSession.isWxappRegistered() && UserInfoExtKt.wechatAppAuthorizationType(Session.sSession.getUserInfo()).isCompany() ? "" : "&lite=1");
    }

    public void setSeries(SeriesInfo series) {
        mSeries = series;
    }

    /**
     * The parent is consulted only by the getters when a key is absent here; it does not take part
     * in substitution.
     */
    public void setParentData(PosterData parentData) {
        mParentData = parentData;
    }

    public View parse(Context context, ViewGroup.LayoutParams layoutParams) throws Exception {
        // Only top-level String values are rewritten. Lists and nested maps are left alone here;
        // nested maps get the same treatment when their own wrapper is parsed.
        if (mSeries != null) { // 如果数据中包含套系数据，则进行预处理
            for (Entry<String, Object> entry : entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    String replaceValue = inflaterWithSeries(mSeries, (String) value);
                    // Reference comparison works because inflaterWithSeries returns the same
                    // object when a string has no braces. setValue during iteration is allowed
                    // because it does not change the map's structure.
                    if (value != replaceValue) {
                        entry.setValue(replaceValue);
                    }
                }
            }
        }
        View result;
        // A missing type maps to the empty string and so reaches the default branch.
        switch (getString(TYPE, "")) {
            case "constraint": {
                PosterConstraintLayout view = new PosterConstraintLayout(context);
                IPosterView$PosterViewHelper.parse(view, layoutParams, this);
                List<PosterData> dataList = this.getDataList("children");
                if (dataList != null) {
                    // One wrapper is shared as the fallback for every child, so keys missing from
                    // a child are read from "children-common". Its values are returned as stored,
                    // because parse, and with it substitution, never runs on that wrapper.
                    PosterData children = this.getData("children-common");
                    for (PosterData posterData : dataList) {
                        posterData.setParentData(children);
                        // Every constraint defaults to -1, meaning unset. Values are view ids,
                        // where 0 is ConstraintLayout's parent id, so "ll": 0 pins the child's
                        // left edge to the container's left edge.
                        ViewGroup.LayoutParams childLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((ConstraintLayout.LayoutParams) childLayoutParams).leftToLeft = posterData.getInt("ll", -1);
                        ((ConstraintLayout.LayoutParams) childLayoutParams).leftToRight = posterData.getInt("lr", -1);
                        ((ConstraintLayout.LayoutParams) childLayoutParams).topToTop = posterData.getInt("tt", -1);
                        ((ConstraintLayout.LayoutParams) childLayoutParams).topToBottom = posterData.getInt("tb", -1);
                        ((ConstraintLayout.LayoutParams) childLayoutParams).rightToRight = posterData.getInt("rr", -1);
                        ((ConstraintLayout.LayoutParams) childLayoutParams).rightToLeft = posterData.getInt("rl", -1);
                        ((ConstraintLayout.LayoutParams) childLayoutParams).bottomToBottom = posterData.getInt("bb", -1);
                        ((ConstraintLayout.LayoutParams) childLayoutParams).bottomToTop = posterData.getInt("bt", -1);
                        ((ConstraintLayout.LayoutParams) childLayoutParams).baselineToBaseline = posterData.getInt("bl", -1);
                        // Recursion: the child runs the same substitution and type dispatch before
                        // it is added, and any child failure aborts the whole container.
                        view.addView(posterData.parse(view.getContext(), childLayoutParams));
                    }
                }
                result = view;
                break;
            }
            case "text": {
                PosterTextView view = new PosterTextView(context);
                IPosterView$PosterViewHelper.parse(view, layoutParams, this);
                // The agent parses this data before the attributes below, because its value, when
                // present, replaces the "text" key.
                view.mPosterEditAbleAgent.parse(this);
                // gravity
                Integer gravity = getInt("gravity");
                if (gravity != null) {
                    view.setGravity(gravity);
                }
                // letter
                Double letter = getDouble("letter");
                if (letter != null) {
                    view.setLetterSpacing(letter.floatValue());
                }
                // line_spacing
                Double lineSpacing = getDouble("line_spacing");
                if (lineSpacing != null) {
                    // Zero extra spacing with a multiplier, so "line_spacing": 1.5 gives one and a
                    // half times the normal line height.
                    view.setLineSpacing(0, lineSpacing.floatValue());
                }
                // typeface
                String typeface = getString("typeface");
                if (typeface != null) {
                    view.mTypeface = new TypefaceData(typeface);
                }
                // textColor
                Integer textColor = getColor("textColor");
                if (textColor != null) {
                    view.setTextColor(textColor);
                }
                // textSize
                Integer textSize = getInt("textSize");
                if (textSize != null) {
                    ViewUtilsApi19.setTextHeight(view.getPaint(), textSize);
                }
                // textLine
                String textLine = getString("textLine");
                if (textLine != null) {
                    // Any non-null textLine switches on strike-through. setFlags replaces all
                    // paint flags, leaving only strike-through and anti-aliasing.
                    view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                Object value = view.mPosterEditAbleAgent.value;
                if (value != null) {
                    // The agent's value is cast to String, so a value of any other type fails
                    // here.
                    view.setText((String) value);
                } else {
                    String text = getString("text");
                    if (text != null) {
                        view.setText(text);
                    }
                }
                result = view;
                break;
            }
            case "image": {
                PosterImageView view = new PosterImageView(context);
                IPosterView$PosterViewHelper.parse(view, layoutParams, this);
                view.mPosterEditAbleAgent.parse(this);
                // scaleType
                String scaleType = getString("scaleType");
                if (scaleType != null) {
                    // The name must match an ImageView.ScaleType constant exactly, such as
                    // "FIT_CENTER". Other text throws IllegalArgumentException from valueOf, which
                    // is not wrapped as UnsolvableException.
                    view.setScaleType(ImageView.ScaleType.valueOf(scaleType));
                } else {
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // tint
                Integer tint = getColor("tint");
                if (tint != null) {
                    view.setColorFilter(tint);
                }
                // radius
                List<Integer> radius = getIntList("radius");
                if (radius != null) {
                    // Zero entries give a circle crop, one a uniform radius ([8] gives
                    // RoundedCorners(8)), and four give per-corner radii in list order. Any other
                    // size throws.
                    switch (radius.size()) {
                        case 0 -> view.mTransformation = new CircleCrop();
                        case 1 -> view.mTransformation = new RoundedCorners(radius.get(0));
                        case 4 -> view.mTransformation = new IndependentRoundedCornersTransformation(radius.get(0), radius.get(1), radius.get(2), radius.get(3));
                        default -> throw new UnsolvableException("radius");
                    }
                }

                Object value = view.mPosterEditAbleAgent.value;
                if (value != null) {
                    // As for text, an agent value takes precedence over the "image" key.
                    view.setImage((String) value);
                } else {
                    String data = getString("image");
                    if (data != null) {
                        view.setImage(data);
                    }
                }
                result = view;
                break;
            }
            case "qrcode": {
                PosterQrCodeView view = new PosterQrCodeView(context);
                IPosterView$PosterViewHelper.parse(view, layoutParams, this);
                // The QR code's URL comes from the series, so a "qrcode" element needs setSeries
                // even when no placeholders are used.
                view.load(getMiniQrcode(), true);
                result = view;
                break;
            }
            case "texts": {
                PosterSplitTextView view = new PosterSplitTextView(context);
                // initial state
                view.mGridWidth = 0;
                view.mGridHeight = 0;
                view.mHorizontalMargin = 0;
                view.mVerticalMargin = 0;
                view.mHorizontalLength = 0;
                view.mVerticalLength = 0;
                view.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                view.mCharCache = new char[1];
                view.mPaint.setTextAlign(Paint.Align.CENTER);
                // The agent is created here, before it parses this data below.
                view.mPosterEditAbleAgent = new IPosterEditAble.PosterEditAbleAgent(view);
                IPosterView$PosterViewHelper.parse(view, layoutParams, this);
                view.mPosterEditAbleAgent.parse(this);
                // grid size
                List<Integer> gridSize = this.getIntList("gridSize");
                // gridSize is required with one or two entries. One value makes a square cell:
                // [40] gives 40 by 40. A missing, empty or longer list throws.
                if (gridSize != null && !gridSize.isEmpty() && gridSize.size() <= 2) {
                    switch (gridSize.size()) {
                        case 1 -> {
                            view.mGridHeight = gridSize.get(0);
                            view.mGridWidth = gridSize.get(0);
                        }
                        case 2 -> {
                            view.mGridWidth = gridSize.get(0);
                            view.mGridHeight = gridSize.get(1);
                        }
                    }
                } else {
                    throw new UnsolvableException("gridSize");
                }
                // grid length
                List<Integer> gridLength = this.getIntList("gridLength");
                // gridLength is also required. One value sets the horizontal count and fixes the
                // vertical count at 1, so [5] gives 5 by 1.
                if (gridLength != null && !gridLength.isEmpty() && gridLength.size() <= 2) {
                    switch (gridLength.size()) {
                        case 1 -> {
                            view.mHorizontalLength = gridLength.get(0);
                            view.mVerticalLength = 1;
                        }
                        case 2 -> {
                            view.mHorizontalLength = gridLength.get(0);
                            view.mVerticalLength = gridLength.get(1);
                        }
                    }
                } else {
                    throw new UnsolvableException("gridLength");
                }

                // grid margin
                List<Integer> gridMargin = this.getIntList("gridMargin");
                // gridMargin is optional. [4] sets both margins to 4, [4, 6] sets them separately,
                // and any other size throws.
                if (gridMargin != null) {
                    switch (gridMargin.size()) {
                        case 1 -> view.mHorizontalMargin = view.mVerticalMargin = gridMargin.get(0);
                        case 2 -> {
                            view.mHorizontalMargin = gridMargin.get(0);
                            view.mVerticalMargin = gridMargin.get(1);
                        }
                        default -> throw new UnsolvableException("gridMargin");
                    }
                }
                // center h/v
                view.mCenterHorizontal = getInt("centerH", 0) == 1;
                view.mCenterVertical = getInt("centerV", 0) == 1;
                // textColor
                List<Integer> textColor = getColorList("textColor");
                if (textColor != null) {
                    view.mTextColor = textColor;
                }
                // textBG
                List<String> textBG = getStringList("textBG");
                if (textBG != null) {
                    view.mTextBackground = new ArrayList<>(textBG.size());
                    for (String item : textBG) {
                        // Each background entry is wrapped in its own ImageData, in list order.
                        view.mTextBackground.add(new ImageData(item));
                    }
                }
                // typeface
                String typeface = getString("typeface");
                if (typeface != null) {
                    view.mTypeface = new TypefaceData(typeface);
                }
                // textSize
                Integer textSize = getInt("textSize");
                if (textSize != null) {
                    ViewUtilsApi19.setTextHeight(view.mPaint, textSize);
                }

                Object value = view.mPosterEditAbleAgent.value;
                if (value != null) {
                    // An agent value wins over the "text" key; with neither present, mText is not
                    // assigned here.
                    view.mText = (String) value;
                } else {
                    String text = getString("text");
                    if (text != null) {
                        view.mText = text;
                    }
                }

                result = view;
                break;
            }
            default: {
                // The exception names the "type" key, not the unrecognised value.
                throw new UnsolvableException(TYPE);
            }
        }
        return result;
    }

    /**
     * Replaces the shared map only for this object; wrappers created earlier keep the map they
     * were given.
     */
    public void storage(Map<String, Object> storage) {
        this.storage = storage;
    }

    public void storageSave(String key, Object value) {
        // Without a storage map, saves are silently dropped.
        if (storage != null) {
            storage.put(key, value);
        }
    }

    public Object storageGet(String key) {
        // Returns null both when storage is absent and when the key was never saved.
        if (storage != null) {
            return storage.get(key);
        }
        return null;
    }

    /**
     * Unchecked, so getters can throw it without declaring it. The message is a fixed prefix
     * followed by the key.
     */
    public static class UnsolvableException extends IllegalArgumentException {

        public UnsolvableException(String key) {
            super("无法正确识别的字段:" + key);
        }

    }

}
