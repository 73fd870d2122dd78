/* Stand-in for the Facebook SDK's DialogError: an error that the sign-in dialog reports. */
package com.facebook.android;

public class DialogError extends Throwable {
}
