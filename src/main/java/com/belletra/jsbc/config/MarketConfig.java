/*
 * Selects GAME_BASE as the PaySdkFactory type held by FEE_SDK.
 */
package com.belletra.jsbc.config;

import com.belletra.thirdparty.pay.PaySdkFactory;

public class MarketConfig {
	public static final PaySdkFactory.PaySdkType FEE_SDK = PaySdkFactory.PaySdkType.GAME_BASE;
}
