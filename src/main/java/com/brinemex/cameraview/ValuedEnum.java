package com.brinemex.cameraview;

/**
 * The camera options' enums that carry an int value (each has its own value() and fromValue).
 */
interface ValuedEnum {
}
