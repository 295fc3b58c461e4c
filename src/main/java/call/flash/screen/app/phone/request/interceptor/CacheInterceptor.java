/*
 * Keeps the text bodies of successful POST responses in a disk cache, keyed by URL plus request
 * body, and serves them when the device is offline or the server replies with an error. intercept
 * builds the key and, with no network, returns a synthetic 200 response from the cache. Otherwise
 * it forwards the request and either stores the fresh body with an expiry time or substitutes
 * cached data for a failed reply. All other methods, and every request when the cache could not be
 * opened, pass straight through.
 */
package call.flash.screen.app.phone.request.interceptor;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import call.flash.screen.app.phone.request.cache.DiskCache;

import com.dravidor.util.DebugFlags;
import com.obviro.libwifibar.wifistate.WifiStateUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class CacheInterceptor implements Interceptor {

	private static final String TAG = CacheInterceptor.class.getSimpleName();
	
	private Context context;

	private DiskCache cache;
	
	/**
	 * Overwritten by each successful response; it only feeds the expiry written with that entry.
	 */
	private int maxAge;

	public CacheInterceptor(Context context) {
		this.context = context;
        try {
			// If the disk cache can't be created, cache stays null and intercept forwards every
			// request unchanged.
			cache = new DiskCache(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response response;
		if (request.method().equals("POST") && cache != null) {
			RequestBody body = request.body();
			MediaType type = body.contentType();
			Charset UTF8 = Charset.forName("UTF-8");
			Charset charset = null;
			// The body's declared charset is used both to read the request body and to encode
			// cached text; with no content type it is UTF-8.
			if (type != null) {
				charset = type.charset(UTF8);
			} else {
				charset = UTF8;
			}

			Buffer buffer = new Buffer();
			try {
				body.writeTo(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The key joins the full URL and the body text, so the same URL with different bodies
			// gets separate entries; it is then URL-encoded, and if encoding fails the raw text is
			// kept.
			String key = request.url().toString() + buffer.readString(charset);
			try{
				key = URLEncoder.encode(key,"utf-8");
			}catch (Exception e){
				e.printStackTrace();
			}

			buffer.close();

			DebugFlags.log(TAG, "Key:"+ key);

			String cached = cache.get(key);
			if (!TextUtils.isEmpty(cached)) {
				// entry is "expiryTime:data"; the data itself may contain ':'
				String[] result = cached.split(":", 2);
				DebugFlags.log(TAG, "experaTime:" + result[0] + "---cache data:" + result[1]);
				// Cached data is returned without a request only when the network is unavailable;
				// the stored expiry is only logged here.
				if(!WifiStateUtil.isNetworkAvailable(context)){
					DebugFlags.log(TAG, "no network,use cache data directly");
					// The synthetic reply has code 200, a text/plain UTF-8 content type and
					// sentRequestAtMillis of −1, and carries only the data part of the entry.
					return new Response.Builder().code(200)
							.message("result OK")
							.request(request)
							.protocol(Protocol.HTTP_1_1)
							.sentRequestAtMillis(-1l)
							.receivedResponseAtMillis(System.currentTimeMillis())
							.body(ResponseBody.create(MediaType.parse("text/plain;charset=UTF-8"), result[1].getBytes(charset)))
							.build();
				}
			}
			response = chain.proceed(request);

			ResponseBody responseBody = response.body();
			if (responseBody != null) {
				if (response.isSuccessful()) {
					// Reads a clone of what the source has already buffered, so the original body
					// is left unread for the caller.
					String  result = responseBody.source().buffer().clone().readString(charset);
					if(!TextUtils.isEmpty(result)) {
						DebugFlags.log(TAG, "maxAge:"+response.cacheControl().maxAgeSeconds()+"----caching data:" + result);
						maxAge = response.cacheControl().maxAgeSeconds();
						// A missing or zero max-age falls back to 120 seconds; max-age 300 at time
						// T ms stores the entry "(T+300000):body".
						maxAge = maxAge <= 0 ? 2*60 : maxAge;
						long expiryTime = System.currentTimeMillis() + maxAge * 1000L;
						cache.put(key, expiryTime + ":" + result);
					}
				} else {
					// On a non-2xx reply, a cached entry replaces the response, and the failed
					// response is closed first to release its connection.
					String cachedOnFailure = cache.get(key);
					if (!TextUtils.isEmpty(cachedOnFailure)) {
						String[] result = cachedOnFailure.split(":", 2);
						DebugFlags.log(TAG, "request failed:---cache data:" + result[1]);
						response.close();
						return new Response.Builder().code(200)
								.message("result OK")
								.request(request)
								.protocol(Protocol.HTTP_1_1)
								.sentRequestAtMillis(-1l)
								.receivedResponseAtMillis(System.currentTimeMillis())
								.body(ResponseBody.create(MediaType.parse("text/plain;charset=UTF-8"), result[1].getBytes(charset)))
								.build();
					}

				}

			}
		} else {
			// Non-POST requests go to the network with no caching.
			response = chain.proceed(request);
		}
		return response;
	}
}
