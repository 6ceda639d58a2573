/*
 * Passes the editing activity and a location string up to UserInfoBasicParcel.
 */
package com.selmetia.selmetia.app.workbench.user

class AreaSearchArgs(activity: UserInfoBasicActivity, location: String) : UserInfoBasicParcel(activity, location)
