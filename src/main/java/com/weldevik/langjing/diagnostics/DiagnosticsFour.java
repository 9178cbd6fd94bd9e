/*
 * A field-free class of self-contained helpers: two clock comparisons that print a verdict, three
 * Date factories, five empty ten-step loops, one Hello printer and nine methods that always throw.
 * The methods share no state and never call each other, so order of use does not matter.
 */
package com.weldevik.langjing.diagnostics;

import java.util.Date;

public class DiagnosticsFour {
	
	/**
	 * The less-than branch can be reached only if the wall clock is set back between reads,
	 * because currentTimeMillis follows system time. Otherwise an equal or later read picks one of
	 * the other two lines.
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

	/**
	 * Returns a fresh Date for the moment of the call; two calls yield distinct objects.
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
	 * The loop body is empty; the method only counts i up to 10 and exits.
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

	/**
	 * This static method prints the constant line Hello on every call.
	 */
	public static void printHelloOne(String msg) {
		System.out.println("Hello");
	}
	
	/**
	 * The checked Exception becomes the cause of an unchecked RuntimeException. A caller that
	 * catches it can reach the message Failed through getCause.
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
	
	public void throwFailureSix() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public void throwFailureSeven() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public void throwFailureEight() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public void throwFailureNine() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
}
