/*
 * Maps a CustOpts XML element whose Param children are read inline into a list, which may be
 * absent.
 */
package com.norlanex.ekyc.model.pid.request;

import androidx.annotation.Keep;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CustOpts")
@Keep
public class CustOpts {
    @ElementList(inline = true, name = "Param", required = false)
    public List<Param> params;
}
