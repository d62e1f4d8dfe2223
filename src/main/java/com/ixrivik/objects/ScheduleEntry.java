package com.ixrivik.objects;

/**
 * One cell of a route's schedule grid: the days it covers, such as "Lunes a viernes", and the
 * service hours, such as "04:30 - 23:00".
 */
public class ScheduleEntry {
    private String days;
    private String hours;

    public ScheduleEntry(String days, String hours) {
        this.days = days;
        this.hours = hours;
    }

    public String getDays() {
        return days;
    }

    public String getHours() {
        return hours;
    }
}
