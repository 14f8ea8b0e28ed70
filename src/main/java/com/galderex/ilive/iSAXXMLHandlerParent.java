/*
 * Told whether a searched tag was found, and receives a DOM Document when it was.
 */
package com.galderex.ilive;

import org.w3c.dom.Document;

public interface iSAXXMLHandlerParent {
    void TagFound(Document Document);

    void TagNotFound();
}
