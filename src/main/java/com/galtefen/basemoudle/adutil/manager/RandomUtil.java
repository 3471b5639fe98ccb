package com.galtefen.basemoudle.adutil.manager;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /**
     * A whole number from 1 to n, both included.
     */
    public static int getRandom(int n) {
        // For example, n = 3 gives 1, 2 or 3; n must be positive.
        return RANDOM.nextInt(n) + 1;
    }
}
