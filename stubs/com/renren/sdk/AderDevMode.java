/*
 * Stand-in for the Ader ad network SDK's mode of service.
 */
package com.renren.sdk;

public enum AderDevMode {
	RELEASE_MODE
}
