package com.galderex.ahnet;

/**
 * Contains explicitly defined Thread Priorities for all AhNet java Threads.
 *
 * DONT MISS IMTERPRET ME! BIG PRIORITY VALUE MEANS HIGH PRIORITY!!!
 */

public class cTasks
{

    /**
     * The event thread runs at a higher priority than the tick thread.
     */
    public static final int EVENT_THREAD_PRIORITY    = 7;

    /**
     * Java's Thread.MAX_PRIORITY is 10, so both UDP threads run at the highest priority a thread
     * can be given.
     */
    public static final int UDP_CLIENT_THREAD_PRIORITY = 10;

    /**
     * Priority of the UDP server thread determines whether the workstation as a lomograd or asus host unit
     * will hang the parent application...
     *
     * If the priority is not set high, data sent to a consumer Asus table can hang its
     * android system. The Asus tablet only hangs if the UDP thread runs too often, once
     * the thread runs less often, allowing more receiver buffer fifo usage, the Asus does
     * not hang.
     */
    public static final int UDP_SERVER_THREAD_PRIORITY = 10;

    /**
     * Makes sense to bump up the TICK thread so that when it is required to synchronize
     * all units on the network, that the UDP thread + NetRegistry threads do not use up all
     * the processors time to ensure the tick event propagates properly.
     */
    public static final int TICK_THREAD_PRIORITY = 6;

    /**
     * High enough that the syscall can do ACK facility for AhNetRegistryRouting
     */
    public static final int SYSCALL_THREAD_PRIORITY = 5;

    public static final int CONN_THREAD_PRIORITY = 4;
    /**
     * Datagram and connection threads share a priority; change CONN_THREAD_PRIORITY and datagram
     * follows.
     */
    public static final int DATAGRAM_THREAD_PRIORITY = CONN_THREAD_PRIORITY;

    /**
     * Low priority for general TCP/IP connections facility
     */
    public static final int SERVER_THREAD_PRIORITY = 3;
    public static final int UNIT_FINDER_PRIORITY = 3;

    /**
     * Lower than connection thread priority and lower than TCP/IP server thread priority
     */
    public static final int LOST_COMMS_PRIORITY = 2;

    /**
     * For regulating solo work intensive options that are not normally run all the time
     * and can be left to free up processor time if they are turned on and they are
     * occupying too much time.
     */
    public static final int DIAGNOSTIC_MONITORING_PRIORITY = 1;

}
