/*
 * Provides independent static Hello printers, Date factories, one wall-clock ordering check and
 * two methods that always throw; no fields are kept and no method calls another.
 */
package com.weldevik.langjing.dummy;

public class DummyTaskOne {

    /**
     * Prints the same text for every message, including null or empty strings, because the
     * argument is never read.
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

    /**
     * Returns a newly allocated Date for the current time in milliseconds since the epoch.
     */
    public java.util.Date makeDateOne() {
        return new java.util.Date();
    }

    public java.util.Date makeDateTwo() {
        return new java.util.Date();
    }

    public java.util.Date makeDateThree() {
        return new java.util.Date();
    }

    public java.util.Date makeDateFour() {
        return new java.util.Date();
    }

    /**
     * Each comparison takes its own clock read, so start 3000 followed by reads of 2999 prints the
     * time-travelling line, possible only when the system clock is moved back.
     */
    public void checkClockMonotonic() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public java.util.Date makeDateFive() {
        return new java.util.Date();
    }

    public java.util.Date makeDateSix() {
        return new java.util.Date();
    }

    public java.util.Date makeDateSeven() {
        return new java.util.Date();
    }

    public java.util.Date makeDateEight() {
        return new java.util.Date();
    }

    public java.util.Date makeDateNine() {
        return new java.util.Date();
    }

    /**
     * Throws a RuntimeException wrapping an Exception whose message is Failed; it never returns
     * normally.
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
}
