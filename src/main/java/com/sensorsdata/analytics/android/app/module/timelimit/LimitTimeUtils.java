/*
 * Holds one app-wide flag, isTimeSelectCancel, which LimitTimeFragment reads on resume; Lombok's
 * @Data generates its accessors, and the enum's single constant creates the only instance once.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import lombok.Data;

@Data
public class LimitTimeUtils {

    public static LimitTimeUtils getInstance() {
        return MyEnumSingleton.singletonFactory.getInstance();
    }

    private enum MyEnumSingleton {

        /**
         * The JVM creates an enum constant once, so its constructor builds exactly one
         * LimitTimeUtils.
         */
        singletonFactory;

        private LimitTimeUtils instance;

        MyEnumSingleton() {
            instance = new LimitTimeUtils();
        }

        public LimitTimeUtils getInstance() {
            return instance;
        }
    }

    private boolean isTimeSelectCancel;
}
