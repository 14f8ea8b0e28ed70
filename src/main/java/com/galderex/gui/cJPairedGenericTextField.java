/*
 * Makes one text field's state control a second, paired field. After construction, after each
 * SetEnabled call and after each SetDataItem call, it checks whether this field is disabled or
 * GetInRange() reports false, and if so it disables the paired field. The paired field is only
 * ever switched off here, never back on.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

/**
 * An extension to cJGenericTextField that additionally CONTROLS the enabled state of another
 * cJTextFieldBase (mPairedJTextField) that is passed to it at construction. It disables
 * mPairedJTextField if itself is disabled or its value is out of range.
 */
public class cJPairedGenericTextField<E extends Object> extends cJGenericTextField<E>
{
    /**
     * May be null, in which case the pairing check does nothing.
     */
    private final cJTextFieldBase mPairedJTextField;

    public cJPairedGenericTextField(cJTextFieldBase PairedJTextField, ArrayList<E> Data, cAHNet AHNet,
                                     String ObjectName, cFontManager FontManager,
                                     iTraceManager TraceManager, iUserControlManager UserControlManager)
    {
        super(Data, AHNet, ObjectName, FontManager, TraceManager, UserControlManager);
        mPairedJTextField = PairedJTextField;
        // Runs after the field is stored, so the paired field reflects the state the superclass
        // constructor left.
        SetPairedTextField();
    }

    public cJPairedGenericTextField(cJTextFieldBase PairedJTextField, ArrayList<E> Data, cAHNet AHNet,
                                     String ObjectName, cFontManager FontManager, cJTextFieldBase.eTextFieldStyle Style,
                                     iTraceManager TraceManager, iUserControlManager UserControlManager)
    {
        super(Data, AHNet, ObjectName, FontManager, Style, TraceManager, UserControlManager);
        mPairedJTextField = PairedJTextField;
        SetPairedTextField();
    }

    private void SetPairedTextField()
    {
        // Example: an enabled field whose GetInRange() is false makes the left side true, so a
        // non-null paired field is disabled; an enabled, in-range field leaves it untouched.
        if ((!isEnabled() || !GetInRange())&&(mPairedJTextField != null))
        {
            mPairedJTextField.SetEnabled(false);
        }
    }

    @Override
    public void SetEnabled(boolean Enabled)
    {
        super.SetEnabled(Enabled);
        SetPairedTextField();
    }

    @Override
    public void SetDataItem(E Item)
    {
        super.SetDataItem(Item);
        SetPairedTextField();
    }
}
