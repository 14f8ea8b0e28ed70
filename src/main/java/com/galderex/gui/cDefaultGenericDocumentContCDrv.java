package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Subclass of cDefaultDocumentContCDrvBase to provide a little bit of extra functionality for using objects instead of integer values and storing them in a collection.
 */
public class cDefaultGenericDocumentContCDrv<E> extends cDefaultDocumentContCDrvBase
{
    /**
     * The controller value is the item index multiplied by this factor.
     */
    private static final int UPSCALE_FACTOR = 256;

    /**
     * The object collection of data items that are used.
     */
    private ArrayList<E> mData;

    /**
     * Implementation of the presentation object.
     */
    private iPresentationInterace mPresentationObject;

    /**
     * The current data item
     */
    private E mDataItem;

    /**
     * True if we are using a selected data item
     */
    private boolean mInRange;

    /**
     * True if our range information is dirty (having our current data item, item in range, etc set incorrectly) and needs to be updated
     */
    private boolean mInRangeDirty = true;

    /**
     * Message to diplay when we are out of range.
     */
    private static final String INVALID_STRING = "---";

    /**
     * List of listeners to inform when the data item value changes
     */
    private EventListenerList mDataItemChangeListenerList= new EventListenerList();

    /**
     * Construct an instance of cDefaultGenericDocumentContCDrv
     *
     * @param Data The initial collection of data items to hold.
     * @param AHNet The AHNet interface to use.
     * @param ObjectName The object name for the Document model (not the controller)
     * @param TraceManager debug tracing
     */
    public cDefaultGenericDocumentContCDrv(
                                            ArrayList<E> Data,
                                            cAHNet AHNet,
                                            String ObjectName,
                                            iTraceManager TraceManager)
    {
        // The maximum is computed before the data field is set, so it must come from the argument;
        // a list of three items gives a controller range of 0 to 512.
        super(AHNet, ObjectName, 0 , GetMax(Data), TraceManager);

        mData = Data;
        UpdateModel();
    }

    /**
     * An empty list yields a maximum of zero rather than a negative value; a null list throws.
     */
    private static int GetMax(ArrayList Data)
    {
        if (Data.size() <= 0)
        {
            return 0;
        }
        else
        {
            return (Data.size()-1) * UPSCALE_FACTOR;
        }
    }

    /**
     * The underlying logical value for the document model can NEVER be used to index into the collection.
     *
     * You MUST scale it down first
     * @return The currently referred to data item
     */
    public E GetItem()
    {
        // Held outside the try so the trace message can report the index that failed.
        int DataValue = 0;
        if (!GetInRange())
        {
            return null;
        }
        else try
        {
            DataValue = GetDataValue();
            if (mPresentationObject != null)
            {
                // The presentation object may remap the scaled index before it is used to index
                // the list.
                DataValue = mPresentationObject.GetValue(DataValue);
            }
            return mData.get(DataValue);
        }
        catch (IndexOutOfBoundsException exception)
        {
            // An index outside the list is traced and null is returned instead of propagating.
            cUtilityMethods.SendTrace("cDefaultGenericDocumentContCDrv::GetItem() \"" + (GetAudioObject() != null? GetAudioObject().GetObjectName():"Null AudioObject") + "\" "+ "Value: " + DataValue + " mData.size():" + (mData!= null?mData.size():"null") + " IOOBE:" + exception.getMessage(), mTraceManager, false);
        }
        return null;
    }

    public boolean HasItems()
    {
        if(mData.size()> 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void SetPresentationObject(iPresentationInterace PresentationObject)
    {
        mPresentationObject = PresentationObject;
        UpdateModel();
    }

    public boolean GetInRange()
    {
        // An empty list is never in range, whatever the flag says.
        return((mData.size() > 0) && mInRange);
    }

    /**
     * Lowest level method for getting the logical value for the document model.
     * This may need scaling before you can access the Array Element.
     * @return The logical value.
     */
    public int GetDataValue()
    {
        // Scale the controller value down to an item index
        return ReadControllerValue() / UPSCALE_FACTOR;
    }

    /**
     * {@inheritDoc}
     * Ensure we mark ourselves as needing an update if we go in or out of range.
     */
    @Override
    public void setValue(int Value)
    {
        // The argument is an item index; it is scaled up before clamping, so index 2 becomes 512
        // and is compared against the controller limits.
        Value *= UPSCALE_FACTOR;
        boolean InRange;
        // Clamping out of range keeps the nearest limit but marks the value invalid so "---" is
        // shown.
        if (Value > mMaximum)
        {
            Value = mMaximum;
            InRange = false;
        }
        else if (Value < mMinimum)
        {
            Value = mMinimum;
            InRange = false;
        }
        else
        {
            InRange = true;
        }
        if (mInRange != InRange)
        {
            // A change in range state alone forces a model update even when the clamped value is
            // unchanged.
            mInRangeDirty = true;
            mInRange = InRange;
        }
        if (Value != mValue || mInRangeDirty)
        {
            mValue = Value;
            UpdateModelCommon();
            ValueChanged();
        }
        // The action event fires on every call, even when nothing changed.
        fireSetValueActionEvent();
    }

    /**
     * {@inheritDoc}
     * @post ensures that the mInRange boolean field is set to true before updating
     */
    @Override
    protected void UpdateModel()
    {
        // Any model refresh through this path treats the current value as valid again.
        mInRange = true;
        UpdateModelCommon();
    }

    public void ResetToZero(boolean ForceChange)
    {
        E OldDataItem = mDataItem;
        // The old value and item are captured first so a forced reset can tell whether setValue
        // already raised the events.
        int CurrentValue = mValue;
        setValue(0);
        // FORCE EVENT if necessary 
        if (ForceChange)
        {
            // setValue only updates when the value moved, so an unchanged value needs an explicit
            // refresh.
            if (CurrentValue == mValue)
            {
                UpdateModelCommon();
            }
            // Fired here only if the item did not change, otherwise the refresh already fired it.
            if (OldDataItem == mDataItem)
            {
                FireDataItemChangeEvent();
            }
        }
    }

    public void ResetToInRange()
    {
        if (!GetInRange())
        {
            ResetToZero(false);
        }
    }

    /**
     * Get the data item and display it.
     *
     * The display text is replaced on the event dispatch thread; a change event is fired if the data item changed.
     */
    protected void UpdateModelCommon()
    {
        int DataValue = GetDataValue();
        // An index beyond the list leaves the text and current item untouched.
        if(DataValue >= mData.size())
        {
            return;
        }

        try
        {
            final String NewText;
            if(mInRange)
            {
                if (mPresentationObject != null)
                {
                    DataValue = mPresentationObject.GetValue(DataValue);
                    NewText = mPresentationObject.GetString(mData.get(DataValue));
                }
                else
                {
                    NewText = mData.get(DataValue).toString();
                }
            }
            else
            {
                NewText = INVALID_STRING;
            }
            // Document edits are posted to the event dispatch thread; the text computed now may
            // land after later field changes.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        replace(0, getLength(), NewText, null);
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            E OldDataItem = mDataItem;
            // The stored item follows the index even when out of range, while the text shows
            // "---".
            mDataItem = mData.get(DataValue);
            // Items are compared by reference, so an equal but distinct object still counts as a
            // change.
            if (OldDataItem != mDataItem || mInRangeDirty)
            {
                FireDataItemChangeEvent();
                // Cleared only after notifying, so a pending range change is reported exactly
                // once.
                mInRangeDirty = false;
            }
        }
        catch (Exception exception)
        {
            cUtilityMethods.SendTrace("cDefaultGenericDocumentContCDrv::UpdateModelCommon() " + exception.getMessage(), mTraceManager, true);
        }
    }

    public void SetDataItem(E Item)
    {
        // Lookup uses equals; only the first matching index is selected.
        int ItemIndex = mData.indexOf(Item);
        if (ItemIndex >= 0)
        {
            setValue(ItemIndex);
        }
        else
        {
            // An unknown item leaves the index as is but marks the model out of range so the text
            // becomes "---".
            if (mInRange)
            {
                mInRange = false;
                mInRangeDirty = true;
            }
            UpdateModelCommon();
        }
    }

    public void AddDataItemChangeListener(ChangeListener l)
    {
        cUtilityMethods.AddChangeListenerToList(mDataItemChangeListenerList, l);
    }

    public void RemoveDataItemChangeListener(ChangeListener l)
    {
        cUtilityMethods.RemoveChangeListenerFromList(mDataItemChangeListenerList, l);
    }

    protected void FireDataItemChangeEvent()
    {
        // Listeners are notified later on the event thread, not during this call.
        cUtilityMethods.InvokeLaterFireChangeEvent(mDataItemChangeListenerList, new ChangeEvent(this));
    }
}
