/*
 * Event extending BaseEvent that carries a count and a total as public fields.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

public class CounterModel extends BaseEvent {
    public int count;
    public int total;

    /**
     * Static and not final, computed in order at class initialization: 1, 2, 3, 4, 5.
     */
    public static int first = 1;
    public static int second = first + 1;
    public static int third = second + 1;
    public static int fourth = third + 1;
    public static int fifth = fourth + 1;

}
