/*
 * Callback interface through which a caller receives an UpgradeState result.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.upgrade.UpgradeState;

public interface ResultCallback {

    void onResult(UpgradeState state);
}
