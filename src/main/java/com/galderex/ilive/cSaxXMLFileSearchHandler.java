/*
 * A SAX handler that tells a listener whether an element with a given qualified name appears in a
 * parsed XML document. Each matching start tag queues SaxSearchStringFound on the Swing event
 * thread and sets a flag. At the end of the document, SaxSearchStringNotFound is queued only if no
 * match was seen, so found can fire several times and not-found at most once.
 */
package com.galderex.ilive;

import javax.swing.SwingUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class cSaxXMLFileSearchHandler extends DefaultHandler {

    private String mSearchString;
    private boolean mFound;

    private iSaxXMLFileSearchHandler mSaxXMLFileSearchHandler;

    public cSaxXMLFileSearchHandler(String SearchString, iSaxXMLFileSearchHandler SaxXMLFileSearchHandler) {
        mSearchString = SearchString;
        mSaxXMLFileSearchHandler = SaxXMLFileSearchHandler;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Exact, case-sensitive match on qName; parsing continues after a hit, so every occurrence
        // triggers a callback.
        if (qName.equals(mSearchString)) {
            // invokeLater runs the listener on the Swing event thread rather than the parser's
            // thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mSaxXMLFileSearchHandler.SaxSearchStringFound();
                }
            });
            mFound = true;
        }
    }

    @Override
    public void endDocument() throws SAXException {
        if (!mFound) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mSaxXMLFileSearchHandler.SaxSearchStringNotFound();
                }
            });
        }
    }
}
