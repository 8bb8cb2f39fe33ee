/*
 * Simple XML model for a "CustOpts" element, which holds zero or more inline "Param" children.
 */
package com.norlanex.ekyc.model.pid;

import androidx.annotation.Keep;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Keep
@Root(name = "CustOpts")
public class CustOpts {

    /**
     * The public no-argument constructor lets the XML library create the object before it fills in
     * the fields.
     */
    public CustOpts() {
    }

    /**
     * Because the list is inline, each Param element sits directly under CustOpts with no wrapper
     * element; required=false leaves the field null when no Param appears.
     */
    @ElementList(inline = true, required = false, name = "Param")
    public List<Param> params;

}
