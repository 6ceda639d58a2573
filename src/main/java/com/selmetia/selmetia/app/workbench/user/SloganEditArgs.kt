/*
 * Passes only the editing activity up to UserInfoBasicParcel, with no location argument.
 */
package com.selmetia.selmetia.app.workbench.user

class SloganEditArgs(activity: UserInfoBasicActivity) : UserInfoBasicParcel(activity)
