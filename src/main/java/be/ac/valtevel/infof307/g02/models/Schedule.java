/*
 * Holds a week of opening hours as one DaySchedule per day, kept in a list where each day sits at
 * the position that Day.getIndex returns. Every constructor and getDaySchedules copy each
 * DaySchedule, so a Schedule never shares its day entries with callers. The only way to change it
 * is addTimeSlot. isEmpty tells whether any day has a slot, and Shop uses it to reject schedules
 * with no opening hours.
 */
package be.ac.valtevel.infof307.g02.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Schedule of an organization (define an opening time)
 * It must be within a week and there is no possible amendment
 */
public class Schedule implements Serializable {
    private static final long serialVersionUID = 1797473856212607718L;

    //The shop's schedule with all the opening days and there open time slot
    private List<DaySchedule> daySchedules;

    /**
     * Initiate the day schedule for the week,
     * in a way that the order in the list correspond to the days in a week
     */
    public Schedule() {
        // Entries follow the declaration order of Day.values(), and lookups by getIndex rely on
        // that order.
        daySchedules = new ArrayList<>();
        for (Day day : Day.values()) {
            daySchedules.add(new DaySchedule(day));
        }
    }

    public Schedule(List<DaySchedule> daySchedules) {
        // Exactly eight entries are required; any other size throws IllegalArgumentException
        // before anything is copied.
        if (daySchedules.size() != 8) {
            throw new IllegalArgumentException();
        }
        this.daySchedules = new ArrayList<>();
        for(DaySchedule daySchedule : daySchedules) {
            this.daySchedules.add(new DaySchedule(daySchedule));
        }
    }

    public Schedule(Schedule schedule) {
        // getDaySchedules already returns copies, and the constructor it calls copies them once
        // more.
        this(schedule.getDaySchedules());
    }

    /**
     * Add a time slot during which the shop will be open for the day.
     * @param newTimeSlot    The opening and closing time
     * @param day   The day on which the time slot apply
     * @throws IllegalArgumentException if a timeslot is overlapping with one of the present timeslot
     */
    public void addTimeSlot(TimeSlot newTimeSlot, Day day) {
        // The DaySchedule for that day does the overlap check and throws on a clash; the schedule
        // adds no check of its own.
        daySchedules.get(day.getIndex()).addTimeSlot(newTimeSlot);
    }

    /**
     * @param day The day we want the time slots of
     * @return The ordered list of time slot when the shop is open on the given day
     */
    public List<TimeSlot> getDayTimeSlots(Day day) {
        return daySchedules.get(day.getIndex()).getTimeSlots();
    }

    /**
     * returns a deep copy of the list of dayshedule related to this schedule
     * @return the dayschedule list
     */
    public List<DaySchedule> getDaySchedules() {
        List<DaySchedule> dayScheduleList = new ArrayList<>();
        for(DaySchedule daySchedule : daySchedules) {
            dayScheduleList.add(new DaySchedule(daySchedule));
        }
        return dayScheduleList;
    }

    /**
     * Return true of this schedule has no opening slots, false otherwise
     * @return true of this schedule has no opening slots, false otherwise
     */
    public boolean isEmpty() {
        // Returns false at the first day that has a slot, so one slot on one day is enough to make
        // the schedule non-empty.
        for (DaySchedule daySchedule : daySchedules) {
            if (!daySchedule.isEmpty()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Schedule schedule = (Schedule) o;
        // Lists are compared element by element in order, so equal schedules need an equal
        // DaySchedule at each position.
        return Objects.equals(daySchedules, schedule.daySchedules);
    }

    @Override
    public int hashCode() {
        return Objects.hash(daySchedules);
    }

}
