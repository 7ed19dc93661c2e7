package com.joymeng.PaymentSdkV2;

/** Stand-in for the Joymeng billing SDK's payment callback. */
public interface PaymentCb {
	void PaymentResult(int ret, String[] cbParam);
}
