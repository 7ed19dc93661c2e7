package com.belletra.thirdparty.pay;

/** Stand-in for the maker's billing wrapper: options of a payment. */
public class PayConfig {
	public boolean autoResumeGame;
}
