/*
 * Starts a payment from an Activity with a model of type T and reports through PayCallback.
 */
package pay.callback;

import android.app.Activity;

import pay.model.PayModel;

public interface Payer <T extends PayModel>{
    void pay(Activity activity, T payData, PayCallback callback);
}
