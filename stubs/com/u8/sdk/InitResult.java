/*
 * Stand-in for the U8 SDK's init result; the stand-in answers init through onResult instead.
 */
package com.u8.sdk;

public class InitResult {
}
