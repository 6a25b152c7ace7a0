/*
 * A period between an opening time and a closing time of day, compared by hour and minute only.
 * contains treats both ends as inside the slot. isTimeSlotOverlapping builds on contains by
 * testing each slot's ends against the other slot. The getters return copies of the stored times,
 * and toString prints the slot as two zero-padded hour:minute values.
 */
package be.ac.valtevel.infof307.g02.models;

import java.io.Serializable;
import java.util.Objects;

/**
 * A TimeSlot represents a period of time.
 * It has no date associated.
 * It has a beginning time.
 * It has an end time.
 */
public class TimeSlot implements Serializable {
    private static final long serialVersionUID = 7474549248268499898L;

    private Time openTime;
    private Time closeTime;

    public TimeSlot(Time openTime, Time closeTime) {
        // Only an open time after the close time fails, so a zero-length slot such as 10:00 -
        // 10:00 is allowed.
        if (openTime.isAfter(closeTime)) {
            throw new IllegalArgumentException("The open time must be before the close time");
        }
        this.openTime = openTime;
        this.closeTime = closeTime;
    }

    public Time getOpenTime() {
        return new Time(openTime);
    }

    public Time getCloseTime() {
        return new Time(closeTime);
    }

    /**
     * Check if the time slot contains the given time
     * @param time    The time we want to know if it is between open and closing time
     * @return True if the slot contain the time, false else
     */
    public boolean contains(Time time) {
        // && binds tighter than ||, so this reads as "a later hour, or the same hour with a minute
        // that is not earlier". For 09:00 - 17:30, the time 17:30 is inside and 17:31 is not.
        boolean isAfterOpeningHour = time.getHour() > openTime.getHour()
                || time.getHour() == openTime.getHour()
                && time.getMinute() >= openTime.getMinute();
        boolean isBeforeCloseHour = time.getHour() < closeTime.getHour()
                || time.getHour() == closeTime.getHour()
                && time.getMinute() <= closeTime.getMinute();
        return isAfterOpeningHour && isBeforeCloseHour;
    }

    /**
     * Check if the current TimeSlot is overlapping with the given TimeSlot.
     * @param  other   The TimeSlot we want to check the overlapping with
     * @return True if the TimeSlot are overlapping, false else
     */
    public boolean isTimeSlotOverlapping(TimeSlot other) {
        // The four end checks cover both partial overlap and one slot nested inside the other.
        // Because the ends are inclusive, 09:00 - 12:00 and 12:00 - 14:00 count as overlapping.
        if (contains(other.getOpenTime())){
            return true;
        } else if (contains(other.getCloseTime())){
            return true;
        } else if (other.contains(openTime)){
            return true;
        } else if (other.contains(closeTime)){
            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TimeSlot timeSlot = (TimeSlot) o;
        return Objects.equals(openTime, timeSlot.openTime) && Objects.equals(closeTime, timeSlot.closeTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(openTime, closeTime);
    }

    @Override
    public String toString() {
        String openTimeString = twoDigits(this.openTime.getHour()) + ":" + twoDigits(this.openTime.getMinute());
        String closeTimeString = twoDigits(this.closeTime.getHour()) + ":" + twoDigits(this.closeTime.getMinute());
        return openTimeString + " - " + closeTimeString;
    }

    private String twoDigits(int time) {
        // Pads single digits with a leading zero: 9 becomes "09", so 9:05 prints as 09:05.
        return String.format("%02d", time);
    }
}
