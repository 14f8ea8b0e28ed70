package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.ahnet.iMultiPoleSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** A List control used in dialogs. Its selection model is linked to the mixer so that changes in GUI selection are reflected on the desk
 * and vice versa.
 * <p>The default cell renderer is a {@link cJTextElementListCellRenderer }, other renderers can be supplied in the constructors.
 * <p>After the list box is constructed, use the {@link #AddNewDataToModel(Object[]) AddNewDataToModel } and
 * {@link #RefreshDataInModel(Object[]) RefreshDataInModel } methods in this class to manipulate the list box contents.
 * @see cJTextElementListCellRenderer
 * @see DefaultListModel
 * @see cDefaultListBoxModelContinuousControllerDeltaDrv
 * @see iMVCController
 * @see iTFTControllableListCellRenderer
 * @see ListCellRenderer
 */

public class cJListBox extends JList implements iMVCController, iUserControl, iNonDisconnectingUserControl
{
    /** The highlight color used to render selected values that are shown on display to the user. */
    private static Color SELECTED_COLOUR;

    /** This is a UI Defaults lookup key to find an overridden color for the selected highlight of the list.
     * If a color is put into the UIManager under this key, it will be used instead of the default.
     *
     */
    private static final String SELECTED_COLOUR_KEY = "cJListBox:SELECTED_COLOUR";

    /** This is the color of the backdrop of the list when not selected. */
    private Color mUnSelectedColor = cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR;

    /** The color of the backdrop of the list when selected. */
    private Color mSelectedColor = SELECTED_COLOUR;

    /** Indicate if to use antialiassing for the list items. */
    private boolean mUseAAHints = true;
    /** The listener that reacts to selection changes of the list.
     * @see cSelectedIndexChangeEvent
     */
    private cSelectedIndexChangeEvent mSelectedIndexChangeEvent;
    /** A null Object array, passed to the hidden constructor when no initial data is given.
     * */
    private static final Object[] NullObjectArray;

    /**
     * The UIManager override is read once when the class loads, so a colour put under the key
     * afterwards has no effect on new list boxes.
     */
    static
    {
        Color SetSelectedColor = UIManager.getColor( SELECTED_COLOUR_KEY );

        if (SetSelectedColor != null)
        {
            SELECTED_COLOUR = SetSelectedColor;
        }
        else
        {
            // use the default.
            SELECTED_COLOUR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
        } //end if/else showing color valid

        // Holding null in a named constant lets the constructor call select the array overload of
        // the hidden constructor without ambiguity.
        NullObjectArray = null;

    } // end static.


    /** The constructor that provides a list box as yet free of data objects.
     * <p>Data can be added later using {@link #AddNewDataToModel(Object[])} or {@link #RefreshDataInModel(Object[])} or their overloaded versions.
     * @param AHNet The link to the A&H network, needed to bind the selection model to the actual A&H network objects.
     * @param ObjectName The name of the mixer object the list box is linked to.
     * @param FontManager The {@link cFontManager font manager} to use with the default renderer.
     * @param TraceManager The trace manager for the debug trace facility.
     */
    public cJListBox( cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager )
    {
       // The default renderer is built from the same font manager that is passed on.
       this( AHNet, ObjectName, FontManager, TraceManager , new cJTextElementListCellRenderer( FontManager ) );

    }

    /** This constructs an empty cJListBox with a custom renderer.
     * @param AHNet The link to the A&H network, needed to bind the selection model to the actual A&H network objects.
     * @param ObjectName The name of the mixer object the list box is linked to.
     * @param FontManager The {@link cFontManager font manager}.
     * @param TraceManager The trace manager for the debug trace facility.
     * @param Renderer The renderer to use with this list box
     */
    public cJListBox( cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager, ListCellRenderer Renderer )
    {
        // forward to the hidden constructor with no initial data.
        this ( null, NullObjectArray, AHNet, ObjectName, FontManager, TraceManager, Renderer);

    }//end extra constructor.

    /** The constructor that provides an array of data to get inserted into the list box as it is set up.
     *
     * @param listDataArray The array of data objects to be inserted into the list box when constructed
     * @param AHNet The link to the A&H network, needed to bind the selection model to the actual A&H network objects.
     * @param ObjectName The name of the mixer object the list box is linked to.
     * @param FontManager The {@link cFontManager font manager}.
     * @param TraceManager The trace manager for the debug trace facility.
     * @param Renderer The renderer to use with this list box
     *
     */
    public cJListBox( Object[] listDataArray, cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager, ListCellRenderer Renderer )
    {
        // forward to the hidden constructor
        this( null, listDataArray, AHNet, ObjectName, FontManager, TraceManager, Renderer );

    } // end extra constructor to insert data.

    /** A constructor that provides a Vector of initial data and uses the default {@link cJTextElementListCellRenderer renderer }
     * @param listData The data objects to be inserted into the list box when constructed.
     * @param AHNet The link to the A&H network, needed to bind the selection model to the actual A&H network objects.
     * @param ObjectName The name of the mixer object the list box is linked to.
     * @param FontManager The {@link cFontManager font manager} to use with the default renderer.
     * @param TraceManager The trace manager for the debug trace facility.
     */
    public cJListBox( Vector<?> listData, cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager )
    {
        // redirect to constructor that puts the default T-screen renderer
        this( listData, AHNet, ObjectName, FontManager, TraceManager , new cJTextElementListCellRenderer( FontManager ) );

    } // end constructor,

    /** This constructor takes a Vector of initial data and a custom renderer.
     * @param listData The data objects to be inserted into the list box when constructed.
     * @param AHNet The link to the A&H network, needed to bind the selection model to the actual A&H network objects.
     * @param ObjectName The name of the mixer object the list box is linked to.
     * @param FontManager The {@link cFontManager font manager}.
     * @param TraceManager The trace manager for the debug trace facility.
     * @param Renderer The renderer to be applied to this list.
     */
    public cJListBox( Vector<?> listData, cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager, ListCellRenderer Renderer )
    {
        // A null array makes the hidden constructor use the Vector instead.
        this( listData, null, AHNet, ObjectName, FontManager, TraceManager, Renderer );

    }//end constructor with pre-loaded data stored in a shareable object.


    /**
     * The hidden constructor that takes either a Vector or an Object array of initial data.
     * @param listDataVector The initial data to put into the Default List Model, or null if the Object[] listDataArray is to be used instead.
     * @param listDataArray The initial data to put into the Default List Model, or null if the Vector listDataVector is to be used instead. The array takes precedence.
     * @param AHNet The link to the A&H network, needed to bind the selection model to the actual A&H network objects.
     * @param ObjectName The name of the mixer object the list box is linked to.
     * @param FontManager The {@link cFontManager font manager}.
     * @param TraceManager The trace manager for the debug trace facility.
     * @param Renderer The renderer to be applied to this list.
     */
    private cJListBox( Vector<?> listDataVector, Object[] listDataArray, cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager, ListCellRenderer Renderer )
    {
        // start the JList with a DefaultListModel.
        super( new DefaultListModel() );

        // This cast is always valid here, because the super call just installed a
        // DefaultListModel.
        DefaultListModel model = ( DefaultListModel ) ( this.getModel() ); //note: we are casting the ListModel to DefaultListModel

        // fill the model with the initial data, if any.
        if( listDataArray != null )
        {
            // add all of the Object[] objects to the model from the constructed array.

            model.ensureCapacity( listDataArray.length );

            // When the array is given it takes precedence, and any Vector is ignored.
            for( int i = 0; i < listDataArray.length; i++ )
            {
                // add it.
                model.add( i, listDataArray[i] );

            } // end for ( insert data )

            // The capacity is trimmed once all items are added, since the list is not expected to
            // grow much afterwards.
            model.trimToSize();

        }
        else if ( listDataVector != null )
        {
            // just add the Vector items from the constructed array.

            model.ensureCapacity( listDataVector.size() );

            // A null array and a null Vector together leave the model empty.
            for( int i = 0; i < listDataVector.size(); i++ )
            {
                // add it.
                model.add( i, listDataVector.elementAt( i ) );

            } // end for ( insert data )

            // The capacity is trimmed back to the loaded size here too.
            model.trimToSize();

        } //end if/else initial data array is null.

        // the listener that reacts to selection changes.
        mSelectedIndexChangeEvent = new cSelectedIndexChangeEvent();

        // block messages polling while the driver is installed.
        AHNet.GetRegistryRouter().MessagesPollLock();

        // The unlock sits in finally, so polling resumes even if building the driver throws;
        // otherwise polling would stay blocked.
        try
        {
            // The selection driver gets the data model, so it must be installed after the initial
            // data is loaded.
            this.setSelectionModel( new cDefaultListBoxModelContinuousControllerDeltaDrv( model, AHNet, ObjectName, TraceManager ) );

        }

        finally
        {
            // finally turn on messaging polling again to signal to the comms-layer that there is a new driver available for use.
            AHNet.GetRegistryRouter().MessagesPollUnLock();

        } // end try/finally.


        // add the listener that scrolls the list to the selected index when it changes.
        this.addListSelectionListener( mSelectedIndexChangeEvent );

        // set the renderer
        this.setCellRenderer( Renderer );

    } // end constructor

    /** Get rid of this list box. The audio driver behind the selection model is destructed. */
    public void Destruct()
    {
       // The data model is left alone; only the driver behind the selection model is released.
       iAudioDriver model = GetAudioDriver();

       // A selection model that is not a driver is simply left as it is.
       if ( model != null )
       {
           model.Destruct();
       }

    }

    /**
     * A quick way of changing the fixed size of the list box.
     * @param size The dimensions to set the rigid list box to.
     */
    public void SetRigidSize( Dimension size )
    {
        // All four sizes are set to the same value, so layout managers cannot stretch or shrink
        // the list.
        this.setSize( size );

        this.setMaximumSize( size );
        this.setMinimumSize( size );
        this.setPreferredSize( size );
    }//end helper method

    /**
     * Get the audio driver behind the list selection model.
     * @return The driver of this list box, or null if the selection model is not a driver.
     */
    public iAudioDriver GetAudioDriver()
    {
        // The driver is found by an instanceof check, not held in a field, so replacing the
        // selection model changes what this returns.
        ListSelectionModel SelectionModel = this.getSelectionModel();

        if (SelectionModel instanceof iAudioDriver)
        {
            return (iAudioDriver)SelectionModel;
        }
        else
        {
            return null;
        } // end if/else helper

    }

    /**
     * Get the model behind the list box.
     * @return The data model of the list box, or null if it is not a DefaultListModel.
     * @see DefaultListModel
     */
    public synchronized DefaultListModel GetDefaultListModel()
    {
        // A custom model set later on returns null here instead of throwing.
        ListModel DataModel = this.getModel();

        if ( DataModel instanceof DefaultListModel )
        {
            return ( DefaultListModel ) DataModel;
        }
        else
        {
            return null;
        }

    }//end helper method

    /** Get the selected index from the driver behind the selection model.
     * @return The selected index of the selection model, or zero if the selection model is not an iListSelectionModel.
     */
    public synchronized int GetSelectedIndex()
    {
        ListSelectionModel SelectionModel = this.getSelectionModel();

        // Zero is returned without a driver, even for an empty list, so callers cannot tell index
        // 0 from no driver.
        int index = 0; // default when there is no driver.

        // The index is read from the driver rather than from JList, so it reflects the mixer
        // state.
        if ( SelectionModel instanceof iListSelectionModel )
        {
            index = ((iListSelectionModel) SelectionModel).GetSelectedIndex();
        }

        return index;

    }//end helper

    /** Set the selected index on the selection model.
     * @param Index The index of the item to select.
     */
    public synchronized void SetSelectedIndex( int Index )
    {
        // A single-item interval makes this a single selection; through the driver the change also
        // goes to the mixer.
        ListSelectionModel SelectionModel = this.getSelectionModel();

        SelectionModel.setSelectionInterval( Index, Index );

    }//end helper

    /** Get the range of the driver behind this list box.
     * @return The range of this list box when it is backed by an iContinuousControllerDriver or a iMultiPoleSwitchDriver
     * In other cases a 0 is returned.
     * @see iContinuousControllerDriver#GetControllerRangeLower()
     * @see iContinuousControllerDriver#GetControllerRangeUpper()
     * @see iMultiPoleSwitchDriver#GetSwitchRangeLower()
     * @see iMultiPoleSwitchDriver#GetSwitchRangeUpper()

     */
    public int GetModelRange()
    {
        // The range stays zero when there is no driver or when the driver is neither supported
        // type.
        int range = 0; // default range.

        iAudioDriver model = GetAudioDriver();

        if ( model instanceof iContinuousControllerDriver )
        {
            // This is upper minus lower, so a range of 0..10 gives 10, not the 11 possible values.
            range = ((iContinuousControllerDriver)model).GetControllerRangeUpper() - ((iContinuousControllerDriver)model).GetControllerRangeLower();
        }
        else if (model instanceof iMultiPoleSwitchDriver)
        {
            range = ((iMultiPoleSwitchDriver)model).GetSwitchRangeUpper() - ((iMultiPoleSwitchDriver)model).GetSwitchRangeLower();
        }
        // else just return zero

        return range;

    }





    /** Add some data items into the list box model. If the list box already has items in it then this new data will be appended onto the end of the existing data list.
     * <p>If the item already exists in the list box then it will not appear again.
      * @param listData The data to be added to the existing dataset of the list box
     * @see #RefreshDataInModel(Object[])
     */
    public synchronized void AddNewDataToModel( Object listData[] )
    {
        // This throws ClassCastException if the model was replaced by one that is not a
        // DefaultListModel.
        DefaultListModel model = ( DefaultListModel ) this.getModel();

        // ensure the list model has the extra capacity.
        model.ensureCapacity( model.getSize() + listData.length );

        // add all of the new elements onto the end of the list
        for( int i = 0; i < listData.length; i++ )
        {
            // contains uses equals, so items that are equal but distinct objects are also skipped,
            // including duplicates within listData itself.
            if( model.contains( listData[i] ) )
            {
                // already in the model, skip it.
            }
            else
            {
                // add at the end if its not already there, imposing a rule that duplicates cannot be
                // added if the item is already in the model.
                model.addElement( listData[i] );
            }//end if/else

        } // end for ( insert data )

        // The capacity was reserved for all new items, but duplicates may have been skipped, so
        // the spare room is trimmed.
        model.trimToSize();


    } //end extra method add data, with natural space provided for new items




    /** Add a number of items into the list box, skipping those already in it.
     * @param listData The new data to add in.
     * @see #RefreshDataInModel(Vector)
     */
    public synchronized void AddNewDataToModel( Vector<?> listData )
    {
        // The same cast rule as the array version applies here.
        DefaultListModel model = ( DefaultListModel ) this.getModel();

        // ensure the list model has the extra capacity.
        model.ensureCapacity( model.getSize() + listData.size() );

        // add all of the new elements onto the end of the list
        for( int i = 0; i < listData.size(); i++ )
        {
            // Duplicates are found by equals, as in the array version.
            if( model.contains( listData.elementAt( i ) ) )
            {
                // already in the model, skip it.
            }
            else
            {
                // add at the end if its not already there, imposing a rule that duplicates cannot be
                // added if the item is already in the model.
                model.addElement( listData.elementAt( i ) );
            }//end if/else

        } // end for ( insert data )

        // The capacity is trimmed back after any skipped duplicates.
        model.trimToSize();


    } // end add list to data model.

    /** Replace the entire data model with new data.
     * <p>If the current selection is beyond the new data it is reset to the first item, and the selection is re-broadcast afterwards.
     * @param listData The data to use to refresh the model in the list box.
     * @see #AddNewDataToModel(Object[])
     */
    public synchronized void RefreshDataInModel( Object listData[] )
    {
        // keep the selection within the new data.
        ReSynchListSelection( listData.length );

        // setup the local reference
        DefaultListModel model = ( DefaultListModel ) this.getModel();

        // clear the model before adding the new data.
        model.clear();

        // ensure the list model has the capacity.
        model.ensureCapacity( listData.length );

        // add all of the new elements onto the end of the list
        for( int i = 0; i < listData.length; i++ )
        {
            // The selection was clamped before the clear, so the driver never keeps an index past
            // the new data.
            model.add( i, listData[i] );

        } // end for ( insert data )

        // The capacity is trimmed to the new data before the selection is re-broadcast.
        model.trimToSize();

        // tell the listeners about the selection again.
        ReBroadcastSelection();

    } //end extra method refresh data.

    /**
     * Refresh the model with a {@link Vector } of data.
     * @param listData The data to use to refresh the list box with
     * @see Vector
     * @see #RefreshDataInModel(Object[])
     * @see #AddNewDataToModel(Object[])
     * @see #AddNewDataToModel(Vector)
     */

    public synchronized void RefreshDataInModel( Vector<?> listData )
    {
        // keep the selection within the new data.
        ReSynchListSelection( listData.size() );

        // setup the local reference
        DefaultListModel model = ( DefaultListModel ) this.getModel();

        // clear the model before adding the new data.
        model.clear();

        // ensure the list model has the capacity.
        model.ensureCapacity( listData.size() );

        // add all of the new elements onto the end of the list
        for( int i = 0; i < listData.size(); i++ )
        {
            // The selection is clamped before the reload here too.
            model.add( i, listData.elementAt( i ) );

        } // end for ( insert data )

        // The capacity is trimmed before the selection is re-broadcast.
        model.trimToSize();

        // tell the listeners about the selection again.
        ReBroadcastSelection();

    } //end extra method, refresh model

    /** Reset the selected index to the first item if it lies beyond the given size.
     * @param Size The number of items the list is going to hold.
     */
    private void ReSynchListSelection( int Size )
    {

        // A size of zero also resets the selection to 0, so an empty list still selects index 0.
        if ( this.getSelectedIndex() >=  Size )
        {
            // no list item, set to first item.
            this.SetSelectedIndex( 0 );
        }

    }//end helper method to clean up calls to JList

    /** Make the selection model fire its list selection listeners again after the data model changed.
     */
    private void ReBroadcastSelection()
    {
        // Listeners are told again because the clear and reload may change the selected value even
        // when the index is unchanged.
        ListSelectionModel SelectionModel = this.getSelectionModel();

        // Without a driver nothing is re-broadcast.
        if ( SelectionModel instanceof iListSelectionModel )
        {
            ((iListSelectionModel)SelectionModel).FireListSelectionListener();

        }//end if on a valid model

    }//end helper method to clean up something called in 2 places

    /**
     * Get the selected value, guarding against an empty data model.
     * @return null if the list model holds no items, otherwise the selected value.
     */
    @Override
    public Object getSelectedValue()
    {
       	// The driver can keep an index while the data model is empty, so the empty case returns
       	// null instead of reading the model.
       	if ( this.getModel().getSize() > 0 )
       	{
       		// pass through OK - no problem with model.
       		return super.getSelectedValue();
       	}
       	else
       	{
       		// A null return means no items, not no selection.
       		return null;
       	}// end model capacity safe ?

    }


    /** Set the color used as the backdrop when this control is selected.
     * @param SelectedColor The color that this control shows in the selected state.
     * The default is {@link cGUICompileTimeConst#DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR } unless a color is set in the UIManager
     * under the key "cJListBox:SELECTED_COLOUR".
     */
    public void SetTFTControlSelectedColor( Color SelectedColor )
    {
        // The null test is on the current colour, not the argument, so a null argument is accepted
        // once and after that every later call is ignored.
        if ( mSelectedColor != null )
        {
            mSelectedColor = SelectedColor;
        }

    }//end sub routine

    /** Set the controlled state of the {@link iTFTControllableListCellRenderer} list cell.
     * If the list has no renderer with this interface installed, this method changes the
     * background color of the list instead.
     * @param Selected True for the control to assume its focus state else False
     */
    public void SetUserControlSelected( boolean Selected )
    {

        // A renderer that draws its own controlled state takes priority over the background
        // colour.
        if (this.getCellRenderer() instanceof iTFTControllableListCellRenderer)
        {
            ((iTFTControllableListCellRenderer) this.getCellRenderer()).SetTFTControlSelected( Selected );

            // The renderer's state is shown only when cells are painted again, so a repaint is
            // needed.
            repaint();

        }
        else if ( Selected )
        {
                // The current background is saved so deselecting restores it; two selects in a row
                // would save the selected colour.
                mUnSelectedColor = this.getBackground();

            this.setBackground( mSelectedColor );
        }
        else
        {
            // This restores whatever background was saved at the last select, or the default.
            this.setBackground( mUnSelectedColor );

        }

    } //end external call to make control change state

    /** Paint this list box.
     * <p>This overrides the default paint component in order to switch on antialiasing and quality rendering hints.
     * @param g The graphics context to paint on.
     */
    @Override
    protected void paintComponent( Graphics g )
    {
        // The hints are applied to a copy so that the graphics shared with other components keep
        // their settings.
        if ( mUseAAHints )
        {
            // use AA hints
            Graphics2D AAg2d = (Graphics2D)g.create(); // copy the graphics so that the hints are not changed on the original.

            // put the AA key flags in the rendering hints
            AAg2d.addRenderingHints( new RenderingHints( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON ) );

            // Quality rendering is requested as well as text antialiasing.
            AAg2d.addRenderingHints( new RenderingHints( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY) );

            // just let the super worry about and use the copy

            super.paintComponent( AAg2d );
            // Only the copy is disposed; the graphics passed in belongs to the caller.
            AAg2d.dispose();


        }
        else
        {
            // paint without the hints.
            super.paintComponent( g );

        } // end if/else

    } // end paint component override.

    /** Set whether the list scrolls to keep the selected index visible whenever the selection changes.
     * @param MakeVisible True for this cJListBox to make sure the selected index is always in view and False for not scrolling on selection changes.
     */
    protected void SetEnsureIndexVisible( boolean MakeVisible )
    {
        // The listener is created in the constructor, so this is valid at any time after
        // construction.
        mSelectedIndexChangeEvent.SetEnsureIndexVisible( MakeVisible );
    } //end accessor.

    //============================================= private listener classes =================================================================================================================
    // scrolls the list to the selected index and repaints when the selection changes.
    private class cSelectedIndexChangeEvent implements ListSelectionListener
    {
        /**
         * Property to tell if to scroll the list so that the selected index is visible or not.
         * @see #SetEnsureIndexVisible( boolean )
         */
        private boolean mEnsureIndexVisible = true;

        /**
         * Set the toggle to determine if the currently selected index in the GUI list is to be brought into view.
         * @param MakeVisible True to keep the selected index in visible view and False to not scroll the list on selection events.
         */
        public void SetEnsureIndexVisible( boolean MakeVisible )
        {
            // The flag only controls scrolling; the list still repaints on every selection change.
            mEnsureIndexVisible = MakeVisible;
        } //end accessor.

        /**
         * This runs for each selection event, including re-broadcasts after a data refresh.
         */
        public void valueChanged( ListSelectionEvent e )
        {
            // make sure we are at the good part of the list, if required.
            if ( mEnsureIndexVisible )
            {
                // An index of -1 (no selection) is passed through to ensureIndexIsVisible.
                cJListBox.this.ensureIndexIsVisible( cJListBox.this.getSelectedIndex() );

            } // end if do we care about the visible index.

            // The repaint is unconditional so the highlight follows the selection even when
            // scrolling is off.
            cJListBox.this.repaint();

        }//end super method call

    }//end class

} // end class
