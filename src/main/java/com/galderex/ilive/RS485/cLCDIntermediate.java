/*
 * Network object that keeps the display type and user text for two LCD lines and passes them
 * between local callers, the network and a linked display device. SetNewLCDLine1Settings and
 * SetNewLCDLine2Settings store the values and send them through InformOtherObjects.
 * EntrypointMessage decodes the same layout from incoming messages into the same fields.
 * LCDDeviceChange moves the parameter links from the old device path to a new one; these links
 * join this object's two line parameters to the display object's line parameters. The line fields
 * stay null until they are set or received.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cRS485Defines;

public class cLCDIntermediate extends cNetObject {
    static final int NumofPs = 5;//number of parameters

    /**
     * Fixed at construction; it is only read back through GetNumberOfLines.
     */
    private int mNumberOfLCDLines;
    String mLine1UserText;
    String mLine2UserText;
    cRS485Defines.eLCDDisplayType mLine1LCDDisplayType;
    cRS485Defines.eLCDDisplayType mLine2LCDDisplayType;
    private String mDevicePath;

    public cLCDIntermediate(int NumberOfLines, cAHNet AHNet, String ObjectName, iTraceManager TraceManager) {
        super(AHNet, ObjectName, NumofPs, true, TraceManager);
        mNumberOfLCDLines = NumberOfLines;
    }

    /**
     * Nothing runs per tick; all work comes from the setters and incoming messages.
     */
    @Override
    public void ActionTick() {
    }

    public int GetNumberOfLines() {
        return mNumberOfLCDLines;
    }

    /**
     * The removal must be queued while mDevicePath still holds the old path, because
     * CreateAssignments reads that field. In the reverse order the removal would go to the new
     * path and the old links would stay.
     */
    public void LCDDeviceChange(String Path) {
        CreateAssignments(255); // Remove parameterlinking

        mDevicePath = new String(Path);

        CreateAssignments(0); // add parameterlinking
    }

    /**
     * Queues one link per line, from this object's line parameter to the display's matching line
     * parameter at mDevicePath. RemoveLink is passed through unchanged: LCDDeviceChange sends 255
     * to remove and 0 to add.
     */
    private void CreateAssignments(int RemoveLink) {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        ParameterLinkingCommand.mSourceParameter = cLCDIntermediateMess.M_LCD_INT_LINE1_SETTING;
        ParameterLinkingCommand.mDestinationParameter = cLCDisplayNetObjectMess.M_LCD_LINE1_SETTING;
        ParameterLinkingCommand.mSourcePath = this.GetObjectName();
        ParameterLinkingCommand.mDestinationPath = mDevicePath;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLink;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = cLCDIntermediateMess.M_LCD_INT_LINE2_SETTING;
        ParameterLinkingCommand.mDestinationParameter = cLCDisplayNetObjectMess.M_LCD_LINE2_SETTING;
        ParameterLinkingCommand.mSourcePath = this.GetObjectName();
        ParameterLinkingCommand.mDestinationPath = mDevicePath;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLink;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    public void SetNewLCDLine1Settings(cRS485Defines.eLCDDisplayType Type, String Buffer) {
        mLine1LCDDisplayType = Type;
        mLine1UserText = Buffer;

        // Both setters share mMessage, so each call rewrites every header field and the length
        // instead of relying on earlier values.
        mMessage.mConnectionId = 0xffff;
        mMessage.mDestination = 0xffff;
        mMessage.mMethod = cLCDIntermediateMess.M_LCD_INT_LINE1_SETTING;
        // The length is fixed at 17 whatever the text length. Byte 0 holds the display type
        // ordinal and the text starts at offset 1.
        mMessage.SetLength(17);

        int Offset = 0;
        mMessage.SetDataBufferBYTE(mLine1LCDDisplayType.ordinal(), Offset);
        Offset++;
        mMessage.SetDataBufferAsString(mLine1UserText, Offset);
        Offset++;

        InformOtherObjects(mMessage);
    }

    public void SetNewLCDLine2Settings(cRS485Defines.eLCDDisplayType Type, String Buffer) {
        mLine2LCDDisplayType = Type;
        mLine2UserText = Buffer;

        mMessage.mConnectionId = 0xffff;
        mMessage.mDestination = 0xffff;
        mMessage.mMethod = cLCDIntermediateMess.M_LCD_INT_LINE2_SETTING;
        // Same layout as SetNewLCDLine1Settings; only the method identifier differs.
        mMessage.SetLength(17);

        int Offset = 0;
        mMessage.SetDataBufferBYTE(mLine2LCDDisplayType.ordinal(), Offset);
        Offset++;
        mMessage.SetDataBufferAsString(mLine2UserText, Offset);
        Offset++;

        InformOtherObjects(mMessage);
    }

    /**
     * Reads the layout the setters write: type ordinal at byte 0, text from offset 1. A type byte
     * past the enum's constants throws ArrayIndexOutOfBoundsException. It only updates fields and
     * does not resend.
     */
    private void Line1Setting(cAHNetMessage Message) {
        int Offset = 0;
        mLine1LCDDisplayType = cRS485Defines.eLCDDisplayType.values()[Message.GetDataBufferUBYTE(Offset)];
        Offset++;
        mLine1UserText = Message.GetDataBufferAsString(Offset);
    }

    private void Line2Setting(cAHNetMessage Message) {
        int Offset = 0;
        mLine2LCDDisplayType = cRS485Defines.eLCDDisplayType.values()[Message.GetDataBufferUBYTE(Offset)];
        Offset++;
        mLine2UserText = Message.GetDataBufferAsString(Offset);
    }

    /**
     * These getters return the last values stored or received, or null before either.
     */
    cRS485Defines.eLCDDisplayType GetLine1LCDDisplayType() {
        return mLine1LCDDisplayType;
    }

    cRS485Defines.eLCDDisplayType GetLine2LCDDisplayType() {
        return mLine2LCDDisplayType;
    }

    String GetLine1UserText() {
        return mLine1UserText;
    }

    String GetLine2UserText() {
        return mLine2UserText;
    }

    @Override
    public void EntrypointMessage(cAHNetMessage Message) {
        // Only the two line settings are handled here. Any other method, including
        // M_LCD_INT_RS485_NAMING_CHANGE, goes to cNetObject.
        switch (Message.mMethod) {
            case cLCDIntermediateMess.M_LCD_INT_LINE1_SETTING:
                Line1Setting(Message);
                break;
            case cLCDIntermediateMess.M_LCD_INT_LINE2_SETTING:
                Line2Setting(Message);
                break;
            default:
                super.EntrypointMessage(Message);
        }
    }
}
