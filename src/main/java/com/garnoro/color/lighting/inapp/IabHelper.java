package com.garnoro.color.lighting.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Buys in-app products from the device's app store. The store's purchase screen takes the
 * purchase and gives its answer back as an activity result, which the calling activity hands to
 * handleActivityResult.
 */
public class IabHelper
{
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    //---------- The store's purchase screen, and the keys of what goes to it and comes back
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    Context mContext;
    boolean mSetupDone = false;

    int mRequestCode;
    String mPurchasingSku;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener
    {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener
    {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey)
    {
        mContext = ctx.getApplicationContext ();
    }

    //---------- Billing answers when the device has a store that takes purchases
    public void startSetup(OnIabSetupFinishedListener listener)
    {
        mSetupDone = !mContext.getPackageManager ().queryIntentActivities (new Intent (ACTION_PURCHASE), 0).isEmpty ();
        if (mSetupDone)
        {
            listener.onIabSetupFinished (new IabResult (BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        }
        else
        {
            listener.onIabSetupFinished (new IabResult (BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
    {
        if (!mSetupDone)
        {
            listener.onIabPurchaseFinished (new IabResult (BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not set up."), null);
            return;
        }

        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPurchaseListener = listener;

        Intent buyIntent = new Intent (ACTION_PURCHASE);
        buyIntent.putExtra (ITEM_ID, sku);
        buyIntent.putExtra (DEVELOPER_PAYLOAD, extraData);
        act.startActivityForResult (buyIntent, requestCode);
    }

    //---------- True when the result belongs to the purchase flow started here
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (mPurchaseListener == null || requestCode != mRequestCode) return false;

        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        //---------- Leaving the store's screen without an answer cancels the purchase
        int response = data == null ? BILLING_RESPONSE_RESULT_USER_CANCELED : data.getIntExtra (RESPONSE_CODE, BILLING_RESPONSE_RESULT_ERROR);
        if (response == BILLING_RESPONSE_RESULT_OK)
        {
            listener.onIabPurchaseFinished (new IabResult (response, "Success"),
                    new Purchase (mPurchasingSku, data.getStringExtra (INAPP_PURCHASE_DATA)));
        }
        else
        {
            listener.onIabPurchaseFinished (new IabResult (response, "Purchase not completed"), null);
        }
        return true;
    }
}
