/*
 * Holds standalone helpers with no fields and no calls between them: fixed Hello printers, one
 * wall-clock ordering check, Date factories, wrapped-exception throwers and empty counting loops,
 * usable in any order.
 */
package com.weldevik.langjing.dummy;

public class DummyTaskFive {

    /**
     * Writes Hello plus a line separator to System.out regardless of message, which may be null
     * since it is never read.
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

    public static void printHelloFour(String message) {
        System.out.println("Hello");
    }

    /**
     * Every call ends in a RuntimeException; its getCause() is the checked Exception carrying the
     * message Failed.
     */
    public void throwWrappedFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Compares start against two fresh clock reads: with start 500, a second read of 500 and a
     * third of 500, it prints the stood-still line.
     */
    public void checkClockMonotonicOne() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call allocates a new Date set to the current millisecond, so callers may modify it
     * without affecting later results.
     */
    public java.util.Date makeDateOne() {
        return new java.util.Date();
    }

    public void throwWrappedFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public java.util.Date makeDateTwo() {
        return new java.util.Date();
    }

    public java.util.Date makeDateThree() {
        return new java.util.Date();
    }

    /**
     * Loops ten times, i from 0 through 9, doing nothing and returning nothing.
     */
    public void idleTenIterations() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleTenIterationsTwo() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleTenIterationsThree() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleTenIterationsFour() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleTenIterationsFive() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleTenIterationsSix() {
        for (int i = 0; i < 10; i++) {}
    }
}
