/*
 * Loads two base images (off and on) and one pointer image for a controllable pot from this
 * class's resources. It then packs them, together with the fixed values 135 and 225, into one
 * public final cTFTControllableAffinePotIcons that other code reads.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cTFTControllableAffinePotIcons;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class cDL5000TFTControllablePotIcons {

	public final cTFTControllableAffinePotIcons mTFT_Controllable_Affine_Pot;
	
	
	public cDL5000TFTControllablePotIcons( iTraceManager TraceManager ) {
		
		@SuppressWarnings("unused")
		int				NumberOfIcons			= 135;
		
		Icon		TFT_Controllable_Affine_Pot_Base_Off				= new ImageIcon( cImageLoader.loadImage( getClass(), "Images/TFTControllablePot/Base_Off.png", TraceManager ) );
		Icon		TFT_Controllable_Affine_Pot_Base_On					= new ImageIcon( cImageLoader.loadImage( getClass(), "Images/TFTControllablePot/Base_On.png", TraceManager ) );
		
		// The pointer is kept as a BufferedImage rather than wrapped in an Icon, so the pot icon
		// object gets its raw pixels, while both bases arrive as ready-made Icons.
		BufferedImage TFT_Controllable_Affine_Pot_Dial					= cImageLoader.LoadBufferedImage( getClass(), "Images/TFTControllablePot/AffinePointer.png", TraceManager );
		
		
		// Built once per instance; because the field is final, every reader sees the same icon set
		// for the life of this object.
		mTFT_Controllable_Affine_Pot  = new	cTFTControllableAffinePotIcons(TFT_Controllable_Affine_Pot_Base_Off, TFT_Controllable_Affine_Pot_Base_On, TFT_Controllable_Affine_Pot_Dial,
																				135, 225);

	}
	
	
	

}
