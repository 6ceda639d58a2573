/*
 * Declares ApiUserSchedule, an interface with no members.
 */
package com.selmetia.selmetia.tools.network.api.schedule

interface ApiUserSchedule
