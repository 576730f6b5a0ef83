/* Stand-in for Facebook's Audience Network SDK (ad services are not rebuilt): why an ad failed. */
package com.facebook.ads;

/**
 * Unlike the SDK's AdError, this one carries no error code or message.
 */
public class AdError {
}
