/*
 * Buy channel for the ab click id case, with the fixed user type userbuy and second type
 * GA_USERBUY. The referrer is kept as its source, and the base class parses the code and sign.
 */
package com.obviro.buychannel;

import com.obviro.buychannel.bean.UserTypeInfo;
import com.obviro.buychannel.bean.ChannelInfo;

public class UserBuyChannel extends BaseBuyChannel {

	public UserBuyChannel(String referrer,String rawData) {
		super(referrer,rawData);
	}

	@Override
	public UserTypeInfo.UserType getUserType() {
		return UserTypeInfo.UserType.userbuy;
	}

	@Override
	public UserTypeInfo.SecondUserType getSecondUserType() {
		return UserTypeInfo.SecondUserType.GA_USERBUY;
	}

	@Override
	public ChannelInfo getExtraInfo() {
		return null;
	}



}
