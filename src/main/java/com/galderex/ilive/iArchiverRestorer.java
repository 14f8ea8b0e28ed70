/*
 * Extends iSAXHandler with Archive, which is given the cXMLFileManager to archive into.
 */
package com.galderex.ilive;

public interface iArchiverRestorer extends iSAXHandler {

	public void Archive(cXMLFileManager archive);
	
}
