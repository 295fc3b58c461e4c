/*
 * Sends analytics events two ways: to Firebase Analytics through one shared instance, and to a
 * server statistics service through StatisticManager. init must run before getInstance; otherwise
 * getInstance only logs an error and returns null, and calls on that null fail. Each send is also
 * written to the debug log.
 */
package call.flash.screen.app.phone.permission;

import android.content.Context;
import android.os.Bundle;

import call.flash.screen.app.phone.FlashApplication;

import com.dravidor.util.DebugFlags;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obviro.statistic.StatisticManager;

import java.text.MessageFormat;

public class EventTracker{
	private static final String TAG = EventTracker.class.getSimpleName();
	private final FirebaseAnalytics analytics;
	private static volatile EventTracker instance;

	private EventTracker(Context context){
		analytics =  FirebaseAnalytics.getInstance(context);
	}

	/**
	 * 初始化
	 */
	public static void init(Context context){
		// Each call replaces the shared instance with a new tracker built from the given context.
		instance = new EventTracker(context);
	}

	/**
	 * 获取实例
	 */
	public static EventTracker getInstance(){
		if (null == instance){
			DebugFlags.logError(TAG,"please invole init first");
		}
		return instance;
	}
	/**
	 * 记录事件
	 */
	public void logEvent(String eventName, Bundle bundle){
		analytics.logEvent(eventName, bundle);
		DebugFlags.log(TAG, MessageFormat.format("upload event:{0},data is :{1}",eventName,bundle));
	}

	/**
	 * 记录事件
	 */
	public void logEventWithResourceId(String eventName,int resourceId){
		Bundle params = new Bundle();
		// The id is stored under the key resource_id, the only entry in the bundle.
		params.putInt("resource_id", resourceId);
		logEvent(eventName,params);
	}

	/**
	 * 服务端统计
	 */
	public void logServiceEvent(String type ,int resourceId,String value){
		// The resource id is sent as its decimal string, so 42 becomes "42", and the application
		// instance is used rather than a caller's context.
		StatisticManager.submitAdNoRequestShortAsync(FlashApplication.getInstance(), type, resourceId+"",value);
		DebugFlags.log(TAG, MessageFormat.format("upload event to servcie:{0},resourceId:{1},data is :{2}",type,resourceId,value));
	}

	/**
	 * 服务端统计 带附加参数
	 */
	public void logServiceEventWithArgs(String eventType,int resourceId,String packageName,String arg,String arg2){
		StatisticManager.submitAdNoRequestAsync(FlashApplication.getInstance(), eventType, resourceId+"", packageName, arg, arg2);
		DebugFlags.log(TAG, MessageFormat.format("upload event to servcie:{0},resourceId:{1},data is :{2},arg2:{3},arg3:{4}", eventType, resourceId, packageName, arg,arg2));
	}

}
