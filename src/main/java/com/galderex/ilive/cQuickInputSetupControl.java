/*
 * Maps a run of console input channels onto consecutive audio sources of the selected type, and
 * keeps count of how many of those sources are already used by an insert or return. The range and
 * source-start setters adjust that count step by step through UpdateInsertRecord before storing
 * the new value. RefreshInsertCount recounts from scratch when the mapper or source type changes,
 * or when the mapper reports an insert patch change. Apply and WouldApplyMakeChanges walk the same
 * channel indices modulo 64 and put the muted source in place of any source in insert or return
 * use.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cAudioSource.eSourceType;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cQuickInputSetupControl
{

    // Insert Control ======================================================================

    private cChannelMapperDiscovery mCurrentChannelMapper;
    /**
     * Number of sources in the inclusive window mSourceStart to mSourceStart + GetRange() that
     * have an insert or return usage; RangeContainsInserts reads it.
     */
    private int                     mInsertCount;
    
    public enum eQuickIPError
    {
        APPLY_OK                  ,
        LOCAL_XLR_EVEN_START_ERR, 
    }
    
    /**
     * Each choice carries the source type that Apply and WouldApplyMakeChanges build audio sources
     * from.
     */
    public enum eQuickApplySource
    {
        NONE("None", eSourceType.SOURCE_MUTED_CHANNEL)             ,
        REMOTE_B("Remote B", eSourceType.SOURCE_REMOTE_B_INPUTS)    ,
        LOCAL("Local Defaults", eSourceType.SOURCE_STAGEBOX_INPUTS) ;

        private String mDesc;
        private eSourceType mType;

        eQuickApplySource(String Desc, eSourceType Type)
        {
            mDesc = Desc;
            mType = Type;
        }
        
        @Override
        public String toString()
        {
            return mDesc;
        }
    }
    
    private int             mRangeStart       = 0;
    private int             mRangeEnd         = 0;
    private int             mSourceStart;
    
    private eQuickApplySource  mQuickSourceType;
    
    // -------------------------------------------------------------------------------------------------

    public cQuickInputSetupControl(iLiveManager LiveManager)
    {
        SetChannelMapper(LiveManager.GetChannelMapperDiscovery());
        mQuickSourceType = eQuickApplySource.REMOTE_B;
        mInsertChangeListenerList = new EventListenerList();
        RefreshInsertCount();
    }
    
    /**
     * Listeners are moved from the old mapper to the new one. A null argument removes them from
     * the old mapper but leaves it stored.
     */
    public void SetChannelMapper(cChannelMapperDiscovery ChannelMapper)
    {
        if (mCurrentChannelMapper != null)
        {
            mCurrentChannelMapper.RemoveInputInsertReturnSourceChangeListener(mInsertChangeListener);
            mCurrentChannelMapper.RemoveMixInsertReturnSourceChangeListener(mInsertChangeListener)  ;
        }
        
        if (ChannelMapper == null) return;
        
        mCurrentChannelMapper = ChannelMapper;
        mCurrentChannelMapper.AddInputInsertReturnSourceChangeListener(mInsertChangeListener);
        mCurrentChannelMapper.AddMixInsertReturnSourceChangeListener(mInsertChangeListener)  ;
        RefreshInsertCount();
    }
    
    public void SetQuickApplySource(eQuickApplySource Source)
    {
        mQuickSourceType = Source;
        RefreshInsertCount();
    }

    /**
     * Ends are inclusive, so a range of 0 to 7 returns 7 but covers 8 channels.
     */
    public int  GetRange()             { return mRangeEnd - mRangeStart; }

    public void SetRangeStart(int Start) { 
        // Moving the range start changes where the source window ends, not where it starts. For
        // example, with range 0 to 7 and source start 10 the window is 10 to 17, and
        // SetRangeStart(2) gives 10 to 15, so sources 16 and 17 leave the count. The fields are
        // still old here, which is why the update runs before the assignment.
        UpdateInsertRecord(mSourceStart, mSourceStart + (mRangeEnd - Start), mSourceStart, mSourceStart + GetRange());
        mRangeStart = Start;
    }
    public void SetRangeEnd(int End)     { 
        UpdateInsertRecord(mSourceStart, mSourceStart + (End - mRangeStart), mSourceStart, mSourceStart + GetRange());
        mRangeEnd = End;
    }
    
    public void SetSourceStart(int SourceStart) { 
        // The window shifts as a whole. From 10 to 17, SetSourceStart(12) drops 10 and 11 and adds
        // 18 and 19.
        UpdateInsertRecord(SourceStart, SourceStart + GetRange(), mSourceStart, mSourceStart + GetRange());
        mSourceStart = SourceStart;
    }
    
    public boolean WouldApplyMakeChanges()
    {
        // local stagebox inputs require even start
        if (TestLocalXLREvenStart()) return false;
        
        eSourceType SourceType = mQuickSourceType.mType;
        int FirstAudioSourceNumber = mSourceStart;
        
        // Channel indices wrap at 64, so a range of 64 to 71 checks channels 0 to 7.
        int CMPStart = mRangeStart % 64;
        int CMPEnd   = mRangeEnd % 64;

        for (int i = CMPStart; i <= CMPEnd; i++)
        {
            cAudioSource Source = new cAudioSource(SourceType, FirstAudioSourceNumber++);
            
            // if the input is being used by insert or return, don't try and mess with it here
            if (mCurrentChannelMapper.GetInsertReturnUsages(Source, true).size() > 0) Source = cAudioSource.MUTED_AUDIO_SOURCE;
            // Returns on the first channel whose current source differs from what Apply would set.
            if (!mCurrentChannelMapper.GetInputChannelSource(i).equals(Source)) return true;
        }
        
        return false;
    }
    
    public eQuickIPError Apply()
    {
       return ApplyRange(mRangeStart, mRangeEnd, mSourceStart);
    }

    public boolean TestLocalXLREvenStart()
    {
        // If Local we need to check xlr start is even
        if (mQuickSourceType == eQuickApplySource.LOCAL)
        {
            // Compares the parity (modulo 2) of the source start and the range start,
            // returning true if they do not match
            final int SourceStart = mSourceStart;
            // For example, a source start of 3 with a range start of 0 gives parities 1 and 0, so
            // Apply reports LOCAL_XLR_EVEN_START_ERR.
            return (SourceStart % 2) != (mRangeStart % 2); 
        }
        return false;
    }
    
    private eQuickIPError ApplyRange(int Start, int End, int SouceStart)
    {

        // If Local we need to check xlr start is even
        if (TestLocalXLREvenStart())
        {
            return eQuickIPError.LOCAL_XLR_EVEN_START_ERR;
        }
        
        SetRangeInputSources(Start, End, mQuickSourceType.mType, SouceStart);
        
        return eQuickIPError.APPLY_OK;
    }
    
    // Listener for when the assigned range is affected by an insert / return patch/unpatch.
    // Recounts the inserts in range and notifies the registered listeners
    private class cInsertChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            RefreshInsertCount();
            cUtilityMethods.InvokeOnEventThreadOrInvokeLater(mInsertChangeListenerList, new ChangeEvent(cQuickInputSetupControl.this));
        }        
    };
    /**
     * Created at declaration, so it already exists when the constructor's call to SetChannelMapper
     * registers it.
     */
    private cInsertChangeListener mInsertChangeListener = new cInsertChangeListener();
    
    private EventListenerList mInsertChangeListenerList;
    public void AddInsertChangeInRangeListener(ChangeListener l)
    {
        mInsertChangeListenerList.add(ChangeListener.class, l);
    }
    public void RemoveInsertChangeInRangeListener(ChangeListener l)
    {
        mInsertChangeListenerList.remove(ChangeListener.class, l);
    }
    
    private void SetRangeInputSources(int IPStart, int IPEnd, eSourceType SourceType, int FirstAudioSourceNumber)
    {
        // Only indices from CMPStart to CMPEnd are filled. The other entries stay null and the
        // whole array is handed to the mapper.
        cAudioSource Sources[] = new cAudioSource[64];

        int CMPStart = IPStart % 64;
        int CMPEnd   = IPEnd % 64;

        for (int i = CMPStart; i <= CMPEnd; i++)
        {
            Sources[i] = new cAudioSource(SourceType, FirstAudioSourceNumber++);
            
            // if the input is being used by insert or return, don't try and mess with it here
            if (mCurrentChannelMapper.GetInsertReturnUsages(Sources[i], true).size() > 0) Sources[i] = cAudioSource.MUTED_AUDIO_SOURCE; 
        }

        mCurrentChannelMapper.SetInputChannelSources(Sources);
    }

    private void RefreshInsertCount() {
        // get the source type given our current quick apply setting
        eSourceType Type = (mQuickSourceType == eQuickApplySource.LOCAL) ? eSourceType.SOURCE_STAGEBOX_INPUTS : eSourceType.SOURCE_REMOTE_B_INPUTS;

        mInsertCount = 0;
        
        int End = (mSourceStart + GetRange());
        for (int i = mSourceStart; i <= End; ++i) {
            cAudioSource AudioSource = new cAudioSource(Type, i);
            if (mCurrentChannelMapper.GetInsertReturnUsages(AudioSource, true).size() > 0) {
                ++mInsertCount;
            }
        }
    }
    
    /**
     * Both windows are inclusive. Start changes walk the half-open gap [lower, higher), and end
     * changes walk (lower, higher]. Sources that leave the window decrement the count and sources
     * that enter it increment it, so the count matches a full recount without walking the whole
     * window.
     */
    private void UpdateInsertRecord(int NewStart, int NewEnd, int OldStart, int OldEnd) {
        if (NewStart > OldStart) {
            for (int i = OldStart; i < NewStart; ++i) {
                if (mCurrentChannelMapper.GetInsertReturnUsages(new cAudioSource(mQuickSourceType.mType, i), true).size() > 0) --mInsertCount;
            }
        }
        else if (OldStart > NewStart) {
            for (int i = NewStart; i < OldStart; ++i) {
                if (mCurrentChannelMapper.GetInsertReturnUsages(new cAudioSource(mQuickSourceType.mType, i), true).size() > 0) ++mInsertCount;
            }
        }
        if (NewEnd > OldEnd) {
            for (int i = OldEnd + 1; i <= NewEnd; ++i) {
                if (mCurrentChannelMapper.GetInsertReturnUsages(new cAudioSource(mQuickSourceType.mType, i), true).size() > 0) ++mInsertCount;
            }
        }
        else if (OldEnd > NewEnd) {
            for (int i = NewEnd + 1; i <= OldEnd; ++i) {
                if (mCurrentChannelMapper.GetInsertReturnUsages(new cAudioSource(mQuickSourceType.mType, i), true).size() > 0) --mInsertCount;
            }
        }
    }
    
    public boolean RangeContainsInserts() {
        return mInsertCount > 0;
    }

}
