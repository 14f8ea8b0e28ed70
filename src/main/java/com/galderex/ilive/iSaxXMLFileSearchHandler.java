/*
 * Reports whether a SAX file search found its search string.
 */
package com.galderex.ilive;

public interface iSaxXMLFileSearchHandler {
    void SaxSearchStringFound();

    void SaxSearchStringNotFound();
}
