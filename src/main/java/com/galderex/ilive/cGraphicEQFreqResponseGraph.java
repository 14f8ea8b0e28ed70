/*
 * Draws a graphic EQ's combined frequency-response curve over real-time analyser bars, on a grid
 * of gain lines and band frequencies. Setup allocates the per-band arrays, sizes the buffers
 * through Resize and then creates the driver, which feeds biquad coefficients into SetGraphData
 * and meter levels into NewMeterValue. Coefficients are evaluated on the Swing event thread. Each
 * band's per-pixel dB response is swapped into a running total, and that total becomes the curve's
 * y positions. Painting layers three cached ARGB images, scale then RTA then curve, and rebuilds
 * each one only when its volatile dirty flag is set.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.Complex;
import com.galderex.common.cConvert;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.iMeteringRepeater;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class cGraphicEQFreqResponseGraph extends JPanel
{
// ██╗   ██╗ █████╗ ██████╗ ███████╗
// ██║   ██║██╔══██╗██╔══██╗██╔════╝
// ██║   ██║███████║██████╔╝███████╗
// ╚██╗ ██╔╝██╔══██║██╔══██╗╚════██║
//  ╚████╔╝ ██║  ██║██║  ██║███████║
//   ╚═══╝  ╚═╝  ╚═╝╚═╝  ╚═╝╚══════╝
//
	private static final boolean PROFILING = false;
	/**
	 * Becomes true after the first Resize; until then Cleanup has nothing to release.
	 */
	private boolean mIsSetup;
	
	protected final cAHNet mAHNet;
	protected final iTraceManager mTraceManager;
	
	private final cGraphStyleData mGraphStyleData;
	private cGraphicEQFreqResponseGraphDriver mDriver;
	
	/**
	 * mWidth and mHeight hold the panel size from the last Resize; mGraphWidth is how many pixel
	 * columns get a computed response, and it is zero between Cleanup and the next Resize.
	 */
	private int mWidth,
				mHeight,
				mGraphWidth;
				
	private boolean mDrawScaleLegend;
	
	private float mGraphMaxFreq,
				  mGraphMinFreq;
	
	/**
	 * Pixels per dB for the curve and pixels per meter unit for the RTA bars, both derived from
	 * the height in Resize.
	 */
	private float mGraphYScale,
				  mMeterYScale;
		
	private Font mFont;
	
	/**
	 * mGEQToRTABandOffset is subtracted from band numbers passed to NewPeakBand to get the index
	 * used here.
	 */
	private int mNumberOfBands,
				mGEQToRTABandOffset;
	
	private Rectangle mRTABandTemplateRect;
	
	/**
	 * Per pixel column, z to the minus one at that column's frequency, shared by every band's
	 * evaluation.
	 */
	private Complex[] mBodeSweep;
	
	private float[] mDisplayCurrent;
	
	/**
	 * Per band and pixel column, that band's response in dB, kept so its old contribution can be
	 * subtracted from mTotal.
	 */
	private double[][] mBands;
	
	/**
	 * Per pixel column, the sum of all bands' dB responses, which is the response of the whole
	 * cascade.
	 */
	private double[] mTotal;
	
	private int[] mRTABandMeterValues;
	private int[] mRTABandPeakValues;
	/**
	 * False until a band's first reading, which is shown without ramping.
	 */
	private boolean[] mRTABandReceivedInitialValue;
	
	/**
	 * mRTABandIsDirty marks bars that must be redrawn; mRTABandRects holds each bar's full-height
	 * area.
	 */
	private boolean[] mRTABandIsDirty;
	private Rectangle[] mRTABandRects;
	
	private boolean mBypassed;
	
	private BufferedImage mScalePixmap,
						  mRTAPixmap,
						  mGraphPixmap;
	
	/**
	 * Each flag is cleared by its Update method before that method redraws, and volatile makes a
	 * flag set on any thread visible to the painting thread.
	 */
	private volatile boolean mScalePixmapIsDirty,
							 mRTAPixmapIsDirty,
							 mGraphPixmapIsDirty;
	
	/**
	 * Index of the highlighted band, or -1 for none.
	 */
	private boolean mRTAPeakBandIsVisible;
	private int mRTAPeakBand;
									  
	/**
	 * Centre frequency per band, used to place vertical grid lines and RTA bars; it is indexed by
	 * band number, so at most 28 bands can be drawn.
	 */
	private final double TWENTY_EIGHT_FREQ[] = {
												31.25,
												39.37,
												49.6,
												62.5,
												78.75,
												99.2,
												125.0,
												157.49,
												198.4,
												250.0,
												314.98,
												396.85,
												500,
												629.963,
												793.702,
												1000,
												1260,
												1587,
												1999,
												2519,
												3174,
												3999,
												5038,
												6347,
												7997,
												10080,
												12699,
												16000,
											   };
	/**
	 * Used with a divide by 2 to the 23 in SetGraphData to turn fixed-point coefficients into
	 * doubles.
	 */
	private final double COEFF_SCALE = 8.0;
	/**
	 * Curve gain range, 54 dB from the top of the panel to the bottom.
	 */
	private final int GRAPH_MAX_GAIN = 24;
	private final int GRAPH_MIN_GAIN = -30;
	private final int METER_BOOST = 4608;
	/**
	 * Meter levels are clamped to this range; the top gives a full-height bar and the bottom an
	 * empty one.
	 */
	private final int METER_MAX_GAIN = -1536;
	private final int METER_MIN_GAIN = -12288;
	/**
	 * As an attack step it means jump straight to the new value; its negation also marks a band
	 * with no reading yet.
	 */
	private final int METER_ATTACK_STEP = 32767;
	private final int METER_DECAY_STEP = -768;
	private final String[] TWENTY_EIGHT_FREQ_LABELS_NO_DECIMAL = {
																"31",
																"40",
																"50",
																"63",
																"80",
																"100",
																"125",
																"160",
																"200",
																"250",
																"315",
																"400",
																"500",
																"630",
																"800",
																"1k",
																"1k25",
																"1k6",
																"2k",
																"2k5",
																"3k15",
																"4k",
																"5k",
																"6k3",
																"8k",
																"10k",
																"12k5",
																"16k",
																};
	private final int SCALE_Y_LABEL_WIDTH = 15;
	private final int SCALE_LABEL_HEIGHT = 10;
	private final int SCALE_LABEL_PADDING = 3;
	
	/**
	 * Space left below the RTA bars and excluded from the meter scale.
	 */
	private final int RTA_METER_BOTTOM_PADDING = 16;
	
	private final int RTA_PEAK_BAND_THRESHOLD = -32767;
	private final int RTA_DEFAULT_PEAK_BAND = 0;
	
	/**
	 * Only stores configuration; the per-band arrays stay null until Setup, and the resize
	 * listener rebuilds every buffer whenever the size changes.
	 */
	public cGraphicEQFreqResponseGraph(cGraphStyleData GraphStyleData, boolean DrawScaleLegend, float GraphMaxFreq, float GraphMinFreq, cAHNet AHNet, cFontManager FontManager, iTraceManager TraceManager)
	{
		mAHNet = AHNet;
		mTraceManager = TraceManager;
		mGraphStyleData = GraphStyleData;
		
		mDrawScaleLegend = DrawScaleLegend;
		mGraphMaxFreq = GraphMaxFreq;
		mGraphMinFreq = GraphMinFreq;
		
		mFont = FontManager.GetCustomFont(mGraphStyleData.mFontStyle);
		
		setOpaque(true);
		setBackground(mGraphStyleData.mBackgroundColour);
				
		mDriver = null;
		mIsSetup = false;
		
		mBodeSweep = null;
		mDisplayCurrent = null;
		mBands = null;
		mTotal = null;
		mRTABandMeterValues = null;
		mRTABandPeakValues = null;
		mRTABandReceivedInitialValue = null;
		mRTABandIsDirty = null;
		mRTABandRects = null;
		
		mRTAPeakBand = -1;
		
		mScalePixmapIsDirty = false;
		mRTAPixmapIsDirty = false;
		mGraphPixmapIsDirty = false;
		
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				Resize();
				repaint();
			}
		});
	}
	
	/**
	 * Unregisters the driver while holding the registry router's poll lock, released in finally
	 * even if Unregister throws, then drops the per-pixel arrays.
	 */
	public void Destruct()
	{
		mAHNet.GetRegistryRouter().MessagesPollLock();
		
		try
		{
			if(mDriver != null)
				mDriver.Unregister();
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		
		Cleanup();
	}
	
	/**
	 * The arrays must exist before Resize, which fills mBands and mRTABandRects. The driver is
	 * created last, under the same poll lock Destruct uses, once every array its callbacks index
	 * is in place.
	 */
	public void Setup(String ObjectName, int NumberOfBands, int GEQToRTABandOffset, int MeteringRepeaterParameterStart, iMeteringRepeater iDRLiveMeteringRepeater)
	{
		mNumberOfBands = NumberOfBands;
		mGEQToRTABandOffset = GEQToRTABandOffset;
		
		mBands = new double[mNumberOfBands][];
		mRTABandMeterValues = new int[mNumberOfBands];
		mRTABandPeakValues = new int[mNumberOfBands];
		mRTABandReceivedInitialValue = new boolean[mNumberOfBands];
		mRTABandIsDirty = new boolean[mNumberOfBands];
		mRTABandRects = new Rectangle[mNumberOfBands];
		
		ResetRTAMeterBallistics();
		
		Resize();
		
		mAHNet.GetRegistryRouter().MessagesPollLock();
		
		try
		{
			mDriver = new cGraphicEQFreqResponseGraphDriver(this, ObjectName, mNumberOfBands, MeteringRepeaterParameterStart, iDRLiveMeteringRepeater, mAHNet, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}
	
	public cGraphicEQFreqResponseGraphDriver GetDriver()
	{
		return mDriver;
	}
	
	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}
	
	/**
	 * Pins minimum, maximum and preferred size so layout keeps this size, then rebuilds the
	 * buffers at once instead of waiting for the resize event.
	 */
	public void SetRigidSize(Dimension Size)
	{
		setMaximumSize(Size);
		setMinimumSize(Size);
		setPreferredSize(Size);
		setSize(Size);
		
		Resize();
		
		repaint();
	}
	
	/**
	 * Recomputes the scales and rebuilds every per-pixel buffer. All band responses restart at 0
	 * dB, so the curve stays flat until new coefficients arrive. Example: a height of 270 gives 5
	 * px per dB, so 0 dB sits at y 24 times 5 plus 0.5, which is 120.5.
	 */
	private void Resize()
	{
		Cleanup();
		
		mWidth = getWidth();
		mHeight = getHeight();
		mGraphYScale = mHeight/((float)(GRAPH_MAX_GAIN-GRAPH_MIN_GAIN));
		// The meter span is 10752 units over the height minus the padding, for example 254 px on a
		// 270 px panel.
		mMeterYScale = (mHeight-RTA_METER_BOTTOM_PADDING)/((float)(METER_MAX_GAIN-METER_MIN_GAIN));
		
		synchronized(this)
		{
		// we always calculate the graph data by pixel, so if the pane is too short there is no point calculating the whole lot
			if(mWidth < GetGraphPosFromFreq(24000)) // this is the "highest" frequency on the graph
			{
				mGraphWidth = mWidth;
			}
			else
			{
				mGraphWidth = (int) GetGraphPosFromFreq(24000);
			}
			
			for (int i = 0; i <mNumberOfBands; i++)
			{
				mBands[i] = new double[mGraphWidth];
				for (int j = 0; j<mGraphWidth; j++)
				{
					mBands[i][j] = 0.0;
				}
			}
			
			mDisplayCurrent = new float[mGraphWidth];
			mTotal = new double[mGraphWidth];
			
			for (int i = 0; i<mGraphWidth; i++)
			{
				mDisplayCurrent[i] = GetGraphPosFromGain(0);
				mTotal[i] = 0;
			}
			
			mBodeSweep = new Complex[mGraphWidth];
			
			// Column i gets the frequency mGraphMinFreq times 10 to the power LOG_STEP times i, so
			// column 0 is the minimum and column mWidth-1 is the maximum. Example: 20 Hz to 20 kHz
			// over 301 px gives LOG_STEP 0.01, so column 100 is 200 Hz.
			final double SAMPLE_RATE = 48000;
			final double LOG_SCALE = Math.log10(mGraphMaxFreq/mGraphMinFreq);
			final double LOG_STEP = LOG_SCALE/(mWidth-1);
			
			for (int i = 0; i<mGraphWidth; i++)
			{
				// Normalised angular frequency at a fixed 48 kHz rate; 1 divided by e to the j
				// omega is e to the minus j omega, which is z to the minus one on the unit circle.
				final double IntermediateVal = 2*Math.PI*mGraphMinFreq * Math.pow(10, LOG_STEP*i) * (1/SAMPLE_RATE);
				mBodeSweep[i] = new Complex(1,0).div(new Complex(0,IntermediateVal).exp());
			}
		}
		// The scale and curve layers are only flagged here, while RefreshRTAData rebuilds the bar
		// rectangles and the empty bar image right away.
		mScalePixmapIsDirty = true;
		RefreshRTAData();
		mGraphPixmapIsDirty = true;
		
		mIsSetup = true;
	}
	
	/**
	 * Nulls the per-pixel arrays under the monitor and zeroes mGraphWidth, so per-pixel loops do
	 * nothing until Resize reallocates.
	 */
	private void Cleanup()
	{
		if(!mIsSetup)
			return;
			
		synchronized(this)
		{
			for (int i = 0; i <mNumberOfBands; i++)
			{
				mBands[i] = null;
			}
				
			mDisplayCurrent = null;
			mTotal = null;
			mBodeSweep = null;
			
			mGraphWidth = 0;
		}
	}
	
	/**
	 * Maps dB to y with GRAPH_MAX_GAIN at the top; adding 0.5 makes a later int cast round to the
	 * nearest pixel.
	 */
	private float GetGraphPosFromGain(double Gain)
	{
		return (GRAPH_MAX_GAIN - (float)Gain) * mGraphYScale+0.5F;
	}
	
	/**
	 * Interpolates linearly across mWidth between the cConvert.FreqToUWORD values of the minimum
	 * and maximum, so the minimum maps to x 0 and the maximum to mWidth.
	 */
	private float GetGraphPosFromFreq(float Freq)
	{
		return ((float)((cConvert.FreqToUWORD(Freq) - cConvert.FreqToUWORD(mGraphMinFreq))*mWidth))/(cConvert.FreqToUWORD(mGraphMaxFreq) - cConvert.FreqToUWORD(mGraphMinFreq));
	}
	
	protected void SetBypassed(boolean Bypassed)
	{
		mBypassed = Bypassed;
		RequestGraphRedraw();
	}
	
	/**
	 * Each coefficient is multiplied by 8 and divided by 2 to the 23, so 1048576 becomes 1.0. The
	 * evaluation is then deferred to the event thread using the converted values captured in
	 * finals.
	 */
	protected void SetGraphData(int BandNum, int a0, int a1, int a2, int b1, int b2)
	{
		/*  Convert the fixed-point integer coefficients to double and
			scale all coefficients by the scale parameter
		 */
		final int Band = BandNum;
		final double A0 = a0 * COEFF_SCALE/ ((float)(1<<23));
		final double A1 = a1 * COEFF_SCALE/ ((float)(1<<23));
		final double A2 = a2 * COEFF_SCALE/ ((float)(1<<23));
		final double B1 = b1 * COEFF_SCALE/ ((float)(1<<23));
		final double B2 = b2 * COEFF_SCALE/ ((float)(1<<23));
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				CalculateBiQuad(Band, A0, A1, A2, B1, B2);
			}
		});
	}
		
	/**
	 * Evaluates H = (a0 + a1 z^-1 + a2 z^-2) / (1 - b1 z^-1 - b2 z^-2) at each column's stored
	 * z^-1 and takes its magnitude.
	 */
	protected void CalculateBiQuad(int BandNum, double a0, double a1, double a2, double b1, double b2)
	{
		synchronized(this)
		{
			// so not actually "freq" here, but basically, we step through every pixel
			for (int i =0; i<mGraphWidth; i++)
			{
				//STUPID JAVA DOESN'T SUPPORT OPERATOR OVERLOADING SO NOW I HAVE TO BE EXTREMELY VERBOSE IN THE CODE BELOW!
				
				// Mag = | (A + Bz + Cz<sup>2</sup>) / (1-Dz-Ez<sup>2</sup>) |
				
				Complex t1 = mBodeSweep[i].scale(a1);
				Complex t2 = t1.add(new Complex(a0,0));
				Complex t3 = Complex.pow(mBodeSweep[i], 2).scale(a2);
				Complex t4 = t2.add(t3);
				Complex t5 = mBodeSweep[i].scale(b1);
				Complex t6 = Complex.pow(mBodeSweep[i], 2).scale(b2);
				Complex t7 = new Complex(1,0).sub(t5).sub(t6);
				Complex t8 = t4.div(t7);
				
				final double Out = t8.abs();
				
				// Swaps this band's old dB value out of the total and its new one in, so bands add
				// in dB and their magnitudes multiply; for example, two bands at magnitude 2 (6.02
				// dB each) total 12.04 dB.
				mTotal[i] -=mBands[BandNum][i];
				// log10 of zero is undefined, so a null response is floored at -80 dB.
				if(Out != 0)
				{
					mBands[BandNum][i] = 20*Math.log10(Out);
				}
				else
				{
					mBands[BandNum][i] = -80;
				}
				mTotal[i] +=mBands[BandNum][i];
				mDisplayCurrent[i] = GetGraphPosFromGain(mTotal[i]);
			}
		}
	}
	
	/**
	 * Both the flag and the repaint are posted to the event thread, so a call from any thread
	 * leads to one curve rebuild at the next paint.
	 */
	protected void RequestGraphRedraw()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				mGraphPixmapIsDirty = true;
				repaint();
			}
		});
	}
	
	/**
	 * A band's first reading is shown as it is; later readings rise instantly and fall by at most
	 * 768 per call, then are clamped to METER_MIN_GAIN..METER_MAX_GAIN. Example: showing -3000, a
	 * new -9000 gives -3768. Only a changed value flags the bar and posts a repaint.
	 */
	protected void NewMeterValue(int Band, int NewMeterValue)
	{
		int MeterValue;
		
		if(!mRTABandReceivedInitialValue[Band])
		{
			MeterValue = NewMeterValue;
			mRTABandReceivedInitialValue[Band] = true;
		}
		else
		{
			MeterValue = GetRampedMeterValue(mRTABandMeterValues[Band], NewMeterValue, METER_ATTACK_STEP, METER_DECAY_STEP);
		}
		
		if(MeterValue > METER_MAX_GAIN)
		{
			MeterValue = METER_MAX_GAIN;
		}
		else if (MeterValue < METER_MIN_GAIN)
		{
			MeterValue = METER_MIN_GAIN;
		}
		
		if(MeterValue != mRTABandMeterValues[Band])
		{
			mRTABandMeterValues[Band] = MeterValue;
			mRTABandIsDirty[Band] = true;
			mRTAPixmapIsDirty = true;
			
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					repaint();
				}
			});
		}
	}
	
	/**
	 * An attack of METER_ATTACK_STEP, or a decay of its negation, jumps to the target; otherwise
	 * the value moves by the step and stops at the target without overshooting. Equal values take
	 * the decay branch and are left unchanged.
	 */
	private int GetRampedMeterValue(int CurrentMeterValue, int NewMeterValue, int AttackStep, int DecayStep)
	{
		int RampedMeterValue = CurrentMeterValue;
		
		if(NewMeterValue > CurrentMeterValue)
		{
			if(AttackStep == METER_ATTACK_STEP)
			{
				RampedMeterValue = NewMeterValue;
			}
			else
			{
				RampedMeterValue += AttackStep;
				
				if(RampedMeterValue > NewMeterValue)
				{
					RampedMeterValue = NewMeterValue;
				}
			}
		}
		else
		{
			if(DecayStep == -METER_ATTACK_STEP)
			{
				RampedMeterValue = NewMeterValue;
			}
			else
			{
				RampedMeterValue += DecayStep;
				
				if(RampedMeterValue < NewMeterValue)
				{
					RampedMeterValue = NewMeterValue;
				}
			}
		}
		
		return(RampedMeterValue);
	}
	
	/**
	 * Stores -32767, which is below the clamp range, and clears the first-reading flags, so each
	 * band's next value is taken without ramping. Needs the arrays allocated in Setup.
	 */
	public void ResetRTAMeterBallistics()
	{
		for (int i = 0; i <mNumberOfBands; i++)
		{
			mRTABandMeterValues[i] = -METER_ATTACK_STEP;
			mRTABandPeakValues[i] = -METER_ATTACK_STEP;
			mRTABandReceivedInitialValue[i] = false;
		}
	}
	
	public boolean PeakBandIsValid()
	{
		return((mRTAPeakBand >= 0) && (mRTAPeakBand < mNumberOfBands));
	}
	
	/**
	 * Hiding resets the peak band to -1, so after showing again nothing is highlighted until
	 * NewPeakBand supplies a band.
	 */
	public void SetPeakBandIsVisible(boolean Show)
	{
		if(Show == mRTAPeakBandIsVisible)
			return;
		
		mRTAPeakBandIsVisible = Show;
		
		if(mRTAPeakBandIsVisible)
		{
			ShowPeakBand();
		}
		else
		{
			HidePeakBand();
		}
	}
	
	/**
	 * Converts from the caller's numbering by subtracting the offset; while hidden, the new band
	 * is not stored. The old bar is flagged before the index changes, so both bars are redrawn in
	 * their new colours.
	 */
	public void NewPeakBand(int Band)
	{
		if((Band-mGEQToRTABandOffset) == mRTAPeakBand)
			return;
		
		if(!mRTAPeakBandIsVisible)
			return;
		
		HidePeakBand();
		
		mRTAPeakBand = (Band-mGEQToRTABandOffset);
		
		ShowPeakBand();
	}
	
	private void ShowPeakBand()
	{
		if(PeakBandIsValid())
		{
			mTraceManager.Trace("ShowPeakBand %d", mRTAPeakBand);
		
			mRTABandIsDirty[mRTAPeakBand] = true;
			mRTAPixmapIsDirty = true;
		
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					repaint();
				}
			});
		}
	}
	
	/**
	 * The bar is flagged before the index is cleared, so it is redrawn green.
	 */
	private void HidePeakBand()
	{
		if(PeakBandIsValid())
		{
			mTraceManager.Trace("HidePeakBand %d", mRTAPeakBand);
			
			mRTABandIsDirty[mRTAPeakBand] = true;
			mRTAPeakBand = -1;
			mRTAPixmapIsDirty = true;
		
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					repaint();
				}
			});
		}
	}
	
	/**
	 * The image is sized from getWidth and getHeight, while drawing uses mWidth and mHeight from
	 * the last Resize.
	 */
	private void UpdateScalePixmap()
	{
		mScalePixmapIsDirty = false;
		
		mScalePixmap= new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
		final Graphics2D Painter = mScalePixmap.createGraphics();
	
		Painter.setColor(mGraphStyleData.mBackgroundColour);
		
		Painter.fillRect(0, 0, mWidth, mHeight);
		
		int GainLineStart,
			GainLineEnd,
			FreqLineEnd;
		int FreqLegendBaseLine;
		// With a legend, gain lines start right of the label column, and frequency lines stop 17
		// px above the bottom to leave room for frequency labels.
		if(mDrawScaleLegend)
		{
			GainLineStart = SCALE_Y_LABEL_WIDTH + mGraphStyleData.mHorizontalLineLegendPreTextPad + mGraphStyleData.mHorizontalLineLegendPostTextPad;
			FreqLineEnd = mHeight-17;
		}
		else
		{
			GainLineStart = 0;
			FreqLineEnd = mHeight-1;
		}
		
		GainLineEnd = mWidth-1;
		
		FreqLegendBaseLine = mHeight - getFontMetrics(mFont).getDescent() - mGraphStyleData.mVerticalLineLegendBelowTextPad;
		FontRenderContext frc = new FontRenderContext(null, false, false);
		int HalfFontAscent = getFontMetrics(mFont).getAscent()/2;
		
		Painter.setFont(mFont);
		
		for(int i=0; i<mNumberOfBands; i++)
		{
			int x=(int) GetGraphPosFromFreq((float)TWENTY_EIGHT_FREQ[i]);
			Painter.setColor(mGraphStyleData.mDarkGridLineColour);
			Painter.drawLine(x,0,x,FreqLineEnd);
			
			if(mDrawScaleLegend)
			{
				Painter.setColor(mGraphStyleData.mLegendColour);
				String LegendText = TWENTY_EIGHT_FREQ_LABELS_NO_DECIMAL[i];
				Painter.drawChars(LegendText.toCharArray(), 0, LegendText.length(), x - (int)(mFont.getStringBounds(LegendText, frc).getWidth()/2), FreqLegendBaseLine);
			}
		}
		
		// 0 dB gets a white line and multiples of 12 a light line, both numbered; the rest get
		// unnumbered dark lines. 0 is tested first because it is also a multiple of 12.
		int[] GainLines = {18, 12, 6, 0, -6, -12, -18};
		
		for (int i = 0; i<GainLines.length; i++)
		{
			boolean DrawScaleNumber;
			
			if(GainLines[i] == 0)
			{
				Painter.setColor(Color.WHITE);
				DrawScaleNumber = true;
			}
			else if(GainLines[i]%12 == 0)
			{
				Painter.setColor(mGraphStyleData.mLightGridLineColour);
				DrawScaleNumber = true;
			}
			else
			{
				Painter.setColor(mGraphStyleData.mDarkGridLineColour);
				DrawScaleNumber = false;
			}
			
			int y = (int)GetGraphPosFromGain(GainLines[i]);
			
			Painter.drawLine(GainLineStart,y,GainLineEnd,y);
			
			if(mDrawScaleLegend && DrawScaleNumber)
			{
				Painter.setColor(mGraphStyleData.mLegendColour);
				
				String LegendText = String.format("%d", GainLines[i]);
				int LabelWidth = getFontMetrics(mFont).stringWidth(LegendText);
				// Right-aligns the number at the edge of the label column; the baseline is moved
				// down by half the ascent to centre the text on the line.
				int x = mGraphStyleData.mHorizontalLineLegendPreTextPad + SCALE_Y_LABEL_WIDTH - LabelWidth;
				
				Painter.drawChars(LegendText.toCharArray(), 0, LegendText.length(), x, y + HalfFontAscent);
			}
		}
		
		Painter.setColor(new Color(100,100,100));
		
		String LabelText =  "PAFL RTA";
		
		Painter.drawChars(LabelText.toCharArray(), 0, LabelText.length(), mWidth-(int)(mFont.getStringBounds(LabelText, frc).getWidth()+5), (int)mFont.getStringBounds(LabelText, frc).getHeight());
	
		Painter.dispose();
	}
	
	/**
	 * Replaces the bar image with a transparent one and builds each band's rectangle from a 3 px
	 * template shifted left by 1, so a band at x 100 covers columns 99 to 101 from the top down to
	 * the padding. Every band is flagged so the next paint draws all bars.
	 */
	private void RefreshRTAData()
	{
		mRTAPixmap = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D Painter = mRTAPixmap.createGraphics();
		
		Painter.setColor(cGUICompileTimeConst.TRANSPARENT_COLOR);
		
		Painter.fillRect(0, 0, mWidth, mHeight);
		Painter.dispose();
		
		int RectWidth = 3;
		int RectHOffset = 0-(int)(RectWidth/2);
		int RectVOffset = 0;
		int RectHeight = mHeight - RectVOffset - RTA_METER_BOTTOM_PADDING;
		
		mRTABandTemplateRect = new Rectangle(RectHOffset, RectVOffset, RectWidth, RectHeight);
		
		for(int Band=0; Band<mNumberOfBands; Band++)
		{
			mRTABandIsDirty[Band] = true;
			mRTABandRects[Band] = new Rectangle(mRTABandTemplateRect);
			mRTABandRects[Band].translate((int)GetGraphPosFromFreq((float)TWENTY_EIGHT_FREQ[Band]), 0);
		}
		
		mRTAPixmapIsDirty = true;
	}
	
	/**
	 * Only flagged bands are redrawn. CLEAR empties the rectangle first, because painting with
	 * SRC_OVER alone would leave a taller old bar visible.
	 */
	private void UpdateRTAPixmap()
	{
		mRTAPixmapIsDirty = false;
		
		final Graphics2D Painter = mRTAPixmap.createGraphics();
		
		for(int Band = 0; Band < mNumberOfBands; Band++)
		{
			if(mRTABandIsDirty[Band] == true)
			{
				mTraceManager.Trace("UpdateBand %d, %d", Band, mRTAPeakBand);
				
				Rectangle BandRect = mRTABandRects[Band];
				Painter.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
				Painter.fillRect(BandRect.x, BandRect.y, BandRect.width, BandRect.height);
				Painter.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
				
				{
					final int BandMeterValue = mRTABandMeterValues[Band];
					
					// METER_MAX_GAIN gives an offset of 0, a full bar, and METER_MIN_GAIN gives
					// the whole height, an empty bar. Example: with 254 px of bar area, -7000
					// gives 5464 times 254/10752, about 129 px.
					final int VOffset = (int)((METER_MAX_GAIN - BandMeterValue) * mMeterYScale);
					
					if(Band == mRTAPeakBand)
					{
						Painter.setColor(new Color(180, 0, 0));
					}
					else
					{
						Painter.setColor(new Color(0, 120, 0));
					}
					
					Painter.fillRect(BandRect.x, BandRect.y + VOffset, BandRect.width, BandRect.height - VOffset);
				}
				
				mRTABandIsDirty[Band] = false;
			}
		}
		
		mRTAPixmap.flush();
		
		Painter.dispose();
	}
	
	/**
	 * Draws the curve at twice the size, then scales it down with bilinear interpolation to smooth
	 * the line; the 3 px stroke becomes about 1.5 px.
	 */
	private void UpdateGraphPixmap()
	{
		mGraphPixmapIsDirty = false;
		
		//Anti-aliased graph line by rendering at double size then scaling down
		
		final float ExpF = 2;
		
		final BufferedImage ExpGraphPixmap = new BufferedImage((int)(mWidth*ExpF), (int)(mHeight*ExpF), BufferedImage.TYPE_INT_ARGB);
		
		final Graphics2D ExpPainter = ExpGraphPixmap.createGraphics();
		
		ExpPainter.setColor(cGUICompileTimeConst.TRANSPARENT_COLOR);
		ExpPainter.fillRect(0, 0, (int)(mWidth*ExpF), (int)(mHeight*ExpF));
		
		ExpPainter.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
		ExpPainter.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY ));
		
		if(mBypassed)
		{
			ExpPainter.setColor(ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
		}
		else
		{
			ExpPainter.setColor(ciLiveIdentity.GRAPH_LINE_IN_COLOR);
		}
		
		final int xStart;
		if(mDrawScaleLegend)
		{
			xStart = mGraphStyleData.mHorizontalLineLegendPostTextPad + SCALE_Y_LABEL_WIDTH + 1;
		}
		else
		{
			xStart = 0;
		}
		
		final BasicStroke Stroke = new BasicStroke((int)(ExpF * 1.5));
		
		ExpPainter.setStroke(Stroke);
		
		// Joins each column to the next, so column mGraphWidth-1 is reached only as an end point.
		for(int i=xStart; i+1<mGraphWidth; i++)
		{
          	ExpPainter.drawLine((int)(i*ExpF),(int)(mDisplayCurrent[i]*ExpF),(int)((i+1)*ExpF),(int)(mDisplayCurrent[i+1]*ExpF));
		}
		
		ExpPainter.dispose();
		
		mGraphPixmap = new BufferedImage(mWidth, mHeight, BufferedImage.TYPE_INT_ARGB);
		
		final Graphics2D ScalePainter = mGraphPixmap.createGraphics();
		ScalePainter.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		ScalePainter.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		ScalePainter.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		ScalePainter.drawImage(ExpGraphPixmap, 0, 0, mWidth, mHeight, null);
		
		ScalePainter.dispose(); 
	}
		
	/**
	 * Works on a copy of the Graphics so the hints do not leak to the caller, rebuilds any dirty
	 * layer, then draws scale, bars and curve in that order, leaving the curve on top.
	 */
	@Override
	protected void paintComponent(Graphics Painter)
	{
		final Graphics2D g2d = (Graphics2D)Painter.create();
		
		g2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
		g2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY ));
		
		if(mScalePixmapIsDirty)
		{
			UpdateScalePixmap();
		}
		
		if(mRTAPixmapIsDirty)
		{
			UpdateRTAPixmap();
		}
		
		if(mGraphPixmapIsDirty)
		{
			UpdateGraphPixmap();
		}
		
		g2d.drawImage(mScalePixmap, 0, 0, this);
		g2d.drawImage(mRTAPixmap, 0, 0, this);
		g2d.drawImage(mGraphPixmap, 0, 0, this);
		
		g2d.dispose();
	}
}
