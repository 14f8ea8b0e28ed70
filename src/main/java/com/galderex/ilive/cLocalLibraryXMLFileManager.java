/*
 * Extends the XML file manager so that changes to the file on disk are reported to the owning
 * cLibraryManager. InitialiseFileWatcher creates the watcher only when not on the SBC, and
 * Destruct terminates it. Each FileModified callback calls the parent's UserFileModified.
 */
package com.galderex.ilive;

import com.galderex.common.cDefines;
import com.galderex.common.cFileModificationWatcher;
import com.galderex.debugerrortrace.iTraceManager;

public class cLocalLibraryXMLFileManager extends cXMLFileManager implements cFileModificationWatcher.iFileModificationCallback
{
    public cLocalLibraryXMLFileManager(String FileName, cLibraryManager Parent, iTraceManager TraceManager)
    {
        super(FileName, TraceManager);
        mParent = Parent;
        mFileName = FileName;
    }

    public void InitialiseFileWatcher()
    {
        if (!cDefines.ARE_WE_EXECUTING_ON_SBC)
        {
            mFileModificationWatcher = new cFileModificationWatcher(this, mFileName);
        }        
    }

    public void Destruct()
    {
        // The null check lets Destruct run when no watcher was created, or when an earlier call
        // already cleared it.
        if (mFileModificationWatcher != null)
        {
            mFileModificationWatcher.Terminate();
            mFileModificationWatcher = null;
        }
    }

    /**
     * The Exists flag is not used, so every callback reaches the parent the same way.
     */
    public void FileModified(boolean Exists)
    {
        mParent.UserFileModified();
    }

    private final String mFileName;
    private final cLibraryManager mParent;

    // Only created when not running on the SBC
    private cFileModificationWatcher mFileModificationWatcher;
}
