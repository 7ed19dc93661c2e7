package com.belletra.f3d.framework;

import android.app.Activity;

import com.joymeng.PaymentSdkV2.PaymentCb;

/** Stand-in for the maker's engine's base activity that receives billing answers. */
public abstract class PaymentActivity extends Activity implements PaymentCb {
}
