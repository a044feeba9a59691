/*
 * Outcome of UpgradeManager.checkUpgrade, also kept as the manager's state to route download
 * messages.
 */
package com.belmenex.easylove.upgrade;

public enum UpgradeState
{
	NoNeedUpgrade, NonCoercionUpgrade, CoercionUpgrade
}
