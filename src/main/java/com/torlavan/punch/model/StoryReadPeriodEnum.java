/*
 * A 10-character line waits 3000 ms at 1x, 1500 ms at 2x and 1000 ms at 3x.
 */
package com.torlavan.punch.model;

/**
 * Auto-read speeds. period is the wait per character of a line in milliseconds, so 3x waits a
 * third as long as 1x.
 */
public enum StoryReadPeriodEnum {
    LEVEL_1X(300, "1x"),
    LEVEL_2X(150, "2x"),
    LEVEL_3X(100, "3x");

    private final int period;
    /**
     * getName returns the label such as "2x", while the built-in name() still returns the constant
     * name such as LEVEL_2X.
     */
    private final String name;

    StoryReadPeriodEnum(int period, String name) {
        this.period = period;
        this.name = name;
    }

    public int getPeriod() {
        return period;
    }

    public String getName() {
        return name;
    }
}
