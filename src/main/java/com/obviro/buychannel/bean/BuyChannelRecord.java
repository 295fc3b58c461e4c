/*
 * Holds one device's purchase-channel attribution and converts it to and from a JSON string.
 * toJson and fromJson must use the same keys, including the "m"-prefixed ones, for a record to
 * survive a round trip. UserTypeSyncer stores toJson output in preferences and rewrites it after
 * changing secondUserType. Fields start with fixed defaults, so a record built from nothing still
 * reports an organic user whose check has not succeeded.
 */
package com.obviro.buychannel.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyChannelRecord {
    private String buyChannel = "normal_buychannel";
    private String userType = "organic";//用户类型
    /**
     * Stays false until a caller records a successful check; fromJson restores it from the
     * "isSuccessCheck" key.
     */
    private boolean successCheck = false;//是否成功获取用户类型
    /**
     * The default is the four-letter text "null", not a null reference, so toJson writes a string
     * here unless a setter clears it.
     */
    private String campaign = "null";//系列
    private String campaignId = "null";
    private String referrer;
    private String abChannel;
    private String abClickId;
    private String secondUserType;
    private String channel;
    private String channelFrom;


    public void setChannelFrom(String channelFrom) {
        this.channelFrom = channelFrom;
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }


    public boolean isSuccessCheck() {
        return successCheck;
    }

    public void setSuccessCheck(boolean successCheck) {
        this.successCheck = successCheck;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getBuyChannel() {
        return buyChannel;
    }

    public void setBuyChannel(String buyChannel) {
        this.buyChannel = buyChannel;
    }

    @Override
    public String toString(){
        // Leaves out campaign and campaignId, so these never appear in log output built from this
        // method.
        return "buyChannel:["+buyChannel+"]"
                + "UserType:["+userType+"]"
                +"secondUserType:["+secondUserType+"]"
                +"mReferrer:["+ referrer+"]"
                +"mAbChannel:["+abChannel+"]"
                +"mAbClickid:["+abClickId+"]"
                +"mChannel:["+channel+"]"
                +"mChannelFrom:["+channelFrom+"]"
                +",是否成功获取用户身份 :"+successCheck;
    }

    /**
     * Null buyChannel or userType become "" so both keys are always present, since fromJson reads
     * them with getString and fails without them. The other string fields go in as they are, and
     * org.json drops a key whose value is null, so unset fields are omitted. Returns null only if
     * a put throws.
     */
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        String data = null;
        try {
            jsonObject.put("buyChannel",buyChannel == null? "": buyChannel);
            jsonObject.put("UserType",userType == null? "": userType);
            jsonObject.put("isSuccessCheck",successCheck);
            jsonObject.put("campaign",campaign);
            jsonObject.put("campaignId",campaignId);
            jsonObject.put("mReferrer", referrer);
            jsonObject.put("mAbChannel", abChannel);
            jsonObject.put("mAbClickid", abClickId);
            jsonObject.put("secondUserType", secondUserType);
            jsonObject.put("channel", channel);
            jsonObject.put("mChannelFrom", channelFrom);
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  data;
    }


    /**
     * Null or empty input gives a default record whose secondUserType comes from
     * UserTypeInfo.SecondUserType.ORGNIC. Malformed JSON or a missing "buyChannel" or "UserType"
     * key gives null, so callers must handle both outcomes. Absent optional keys come back as "",
     * not null, so a field that was null before toJson is "" after fromJson.
     */
    public static BuyChannelRecord fromJson(String jsonStr){
        BuyChannelRecord buyChannelRecord = null;
        if (TextUtils.isEmpty(jsonStr)){
            buyChannelRecord = new BuyChannelRecord();
            buyChannelRecord.setSecondUserType("" + UserTypeInfo.SecondUserType.ORGNIC.getValue());
        }else {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                buyChannelRecord = new BuyChannelRecord();
                buyChannelRecord.setBuyChannel(jsonObject.getString("buyChannel"));
                buyChannelRecord.setUserType(jsonObject.getString("UserType"));
                // optString turns a stored boolean true into "true"; a missing key yields "",
                // which parseBoolean reads as false.
                boolean isSuccessCheck = Boolean.parseBoolean(jsonObject.optString("isSuccessCheck"));
                buyChannelRecord.setSuccessCheck(isSuccessCheck);
                buyChannelRecord.setCampaign(jsonObject.optString("campaign"));
                buyChannelRecord.setCampaignId(jsonObject.optString("campaignId"));
                buyChannelRecord.setReferrer(jsonObject.optString("mReferrer"));
                buyChannelRecord.setAbChannel(jsonObject.optString("mAbChannel"));
                buyChannelRecord.setAbClickId(jsonObject.optString("mAbClickid"));
                buyChannelRecord.setSecondUserType(jsonObject.optString("secondUserType"));
                buyChannelRecord.setChannel(jsonObject.optString("channel"));
                buyChannelRecord.setChannelFrom(jsonObject.optString("mChannelFrom"));
            } catch (JSONException e) {
                e.printStackTrace();
                buyChannelRecord = null;
            }
        }

        return buyChannelRecord;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setAbChannel(String abChannel) {
        this.abChannel = abChannel;
    }

    public void setAbClickId(String abClickId) {
        this.abClickId = abClickId;
    }

    public String getSecondUserType() {
        return secondUserType;
    }

    public void setSecondUserType(String secondUserType) {
        this.secondUserType = secondUserType;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    
}
