/*
 * Declares a checked exception type with only the default constructor and no members of its own.
 */
package com.norlanex.core.utils.encryption;

public class DecoderException extends Exception {
}
