// Stand-in for Google Play's purchase screen: answers the billing stand-in's buy intent at once,
// paid or unpaid as InAppBillingService decides, and finishes with that result.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Answers at once; Google Play shows a purchase dialog first.
        Intent answer = InAppBillingService.bind(this).buy(getIntent());
        setResult(answer.getIntExtra("RESPONSE_CODE", 6) == 0 ? RESULT_OK : RESULT_CANCELED, answer);
        finish();
    }
}
