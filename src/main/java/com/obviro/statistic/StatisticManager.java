/*
 * Collects user-open, traffic and ad events. Each event is turned into a JSON report from
 * DeviceInfo, added to the local event queue as a typed CacheEvent, mirrored to Firebase
 * Analytics, and then a batcher is asked to schedule upload. Type 1 is user opens and type 2 is
 * traffic, and both go through the user batcher. Type 3 is ad events, which go through the ad
 * batcher. init must run before any submit call, because setup creates every component the submit
 * methods use and those fields stay null until then. A connectivity receiver, registered 30
 * seconds after setup, re-runs the user-open check whenever a network connects.
 */
package com.obviro.statistic;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.dravidor.commerce.task.TaskExecutor;
import com.dravidor.util.DebugFlags;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obviro.buychannel.BuyChannelManager;
import com.obviro.net.api.DeviceInfo;
import com.obviro.net.device.SystemInfo;
import com.obviro.statistic.logic.db.StatisticDbHelper;
import com.obviro.statistic.logic.db.queue.EventQueue;
import com.obviro.statistic.logic.model.CacheEvent;
import com.obviro.statistic.logic.pref.PrefStore;
import com.obviro.statistic.logic.upload.EventBatcher;
import com.obviro.statistic.logic.upload.StatisticSession;
import com.obviro.statistic.receiver.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class StatisticManager {

    /**
     * Created eagerly at class load but holds no components until init runs setup.
     */
    private static final StatisticManager INSTANCE = new StatisticManager();

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    private StatisticSession session;
    private PrefStore prefStore;
    private EventQueue eventQueue;
    /** 用户部分事件上报数据**/
    private EventBatcher userBatcher;
    /** 广告部分事件上报数据**/
    private EventBatcher adBatcher;
    private ConnectivityReceiver connectivityReceiver;

    private StatisticManager() {
    }

    /**
     * Calling this more than once builds fresh prefs, queue and batchers and registers a second
     * receiver, while StatisticDbHelper keeps its first instance.
     */
    public static void init(Application app) {
        StatisticManager.getInstance().setup(app);
    }

    private void setup(Application app) {
        StatisticDbHelper.init(app);

        session = new StatisticSession(app);
        prefStore = new PrefStore(app);
        eventQueue = new EventQueue();

        // The user batcher handles CacheEvent types 1 and 2, the ids used by submitUserStatistic
        // and submitTrafficStatistic.
        List<Integer> typeList = new ArrayList<>();
        typeList.add(1);
        typeList.add(2);
        userBatcher = new EventBatcher(typeList, 0);

        // The ad batcher handles type 3 only, the id used by both ad submit methods. Its second
        // argument is 60 * 1000 where the user batcher's is 0.
        List<Integer> adTypeList = new ArrayList<>();
        adTypeList.add(3);
        adBatcher = new EventBatcher(adTypeList, 60 * 1000);

        // Only the ad batcher is scheduled at startup. The user batcher is first scheduled after a
        // user, traffic or ad-event submission.
        adBatcher.schedule();
        registerNetworkReceiver(app);
    }

    /**
     * Each async wrapper runs on TaskExecutor, so the pref, JSON and queue work stays off the
     * caller's thread.
     */
    public static void submitUserStatisticAsync(final Context context, final boolean userOpen, final String abTest) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StatisticManager.getInstance().submitUserStatistic(context, userOpen, abTest);
            }
        });
    }

    public static void submitTrafficStatisticAsync(final Context context, final String referrer, final String af) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StatisticManager.getInstance().submitTrafficStatistic(context, referrer, af);
            }
        });
    }

    public static void submitAdEventAsync(final Context context, final String opt_cd, final String obj_id, final String rel_id, final String rel_type, final String rel_ent, final String rel_lct, final String remark) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StatisticManager.getInstance().submitAdEvent(context, opt_cd, obj_id, rel_id, rel_type, rel_ent, rel_lct, remark);
            }
        });
    }

    public static void submitAdNoRequestAsync(final Context context, final String opt_cd, final String rel_ent, final String rel_lct, final String remark, final String rel_id) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StatisticManager.getInstance().submitAdNoRequest(context, opt_cd, rel_ent, rel_lct, remark, rel_id);
            }
        });
    }

    /**
     * Same as submitAdNoRequestAsync, but remark and rel_id are sent as empty strings.
     */
    public static void submitAdNoRequestShortAsync(final Context context, final String opt_cd, final String rel_ent, final String rel_lct) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StatisticManager.getInstance().submitAdNoRequest(context, opt_cd, rel_ent, rel_lct, "", "");
            }
        });
    }


    /**
     * Queues a report only on the first ever open or when at least 4 hours (14,400,000 ms) have
     * passed since the last queued report. Otherwise it only bumps the open counter. For example,
     * with the last report at 10:00, a call at 12:00 just counts the open. A call at 14:30 queues
     * a report whose open_times is the count built up since 10:00, then resets the count to 0 and
     * stores 14:30.
     */
    private void submitUserStatistic(Context context, boolean userOpen, final String abTest) {

        /** 是否激活用户 （首次开机）**/
        boolean firstOpen = false;
        /** 是否活跃用户 （超过4小时再次开机）**/
        boolean activeUser = false;
        /** 上次统计后的开机次数 **/
        int openCount = 0;

        // PrefStore defaults the stored time to 0, so 0 means no user report has ever been queued.
        firstOpen = prefStore.getLastOpenLogTime() == 0;
        // Math.abs makes a clock set back by 4 hours or more also count as active.
        activeUser = Math.abs(System.currentTimeMillis() - prefStore.getLastOpenLogTime()) >= 60 * 60 * 4 * 1000;// 距离上次统计 4 小时
        openCount = prefStore.getOpenAppCount();
        // The count is raised and saved before the throttle check, so opens that produce no report
        // still add to the next report's open_times, and the current open is included in it.
        if (userOpen) {
            openCount++;
            prefStore.setOpenAppCount(openCount);
        }
        DebugFlags.debug("Statistic2", "dev _submitUserStatistic: userOpen=" + userOpen);
        if (!firstOpen && !activeUser) {
            DebugFlags.debug("Statistic2", "dev _submitUserStatistic: 距离上次统计不足 8 小时");
        } else {
            try {

                JSONObject jsonObject = DeviceInfo.getInstance().buildReport(1);
                jsonObject.put("system", SystemInfo.getSystemVersion());
                jsonObject.put("rom", SystemInfo.getRom());
                jsonObject.put("model", SystemInfo.getModel());
                jsonObject.put("language", DeviceInfo.getInstance().getLanguage());
                jsonObject.put("open_times", openCount);
                jsonObject.put("ab_test", abTest);

                DebugFlags.debug("Statistic2", "dev submitUserStatistic: param = " + jsonObject);
                // The event is queued before the prefs are touched. If building the JSON throws,
                // the time and count stay unchanged and the next call tries again.
                eventQueue.add(new CacheEvent(1, jsonObject));
                prefStore.setLastOpenLogTime(System.currentTimeMillis());
                prefStore.setOpenAppCount(0);

                uploadToFirebase(context, 1, jsonObject);

            } catch (Exception e) {
                DebugFlags.error("Statistic2", "dev submitUserStatistic: error: " + e);
            }
        }
        // Runs whether or not a report was queued, and also after a caught failure.
        userBatcher.schedule();
    }

    /**
     * Not throttled: each call queues one type-2 event, with null referrer or af sent as empty
     * strings.
     */
    public void submitTrafficStatistic(Context context, String referrer, String af) {
        try {

            if (referrer == null) {
                referrer = "";
            }

            if (af == null) {
                af = "";
            }

            JSONObject jsonObject = DeviceInfo.getInstance().buildReport(2);
            jsonObject.put("referrer", referrer);
            jsonObject.put("af", af);
            DebugFlags.debug("Statistic2", "dev submitTrafficStatistic: param = " + jsonObject);
            eventQueue.add(new CacheEvent(2, jsonObject));
            uploadToFirebase(context, 2, jsonObject);
        } catch (Throwable e) {
            DebugFlags.error("Statistic2", "dev submitTrafficStatistic: " + e);
            e.printStackTrace();
        }

        // Outside the try, so the user batcher is scheduled even when building or queueing the
        // event failed.
        userBatcher.schedule();
    }

    /**
     * Queues a type-3 event with stat_id 3 and an empty obj_id. Null arguments become empty
     * strings.
     */
    public void submitAdNoRequest(Context context, String opt_cd, String rel_ent, String rel_lct, String remark, String rel_id) {
        try {
            if (opt_cd == null) {
                opt_cd = "";
            }

            if (rel_ent == null) {
                rel_ent = "";
            }

            if (rel_lct == null) {
                rel_lct = "";
            }

            if (remark == null) {
                remark = "";
            }

            if (rel_id == null) {
                rel_id = "";
            }

            JSONObject jsonObject = DeviceInfo.getInstance().buildReport(3);

            jsonObject.put("stat_id", 3);
            jsonObject.put("obj_id", "");
            jsonObject.put("opt_cd", opt_cd);
            // rel_type is not a parameter here; it comes from the buy-channel bean. If that lookup
            // throws, the catch drops the event, but the ad batcher is still scheduled.
            jsonObject.put("rel_type", BuyChannelManager.getBuyChannelBean(context).getSecondUserType());
            jsonObject.put("rel_lct", rel_lct);
            jsonObject.put("remark", remark);
            jsonObject.put("rel_id", rel_id);
            jsonObject.put("rel_ent", rel_ent);

            DebugFlags.debug("Statistic2", "dev submitAdNoRequest: param = " + jsonObject);

            eventQueue.add(new CacheEvent(3, jsonObject));
            uploadToFirebase(context, 3, jsonObject);

        } catch (Throwable e) {
            DebugFlags.error("Statistic2", "dev submitAdNoRequest: " + e);
            e.printStackTrace();
        }
        adBatcher.schedule();
    }

    /**
     * Queues a type-3 event with stat_id 1, where every field comes from the caller and nulls
     * become empty strings.
     */
    public void submitAdEvent(Context context, String opt_cd, String obj_id, String rel_id, String rel_type, String rel_ent, String rel_lct, String remark) {
        try {

            if (obj_id == null) {
                obj_id = "";
            }

            if (opt_cd == null) {
                opt_cd = "";
            }

            if (rel_id == null) {
                rel_id = "";
            }

            if (rel_type == null) {
                rel_type = "";
            }

            if (rel_ent == null) {
                rel_ent = "";
            }

            if (rel_lct == null) {
                rel_lct = "";
            }

            if (remark == null) {
                remark = "";
            }

            JSONObject jsonObject = DeviceInfo.getInstance().buildReport(3);

            jsonObject.put("stat_id", 1);
            jsonObject.put("obj_id", obj_id);
            jsonObject.put("opt_cd", opt_cd);
            jsonObject.put("rel_id", rel_id);
            jsonObject.put("rel_type", rel_type);
            jsonObject.put("rel_ent", rel_ent);
            jsonObject.put("rel_lct", rel_lct);
            jsonObject.put("remark", remark);

            DebugFlags.debug("Statistic2", "dev submitAdEvent: param = " + jsonObject);

            eventQueue.add(new CacheEvent(3, jsonObject));
            uploadToFirebase(context, 3, jsonObject);

        } catch (Throwable e) {
            DebugFlags.error("Statistic2", "dev submitAdEvent: " + e);
            e.printStackTrace();
        }

        // Both batchers are scheduled after each ad event, even when the event failed to build.
        adBatcher.schedule();
        userBatcher.schedule();
    }

    /**
     * Copies only String, Integer, Long, Double and Float values, so booleans or nested JSON never
     * reach Firebase. The event name is "ObviroST_" + id, e.g. "ObviroST_3". Errors are
     * swallowed, so a Firebase failure leaves the already queued event in place.
     */
    private static void uploadToFirebase(Context context, int eventId, JSONObject jsonObject) {
        try {
            Bundle bundle = new Bundle();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.opt(key);
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong(key, ((Long) value).longValue());
                } else if (value instanceof Double) {
                    bundle.putDouble(key, ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    bundle.putFloat(key, ((Float) value).floatValue());
                }
            }

            String eventName = "ObviroST_" + eventId;
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
            DebugFlags.debug("Statistic2", "uploadStatisticsToFirebase event: " + eventName + " bundle : " + bundle.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receiver is created and registered on the executor 30000 ms later, so connectivity
     * changes before then trigger no user-statistic check. The context is the Application passed
     * to init.
     */
    private void registerNetworkReceiver(final Context context) {
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            public void run() {
                IntentFilter filter = new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION);
                connectivityReceiver = new ConnectivityReceiver();
                context.registerReceiver(connectivityReceiver, filter);
            }
        }, 30000);
    }


}
