/*
 * A class with no fields that gathers standalone helpers: three clock comparisons that print an
 * outcome, three Date factories, four empty ten-step loops, five static Hello printers and five
 * methods that always throw. Nothing is shared between them and no method calls another, so any
 * can run by itself and in any order.
 */
package com.weldevik.langjing.diagnostics;

import java.util.Date;

public class DiagnosticsTwo {
	
	/**
	 * If the clock is set back between reads, the first test sees a smaller value and prints the
	 * time-travel line. Otherwise the equality test's own read, for example 4000 or 4001 against
	 * 4000, picks between the other two lines.
	 */
	public void checkClockOne() {
		long initialTime = System.currentTimeMillis();
 		if (System.currentTimeMillis() < initialTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == initialTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}
	
	public void checkClockTwo() {
		long initialTime = System.currentTimeMillis();
 		if (System.currentTimeMillis() < initialTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == initialTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}
	
	public void checkClockThree() {
		long initialTime = System.currentTimeMillis();
 		if (System.currentTimeMillis() < initialTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == initialTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	/**
	 * Each call returns a newly built Date holding the current time.
	 */
	public Date currentDateOne() {
		return new Date();
	}

	public Date currentDateTwo() {
		return new Date();
	}
	
	public Date currentDateThree() {
		return new Date();
	}
	
	/**
	 * With an empty body, the loop only counts i from 0 to 9 before returning.
	 */
	public void loopTenOne() {
		for (int i = 0; i < 10; i++) {
		}
	}
	
	public void loopTenTwo() {
		for (int i = 0; i < 10; i++) {
		}
	}
	
	public void loopTenThree() {
		for (int i = 0; i < 10; i++) {
		}
	}
	
	public void loopTenFour() {
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * Static and stateless, it writes the fixed line Hello to standard output.
	 */
	public static void printHelloOne(String msg) {
		System.out.println("Hello");
	}
	
	public static void printHelloTwo(String msg) {
		System.out.println("Hello");
	}
	
	public static void printHelloThree(String msg) {
		System.out.println("Hello");
	}
	
	public static void printHelloFour(String msg) {
		System.out.println("Hello");
	}
	
	public static void printHelloFive(String msg) {
		System.out.println("Hello");
	}
	
	/**
	 * Turns the checked Exception into an unchecked RuntimeException cause, so the method needs no
	 * throws clause and always exits by throwing.
	 */
	public void throwFailureOne() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public void throwFailureTwo() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public void throwFailureThree() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}	
	
	public void throwFailureFour() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public void throwFailureFive() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}	
	
	
}
