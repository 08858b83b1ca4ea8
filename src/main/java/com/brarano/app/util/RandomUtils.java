package com.brarano.app.util;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /**
     * Uniform in the inclusive range [min, max].
     */
    public static int randomInt(int min, int max) {
        // Needs min <= max and max - min below Integer.MAX_VALUE; otherwise nextInt throws.
        return min + random.nextInt(max - min + 1);
    }
}
