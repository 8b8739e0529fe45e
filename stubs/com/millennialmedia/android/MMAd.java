/*
 * Stand-in for the Millennial Media ad SDK: the ad that a request completes with.
 * See README.md.
 */
package com.millennialmedia.android;

public interface MMAd {
}
