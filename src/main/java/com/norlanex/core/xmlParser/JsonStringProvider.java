/*
 * Package-private interface with one method, toJsonString, returning a String; only types in this
 * package can refer to it.
 */
package com.norlanex.core.xmlParser;

interface JsonStringProvider
{
    String toJsonString();
}
