/*
 * Pairs a Play Billing SkuDetails with an ordinal, a gift count and a name. BillingAdapter shows
 * the ordinal, shows the gift count when it is above zero, and shows the SKU price.
 */
package com.dravevia.libros_books.net.res;

import com.android.billingclient.api.SkuDetails;

public class SkuPurchase {
    private long ordinal;
    private long giftCount;
    /**
     * This field stays null until setSkuDetails runs, and in that case BillingAdapter leaves the
     * price view unset.
     */
    private SkuDetails skuDetails;
    private String name;

    public long getGiftCount() {
        return giftCount;
    }

    public String getName() {
        return name;
    }

    public long getOrdinal() {
        return ordinal;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrdinal(long ordinal) {
        this.ordinal = ordinal;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
