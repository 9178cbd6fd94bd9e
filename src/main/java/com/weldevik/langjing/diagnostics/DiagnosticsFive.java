/*
 * A plain class with no fields that holds independent helpers: empty ten-step loops, clock
 * comparisons that print a line, Date factories, static Hello printers and two methods that always
 * throw a wrapped exception. No method calls another, so any of them can be invoked alone and in
 * any order.
 */
package com.weldevik.langjing.diagnostics;

import java.util.Date;

public class DiagnosticsFive {

	/**
	 * The body is empty, so i runs 0 through 9 and the method returns.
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
	
	public void loopTenFive() {
		for (int i = 0; i < 10; i++) {
		}
	}
	
	public void checkClockOne() {
		// Take initialTime as 5000 and a first comparison read of 5000. The equality test then
		// makes its own read: 5000 gives the stood-still line and 5001 gives the forward line.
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
	
	/**
	 * Each call creates a new Date stamped with the current time.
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
	
	public void throwFailureOne() {
		// Always ends in a RuntimeException whose cause is the checked Exception carrying the
		// message Failed.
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

}
