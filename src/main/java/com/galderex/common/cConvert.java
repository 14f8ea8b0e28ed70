/*
 * Static conversions between integer codes and gain, frequency and time values, plus a fixed
 * scaling of a long.
 */
package com.galderex.common;

/**
 *
 * static Conversion functions
 *
 *
 */
public class cConvert {

    public static final double LOGSTEP = 0.0001678466796875;

    public static int UWORDToGain(int CCValue) {

        // Both 0 and 1 map to -32767, and GainToUWORD sends -32767 back to 0; otherwise the offset
        // is 32768, e.g. 40000 gives 7232.
        if (CCValue == 0) {
            return -32767;
        } else {
            return CCValue - 32768;
        }
    }

    public static int GainToUWORD(int Gain) {
        if (Gain == -32767) {
            return 0;
        } else {
            return Gain + 32768;
        }
    }

    public static double UWORDToFreq(int Frequency) {
        // Every 4608 steps doubles the result from 4: 0 gives 4.0 and 4608 gives 8.0.
        double Power = (double) Frequency / 4608D;
        return (4D * Math.pow(2D, Power));
    }

    public static int FreqToUWORD(double Frequency) {
        double Result;
        Result = (Math.log10(Frequency / 4D) / (Math.log10(2D)));
        return (int) (4608D * Result);
    }

    public static double UWORDToTime(int Index) {
        if (Index == 0) {
            return 0;
        }
        // Index 1 gives 1e-6 and each further index multiplies by 10 to the power LOGSTEP;
        // TimeToUWORD inverts this, truncating toward zero.
        return 1.0e-6 * Math.pow(10, LOGSTEP * (Index - 1.0));
    }

    public static int TimeToUWORD(double AHTime) {
        if (AHTime==0){
            return 0;
        }
        return (int) ((Math.log10(AHTime / 1.0e-6) / LOGSTEP) + 1.0);
    }

    public static double ReverseScale(long X) {
        // Divides by 2 to the 23rd: 8388608 gives 1.0.
        return ((double) X / 8388608D);
    }
}
