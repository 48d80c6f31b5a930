// Stand-in for the channel SDK, served by no registry.
package com.maiyou.maiysdk.interfaces;

public interface OnPaymentListener {
    void paymentError(PaymentErrorMsg data);

    void paymentSuccess(PaymentCallbackInfo data);
}
