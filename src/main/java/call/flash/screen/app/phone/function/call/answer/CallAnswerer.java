/*
 * Picks one way to answer a ringing call and sends every answer request to it. getInstance lazily
 * builds a single instance under the class lock, using the application context. The constructor
 * chooses the strategy once, from the platform version and the app's target SDK. That choice then
 * holds for the rest of the process.
 */
package call.flash.screen.app.phone.function.call.answer;

import android.content.Context;
import android.os.Build;

import call.flash.screen.app.phone.function.call.answer.strategy.AnswerStrategy;
import call.flash.screen.app.phone.function.call.answer.strategy.AudioKeyEventStrategy;
import call.flash.screen.app.phone.function.call.answer.strategy.BroadcastAnswerStrategy;
import call.flash.screen.app.phone.function.call.answer.strategy.CallState;
import call.flash.screen.app.phone.function.call.answer.strategy.DefaultCallState;
import call.flash.screen.app.phone.function.call.answer.strategy.ShellKeyEventStrategy;
import call.flash.screen.app.phone.function.call.answer.strategy.TelecomAnswerStrategy;

public class CallAnswerer {
	
	private static CallAnswerer instance = null;

	private AnswerStrategy strategy;
	private CallState      callState;


	public static synchronized CallAnswerer getInstance(Context context) {
		if (instance == null) {
			instance = new CallAnswerer(context.getApplicationContext());
		}
		return instance;
	}
	
	private CallAnswerer(Context context) {
		// For example, on API 26 with targetSdkVersion 28 the TelecomAnswerStrategy is used. On
		// API 26 with target 22, or on API 24 or 25, BroadcastAnswerStrategy is used. API 19 to 23
		// use AudioKeyEventStrategy, and anything older uses ShellKeyEventStrategy.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (context.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				strategy = new BroadcastAnswerStrategy();
			} else {
				strategy = new TelecomAnswerStrategy();
			}
		} else {

			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
				strategy = new BroadcastAnswerStrategy();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				strategy = new AudioKeyEventStrategy();
			} else {
				strategy = new ShellKeyEventStrategy();
			}

		}
		
		callState = new DefaultCallState();
	}

	public void answer(Context context) throws Exception {

		// Exceptions from the chosen strategy pass straight to the caller.
		strategy.answer(context);
	}
}
