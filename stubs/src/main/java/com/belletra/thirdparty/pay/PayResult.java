package com.belletra.thirdparty.pay;

/** Stand-in for the maker's billing wrapper: told when a payment succeeds. */
public abstract class PayResult {
	public abstract void paySuccess(String payId);
}
