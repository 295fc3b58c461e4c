/*
 * Describes the theme chosen for the call screen: a resource id, paths to an answer image, a
 * hang-up image and an mp4 file, and whether that data is usable. It round-trips through a JSON
 * string via the string constructor and toJsonStr. It also decodes the two button images at the
 * size of the bundled drawables.
 */
package call.flash.screen.app.phone.dto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.permission.BitmapUtils;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class CurrentThemeInfo {

    private static final String RESOURCE_ID = "resource_id";
    private static final String CALLANSWER_PATH = "callAnswer_Path";
    private static final String CALLOFF_PATH = "callOff_Path";
    private static final String MP4_PATH = "mp4_Path";

    private int resourceId;
    private String callAnswerPath;
    private String callOffPath;
    private String mp4Path;
    private boolean isAvalible;

    /**
     * Reads a string made by toJsonStr. A null or empty string leaves every field at its default
     * and the object unusable, and missing keys fall back to 0 or an empty string.
     */
    public CurrentThemeInfo(String jsonStr){
        try {
            if (!TextUtils.isEmpty(jsonStr)){
                JSONObject jsonObject = new JSONObject(jsonStr);
                resourceId = jsonObject.optInt(RESOURCE_ID, 0);
                callAnswerPath = jsonObject.optString(CALLANSWER_PATH, "");
                callOffPath = jsonObject.optString(CALLOFF_PATH, "");
                mp4Path = jsonObject.optString(MP4_PATH, "");
                isAvalible = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public CurrentThemeInfo(int resourceId, boolean isAvalible){
        this.resourceId = resourceId;
        this.isAvalible = isAvalible;
    }

    public CurrentThemeInfo(int resourceId, String callAnswerPath, String callOffPath, String mp4Path){
        // If any of the three paths is null or empty, the constructor returns early without
        // storing even the resource id, and the object stays unusable.
        if (TextUtils.isEmpty(callAnswerPath) || TextUtils.isEmpty(callOffPath) || TextUtils.isEmpty(mp4Path)){
            return;
        }
        this.resourceId = resourceId;
        this.callAnswerPath = callAnswerPath;
        this.callOffPath = callOffPath;
        this.mp4Path = mp4Path;
        isAvalible = true;
    }

    public static String toJsonStr(CurrentThemeInfo currentThemeInfo){
        // Null or unusable input gives an empty string, which the parsing constructor reads back
        // as unusable.
        if (currentThemeInfo == null || !currentThemeInfo.isAvalible){
            return "";
        }
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RESOURCE_ID, currentThemeInfo.getResourceId());
            jsonObject.put(CALLANSWER_PATH, currentThemeInfo.getCallAnswerPath());
            jsonObject.put(CALLOFF_PATH, currentThemeInfo.getCallOffPath());
            jsonObject.put(MP4_PATH, currentThemeInfo.getMp4Path());
            result = jsonObject.toString();
        } catch (Exception e){}

        return result;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getCallAnswerPath() {
        return callAnswerPath;
    }

    public String getCallOffPath() {
        return callOffPath;
    }

    public String getMp4Path() {
        return mp4Path;
    }

    public boolean isAvalible() {
        return isAvalible;
    }

    /**
     * Decodes the answer image from its stored path, sampled toward the intrinsic width and height
     * of the bundled call_answer drawable. The SoftReference's referent can be cleared by the
     * collector, so read it with get() and check for null.
     */
    public SoftReference<Bitmap> getAnswerBitmap(Context context){
        Drawable answerDrawable = context.getResources().getDrawable(R.drawable.call_answer);
        Bitmap answerBmp = BitmapUtils.decodeSampledBitmap(getCallAnswerPath(), answerDrawable.getIntrinsicWidth(), answerDrawable.getIntrinsicHeight());

        return new SoftReference<>(answerBmp);
    }

    /**
     * Same as getAnswerBitmap, but for the hang-up image, sized after the call_off drawable.
     */
    public SoftReference<Bitmap> getCallOffBitmap(Context context){
        Drawable callOffDrawable = context.getResources().getDrawable(R.drawable.call_off);
        Bitmap callOffBmp = BitmapUtils.decodeSampledBitmap(getCallOffPath(), callOffDrawable.getIntrinsicWidth(), callOffDrawable.getIntrinsicHeight());

        return new SoftReference<>(callOffBmp);
    }
}
