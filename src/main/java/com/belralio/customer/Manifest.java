/*
 * Declares the app's JPush message permission name as a constant.
 */
package com.belralio.customer;

public final class Manifest {


    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.belralio.customer.permission.JPUSH_MESSAGE";
    }
}
