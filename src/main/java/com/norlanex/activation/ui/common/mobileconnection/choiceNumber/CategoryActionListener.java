/*
 * Callbacks a number-picking dialog uses to ask its host fragment for more numbers or for a
 * re-sorted list.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

public interface CategoryActionListener {
    void loadMoreNumbers();
    void sortByPrice();
    void sortByCategory();
    void sortByDynamic();
}
