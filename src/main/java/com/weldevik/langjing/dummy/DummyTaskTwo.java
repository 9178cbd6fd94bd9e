/*
 * Supplies four static Hello printers, four wall-clock ordering checks, six always-throwing
 * methods, five Date factories and one empty loop; the class has no fields and its members never
 * call one another.
 */
package com.weldevik.langjing.dummy;

public class DummyTaskTwo {

    /**
     * Writes the fixed line Hello to System.out; message is ignored, so any value including null
     * gives the same output.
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
     * Compares start with a second clock read, then with a third; start 6000 and reads of 6002 and
     * 6002 print the moving-forward line.
     */
    public void checkClockMonotonicOne() {
        long start = System.currentTimeMillis();
        // Only a backwards jump of the wall clock, such as a manual time change, makes this true.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws and catches a checked Exception, then rethrows it wrapped in a RuntimeException, so
     * the method has no throws clause yet never completes normally.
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

    public void throwWrappedFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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
     * Each call constructs a new Date holding the current millisecond time.
     */
    public java.util.Date makeDateOne() {
        return new java.util.Date();
    }

    public java.util.Date makeDateTwo() {
        return new java.util.Date();
    }

    public void throwWrappedFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public java.util.Date makeDateThree() {
        return new java.util.Date();
    }

    public java.util.Date makeDateFour() {
        return new java.util.Date();
    }

    public void throwWrappedFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public java.util.Date makeDateFive() {
        return new java.util.Date();
    }

    public void throwWrappedFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Because each test takes its own reading, a millisecond tick between the two tests can skip
     * the stood-still line even when the second read matched start.
     */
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

    /**
     * Counts from 0 to 9 in an empty loop; nothing is returned or stored.
     */
    public void idleTenIterations() {
        for (int i = 0; i < 10; i++) {}
    }
}
