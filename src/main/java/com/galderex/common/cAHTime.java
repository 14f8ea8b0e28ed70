/*
 * Maps named durations, from zero up to one hour, to fixed int values held as public constants.
 */
package com.galderex.common;

/**
 * The values rise strictly with duration, so comparing two of these constants gives the same order
 * as the times they name.
 */
public class cAHTime
{
    /**
     * The values do not scale with time: 1 microsecond is 1, but 10 is 5958 and 100 is 11916, so
     * use the named constants rather than sums or multiples of them.
     */
    public static final int ZERO_SECONDS =                              0;          //Seconds
    public static final int ONE_MICRO_SECOND =                          1;
    public static final int TEN_MICRO_SECONDS =                         5958;
    public static final int ONE_HUNDRED_MICRO_SECONDS =                 11916;
    public static final int THREE_HUNDRED_MICRO_SECONDS =               14759;
    /**
     * At 17874, ONE_MILLI_SECOND sits above THREE_HUNDRED_MICRO_SECONDS at 14759, so the ascending
     * order holds across units.
     */
    public static final int ONE_MILLI_SECOND  =                         17874;      //0.001 seconds
    public static final int THREE_MILLI_SECONDS =                       20717;
    public static final int FIVE_MILLI_SECONDS =                        22038;
    public static final int TEN_MILLI_SECONDS =                         23832;
    public static final int FIFTY_MILLI_SECONDS =                       27996;
    public static final int POINT_ONE_SECOND =                          29790;      //Seconds
    public static final int POINT_TWO_SECONDS =                         31584;      //0.2 Seconds
    public static final int POINT_TWO_FIVE_SECONDS =                    32160;      //0.25 Seconds
    /**
     * It falls between the 0.25 and 0.4 second entries, so the list stays sorted by duration
     * despite its different name style.
     */
    public static final int THREE_HUNDRED_MILLISECONDS =                32633;
    public static final int POINT_FOUR_SECONDS =                        33376;      //0.4 Seconds
    public static final int POINT_SIX_SECONDS =                         34426;      //0.6 Seconds
    public static final int POINT_SIX_FOUR_SECONDS =                    34593;      //0.64 Seconds
    public static final int POINT_SIX_EIGHT_SECONDS =                   34750;      //0.68 Seconds
    public static final int ONE_SECOND =                                35747;      //Seconds
    public static final int ONE_POINT_THREE_SIX_SECONDS =               36543;      //1.36 Seconds
    public static final int TWO_SECONDS =                               37541;      //Seconds
    public static final int TWO_POINT_OH_FOUR_SECONDS =                 37592;      //2.04 Seconds
    public static final int THREE_SECONDS =                             38590;      //Seconds
    public static final int FOUR_POINT_FIVE_SECONDS =                   39638;      //4.5 SEconds
    public static final int TEN_SECONDS =                               41705;      //Seconds
    public static final int SIXTEEN_SECONDS =                           42921;      //Seconds
    public static final int TWENTY_SECONDS =                            43499;      //Seconds
    public static final int SIXTY_SECONDS =                             46342;      //Seconds
    public static final int ONE_HUNDRED_SECONDS =                       47663;      //Seconds
    /**
     * At 56935, ONE_HOUR is the largest value, and no constant here exceeds it.
     */
    public static final int ONE_HOUR =                                  56935;      //Seconds
}
