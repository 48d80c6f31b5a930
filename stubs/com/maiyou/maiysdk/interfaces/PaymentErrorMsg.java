// Stand-in for the channel SDK, served by no registry.
package com.maiyou.maiysdk.interfaces;

public class PaymentErrorMsg {
}
