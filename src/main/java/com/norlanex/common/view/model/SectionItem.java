/*
 * Lets a list mix headers, which return true from isSection, with rows.
 */
package com.norlanex.common.view.model;

import java.io.Serializable;

public interface SectionItem extends Serializable {
    boolean isSection();
}
