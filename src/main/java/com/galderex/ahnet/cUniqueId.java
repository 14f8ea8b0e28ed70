/*
 * Holds an identity of six MAC entries plus a 32-bit timestamp. The byte-array constructors mask
 * each byte with 0xFF so negative bytes such as -1 become 255, while the message forms decode six
 * MAC entries followed by four timestamp entries through Initialise.
 */
package com.galderex.ahnet;

public class cUniqueId {

    int[] mMACAddress;
    int mTimestamp;

    public cUniqueId() {
        mMACAddress = new int[6];
    }

    public cUniqueId(byte[] MACAddress, int Timestamp) {

        int[] NewMACAddress = new int[MACAddress.length];
        for (int i = 0; i < NewMACAddress.length; i++) {
            NewMACAddress[i] = ((int) MACAddress[i]) & 0xFF;
        }

        mMACAddress = NewMACAddress;

        mTimestamp = Timestamp;
    }

    public cUniqueId(int[] Message) {
        Initialise(Message, 0);
    }

    public cUniqueId(byte[] Message) {

        int[] NewMessage = new int[Message.length];
        for (int i = 0; i < NewMessage.length; i++) {
            NewMessage[i] = ((int) Message[i]) & 0xFF;
        }
        Initialise(NewMessage, 0);

    }

    public void Initialise(int[] Message, int Offset) {
        try {
            mMACAddress = new int[6];
            int ArrayPosn;

            for (ArrayPosn = 0; ArrayPosn < 6; ArrayPosn++) {
                mMACAddress[ArrayPosn] = Message[ArrayPosn + Offset];
            }

            // Timestamp is read big-endian from the four entries after the MAC; four 8-bit shifts
            // push any earlier value out, e.g. 0, 0, 1, 2 gives 258.
            for (ArrayPosn = Offset + 6; ArrayPosn < (Offset + 10); ArrayPosn++) {
                mTimestamp = mTimestamp << 8;
                mTimestamp |= Message[ArrayPosn];
            }

        } catch (Exception e) {
        }
    }

    /**
     * Overloads rather than overrides Object.equals, so it applies only where the argument's
     * static type is cUniqueId.
     */
    public boolean equals(cUniqueId UniqueId) {

        for (int i = 0; i < 6; i++) {

            if (mMACAddress[i] != UniqueId.mMACAddress[i]) {
                return false;
            }
        }

        if (mTimestamp != UniqueId.mTimestamp) {
            return false;
        }

        return true;
    }
}
