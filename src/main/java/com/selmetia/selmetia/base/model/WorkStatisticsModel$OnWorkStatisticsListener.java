/*
 * Receives raw-typed lists of work ids and work statistics when these change.
 */
package com.selmetia.selmetia.base.model;

import java.util.ArrayList;

public interface WorkStatisticsModel$OnWorkStatisticsListener {
    void onWorkStatisticsChanged(ArrayList workIds, ArrayList workStatistics);
}
