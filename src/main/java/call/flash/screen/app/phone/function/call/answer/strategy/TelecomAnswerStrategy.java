/*
 * Answers through TelecomManager.acceptRingingCall, found by name and invoked by reflection on the
 * system service.
 */
package call.flash.screen.app.phone.function.call.answer.strategy;

import android.content.Context;
import android.telecom.TelecomManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TelecomAnswerStrategy implements AnswerStrategy {

	@Override
	public void answer(Context context)
			throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// acceptRingingCall is invoked through reflection
		TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
		Class<?> telecomClass = Class.forName("android.telecom.TelecomManager");
		Method acceptMethod = telecomClass.getMethod("acceptRingingCall");
		// Any failure to find or invoke the method reaches callers of CallAnswerer.answer as one
		// of the declared checked exceptions.
		acceptMethod.invoke(telecomManager);

	}

}
