/*
 * Builds the fixed list MainFragment shows when page 1 fails: a theme with resource id 111111
 * flagged as current, then one other default entry added three times, so all three rows share that
 * one object.
 */
package call.flash.screen.app.phone.view;

import call.flash.screen.app.phone.dto.CurrentThemeInfo;
import call.flash.screen.app.phone.dto.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class ThemeDefaults {

    public static List<ThemeInfo> getDefaultThemes() {
        List<ThemeInfo> themeInfos = new ArrayList<>();
        ThemeInfo current = new ThemeInfo();
        current.setResourceId(111111);
        ThemeInfo.DefaultInfo themeCurrentInfo = current.new DefaultInfo(true);
        current.setDefaultTheme(themeCurrentInfo);

        ThemeInfo item = new ThemeInfo();
        ThemeInfo.DefaultInfo themeInfo = item.new DefaultInfo(false);
        item.setDefaultTheme(themeInfo);

        themeInfos.add(current);
        themeInfos.add(item);
        themeInfos.add(item);
        themeInfos.add(item);

        return themeInfos;
    }

    /**
     * Same id 111111 as the first entry of getDefaultThemes.
     */
    public static CurrentThemeInfo getDefaultCurrentTheme() {
        return new CurrentThemeInfo(111111, true);
    }
}
