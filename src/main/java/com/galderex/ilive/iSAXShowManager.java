/*
 * Runs a SAX handler over the show and reports its version, name and description.
 */
package com.galderex.ilive;

import org.xml.sax.helpers.DefaultHandler;

public interface iSAXShowManager {
    void ParseFile(DefaultHandler Handler);

    String GetShowVersion();

    String GetShowName();

    String GetShowDescription();
}
