/*
 * Classifies AppsFlyer conversion data into a concrete IBuyChannel. parseParams first flattens the
 * map into a ChannelInfo, which is stored in a static field and passed to a chain of second-type
 * resolvers that starts with Facebook. The second user type the chain returns selects the channel
 * class in resolve, and that class is built from the stored info. resolve depends on
 * resolveSecondUserType having set the field just before its switch reads it.
 */
package com.obviro.buychannel.appsflyer;

import android.text.TextUtils;

import com.dravidor.util.AdLog;
import com.obviro.buychannel.IBuyChannel;
import com.obviro.buychannel.afadw.AdwordsAutoChannel;
import com.obviro.buychannel.afadw.AdwordsAutoGdnChannel;
import com.obviro.buychannel.afadw.AdwordsNotAutoChannel;
import com.obviro.buychannel.afadw.AfAdwChannel;
import com.obviro.buychannel.afgauserbuy.AfGaUserbuyChannel;
import com.obviro.buychannel.affb.FbAutoChannel;
import com.obviro.buychannel.affb.FbNotAutoChannel;
import com.obviro.buychannel.aforganic.OrganicChannel;
import com.obviro.buychannel.afsecond.DefaultTypeResolver;
import com.obviro.buychannel.afsecond.SecondTypeResolver;
import com.obviro.buychannel.afsecond.adwords.AdwordsChainResolver;
import com.obviro.buychannel.afsecond.facebook.FacebookChainResolver;
import com.obviro.buychannel.bean.UserTypeInfo;
import com.obviro.buychannel.bean.ChannelInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BuyChannelResolver{

    // 最近一次解析出的渠道信息
    private static ChannelInfo cachedInfo;

    public static IBuyChannel resolve(Map<String, String> conversionData, List<String> redirectRegexList) {
        IBuyChannel result = null;
        UserTypeInfo.SecondUserType secondUserType = resolveSecondUserType(conversionData, redirectRegexList);
        // ORGNIC and any type not listed here both end as OrganicChannel, so unrecognised data
        // counts as organic.
        switch (secondUserType) {
            case FB_NOTAUTO:
                result = new FbNotAutoChannel(cachedInfo);
                break;
            case FB_AUTO:
                result = new FbAutoChannel(cachedInfo);
                break;
            case ADWORDS_AUTO:
                result = new AdwordsAutoChannel(cachedInfo);
                break;
            case ADWORDS_AUTO_GDN:
                result = new AdwordsAutoGdnChannel(cachedInfo);
                break;
            case ADWORDS_NOTAUTO:
                result = new AdwordsNotAutoChannel(cachedInfo);
                break;
            case GOOGLE_SEARCH:
                result = new AfAdwChannel(cachedInfo);
                break;
            case ORGNIC:
                result = new OrganicChannel(cachedInfo);
                break;
            case GA_USERBUY:
                result = new AfGaUserbuyChannel(cachedInfo);
                break;
            default:
                result = new OrganicChannel(cachedInfo);
                break;
        }
        return result;
    }

    /**
     * second user type
     */
    private static UserTypeInfo.SecondUserType resolveSecondUserType(Map<String, String> conversionData, List<String> redirectRegexList) {
        ChannelInfo info = parseParams(conversionData);
        FacebookChainResolver facebookChain = new FacebookChainResolver();
        // Only the Adwords resolver receives the redirect patterns.
        AdwordsChainResolver adwordsChain = new AdwordsChainResolver(redirectRegexList);
        SecondTypeResolver googleSearchChain = new SecondTypeResolver();
        DefaultTypeResolver baseChain =new DefaultTypeResolver();
        // Resolution starts at the Facebook resolver, which is linked through setNext to Adwords,
        // then to SecondTypeResolver, and last to DefaultTypeResolver.
        facebookChain.setNext(adwordsChain);
        adwordsChain.setNext(googleSearchChain);
        googleSearchChain.setNext(baseChain);
        // This must be set before resolve's switch reads it; the chain itself receives the same
        // info as an argument.
        setCachedInfo(info);
        return facebookChain.resolve(info);
    }

    /**
     * 缓存信息
     */
    private static void setCachedInfo(ChannelInfo info) {
        cachedInfo = info;
    }

    private static ChannelInfo parseParams(Map<String, String> data) {
        ChannelInfo channelInfo = new ChannelInfo();
        String value;
        for (String key : data.keySet()) {
            // Empty or null keys are skipped, and keys the switch does not list pass through it
            // with no effect.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            value = data.get(key);
            // Null and empty values both become "", so the assignments below store "" rather than
            // null for the key itself.
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            switch (key) {
                case "is_fb":
                	// This is true only for text equal to "true", ignoring case: "TRUE" gives
                	// true, while "1" or "" give false.
                	channelInfo.userTypeChecked=Boolean.TRUE.toString().equalsIgnoreCase(value);
                    break;
                case "campaign":
                	channelInfo.channel=value;
                    break;
                case "adset":
                    // An empty adset falls back to the raw adset_name entry; for example, adset ""
                    // with adset_name "A" gives "A". That fallback is not normalised, so it can be
                    // null.
                    channelInfo.userType=TextUtils.isEmpty(value)?data.get("adset_name"):value;
                    break;
                case "adgroup":
                	// Uses the same fallback as adset, with adgroup_name.
                	channelInfo.secondaryChannel=TextUtils.isEmpty(value)?data.get("adgroup_name"):value;
                    break;
                case "media_source":
                	channelInfo.campaign=value;
                    break;
                case "agency":
                	// The literal text "null" is stored as empty.
                	channelInfo.referrer=(value.equals("null") ? "" : value);
                    break;
                case "af_status":
                	channelInfo.abChannel=value;
                    break;
                case "campaignid":
                	channelInfo.abClickId=value;
                    break;
                case "campaign_id":
                	channelInfo.secondUserType=value;
                    break;
                case "transaction_id":
                	channelInfo.extra=value;
                    break;
                case "channel":
                	channelInfo.name=value;
                    break;
                case "af_sited":
                	channelInfo.fallbackName=value;
                    break;
                case "af_channel":
                	channelInfo.tag=value;
                    break;
            }

        }
        try {
        	// The whole map is kept as JSON text, including keys the switch ignores. If that
        	// fails, only a warning is logged and source keeps the value ChannelInfo started with.
        	channelInfo.source=new JSONObject(data).toString();
            AdLog.d("buychannel", "[AppsFlyerProxy::onInstallConversionDataLoaded] AppsFlyer原始数据，conversionDataJsonStr: "+ channelInfo.source);
        } catch (Throwable t) {
            AdLog.w("buychannel", "warning-->" + t);
        }
        return channelInfo;
    }
}
