/*
 * Stand-in for the Millennial Media ad SDK's request callback. See README.md.
 */
package com.millennialmedia.android;

public interface RequestListener {

	void requestCompleted(MMAd ad);

	/** Does nothing on completion; callers override what they need. */
	class RequestListenerImpl implements RequestListener {
		@Override
		public void requestCompleted(MMAd ad) {
		}
	}
}
