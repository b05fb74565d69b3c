package net.jalmenix.lib.asynchttp.bean;

import org.xml.sax.helpers.DefaultHandler;

/**
 * The SAX handler HttpUtils hands to SaxAsyncHttpResponseHandler and then to the SaxResponder.
 */
public class SaxTreeStructure extends DefaultHandler {
}
