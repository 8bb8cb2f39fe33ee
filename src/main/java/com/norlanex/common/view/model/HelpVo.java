/*
 * A SectionItem that stands for a section header: it holds three title strings and answers true
 * from isSection, unlike the help entries in HelpModel.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

@Keep
public class HelpVo implements  SectionItem {

    private String newSectionTitle;

    private String sectionSubTitle;

    private String sectionTitle;

    public String getNewSectionTitle() {
        return newSectionTitle;
    }

    public String getSectionSubTitle() {
        return sectionSubTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setNewSectionTitle(String newSectionTitle) {
        this.newSectionTitle = newSectionTitle;
    }

    public void setSectionSubTitle(String sectionSubTitle) {
        this.sectionSubTitle = sectionSubTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    /**
     * Always true, which marks this item as a header when it sits in a list with HelpModel
     * entries.
     */
    @Override
    public boolean isSection() {
        return true;
    }
}
