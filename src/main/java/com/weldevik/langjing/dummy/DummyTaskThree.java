/*
 * Holds ten static Hello printers, five wall-clock ordering checks, two methods that always throw,
 * one Date factory and two empty loops, with no fields and no calls between members, so any may be
 * invoked in any order.
 */
package com.weldevik.langjing.dummy;

public class DummyTaskThree {

    /**
     * Prints Hello to standard output; message does not affect the output and may be null.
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

    public static void printHelloFive(String message) {
        System.out.println("Hello");
    }

    public static void printHelloSix(String message) {
        System.out.println("Hello");
    }

    public static void printHelloSeven(String message) {
        System.out.println("Hello");
    }

    public static void printHelloEight(String message) {
        System.out.println("Hello");
    }

    public static void printHelloNine(String message) {
        System.out.println("Hello");
    }

    public static void printHelloTen(String message) {
        System.out.println("Hello");
    }

    /**
     * Three reads of System.currentTimeMillis are taken, the first saved in start and the other
     * two used once each by the two tests.
     */
    public void checkClockMonotonicOne() {
        long start = System.currentTimeMillis();
        // Can only hold if the system clock was set back after start was read.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Example: start 5000, second read 5000, third read 5000 prints the stood-still line.
     */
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

    /**
     * Always throws: the Exception with message Failed is caught right away and becomes the cause
     * of a RuntimeException.
     */
    public void throwWrappedFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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
     * Throws the same wrapped form, so catching RuntimeException handles either thrower here.
     */
    public void throwWrappedFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date for the current time, a distinct object on every call.
     */
    public java.util.Date makeDateOne() {
        return new java.util.Date();
    }

    /**
     * Iterates ten times over an empty body and returns without output or state changes.
     */
    public void idleTenIterations() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleTenIterationsTwo() {
        for (int i = 0; i < 10; i++) {}
    }
}
