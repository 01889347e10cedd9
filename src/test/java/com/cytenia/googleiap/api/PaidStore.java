package com.cytenia.googleiap.api;

/**
 * Test code alone: puts products in the billing stand-in's store record, as if paid.
 */
public final class PaidStore {
    public static void own(String... ids) {
        ZeusGoogleBilling.getInstance().owned.clear();
        ZeusGoogleBilling.getInstance().owned.addAll(java.util.Arrays.asList(ids));
    }

    public static GooglePurchase purchase(String id) {
        return new GooglePurchase(id);
    }
}
