/*
 * Detects the device's system build. One way is a case-sensitive substring check on
 * Build.MANUFACTURER. The other reads a system property by running the getprop command and taking
 * the first line of its output.
 */
package com.dravidor.commerce.shortcut.system;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils
{

    public static String getSystemProperty(String propName)
    {
        String line;
        BufferedReader input = null;
        try
        {
            // Starts a new process on every call; readLine returns null when the command prints
            // nothing.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
            p.destroy();
        } catch (IOException ex)
        {
            android.util.Log.e("Rom", "Unable to read sysprop " + propName, ex);
            // Returns null on IOException; isMiui treats null like empty and answers false.
            return null;
        } finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                } catch (IOException e)
                {
                    android.util.Log.e("Rom", "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }


    public static boolean isHuawei()
    {
        // contains is case-sensitive, so a lowercase manufacturer string would not match.
        return android.os.Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean isLg()
    {
        return android.os.Build.MANUFACTURER.contains("LG");
    }

    public static boolean isMiui()
    {
        String property = RomUtils.getSystemProperty("ro.miui.ui.version.name");
        return !TextUtils.isEmpty(property);
    }

}
