/*
 * Holds one mutable string that is edited in place: insert splices text in at a position and caps
 * the result at a maximum length, and removeSelection cuts out the range a Selection gives. Reads
 * go through charAt, getText and length.
 */
package com.norlanex.ekyc.maskwidget;

public class EditableText {

    private String text = "";

    /**
     * @param str
     * @param start Position to insert new text
     * @return the number of chars inserted
     */
    public int insert(String str, final int start, int maxLenght) {
        if (str != null && !str.equals("")) {
            if (start < 0)
                throw new IllegalArgumentException("Start position must be non-negative");
            if (start > text.length())
                throw new IllegalArgumentException("Start position must be less than the actual text length");

            int diff = 0;
            String part1 = "";
            String part2 = "";
            diff = str.length();
            if (start > 0)
                part1 = text.substring(0, start);
            if (start >= 0 && start < text.length())
                part2 = text.substring(start, text.length());
            if (text.length() + str.length() > maxLenght) {
                diff = maxLenght - text.length();
                str = str.substring(0, diff);
            }
            text = part1.concat(str).concat(part2);
            return diff;
        } else
            return 0;
    }

    /**
     * Keeps the text before start and the text from end onward. When start or end is out of range,
     * that side is dropped, so "abcdef" with start 2 and end 4 becomes "abef".
     */
    public void removeSelection(Selection selection) {
        String part1 = "";
        String part2 = "";

        if (selection.getStart() > 0 && selection.getStart() <= text.length())
            part1 = text.substring(0, selection.getStart());

        if (selection.getEnd() >= 0 && selection.getEnd() < text.length())
            part2 = text.substring(selection.getEnd(), text.length());

        text = part1.concat(part2);
    }

    public char charAt(int index) {
        return text.charAt(index);
    }

    public String getText() {
        return text;
    }

    public int length() {
        return text.length();
    }
}
