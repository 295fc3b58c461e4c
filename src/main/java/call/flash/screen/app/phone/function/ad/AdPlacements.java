/*
 * Lists the numeric ad placement ids handed to the SDK at init. The string form used in requests
 * comes from positionKey.
 */
package call.flash.screen.app.phone.function.ad;

import java.util.Arrays;
import java.util.List;

public class AdPlacements {

    public static final List<Integer> positionIds = Arrays.asList(
            2020,
            2021,
            2022,
            2023,
            2024,
            2025,
            2026,
            2027,
            2028,
            2029,
            2030,
            2036
    );

    /**
     * Example: 2036 gives position_2036, the key InterstitialAdManager checks for its longer
     * timeout.
     */
    public static final String positionKey(int positionId) {
        return "position_" + positionId;
    }
}
