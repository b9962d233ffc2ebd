// Stand-in for the Play Store's billing service (package com.android.vending, action
// com.android.vending.billing.InAppBillingService.BIND) that the served Play Billing library binds to and calls through
// its AIDL interface com.android.vending.billing.IInAppBillingService: billing is supported, nothing is owned, SKU details
// come from its own product table, and nothing is ever paid (the buy flow answers "user cancelled").
package playstore;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Map;

public final class BillingService extends Binder {
    public static final String PACKAGE = "com.android.vending", ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    private static final Map<String, String> PRICES = Map.of("coins_100", "$0.99", "coins_500", "$4.99", "coins_1200", "$9.99");

    /** Every call starts with the API version, the caller's package and a string (item type, SKU or purchase token). */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.android.vending.billing.IInAppBillingService");
        data.readInt();
        data.readString();
        data.readString();
        reply.writeNoException();
        if (code == 1) { // isBillingSupported
            reply.writeInt(OK);
            return true;
        }
        Bundle out = new Bundle();
        if (code == 901) { // getSkuDetailsExtraParams
            data.readInt();
            ArrayList<String> details = new ArrayList<>();
            for (String sku : data.readBundle().getStringArrayList("ITEM_ID_LIST")) {
                if (PRICES.containsKey(sku)) {
                    details.add("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"" + PRICES.get(sku) + "\"}");
                }
            }
            out.putStringArrayList("DETAILS_LIST", details);
        } else if (code == 11) { // getPurchasesExtraParams
            for (String list : new String[]{"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"}) {
                out.putStringArrayList(list, new ArrayList<>());
            }
        }
        // 8 getBuyIntentExtraParams: the user cancels; anything else (consume ...) finds nothing owned.
        out.putInt("RESPONSE_CODE", code == 901 || code == 11 ? OK : code == 8 ? USER_CANCELED : ITEM_NOT_OWNED);
        reply.writeInt(1);
        out.writeToParcel(reply, 0);
        return true;
    }
}
