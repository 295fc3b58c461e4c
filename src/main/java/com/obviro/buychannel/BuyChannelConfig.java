/*
 * Settings for the buy-channel module. Callers set the builder's public fields directly, and build
 * copies them into the final config.
 */
package com.obviro.buychannel;

import com.dravidor.util.StringUtils;

import java.util.List;

public class BuyChannelConfig {

	public static class Builder{
		
	    public int limit;
	    public boolean enabled;
	    public String channelName;
	    public String campaignName;
	    public List<String> keywords;
	    public String extraInfo;
	    
	    public Builder(String limitStr) {
	    	int value = StringUtils.toInt(limitStr, 0);
	    	// Unparseable, zero or negative input ends as 200: "abc" gives toInt's default of 0
	    	// and so 200, while "50" stays 50.
	    	this.limit= Integer.parseInt(value<=0?"200":String.valueOf(value));
	    }
	    
	    public BuyChannelConfig build() {
	        return new BuyChannelConfig(this);
	    }
	}


    public final int limit;
    public final boolean enabled;
	public final String channelName;
	public final String campaignName;
	public final List<String> keywords;
	public String extraInfo;
	
	private BuyChannelConfig(Builder builder) {
		this.limit= builder.limit;
        this.enabled = builder.enabled;
		this.channelName=builder.channelName;
		this.campaignName=builder.campaignName;
		// Only the list reference is assigned, so the config and the builder share the same list.
		this.keywords=builder.keywords;
		this.extraInfo=builder.extraInfo;
	}
}
