package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.ilive.fxunits.cFXIdentity;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import javax.swing.JPanel;

public class cFXWin extends cDL5000WindowBase implements iFXWin, iFXNetObjectParent, iChannelMixListener, 
cJavaHelpPopup.iContextualHelp {

	private cFXDriver mFXDriver;
	
	//== Buttons ===========================================================
	private cDL5000ButtonImages mSMButtonImages; 

    //== Fonts ===========================================================
	private cFontManager mFontManager;
	
	//== Panels ===========================================
	
	//= Title Panel ========================================
	private cJLabel mTitleLabel;
	
	private cJButton mFrontPanelButton;
	private cJButton mBackPanelButton;

	//= FX Unit Button Panel ===============================
	private JPanel mFXUnitOffLabelPanels[]; 
	private JPanel mFXUnitOnLabelPanels[];
		
	private cJTickedThreeColourBarMeter mFXMiniLeftPreFadePreEQMeters[];
	private cJTickedThreeColourBarMeter mFXMiniRightPreFadePreEQMeters[];

	private cJColouredPanel mFXMiniLeftPreFadePreEQBorderPanels[];
	private cJColouredPanel mFXMiniRightPreFadePreEQBorderPanels[];

	private cJLabel mFXEngineLabels[];
	private cJLabel mFXProgramLabels[];

	private cFXUnitLabelPanelMouseAdapter mFXUnitLabelPanelMouseAdapter = new cFXUnitLabelPanelMouseAdapter();
	
	private void CreateTitlePanelComponents()
	{
		//== Title Button ======================================================
		mTitleLabel = new cJLabel("FX RACK", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);  
		mTitleLabel.setOpaque(false);

		//== Front Panel Button ======================================================
		
		mFrontPanelButton = new cJButton("Front Panel", mSMButtonImages.mMediumLarge, mFontManager ); 
                
		mBackPanelButton = new cJButton("Back Panel", mSMButtonImages.mMediumLarge, mFontManager);         
    	
		//= Our Front/Back Panel Listener ==========================================================
		
    	cFrontBackButtonListener FrontBackButtonListener = new cFrontBackButtonListener();
		mFrontPanelButton.addMouseListener(FrontBackButtonListener);
		mBackPanelButton.addMouseListener(FrontBackButtonListener);
		
	}
	
    private void CreateFXUnitButtonPanelMeters()
    {
    	final Dimension MeterBorderSize = new Dimension( 4, 45 );
    			
    	// Builds one left and one right mini meter plus a black border panel for each of the 8 FX
    	// units. The arrays must already hold at least 8 slots, or this throws.
    	for ( int t=0; t<8; t++ ) {
			// Both channels get identical range and threshold arguments. Only the label suffix "L"
			// or "R" differs. The format gives a two-digit unit number, so t=0 yields "FX 01 ...
			// L".
			mFXMiniLeftPreFadePreEQMeters[t] = new cJTickedThreeColourBarMeter( this,
							0, mLiveManager.GetMeterRepeater(),
					        -7680, 4608,
                            32767, -768, 4608, 
                            mAHNet, String.format("FX %02d Mini PreFadePreEQ Meter %s", t+1, "L"), 03, 43 , mTraceManager);

    		mFXMiniRightPreFadePreEQMeters[t] = new cJTickedThreeColourBarMeter( this,
							0, mLiveManager.GetMeterRepeater(),
							-7680, 4608,
							32767, -768, 4608, 
							mAHNet, String.format("FX %02d Mini PreFadePreEQ Meter %s", t+1, "R"), 03, 43 , mTraceManager);
     		
        	mFXMiniLeftPreFadePreEQBorderPanels[t] = new cJColouredPanel( Color.BLACK, new GridBagLayout() ); 
    		mFXMiniRightPreFadePreEQBorderPanels[t] = new cJColouredPanel( Color.BLACK, new GridBagLayout() ); 
    		
    		// Fixes each border panel at 4 x 45. That is slightly larger than the 3 x 43 meter
    		// passed above, which leaves a black rim around the meter.
    		cUtilityMethods.SetRigidSize( mFXMiniLeftPreFadePreEQBorderPanels[t], MeterBorderSize );
    		cUtilityMethods.SetRigidSize( mFXMiniRightPreFadePreEQBorderPanels[t], MeterBorderSize );
    	}
    }
	
    private void CreateFXUnitButtonPanelComponents()
    {
   		// The off and on label panel arrays are only read here, never filled. Each of their 8
   		// entries must already exist, or adding the listener throws.
   		for ( int t=0; t<8; t++ ) 
		{
    		// One adapter instance is shared by all 16 label panels, so it has to tell units apart
    		// from the event source.
    		mFXUnitOffLabelPanels[t].addMouseListener( mFXUnitLabelPanelMouseAdapter );
			mFXUnitOnLabelPanels[t].addMouseListener( mFXUnitLabelPanelMouseAdapter );
			
			// The label text is read from the driver once, when the label is built. mFXDriver must
			// be set before this runs.
			mFXEngineLabels[t] = new cJLabel(mFXDriver.GetDefaultCheckedEngineName(t), cFXIdentity.LABEL_FX_UNIT_BUTTON_ENGINE_LABEL_STYLE, mFontManager);				
			mFXProgramLabels[t] = new cJLabel( mFXDriver.GetCurrentFXProgramName(t), cFXIdentity.LABEL_FX_UNIT_BUTTON_PROGRAM_LABEL_STYLE, mFontManager );			
		}    
	}
}
