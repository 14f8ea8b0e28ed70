/*
 * Swing table model with one row per mapped command, kept in step with the mapper by listening to
 * its mapping events. REFRESH reloads the whole list, ADDED inserts and re-sorts, and REMOVED
 * drops the row. Cell edits to scale, mode and fader pickup apply only to level-change commands
 * and schedule a save through the mapper. Destruct must be called to unregister from the mapper.
 */
package com.galderex.ilive.touchcontroller;

import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.touchcontroller.cMIDIValueMode.eValueMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * A table model for displaying a list of all mapped MIDI commands
 *
 */
public class cMIDIControlMapperTableModel extends AbstractTableModel implements ChangeListener
{

    public static final int MIDI_CHANNEL_COLUMN = 0;
    public static final int PARAMETER_COLUMN = 1;
    public static final int SCALE_COLUMN = 2;
    public static final int DESC_COLUMN = 3;
    public static final int MODE_COLUMN = 4;
    public static final int FADER_NULL_COLUMN = 5;
    /**
     * Must match the length of ColumnNames.
     */
    private static final int NUMBER_OF_COLUMNS = 6;
    private cMIDIControlMapper mControlMapper;
    private List<cAbstractCommand> mData = new ArrayList<cAbstractCommand>();
    private iLiveManager mLiveManager;
    private String[] ColumnNames =
    {
        "MIDI Channel", "Parameter", "Scale", "Name", "Mode", "Fader Pickup"
    };
    /**
     * Optional; when set, the row of a newly added mapping is selected.
     */
    private JTable mTable;

    public cMIDIControlMapperTableModel(iLiveManager LiveManager, cMIDIControlMapper ControlMapper)
    {
        mLiveManager = LiveManager;
        mControlMapper = ControlMapper;
        mControlMapper.AddMappingsChangedListener(this);
        RefreshData();
    }

    public void Destruct()
    {
        mTable = null;
        mControlMapper.RemoveMappingsChangedListener(this);
    }

    public void SetTable(JTable Table)
    {
        mTable = Table;
    }

    public int getColumnCount()
    {
        return NUMBER_OF_COLUMNS;
    }

    public int getRowCount()
    {
        return mData.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        cAbstractCommand Record = mData.get(rowIndex);
        switch (columnIndex)
        {
            case MIDI_CHANNEL_COLUMN:
                // Shown 1-based, so channel index 0 displays as 1.
                return Record.mMIDIChannel + 1;
            case PARAMETER_COLUMN:
                return Record;
            default:
                return GetValue(Record, columnIndex);
        }

    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        switch (columnIndex)
        {
            case SCALE_COLUMN:
                // The scale editor supplies a String; text that is not a number throws
                // NumberFormatException from Float.valueOf.
                float fVal = Float.valueOf((String) aValue);
                UpdateScale(fVal, mData.get(rowIndex));
                break;
            case MODE_COLUMN:
                UpdateMode((cMIDIValueMode.eValueMode)aValue, mData.get(rowIndex));
                break;
            case FADER_NULL_COLUMN:
                boolean Pickup = (Boolean)aValue;
                UpdateFaderPickup(Pickup, mData.get(rowIndex));
                break;
        }

        // Runs for every column, including ones not handled above, so the row is redrawn and a
        // save scheduled on any edit.
        fireTableRowsUpdated(rowIndex, rowIndex);
        mControlMapper.RequestXMLUpdate();
    }

    /**
     * Commands other than level changes are ignored here and in the two methods below.
     */
    private void UpdateFaderPickup(boolean Pickup, cAbstractCommand Item)
    {
        if ((Item instanceof cLevelChangeCommand))
        {
            ((cLevelChangeCommand)Item).SetFaderNullMode(Pickup);
        }
    }

    private void UpdateMode(cMIDIValueMode.eValueMode Mode, cAbstractCommand Item)
    {
        if ((Item instanceof cLevelChangeCommand))
        {
            ((cLevelChangeCommand)Item).SetValueMode(Mode);
        }
    }

    private void UpdateScale(float Scale, cAbstractCommand Item)
    {
        if ((Item instanceof cLevelChangeCommand))
        {
            ((cLevelChangeCommand)Item).SetScale(Scale);
        }
    }

    @Override
    public String getColumnName(int column)
    {
        return ColumnNames[column];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        switch (columnIndex)
        {
            // Float.MAX_VALUE marks a level command whose mode has no scale; on/off commands
            // return null and fall through to false.
            case SCALE_COLUMN:
                Object Val = getValueAt(rowIndex, columnIndex);
                if (Val != null)
                {
                    return ((Float) Val) != Float.MAX_VALUE;
                }
                break;

            case MODE_COLUMN:
                // On/off commands report NONE, so their mode cell is read-only.
                return getValueAt(rowIndex, columnIndex) != eValueMode.NONE;
            
            case FADER_NULL_COLUMN:
                return getValueAt(rowIndex, columnIndex) != null;
        }
        return false;
    }

    /**
     * Each removal fires REMOVED, which shrinks mData, so indices are resolved against a copy.
     * Example: removing rows 2 and 3 without the copy would hit the original row 4 second.
     */
    public void RemoveRows(int[] Rows)
    {
        ArrayList<cAbstractCommand> DataCopy = new ArrayList<cAbstractCommand>(mData);
        for (int i = 0; i < Rows.length; i++)
        {
            mControlMapper.RemoveMidiCommand(DataCopy.get(Rows[i]));
        }
    }

    private void RefreshData()
    {
        mData = mControlMapper.GetAllMIDIMappings();
        fireTableDataChanged();
    }

    private void MappingAdded(cAbstractCommand Item)
    {
        mData.add(Item);
        // Sorted by cAbstractCommand's natural order; the row to select is looked up only after
        // sorting.
        Collections.sort(mData);
        fireTableDataChanged();
        if (mTable != null)
        {
            int Row = mData.indexOf(Item);
            mTable.setRowSelectionInterval(Row, Row);
        }
    }

    private void MappingRemoved(cAbstractCommand Item)
    {
        mData.remove(Item);
        fireTableDataChanged();
    }

    public void stateChanged(ChangeEvent e)
    {
        // The cast holds because this model registers only on the mapper's mappings-changed list.
        cMIDIMappingChangeEvent MappingEvent = (cMIDIMappingChangeEvent) e;
        switch (MappingEvent.mEventType)
        {
            case REFRESH:
                RefreshData();
                break;
            case ADDED:
                MappingAdded(MappingEvent.mChangedItem);
                break;
            case REMOVED:
                MappingRemoved(MappingEvent.mChangedItem);
                break;
        }
    }

    public Object GetValue(cAbstractCommand Command, int ColumnIndex)
    {
        // Subtypes other than level change and on/off give null for every column past Parameter.
        switch (Command.mCommandType.mCommandSubType)
        {
            case CHANNEL_LEVEL_CHANGE:
                return GetValueForChannelLevelChangeCommand((cLevelChangeCommand) Command, ColumnIndex);
            case CHANNEL_ON_OFF:
                return GetValueForChannelOnOffCommand((cChannelOnOffCommand) Command, ColumnIndex);
        }
        return null;
    }

    private Object GetValueForChannelLevelChangeCommand(cLevelChangeCommand Command, int ColumnIndex)
    {
        switch (ColumnIndex)
        {

            case DESC_COLUMN:
                return GetChannelDescription(Command.mChannelStripType, Command.mChannelNumber, Command.mFocusMode,
                        Command.mCommandType.mName);
            case SCALE_COLUMN:
                // Only the relative two's-complement mode uses a scale; other modes return
                // Float.MAX_VALUE, which isCellEditable treats as "no scale".
                if (Command.GetValueMode() == eValueMode.RELATIVE_2S_COMP)
                {
                    return Command.GetScale();
                }
                return Float.MAX_VALUE;

            case MODE_COLUMN:
                return Command.GetValueMode();
                
            case FADER_NULL_COLUMN:
                return Command.IsFaderNullMode();
        }
        return null;
    }

    private Object GetValueForChannelOnOffCommand(cChannelOnOffCommand Command, int ColumnIndex)
    {
        switch (ColumnIndex)
        {

            case DESC_COLUMN:
                return GetChannelDescription(Command.mChannelStripType, Command.mChannelNumber, Command.mFocusMode, Command.mCommandType.mName);
            case MODE_COLUMN:
                return eValueMode.NONE;
            case FADER_NULL_COLUMN:
                return null;
        }
        return null;
    }

    private String GetChannelDescription(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNum, cTouchControllerXML.eFocusMode FocusMode, String Type)
    {
        // Fixed focus names a specific strip. Example: stereo input index 5 drops to 4 and prints
        // "… - 5/6 " followed by Type. Any other focus mode gives "Focused " plus Type.
        if (FocusMode == cTouchControllerXML.eFocusMode.FIXED)
        {
            String Desc;
            if (ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
            {
                cInputConfigurationSettings IPConfig = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();
                if (IPConfig.mIPStereoConfigurationData.isChannelStereo(ChannelNum))
                {
                    //Stereo pairs are shown from their even channel
                    if ((ChannelNum & 0x01) != 0)
                    {
                        ChannelNum--;
                    }
                    Desc = String.format("%s - %s/%s ", ChannelStripType, ChannelNum + 1, ChannelNum + 2);
                }
                else
                {
                    Desc = String.format("%s - %s ", ChannelStripType, ChannelNum + 1);
                }
            }
            else
            {
                Desc = String.format("%s - %s ", ChannelStripType, ChannelNum + 1);
            }
            return Desc + Type;
        }
        else
        {
            return "Focused " + Type;
        }
    }
}
