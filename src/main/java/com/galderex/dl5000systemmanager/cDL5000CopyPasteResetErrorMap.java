/*
 * Maps each copy/paste/reset error code to the message text shown for it. The constructor builds a
 * list indexed by each enum constant's ordinal, and GetError reads the text back by that ordinal.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cCopyPasteResetManager;

import java.util.ArrayList;

public class cDL5000CopyPasteResetErrorMap
{
    ArrayList<String> mErrorStrings = new ArrayList<>();

    public cDL5000CopyPasteResetErrorMap()
    {
        // Each message is stored at the index of its error code's ordinal

        mErrorStrings.add(cCopyPasteResetManager.eCopyPasteErrorCode.COPY_OK.ordinal(), "No Error");
        // ArrayList.add(index, value) accepts an index only up to the current size and shifts
        // later entries, so these calls must run in ascending ordinal order with no gaps for each
        // text to land at its code's ordinal.
        mErrorStrings.add(cCopyPasteResetManager.eCopyPasteErrorCode.PASTE_OK.ordinal(), "No Error");
        mErrorStrings.add(cCopyPasteResetManager.eCopyPasteErrorCode.RESET_OK.ordinal(), "No Error");
        mErrorStrings.add(cCopyPasteResetManager.eCopyPasteErrorCode.NO_OBJECTS_IN_MEM.ordinal(), "No Objects in Memory");
        mErrorStrings.add(cCopyPasteResetManager.eCopyPasteErrorCode.INVALID_PASTE.ordinal(), "Can't Perform Paste");
        mErrorStrings.add(cCopyPasteResetManager.eCopyPasteErrorCode.PREAMP_SOCKET_TYPE_MISMATCH.ordinal(), "Cannot Paste Preamp Between Different Source Types");
        mErrorStrings.add(cCopyPasteResetManager.eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR.ordinal(), "Cannot Copy/Paste This Channel");
        mErrorStrings.add(cCopyPasteResetManager.eCopyPasteErrorCode.PASTE_RESET_BUSY.ordinal(), "Busy Processing Paste/Reset");
    }

    public String GetError(cCopyPasteResetManager.eCopyPasteErrorCode ErrCode)
    {
        // A code whose ordinal has no entry is past the end of the list, so get throws
        // IndexOutOfBoundsException; a null code throws NullPointerException.
        return mErrorStrings.get(ErrCode.ordinal());
    }
}
