/*
 * Keeps one static, global list of work statistics listeners; the list allows duplicate
 * registrations.
 */
package com.selmetia.selmetia.base.model;

import java.util.ArrayList;

public abstract class WorkStatisticsModel {

    public static final ArrayList<WorkStatisticsModel$OnWorkStatisticsListener> listeners = new ArrayList<>();

}
