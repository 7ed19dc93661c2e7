package com.belletra.thirdparty.pay;

/** Stand-in for the maker's billing wrapper: which billing SDK is used. */
public class PaySdkFactory {
	public enum PaySdkType { GAME_BASE }
}
