/*
 * A field-free holder of independent helpers: one empty loop, three clock comparisons that print
 * their result, five Date factories, six static Hello printers and five methods that always throw.
 * No method depends on another or on shared state, so they can be called in any combination and
 * order.
 */
package com.weldevik.langjing.diagnostics;

import java.util.Date;

public class DiagnosticsThree {
	
	/**
	 * The loop body is empty; it only advances i from 0 to 9.
	 */
	public void loopTen() {
		for (int i = 0; i < 10; i++) {
		}
	}
	
	/**
	 * The second and third time reads are separate calls. The middle branch therefore needs the
	 * third read to still equal initialTime, for example 3000 against 3000; 3001 falls to the
	 * forward message.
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
	 * Each call allocates a separate Date set to the time of the call.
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

	/**
	 * Static, so it is callable without an instance, and it prints the constant line Hello.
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
	
	public static void printHelloSix(String msg) {
		System.out.println("Hello");
	}

	/**
	 * The checked Exception is caught at once and rethrown as the cause of a RuntimeException, so
	 * the method never returns normally.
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
