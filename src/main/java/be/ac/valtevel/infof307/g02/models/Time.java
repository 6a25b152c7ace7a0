/*
 * A time of day given by its hour and minute, with no date. It is stored inside the serialized
 * schedules of the shops.
 */
package be.ac.valtevel.infof307.g02.models;

import java.io.Serializable;
import java.util.Objects;

/**
 * Class representing a time of day.
 */
public class Time implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int hour;
    private final int minute;

    public Time(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public Time(Time time) {
        this(time.getHour(), time.getMinute());
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * @param other the time to compare with
     * @return true if this time comes strictly after the other one
     */
    public boolean isAfter(Time other) {
        return hour > other.hour || hour == other.hour && minute > other.minute;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Time time = (Time) o;
        return hour == time.hour && minute == time.minute;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hour, minute);
    }
}
