package com.squareup.timessquare;

import java.io.Serializable;
import java.util.Date;

/**
 * 日历的一个日期格。可序列化，档期页把它放进Intent和Bundle传给新建订单和档期编辑。
 */
public class MonthCellDescriptor implements Serializable {

    private final Date date;

    public MonthCellDescriptor(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
