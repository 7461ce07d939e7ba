/*
 * Holds a birthday as an immutable day and month plus an optional boxed year. The two-argument
 * constructor passes null, so getYear returns null exactly when no year was given.
 */
package ru.pelraro.domain;

import androidx.annotation.Nullable;

/**
 * A day and month, with a year when one is known; a year of 0 is a value.
 */
public class Birthday {
    private final int mDay;
    private final int mMonth;
    /**
     * Boxed so that null can stand for an unknown year.
     */
    private final Integer mYear;

    public Birthday(int day, int month) {
        this(day, month, null);
    }

    public Birthday(int day, int month, Integer year) {
        mDay = day;
        mMonth = month;
        mYear = year;
    }

    public int getDay() {
        return mDay;
    }

    public int getMonth() {
        return mMonth;
    }

    @Nullable
    public Integer getYear() {
        return mYear;
    }
}
