/*
 * Holds value records with read-only fields for calendars, events and reminders; an Event links to
 * its calendar by id and carries its reminders in a mutable list.
 */
package component.utilities.android

object CalendarHelper {

    data class Calendar(
        val id: Long,
        val name: String,
        val accountName: String
    )

    data class Event(
        val id: Long,
        val calendarId: Long,
        val title: String,
        val description: String?,
        val eventLocation: String?,
        val start: Long,
        val end: Long,
        val allDay: Int,
        val reminders: ArrayList<Reminder>,
    )

    data class Reminder(
        val minutes: Int,
        val method: Int,
    )

}
