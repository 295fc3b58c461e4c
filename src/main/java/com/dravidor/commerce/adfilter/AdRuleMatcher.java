/*
 * A yes-or-no test over one waterfall row; AdRequest carries one of these in its simFilter field.
 */
package com.dravidor.commerce.adfilter;

import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;

/**
 * Decides whether a configured network ad may be tried for a request.
 */
public interface AdRuleMatcher {
    boolean matches(AdsConfigTrs config);
}
