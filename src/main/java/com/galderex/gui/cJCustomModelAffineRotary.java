package com.galderex.gui;

import com.galderex.common.ImageRotator;
import com.galderex.common.cUtilityMethods;

import java.awt.image.BufferedImage;

import javax.swing.UIManager;

/**
*AffineRotary - a Rotary JComponent.  The pointer on the
*rotary is created by affine transformation of an image.
*
*@see cJAffineRotaryBase
*@see cJCustomModelFader
*@see cJCustomModelLED
*/
public class cJCustomModelAffineRotary
    extends cJAffineRotaryBase
    implements iCustomModelComponent
{
    public static final int DEFAULT_PIXEL_STEP = 2;
    private static final String uiClassID = "AffineRotaryUI";
    public final BufferedImage  mPointerImage;
    public final int            mDegreeRange;
    public final int            mPixelsToDegrees;
    private iCRMContCDrv mCRMContCDrv;

    /**
     * Constructs an <code>AffineRotary</code> with the
     * specified data model.
     *
     * @param PointerImage image of the rotary pointer
     * @param model a data model for the AffineRotary
     * @param DegreeRange Degree range of the rotary, see <code>GetDegreeRange()</code>
     */
    public cJCustomModelAffineRotary(BufferedImage PointerImage, iCRMContCDrv model, int DegreeRange)
    {
        // A zero image rotation and DEFAULT_PIXEL_STEP (2) are used, so the pointer image is
        // stored as given.
        this(PointerImage, model, DegreeRange, 0, DEFAULT_PIXEL_STEP);
    }

    /**
     * Constructs an <code>AffineRotary</code> with the
     * specified data model.
     *
     * @param PointerImage image of the rotary pointer
     * @param model a data model for the AffineRotary
     * @param DegreeRange Degree range of the rotary, see <code>GetDegreeRange()</code>
     * @param ImageAtZero <code>PointerImage</code> is rotated by this much
     * before it is stored.
     * @param PixelsToDegrees pixel to degree step of the rotary
     */
    public cJCustomModelAffineRotary(BufferedImage PointerImage, iCRMContCDrv model, int DegreeRange, int ImageAtZero, int PixelsToDegrees)
    {
        // The pointer image, its size and the model are all set before updateUI, so the UI
        // delegate installed at the end finds them in place.
        super();

        //Write our pointer
        mPointerImage = ImageRotator.rotateImage(PointerImage, ImageAtZero);

        //Set all of our parameters
        mDegreeRange = DegreeRange;
        mPixelsToDegrees = PixelsToDegrees;
        mCRMContCDrv = model;
        // The component is fixed to the size of the rotated pointer image, so the rotation must
        // happen first or the size would come from the unrotated image.
        cUtilityMethods.SetRigidSize(this, mPointerImage.getWidth(), mPointerImage.getHeight());
        
        //Display
        setOpaque(false);
        updateUI();
    }

//
// LookAndFeel
//

	@Override
    public void updateUI()
	{
		// UIManager finds the delegate by getUIClassID, so "AffineRotaryUI" must be registered
		// with a cRotaryUI class or this cast fails.
		setUI((cRotaryUI)UIManager.getUI(this));
	}

	public cRotaryUI getUI()
	{
		return (cRotaryUI)ui;
	}

	public void setUI(cRotaryUI ui)
	{
		super.setUI(ui);
	}

	@Override
    public String getUIClassID() 
	{
		return uiClassID;
	}

//
// Public API
//
    
    /**
     * Method returns a reference to data model for this <code>AffineRotary</code>.
     *
     * @return a reference to this class data model
     */
    @Override
    public iCRMContCDrv getModel() 
    {
        return mCRMContCDrv;
    }

    /**
     * Method sets the data model for this <code>Rotary</code>.
     *
     * @param newModel the new data model for this <code>Rotary</code>
     */
    public void SetModel(iCRMContCDrv newModel) 
    {
        // Setting the same model again does nothing and fires no event; listeners only hear
        // "rotaryModel" on a real change.
        if (mCRMContCDrv != newModel) 
        {

            iCRMContCDrv oldModel = mCRMContCDrv;
            mCRMContCDrv = newModel;

            firePropertyChange("rotaryModel", oldModel, mCRMContCDrv);
        }
    }

    @Override
    public BufferedImage GetPointerImage()
    {
      return mPointerImage;
    }

    @Override
    public int GetDegreeRange()
    {
      return mDegreeRange;
    }

    @Override
    public int GetPixelsToDegrees()
    {
      return mPixelsToDegrees;
    }

    public void ReleaseListeners()
    {
        // Dropping the model to null leaves getModel returning null, so callers must handle a
        // missing model after release.
        SetModel(null);
    }

}
