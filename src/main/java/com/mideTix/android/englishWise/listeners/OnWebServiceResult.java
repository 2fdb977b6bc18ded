package com.mideTix.android.englishWise.listeners;

import com.mideTix.android.englishWise.utils.CommonUtilities;

/**
 * Receives the reply of a CallAddr request on the main thread; result is empty when it failed.
 */
public interface OnWebServiceResult {
    /**
     * CallAddr always passes false for isCached.
     */
    void getWebResponse(String result, CommonUtilities.SERVICE_TYPE serType, boolean isCached);
}
