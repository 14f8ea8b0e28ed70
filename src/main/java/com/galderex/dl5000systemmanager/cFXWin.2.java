package com.galderex.dl5000systemmanager;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cJDestinationLabelledTFTControllablePot;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTFTFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;

/**
 * FX window: owns the FX driver, library panel, meters, faders, switches and popup windows for FX
 * sends, returns and inserts. It releases all of them in Destruct.
 */
public class cFXWin extends cDL5000WindowBase implements iFXWin, iFXNetObjectParent, iChannelMixListener,
        cJavaHelpPopup.iContextualHelp {

    /**
     * Popup display state. HIDDEN_AND_SHOULD_REDISPLAY marks a popup that is hidden for now but
     * should be shown again, unlike a plain HIDDEN.
     */
    protected enum eReturnPopupState{ HIDDEN, HIDDEN_AND_SHOULD_REDISPLAY, DISPLAYING };

    private cFXDriver mFXDriver;

    private cFXLibraryWin mLibraryPanel;

    private cJTickedThreeColourBarMeter[] mFXMiniLeftPreFadePreEQMeters;
    private cJTickedThreeColourBarMeter[] mFXMiniRightPreFadePreEQMeters;

    private cJTickedBarMeter[] mFXSendMonoChannelMeters;
    private cJTickedBarMeter[] mFXSendStereoLeftChannelMeters;
    private cJTickedBarMeter[] mFXSendStereoRightChannelMeters;
    private cJTFTFader[] mFXSendFaders;
    private cOnOffSwitch[] mFXSendPAFLSwitchs;
    private cOnOffSwitch[] mFXSendMuteSwitchs;

    private cJTFTFader[] mFXSendDirectOutFaders;
    /**
     * This is a single driver, not an array, so it is destructed once rather than per channel.
     */
    private cDefaultBoundedRangeModelMultiPoleSwitchDrv mFXSendDirectOutSourceDBRMMPSDrv;

    /**
     * Follow-fader latching switch driver, also a single instance.
     */
    private cDefaultLatchingSwitchModelDrv mFXSendDirectOutFollowFaderSwitchModelDrv;
    /**
     * Follow-mute latching switch driver, also a single instance.
     */
    private cDefaultLatchingSwitchModelDrv mFXSendDirectOutFollowMuteSwitchModelDrv;

    private cJTickedBarMeter[] mFXStereoLeftPreFadePostEQMeters;
    private cJTickedBarMeter[] mFXStereoRightPreFadePostEQMeters;

    private cJTickedBarMeter[] mFXInputMonoChannelMeters;
    private cJTickedBarMeter[] mFXInputStereoLeftChannelMeters;
    private cJTickedBarMeter[] mFXInputStereoRightChannelMeters;

    private cJTFTFader[] mFXReturnFaders;

    private cOnOffSwitch[] mFXReturnPAFLSwitchs;
    private cOnOffSwitch[] mFXReturnMuteSwitchs;
    private cProcIndicationButton[] mFXReturnPEQButtons;

    private cProcIndicationButton[] mDynamicFXButtons;

    private cFXPEQWin[] mFXPEQWins;
    private cJTriggeredPopup mFXPEQTriggeredPopup;

    private cDynamicFXWin[] mDynamicFXWins;
    private cJTriggeredPopup mDynamicFXTriggeredPopup;

    private cJDestinationLabelledTFTControllablePot[] mCurrentMixSendTextFieldPots;

    private cOnOffSwitch[] mFXInsertInSwitchs;
    private cOnOffSwitch[] mFXInsertSecondInSwitchs;
    private cJTFTControllablePot[] mFXInsertWetDryControls;
    private cProcIndicationButton[] mInsertedDynamicFXButtons;

    private cOnOffSwitch[] mFXInsertSendPAFLSwitchs;
    private cJTickedBarMeter[] mFXInsertSendMonoChannelMeters;
    private cJTickedBarMeter[] mFXInsertSendSecondMonoChannelMeters;
    private cJTickedBarMeter[] mFXInsertSendStereoLeftChannelMeters;
    private cJTickedBarMeter[] mFXInsertSendStereoRightChannelMeters;

    private cOnOffSwitch[] mFXInsertReturnPAFLSwitchs;
    private cJTickedBarMeter[] mFXInsertReturnMonoChannelMeters;
    private cJTickedBarMeter[] mFXInsertReturnStereoLeftChannelMeters;
    private cJTickedBarMeter[] mFXInsertReturnStereoRightChannelMeters;

    /** FXWin Destructor
     *
     */
    @Override
    public void Destruct() {
        // Both popup states are set to HIDDEN before any child is destructed, so nothing torn down
        // below is still marked as on show in a popup.
        SetReturnPEQState( eReturnPopupState.HIDDEN );
        // The dynamic FX popup is hidden here for the same reason, ahead of the dynamic FX windows
        // and buttons it is tied to.
        SetDynamicFXState( eReturnPopupState.HIDDEN );
        // Destructor for the mFXDriver
        if( mFXDriver != null ) {
            // Each member is destructed and then set to null. Every block checks for null first,
            // so a window that was only partly built can still be destructed, and a second call to
            // Destruct skips members already released.
            mFXDriver.Destruct();
            mFXDriver = null;
        }

        // Destructor for the mLibraryPanel
        if( mLibraryPanel != null ) {
            // The library panel is a child window, so it is destructed and also removed from this
            // window's child list. Plain controls are only destructed.
            mLibraryPanel.Destruct();
            // Removal follows Destruct, so the panel is still registered as a child while it
            // releases its own parts.
            RemoveChildcWindowBase( mLibraryPanel );
            mLibraryPanel = null;
        }

        // Destructors for the mFXMiniLeftPreFadePreEQMeters
        if( mFXMiniLeftPreFadePreEQMeters != null ) {
            // Each element is checked for null, because an array may be only partly filled. The
            // slot is cleared, then the array reference itself is dropped.
            for( int i = 0; i < mFXMiniLeftPreFadePreEQMeters.length; i++ ) {
                if( mFXMiniLeftPreFadePreEQMeters[ i ] != null ) {
                    mFXMiniLeftPreFadePreEQMeters[ i ].Destruct();
                    mFXMiniLeftPreFadePreEQMeters[ i ] = null;
                }
            }
            mFXMiniLeftPreFadePreEQMeters = null;
        }

        // Destructors for the mFXMiniRightPreFadePreEQMeters
        if( mFXMiniRightPreFadePreEQMeters != null ) {
            for( int i = 0; i < mFXMiniRightPreFadePreEQMeters.length; i++ ) {
                if( mFXMiniRightPreFadePreEQMeters[ i ] != null ) {
                    mFXMiniRightPreFadePreEQMeters[ i ].Destruct();
                    mFXMiniRightPreFadePreEQMeters[ i ] = null;
                }
            }
            mFXMiniRightPreFadePreEQMeters = null;
        }

        // Destructors for the mFXSendMonoChannelMeters[]
        if( mFXSendMonoChannelMeters != null ) {
            for( int i = 0; i < mFXSendMonoChannelMeters.length; i++ ) {
                if( mFXSendMonoChannelMeters[ i ] != null ) {
                    mFXSendMonoChannelMeters[ i ].Destruct();
                    mFXSendMonoChannelMeters[ i ] = null;
                }
            }
            mFXSendMonoChannelMeters = null;
        }

        // Destructors for the mFXSendStereoLeftChannelMeters[]
        if( mFXSendStereoLeftChannelMeters != null ) {
            for( int i = 0; i < mFXSendStereoLeftChannelMeters.length; i++ ) {
                if( mFXSendStereoLeftChannelMeters[ i ] != null ) {
                    mFXSendStereoLeftChannelMeters[ i ].Destruct();
                    mFXSendStereoLeftChannelMeters[ i ] = null;
                }
            }
            mFXSendStereoLeftChannelMeters = null;
        }

        // Destructors for the mFXSendStereoRightChannelMeters[]
        if( mFXSendStereoRightChannelMeters != null ) {
            for( int i = 0; i < mFXSendStereoRightChannelMeters.length; i++ ) {
                if( mFXSendStereoRightChannelMeters[ i ] != null ) {
                    mFXSendStereoRightChannelMeters[ i ].Destruct();
                    mFXSendStereoRightChannelMeters[ i ] = null;
                }
            }
            mFXSendStereoRightChannelMeters = null;
        }

        // Destructors for the mFXSendFaders[]
        if( mFXSendFaders != null ) {
            for( int i = 0; i < mFXSendFaders.length; i++ ) {
                if( mFXSendFaders[ i ] != null ) {
                    mFXSendFaders[ i ].Destruct();
                    mFXSendFaders[i] = null;
                }
            }
            mFXSendFaders = null;
        }

        // Destructors for the mFXSendPAFLSwitchs[]
        if( mFXSendPAFLSwitchs != null ) {
            for( int i = 0; i < mFXSendPAFLSwitchs.length; i++ ) {
                if( mFXSendPAFLSwitchs[ i ] != null ) {
                    mFXSendPAFLSwitchs[ i ].Destruct();
                    mFXSendPAFLSwitchs[ i ] = null;
                }
            }
            mFXSendPAFLSwitchs = null;
        }

        // Destructors for the mFXSendMuteSwitchs[]
        if( mFXSendMuteSwitchs != null ) {
            for( int i = 0; i < mFXSendMuteSwitchs.length; i++ ) {
                if( mFXSendMuteSwitchs[ i ] != null ) {
                    mFXSendMuteSwitchs[ i ].Destruct();
                    mFXSendMuteSwitchs[ i ] = null;
                }
            }
            mFXSendMuteSwitchs = null;
        }

        // Destructors for the mFXSendDirectOutFaders[]
        if( mFXSendDirectOutFaders != null ) {
            for( int i = 0; i < mFXSendDirectOutFaders.length; i++ ) {
                if( mFXSendDirectOutFaders[ i ] != null ) {
                    mFXSendDirectOutFaders[ i ].Destruct();
                    mFXSendDirectOutFaders[ i ] = null;
                }
            }
            mFXSendDirectOutFaders = null;
        }

        // Destructors for the Direct Out Source DBRMMPS Drv
        if( mFXSendDirectOutSourceDBRMMPSDrv != null ) {
            // The direct out source driver is released after the direct out faders above.
            mFXSendDirectOutSourceDBRMMPSDrv.Destruct();
            mFXSendDirectOutSourceDBRMMPSDrv = null;
        }

        // Destructors for the Direct Out Follow Fader Switch Model Drv
        if( mFXSendDirectOutFollowFaderSwitchModelDrv != null ) {
            mFXSendDirectOutFollowFaderSwitchModelDrv.Destruct();
            mFXSendDirectOutFollowFaderSwitchModelDrv = null;
        }

        // Destructors for the Direct Out Follow Mute Switch Model Drv
        if( mFXSendDirectOutFollowMuteSwitchModelDrv != null ) {
            mFXSendDirectOutFollowMuteSwitchModelDrv.Destruct();
            mFXSendDirectOutFollowMuteSwitchModelDrv = null;
        }

        // Destructors for the mFXStereoLeftPreFadePostEQMeters
        if( mFXStereoLeftPreFadePostEQMeters != null ) {
            for( int i = 0; i < mFXStereoLeftPreFadePostEQMeters.length; i++ ) {
                if( mFXStereoLeftPreFadePostEQMeters[ i ] != null ) {
                    mFXStereoLeftPreFadePostEQMeters[ i ].Destruct();
                    mFXStereoLeftPreFadePostEQMeters[ i ] = null;
                }
            }
            mFXStereoLeftPreFadePostEQMeters = null;
        }

        // Destructors for the mFXStereoRightPreFadePostEQMeters
        if( mFXStereoRightPreFadePostEQMeters != null ) {
            for( int i = 0; i < mFXStereoRightPreFadePostEQMeters.length; i++ ) {
                if( mFXStereoRightPreFadePostEQMeters[ i ] != null ) {
                    mFXStereoRightPreFadePostEQMeters[ i ].Destruct();
                    mFXStereoRightPreFadePostEQMeters[ i ] = null;
                }
            }
            mFXStereoRightPreFadePostEQMeters = null;
        }

        /** input meters */

        // Destructors for the mFXInputMonoChannelMeters[]
        if( mFXInputMonoChannelMeters != null ) {
            for( int i = 0; i < mFXInputMonoChannelMeters.length; i++ ) {
                if( mFXInputMonoChannelMeters[ i ] != null ) {
                    mFXInputMonoChannelMeters[ i ].Destruct();
                    mFXInputMonoChannelMeters[ i ] = null;
                }
            }
            mFXInputMonoChannelMeters = null;
        }

        // Destructors for the mFXInputStereoLeftChannelMeters[]
        if( mFXInputStereoLeftChannelMeters != null ) {
            for( int i = 0; i < mFXInputStereoLeftChannelMeters.length; i++ ) {
                if( mFXInputStereoLeftChannelMeters[ i ] != null ) {
                    mFXInputStereoLeftChannelMeters[ i ].Destruct();
                    mFXInputStereoLeftChannelMeters[ i ] = null;
                }
            }
            mFXInputStereoLeftChannelMeters = null;
        }

        // Destructors for the mFXInputStereoRightChannelMeters[]
        if( mFXInputStereoRightChannelMeters != null ) {
            for( int i = 0; i < mFXInputStereoRightChannelMeters.length; i++ ) {
                if( mFXInputStereoRightChannelMeters[ i ] != null ) {
                    mFXInputStereoRightChannelMeters[ i ].Destruct();
                    mFXInputStereoRightChannelMeters[ i ] = null;
                }
            }
            mFXInputStereoRightChannelMeters = null;
        }

        // Destructors for the mFXReturnFaders[]
        if( mFXReturnFaders != null ) {
            for( int i = 0; i < mFXReturnFaders.length; i++ ) {
                if( mFXReturnFaders[ i ] != null ) {
                    mFXReturnFaders[ i ].Destruct();
                    mFXReturnFaders[i] = null;
                }
            }
            mFXReturnFaders = null;
        }

        // Destructors for the mFXReturnPEQButtons[]
        if( mFXReturnPEQButtons != null ) {
            for( int i = 0; i < mFXReturnPEQButtons.length; i++ ) {
                if( mFXReturnPEQButtons[ i ] != null ) {
                    mFXReturnPEQButtons[ i ].Destruct();
                    mFXReturnPEQButtons[ i ] = null;
                }
            }
            mFXReturnPEQButtons = null;
        }

        // Destructors for the mDynamicFXButtons[]
        if( mDynamicFXButtons != null ) {
            for( int i = 0; i < mDynamicFXButtons.length; i++ ) {
                if( mDynamicFXButtons[ i ] != null ) {
                    mDynamicFXButtons[ i ].Destruct();
                    mDynamicFXButtons[ i ] = null;
                }
            }
            mDynamicFXButtons = null;
        }

        // Destructors for the mInsertedDynamicFXButtons[]
        if( mInsertedDynamicFXButtons != null ) {
            for( int i = 0; i < mInsertedDynamicFXButtons.length; i++ ) {
                if( mInsertedDynamicFXButtons[ i ] != null ) {
                    mInsertedDynamicFXButtons[ i ].Destruct();
                    mInsertedDynamicFXButtons[ i ] = null;
                }
            }
            mInsertedDynamicFXButtons = null;
        }

        // Destructors for the mFXReturnPAFLSwitchs[]
        if( mFXReturnPAFLSwitchs != null ) {
            for( int i = 0; i < mFXReturnPAFLSwitchs.length; i++ ) {
                if( mFXReturnPAFLSwitchs[ i ] != null ) {
                    mFXReturnPAFLSwitchs[ i ].Destruct();
                    mFXReturnPAFLSwitchs[ i ] = null;
                }
            }
            mFXReturnPAFLSwitchs = null;
        }

        // Destructors for the mFXReturnMuteSwitchs[]
        if( mFXReturnMuteSwitchs != null ) {
            for( int i = 0; i < mFXReturnMuteSwitchs.length; i++ ) {
                if( mFXReturnMuteSwitchs[ i ] != null ) {
                    mFXReturnMuteSwitchs[ i ].Destruct();
                    mFXReturnMuteSwitchs[ i ] = null;
                }
            }
            mFXReturnMuteSwitchs = null;
        }

        // Destructors for the mFXPEQWins[]
        if( mFXPEQWins != null ) {
            // PEQ windows are child windows. Each one is destructed and then removed from the
            // child list, in that order.
            for( int i = 0; i < mFXPEQWins.length; i++ ) {
                if( mFXPEQWins[ i ] != null ) {
                    mFXPEQWins[ i ].Destruct();
                    // Removing the child only after Destruct matches how the library panel is
                    // handled.
                    RemoveChildcWindowBase( mFXPEQWins[ i ] );
                    mFXPEQWins[ i ] = null;
                }
            }
            mFXPEQWins = null;
        }

        // Destructors for the mDynamicFXWins[]
        if( mDynamicFXWins != null ) {
            // Dynamic FX windows follow the same destruct-then-remove order as the PEQ windows.
            for( int i = 0; i < mDynamicFXWins.length; i++ ) {
                if( mDynamicFXWins[ i ] != null ) {
                    mDynamicFXWins[ i ].Destruct();
                    RemoveChildcWindowBase( mDynamicFXWins[ i ] );
                    mDynamicFXWins[ i ] = null;
                }
            }
            mDynamicFXWins = null;
        }

        // Destructors for the mCurrentMixSendTextFieldPots[]
        if( mCurrentMixSendTextFieldPots != null ) {
            for( int i = 0; i < mCurrentMixSendTextFieldPots.length; i++ ) {
                if( mCurrentMixSendTextFieldPots[ i ] != null ) {
                    mCurrentMixSendTextFieldPots[ i ].Destruct();
                    mCurrentMixSendTextFieldPots[i] = null;
                }
            }
            mCurrentMixSendTextFieldPots = null;
        }

        // Destructors for the mFXInsertInSwitchs[]
        if( mFXInsertInSwitchs != null ) {
            for( int i = 0; i < mFXInsertInSwitchs.length; i++ ) {
                if( mFXInsertInSwitchs[ i ] != null ) {
                    mFXInsertInSwitchs[ i ].Destruct();
                    mFXInsertInSwitchs[ i ] = null;
                }
            }
            mFXInsertInSwitchs = null;
        }

        // Destructors for the mFXInsertSecondInSwitchs[]
        if( mFXInsertSecondInSwitchs != null ) {
            for( int i = 0; i < mFXInsertSecondInSwitchs.length; i++ ) {
                if( mFXInsertSecondInSwitchs[ i ] != null ) {
                    mFXInsertSecondInSwitchs[ i ].Destruct();
                    mFXInsertSecondInSwitchs[ i ] = null;
                }
            }
            mFXInsertSecondInSwitchs = null;
        }

        // Destructors for the mFXInsertWetDryControls[]
        if( mFXInsertWetDryControls != null ) {
            for( int i = 0; i < mFXInsertWetDryControls.length; i++ ) {
                if( mFXInsertWetDryControls[ i ] != null ) {
                    mFXInsertWetDryControls[ i ].Destruct();
                    mFXInsertWetDryControls[ i ] = null;
                }
            }
            mFXInsertWetDryControls = null;
        }

        // Destructors for the mFXInsertSendPAFLSwitchs[]
        if( mFXInsertSendPAFLSwitchs != null ) {
            for( int i = 0; i < mFXInsertSendPAFLSwitchs.length; i++ ) {
                if( mFXInsertSendPAFLSwitchs[ i ] != null ) {
                    mFXInsertSendPAFLSwitchs[ i ].Destruct();
                    mFXInsertSendPAFLSwitchs[ i ] = null;
                }
            }
            mFXInsertSendPAFLSwitchs = null;
        }

        // Destructors for the mFXInsertSendMonoChannelMeters[]
        if( mFXInsertSendMonoChannelMeters != null ) {
            for( int i = 0; i < mFXInsertSendMonoChannelMeters.length; i++ ) {
                if( mFXInsertSendMonoChannelMeters[ i ] != null ) {
                    mFXInsertSendMonoChannelMeters[ i ].Destruct();
                    mFXInsertSendMonoChannelMeters[ i ] = null;
                }
            }
            mFXInsertSendMonoChannelMeters = null;
        }

        // Destructors for the mFXInsertSendSecondMonoChannelMeters[]
        if( mFXInsertSendSecondMonoChannelMeters != null ) {
            for( int i = 0; i < mFXInsertSendSecondMonoChannelMeters.length; i++ ) {
                if( mFXInsertSendSecondMonoChannelMeters[ i ] != null ) {
                    mFXInsertSendSecondMonoChannelMeters[ i ].Destruct();
                    mFXInsertSendSecondMonoChannelMeters[ i ] = null;
                }
            }
            mFXInsertSendSecondMonoChannelMeters = null;
        }

        // Destructors for the mFXInsertSendStereoLeftChannelMeters[]
        if( mFXInsertSendStereoLeftChannelMeters != null ) {
            for( int i = 0; i < mFXInsertSendStereoLeftChannelMeters.length; i++ ) {
                if( mFXInsertSendStereoLeftChannelMeters[ i ] != null ) {
                    mFXInsertSendStereoLeftChannelMeters[ i ].Destruct();
                    mFXInsertSendStereoLeftChannelMeters[ i ] = null;
                }
            }
            mFXInsertSendStereoLeftChannelMeters = null;
        }

        // Destructors for the mFXInsertSendStereoRightChannelMeters[]
        if( mFXInsertSendStereoRightChannelMeters != null ) {
            for( int i = 0; i < mFXInsertSendStereoRightChannelMeters.length; i++ ) {
                if( mFXInsertSendStereoRightChannelMeters[ i ] != null ) {
                    mFXInsertSendStereoRightChannelMeters[ i ].Destruct();
                    mFXInsertSendStereoRightChannelMeters[ i ] = null;
                }
            }
            mFXInsertSendStereoRightChannelMeters = null;
        }

        // Destructors for the mFXInsertReturnPAFLSwitchs[]
        if( mFXInsertReturnPAFLSwitchs != null ) {
            for( int i = 0; i < mFXInsertReturnPAFLSwitchs.length; i++ ) {
                if( mFXInsertReturnPAFLSwitchs[ i ] != null ) {
                    mFXInsertReturnPAFLSwitchs[ i ].Destruct();
                    mFXInsertReturnPAFLSwitchs[ i ] = null;
                }
            }
            mFXInsertReturnPAFLSwitchs = null;
        }

        // Destructors for the mFXInsertReturnMonoChannelMeters[]
        if( mFXInsertReturnMonoChannelMeters != null ) {
            for( int i = 0; i < mFXInsertReturnMonoChannelMeters.length; i++ ) {
                if( mFXInsertReturnMonoChannelMeters[ i ] != null ) {
                    mFXInsertReturnMonoChannelMeters[ i ].Destruct();
                    mFXInsertReturnMonoChannelMeters[ i ] = null;
                }
            }
            mFXInsertReturnMonoChannelMeters = null;
        }

        // Destructors for the mFXInsertReturnStereoLeftChannelMeters[]
        if( mFXInsertReturnStereoLeftChannelMeters != null ) {
            for( int i = 0; i < mFXInsertReturnStereoLeftChannelMeters.length; i++ ) {
                if( mFXInsertReturnStereoLeftChannelMeters[ i ] != null ) {
                    mFXInsertReturnStereoLeftChannelMeters[ i ].Destruct();
                    mFXInsertReturnStereoLeftChannelMeters[ i ] = null;
                }
            }
            mFXInsertReturnStereoLeftChannelMeters = null;
        }

        // Destructors for the mFXInsertReturnStereoRightChannelMeters[]
        if( mFXInsertReturnStereoRightChannelMeters != null ) {
            for( int i = 0; i < mFXInsertReturnStereoRightChannelMeters.length; i++ ) {
                if( mFXInsertReturnStereoRightChannelMeters[ i ] != null ) {
                    mFXInsertReturnStereoRightChannelMeters[ i ].Destruct();
                    mFXInsertReturnStereoRightChannelMeters[ i ] = null;
                }
            }
            mFXInsertReturnStereoRightChannelMeters = null;
        }

        // Destructors for the mFXPEQTriggeredPopup
        if( mFXPEQTriggeredPopup != null ) {
            // The triggered popups are destructed only after all the windows and buttons tied to
            // them have been released.
            mFXPEQTriggeredPopup.Destruct();
        }

        // Destructors for the mDynamicFXTriggeredPopup
        if( mDynamicFXTriggeredPopup != null ) {
            // The dynamic FX popup is handled last, after the dynamic FX windows and buttons.
            mDynamicFXTriggeredPopup.Destruct();
        }

        // Base Class Dtor
        super.Destruct();
    }
}
