/*
 * Wraps a cJFader in a transparent fixed-size component so it can be used as a TFT user control.
 * The three constructors funnel into the last one, which builds the inner fader either from a
 * level lookup table or from a Min/Max range, and always passes false as the fader's own
 * user-control flag. When the caller asks for user control and the fader's UI is a cBasicFaderUI,
 * a track listener on this wrapper forwards press, drag and release to that UI. The remaining
 * methods hand selection, range, driver, name and teardown straight to the inner fader.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public class cJTFTFader extends JComponent implements iMVCController, iUserControl
{

    /**
     * Created once in the constructor; every delegating method and the track listener go through
     * it.
     */
    public final cJFader mFader;


    public cJTFTFader(
        Image TFTConnectedFaderScaleImage,
        Image TFTUnconnectedFaderScaleImage,
        Image TFTConnectedFaderImage,
        Image TFTUnconnectedFaderImage,
        boolean UserControlable,
        cAHNet AHNet,
        int XOffset,
        String ObjectName,
        int [] LevelLookUp,
        iTraceManager TraceManager)
    {
        // The 0, 0, false range values passed here only reach the fader if LevelLookUp is null,
        // because a non-null table selects the table-based cJFader constructor.
        this(
                TFTConnectedFaderScaleImage,
                TFTUnconnectedFaderScaleImage,
                TFTConnectedFaderImage,
                TFTUnconnectedFaderImage,
                UserControlable,
                AHNet,
                XOffset,
                ObjectName,
                LevelLookUp,
                0,
                0,
                false,
                TraceManager);

    }

    public cJTFTFader(
        Image TFTConnectedFaderScaleImage,
        Image TFTUnconnectedFaderScaleImage,
        Image TFTConnectedFaderImage,
        Image TFTUnconnectedFaderImage,
        boolean UserControlable,
        cAHNet AHNet,
        int XOffset,
        String ObjectName,
        int Min,
        int Max,
        boolean LevelType,
        iTraceManager TraceManager)
    {
        // Passing a null table makes the main constructor take the range branch with Min, Max and
        // LevelType.
        this(
                TFTConnectedFaderScaleImage,
                TFTUnconnectedFaderScaleImage,
                TFTConnectedFaderImage,
                TFTUnconnectedFaderImage,
                UserControlable,
                AHNet,
                XOffset,
                ObjectName,
                null,
                Min,
                Max,
                LevelType,
                TraceManager);
    }

    
    public cJTFTFader(
        Image TFTConnectedFaderScaleImage,
        Image TFTUnconnectedFaderScaleImage,
        Image TFTConnectedFaderImage,
        Image TFTUnconnectedFaderImage,
        boolean UserControlable,
        cAHNet AHNet,
        int XOffset,
        String ObjectName,
        int [] LevelLookUp,
        int Min,
        int Max,
        boolean LevelType,
        iTraceManager TraceManager)
    {
        //we need to create the fader according to the input parameters
        if(LevelLookUp != null)
        {
            mFader =
                new cJFader(
                    TFTConnectedFaderScaleImage,
                    TFTUnconnectedFaderScaleImage,
                    TFTConnectedFaderImage,
                    TFTUnconnectedFaderImage,
                    false,
                    AHNet,
                    XOffset,
                    ObjectName,
                    LevelLookUp,
                    TraceManager);
        }
        else
        {
            mFader =
                new cJFader(
                    TFTConnectedFaderScaleImage,
                    TFTUnconnectedFaderScaleImage,
                    TFTConnectedFaderImage,
                    TFTUnconnectedFaderImage,
                    false,
                    AHNet,
                    XOffset,
                    ObjectName,
                    Min,
                    Max,
                    LevelType,
                    TraceManager);
        }

        //We need to do much the same thing that was in the constructor for the standard cJFader
        //but in this case, since we don't have a standard cJFader as a base, we need to manually
        //do all the stuff here...
        cFaderUI ui = mFader.getUI();
        
        // Tracking is installed only when both conditions hold; otherwise this class adds no mouse
        // listeners of its own.
        if(ui instanceof cBasicFaderUI && UserControlable)
        {
            // One listener object serves both the mouse and mouse-motion registrations, since
            // MouseInputAdapter implements both listener interfaces.
            cTrackListener tl = new cTrackListener();
            addMouseListener(tl);
            addMouseMotionListener(tl);
        }

        //make this component transparent
        setLayout(new BorderLayout(0, 0));
        // Null background and foreground, no border and a non-opaque component let whatever lies
        // behind the wrapper show through around the fader.
        setBackground(null);
        setForeground(null);
        setBorder(null);
        setOpaque(false);


        //Set the component size
        SetRigidSize(
            TFTConnectedFaderScaleImage.getWidth(null),
            TFTConnectedFaderScaleImage.getHeight(null));
            
        // The fader fills the centre of a zero-gap BorderLayout, so it gets the whole rigid size
        // taken from the connected scale image; getWidth(null) and getHeight(null) return -1 if
        // that image is not yet loaded.
        add(mFader, BorderLayout.CENTER);
    }

    //Set the components size
    public void SetRigidSize(int Width, int Height)
    {
        SetRigidSize(new Dimension(Width, Height));
    }

    //Set the components size
    public void SetRigidSize(Dimension size)
    {
        // Giving maximum, minimum and preferred the same Dimension keeps layout managers from
        // stretching or shrinking the control.
        setMaximumSize(size);
        setMinimumSize(size);
        setPreferredSize(size);
    }

    public void SetUserControlSelected(boolean Selected)
    {
        mFader.SetUserControlSelected(Selected);
    }

    public int GetModelRange()
    {
        return mFader.GetModelRange();
    }


    public iCRMContCDrv GetAudioDriver()
    {
        return mFader.GetAudioDriver();
    }

    public void Destruct()
    {
        mFader.Destruct();
    }

    public String GetNetObjectName()
    {
        return mFader.GetNetObjectName();
    }       


	/**
	 * Routes mouse input received by the wrapper to the fader UI; each handler reads getUI()
	 * again, so a UI swapped after construction is used, and it does nothing if the UI is not a
	 * cBasicFaderUI.
	 */
	private class cTrackListener extends MouseInputAdapter
	{
		/**
		 * Release clears the track state begun by mousePressed, so the next drag starts from a new
		 * press.
		 */
		public void mouseReleased(MouseEvent e)
		{
			cFaderUI ui = mFader.getUI();
			
			if( ui instanceof cBasicFaderUI )
			{
				( (cBasicFaderUI)ui ).resetTrackState();
			}
		}

		/**
		 * The press point is in this wrapper's coordinates; because the fader sits at the origin
		 * of a borderless zero-gap BorderLayout, those coordinates match the fader's and are
		 * passed on unchanged.
		 */
		public void mousePressed(MouseEvent e)
		{
			cFaderUI ui = mFader.getUI();
			
			if( ui instanceof cBasicFaderUI )
			{
				( (cBasicFaderUI)ui ).setTrackLocation(e.getX(), e.getY());
			}
		}

		/**
		 * Only the vertical position is passed on while dragging, so horizontal movement does not
		 * move the fader.
		 */
		public void mouseDragged(MouseEvent e)
		{
			cFaderUI ui = mFader.getUI();
			
			if ( ui instanceof cBasicFaderUI)
			{
				( (cBasicFaderUI)ui ).dragged(e.getY());
			}
		}
	}
}
