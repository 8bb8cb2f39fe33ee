package com.norlanex.core.model;

/**
 * Final class with no members; instances carry no data at all.
 */
public final class EmptyModel {
}
