package com.joymeng.PaymentSdkV2;

/** Stand-in for the Joymeng billing SDK's charge parameters: the charge point id. */
public class PaymentParam {
	final int id;

	public PaymentParam(int id) {
		this.id = id;
	}
}
