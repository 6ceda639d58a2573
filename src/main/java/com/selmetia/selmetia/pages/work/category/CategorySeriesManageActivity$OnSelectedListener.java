/*
 * Callback for a chosen category; returning true closes the selecting screen.
 */
package com.selmetia.selmetia.pages.work.category;

import com.selmetia.selmetia.api.bean.Value;

public interface CategorySeriesManageActivity$OnSelectedListener {

    boolean onSelected(Value value);
}
