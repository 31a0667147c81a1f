package com.dormevo.purchase;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevo.billing.PurchaseRecord;

import java.util.Set;

/**
 * The feature packages this device owns, kept on the device: each owned package id with the time
 * it was bought. A package is owned once its purchase (from the store, or from the licence
 * activation for the full version) has been applied here.
 */
public final class PackageUtils {

    private static final String PREFERENCES_NAME = "purchased_packages";

    private PackageUtils() {
    }

    /**
     * @return whether the package packageName is owned
     */
    public static boolean isPurchased(Context context, String packageName) {
        return preferences(context).contains(packageName);
    }

    /**
     * Stores the package of a completed purchase as owned.
     */
    public static void applyPurchase(Context context, PurchaseRecord purchase) throws PackageException {
        SharedPreferences.Editor editor = preferences(context).edit();
        editor.putLong(purchase.getSku(), purchase.getPurchaseTime());
        if (!editor.commit()) {
            throw new PackageException("Package " + purchase.getSku() + " could not be stored.");
        }
    }

    /**
     * Stores packageName as not owned.
     */
    public static void removePurchase(Context context, String packageName) throws PackageException {
        SharedPreferences.Editor editor = preferences(context).edit();
        editor.remove(packageName);
        if (!editor.commit()) {
            throw new PackageException("Package " + packageName + " could not be removed.");
        }
    }

    /**
     * @return the ids of the packages owned
     */
    public static String[] getPurchasedPackages(Context context) {
        Set<String> names = preferences(context).getAll().keySet();
        return names.toArray(new String[names.size()]);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
