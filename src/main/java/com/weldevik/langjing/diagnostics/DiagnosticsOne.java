/*
 * A class without fields that bundles unrelated helpers: one empty counting loop, six clock checks
 * that print which way time moved, seven Date factories, three static Hello printers and three
 * methods that always throw. Each method stands alone, reads no shared state and calls none of the
 * others, so callers may use them singly and in any order.
 */
package com.weldevik.langjing.diagnostics;

import java.util.Date;

public class DiagnosticsOne {

	/**
	 * The loop has no body, so it performs ten empty iterations, i from 0 to 9, and returns.
	 */
	public void loopTen() {
		for (int i = 0; i < 10; i++) {
		}
	}
	
	/**
	 * Each branch test makes its own currentTimeMillis call. A first read equal to initialTime,
	 * say 2000, can be followed by 2001 on the equality test, so the forward message prints even
	 * though the first read had not moved.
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
	
	public void checkClockFour() {
		long initialTime = System.currentTimeMillis();
 		if (System.currentTimeMillis() < initialTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == initialTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}
	
	public void checkClockFive() {
		long initialTime = System.currentTimeMillis();
 		if (System.currentTimeMillis() < initialTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == initialTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}
	
	public void checkClockSix() {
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
	 * A new Date per call, holding the current time, so changing one returned object leaves the
	 * others untouched.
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
	
	public Date currentDateFour() {
		return new Date();
	}
	
	public Date currentDateFive() {
		return new Date();
	}
	
	public Date currentDateSix() {
		return new Date();
	}
	
	public Date currentDateSeven() {
		return new Date();
	}

	/**
	 * A static helper that writes the fixed text Hello to standard output each time it runs.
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

	/**
	 * Rethrows the checked Exception wrapped in a RuntimeException, so the method compiles without
	 * a throws clause and never completes normally.
	 */
	public void throwFailureOne() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}	
	
	/**
	 * Uses the same wrapping as throwFailureOne; callers catch RuntimeException and read getCause
	 * for the original.
	 */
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

}
