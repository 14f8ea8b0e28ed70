/*
 * Immutable pairing of legend text with the value that locates it.
 */
package com.galderex.ilive;

public class cGraphLegend
{
    public final int mTextLocationValue;
    public final String mText;

    public cGraphLegend(int TextLocationValue, String Text)
    {
        mTextLocationValue = TextLocationValue;
        mText = Text;
    }
}
