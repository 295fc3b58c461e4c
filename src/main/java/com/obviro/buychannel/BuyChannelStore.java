/*
 * Keeps the resolved buy channel as JSON under "buychannel_set" in the "aube_buychannel"
 * preferences, and notifies registered listeners when that key changes. setBuyChannel builds a
 * BuyChannelRecord from an IBuyChannel, submits a traffic statistic, commits the JSON and then
 * applies the channel flags. Readers rebuild the record from the stored JSON on each call. The
 * same file also holds the upload flags.
 */
package com.obviro.buychannel;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravidor.util.AdLog;
import com.obviro.buychannel.bean.BuyChannelRecord;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.report.ChannelTracker;
import com.obviro.statistic.StatisticManager;

import java.util.ArrayList;

public class BuyChannelStore {
	/**
	 * Created lazily by getInstance and shared by every later caller.
	 */
	private static BuyChannelStore instance;
	private SharedPreferences preferences;
	private final Context appContext;
	/**
	 * Guards only the listener list; preference reads and writes do not take it.
	 */
	private byte[] lock = new byte[0];
	private ArrayList<BuyChannelListener> listeners = new ArrayList<BuyChannelListener>();

	private BuyChannelStore(Context context) {
		appContext = context;
		preferences = MPSharedPreferences.getSharedPreferences(context, "aube_buychannel",
				Context.MODE_PRIVATE);
		// Field initializers run before the constructor body, so preferenceListener is already set
		// here even though it is declared below.
		preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	/**
	 * Listeners fire only when "buychannel_set" changes, so writing the upload flags never
	 * triggers them. Kept in a field, as the preferences hold their listeners weakly.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				if ("buychannel_set".equals(key)) {
					notifyListeners();
				}
			}
		};

	public static BuyChannelStore getInstance(Context context) {
		if (instance == null) {
			synchronized (BuyChannelStore.class) {
				if (instance == null) {
					// Keeps the application context, so the singleton does not hold on to the
					// caller's context.
					instance = new BuyChannelStore(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	private void notifyListeners() {
		ArrayList<BuyChannelListener> listenersCopy;
		synchronized (lock) {
			// Cloning under the lock lets listeners be added while callbacks run, without
			// disturbing the loop below.
			listenersCopy = (ArrayList<BuyChannelListener>) (listeners.clone());
		}
		// The record is read once, so every listener receives the same one.
		BuyChannelRecord entry= getBuyChannelBean();
		for (BuyChannelListener listener : listenersCopy) {
			if (listener != null) {
				listener.onBuyChannelChanged(entry);
			}
		}
	}
	public void addListener(BuyChannelListener listener) {
		if (listener != null) {
			synchronized (lock) {
				if (!listeners.contains(listener)) {
					listeners.add(listener);
				}
			}
		}
	}

	public BuyChannelRecord getBuyChannelBean() {
		if (preferences == null) {
			preferences = MPSharedPreferences.getSharedPreferences(appContext,
					"aube_buychannel", Context.MODE_PRIVATE);
		}
		// When nothing is stored, null is passed on, and the result is whatever fromJson returns
		// for it.
		String record = preferences.getString("buychannel_set", null);
		return BuyChannelRecord.fromJson(record);
	}
	public SharedPreferences getPreferences(Context context){
		
		if (preferences != null) {
			return preferences;
		}else{
			preferences = MPSharedPreferences.getSharedPreferences(context,
					"aube_buychannel", Context.MODE_PRIVATE);
			return preferences;
		}
		
	}
	
	public void setBuyChannel(IBuyChannel buychannel) {
		BuyChannelRecord record=buildBean(buychannel);
		if (preferences == null) {
			preferences = MPSharedPreferences.getSharedPreferences(appContext, "aube_buychannel", Context.MODE_PRIVATE);
		}
	    StatisticManager.getInstance();
	    // The statistic is reported before the record is saved, using the channel's raw data and
	    // extra id.
	    StatisticManager.submitTrafficStatisticAsync(appContext,buychannel.getRawData(),buychannel.getExtraId());
		String json=record.toJson();
		// commit writes synchronously. Changing this key is what fires preferenceListener and,
		// through it, the listeners.
		preferences.edit().putString("buychannel_set", json).commit();
		ChannelTracker .applyChannelFlags(buychannel, appContext);
		AdLog.i("buychannel","setBuychannelBean:"+record.toString());
	}

    /**
     * Maps the channel onto a record: source goes to buyChannel, sign to abChannel, code to
     * abClickId and extra id to referrer, and the second type is stored as its numeric value in
     * text. successCheck is always true, which isNewUser reads as an existing user.
     */
    public BuyChannelRecord buildBean(IBuyChannel buychannel) {
	    BuyChannelRecord record = new BuyChannelRecord();
	    record.setBuyChannel(buychannel.getSource());
	    record.setUserType(buychannel.getUserType().toString());
	    record.setSuccessCheck(true);
	    record.setAbChannel(buychannel.getChannelSign());
	    record.setAbClickId(buychannel.getChannelCode());
	    record.setReferrer(buychannel.getExtraId());
	    record.setSecondUserType(String.valueOf(buychannel.getSecondUserType().getValue()));
	    record.setChannel(buychannel.getUserChannel());
	    record.setChannelFrom(buychannel.getChannelFrom().getValue());
	    ChannelInfo info= buychannel.getExtraInfo();
        // Campaign fields come only from extra info, so channels that return null, such as
        // UserBuyChannel, leave them unset.
        if(info!=null){
            record.setCampaign(info.getChannel());
            record.setCampaignId(info.resolveChannel());
        }
        return record;
	}

    public void setUploadAf(boolean b) {
        preferences.edit().putBoolean("upload_af", b).commit();
    }

    public boolean isUploadAf() {
        return preferences.getBoolean("upload_af", false);
    }

    public void setUploadGa(boolean b) {
        preferences.edit().putBoolean("upload_ga", b).commit();
    }

    public boolean isUploadGa() {
        return preferences.getBoolean("upload_ga", false);
    }

}
