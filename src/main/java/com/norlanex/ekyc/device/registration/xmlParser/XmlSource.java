/*
 * Package-private source that supplies XML content as one string through readText.
 */
package com.norlanex.ekyc.device.registration.xmlParser;

interface XmlSource {
    String readText();
}
