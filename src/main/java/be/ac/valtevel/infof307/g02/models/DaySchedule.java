/*
 * Holds the non-overlapping time slots of one weekday. Slots enter only through addTimeSlot, which
 * rejects overlaps. getTimeSlots hands out fresh TimeSlot copies, and the copy constructor builds
 * its slots from those copies.
 */
package be.ac.valtevel.infof307.g02.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Representation of a day schedule
 */
public class DaySchedule implements Serializable {
    private final List<TimeSlot> timeSlots;
    private final Day day;
    private static final long serialVersionUID = 7980881753543942355L;

    /**
     * Creates a new DaySchedule
     * @param day the weekday of the DaySchedule
     */
    public DaySchedule(Day day) {
        this.day = day;
        timeSlots = new ArrayList<>();
    }

    /**
     * Creates a DaySchedule thanks to an existing DaySchedule
     * @param daySchedule DaySchedule to take values from
     */
    public DaySchedule(DaySchedule daySchedule) {
        this.day = daySchedule.getDay();
        timeSlots = new ArrayList<>();
        // Slots are re-added through addTimeSlot, so the overlap check runs again on the copies
        // returned by getTimeSlots.
        for (TimeSlot timeSlot : daySchedule.getTimeSlots()) {
            addTimeSlot(timeSlot);
        }
    }

    private Day getDay() {
        return day;
    }

    /**
     * Returns the list of all the TimeSlots
     * @return the list of all the TimeSlots
     */
    public List<TimeSlot> getTimeSlots() {
        // Copies are rebuilt from open and close times only, so callers cannot alter the stored
        // slots through the returned list.
        List<TimeSlot> timeSlots = new ArrayList<>();
        for (TimeSlot timeSlot : this.timeSlots) {
            timeSlots.add(new TimeSlot(timeSlot.getOpenTime(), timeSlot.getCloseTime()));
        }
        return timeSlots;
    }

    /**
     * Returns the DaySchedule weekday
     * @return the DaySchedule weekday
     */
    public String getDayName() {
        return day.getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DaySchedule that = (DaySchedule) o;
        // The day is compared with ==, and list equality depends on order, so the same slots added
        // in a different order make two schedules unequal.
        return getDay() == that.getDay() &&
                Objects.equals(timeSlots, that.timeSlots);
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeSlots, getDay());
    }

    /**
     * Adds a new TimeSlot to the DaySchedule
     * @param newTimeSlot the TimeSlot to add
     */
    public final void addTimeSlot(TimeSlot newTimeSlot) {
        for (TimeSlot timeSlot : timeSlots) {
            if (timeSlot.isTimeSlotOverlapping(newTimeSlot))
                throw new IllegalArgumentException();
        }
        timeSlots.add(newTimeSlot);
    }

    public boolean isEmpty() {
        return timeSlots.isEmpty();
    }
}
