/*
 * Holds the MADI option card's state in three parts: link status, a one-byte config and a one-byte
 * input routing mask. Each part unpacks a received message into fields. The config and routing
 * parts also pack local changes back into the byte that is sent out. cMADIOptionCardNetObject
 * creates one instance, calls each part's Build on incoming messages, uses the setters for local
 * changes and reads GetDataByte when it sends. The two enums supply display labels for sync
 * sources and Aux BNC modes.
 */
package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNetMessage;

/**
 * This is the status Class of the MADI Option Card
 */
public class cMADIOptionCardStatus
{
// MADI Status
    public cMADIStatus mMADIStatus;
// MADI Config
    public cMADIConfig mMADIConfig;
// Input routing       
    public cInputRoutingConfig mInputRoutingConfig;

    public cMADIOptionCardStatus()
    {
        // All three parts are created here, so later Build and setter calls never meet a null
        // part.
        mMADIStatus                 =   new cMADIStatus();
        mMADIConfig                 =   new cMADIConfig();
        mInputRoutingConfig         =   new cInputRoutingConfig();
    }
    
//////////////////////////////////////////////////////////////////////
//  Class for JMADI input routing config
/////////////////////////////////////////////////////////////////////
    class cInputRoutingConfig
    {
        private int [] mInputBlock;
        private int                         mData;

        public cInputRoutingConfig()
        {
            mInputBlock = new int[cMADIOptionCardNetObject.NUMBER_OF_IP_GROUPS];
        }

        public void Build(cAHNetMessage Message)
        {
            // A fresh array is made for each message, so any group that UnpackData does not fill
            // stays 0.
            mInputBlock = new int[cMADIOptionCardNetObject.NUMBER_OF_IP_GROUPS];
            mData = Message.GetDataBufferUBYTE(0);
            UnpackData();
        }

        private synchronized void UnpackData()
        {
            int Mask = 1;
            for (int i = 0; i < mInputBlock.length; i++)
            {
                // Each entry holds the masked bit itself, not 0 or 1. Data 0x05 gives 1 at index
                // 0, 4 at index 2 and 0 elsewhere, and callers compare or send those values.
                mInputBlock[i] = Mask & mData;
                Mask = Mask << 1;
            }
        }

        public int GetDataByte()
        {
            return mData;
        }

        public int[] GetInputBlockArrayCopy()
        {
            // The clone gives the caller its own array, so the old and new copies compared in
            // InputRoutingReceived are not changed by a later Build or SetInputBlock.
            return mInputBlock.clone();
        }

        public int GetInputBlock(int Block)
        {
            // Block must be 0 to 7, or an ArrayIndexOutOfBoundsException is thrown.
            return mInputBlock[Block];
        }

        public synchronized void SetInputBlock(int Block, int Value)
        {
            // All eight bits of mData are rebuilt from the array, and any positive entry counts as
            // on. With mData 0x05, SetInputBlock(1, 1) gives 0x07, while Value 0 clears that bit.
            // Bits above 7 are never touched.
            mInputBlock[Block] = Value;
            int Mask = 1;
            for (int i = 0; i < mInputBlock.length; i++)
            {
                if (mInputBlock[i] > 0)
                    mData |= Mask;
                else
                    mData &= ~Mask;

                Mask = Mask << 1;
            }
        }
    }
//////////////////////////////////////////////////////////////////////
//  Class for Status
/////////////////////////////////////////////////////////////////////
    public class cMADIStatus
    {
        public int                  mLinkStatus;
        public int                  mVersionId;

        public boolean              mLink1Signal;
        public boolean              mLink1MADILock;
        public boolean              mLink1SymbolErr;

        public boolean              mLink2Signal;
        public boolean              mLink2MADILock;
        public boolean              mLink2SymbolErr;

        public int                  mActiveLink;
        
        public int                  mErrorCount1;
        public int                  mErrorCount2;

        /**
         * Reads four unsigned bytes at offsets 0 to 3: version, link status bits, then the link 1
         * and link 2 error counts. The link flags are then refreshed from the status byte.
         */
        public void Build(cAHNetMessage Message)
        {
            int Offset = 0;
            
            mVersionId      =   Message.GetDataBufferUBYTE(  Offset );
            Offset++;
            
            mLinkStatus     =   Message.GetDataBufferUBYTE(  Offset );
            Offset++;
            
            mErrorCount1    =   Message.GetDataBufferUBYTE(  Offset );
            Offset++;
            
            mErrorCount2    =   Message.GetDataBufferUBYTE(  Offset );
            UnpackLinkStatus();
        }

        private void UnpackLinkStatus()
        {
        //  Link 1 Status
            int Mask = 1;
            // Bits 0 to 2 are link 1 signal, MADI lock and symbol error. Bits 3 to 5 hold the same
            // three for link 2.
            mLink1Signal        = (mLinkStatus & Mask) > 0;
            Mask                = Mask      << 1;
            mLink1MADILock      = (mLinkStatus & Mask) > 0;
            Mask                = Mask      << 1;
            mLink1SymbolErr     = (mLinkStatus & Mask) > 0;
        
        //  Link 2 Status
            Mask                = Mask      << 1;
            mLink2Signal        = (mLinkStatus & Mask) > 0;
            Mask                = Mask      << 1;
            mLink2MADILock      = (mLinkStatus & Mask) > 0;
            Mask                = Mask      << 1;
            mLink2SymbolErr     = (mLinkStatus & Mask) > 0;

            Mask                = Mask      << 1;
            // Bit 6 is shifted down, so mActiveLink is 0 or 1. A status byte of 0x45 sets link 1
            // signal and symbol error and gives mActiveLink 1.
            mActiveLink         = (mLinkStatus & Mask) >> 6;
        }
    }

//////////////////////////////////////////////////////////////////////
//  Class for MADI Config
////////////////////////////////////////////////////////////////////

    public class cMADIConfig
    {
        /**
         * The packed byte is what GetDataByte hands out for sending. The public fields are its
         * unpacked view, kept in step by Build and the setters.
         */
        private int                 mConfigByte;

        public int                  mSyncSource;
        public boolean              mEnableRedundant;
        public int                  mAuxBNCMode;
        /**
         * Only Build sets this field; no setter here changes it.
         */
        public int                  mDefaultRXPort;

        public cMADIConfig()
        {

        }
        
        public int GetDataByte()
        {
            return mConfigByte;
        }

        public void Build(cAHNetMessage Message)
        {
            int Offset = 0;
            mConfigByte = Message.GetDataBufferUBYTE(Offset);
    //  After this has been called variables have been unpacked
            UnpackLinkStatus();
        }

        private synchronized void UnpackLinkStatus()
        {
            // The layout is bits 0 to 1 sync source, bit 2 redundant, bits 3 to 4 Aux BNC mode and
            // bit 5 default RX port. For example, 0x2D unpacks to sync 1, redundant on, BNC 1 and
            // port 1.
            mSyncSource         = (int)(mConfigByte & 0x03);
            mEnableRedundant    = (mConfigByte & 0x04) > 0;
            mAuxBNCMode         = (int)((mConfigByte & 0x18) >> 3);
            mDefaultRXPort      = (int)((mConfigByte & 0x20) >> 5);
        }

        public synchronized void SetSyncSource( int Source )
        {
        int Bit = 1;
            mSyncSource = Source;
            // Only bits 1 and 2 of Source are copied into the byte, while mSyncSource keeps Source
            // as given. Source 2 clears bit 0 and sets bit 1.
            while ( Bit < 3 )
            {
                if ((Source & Bit)>0)
                    mConfigByte |= Bit;
                else
                    mConfigByte &= ~Bit;
                Bit = Bit << 1;
            }
        }

        public int GetSyncSource()
        {
            return mSyncSource;
        }

        public synchronized void SetEnableRedundant( boolean Enable )
        {
            int Bit = 0x04;
            mEnableRedundant = Enable;
            if (Enable)
                mConfigByte |= Bit;
            else
                mConfigByte &= ~Bit;
        }

        public synchronized void SetAuxBNCMode( int BNCMode )
        {
            int Bit         = 0x08;
            mAuxBNCMode     = BNCMode;
            // The shift lines the mode up with bits 3 to 4. The loop covers only 0x08 and 0x10, so
            // mode 3 sets both bits and higher mode bits never reach the byte.
            BNCMode       = BNCMode << 3;
            while (Bit < 0x20)
            {
                if ((BNCMode & Bit)>0)
                    mConfigByte |= Bit;
                else
                    mConfigByte &= ~Bit;
                Bit = Bit << 1;
            }
        }

        public int GetAuxBNCMode()
        {
            return mAuxBNCMode;
        }

    }

//////////////////////////////////////////////////////////////////////
//  enums
/////////////////////////////////////////////////////////////////////
    // Enum for the sync source options
    public enum eMADISyncSources
    {
        MADI_SYNC_LINK_1                                (   "Link 1"),
        MADI_SYNC_LINK_2                                (   "Link 2"),
        MADI_SYNC_WORDCLOCK                             (   "Aux BNC" );

        private String mString;

        eMADISyncSources( String Desc )
        {
            mString = Desc;
        }

        /**
         * String conversion yields the display label given to the constant instead of its name.
         */
        @Override
        public String toString()
        {
            return mString;
        }
    }

    public enum eMADIBNCMode
    {
    // Aux BNC can be set to REFLECT to match what comes on IN 1
        REFLECT                                   (   "IN1 Through"),
    // Aux byte can be set to mirror what comes back on OUT 1
        MIRROR                                      (   "OUT1 Mirror"),
    //  Aux bnc can be set to WORDCLOCK_IN variable
        WORDCLOCK_IN                                     (   "Word Clock In"),
    //  Aux bnc can be a WORDCLOCK_OUT
        WORDCLOCK_OUT                                       (   "Word Clock Out"),;

        private String mString;

        eMADIBNCMode( String Desc )
        {
            mString = Desc;
        }

        @Override
        public String toString()
        {
            return mString;
        }  
    }
}
