// Stand-in for the app store's purchase screen (a billing service is not rebuilt here). It takes
// a purchase request and answers it as an activity result. It answers unpaid (the user cancelled)
// unless a test's own call to setAnswer sets another store response code: 0 bought, 7 already
// owned.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreActivity extends Activity {
    private static int answer = 1;

    public static void setAnswer(int responseCode) {
        answer = responseCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent().putExtra("RESPONSE_CODE", answer);
        if (answer == 0) {
            try {
                result.putExtra("INAPP_PURCHASE_DATA", new JSONObject()
                        .put("productId", getIntent().getStringExtra("ITEM_ID"))
                        .put("developerPayload", getIntent().getStringExtra("DEVELOPER_PAYLOAD"))
                        .put("purchaseTime", System.currentTimeMillis())
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        setResult(answer == 0 ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
