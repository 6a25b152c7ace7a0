/*
 * Tests TimeSlot and Schedule. Slots include both their opening and closing minute and are printed
 * as zero-padded hours and minutes. A slot may not close before it opens. Slots on one day may not
 * overlap, not even at a shared end minute, while other days stay apart. A schedule built from a
 * list of day schedules needs one for each Day value.
 */
package be.ac.valtevel.infof307.g02.models;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ScheduleTest {
    /**
     * Builds a slot from opening and closing hour and minute.
     */
    private static TimeSlot slot(int openHour, int openMinute, int closeHour, int closeMinute) {
        return new TimeSlot(new Time(openHour, openMinute), new Time(closeHour, closeMinute));
    }

    @Test
    void timeSlotContainsBothEnds() {
        TimeSlot slot = slot(9, 0, 17, 30);
        assertTrue(slot.contains(new Time(9, 0)));
        assertTrue(slot.contains(new Time(17, 30)));
        assertFalse(slot.contains(new Time(17, 31)));
        // Both ends are included, and one minute outside either end is excluded.
        assertFalse(slot.contains(new Time(8, 59)));
        // Hours and minutes are zero-padded to two digits.
        assertEquals("09:00 - 17:30", slot.toString());
    }

    @Test
    void timeSlotMustNotCloseBeforeItOpens() {
        // Closing one minute before opening is refused.
        assertThrows(IllegalArgumentException.class, () -> slot(12, 0, 11, 59));
    }

    @Test
    void overlappingSlotsOnOneDayAreRejected() {
        Schedule schedule = new Schedule();
        schedule.addTimeSlot(slot(9, 0, 12, 0), Day.TUESDAY);
        // A slot inside an existing one is refused.
        assertThrows(IllegalArgumentException.class, () -> schedule.addTimeSlot(slot(10, 0, 11, 0), Day.TUESDAY));
        // Because both ends are included, a slot starting at 12:00 overlaps one ending at 12:00.
        assertThrows(IllegalArgumentException.class, () -> schedule.addTimeSlot(slot(12, 0, 14, 0), Day.TUESDAY));
        schedule.addTimeSlot(slot(13, 0, 14, 0), Day.TUESDAY);
        schedule.addTimeSlot(slot(10, 0, 11, 0), Day.WEDNESDAY);
        // Only Tuesday's slots come back, in the order added; the Wednesday slot does not count
        // against Tuesday.
        assertEquals(List.of(slot(9, 0, 12, 0), slot(13, 0, 14, 0)), schedule.getDayTimeSlots(Day.TUESDAY));
        assertTrue(schedule.getDayTimeSlots(Day.MONDAY).isEmpty());
        assertFalse(schedule.isEmpty());
    }

    @Test
    void scheduleNeedsEightDays() {
        List<DaySchedule> days = new ArrayList<>();
        for (Day day : Day.values()) {
            days.add(new DaySchedule(day));
        }
        // Day schedules are placed by getIndex, so the public holiday entry is found at its index.
        days.get(Day.PUBLIC_HOLIDAY.getIndex()).addTimeSlot(slot(10, 0, 12, 0));
        Schedule schedule = new Schedule(days);
        assertEquals(List.of(slot(10, 0, 12, 0)), schedule.getDayTimeSlots(Day.PUBLIC_HOLIDAY));
        // A list of only seven day schedules is refused.
        assertThrows(IllegalArgumentException.class, () -> new Schedule(days.subList(0, 7)));
    }
}
