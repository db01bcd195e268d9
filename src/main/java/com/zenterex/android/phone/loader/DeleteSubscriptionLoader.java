/*
 * Empty class that declares no fields or methods of its own.
 */
package com.zenterex.android.phone.loader;

public class DeleteSubscriptionLoader {

}
