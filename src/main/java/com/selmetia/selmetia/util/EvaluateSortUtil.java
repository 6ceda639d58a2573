/*
 * Comparator for Evaluate lists whose order is set by the type value given to the constructor.
 * Type 1 puts the newest creation day first, type 2 puts the highest score first, and type 3 puts
 * the lowest score first. Any other type treats all elements as equal.
 */
package com.selmetia.selmetia.util;

import com.selmetia.selmetia.entity.Evaluate;

import java.util.Comparator;

public class EvaluateSortUtil implements Comparator<Evaluate> {

    /**
     * The value of 1 is overwritten by the constructor, which is the only way to build this class.
     */
    private int type = 1;

    public EvaluateSortUtil(int type) {
        this.type = type;
    }

    @Override
    public int compare(Evaluate a, Evaluate b) {
        int result = 0;
        switch (type) {
            case 1: {
                // createdAt is read as a GMT DEFAULT_PATTERN string and rewritten as a yyyyMMdd
                // number in the default zone. For example, 20160605 > 20160604 returns -1, so a
                // sorts first. Times on the same day compare equal.
                int prev = Integer.parseInt
                        (CalendarUtil.convertString(CalendarUtil.fromString(a.createdAt), "yyyyMMdd"));
                int next = Integer.parseInt
                        (CalendarUtil.convertString(CalendarUtil.fromString(b.createdAt), "yyyyMMdd"));
                if (prev > next) {
                    result = -1;
                } else if (prev < next) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
            }
            case 2: {
                // Scores are compared as int values after the cast.
                int prev = (int) a.score;
                int next = (int) b.score;
                if (prev > next) {
                    result = -1;
                } else if (prev < next) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
            }
            case 3: {
                int prev = (int) a.score;
                int next = (int) b.score;
                if (prev > next) {
                    // Same comparison as type 2 with the signs reversed, giving ascending order.
                    result = 1;
                } else if (prev < next) {
                    result = -1;
                } else {
                    result = 0;
                }
                break;
            }
        }
        return result;
    }
}
