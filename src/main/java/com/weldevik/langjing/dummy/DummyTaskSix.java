/*
 * Groups standalone helpers with no fields: two Hello printers, Date factories, methods that
 * always throw a wrapped checked exception, checks that order a start time against later clock
 * reads, and two empty loops; none depends on another.
 */
package com.weldevik.langjing.dummy;

public class DummyTaskSix {

    /**
     * Output is fixed to Hello and a newline on System.out, independent of message, and a null
     * message works too.
     */
    public static void printHelloOne(String message) {
        System.out.println("Hello");
    }

    public static void printHelloTwo(String message) {
        System.out.println("Hello");
    }

    /**
     * Allocates a new Date from the current time; callers own the returned object and may change
     * it freely.
     */
    public java.util.Date makeDateOne() {
        return new java.util.Date();
    }

    /**
     * Because the throw sits inside its own try, control always reaches the catch, which rethrows
     * the Exception as the cause of an unchecked RuntimeException.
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
     * The first test uses the second read of currentTimeMillis and the second test a third read,
     * so a tick between them moves the outcome from stood-still to moving-forward.
     */
    public void checkClockMonotonicOne() {
        long start = System.currentTimeMillis();
        // True only when the wall clock went backwards between reads, as currentTimeMillis is not
        // monotonic.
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

    /**
     * Runs ten empty iterations with i from 0 to 9 and produces no result.
     */
    public void idleTenIterations() {
        for (int i = 0; i < 10; i++) {}
    }

    public java.util.Date makeDateThree() {
        return new java.util.Date();
    }

    public void throwWrappedFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailureFour() {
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

    public java.util.Date makeDateFour() {
        return new java.util.Date();
    }

    /**
     * Callers reading getCause().getMessage() on the thrown exception get Failed.
     */
    public void throwWrappedFailureFive() {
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

    public void throwWrappedFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public java.util.Date makeDateFive() {
        return new java.util.Date();
    }

    /**
     * Example: start 4000, second read 4001, third read 4001 skips both tests and prints the
     * moving-forward line.
     */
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

    public void idleTenIterationsTwo() {
        for (int i = 0; i < 10; i++) {}
    }
}
