/*
 * The days a shop can open: the seven weekdays, then public holidays. The index of a day is its
 * place in a Schedule.
 */
package be.ac.valtevel.infof307.g02.models;

/**
 * Enum representing the days of a shop's schedule.
 */
public enum Day {
    MONDAY("Monday"),
    TUESDAY("Tuesday"),
    WEDNESDAY("Wednesday"),
    THURSDAY("Thursday"),
    FRIDAY("Friday"),
    SATURDAY("Saturday"),
    SUNDAY("Sunday"),
    PUBLIC_HOLIDAY("Public holiday");

    private final String name;

    Day(String name) {
        this.name = name;
    }

    public int getIndex() {
        return ordinal();
    }

    public String getName() {
        return name;
    }
}
