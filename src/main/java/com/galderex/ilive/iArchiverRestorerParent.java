/*
 * Archive and restore completion callbacks; the second restore overload also passes the
 * iArchiverRestorer that finished.
 */
package com.galderex.ilive;

public interface iArchiverRestorerParent {
	
	public void ArchiverRestorerArchiveComplete();
	public void ArchiverRestorerRestoreComplete();
	
	public void ArchiverRestorerRestoreComplete(iArchiverRestorer ArchiverRestorer);	
}
