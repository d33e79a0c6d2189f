// Stand-in for Facebook's AppEventsLogger: keeps the logged events and purchases, sends nothing.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** Each logged event: its name and its parameters (may be null); a purchase is "fb_mobile_purchase". */
    public static final List<Object[]> events = new ArrayList<>();

    public static void activateApp(Application application) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(new Object[]{eventName, parameters});
        System.out.println("[Facebook] logEvent " + eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", currency.getCurrencyCode());
        parameters.putString("_valueToSum", amount.toPlainString());
        logEvent("fb_mobile_purchase", parameters);
    }
}
