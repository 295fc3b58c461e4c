/*
 * Read-only checks on the stored buy-channel record. Each call fetches the record from
 * BuyChannelStore and tests its user type, its channel or its success flag.
 */
package com.obviro.buychannel;

import android.content.Context;

import com.dravidor.util.AdLog;
import com.obviro.buychannel.bean.UserTypeInfo;
import com.obviro.buychannel.bean.BuyChannelRecord;

public class BuyChannelUtils {

	/**
	 * 老用户apk buy
	 */
	public static boolean isOldApkBuy(Context context) {
		BuyChannelRecord record = BuyChannelStore.getInstance(context).getBuyChannelBean();
		// Compares the stored user-type text with the enum's name, so this holds only for records
		// saved with the apkbuy type.
		if (record != null && record.getUserType().equals(UserTypeInfo.UserType.apkbuy.toString())) {
			AdLog.d("buychannel", "[BuyChannelUtils::isOldApkBuy] 缓存中，已经保存了apk买量:" + record.toString());
			return true;
		}
		return false;
	}

	/**
	 * 老用户自然
	 */
	public static boolean isOldOrganic(Context context) {
		BuyChannelRecord record = BuyChannelStore.getInstance(context).getBuyChannelBean();
		if (record != null && record.getUserType().equals(UserTypeInfo.UserType.organic.toString())) {
			AdLog.d("buychannel", "[BuyChannelUtils::isOldOrgnic] 缓存中，已经保存了自然:" + record.toString());
			return true;
		}
		return false;
	}

	public static boolean isPaidChannel(Context context) {
		BuyChannelRecord bean = BuyChannelStore.getInstance(context).getBuyChannelBean();
		// Tests the buyChannel field, which buildBean fills from the channel's source.
		return bean != null && isPaidChannelType(bean.getBuyChannel());
	}

	/**
	 * 是否付费渠道
	 */
	public static boolean isPaidChannelType(String type) {
		// Only ADWORDS, ADWORDS_GDN and FB count as paid. Any other channel string, including an
		// empty or null one, returns false.
		return type != null && (type.equals(IBuyChannel.BuychannelType.ADWORDS.getValue()) || type.equals(IBuyChannel.BuychannelType.ADWORDS_GDN.getValue()) || type.equals(IBuyChannel.BuychannelType.FB.getValue()));
	}

	/**
	 * 是否新用户
	 */
	public static boolean isNewUser(Context context) {
		BuyChannelRecord record = BuyChannelStore.getInstance(context).getBuyChannelBean();
		// A missing record, or one with successCheck false, counts as new. Records written by
		// setBuyChannel always carry true, so after the first set this returns false.
		if (record == null || !record.isSuccessCheck()) {
			return true;
		}
		return false;
	}
}
