/*
 * Stand-in for the PollFish survey SDK, which is not served here: where its panel would sit.
 * See README.md.
 */
package com.pollfish.constants;

public enum Position {
	MIDDLE_RIGHT
}
