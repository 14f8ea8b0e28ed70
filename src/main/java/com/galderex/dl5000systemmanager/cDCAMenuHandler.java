/*
 * Drives the two DCA screens of the menu, a select screen and a name-and-colour screen, and
 * switches between them by state number. CreatePanelFromCurrentSettings builds or reuses the
 * window for the current state. It then registers the buttons that lead to the other state, so
 * that window must exist before its buttons are wrapped. Both windows are created lazily, kept
 * until Destruct, and told of each new channel through ChannelChanged.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cUserProfile;

import javax.swing.JPanel;

public class cDCAMenuHandler extends cMenuHandlerBase implements iChannelMenuHandler
{
    /**
     * DCA channel number handed to both windows; starts at 0 and is changed only by
     * ChannelChanged.
     */
    private int mCurrentChannel;
    private cDCAWin mDCAWin;
    private cDCANameAndColour mDCANameAndColourWin;
    /**
     * Cleared once ChannelChanged has forced both windows into existence, so later channel changes
     * can call them without null checks.
     */
    private boolean mFirstTime = true;
    /**
     * State numbers passed to SetState and matched against mCurrentState; the NUM_STATES value
     * counts the states and is not itself a screen.
     */
    private static class cDCAMenuHandlerState
    {
        final static int STATE_DISPLAYING_DCA_SELECT = 0;
        final static int STATE_DISPLAYING_DCA_NAME_COLOUR = 1;
        final static int STATE_DISPLAYING_DCA_NUM_STATES = 2;
    }

    public cDCAMenuHandler( cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager )
    {
        super( DisplayDriver, DL5000SystemManager );
        // Starts on the select screen; no window is built here, only when a panel is first
        // requested.
        SetState(cDCAMenuHandlerState.STATE_DISPLAYING_DCA_SELECT);
    }

    public void Destruct()
    {
        super.Destruct();

        // Each window is destructed and its field nulled, so the lazy create methods below treat
        // it as absent.
        if ( mDCAWin != null )
        {
            mDCAWin.Destruct();
            mDCAWin = null;
        }

        if ( mDCANameAndColourWin != null )
        {
            mDCANameAndColourWin.Destruct();
            mDCANameAndColourWin = null;
        }
    }

    public JPanel CreatePanelFromCurrentSettings()
    {

        switch ( mCurrentState )
        {
            case cDCAMenuHandlerState.STATE_DISPLAYING_DCA_SELECT:
            {
                mCurrentPanel = CreateTopLevelMenuPanel( );
                break;
            }

            case cDCAMenuHandlerState.STATE_DISPLAYING_DCA_NAME_COLOUR:
            {
                mCurrentPanel = CreateNameColourPanel( );
                break;
            }
            // An unknown state yields a null panel, and the wrapper step below reports the state
            // through the trace manager.
            default:
            {
                mCurrentPanel = null;
                break;
            }
        }

        // Must come after the switch: the wrappers take their buttons from mDCAWin or
        // mDCANameAndColourWin, which stay null until their create method has run.
        PopulateChangeMenuLayerWrappersForNewState();
        return mCurrentPanel;
    }

    protected void PopulateChangeMenuLayerWrappersForNewState()
    {
        super.PopulateChangeMenuLayerWrappersForNewState();
        switch ( mCurrentState )
        {
            case cDCAMenuHandlerState.STATE_DISPLAYING_DCA_SELECT:
            {
                // Without this permission no wrapper is added, so the name and colour button does
                // not lead to the name and colour screen.
                if ( GetUserPermission( cUserProfile.eUserPermission.CHANNEL_NAME_COLOUR ) == true )
                {
                    mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mDCAWin.GetNameColourButton(), cDCAMenuHandlerState.STATE_DISPLAYING_DCA_NAME_COLOUR, mChangeMenuLayerListener, false));
                }
                break;
            }

            case cDCAMenuHandlerState.STATE_DISPLAYING_DCA_NAME_COLOUR:
            {
                // The Return button of the name and colour window leads back to the select state.
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mDCANameAndColourWin.GetReturnButton(), cDCAMenuHandlerState.STATE_DISPLAYING_DCA_SELECT, mChangeMenuLayerListener, false));
                break;
            }

            default:
            {
                cUtilityMethods.SendTrace( "PopulateChangeMenuLayerWrappersForNewState: Invalid mCurrentState: " + mCurrentState + " " + this.getClass().getName(), this.mTraceManager, true );
                break;
            }
        }
    }

    public void ResetCurrentStateToDefault()
    {
        SetState(cDCAMenuHandlerState.STATE_DISPLAYING_DCA_SELECT);
    }

    private JPanel CreateTopLevelMenuPanel( )
    {
        if ( mDCAWin == null )
        {
            mDCAWin = new cDCAWin( mCurrentChannel, mDL5000SystemManager );
        }

        return mDCAWin;
    }

    private JPanel CreateNameColourPanel( )
    {
        if ( mDCANameAndColourWin == null )
        {
            mDCANameAndColourWin = new cDCANameAndColour( mCurrentChannel, mDL5000SystemManager );
        }

        return mDCANameAndColourWin;
    }

    public void ChangeState( int ProcSelSwitchPressedDisplayRequest )
    {

    }
    public void ChannelChanged( int ChannelNumber, boolean Stereo )
    {
        // A call with the channel already held does nothing, so neither window is refreshed.
        if ( mCurrentChannel != ChannelNumber )
        {
            mCurrentChannel = ChannelNumber;
            //local object only created when needed, therefore need to ensure they are created
            if ( mFirstTime == true )
            {
                this.CreateTopLevelMenuPanel();
                this.CreateNameColourPanel();
                mFirstTime = false;
            }

            // Each window is unlinked from its old channel before being given the new number and
            // stereo flag.
            mDCAWin.UnlinkChannel();
            mDCAWin.ChannelSelected(ChannelNumber, Stereo);
            mDCANameAndColourWin.UnlinkChannel();
            mDCANameAndColourWin.ChannelSelected(ChannelNumber, Stereo);
        }
    }
}
