/*
 * An Activity that shows one layout when created and also carries standalone helpers: empty
 * counting loops, clock comparisons printed to standard output, Date factories, fixed Hello
 * printers and a method that always throws. The platform drives only onCreate; every other method
 * runs only when some caller invokes it. None of these methods reads or writes instance state or
 * calls another, so they can be used in any order.
 */
package com.weldevik.langjing.diagnostics;

import android.app.Activity;
import android.os.Bundle;

import com.weldevik.langjing.R;

import java.util.Date;

public class DiagnosticsActivity extends Activity {

	/**
	 * The body is empty, so the loop only steps i from 0 to 9 and then returns.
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
	
	public void loopTenSix() {
		for (int i = 0; i < 10; i++) {
		}
	}
	
	public void loopTenSeven() {
		for (int i = 0; i < 10; i++) {
		}
	}
	
	public void checkClockOne() {
		// The comparisons make two separate currentTimeMillis reads. With initialTime 1000, a read
		// of 1000 skips the first branch, but the equality test reads again and may see 1001,
		// which prints the forward message.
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
	 * Each call builds a new Date set to the current time, so callers never share one mutable
	 * instance.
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
	 * Being static, it needs no activity instance, and it prints the same fixed line on every
	 * call.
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
	 * The checked Exception is wrapped in a RuntimeException, so no throws clause is needed. The
	 * method never returns normally.
	 */
	public void throwFailureOne() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The Activity lifecycle requires the superclass onCreate to run; the platform throws if
		// an override skips it.
		super.onCreate(savedInstanceState);
		// Inflates the named layout resource and makes it this activity's whole content view.
		setContentView(R.layout.xhyc_com_weldevik_langjing_gvxpnt_activity_dtopac);
	}

}
