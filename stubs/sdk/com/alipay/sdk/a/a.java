// Stand-in for the Alipay pay plug-in, a billing service: AppUtils.isAlipayAvailable looks for
// this class and AlipayHelper hands it the signed order. It takes no money and answers unpaid;
// only a test's own call may set answerPaid.
package com.alipay.sdk.a;

public class a {

    /** What pay answers: false (unpaid) unless a test sets it. */
    public static boolean answerPaid = false;

    /** The real plug-in waits for the user here, so callers run it off the UI thread. */
    public static boolean pay(String signedOrder) {
        return answerPaid;
    }
}
