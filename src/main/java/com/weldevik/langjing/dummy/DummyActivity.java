/*
 * Shows one layout when the activity is created; every other method is a standalone helper that
 * touches no fields and calls nothing else in the class, printing a fixed greeting, comparing
 * successive wall-clock reads, creating Date objects, throwing a wrapped exception or running an
 * empty loop, so they can be called in any order.
 */
package com.weldevik.langjing.dummy;

import android.app.Activity;
import android.os.Bundle;

import com.weldevik.langjing.R;

public class DummyActivity extends Activity {

    /**
     * Prints Hello on its own line to standard output whatever message holds; because message is
     * never dereferenced, null is accepted.
     */
    public static void printHelloOne(String message) {
        System.out.println("Hello");
    }

    public static void printHelloTwo(String message) {
        System.out.println("Hello");
    }

    public static void printHelloThree(String message) {
        System.out.println("Hello");
    }

    /**
     * Takes three separate System.currentTimeMillis readings, so the two tests compare start with
     * two different later values; for example start 1000, second read 1000, third read 1001 prints
     * the moving-forward line, not the stood-still one.
     */
    public void checkClockMonotonicOne() {
        long start = System.currentTimeMillis();
        // Wall-clock time can jump backwards when the system clock is set, which is how this
        // branch can be reached.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonicTwo() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new mutable Date holding the current time to the millisecond, so each call yields
     * a distinct object.
     */
    public java.util.Date makeDateOne() {
        return new java.util.Date();
    }

    /**
     * Always ends by throwing an unchecked RuntimeException whose cause is an Exception with
     * message Failed; the wrapping keeps a throws clause off the signature.
     */
    public void throwWrappedFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockMonotonicThree() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonicFour() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public java.util.Date makeDateTwo() {
        return new java.util.Date();
    }

    public void throwWrappedFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockMonotonicFive() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Counts i from 0 to 9 with an empty body, leaving no state or output behind.
     */
    public void idleTenIterationsThree() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleTenIterationsFour() {
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework requires this super call; without it, starting the activity fails with an
        // exception.
        super.onCreate(savedInstanceState);
        // Inflates the given layout resource as the whole window content; the id must exist in the
        // generated R class or the build fails.
        setContentView(R.layout.xhyc_com_weldevik_langjing_ajmgbrb_activity_cysaib);
    }

    public java.util.Date makeDateThree() {
        return new java.util.Date();
    }

    public void throwWrappedFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public java.util.Date makeDateFour() {
        return new java.util.Date();
    }

    public void idleTenIterations() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleTenIterationsTwo() {
        for (int i = 0; i < 10; i++) {}
    }
}
