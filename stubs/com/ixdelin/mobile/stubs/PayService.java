package com.ixdelin.mobile.stubs;

/**
 * Stand-in for the payment (billing) service, which can't be had here. It takes no money and
 * answers every payment as unpaid; only a test's own call to setPaidForTest makes it answer paid.
 */
public final class PayService {

    private static boolean paid;

    private PayService() {
    }

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    /**
     * Pays price cents for the order; true once paid.
     */
    public static boolean pay(String orderId, long price, String subject, int payType) {
        // In this stub all four arguments are ignored, and the static flag stays set across calls
        // until setPaidForTest changes it.
        return paid;
    }
}
