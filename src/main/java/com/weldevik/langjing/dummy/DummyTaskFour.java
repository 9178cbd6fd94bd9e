/*
 * Collects independent helpers that share no state and never call each other: Date factories,
 * methods that always throw a wrapped exception, checks that compare a start time with later
 * wall-clock reads, and empty ten-step loops.
 */
package com.weldevik.langjing.dummy;

public class DummyTaskFour {

    /**
     * Returns a fresh java.util.Date stamped with the time of the call; two calls in the same
     * millisecond give equal but distinct objects.
     */
    public java.util.Date makeDateOne() {
        return new java.util.Date();
    }

    /**
     * The checked Exception is thrown and caught at once, then rethrown inside a RuntimeException,
     * so callers need no catch or throws for it, yet every call still fails.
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

    /**
     * Reads System.currentTimeMillis three times; the second read decides the backwards case and
     * the third, taken later, decides the equal case.
     */
    public void checkClockMonotonicOne() {
        long start = System.currentTimeMillis();
        // Reached only if the wall clock was set back between the first two reads, since
        // currentTimeMillis follows the system clock.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // Reached when neither test holds, for example start 2000, second read 2000, third
            // read 2001.
            System.out.println("Ok, time still moving forward");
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

    public java.util.Date makeDateTwo() {
        return new java.util.Date();
    }

    public java.util.Date makeDateThree() {
        return new java.util.Date();
    }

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

    /**
     * The returned object is new on each call and reflects the clock at the moment of creation.
     */
    public java.util.Date makeDateFour() {
        return new java.util.Date();
    }

    public java.util.Date makeDateFive() {
        return new java.util.Date();
    }

    public java.util.Date makeDateSix() {
        return new java.util.Date();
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

    public void throwWrappedFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The loop variable is local and the body empty, so the method has no effect beyond the ten
     * iterations.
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
}
