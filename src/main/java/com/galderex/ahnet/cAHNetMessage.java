/*
 * Holds a network message: header fields (connection, destination, source, method, length) and an
 * int array in which each element carries one byte value. Typed setters and getters pack
 * multi-byte values big-endian across consecutive elements, and strings are stored one char per
 * element with a zero terminator. mLength is the used length and mDataBufferLength the array's
 * capacity. The buffer is replaced only when a larger length is needed, so it never shrinks.
 */
package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

public class cAHNetMessage
{
    public static final int LOCAL_CONNECTION_ID      = 0;
    /**
     * 0xFFFF is the largest value a two-element WORD field can carry.
     */
    public static final int INVALID_CONNECTION_ID = 0xFFFF;
    public static final int REGISTRY_HANDLE = 0;
    public static final int INVALID_HANDLE = 0xFFFF;


    public int mConnectionId;
    public int mDestination;
    public int mSource;
    public int mMethod;
    public int mLength;
    private int mDataBufferLength;
    public int[]          mDataBuffer;
    private final iTraceManager mTraceManager;

    public cAHNetMessage(iTraceManager TraceManager)
    {
        this(0, TraceManager);
    }

    public cAHNetMessage(int Length, iTraceManager TraceManager)
    {
        this(new int[Length], TraceManager);
    }

    /**
     * The given array is used directly, and both the used length and the capacity start at its
     * size.
     */
    public cAHNetMessage(int[] DataBuffer, iTraceManager TraceManager)
    {

        mTraceManager = TraceManager;
        mConnectionId = cAHNetMessage.LOCAL_CONNECTION_ID;
        mDestination = 0;
        mSource = 0;
        mMethod = 0;
        mLength = DataBuffer.length;
        mDataBufferLength = DataBuffer.length;
        mDataBuffer = DataBuffer;
	}

	/**
	 * Growing allocates a new zeroed array, so earlier contents are lost. For example, with
	 * capacity 256, SetLength(300) gives a fresh int[300], while SetLength(100) keeps the 256
	 * array and its data.
	 */
	private void AllocateMessageData()
	{
		// Reallocate the data buffer if it is too small
		if( this.mLength > this.mDataBufferLength )
		{
			this.mDataBuffer = new int[this.mLength];
			this.mDataBufferLength = this.mLength;
		}
	}

	public int SetLength(int Length)
	{
		this.mLength = Length;
		this.AllocateMessageData();
		return (this.mLength);
	}

	public int GetLength()
	{
		return (this.mLength);
	}

	public int[] GetDataBuffer()
	{
		return (this.mDataBuffer);
	}

	public cAHNetMessage Clone()
	{
		// The clone's buffer is sized to the used length, not to this message's capacity.
		cAHNetMessage AHNetMessage = new cAHNetMessage(this.mLength, mTraceManager);
		AHNetMessage.Copy(this);

		return (AHNetMessage);
	}

	public void Copy(cAHNetMessage Source)
	{
		this.mConnectionId = Source.mConnectionId;
		this.mDestination = Source.mDestination;
		this.mSource = Source.mSource;
		this.mMethod = Source.mMethod;
		this.mLength = Source.mLength;

		// The target grows if needed before copying, and only Source.mLength elements are copied;
		// any elements past that keep their old values.
		this.AllocateMessageData();
		System.arraycopy(Source.mDataBuffer, 0, this.mDataBuffer, 0, Source.mLength);

	}

	/**
	 * Stored without masking; the multi-byte getters OR elements together, so each element must
	 * hold 0 to 255 to read back correctly.
	 */
	public void SetDataBufferBYTE(int Data, int Offset)
	{
		this.mDataBuffer[Offset] = Data;
	}

	public void SetDataBufferBOOLEAN(boolean Data, int Offset)
	{
		if( Data )
		{
			this.mDataBuffer[Offset] = 1;
		}
		else
		{
			this.mDataBuffer[Offset] = 0;
		}
	}


	/**
	 * Big-endian over two elements: 0x1234 gives 0x12 then 0x34. Bits above 16 are dropped.
	 */
	public void SetDataBufferWORD(int Data, int Offset)
	{
		this.mDataBuffer[Offset] = (Data & 0xFF00) >> 8;
		this.mDataBuffer[Offset + 1] = (Data & 0xFF);
	}

	/**
	 * Four elements, most significant first: 0x01020304 gives 1, 2, 3, 4.
	 */
	public void SetDataBufferLONG(int Data, int Offset)
	{
		this.mDataBuffer[Offset] = (Data & 0xFF000000) >> 24;
		this.mDataBuffer[Offset + 1] = (Data & 0x00FF0000) >> 16;
		this.mDataBuffer[Offset + 2] = (Data & 0x0000FF00) >> 8;
		this.mDataBuffer[Offset + 3] = (Data & 0x000000FF);
	}

	/**
	 * Fills from Offset+7 back to Offset, taking the low byte each time, so the most significant
	 * byte ends up at Offset.
	 */
	public void SetDataBufferLONGLONG(long Data, int Offset)
	{
		for( int i=7; i>=0; i-- )
		{
			this.mDataBuffer[Offset+i] = (int)(Data & 0xFF);
			Data >>= 8;
		}
	}

	public int GetDataBufferUBYTE(int Offset)
	{
		return (mDataBuffer[Offset]);
	}

	public boolean GetDataBufferBOOLEAN(int Offset)
	{
		return (mDataBuffer[Offset] != 0);
	}

	/**
	 * The byte cast maps 128 to 255 onto -128 to -1, so 200 reads as -56.
	 */
	public int GetDataBufferSBYTE(int Offset)
	{
		return (byte)mDataBuffer[Offset];
	}

	public int GetDataBufferUWORD(int Offset)
	{
		int Data = (this.mDataBuffer[Offset] << 8);
		Data |= (this.mDataBuffer[Offset + 1]);

		return (Data);
	}


	/**
	 * The sign comes from the byte cast of the high element: 0xFF, 0xFE gives (-1 << 8) | 0xFE =
	 * -2.
	 */
	public int GetDataBufferSWORD(int Offset)
	{
		int Data = ((byte) this.mDataBuffer[Offset] << 8);
		Data |= (this.mDataBuffer[Offset + 1]);

		return (Data);
	}

	/**
	 * The result is an int, so a first element of 128 or more gives a negative value; 0x80, 0, 0,
	 * 0 gives Integer.MIN_VALUE.
	 */
	public int GetDataBufferULONG(int Offset)
	{
		int Data = this.mDataBuffer[Offset] << 24;
		Data |= (this.mDataBuffer[Offset + 1] << 16);
		Data |= (this.mDataBuffer[Offset + 2] << 8);
		Data |= (this.mDataBuffer[Offset + 3]);

		return (Data);
	}

	/**
	 * Shifts the total left 8 bits and ORs in the next element, reading eight elements big-endian.
	 */
	public long GetDataBufferULONGLONG(int Offset)
	{
		long Data = this.mDataBuffer[Offset];

		for( int i=1; i<8; i++ )
		{
			Data <<= 8;
			Data |= this.mDataBuffer[Offset+i];
		}

		return (Data);
	}

	public int GetDataBufferSLONG(int Offset)
	{
		int Data = (byte)this.mDataBuffer[Offset] << 24;
		Data |= (this.mDataBuffer[Offset + 1] << 16);
		Data |= (this.mDataBuffer[Offset + 2] << 8);
		Data |= (this.mDataBuffer[Offset + 3]);

		return (Data);
	}

	/**
	 * Each char's code goes into one element, and a zero follows, so Buffer.length() + 1 elements
	 * are written from Offset.
	 */
	public void SetDataBufferAsString(String Buffer, int Offset)
	{
		for( int i = 0; i < Buffer.length(); i++ )
		{
			this.mDataBuffer[i + Offset] = Buffer.charAt(i);
		}

		// Terminate the string as a C string
		this.mDataBuffer[Buffer.length() + Offset] = 0;
	}

	public String GetDataBufferAsString(int Offset)
	{
		return GetDataBufferAsString(Offset, 0, true);
	}

	public String GetDataBufferAsString(int Offset, int Length)
	{
		return GetDataBufferAsString(Offset, Length, false);
	}

	/**
	 * Reading never passes mLength. In terminated mode it stops at the first zero; in fixed mode
	 * it takes up to Length elements, zeros included. For data 'A','B',0,'C' with mLength 4,
	 * offset 0 reads "AB", and length 4 reads all four chars.
	 */
	private String GetDataBufferAsString(int Offset, int Length, boolean StopAtFirstNull)
	{
		StringBuilder Buffer = new StringBuilder();
		for(int i=0;( Offset+i < mLength ) &&
				(!StopAtFirstNull || (mDataBuffer[Offset+i] != 0) ) &&
				(StopAtFirstNull || i < Length );
			i++)
		{
			Buffer.append((char)this.mDataBuffer[Offset+i]);
		}
		return(Buffer.toString());
	}

	/**
	 * Returns the message header fields followed by the used part of the data buffer.
	 *
	 * @return a string representation of the message.
	 */
	@Override
	public String toString()
	{
		StringBuilder Contents = new StringBuilder();

		Contents.append("mConnectionId:" + mConnectionId + "\n");
		Contents.append("mSource:" + mSource + "\n");
		Contents.append("mDestination:" + mDestination + "\n");
		//Note that PARAMETER_BASE and NON_PARAMETER_BASE represent different classes of message.
		if( mMethod >= cAudioNet.PARAMETER_BASE )
		{
			Contents.append("PARAMETER_BASE Adjusted mMethod:" + (this.mMethod - cAudioNet.PARAMETER_BASE) + "\n");
		}
		else if( mMethod >= cAudioNet.NON_PARAMETER_BASE )
		{
			Contents.append("NON_PARAMETER_BASE Adjusted mMethod:" + (this.mMethod - cAudioNet.NON_PARAMETER_BASE) + "\n");
		}
		else
		{
			Contents.append("Reserved mMethod:" + mMethod + "\n");
		}
		Contents.append("mLength:" + mLength + "\n");
		Contents.append("-Message Buffer: \n");
		// Prints the first min(capacity, mLength) elements; a zero-length message with a buffer
		// prints nothing after the heading.
		if( mDataBuffer != null && mDataBuffer.length > 0 && mLength > 0 )
		{
			for( int i = 0; (i < mDataBuffer.length) && (i < mLength); i++ )
			{
				Contents.append("" + mDataBuffer[i] + ",");
			}
		}
		else
		{
			if( mDataBuffer == null )
			{
				Contents.append("null");
			}
		}

		return (Contents.toString());
	}

}
