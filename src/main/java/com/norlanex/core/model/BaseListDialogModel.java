package com.norlanex.core.model;

/**
 * Base of the items a list dialog shows (IAlerDialogue fills a row from one); it holds no state of
 * its own.
 */
public class BaseListDialogModel {
}
