/*
 * Builds the Swing panel for an SMR1 effects unit and keeps it up to date. The panel is a
 * background image holding an LCD program readout, program-type and engine labels, two left-side
 * controls, four main controls and eighteen expert controls shown four at a time, plus Expert and
 * Page buttons and a page-name display. Controls take parameters in order: 0 and 1 go to the left
 * side, 2 to 5 to the main row and 6 to 23 to the expert controls, so expert control i drives
 * parameter i+6. The constructor picks the first visible page, builds the components, sets the
 * expert state and lays everything out at fixed pixel positions. The paging, expert-toggle and
 * program-type code all share mCurrentPage and mExpertControlsActive.
 */
package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class cSMR1FXControlUnit extends cFXControlUnitBase
{
    /**
     * Page titles per program type, looked up by page number; EMT differs from the other named
     * types only in its second entry.
     */
    private static final String[] EMT_PAGE_NAMES = {
        "Main Parameters", "Decay Delay", "Echoes", "Decay Texture",
                "Decay Spectrum", "Reflection/Decay Level" };
        
    private static final String[] HALL_PAGE_NAMES = {
        "Main Parameters", "Reflections", "Echoes", "Decay Texture",
                "Decay Spectrum", "Reflection/Decay Level" };
        
    private static final String[] PLATE_PAGE_NAMES = {
        "Main Parameters", "Reflections", "Echoes", "Decay Texture",
                "Decay Spectrum", "Reflection/Decay Level" };
        
    private static final String[] ROOM_PAGE_NAMES = {
        "Main Parameters", "Reflections", "Echoes", "Decay Texture",
                "Decay Spectrum", "Reflection/Decay Level" };
        
    /**
     * Used for every program type not listed in GetPageName, bypass included.
     */
    private static final String[] DEFAULT_PAGE_NAMES = {
        "Page 1", "Page 2", "Page 3", "Page 4",
                "Page 5", "Page 6" };
        
    /**
     * Number of expert controls per page, and also the step between pages in the parameter list.
     */
    private static final int IFX_PAGE_SIZE = 4;
    /**
     * Page numbers wrap back to 1 on reaching this value, so they run from 1 to 5; five pages of
     * four cover the eighteen expert controls, and the last page holds two.
     */
    private static final int NUMBER_OF_IFX_PAGES = 6;
    /**
     * Number of parameters before the main ones; 2 left plus 4 main equals 2 + 1 * 4, which is why
     * page 1 starts at parameter 6.
     */
    private static final int LEFT_CONTROLS = 2;

	/**
	 * Picks the table by program type and returns entry CurrentPage, which must lie between 0 and
	 * 5 or an ArrayIndexOutOfBoundsException is thrown. Example: a hall program on page 2 shows
	 * "Echoes".
	 */
	private static String GetPageName(cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, int CurrentPage ) 
	{
		String result;
		switch (CurrentIFXDSPProgType)
		{
		case IFX_EMT_PROG_TYPE:		result =  EMT_PAGE_NAMES[ CurrentPage ]; break;
		case IFX_HALL_PROG_TYPE:	result = HALL_PAGE_NAMES[ CurrentPage ]; break; 
		case IFX_PLATE_PROG_TYPE:	result =  PLATE_PAGE_NAMES[ CurrentPage ]; break;
		case IFX_ROOM_PROG_TYPE:	result =  ROOM_PAGE_NAMES[ CurrentPage ]; break;
		default:					result = DEFAULT_PAGE_NAMES[ CurrentPage ];
		}
		return result;
	}
        
        /**
         * A page counts as visible if any of its four parameter slots exists, is not
         * IFX_NULL_PARAM and is not IFX_CONST. Slots past the end of the array count as not
         * visible. For example, page 2 checks parameters 10 to 13.
         */
        private static boolean IsPageVisible( cProgramType.cParameter[] Parameters, int Page )
        {
            // Page p starts at parameter 2 + 4p, which lines up with expert control (p-1)*4
            // because expert controls begin at parameter 6.
            int ParameterIndex = LEFT_CONTROLS + Page * IFX_PAGE_SIZE;
            
            for ( int i = 0; i < IFX_PAGE_SIZE; ++i )
            {
                // The length test runs first, so a parameter list shorter than the page's last
                // index is treated as empty there and does not throw.
                if ( ( ParameterIndex < Parameters.length )
                  && ( Parameters[ ParameterIndex ].mParameterType != cProgramType.eIFXDSPParamType.IFX_NULL_PARAM )
                  && ( Parameters[ ParameterIndex ].mParameterConstness != cProgramType.eIFXParamConstness.IFX_CONST ) )
                {
                    return true;
                }
                
                ++ParameterIndex;
            }
            
            return false;
        }

	/**
	 * Controls for parameters 0 and 1, always visible.
	 */
	private cFXParamTextFieldTFTControl[]		mSMR1LeftSideControls;
	/**
	 * Controls for parameters 2 to 5, always visible.
	 */
	private cFXParamTextFieldTFTControl[]		mSMR1MainTFTControls;
	/**
	 * Controls for parameters 6 to 23; only those of the current page are visible at once.
	 */
	private cFXParamTextFieldTFTControl[]		mSMR1ExpertTFTControls;
	private cFXLCDTextField mSMR1LCDTextField;
	private cFXProgramTypeLabel mSMR1ProgramTypeLabel;
	private cFXEngineLabel mSMR1FXEngineLabel;
	private cPageButton		mPageButton;
	private cPageName 		mPageName;
	private cExpertButton	mExpertButton;
	
	/**
	 * Current expert page, from 1 to 5 once FindFirstVisiblePage has run.
	 */
	private int mCurrentPage = 0;	
	/**
	 * When false, the Page button is disabled, the page name is hidden and the current page's
	 * expert controls are disabled.
	 */
	private boolean mExpertControlsActive;

	public cSMR1FXControlUnit( cWindowBase Parent,
							   int Unit,
							   iFXCRMContCDrv[] ParameterControls,
							   cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType,
							   String CurrentProgramName,
							   String CurrentFXEngineName,
							   iLiveManager LiveManager )
	{
		super( Parent, 
			   cProgramType.eFXUnitType.SMR1, 
			   Unit, 
			   ParameterControls, 
			   CurrentIFXDSPProgType, 
			   CurrentProgramName, 
			   CurrentFXEngineName, 
			   LiveManager );
        
                // The array sizes fix the parameter mapping: 2 left, 4 main and 18 expert controls
                // take parameters 0 to 23 in that order.
                mSMR1LeftSideControls = new cFXParamTextFieldTFTControl[ LEFT_CONTROLS ];
		mSMR1MainTFTControls = new cFXParamTextFieldTFTControl[ IFX_PAGE_SIZE ];
		mSMR1ExpertTFTControls = new cFXParamTextFieldTFTControl[ 18 ];
                
                // Must run before the components are built, because building them reads
                // mCurrentPage to set the page name and to choose which expert controls to show.
                FindFirstVisiblePage();
		CreateSMR1FXUnitBackground();
		CreateSMR1FXUnitBackgroundComponents();
		mExpertControlsActive = true; // Always start Expert Controls active so we init properly.
		// Flips the flag to false and runs SetExpertControls, which needs the buttons and page
		// name created above, so the unit starts with expert controls inactive.
		ToggleExpertControls();
		// Runs last because it positions the components created above and adds them to the
		// background.
		LayoutSMR1FXUnitBackground();
	}
        
	@Override
	public Icon GetiFXUnitButtonLogoOff(  )
	{
		return cFXImages.GetSMR1FXUnitLabelTextOff( mTraceManager );
	}

	@Override
	public Icon GetiFXUnitButtonLogoOn(  )
	{
		return cFXImages.GetSMR1FXUnitLabelTextOn( mTraceManager );
	}
                
	private void CreateSMR1FXUnitBackground()
	{
		mFXUnitBackground = new cJPanelImageBackground( 
			null,
			cFXImages.GetSMR1FXUnitBackground( mTraceManager ),
			cFXIdentity.DEFAULT_BACKGROUND_COLOR,
			null,
			0,
			0 );
		// Only the background is added to this unit; every other component is later added onto the
		// background.
		add( mFXUnitBackground );
	}

	private void CreateSMR1FXUnitBackgroundComponents()
	{
		// Create the LCD Readout.
		mSMR1LCDTextField = new cFXLCDTextField( cFXIdentity.TEXT_FIELD_SMR1_LCD_TEXT_STYLE );
							
		// Create the Program Type Label.
		mSMR1ProgramTypeLabel = new cFXProgramTypeLabel( cFXIdentity.LABEL_SMR1_PROGRAM_TYPE_LABEL_TEXT_STYLE );
		
		// Create the FX Engine Label.
		mSMR1FXEngineLabel = new cFXEngineLabel( cFXIdentity.TEXT_FIELD_SMR1_FX_ENGINE_LABEL_TEXT_STYLE );
		
		// Create the Page and Expert buttons, and the Page Name
		mPageButton = new cPageButton();
		mPageName = new cPageName();
		// Reads mCurrentPage, so FindFirstVisiblePage must already have run.
		mPageName.SetName( GetPageName( mCurrentIFXDSPProgType, mCurrentPage ) );
		mExpertButton = new cExpertButton();
        
               // One running index walks the three arrays in order, so each control binds to the
               // next entry of both mParameterControls and the program type's parameter list; both
               // need at least 24 entries or an exception is thrown.
               int ParameterIndex = 0;
                // Create the FX Parameter TFT Controls
                if ( mSMR1LeftSideControls != null )
                {
                    for ( int i = 0; i < mSMR1LeftSideControls.length; ++i )
                    {
                            // Left-side and expert controls use the dark background images, while
                            // the main controls use the standard ones.
                            mSMR1LeftSideControls[ i ] = new cFXParamTextFieldTFTControl( 
                                    mParameterControls[ ParameterIndex ],
                                    mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterType,
                                    mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterConstness, 
                                            ParameterIndex,
                                            cFXImages.GetSMR1_TFT_Control_Dark_Background( mTraceManager ),
                                            cFXImages.GetSMR1_TFT_Control_Dark_Background_Active( mTraceManager ),
                                            cFXImages.GetSMR1_TFT_Control_Dark_Background_Disabled( mTraceManager ),
                                            cFXIdentity.LABEL_SMR1_TFT_CONTROL_VALUE_TEXT_STYLE,
                                            cFXIdentity.LABEL_SMR1_TFT_CONTROL_VALUE_UNITS_TEXT_STYLE,
                                            cFXIdentity.LABEL_SMR1_TFT_CONTROL_LABEL_TEXT_STYLE,
                                            true );

                            ++ParameterIndex;
                    }
                }

                if ( mSMR1MainTFTControls != null )
                {
                    for ( int i = 0; i < mSMR1MainTFTControls.length; ++i )
                    {
                            mSMR1MainTFTControls[ i ] = new cFXParamTextFieldTFTControl( 
                                    mParameterControls[ ParameterIndex ],
                                    mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterType,
                                    mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterConstness, 
                                            ParameterIndex,
                                            cFXImages.GetSMR1_TFT_Control( mTraceManager ),
                                            cFXImages.GetSMR1_TFT_Control_Active( mTraceManager ),
                                            cFXImages.GetSMR1_TFT_Control_Disabled( mTraceManager ),
                                            cFXIdentity.LABEL_SMR1_TFT_CONTROL_VALUE_TEXT_STYLE,
                                            cFXIdentity.LABEL_SMR1_TFT_CONTROL_VALUE_UNITS_TEXT_STYLE,
                                            cFXIdentity.LABEL_SMR1_TFT_CONTROL_LABEL_TEXT_STYLE,
                                            true );

                            ++ParameterIndex;
                    }
                }

                if ( mSMR1ExpertTFTControls != null )
                {
            	
                    for ( int i = 0; i < mSMR1ExpertTFTControls.length; ++i )
                    {
                            mSMR1ExpertTFTControls[ i ] = new cFXParamTextFieldTFTControl( 
                                    mParameterControls[ ParameterIndex ],
                                    mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterType,
                                    mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterConstness, 
                                            ParameterIndex,
                                            cFXImages.GetSMR1_TFT_Control_Dark_Background( mTraceManager ),
                                            cFXImages.GetSMR1_TFT_Control_Dark_Background_Active( mTraceManager ),
                                            cFXImages.GetSMR1_TFT_Control_Dark_Background_Disabled( mTraceManager ),
                                            cFXIdentity.LABEL_SMR1_TFT_CONTROL_VALUE_TEXT_STYLE,
                                            cFXIdentity.LABEL_SMR1_TFT_CONTROL_VALUE_UNITS_TEXT_STYLE,
                                            cFXIdentity.LABEL_SMR1_TFT_CONTROL_LABEL_TEXT_STYLE,
                                            true  );
                            // Every expert control starts hidden, and the loop below reveals only
                            // the current page's controls.
                            mSMR1ExpertTFTControls[ i ].setVisible( false );
                            ++ParameterIndex;

                    }
                }

		// Page p covers expert controls (p-1)*4 to p*4-1; for page 5 that is 16 to 19, and the
		// bound check skips 18 and 19.
		for ( int i = (mCurrentPage-1) * IFX_PAGE_SIZE ; i < ( mCurrentPage * IFX_PAGE_SIZE); ++i )
		{
			if (i<mSMR1ExpertTFTControls.length)
			{
				mSMR1ExpertTFTControls[ i ].setVisible( true ); // Display the current page controls.
			}
		}
	}
                
	private void LayoutSMR1FXUnitBackground()
	{
		// The SMR1 Unit Background will not be laid out to a LayoutManager, it will be null.

		// Position the LCD Readout.
		mSMR1LCDTextField.setBounds( 22, 109, 268, 50 );
		mSMR1LCDTextField.setAlignmentY( JLabel.TOP_ALIGNMENT );
		mFXUnitBackground.add( mSMR1LCDTextField);

		// Position the Program Type Label.
		mSMR1ProgramTypeLabel.setBounds( 21, 109, 140, 51 );
		mSMR1ProgramTypeLabel.SetAlignment( JLabel.TOP_ALIGNMENT );
		mFXUnitBackground.add( mSMR1ProgramTypeLabel );
		
		// Position the FX Engine Label.
		mSMR1FXEngineLabel.setBounds( 10, 77, 290, 21 );
		mFXUnitBackground.add( mSMR1FXEngineLabel );

		// Add the Expert button and Page Name and Page Button
		int ExpertButtonStartLoc = 334;
		mExpertButton.setBounds(
				ExpertButtonStartLoc, 116,
				cFXImages.GetSMR1_Expert_Button( mTraceManager ).getIconWidth(),
				cFXImages.GetSMR1_Expert_Button( mTraceManager ).getIconHeight() );
		mFXUnitBackground.add( mExpertButton );
		int PageButtonStartLoc = 679;
		// The page name fills the gap between the Expert button's right edge and the Page button
		// at x 679; with an 80-pixel icon it would start at 414 and be 265 wide.
		int StartLoc = ExpertButtonStartLoc + cFXImages.GetSMR1_Expert_Button( mTraceManager ).getIconWidth();
		mPageName.setBounds( StartLoc, 116,
				PageButtonStartLoc - StartLoc,
				cFXImages.GetSMR1_Page_Button( mTraceManager ).getIconHeight() );
		mFXUnitBackground.add( mPageName);
		mPageButton.setBounds(
				PageButtonStartLoc, 116, 
				cFXImages.GetSMR1_Page_Button( mTraceManager ).getIconWidth(),
				cFXImages.GetSMR1_Page_Button( mTraceManager ).getIconHeight() );
		mFXUnitBackground.add( mPageButton);

		// Add the left hand controls
		mSMR1LeftSideControls[ 0 ].setBounds( 30, 177, 98, 79 );
		mFXUnitBackground.add( mSMR1LeftSideControls[ 0 ] );
                mSMR1LeftSideControls[ 1 ].setBounds( 183, 177, 98, 79 );
		mFXUnitBackground.add( mSMR1LeftSideControls[ 1 ] );
		
		// Position the FX Parameter TFT Controls.
		mSMR1MainTFTControls[ 0 ].setBounds( 328, 16, 98, 79 );
		mFXUnitBackground.add( mSMR1MainTFTControls[ 0 ] );
		mSMR1MainTFTControls[ 1 ].setBounds( 443, 16, 98, 79 );
		mFXUnitBackground.add( mSMR1MainTFTControls[ 1 ] );
		mSMR1MainTFTControls[ 2 ].setBounds( 558, 16, 98, 79 );
		mFXUnitBackground.add( mSMR1MainTFTControls[ 2 ] );
		mSMR1MainTFTControls[ 3 ].setBounds( 673, 16, 98, 79 );
		mFXUnitBackground.add( mSMR1MainTFTControls[ 3 ] );

		// Each group of four expert controls reuses the same four slots in the row at y 178, in
		// the main row's columns; because only one page is visible, the stacked groups never show
		// together.
		for ( int i = 0; i < mSMR1ExpertTFTControls.length; i += 4)
		{
			mSMR1ExpertTFTControls[ i ].setBounds( 328, 178, 98, 79 );
			mFXUnitBackground.add( mSMR1ExpertTFTControls[ i ] );
			mSMR1ExpertTFTControls[ i+1 ].setBounds( 443, 178, 98, 79 );
			mFXUnitBackground.add( mSMR1ExpertTFTControls[ i+1 ] );
			// When i is 16, index i+2 is 18, one past the 18-element array, so the exception ends
			// that group after two controls.
			try
			{
			mSMR1ExpertTFTControls[ i+2 ].setBounds( 558, 178, 98, 79 );
			mFXUnitBackground.add( mSMR1ExpertTFTControls[ i+2 ] );
			mSMR1ExpertTFTControls[ i+3 ].setBounds( 673, 178, 98, 79 );
			mFXUnitBackground.add( mSMR1ExpertTFTControls[ i+3 ] );
			}
			catch (ArrayIndexOutOfBoundsException e) 
			{ /* The last page holds only two expert controls. */ }
		}
	}        
        
	@Override
	public void Destruct()
	{
		// Each control's listeners are released and its reference dropped before the base
		// clean-up; the null checks skip anything already released.
		if ( mSMR1LCDTextField != null )
		{
			mSMR1LCDTextField.Destruct();
			mSMR1LCDTextField = null;
		}

		if ( mSMR1LeftSideControls != null )
		{
			for ( int i = 0; i < mSMR1LeftSideControls.length; ++i )
			{
				if ( mSMR1LeftSideControls[ i ] != null )
				{
					mSMR1LeftSideControls[ i ].ReleaseCRMListeners();
					mSMR1LeftSideControls[ i ] = null;
				}
			}
			mSMR1LeftSideControls = null;
		}

		if ( mSMR1MainTFTControls != null )
		{
			for ( int i = 0; i < mSMR1MainTFTControls.length; ++i )
			{
				if ( mSMR1MainTFTControls[ i ] != null )
				{
					mSMR1MainTFTControls[ i ].ReleaseCRMListeners();
					mSMR1MainTFTControls[ i ] = null;
				}
			}
			mSMR1MainTFTControls = null;
		}
		
		if ( mSMR1ExpertTFTControls != null )
		{
			for ( int i = 0; i < mSMR1ExpertTFTControls.length; ++i )
			{
				if ( mSMR1ExpertTFTControls[ i ] != null )
				{
					mSMR1ExpertTFTControls[ i ].ReleaseCRMListeners();
					mSMR1ExpertTFTControls[ i ] = null;
				}
			}
			mSMR1ExpertTFTControls = null;
		}		

		// Base clean-up runs only after this class's controls have released their listeners.
		super.Destruct();
	}

	public void SetiFXEngineName( String EngineName )
	{
		// Two null names count as equal, and the label is updated only if it has been created.
		if ( !( mCurrentFXEngineName == null ? EngineName == null : mCurrentFXEngineName.equals ( EngineName ) )  ) // Trap for no change.
		{
			mCurrentFXEngineName = EngineName;
			if ( mSMR1FXEngineLabel != null )
			{
				mSMR1FXEngineLabel.SetText( EngineName );
			}
		}
	}
	
	@Override
	public void SetiFXProgramName( String ProgramName )
	{
		// The base class records the name first; the readout then shows it indented by two spaces.
		super.SetiFXProgramName(ProgramName);
		// Change Program Name Listener Actions.
		if ( mSMR1LCDTextField != null )
		{
			mSMR1LCDTextField.SetSelectedProgram(  "  " + ProgramName );
		}
	}
	
	private void ConfigureTFTControls()
	{
		// Walks the controls in the same order as at creation, so each one keeps its parameter
		// index and only its type and constness are refreshed from the new program type.
		int ParameterIndex = 0;
		
		// Set up the FX Parameter TFT Controls.
		if ( mSMR1LeftSideControls != null )
		{
			for ( int i = 0; i < mSMR1LeftSideControls.length; ++i )
			{						
				if ( mSMR1LeftSideControls[ i ] != null )
				{
					mSMR1LeftSideControls[ i ].SetControlIFXDSPParamType( 
							mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterType,
							mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterConstness, 
							ParameterIndex );
				}

				++ParameterIndex;
			}
		}

		if ( mSMR1MainTFTControls != null )
		{
			for ( int i = 0; i < mSMR1MainTFTControls.length; ++i )
			{						
				if ( mSMR1MainTFTControls[ i ] != null )
				{
					mSMR1MainTFTControls[ i ].SetControlIFXDSPParamType( 
							mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterType,
							mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterConstness, 
							ParameterIndex );
				}

				++ParameterIndex;
			}
		}
		
		if ( mSMR1ExpertTFTControls != null )
		{
			for ( int i = 0; i < mSMR1ExpertTFTControls.length; ++i )
			{						
				if ( mSMR1ExpertTFTControls[ i ] != null )
				{
					mSMR1ExpertTFTControls[ i ].SetControlIFXDSPParamType( 
							mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterType,
							mCurrentIFXDSPProgType.DEF.mParameters[ ParameterIndex ].mParameterConstness, 
							ParameterIndex );
				}

				++ParameterIndex;
			}
		}
	}
        
	public void SetiFXProgramType( cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType )
	{
            // Nothing changes unless UpdateiFXProgramType returns true.
            if ( UpdateiFXProgramType( IFXDSPProgType ))
            {
                mSMR1ProgramTypeLabel.ResetText();
                ConfigureTFTControls();
                
                // The page name and expert state are refreshed later on the Swing event thread;
                // mCurrentPage is kept, so the new type's name for the same page number is shown.
                SwingUtilities.invokeLater
                (
                        new Runnable()
                        {
                                public void run()
                                {
                                        mPageName.SetName( GetPageName( mCurrentIFXDSPProgType, mCurrentPage ) );
                                        SetExpertControls();
                                }
                        }
                );
            }
	}

	private void ToggleExpertControls()
	{
		if ( mExpertControlsActive ){
			mExpertControlsActive = false;
		} else {
			mExpertControlsActive = true;
		}
		// Applies the new state at once to the Page button, page name, Expert label and the
		// current page's controls.
		SetExpertControls();
	}
        
	private void SetExpertControls()
	{
            // A bypass program switches expert mode off and steps through pages until page 1 is
            // current, so the unit rests on page 1 whenever bypass is selected.
            if ( mCurrentIFXDSPProgType == cIFXDSPProgTypeDefines.eIFXDSPProgType.IFX_BYPASS_PROG_TYPE )
            {
                mExpertControlsActive = false;
                
                while ( mCurrentPage != 1 )
                {
                    AdvancePage();
                }
            }

            // The Page button ignores a value equal to its own stored state.
            mPageButton.SetEnabled( mExpertControlsActive );
            mPageName.setVisible( mExpertControlsActive);
            mExpertButton.SetActive( mExpertControlsActive );

            // Enable/Disable the controls that need enabling/disabling.
            for ( int i = (mCurrentPage-1) * IFX_PAGE_SIZE ; i < ( mCurrentPage * IFX_PAGE_SIZE); ++i )
            {
                if ( i < mSMR1ExpertTFTControls.length )
                {
                    mSMR1ExpertTFTControls[ i ].SetEnabled( mExpertControlsActive );
                }
            }
	}        

	// CLASSES for the FXUnit
	
	// Clickable button that toggles the expert controls.
	private class cExpertButton extends JPanel
	{
		private final cJLabel mExpertLabel;
		private final JLabel mExpertBackground;
		
		public cExpertButton()
		{
			// Set up this screen item.
			super();
			putClientProperty( "Mouse Redirecton Enabled", true );
			// OverlayLayout stacks the text label over the button image, and because the label is
			// added first it is drawn on top.
			setLayout( new OverlayLayout( this ) );
			setBackground( null );
			setOpaque( false );
			
			mExpertLabel = new cJLabel( 
					"Expert",
					JLabel.CENTER,
					cFXIdentity.LABEL_SMR1_EXPERT_BUTTON_TEXT_STYLE,
					mFontManager );
			mExpertBackground = new JLabel( 
					cFXImages.GetSMR1_Expert_Button( mTraceManager ),
					JLabel.CENTER );
			
			mExpertLabel.setAlignmentX( JLabel.CENTER_ALIGNMENT );
			mExpertLabel.setAlignmentY( JLabel.CENTER_ALIGNMENT );
			mExpertBackground.setAlignmentX( JLabel.CENTER_ALIGNMENT );
			mExpertBackground.setAlignmentY( JLabel.CENTER_ALIGNMENT );

			add( mExpertLabel );
			add( mExpertBackground );
			
			addMouseListener( new cExpertMouseAdapter() );
		}
		
		public void SetActive( boolean Active )
		{
			mExpertLabel.SetEnabled( Active );
			// mExpertBackground unchanged.
		}
	
		private class cExpertMouseAdapter extends MouseAdapter
		{
			/**
			 * A press always toggles, with no enabled check, so the Expert button works even for a
			 * bypass program.
			 */
			public void mousePressed( MouseEvent e)
			{
				ToggleExpertControls();
			}
		}		
	}			 

	// Clickable button that advances to the next expert page.
	private class cPageButton extends JPanel
	{
		private final cJLabel mPageLabel;
		private final JLabel mPageBackground;
		/**
		 * Starts true so that the first SetEnabled(false), sent during construction, is not
		 * skipped as unchanged.
		 */
		private boolean mEnabled;
		
		public cPageButton()
		{
			// Set up this screen item.
			super();
			mEnabled=true;
			putClientProperty( "Mouse Redirecton Enabled", true );
			setLayout( new OverlayLayout( this ) );
			setBackground( null );
			setOpaque( false );
			
			mPageLabel = new cJLabel( 
					"Page",
					JLabel.CENTER,
					cFXIdentity.LABEL_SMR1_PAGE_BUTTON_TEXT_STYLE,
					mFontManager );
			mPageBackground = new JLabel( 
					cFXImages.GetSMR1_Page_Button( mTraceManager ),
					JLabel.CENTER );
			
			mPageLabel.setAlignmentX( JLabel.CENTER_ALIGNMENT );
			mPageLabel.setAlignmentY( JLabel.CENTER_ALIGNMENT );
			mPageBackground.setAlignmentX( JLabel.CENTER_ALIGNMENT );
			mPageBackground.setAlignmentY( JLabel.CENTER_ALIGNMENT );
			
			add( mPageLabel );
			add( mPageBackground );
			
			addMouseListener( new cPageMouseAdapter() );
		}
		
		public void SetEnabled( boolean Enabled )
		{
                     // Returns early when the state is unchanged, so the label and icon are
                     // swapped only on a real change.
                     if ( mEnabled == Enabled )
                     {
                         return;
                     }
                     
                     mEnabled = Enabled;
			mPageLabel.SetEnabled( mEnabled );
			if ( mEnabled )
			{
				mPageBackground.setIcon( cFXImages.GetSMR1_Page_Button( mTraceManager ) );
			} else
			{
				mPageBackground.setIcon( cFXImages.GetSMR1_Page_Button_Disabled( mTraceManager ) );
			}
		}

		private class cPageMouseAdapter extends MouseAdapter
		{
			/**
			 * While enabled, a press shows the active image and moves to the next visible page,
			 * and the release restores the normal image; while disabled, neither touches the
			 * disabled image.
			 */
			public void mousePressed( MouseEvent e)
			{
				if ( mEnabled )
				{
					mPageBackground.setIcon( cFXImages.GetSMR1_Page_Button_Active( mTraceManager ) );
					AdvancePage();
				}
			}
			
			public void mouseReleased( MouseEvent e)
			{
				if ( mEnabled )
				{
					mPageBackground.setIcon( cFXImages.GetSMR1_Page_Button( mTraceManager ) );
				}
			}

		}		
	}
		
	// Display panel showing the page name for the FX Unit.
	private class cPageName extends JPanel
	{
		private final cJLabel mPageNameLabel;
		private final JLabel mPageSpacer;

		public cPageName()
		{
			// Set up this display component.
			super();
			// Horizontal glue ahead of the label pushes the label and spacer image to the right
			// edge, next to the Page button.
			setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
			setBackground( null );
			setOpaque( false );
			
			mPageNameLabel = new cJLabel( 
				"",
				JLabel.TRAILING,
				cFXIdentity.LABEL_SMR1_PAGE_NAME_TEXT_STYLE,
				mFontManager );
			mPageSpacer = new JLabel( 
				cFXImages.GetSMR1_Page_Name_Spacer( mTraceManager ),
				JLabel.CENTER );
			mPageNameLabel.setAlignmentX( JLabel.RIGHT_ALIGNMENT );
			mPageNameLabel.setAlignmentY( JLabel.CENTER_ALIGNMENT );
			mPageSpacer.setAlignmentX( JLabel.CENTER_ALIGNMENT );
			mPageSpacer.setAlignmentY( JLabel.CENTER_ALIGNMENT );
			
			add( Box.createHorizontalGlue() );
			add( mPageNameLabel );
			add( mPageSpacer );
		}

		public void SetName( String Name )
		{
			mPageNameLabel.SetText( Name );
		}
	}
        
        private void FindFirstVisiblePage()
        {
            // Checks pages 1 to 5 in order, and Loops ends the search after five checks; if no
            // page is visible, the last step wraps to 1 and the loop breaks, so page 1 is used.
            // Example: with only page 3 visible, pages 1 and 2 fail and the search stops on 3.
            mCurrentPage = 1;
            
            int Loops = 1;
                
            while ( IsPageVisible( mCurrentIFXDSPProgType.DEF.mParameters, mCurrentPage ) == false )
            {
                ++mCurrentPage;
                
                ++Loops;
                
                if ( mCurrentPage >= NUMBER_OF_IFX_PAGES )
                {
                    mCurrentPage = 1;
                }
                
                if ( Loops >= NUMBER_OF_IFX_PAGES )
                {
                    break;
                }
            }
        }
        
        private void AdvancePage()
        {
            // Searches forward from the page after the current one, wrapping from 5 to 1, for the
            // next visible page; after five steps it stops on the page reached, or on page 1 if
            // that page is not visible. Example: on page 3 with only page 3 visible, the steps 4,
            // 5, 1, 2, 3 end back on 3 and nothing is switched.
            int Loops = 1;
            int Page = mCurrentPage;
            
            do
            {
                ++Page;
                ++Loops;
                
                if ( Page >= NUMBER_OF_IFX_PAGES )
                {
                    Page = 1;
                }

                if ( Loops >= NUMBER_OF_IFX_PAGES )
                {
                    if ( IsPageVisible( mCurrentIFXDSPProgType.DEF.mParameters, Page ) == false )
                    {
                        Page = 1;
                    }
                    
                    break;
                }
                
            } while ( IsPageVisible( mCurrentIFXDSPProgType.DEF.mParameters, Page ) == false );

            // Controls change only when the page differs: the old page's controls are disconnected
            // and hidden before the new page's controls are shown.
            if ( mCurrentPage != Page )
            {
                for ( int i = ( ( mCurrentPage - 1 ) * IFX_PAGE_SIZE ); i < ( mCurrentPage * IFX_PAGE_SIZE ); ++i )
                {
                    if ( i < mSMR1ExpertTFTControls.length )
                    {	
                        DisconnectThisController(  mSMR1ExpertTFTControls[ i ] );
                        mSMR1ExpertTFTControls[ i ].setVisible( false ); // Hide the current page controls.
                    }
                }

                mCurrentPage = Page; // Switch to the new page.

                for ( int i = ( ( mCurrentPage - 1 ) * IFX_PAGE_SIZE ); i < ( mCurrentPage * IFX_PAGE_SIZE ); ++i )
                {
                    if ( i < mSMR1ExpertTFTControls.length )
                    {
                        mSMR1ExpertTFTControls[ i ].setVisible( true ); // Display the current page controls.
                    }
                }
            }
            
            // The page name is refreshed even when the page stayed the same.
            mPageName.SetName( GetPageName( mCurrentIFXDSPProgType, mCurrentPage ) );
        }
}
