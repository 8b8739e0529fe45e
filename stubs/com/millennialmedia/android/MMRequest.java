/*
 * Stand-in for the Millennial Media ad SDK's request: it carries nothing, as no ad is fetched.
 * See README.md.
 */
package com.millennialmedia.android;

public class MMRequest {
}
