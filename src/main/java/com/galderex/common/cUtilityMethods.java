/*
 * Collects static helpers used across the program: time, number and text formatting, IP and MAC
 * parsing, file copying, comparing and zipping under channel locks, trace and event output through
 * an iTraceManager, thread-stack and deadlock dumps, Swing listener bookkeeping and event firing,
 * XML bean persistence, and OS commands run locally or through an RMI registry entry named
 * RMIEngine. Most stream helpers take a lock through LockFileChannel before touching a file and
 * pass it to ReleaseFileLock in a finally block. Most error paths end in SendTrace or SendEvent.
 * State shared between calls lives in the static formatters, the profiling start time and
 * THREAD_STACK_LOCK, which serialises the stack-dump methods.
 */
package com.galderex.common;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.rmiTask.iRMIExec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.image.MemoryImageSource;
import java.beans.Encoder;
import java.beans.ExceptionListener;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Has only static members and three nested static classes; the public formatter fields are single
 * instances that every caller shares and can reconfigure.
 */
public class cUtilityMethods {

   /**
    * Guards the stack-dump and deadlock methods so dumps started from two threads do not
    * interleave in the trace. PrintAllThreadStacks and FindDeadlocks hold it while calling
    * PrintThreadStack, and GetAllThreadStacksAsString holds it while calling
    * GetThreadStackAsString; these nested acquisitions work because Java monitors are reentrant
    * for the thread that owns them.
    */
   private static final Object THREAD_STACK_LOCK = new Object();

   //******************************************************************************************************************
   // Variables
   //******************************************************************************************************************
   private static volatile long mCurrentProfilingTime = 0;
   /**
    * Used as a replacement string by ReplaceNewLineWithWhiteSpace; SlashR and SlashN below are
    * also passed to replaceAll as regular expressions, where a literal carriage return or line
    * feed simply matches itself.
    */
   private static String WhiteSpace = " ";
   private static String SlashR = "\r";
   private static String SlashN = "\n";
   /**
    * Carriage return followed by line feed; ConvertUnixFormatedStringToDosFormat puts this in
    * place of each line feed.
    */
   private static String NewLine = SlashR + SlashN;
   /**
    * Byte count used twice in AddFileToZip: as the BufferedInputStream buffer size and as the
    * chunk size copied into the zip per read.
    */
   private static final int ZIP_BUFFER = 2048;
   /**
    * Hours, minutes, seconds and milliseconds separated by dots, with a dash before the
    * milliseconds, so a time of 14:03:07.042 prints as 14.03.07-042 and contains no colon.
    */
   public static SimpleDateFormat DETAILED_TIME_FORMAT = new SimpleDateFormat("HH.mm.ss-SSS");
   /**
    * Fixed to the UK locale, so the short date is day/month/year and the medium time is
    * hours:minutes:seconds; CreateDateTimeString then swaps both separators for dots.
    */
   public static DateFormat SHORT_DATE_FORMAT = DateFormat.getDateInstance( DateFormat.SHORT, Locale.UK);
   public static DateFormat MEDIUM_TIME_FORMAT = DateFormat.getTimeInstance( DateFormat.MEDIUM, Locale.UK);
   /**
    * Groups the integer part with the default locale's grouping separator and keeps up to three
    * fraction digits without trailing zeros; in an English locale 1234567 prints as 1,234,567 and
    * 2.5 as 2.5.
    */
   public static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("###,###.###");
   /**
    * Paired index by index with the array below, so character i here is replaced by character i
    * there; ReplaceSpecificCharsInAStringWithAnotherChar refuses to work when the two lengths
    * differ.
    */
   public static final char[] WindowsForbiddenFileNameChars = {'/', '\\', ':', '*', '?', '"', '<', '>', '|'};
   public static final char[] WindowsForbiddenFileNameReplacementChars = {'_', '_', '_', '_', '_', '_', '_', '_', '_'};

   static {
      // One Calendar object is given to both date formats, so they format against the same
      // calendar instance and time zone.
      Calendar c = Calendar.getInstance();
      SHORT_DATE_FORMAT.setCalendar( c );
      MEDIUM_TIME_FORMAT.setCalendar( c );
   }

   public static final String CreateCurrentTimeString() {
      return CreateTimeString( System.currentTimeMillis() );
   }

   /**
    * Format.format takes the boxed long as milliseconds since the epoch and renders it in the
    * default time zone.
    */
   public static final String CreateTimeString( long Time ) {
      return DETAILED_TIME_FORMAT.format( Time );
   }

   public static final String CreateCurrentDateTimeString() {
      return CreateDateTimeString( System.currentTimeMillis() );
   }

   /**
    * The UK short date dd/MM/yy becomes dd.MM.yy and the medium time HH:mm:ss becomes HH.mm.ss,
    * joined by a dash, so the result has no slash or colon and can go inside a file name.
    * replaceAll treats "/" as a regular expression, which matches only the slash.
    */
   public static final String CreateDateTimeString( long Time ) {
      return SHORT_DATE_FORMAT.format( Time ).replaceAll( "/", "." ) + "-" + MEDIUM_TIME_FORMAT.format( Time ).replace( ":", "." );
   }

   /**
    * Breaks milliseconds into weeks, days, hours, minutes, seconds and milliseconds, printing each
    * unit's quotient and passing the remainder on. A unit appears only once the remaining value
    * holds at least one of it; milliseconds always appear. Example 90061001: no weeks; 1 day
    * leaves 3661001; 1 hour leaves 61001; 1 min leaves 1001; 1 sec leaves 1; result " 1days 1hours
    * 1min 1sec 1ms". Every unit after weeks gets a leading space, so the result starts with a
    * space unless weeks are present.
    */
   public static final String ConvertLongTimeToString( long Time ) {
      String TimeAsString = "";
      // Each threshold is one less than the unit's length in milliseconds, 604800000 for a week
      // here, so the test becomes true once Time holds a whole unit.
      if( Time > 604799999 ) {
         TimeAsString = TimeAsString + "" + (Time / 604800000) + "weeks";
      }

      Time = Time % 604800000;
      if( Time > 86399999 ) {
         TimeAsString = TimeAsString + " " + (Time / 86400000) + "days";
      }

      Time = Time % 86400000;
      if( Time > 3599999 ) {
         TimeAsString = TimeAsString + " " + (Time / 3600000) + "hours";
      }

      Time = Time % 3600000;
      if( Time > 59999 ) {
         TimeAsString = TimeAsString + " " + (Time / 60000) + "min";
      }

      Time = Time % 60000;
      if( Time > 999 ) {
         TimeAsString = TimeAsString + " " + (Time / 1000) + "sec";
      }

      Time = Time % 1000;
      TimeAsString = TimeAsString + " " + Time + "ms";

      return TimeAsString;
   }

   /**
    * Splits at one million nanoseconds, one millisecond: the whole milliseconds go through
    * ConvertLongTimeToString and the rest is printed with DECIMAL_FORMAT. For 2500000 the result
    * is " 2ms 500,000ns" in an English locale; below one millisecond only the nanosecond part
    * appears, still with a leading space, as in " 999,999ns".
    */
   public static final String ConvertNanoTimeToStringNano( long NanoTime ) {
      String TimeAsString = "";

      if( NanoTime > 999999 ) {
         TimeAsString = ConvertLongTimeToString( (NanoTime / 1000000) );
      }

      TimeAsString = TimeAsString + " " + DECIMAL_FORMAT.format( NanoTime % 1000000 ) + "ns";

      return TimeAsString;
   }

   /**
    * Integer arithmetic with the multiplication first, so only the final division truncates toward
    * zero: 37 gives 333 / 5 = 66, plus 32 = 98.
    */
   public static int CelsiusToFahrenheit( int Celsius ) {
      return Celsius * 9 / 5 + 32;
   }

   /**
    * Subtracts first, then multiplies before dividing: 100 gives 68 * 5 = 340, and 340 / 9 = 37
    * with the fraction truncated toward zero; -40 maps back to -40.
    */
   public static int FahrenheitToCelsius( int Fahrenheit ) {
      return (Fahrenheit - 32) * 5 / 9;
   }

    /**
     * Nests a lowered etched border inside a raised one, giving a double-groove frame.
     */
    public static final Border CreateTextFieldBorder() {
        return BorderFactory.createCompoundBorder( BorderFactory.createEtchedBorder(EtchedBorder.RAISED), BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    }

    /**
     * Formats with DECIMAL_FORMAT and pads on the left, so numbers line up on the right: 1234 with
     * length 8 becomes "   1,234" in an English locale. A formatted number longer than the length
     * keeps only its leading characters.
     */
    public static String PadNumber ( long Number, int MAXIUMUM_STRING_LENGTH )
    {
       return WhiteSpacePad( DECIMAL_FORMAT.format( Number ), MAXIUMUM_STRING_LENGTH, false );
    }

    public static String WhiteSpacePad ( String text, int MAXIUMUM_STRING_LENGTH )
    {
       return WhiteSpacePad( text, MAXIUMUM_STRING_LENGTH, true );
    }

    /**
     * Returns exactly MAXIUMUM_STRING_LENGTH characters when that is positive: longer text is cut
     * to its first characters, shorter text is padded with spaces at the end when Append is true
     * or at the front otherwise, and null becomes all spaces. Zero or a negative length returns an
     * empty string even for non-null text. Example: "ab" with length 4 gives "ab  " when appending
     * and "  ab" when prepending.
     */
    public static String WhiteSpacePad ( String text, int MAXIUMUM_STRING_LENGTH, boolean Append )
    {
        if( MAXIUMUM_STRING_LENGTH <= 0 ){
            return "";
        }

        if( text == null ){
            return CreateWhiteSpaceString(  MAXIUMUM_STRING_LENGTH );
        }

        if( text.length() > MAXIUMUM_STRING_LENGTH ){
            text = text.substring( 0, MAXIUMUM_STRING_LENGTH );
        }else if( text.length() < MAXIUMUM_STRING_LENGTH ){
            StringBuilder sb = new StringBuilder( text );
            for( int i = text.length(); i < MAXIUMUM_STRING_LENGTH; i++ ){
                if( Append ){
                    sb.append(' ');
                }else{
                    sb.insert(0, ' ');
                }
            }
            text = sb.toString();
        }

        return text;
    }

   /**
    * Returns a string of the given number of spaces, or an empty string for zero or a negative
    * count.
    */
   public static String CreateWhiteSpaceString ( int MAXIUMUM_STRING_LENGTH )
   {
       if( MAXIUMUM_STRING_LENGTH <= 0 ){
           return "";
       }

       StringBuilder sb = new StringBuilder( MAXIUMUM_STRING_LENGTH );

       for( int i = 0; i < MAXIUMUM_STRING_LENGTH; i++ ){
           sb.append(' ');
       }

       return sb.toString();
   }

   /**
    * Turns arbitrary text into a name usable as a Windows file name: every regex whitespace
    * character becomes an underscore, each character of WindowsForbiddenFileNameChars becomes its
    * paired replacement, and a leading dot becomes an underscore. Example: "my file?.txt" becomes
    * "my_file_.txt" and ".cfg" becomes "_cfg". Null passes straight through.
    */
   public static String ReplaceAllNonFileSystemCharachters( String Target, iTraceManager TraceManager, boolean TraceError ){
      String Result = Target;

      if( Result == null ){
         return Result;
      }

      // Replace Spaces using regexp
      Result = Result.replaceAll("\\s", "_");
      // toCharArray returns a new array, so the in-place replacement inside the helper works on a
      // copy that is then wrapped back into a String.
      Result = new String(ReplaceSpecificCharsInAStringWithAnotherChar(Result.toCharArray(), WindowsForbiddenFileNameChars, WindowsForbiddenFileNameReplacementChars, TraceManager, TraceError));

      // We cannot have filenames beginning with '.'
      if( Result.length() > 0 ){
         // Only the first character is checked, so "..x" becomes "_.x".
         if( Result.charAt(0) == '.' ){
            Result =  "_" + Result.substring(1, Result.length());
         }
      }

      return Result;
   }

   /**
    * Rewrites Source in place and returns that same array, so anyone holding the array sees the
    * change. For each character the first matching entry in CharsToMatch decides the replacement.
    * With a null argument or unequal match and replacement lengths nothing is changed, a trace is
    * sent through SendTrace, and Source, possibly null, is returned.
    */
   public static char[] ReplaceSpecificCharsInAStringWithAnotherChar( char[] Source, char[] CharsToMatch, char[] ReplacementChars, iTraceManager TraceManager, boolean TraceError ){

      if( Source == null || CharsToMatch == null || ReplacementChars == null || CharsToMatch.length != ReplacementChars.length ){
         SendTrace("cUtilityMethods::ReplaceSpecificCharsInAStringWithAnotherChar() Ililgal argment.\n Source:\"" + Source + "\"\n CharsToMatch:\"" + CharsToMatch + "\"\n ReplacementChars:\"" + ReplacementChars + "\"", TraceManager, TraceError );
         return Source;
      }

      for( int SourceIndex = 0; SourceIndex < Source.length; SourceIndex++ ){
         for( int MatchIndex = 0; MatchIndex < CharsToMatch.length; MatchIndex++ ){
            if( Source[SourceIndex] == CharsToMatch[MatchIndex] ){
               Source[SourceIndex] = ReplacementChars[MatchIndex];
               break;
            }
         }
      }

      return Source;
   }

   /**
    * The ampersand must be replaced first; otherwise the ampersands brought in by the later
    * entities would be escaped again, turning "<" into "&amp;lt;" instead of "&lt;". The five
    * entities cover the characters XML reserves in text and attribute values.
    */
   public static String EscapeAllXMLCharachters( String Target ){
      String Result = Target;

      if( Result == null ){
         return Result;
      }

      // Replace XML escape sequances
      Result = Result.replaceAll("&", "&amp;");
      Result = Result.replaceAll("<", "&lt;");
      Result = Result.replaceAll(">", "&gt;");
      Result = Result.replaceAll("'", "&apos;");
      Result = Result.replaceAll("\"", "&quot;");

      return Result;
   }

   /**
    * Reverses EscapeAllXMLCharachters with "&amp;" handled last, so an escaped entity such as
    * "&amp;lt;" decodes to the text "&lt;" rather than to "<". Numeric and other named entities
    * are left as they are.
    */
   public static String UnEscapeAllXMLCharachters( String Target ){
      String Result = Target;

      if( Result == null ){
         return Result;
      }

      // Replace XML escape sequances
      Result = Result.replaceAll("&quot;", "\"");
      Result = Result.replaceAll("&apos;", "'");
      Result = Result.replaceAll("&gt;", ">");
      Result = Result.replaceAll("&lt;", "<");
      Result = Result.replaceAll("&amp;", "&");
      
      return Result;
   }

   /**
    * Any exception from the parse, including a NumberFormatException for a non-numeric part and a
    * NullPointerException for a null address, becomes false.
    */
   public static boolean IsStringIPAddress( String Address ){
      boolean Result = true;

      try{
         ConvertStringToIP( Address );
         return Result;
      }catch( Exception e ){
         return false;
      }
   }

   public static int[] ConvertStringToIP( String Address ) throws Exception{
      int[] Result = new int[4];

      String[] IPValues = Address.split("\\.");

      if( IPValues.length != 4 ){
         throw new Exception( Address + " Is an invalid IP address!" );
      }

      Result[0] = GetIPOctetFromString( IPValues[0] );
      Result[1] = GetIPOctetFromString( IPValues[1] );
      Result[2] = GetIPOctetFromString( IPValues[2] );
      Result[3] = GetIPOctetFromString( IPValues[3] );

      return Result;
   }

   /**
    * Integer.parseInt throws NumberFormatException for empty or non-numeric text, which is passed
    * on unchanged; values outside 0 to 255 raise a plain Exception naming the octet.
    */
   private static int GetIPOctetFromString( String Octet ) throws Exception {
      int Result = Integer.parseInt( Octet );

      if( Result < 0 || Result > 255 ){
         throw new Exception( Octet + " Is an invalid IP octet!" );
      }

      return Result;
   }

   /**
    * Searches only the direct children of Parent, in document order, for the first one whose node
    * name equals NodeName and which has a child, and returns that first child's value. For
    * <Parent><Port>80</Port></Parent> and "Port" this is the text "80". A matching element with no
    * children is passed over and the search goes on; no match or a null argument gives null.
    */
   public static String GetNodeValueFromInsideParent( Node Parent, String NodeName ){

      if( Parent == null || NodeName == null ){
         return null;
      }

      NodeList ChildNodes = Parent.getChildNodes();

      for( int i = 0; i < ChildNodes.getLength(); i++ ){
         if( ChildNodes.item(i).getNodeName().equals( NodeName ) && ChildNodes.item(i).getFirstChild() != null ){
            return ChildNodes.item(i).getFirstChild().getNodeValue();
         }
      }

      return null;
   }

   /**
    * Compares the toString of each child with that of Child, which for DefaultMutableTreeNode is
    * its user object's string, and returns the first existing child with an equal label, not Child
    * itself. Null arguments or no match give null.
    */
   public static DefaultMutableTreeNode FindChildNodeInsideParent( DefaultMutableTreeNode Parent, DefaultMutableTreeNode Child ){

      if( Parent == null || Child == null ){
         return null;
      }

      for( int i = 0; i < Parent.getChildCount(); i++ ){
         if( Parent.getChildAt(i).toString().equals( Child.toString() ) ){
            return (DefaultMutableTreeNode) Parent.getChildAt(i);
         }
      }

      return null;
   }

   /**
    * NOTE LocalTreePath might be modified!
    */
   public static DefaultMutableTreeNode GetNextBranchNodeFromTreePath( StringBuilder LocalTreePath ){
      // Pops the first "$"-delimited segment: for "$A$B" the start is 0 and the end 2, so [0, 2)
      // is deleted, leaving "$B", and a node labelled "A" is returned. The next call finds no
      // second "$", takes the length as the end, empties the buffer and returns "B"; a further
      // call finds no "$" and returns null. Text before the first "$" stays, so "x$A" returns "A"
      // and leaves "x".
      String TreePathAsString = LocalTreePath.toString();
      int StartOfBranchNodeString = TreePathAsString.indexOf( "$", 0 );
      int EndOfBranchNodeString = TreePathAsString.indexOf( "$", StartOfBranchNodeString + 1 );

      if( StartOfBranchNodeString == -1 ){
         return null;
      }

      if( EndOfBranchNodeString == -1 ){
         EndOfBranchNodeString = TreePathAsString.length();
      }

      // Remove the extracted section from the Path String
      LocalTreePath.delete( StartOfBranchNodeString, EndOfBranchNodeString );

      // Return the extracted section as a DefaultMutableTreeNode
      return new DefaultMutableTreeNode( TreePathAsString.substring( StartOfBranchNodeString + 1, EndOfBranchNodeString ) );
   }

   /**
    * Returns null instead of a lock when the channel is null or cDefines.ARE_WE_EXECUTING_ON_SBC
    * is set; callers here hand the result to ReleaseFileLock, which accepts null. FileChannel.lock
    * blocks until the region is free, and a shared lock needs a channel opened for reading, an
    * exclusive one a channel opened for writing, otherwise the channel throws; this is why input
    * streams are locked shared and output streams exclusive.
    */
   public static FileLock LockFileChannel( FileChannel fc, long position, long size, boolean shared ) throws IOException{

      // No locking is done on the SBC
      if( fc == null || cDefines.ARE_WE_EXECUTING_ON_SBC ){
         return null;
      }

      return fc.lock( position, size, shared );
   }

   /**
    * Locks from offset 0 to Long.MAX_VALUE, covering the whole file including any growth; ReadLock
    * true asks for a shared lock, false for an exclusive one.
    */
   public static FileLock LockFileChannel( FileChannel fc, boolean ReadLock ) throws IOException{
      return LockFileChannel( fc, 0, Long.MAX_VALUE, ReadLock );
   }

   /**
    * The validity check turns a second release, or a release after the channel was closed, which
    * already invalidates the lock, into a no-op rather than an exception.
    */
   public static void ReleaseFileLock( FileLock lock ) throws IOException {
      if( lock != null && lock.isValid() ){
         lock.release();
      }
   }

   public static boolean CheckFile(final String FileName )
   {
      return CheckFile( new File( FileName ) );
   }

   /**
    * True only for an existing, readable, regular file; directories and missing paths give false.
    */
   public static boolean CheckFile(final File Src )
   {
      if (Src.exists() && Src.canRead() && Src.isFile())
      {
         return true;
      }

      return false;
   }

   public static String ReadFileToString( final String FileName )
   {
      return ReadFileToString( new File( FileName ) );
   }

   /**
    * Reads the file with one read call into a buffer sized from the file length in bytes; decoding
    * with the platform charset gives at most that many characters for single-byte and UTF-8 text,
    * and the string is cut to the count actually read. An unreadable path, a failed open or a
    * failed read gives an empty string plus a message on standard error, so empty content and
    * failure look the same to the caller.
    */
   public static String ReadFileToString( final File Src )
   {
      if( !CheckFile( Src ) ){
         return "";
      }

      FileReader MyFileReader;

      // Open a reader on the file
      try {
         MyFileReader = new FileReader( Src );
      } catch (FileNotFoundException e) {
         System.err.println("cUtilityMethods::ReadFileToString File Not Found: " + Src );
         return "";
      }

      // Read to buffer
      char[] Buffer = new char[(int)Src.length()];
      int CharsRead = 0;
      try{
         CharsRead = MyFileReader.read( Buffer );
      }catch( IOException e ){
         System.err.println("cUtilityMethods::ReadFileToString IO Exception Reading File: " + Src );
         return "";
      }finally{
         try{
            MyFileReader.close();
         }catch( IOException e ){
            System.err.println("cUtilityMethods::ReadFileToString IO Exception Closing File: " + Src );
         }
      }

      // Return buffer as string
      return new String( Buffer, 0, CharsRead );
   }

   /**
    * Returns an empty string on success and a message for null arguments, an unreadable source or
    * a failure while closing streams; a failure during the copy is thrown to the caller after the
    * finally block has tried to close both streams. Missing parent directories of Dst are created
    * first, and an existing Dst is overwritten.
    */
   public static String CopyFile(final File Src, final File Dst) throws IOException {

      if( (Src == null) || (Dst == null) ){
         return "cUtilityMethods::CopyFile called with null arguments. Src:" + (Src == null ? "null" : Src.getName()) + " Dst:" + (Dst == null ? "null" : Dst.getName());
      }

      // Check Src File
      if( !CheckFile( Src ) ){
         return "cUtilityMethods::CopyFile called with invalid Src file. Src:" + Src.getName();
      }

      // Get Destination Path
      String DestinationPath = Dst.getParent();

      // Check if target file path exists and if not create it
      if (DestinationPath != null)
      {
         File OutPutFilepath = new File(DestinationPath);
         // Only attempt to create the path if it does not already exist.
         if( !OutPutFilepath.exists() )
         {
            OutPutFilepath.mkdirs();
         }
      }

      String Error = "";

      FileInputStream   In = new FileInputStream( Src );
      FileOutputStream Out = new FileOutputStream( Dst );

      try
      {
         CopyStreams( In, Out );
      }catch( IOException e ){
         Error += "cUtilityMethods::CopyFile Error whilst writing to or from USB. " + e.getMessage();
         throw e;
      }finally{
         try
         {
            In.close();
            Out.close();
         }catch( Exception e ){
            Error += "cUtilityMethods::CopyFile Error whilst trying to close streams. " + e.getMessage();
         }
      }

      return Error;
   }

   /**
    * Copies In to Out in 1 KB blocks until read reports end of stream, holding a shared lock on a
    * file input and an exclusive lock on a file output while it runs. The locks are released in
    * the finally block even when the copy fails, but neither stream is closed here; closing stays
    * with the caller.
    */
   public static void CopyStreams(InputStream In, OutputStream Out) throws IOException{
      FileLock ReadLock = null;
      FileLock WriteLock = null;

      // Lock file streams if they are FileStreams
      if( In instanceof FileInputStream ){
         ReadLock = LockFileChannel( ((FileInputStream)In).getChannel(), true );
      }

      // Lock file streams if they are FileStreams
      if( Out instanceof FileOutputStream ){
         WriteLock = LockFileChannel( ((FileOutputStream)Out).getChannel(), false );
      }

      try{
         byte[] buf = new byte[1024];
         int len;
         while( (len = In.read(buf)) > 0 ){
            Out.write(buf, 0, len);
         }
      }finally{
         // Release File Locks
         ReleaseFileLock( ReadLock );
         ReleaseFileLock( WriteLock );
      }
   }

   public static boolean FilesAreIdentical( String CurrentFileName, InputStream StandardFileStream ) throws java.io.IOException{
      return FilesAreIdentical( new FileInputStream( CurrentFileName ), StandardFileStream );
   }

   public static boolean FilesAreIdentical( File OriginalFile, File NewFile ) throws java.io.IOException{
      return FilesAreIdentical( new FileInputStream( OriginalFile ), new FileInputStream( NewFile) );
   }

   /**
    * Compares the two streams byte for byte in 1 KB blocks and returns true only for equal length
    * and content. Locks are released and both streams closed on every exit, including early false
    * returns and exceptions. Example: with 1500 bytes in each, the blocks are 1024 and 476 bytes,
    * the first stream then ends, and a last single-byte read of the second must hit end of stream;
    * a 1501-byte second stream fails that read check and gives false.
    */
   public static boolean FilesAreIdentical( FileInputStream CurrentFileStream, InputStream StandardFileStream ) throws java.io.IOException{
      if( CurrentFileStream == null || StandardFileStream == null ){
         return false;
      }
      
      FileLock CurrentFileStreamReadLock = LockFileChannel( CurrentFileStream.getChannel(), true );
      FileLock StandardFileStreamReadLock = null;
      if( StandardFileStream instanceof FileInputStream ){
         StandardFileStreamReadLock = LockFileChannel( ((FileInputStream)StandardFileStream).getChannel(), true );
      }

      try{
         final byte[] CurrentFileBuffer  = new byte[1024];
         final byte[] StandardFileBuffer = new byte[CurrentFileBuffer.length];

         int CurrentFileCount = CurrentFileStream.read( CurrentFileBuffer );

         // If there are no bytes to read but there is still data on the stream, return false
         if( CurrentFileCount <= 0 && StandardFileStream.available() > 0 ){
            return false;
         }

         while( CurrentFileCount > 0 ){
            int StandardFileCount = 0;
            // InputStream.read may return fewer bytes than asked, so the second stream is read
            // repeatedly until it has supplied as many bytes as the first block holds; reaching
            // its end before that means it is shorter.
            while( StandardFileCount < CurrentFileCount ){
               int StandardRead = StandardFileStream.read( StandardFileBuffer, StandardFileCount, CurrentFileCount - StandardFileCount );
               if( StandardRead < 0 ){
                  return false;
               }
               StandardFileCount += StandardRead;
            }

            for (int ByteIndex = 0; ByteIndex < CurrentFileCount; ByteIndex++) {
               if( CurrentFileBuffer[ByteIndex] != StandardFileBuffer[ByteIndex] ){
                  return false;
               }
            }

            CurrentFileCount = CurrentFileStream.read( CurrentFileBuffer );
         }

         // The second stream must not hold more data than the first
         if( StandardFileStream.read() != -1 ){
            return false;
         }
      }finally{
         ReleaseFileLock( CurrentFileStreamReadLock );
         ReleaseFileLock( StandardFileStreamReadLock );
         try{
            CurrentFileStream.close();
         }finally{
            StandardFileStream.close();
         }
      }

      return true;
   }

   /**
    * Only the platform separator is recognised, so on Windows a path written with forward slashes
    * comes back whole, while "logs/a.txt" on Linux gives "a.txt". Null, or a name with no
    * separator, is returned unchanged.
    */
   public static String StripPathFromFile( String FullFileName ){
      if( FullFileName == null || !FullFileName.contains( File.separator ) ){
         return FullFileName;
      }

      // Strip off any path
      return FullFileName.substring( FullFileName.lastIndexOf( File.separatorChar ) + 1, FullFileName.length() );
   }

   /*
    *  Zip helper methods
    */
   /**
    * @return An error description or null if no error occured.
    */
   public static String ZipFiles( ArrayList<File> SourceFiles, File Destination, String BaseDirectoryForZip ){
      // Writes each file in SourceFiles into a new zip at Destination, overwriting any existing
      // file, with an exclusive lock held during the loop. Only the first error is kept and later
      // per-file errors are dropped; files that fail CheckFile are skipped without an error, so
      // null means no error was reported. The zip stream, which also closes the file stream, is
      // closed in the outer finally.
      ZipOutputStream ZipStream = null;
      String Error = null;

      try{
         FileOutputStream fos = new FileOutputStream( Destination );

         // Lock file channel
         FileLock lock = LockFileChannel( fos.getChannel(), false );

         try{
            ZipStream = new ZipOutputStream(fos);

            for( File FileToZip : SourceFiles ){
               String FilePath = FileToZip.getPath();
               // With base "/data/" and path "/data/logs/a.txt" the entry is "logs/a.txt"; with
               // base "/data" it would be "/logs/a.txt", so whether the base ends with a separator
               // decides whether entry names start with one. Each path must begin with the base.
               String ZipFilePath = FilePath.substring( BaseDirectoryForZip.length() );
               String FileError = AddFileToZip( ZipStream, FilePath, ZipFilePath, false );
               if( Error == null ){
                  Error = FileError;
               }
            }
         }finally{
            // Release Lock on Zip File
            ReleaseFileLock( lock );
         }
      }catch( IOException ex ){
         Error = "cUtilityMethods::ZipFiles failed. Destination:\"" + Destination + "\" IOException:" + ex.getMessage();
      }finally{
         // Try and close the Zip stream
         if( ZipStream != null ){
            try{
               ZipStream.close();
            }catch( IOException ex ){
               if( Error == null ){
                  Error = "cUtilityMethods::ZipFiles failed. Destination:\"" + Destination + "\" IOException:" + ex.getMessage();
               }
            }
         }
      }
      return Error;
   }

   /**
    * Adds the specified file to the specifed zip file.
    * @param ZipFile     The ZipFile to append to
    * @param FileToAdd   The full path of the file to add.
    * @param EntryName   The Path within the zip file i.e. include Directory if required.
    * @param Delete      If true the 'FileToAdd' will be deleted after it is added.
    * @return An error description or null if no error occured.
    */
   public static String AddFileToZip( ZipOutputStream ZipFile, String FileToAdd, String EntryName, boolean Delete ){

      // Streams one file into the open zip as a single entry named EntryName, holding a shared
      // lock on the source while reading. A path that is not a readable regular file adds nothing
      // and returns null, so a skipped file looks like success. With Delete set the source is
      // deleted in the finally block whether the copy worked or not, but only for files that
      // passed the readability check. The zip stream is left open for more entries.
      String Error = null;

      if( CheckFile( FileToAdd ) ){
         File LocalFile = new File( FileToAdd );

         try
         {
            FileInputStream FileToZip = new FileInputStream(FileToAdd);

            // Lock file channel
            FileLock FileToZipReadLock = LockFileChannel( FileToZip.getChannel(), true );

            try
            {
                  BufferedInputStream origin = new BufferedInputStream(FileToZip, ZIP_BUFFER);

                  ZipEntry Entry = new ZipEntry( EntryName );

                  // putNextEntry closes any entry still open before starting this one, so entries
                  // can be added one after another without closing each.
                  ZipFile.putNextEntry( Entry );
                  int count;

                  byte[] Data = new byte[ZIP_BUFFER];
                  while((count = origin.read(Data, 0, ZIP_BUFFER)) != -1)
                  {
                       ZipFile.write(Data, 0, count);
                  }
                  // Closing the buffered stream also closes the underlying FileInputStream and its
                  // channel, which invalidates the lock before the finally block's release runs.
                  origin.close();
            }finally{
               // Release Lock on File To Zip
               ReleaseFileLock( FileToZipReadLock );
            }
         }
         catch( IOException IOE )
         {
               Error = "cUtilityMethods::AddFileToZip failed. FileToAdd:\"" + FileToAdd + "\" IOException:" + IOE.getMessage();
         }finally{
            if( Delete ){
               LocalFile.delete();
            }
         }
      }

      return Error;
   }

   /**
    * Test A Zip file for a specified entry.
    * @param ZipFile  The File object for the zipfile to test
    * @param Entry    The Entry that we are looking for.
    * @return True if the ZipFile contains an entry with the same path and name as Entry
    */
   public static boolean ZipFileContains( File ZipFile, ZipEntry Entry ){
      // Reads the archive entry by entry and returns true at the first whose name equals Entry's
      // name, so the match is on the full path inside the zip, not on content or size. A missing
      // file gives false, and so does any exception; the trace goes to a null manager, which
      // SendTrace ignores, so such failures leave no record.
      boolean Result = false;

      if( !ZipFile.exists() ){
         return false;
      }

      try
      {
         FileInputStream fis = new FileInputStream( ZipFile );

         // Lock file channel
         FileLock lock = LockFileChannel( fis.getChannel(), true );
         try{

            ZipInputStream ZipStream = new ZipInputStream( fis );

            ZipEntry entry = ZipStream.getNextEntry();
            while( entry != null )
            {
               if( entry.getName().equals( Entry.getName() ) ){
                  Result = true;
                  break;
               }

               entry = ZipStream.getNextEntry();
            }

            ZipStream.close();
         }finally{
            // Release Lock on ZipFile
            ReleaseFileLock( lock );
         }
      }catch( Exception e )
      {
         SendTrace(e.getMessage(), null, false);
      }

      return Result;
   }

   /**
    * Opening the file throws FileNotFoundException before any directory is created; the stream is
    * then read and closed by the overload below.
    */
   public static void UnzipFiles( File ZipFile, String Destination) throws FileNotFoundException {
      UnzipFiles( new FileInputStream(ZipFile), Destination );
   }

   /**
    * Extracts each entry under Destination, creating the destination with mkdir, which needs its
    * parent to exist already. Directory entries become directories; file entries go through
    * WriteFileFromZip, which creates no parent directories, so a file only lands when its folder
    * exists or came earlier as a directory entry. The zip stream, and with it In, is closed at the
    * end; an IOException ends extraction and is traced with a null manager, which records nothing.
    */
   public static void UnzipFiles( InputStream In, String Destination )
   {

      File ZipDestination = new File( Destination );

      // Only create the top level directory if it does not exist
      if( !ZipDestination.exists() ){
         ZipDestination.mkdir();
      }

      try
      {
         // Lock file streams if they are FileStreams
         FileLock ReadLock = null;
         if( In instanceof FileInputStream ){
            ReadLock = LockFileChannel( ((FileInputStream)In).getChannel(), true );
         }

         try{
            ZipInputStream ZipStream = new ZipInputStream( In );

            // The canonical root gets a trailing separator so the prefix test below cannot accept
            // a sibling directory that merely starts with the same name, such as "/out2/x" against
            // the root "/out".
            String DestinationRoot = ZipDestination.getCanonicalPath();
            if( !DestinationRoot.endsWith( File.separator ) ){
               DestinationRoot += File.separator;
            }
   
            ZipEntry entry = ZipStream.getNextEntry();
            while( entry != null )
            {
               // Entry names can contain ".." parts; resolving the joined path canonically and
               // requiring it to start with DestinationRoot means an entry such as "../x" is
               // skipped instead of being written outside the destination.
               File OutputFile = new File( Destination + File.separator + entry.getName() );

               // Skip entries that would be written outside the destination directory
               if( !OutputFile.getCanonicalPath().startsWith( DestinationRoot ) ){
                  entry = ZipStream.getNextEntry();
                  continue;
               }
   
               if( entry.isDirectory() )
               {
                  // Work out the directory name and makedir
                  OutputFile.mkdirs();
               }else{
                  WriteFileFromZip( ZipStream, OutputFile.getPath() );
               }
   
              entry = ZipStream.getNextEntry();
            }
   
            ZipStream.close();
         }finally{
            // Release File Locks
            ReleaseFileLock( ReadLock );
         }
      }catch( IOException e ){
         SendTrace(e.getMessage(), null, false);
      }
   }

   /**
    * Copies the rest of the zip stream's current entry into FileName, overwriting it, under an
    * exclusive lock; ZipInputStream.read returns -1 at the end of the entry, so the loop stops
    * there without advancing to the next entry. IOExceptions, including a missing parent
    * directory, are traced with a null manager and leave no record.
    */
   public static void WriteFileFromZip( ZipInputStream ZipStream, String FileName ) {
      try{
         FileOutputStream Output = new FileOutputStream( FileName );

         // Lock file channel
         FileLock WriteLock = LockFileChannel( Output.getChannel(), false );

         try{
            byte[] buf = new byte[1024];
            int len;
            while( (len = ZipStream.read(buf)) > 0 )
            {
               Output.write(buf, 0, len);
            }

            Output.close();
         }finally{
            // Release off File Locks
            ReleaseFileLock( WriteLock );
         }
        }catch( IOException e ){
         SendTrace(e.getMessage(), null, false);
      }
   }

   /**
    * Deletes everything inside DirectoryPath but leaves the directory itself; a path that does not
    * exist is ignored.
    */
   public static void CleanFirmwareDir( String DirectoryPath ){
      File DirectoryToClean = new File( DirectoryPath );

      if( DirectoryToClean.exists() )
      {
         // Delete old firmware files;
         RecursiveRemoveFiles( DirectoryToClean );
      }
   }

   /**
    * Works depth first: a subdirectory's contents go before the subdirectory, because File.delete
    * refuses a non-empty directory. Path itself is not deleted, and failed deletions are ignored.
    */
   public static void RecursiveRemoveFiles( File Path )
   {
      File[] Files = Path.listFiles();

      // Not a directory or it could not be listed
      if( Files == null ){
         return;
      }

      for (int i = 0; i < Files.length; i++)
      {
         if( Files[i].isDirectory() ){
            RecursiveRemoveFiles( Files[i] );
         }
         Files[i].delete();
      }
   }

   /*
    *  EOF Zip helper methods
    */

    public static synchronized void SendTraceToFile( String Trace, String Path, iTraceManager TraceManager ){
        // Synchronised on the class so concurrent calls append to the trace file one at a time. On
        // Windows a backslash is added unless the path already ends in two backslashes, so
        // "C:\logs" becomes "C:\logs\", while a two-character path such as "C:" gets none and
        // yields "C:Trace.txt". Windows lines end in CR LF and Linux lines in LF; both append, and
        // only the Linux branch requests a USB sync. On any other platform nothing is written.
        if( Path == null ){
            SendTrace("cUtilityMethods::SendTraceToFile() called with null Path. Trace:\"" + Trace + "\"", TraceManager, false );
            return;
        }

        String File = "Trace.txt";
        int length = Path.length();

        if( cDefines.ARE_WE_EXECUTING_ON_WINDOWS ){

            // Check Path length
            if( (length > 2 && (Path.charAt(length - 2) != '\\' || Path.charAt(length - 1) != '\\') ) || length == 1 ){
                Path += "\\";
            }

            // Complete the file name
            File = Path + "Trace.txt";

            WriteStringToFile( Path, File, Trace + SlashR + SlashN, false, true, TraceManager );
        }else if( cDefines.ARE_WE_EXECUTING_ON_LINUX ){

            // Check Path length
            if( length > 0 && Path.charAt( length - 1 ) != '/' ){
                Path += "/";
            }

            // Complete the file name
            File = Path + "Trace.txt";

            WriteStringToFile( Path, File, Trace + SlashN, true, true, TraceManager );
        }

   }

   /**
    * The overloads without Append overwrite the file, and the string forms wrap both paths in File
    * objects before delegating to the File form below.
    */
   public static void WriteStringToFile( String OutPutFilepath, String OutputFile, String Data, boolean USB, iTraceManager TraceManager )
   {
      WriteStringToFile( new File( OutPutFilepath ), new File( OutputFile ), Data, USB, false, TraceManager );
   }

    public static void WriteStringToFile( String OutPutFilepath, String OutputFile, String Data, boolean USB, boolean Append, iTraceManager TraceManager )
    {
        WriteStringToFile( new File( OutPutFilepath ), new File( OutputFile ), Data, USB, Append, TraceManager );
    }

   public static void WriteStringToFile( File OutPutFilepath, File OutputFile, String Data, boolean USB, iTraceManager TraceManager )
   {
      WriteStringToFile( OutPutFilepath, OutputFile, Data, USB, false, TraceManager );
   }

   /**
    * Creates the target directory and its missing parents when absent, then writes Data with the
    * platform charset, appending or overwriting as Append says. Write failures go to standard
    * error only, not to TraceManager, and the USB sync still runs afterwards when USB is set.
    */
   public static void WriteStringToFile( File OutPutFilepath, File OutputFile, String Data, boolean USB, boolean Append, iTraceManager TraceManager )
   {
      // Check if target file path exists and if not create it
      if (!OutPutFilepath.exists())
      {
      	OutPutFilepath.mkdirs();
      }

      try{
         FileWriter MyFileWriter = new FileWriter( OutputFile, Append );
         MyFileWriter.write( Data );
         MyFileWriter.flush();
         MyFileWriter.close();
      }catch( IOException e ){
         System.err.println("cUtilityMethods::WriteStringToFile IO Exception Writing File. Name: " + OutputFile + " Exception: " + e.getMessage() + " File.exists() == " + OutputFile.exists() );
      }

      if( USB )
      {
         SyncUSB(TraceManager);
      }
   }

   /**
    * Runs a fixed script through ExecuteOSCommand and returns true whatever happens to the
    * command.
    */
   public static boolean RemountUSB(iTraceManager TraceManager){
      boolean Result = true;

      ExecuteOSCommand(TraceManager, "/home/dsl/.remount_usb");

      return Result;
   }

   /**
    * The two arguments are joined into "sudo sync"; the result comes from PrivateExecuteOSCommand,
    * which returns true even when the RMI call fails.
    */
   public static boolean SyncUSB(iTraceManager TraceManager){
    return ExecuteOSCommand( TraceManager, "sudo", "sync" );
   }

   /**
    * Renders each byte as two uppercase hexadecimal digits, high nibble first, so the output is
    * twice the input length; null or empty input gives null rather than an empty string.
    */
   public static String ByteArrayToHexString(byte[] in)
   {
      byte ch = 0x00;

      int i = 0;

      if (in == null || in.length <= 0)
      {
         return null;
      }
      String[] pseudo =
         {"0", "1", "2",    "3", "4",
         "5", "6", "7", "8", "9",
         "A", "B", "C", "D", "E",
      "F"};

      StringBuffer out = new StringBuffer(in.length * 2);

      while (i < in.length)
      {
       ch = (byte) (in[i] & 0xF0); // Strip off high nibble

         // ch is promoted to a sign-extended int before the shift, so for the byte 0xAF the masked
         // value 0xA0 (-96 as a byte) shifts to 0x0FFFFFFA and casts back to 0xFA; the following
         // mask with 0x0F reduces that to 10, the index of "A".
         ch = (byte) (ch >>> 4);
         // shift the bits down

         ch = (byte) (ch & 0x0F);
         // must do this is high order bit is on!

         out.append(pseudo[ (int) ch]); // convert the nibble to a String Character

         ch = (byte) (in[i] & 0x0F); // Strip off low nibble

         out.append(pseudo[ (int) ch]); // convert the nibble to a String Character

         i++;
      }

      String rslt = new String(out);

      return rslt;

   }

   /**
    * Feeds the stream into MD5 one byte at a time for as long as available() reports bytes, then
    * closes the stream and returns the 16-byte digest as 32 hexadecimal characters. A missing
    * algorithm or a read failure is thrown to the caller.
    */
   public static String ReadAndHashAnInputStream(InputStream fis) throws Exception
   {
      MessageDigest md5 = MessageDigest.getInstance("MD5");

      while (fis.available() != 0)
      {
      	byte b = (byte) fis.read();
      	md5.update(b);
      }

      fis.close();

      byte[] hash = md5.digest();
      return ByteArrayToHexString(hash);
   }

    /**
     * Each char is cast to a byte, which keeps only its low 8 bits, so 'A' contributes 0x41 and
     * characters above 0xFF are cut down; the digest equals MD5 of the ISO-8859-1 bytes only for
     * text within that range. Null is hashed as the empty string.
     */
    public static String HashAString( String StringToHash ) throws Exception
    {
        MessageDigest md5 = MessageDigest.getInstance("MD5");

        if( StringToHash == null ){
            StringToHash = "";
        }
        
        for (int i = 0; i < StringToHash.length(); i++)
        {
            md5.update( (byte)StringToHash.charAt(i) );
        }

        byte[] hash = md5.digest();
        return ByteArrayToHexString(hash);
    }

    /**
     * Parses the node's own value, which is the text for a text node but null for an element, so
     * an element node gives 0; pass its first child to read an element's text.
     */
    public static int GetIntFromNode( Node node )
    {
        int ValueAsInt = 0;

        if( node != null ){
            ValueAsInt = GetIntFromString( node.getNodeValue() );
        }

        return ValueAsInt;
    }

    /**
     * Null, empty, padded or out-of-range text gives 0, the same as "0", so callers cannot tell a
     * bad value from a real zero.
     */
    public static int GetIntFromString( String Value )
    {
        int ValueAsInt = 0;

        if( Value != null ){
            try{
                ValueAsInt = Integer.parseInt( Value );
            }catch( NumberFormatException e ){
                ValueAsInt = 0;
            }
        }

        return ValueAsInt;
    }

    /**
     * Same rule as GetIntFromString for long values: null or unparsable text gives 0.
     */
    public static long GetLongFromString( String Value )
    {
        long ValueAsLong = 0;

        if( Value != null ){
            try{
                ValueAsLong = Long.parseLong( Value );
            }catch( NumberFormatException e ){
                ValueAsLong = 0;
            }
        }

        return ValueAsLong;
    }

   /**
    * Keeps the array's order; a null array throws.
    */
   public static ArrayList<String> GetArrayListOfString( Enum[] EnumValues ){
     ArrayList<String> ToStrings = new ArrayList<String>( EnumValues.length );

     for( Enum e : EnumValues ){
        ToStrings.add( e.toString() );
     }

     return ToStrings;
   }

   /**
    * Only with cDefines.ARE_WE_EXECUTING_ON_SBC set is the blank cursor returned; elsewhere the
    * default cursor comes back and the pointer stays visible. The 16 by 16 image is built in both
    * cases.
    */
   public static Cursor GetTransparentCursor(){

      // The pixel array holds only zeros; with MemoryImageSource's default RGB colour model a zero
      // pixel has alpha 0, so every pixel is fully transparent.
      int[] pixels = new int[16*16];
      Image image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(16, 16, pixels, 0, 16));

      final Cursor TransparentCursor;

      if( cDefines.ARE_WE_EXECUTING_ON_SBC ){
         TransparentCursor = Toolkit.getDefaultToolkit().createCustomCursor(
           image, new Point(0, 0), "invisiblecursor");
      }else{
         TransparentCursor = Cursor.getDefaultCursor();
      }

      return TransparentCursor;
   }

   /**
    * getListenerList returns class and listener entries side by side, so the loop starts at the
    * last pair and steps back two at a time, calling each change listener on the calling thread
    * from the most recently added to the first; entries of other listener types in the same list
    * are skipped.
    */
   public static void FireChangeEvent( EventListenerList ListenerList, ChangeEvent Event ){
        // Guaranteed to return a non-null array
        Object[] listeners = ListenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ChangeListener.class) {
                ((ChangeListener)listeners[i+1]).stateChanged(Event);
            }
        }
    }

   /**
    * Calls each listener in array order on the calling thread; the three Fire methods differ only
    * in which callback they make.
    */
   public static void FireMouseClicked( MouseListener[] MouseListeners, MouseEvent Event ){
      for( MouseListener ml : MouseListeners ){
         ml.mouseClicked( Event );
      }
   }

   public static void FireMousePressed( MouseListener[] MouseListeners, MouseEvent Event ){
      for( MouseListener ml : MouseListeners ){
         ml.mousePressed( Event );
      }
   }

   public static void FireMouseReleased( MouseListener[] MouseListeners, MouseEvent Event ){
      for( MouseListener ml : MouseListeners ){
         ml.mouseReleased( Event );
      }
   }

   /**
    * On the event dispatch thread the icon is set at once; from any other thread the change is
    * queued and happens after this method returns, so the caller cannot rely on the label showing
    * it yet.
    */
   public static void ThreadSafeSetJLabelIcon( final JLabel Label, final Icon icon ){
      if( javax.swing.SwingUtilities.isEventDispatchThread() ){
         Label.setIcon( icon );
      }else{
         javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run(){
               Label.setIcon( icon );
            }
         });
      }
   }

   /**
    * An uncharacteristically evil method that redirects the MouseEvent e to the component c, until a component c
    * claims the event by having a mouseListener defined.
    * @param c The component to redierect the MouseEvent.
    * @param e The MouseEvent to redirect.
    */
   public static void AttemptRedirectAndClaimMousePressedEvent( Component c, MouseEvent e ){
      // Walks from c up the parent chain to the first component with at least one MouseListener,
      // makes it the event's source and calls mousePressed on each of its listeners in order. The
      // event's coordinates stay as they were, relative to the original source. If no ancestor has
      // a listener the walk reaches a null parent and returns without delivering anything.
      if( c == null || e == null ){
         return;
      }

      MouseListener[] ml = c.getMouseListeners();

      if( ml != null && ml.length > 0 ){
         e.setSource( c );

         // Fire mouse Events
         for( int i = 0; i < ml.length; ml[i++].mousePressed(e) );
      }else{
         AttemptRedirectAndClaimMousePressedEvent( c.getParent(), e );
      }
   }

   /**
    * Adds cl only if that same object, compared by identity, is not already registered as a
    * ChangeListener. The result reports whether it was already present: true means nothing was
    * added, false means it was added, and false also comes back for a null list.
    */
   public static boolean AddChangeListenerToList( EventListenerList ell, ChangeListener cl ){
      if( ell == null ){
         return false;
      }

      boolean found = false;

      // Check if the listener already exists
      ChangeListener[] ChangeListeners = ell.getListeners( ChangeListener.class );
      for( ChangeListener listener : ChangeListeners )
      {
         if( listener == cl ){
            found = true;
            break;
         }
      }

      if( !found ){
         ell.add( ChangeListener.class,
              cl );
      }

      return found;
   }

   /**
    * Returns true when cl was registered and has been removed; the scan runs over a snapshot
    * array, so removing inside the loop works, and a listener registered twice is removed once per
    * occurrence.
    */
   public static boolean RemoveChangeListenerFromList( EventListenerList ell, ChangeListener cl ){
      if( ell == null ){
         return false;
      }

      boolean found = false;

      // Check if the listener already exists
      ChangeListener[] ChangeListeners = ell.getListeners( ChangeListener.class );
      for( ChangeListener listener : ChangeListeners )
      {
         if( listener == cl ){
             ell.remove( ChangeListener.class,
              cl );
             found = true;
         }
      }

      return found;
   }

   /**
    * Removes only the ChangeListener entries; listeners of other types in the same list remain.
    */
   public static void RemoveAllChangeListenersFromList( EventListenerList ell ){
      if( ell == null ){
         return;
      }

      ChangeListener[] ChangeListeners = ell.getListeners( ChangeListener.class );
      for( ChangeListener listener : ChangeListeners )
      {
          ell.remove( ChangeListener.class, listener );
      }
   }

   /**
    * Same contract as AddChangeListenerToList for mouse listeners: true means ml was already
    * attached and nothing changed, false means it was added or c is null.
    */
   public static boolean AddMouseListenerToComponent( Component c, MouseListener ml ){
      if( c == null ){
         return false;
      }

      boolean found = false;

      // Check if the listener already exists
      MouseListener[] mousedlisteners = c.getListeners( MouseListener.class );
      for( MouseListener listener : mousedlisteners )
      {
         if( listener == ml ){
            found = true;
            break;
         }
      }

      if( !found ){
         c.addMouseListener( ml );
      }

      return found;
   }

   /**
    * Returns true when ml was attached and has been removed, once for each time it was attached.
    */
   public static boolean RemoveMouseListenerFromComponent( Component c, MouseListener ml ){
      if( c == null ){
         return false;
      }

      boolean found = false;

      // Check if the listener already exists
      MouseListener[] mousedlisteners = c.getListeners( MouseListener.class );
      for( MouseListener listener : mousedlisteners )
      {
         if( listener == ml ){
            c.removeMouseListener( ml );
            found = true;
         }
      }

      return found;
   }

   /**
    * Removes every MouseListener currently on c, whoever registered it.
    */
   public static void RemoveAllMouseListenersFromComponent( Component c ){
      if( c == null ){
         return;
      }

      MouseListener[] mousedlisteners = c.getListeners( MouseListener.class );
      for( MouseListener listener : mousedlisteners )
      {
         c.removeMouseListener( listener );
      }
   }

   /**
    * Mouse-wheel version of AddMouseListenerToComponent with the same result: true only when mwl
    * was already attached.
    */
   public static boolean AddMouseWheelListenerToComponent( Component c, MouseWheelListener mwl ){
      if( c == null ){
         return false;
      }

      boolean found = false;

      // Check if the listener already exists
      MouseWheelListener[] mousedlisteners = c.getListeners( MouseWheelListener.class );
      for( MouseWheelListener listener : mousedlisteners )
      {
         if( listener == mwl ){
            found = true;
            break;
         }
      }

      if( !found ){
         c.addMouseWheelListener( mwl );
      }

      return found;
   }

   /**
    * Returns true when mwl was attached and has been removed.
    */
   public static boolean RemoveMouseWheelListenerFromComponent( Component c, MouseWheelListener mwl ){
      if( c == null ){
         return false;
      }

      boolean found = false;

      // Check if the listener already exists
      MouseWheelListener[] mousedlisteners = c.getListeners( MouseWheelListener.class );
      for( MouseWheelListener listener : mousedlisteners )
      {
         if( listener == mwl ){
            c.removeMouseWheelListener( mwl );
            found = true;
         }
      }

      return found;
   }

   /**
    * Mouse-motion version with the same result rule: true means mml was already there and nothing
    * was added.
    */
   public static boolean AddMouseMotionListenerToComponent( Component c, MouseMotionListener mml ){
      if( c == null ){
         return false;
      }

      boolean found = false;

      // Check if the listener already exists
      MouseMotionListener[] MouseMotionListeners = c.getListeners( MouseMotionListener.class );
      for( MouseMotionListener listener : MouseMotionListeners )
      {
         if( listener == mml ){
            found = true;
            break;
         }
      }

      if( !found ){
         c.addMouseMotionListener( mml );
      }

      return found;
   }

   /**
    * Returns true when mml was attached and has been removed.
    */
   public static boolean RemoveMouseMotionListenerFromComponent( Component c, MouseMotionListener mml ){
      if( c == null ){
         return false;
      }

      boolean found = false;

      // Check if the listener already exists
      MouseMotionListener[] MouseMotionListeners = c.getListeners( MouseMotionListener.class );
      for( MouseMotionListener listener : MouseMotionListeners )
      {
         if( listener == mml ){
            c.removeMouseMotionListener( mml );
            found = true;
         }
      }

      return found;
   }

   public static int CountLinesInString( String theString )
   {
        int Lines = 0;

        if( theString == null ){
            return 0;
        }

        // Counts line feeds, so trailing text without one is not counted: "a\nb" gives 1 and
        // "a\nb\n" gives 2. For the second, the newline at index 1 is counted and "b\n" kept; its
        // newline sits at the last index, is counted, and the loop stops. Null and text without a
        // line feed give 0.
        int index = theString.indexOf( SlashN );
        while( index >= 0 )
        {
            Lines++;

            // If we have run out of string return the result
            if( index >= (theString.length() - 1) )
            {
                break;
            }

            // Otherwise continue to scan the string
            theString = theString.substring( theString.indexOf( SlashN ) + 1, theString.length() );

            index = theString.indexOf( SlashN );
        }

        return Lines;
   }

    /**
     * Each line feed becomes CR LF, so input that already has CR LF pairs gains an extra carriage
     * return: "a\r\nb" becomes "a\r\r\nb". Null gives an empty string.
     */
    public static String ConvertUnixFormatedStringToDosFormat( String Source ){
       String Output = "";
        if( Source != null ){

            // Replace all '\n' with "\r\n'
            Output = Source.replaceAll( SlashN, NewLine );
        }

        return Output;
    }

    /**
     * Carriage returns and line feeds are replaced separately, so a CR LF pair becomes two spaces.
     * Null gives an empty string.
     */
    public static String ReplaceNewLineWithWhiteSpace( String Source ){
       String Output = "";

        if( Source != null ){

            // Replace all '\n' with "WhiteSpace'
            Output = Source.replaceAll( SlashN, WhiteSpace );

            // Replace all '\r' with "WhiteSpace'
            Output = Output.replaceAll( SlashR, WhiteSpace );
        }

        return Output;
    }

    /**
     * Prefixes PreSpace spaces, none when PreSpace is zero or negative, then pads on the right to
     * LengthOfTabStrings; a longer result is not cut. Example: "Tab", 2, 8 gives "  Tab   ".
     */
    public static String InitialiseTabStrings( String Name, int PreSpace, int LengthOfTabStrings ){
       // Add Pre space to string
       Name = WhiteSpacePad( null, PreSpace ) + Name;

       // If the string is shorter than max length pad with white space
       if( Name.length() < LengthOfTabStrings ){
          Name  = WhiteSpacePad( Name, LengthOfTabStrings );
       }
       return Name;
    }

    ///////////////////////////////////////////////////////////////////////////////
    public static void InvokeOnEventThreadOrInvokeLater( EventListenerList ListenerList, ChangeEvent changeEvent ){
        // Hands the list's class and listener pairs to the array overload below.
        InvokeOnEventThreadOrInvokeLater( ListenerList.getListenerList(), changeEvent );
    }

    ///////////////////////////////////////////////////////////////////////////////
    public static void InvokeOnEventThreadOrInvokeLater( Object[] listeners, final ChangeEvent changeEvent ){
        // On the event dispatch thread the change listeners are notified at once, newest first;
        // from any other thread each is queued separately through InvokeLaterFireChangeEvent and
        // the caller returns without waiting. The instanceof test skips a pair whose listener is
        // not a ChangeListener.
        if( SwingUtilities.isEventDispatchThread() ){
            // Already on the event dispatch thread
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i]==ChangeListener.class && listeners[i+1] instanceof ChangeListener ) {
                    ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
                }
            }
        }else{
            InvokeLaterFireChangeEvent( listeners, changeEvent );
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    public static void InvokeLaterFireChangeEvent( EventListenerList ListenerList, ChangeEvent changeEvent ){
        InvokeLaterFireChangeEvent( ListenerList.getListenerList(), changeEvent );
    }

    ///////////////////////////////////////////////////////////////////////////////
    public static void InvokeLaterFireChangeEvent( Object[] listeners, final ChangeEvent changeEvent ){
        // Do it on the event dispatch thread
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            // One task is queued per change listener, starting from the last pair, so the tasks
            // run on the event dispatch thread newest first; notification is deferred even when
            // this is called on that thread.
            if (listeners[i]==ChangeListener.class && listeners[i+1] instanceof ChangeListener ) {
                final ChangeListener CL = (ChangeListener)listeners[i+1];
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        CL.stateChanged(changeEvent);
                    }
                });
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    public static void RecursiveFireChangeEvent( Object[] listeners, final ChangeEvent changeEvent ){
        // Notifies change listeners first to last, each in its own event-dispatch task, the next
        // queued only after the previous listener returns. The array is cloned first so later
        // changes to the caller's array do not affect the running chain.
        RecersiveInvokelaterFireChangeEvent( listeners.clone(), 0, changeEvent );
    }

    ///////////////////////////////////////////////////////////////////////////////
    private static void RecersiveInvokelaterFireChangeEvent( final Object[] listeners, final int index, final ChangeEvent changeEvent ){
        // Do it on the event dispatch thread
        // Process the listeners first to last, notifying
        // those that are interested in this event
        if (listeners != null && index >= 0 && index < listeners.length-1 && listeners[index]==ChangeListener.class && listeners[index+1] instanceof ChangeListener ) {
            // The chain stops at the first pair that is not a ChangeListener pair, or at a
            // listener that throws: for [ChangeListener.class, a, MouseListener.class, m,
            // ChangeListener.class, b] only a is notified. The index check keeps index + 1 inside
            // the array.
            final ChangeListener CL = (ChangeListener)listeners[index + 1];
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    CL.stateChanged(changeEvent);
                    // Queuing the next step from inside the running task is what makes each
                    // listener start only after the previous one has finished.
                    RecersiveInvokelaterFireChangeEvent( listeners, index + 2, changeEvent );
                }
            });
        }
    }

   /**
    * Records a start time only when none is pending, so repeated calls keep the earliest start
    * until PostCurrentProfilingResult clears it.
    */
   public static void TakeProfilingTime(){
      if( mCurrentProfilingTime == 0 ){
         mCurrentProfilingTime = System.currentTimeMillis();
      }
   }

   /**
    * With a start time pending, posts the elapsed milliseconds as an event and a trace and resets
    * the start to 0 so the next TakeProfilingTime begins afresh; with none it posts nothing and
    * returns 0.
    */
   public static long PostCurrentProfilingResult( Object CallingClass, String Method, iTraceManager TraceManager ){

      long Duration = 0;
      if( mCurrentProfilingTime > 0 ){
         Duration = PostProfilingResult( true, CallingClass, Method, mCurrentProfilingTime, TraceManager );
         mCurrentProfilingTime = 0;
      }

      return Duration;
   }

   /**
    * With ProjectProfilingFlag set, measures milliseconds since StartTime and sends a message of
    * class, method, duration and thread name both as a non-error event and as a normal trace;
    * otherwise returns 0 silently. CallingClass is read through getClass(), so pass the calling
    * instance: a Class object would print java.lang.Class.
    */
   public static long PostProfilingResult( boolean ProjectProfilingFlag, Object CallingClass, String Method, long StartTime, iTraceManager TraceManager ){

      long Duration = 0;
      if( ProjectProfilingFlag ){
         Duration = (System.currentTimeMillis() - StartTime);
         // The duration text starts with a space unless it covers weeks, so "took" is followed by
         // two spaces, as in "took  1sec 5ms".
         String Result = (CallingClass == null ? "" :  CallingClass.getClass().getName() + "::") + Method + " took " + ConvertLongTimeToString( Duration ) + " called on " + Thread.currentThread().getName();
         SendEvent( Result, TraceManager, false );
         SendTrace( Result, TraceManager, false );
      }

      return Duration;
   }

   /**
    * The duration and message are fixed at once on the calling thread; only delivery is queued to
    * the event dispatch thread, so the returned duration is known before anything is posted.
    */
   public static long InvokeLaterPostProfilingResult( boolean ProjectProfilingFlag, Object CallingClass, String Method, long StartTime, final iTraceManager TraceManager ){

      long Duration = 0;
      if( ProjectProfilingFlag ){
         Duration = (System.currentTimeMillis() - StartTime);
         final String Result = (CallingClass == null ? "" :  CallingClass.getClass().getName() + "::") + Method + " took " + ConvertLongTimeToString( Duration ) + " called on " + Thread.currentThread().getName();
         SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                           SendEvent( Result, TraceManager, false );
                           SendTrace( Result, TraceManager, false );
                        }
                     });
      }

      return Duration;
   }

   //**************************************************************
   public static void ExportStackToFile( String VersionString, iTraceManager TraceManager ){
        // Overwrites the configured stack-dump file, with Append false and no USB sync, with the
        // text from GetAllThreadStacksAsString.
        WriteStringToFile( cDefines.STACK_DUMP_ERROR_PATH, cDefines.STACK_DUMP_ERROR_FILE_NAME_WITH_PATH, GetAllThreadStacksAsString( VersionString ), false, false, TraceManager );
   }

   /**
    * Builds a CR LF report with a header, one block per live thread from GetThreadStackAsString
    * and a footer. Thread.getAllStackTraces supplies only the set of threads here; each stack is
    * read again inside GetThreadStackAsString, so it reflects a moment slightly after the
    * snapshot.
    */
   public static String GetAllThreadStacksAsString( String VersionString ){
      String AllThreadStacks = "";

      synchronized( THREAD_STACK_LOCK ){
         AllThreadStacks += "***-> Started cUtilityMethods::GetAllThreadStacksAsString()\r\n";
         AllThreadStacks += "Time: " + CreateCurrentDateTimeString() + "\r\n";
         AllThreadStacks += "Software Version: " + VersionString + "\r\n";
         AllThreadStacks += "Current Thread " + Thread.currentThread().getName() + "\r\n";

         Iterator<Entry<Thread, StackTraceElement[]>> ThreadIterator = Thread.getAllStackTraces().entrySet().iterator();

         if( ThreadIterator == null ){
            AllThreadStacks += "ThreadIterator == null\r\n";
         }else{

            // While we still have a thread to print do it!
            while( ThreadIterator != null && ThreadIterator.hasNext() ){
               // Print Thread Stack
               AllThreadStacks += "\r\n" + GetThreadStackAsString( ThreadIterator.next().getKey() );
            }
         }

         AllThreadStacks += "\r\n***-> Finished cUtilityMethods::GetAllThreadStacksAsString()\r\n";
      }

      return AllThreadStacks;
   }


   /**
    * Each block opens with the thread's name and state and closes with a "Finished" line, also on
    * the early returns for a security exception, a null stack or an empty stack; only a null
    * thread gives a single line.
    */
   public static String GetThreadStackAsString( Thread t ){
      String ThreadStack = "";

      synchronized( THREAD_STACK_LOCK ){

         if( t == null ){
            ThreadStack += "cUtilityMethods::GetThreadStackAsString called with null Thread\r\n";
            return ThreadStack;
         }

         ThreadStack += "Started:: " + t.getName() + "\r\n";
         ThreadStack += " " + t.getName() + " State: " + t.getState() + " Priority: " + t.getPriority() + " Alive: " + t.isAlive() + " Interupted: " + t.isInterrupted() + " Daemon: " + t.isDaemon() + "\r\n";

         StackTraceElement[] StackTrace;

            try{
               StackTrace = t.getStackTrace();
            }catch( SecurityException se ){
               ThreadStack += " " + t.getName() + ".getStackTrace() generated SecurityException: " + se.getMessage() + "\r\n";
               ThreadStack += "Finished cUtilityMethods::GetThreadStackAsString(" + t.getName() + ")" + "\r\n";
               return ThreadStack;
            }
            if( StackTrace == null ){
               ThreadStack += " " + t.getName() + ".getStackTrace() generated null StackTrace" + "\r\n";
               ThreadStack += "Finished cUtilityMethods::GetThreadStackAsString(" + t.getName() + ")" + "\r\n";
               return ThreadStack;
            }

           if( StackTrace.length == 0 ){
               ThreadStack += " " + t.getName() + ".getStackTrace() generated zero length StackTrace" + "\r\n";
               ThreadStack += "Finished cUtilityMethods::GetThreadStackAsString(" + t.getName() + ")" + "\r\n";
               return ThreadStack;
            }

            ThreadStack += " " + t.getName() + ".getStackTrace() generated StackTrace length: " + StackTrace.length + "\r\n" + "\r\n";

            for( int i = 0; i < StackTrace.length; i++ ){
               ThreadStack += " " + StackTrace[i].toString() + "\r\n";
            }

            ThreadStack += "Finished cUtilityMethods::GetThreadStackAsString(" + t.getName() + ")" + "\r\n";
      }

      return ThreadStack;
   }

   //**************************************************************
   public static void PrintAllThreadStacks( boolean ProjectStackTraceFlag, iTraceManager TraceManager, boolean TraceError ){
      // Does nothing unless ProjectStackTraceFlag is set.
      if( ProjectStackTraceFlag == false ){
         return;
      }

      // While the lock is held, the buffer flag matching TraceError is switched off, each thread's
      // stack is sent through PrintThreadStack, and the flag is switched back on only if it was on
      // before. The nested PrintThreadStack calls find the flag already off and leave the restore
      // to this method.
      synchronized( THREAD_STACK_LOCK ){

         // If the buffer is not disabled turn it off for the duration of this method
         boolean ReEnableBuffer = BufferNeedsReEnableing( TraceManager, TraceError );

         SendTrace( "***-> Started cUtilityMethods::PrintAllThreadStacks()", TraceManager, TraceError );
         SendTrace( "Current Thread " + Thread.currentThread().getName(), TraceManager, TraceError );

         Iterator<Entry<Thread, StackTraceElement[]>> ThreadIterator = Thread.getAllStackTraces().entrySet().iterator();

         if( ThreadIterator == null ){
            SendTrace( "ThreadIterator == null", TraceManager, TraceError );
         }else{

            // While we still have a thread to print do it!
            while( ThreadIterator != null && ThreadIterator.hasNext() ){
               // Print Thread Stack
               PrintThreadStack( ThreadIterator.next().getKey(), TraceManager, TraceError );
            }
         }

         SendTrace( "***-> Finished cUtilityMethods::PrintAllThreadStacks()", TraceManager, TraceError );

         // Re Enable the buffer if it needs it.
         ReEnableBuffer( ReEnableBuffer, TraceManager, TraceError );
      }
   }

   /**
    * Sends the calling thread's own stack through PrintThreadStack.
    */
   public static void PrintCurrentThreadStack( iTraceManager TraceManager, boolean TraceError ){
      PrintThreadStack( Thread.currentThread(), TraceManager, TraceError );
   }

   /**
    * Turns off the buffer flag chosen by TraceError and returns true only if it had been on,
    * telling the caller whether ReEnableBuffer must turn it back on. A null TraceManager gives
    * false and changes nothing.
    */
   public static boolean BufferNeedsReEnableing( iTraceManager TraceManager, boolean TraceError ){
      boolean ReEnableBuffer = false;

      if( TraceManager != null ){
         if( TraceError ){
            if( TraceManager.GetTraceErrorBufferEnabled() ){
               ReEnableBuffer = true;
               TraceManager.SetTraceErrorBufferEnabled( false );
            }
         }else{
            if( TraceManager.GetTraceBufferEnabled() ){
               ReEnableBuffer = true;
               TraceManager.SetTraceBufferEnabled( false );
            }
         }
      }

      return ReEnableBuffer;
   }

   /**
    * Expects the flag from BufferNeedsReEnableing, which is true only with a non-null
    * TraceManager, so the manager is not checked here; pass the same TraceError that was used
    * there.
    */
   public static void ReEnableBuffer( boolean ReEnableBuffer, iTraceManager TraceManager, boolean TraceError ){
      if( ReEnableBuffer ){
         if( TraceError ){
            TraceManager.SetTraceErrorBufferEnabled( true );
         }else{
            TraceManager.SetTraceBufferEnabled( true );
         }
      }
   }

   /**
    * Builds the thread's text with AssembleThreadStack and sends it as one trace while the buffer
    * flag is off, restoring the flag afterwards.
    */
   public static void PrintThreadStack( Thread t, iTraceManager TraceManager, boolean TraceError ){
      synchronized( THREAD_STACK_LOCK ){
         // If the buffer is not disabled turn it off for the duration of this method
         boolean ReEnableBuffer = BufferNeedsReEnableing( TraceManager, TraceError );

         SendTrace( AssembleThreadStack( t ).toString(), TraceManager, TraceError );
         
         // Re Enable the buffer if it needs it.
         ReEnableBuffer( ReEnableBuffer, TraceManager, TraceError );
      }
   }

   /**
    * LF-terminated form of the per-thread text used for trace output; the early returns stop after
    * the header lines for a security exception, a null stack or an empty stack.
    */
   public static StringBuffer AssembleThreadStack( Thread t ){
      StringBuffer SB = new StringBuffer("");

      if( t == null ){
         return SB.append( "cUtilityMethods::PrintThreadStack called with null Thread\n" );
      }

      SB.append( "cUtilityMethods::PrintThreadStack(" + t.getName() + ")\n" );
      SB.append( " " + t.getName() + " State: " + t.getState() + " Priority: " + t.getPriority() + " Alive: " + t.isAlive() + " Interupted: " + t.isInterrupted() + " Daemon: " + t.isDaemon() + "\n" );

      StackTraceElement[] StackTrace;

      try{
         StackTrace = t.getStackTrace();
      }catch( SecurityException se ){
         return SB.append( " " + t.getName() + ".getStackTrace() generated SecurityException: " + se.getMessage() + "\n" );
      }

      if( StackTrace == null ){
         return SB.append( " " + t.getName() + ".getStackTrace() generated null StackTrace\n" );
      }else if( StackTrace.length == 0 ){
         return SB.append( " " + t.getName() + ".getStackTrace() generated zero length StackTrace\n" );
      }else {
         SB.append( " " + t.getName() + ".getStackTrace() generated StackTrace length: " + StackTrace.length + "\n" );

         for( int i = 0; i < StackTrace.length; i++ ){
            SB.append( " " + StackTrace[i].toString() + "\n" );
         }
      }

      return SB;
   }

   /**
    * Returns the first live thread whose name contains ThreadNamePart; the map from
    * Thread.getAllStackTraces has no defined order, so with several matches which one comes back
    * can vary. Null or empty text gives null.
    */
   public static Thread FindThreadByName( String ThreadNamePart ){

      if( ThreadNamePart == null || ThreadNamePart.equals("") ){
         return null;
      }

      Iterator<Entry<Thread, StackTraceElement[]>> ThreadIterator = Thread.getAllStackTraces().entrySet().iterator();

      if( ThreadIterator != null ){

         // Search the threads for a matching name
         while( ThreadIterator.hasNext() ){
            Thread t = ThreadIterator.next().getKey();
            if( t.getName().contains(ThreadNamePart) ){
               return t;
            }
         }
      }

      return null;
   }

   /**
    * findMonitorDeadlockedThreads returns null when no thread is deadlocked, hence the null check,
    * and covers only deadlocks on object monitors. The target is matched by thread id.
    */
   public static boolean IsThreadInDeadlock( Thread target ){

         long[] ids = ManagementFactory.getThreadMXBean().findMonitorDeadlockedThreads();

         if( target == null || ids == null || ids.length <= 0 ){
            return false;
         }

         for( Long BoxedId : ids ){
            if( BoxedId.longValue() == target.getId() ){
               return true;
            }
         }

      return false;
   }

   /**
    * Returns false when no monitor deadlock exists and true when one does; then each deadlocked
    * thread's id is matched to a live Thread object and its stack traced. If the thread map is
    * null it returns true without tracing.
    */
   public static boolean FindDeadlocks( iTraceManager TraceManager, boolean TraceError ){

      ThreadMXBean mxbean = ManagementFactory.getThreadMXBean();
      long[] ids = mxbean.findMonitorDeadlockedThreads();

      if( ids == null || ids.length <= 0 ){
         return false;
      }

      Map<Thread, StackTraceElement[]> all = Thread.getAllStackTraces();

      if( all == null ){
         return true;
      }
      
      synchronized( THREAD_STACK_LOCK ){

         SendTrace( "***-> Started cUtilityMethods::FindDeadlocks()", TraceManager, TraceError );

         for( Long BoxedId : ids ) {
            ThreadInfo ti = mxbean.getThreadInfo( BoxedId.longValue() );

            Thread t = null;

            for( Entry<Thread,StackTraceElement[]> entry : all.entrySet() ){
               if( entry.getKey().getId() == ti.getThreadId() ){
                  t = entry.getKey();
                  break;
               }
            }

            // When no live thread has the id, t is still null and PrintThreadStack traces the
            // null-thread message instead of a stack.
            PrintThreadStack( t, TraceManager, TraceError );
         }
      }
      
      return true;
   }
   
   /**
    * Builds the exception text and sends it as a single trace, skipping the send when nothing was
    * collected.
    */
   public static void PrintException( boolean TraceError, boolean Recursive, iTraceManager TraceManager, Throwable ex  )
   {
      String ExceptionTrace = PrintException( Recursive, ex, new StringBuffer("") ).toString();

      if( ExceptionTrace.equals( "" ) == false )
      {
         SendTrace( ExceptionTrace, TraceManager, TraceError );
      }
   }

   /**
    * Appends the message and one line per stack frame, then, when Recursive is set, continues with
    * the cause in the same buffer. A throwable with an empty stack trace adds nothing and its
    * cause is not followed.
    */
   private static StringBuffer PrintException( boolean Recursive, Throwable ex, StringBuffer TraceSoFar )
   {
      StackTraceElement[] StackTrace = ex.getStackTrace();

      if( StackTrace != null && StackTrace.length > 0 )
      {
         TraceSoFar.append( ex.getMessage() + "\n" );

         for( int i = 0; i < StackTrace.length; i++ )
         {
            TraceSoFar.append( StackTrace[ i ].toString() + "\n" );
         }

         if( ex.getCause() != null && Recursive )
         {
            TraceSoFar = PrintException( Recursive, ex.getCause(), TraceSoFar );
         }
      }

      return TraceSoFar;
   }

   /**
    * A null or empty event is replaced by a message saying so, so something is always posted;
    * without a TraceManager the event is printed to standard output.
    */
   public static void SendEvent( String Event, iTraceManager TraceManager, boolean Error )
   {
      if( Event == null ){
         Event = "cUtilityMethods::SendEvent called with null Event";
      }else if( Event.equals("") ){
         Event = "cUtilityMethods::SendEvent called with \"\" Event";
      }

      // Without a TraceManager print the event to the console
      if( TraceManager == null )
      {
         System.out.println( Event );
      }else{
         TraceManager.AddEvent( Event, Error );
      }
   }

   /**
    * Uses the same placeholders as SendEvent, but with a null TraceManager the trace is dropped
    * instead of printed. TraceError chooses the manager's error or normal trace.
    */
   public static void SendTrace( String Trace, iTraceManager TraceManager, boolean TraceError )
   {
      if( Trace == null ){
         Trace = "cUtilityMethods::SendTrace called with null Trace";
      }else if( Trace.equals("") ){
         Trace = "cUtilityMethods::SendTrace called with \"\" Trace";
      }

      // If a TraceManager is provided then send the trace
      if( TraceManager != null )
      {
         if( TraceError ){
            TraceManager.TraceError( Trace );
         }else{
            TraceManager.Trace( Trace );
         }
      }
   }

   /**
    * Cuts Value to the decimal places named in a printf-style specifier, rounding toward negative
    * infinity. For "%6.2f" the '.' is at index 2 and the text from index 3 up to the last
    * character is "2"; 3.14159 becomes 314.159, floored to 314 and divided back to 3.14, while
    * -3.14159 becomes -3.15. A null specifier or one without '.' returns Value unchanged; a
    * non-numeric precision throws NumberFormatException.
    */
   public static final double TruncateDoubleUsingFormatSpecifier( double Value, String FormatSpecifier )
   {
      // Extract the number of decimal places from the FormatSpecifier,
      // e.g. "%6.2f" gives the digits between the '.' and the final character.
      if( FormatSpecifier != null ){

         int IndexOfPrecisionStart = FormatSpecifier.indexOf( '.' );

         if( IndexOfPrecisionStart != -1 ){
            int NumberOfDecimalPlaces = Integer.parseInt( FormatSpecifier.substring( IndexOfPrecisionStart + 1, FormatSpecifier.length() - 1 ) );

            return  Math.round(Math.floor(Value * Math.pow(10.0, NumberOfDecimalPlaces)))
                     / Math.pow(10.0, NumberOfDecimalPlaces);
         }else{
            return Value;
         }
      }else{
         return Value;
      }
   }

   /**
    * A null background makes the component take its parent's colour, and non-opaque tells Swing
    * not to paint the background at all.
    */
   public static void MakeTransparent(JComponent c){
      c.setBackground(null);
      c.setOpaque(false);
   }

   public static Component SetRigidSize( Component ComponentToSize, int Width, int Height ){
      return SetRigidSize( ComponentToSize, new Dimension( Width, Height ));
   }

   /**
    * Giving minimum, maximum and preferred size the same value stops layout managers that honour
    * them from resizing the component; setSize applies it immediately as well.
    */
   public static Component SetRigidSize( Component ComponentToSize, Dimension Size ){
      ComponentToSize.setMaximumSize( Size );
      ComponentToSize.setMinimumSize( Size );
      ComponentToSize.setPreferredSize( Size );
      ComponentToSize.setSize( Size );

      return ComponentToSize;
   }

   /**
    * Clamps the preferred size into the minimum-to-maximum range on each axis and stores it only
    * when something changed, returning whether it did. Example: preferred 50x10, minimum 80x20,
    * maximum 200x100 becomes 80x20 and gives true. The maximum check runs after the minimum, so
    * when minimum exceeds maximum the maximum wins.
    */
   public static boolean SetBoundedPreferedSize( Component ComponentToSize ){
      Dimension MinSize = ComponentToSize.getMinimumSize();
      Dimension MaxSize = ComponentToSize.getMaximumSize();
      Dimension Pref = ComponentToSize.getPreferredSize();

      boolean Change = false;

      if( Pref.width < MinSize.width ){
         Pref.setSize( MinSize.width, Pref.height );
         Change = true;
      }

      if( Pref.width > MaxSize.width ){
         Pref.setSize( MaxSize.width, Pref.height );
         Change = true;
      }

      if( Pref.height < MinSize.height ){
         Pref.setSize( Pref.width, MinSize.height );
         Change = true;
      }

      if( Pref.height > MaxSize.height ){
         Pref.setSize( Pref.width, MaxSize.height );
         Change = true;
      }

      if( Change ){
         ComponentToSize.setPreferredSize( Pref );
      }

      return Change;
   }

    /**
     * Converts a screen point into parent's coordinate space, which SwingUtilities can do only for
     * a component inside a window; the loop looks for a Window among parent and its ancestors and
     * throws an Error when there is none.
     */
    public static Point ConvertScreenLocationToParent( Container parent,
                                                        int x,
                                                        int y) {
        for (Container p = parent;
             p != null;
             p = p.getParent()) {
            if (p instanceof Window) {
                Point point = new Point(x, y);
                SwingUtilities.convertPointFromScreen(point, parent);
                return point;
            }
        }
        throw new Error("ConvertScreenLocationToParent: no window ancestor");
    }

   /**
    * Joins four or six values with dots; any other length gives a text stating the length instead.
    */
   public static String IPIntArrayAsString( int[] IP ){

      if( IP == null ){
         return "IP:NULL";
      }

      if( IP.length == 4 ){
         return "" + IP[0] + "." + IP[1] + "." + IP[2] + "." + IP[3];
      }else if( IP.length == 6 ){
         return "" + IP[0] + "." + IP[1] + "." + IP[2] + "." + IP[3] + "." + IP[4] + "." + IP[5];
      } 

      return "IP.length:" + IP.length;
   }

   /**
    * Unlike ConvertStringToIP there is no range check: a value such as 300 is kept, a wrong part
    * count returns four zeros, and non-numeric parts throw NumberFormatException.
    */
   public static int[] IPStringAsIntArray( String Address ){
      int[] Result = new int[4];

      String[] IPValues = Address.split("\\.");

      if( IPValues.length == 4 ){
         Result[0] = Integer.parseInt( IPValues[0] );
         Result[1] = Integer.parseInt( IPValues[1] );
         Result[2] = Integer.parseInt( IPValues[2] );
         Result[3] = Integer.parseInt( IPValues[3] );
      }

      return Result;
   }

   /**
    * Returns six bytes, all zero unless cDefines.ARE_WE_EXECUTING_ON_SBC or
    * ARE_WE_EXECUTING_ON_MAC is set and the ifconfig output holds six colon-separated pairs. With
    * the SBC flag eth0 is read, otherwise the given InterfaceName. Parse failures are sent to
    * TraceManager as errors and leave whatever bytes were parsed so far.
    */
   public static byte[] GetMACAddress( iTraceManager TraceManager, String InterfaceName ){
      byte[] MACAddress = new byte[6];

      // Get MAC Address
      if( cDefines.ARE_WE_EXECUTING_ON_SBC || cDefines.ARE_WE_EXECUTING_ON_MAC ){

         // Send ip config command and wait for the output to be returned.
         try
         {
            String Command = "";
            if( cDefines.ARE_WE_EXECUTING_ON_SBC ){
               Command = "ifconfig eth0";
            }else{
               Command = "ifconfig " + InterfaceName + " ether";
            }

            String Output = cUtilityMethods.ExecuteOSCommandWithOutput( TraceManager, Command );

            if( Output != null && !Output.equals( "" ) )
            {
               // ifconfig eth0
               // OUTPUTS: "HWaddr xx:xx:xx:xx:xx:xx"

               Pattern FindMAC = Pattern.compile( ".*(..):(..):(..):(..):(..):(..).*", Pattern.MULTILINE | Pattern.DOTALL );
               // The leading greedy .* with DOTALL makes the match settle on the last run of six
               // colon-separated pairs in the whole output, and each group is any two characters,
               // so a pair that is not hexadecimal makes parseInt throw.
               Matcher MACMatcher = FindMAC.matcher( Output );

               // matches() runs the pattern again over the whole output; since the pattern starts
               // and ends with .*, it succeeds whenever such a run exists, and toMatchResult then
               // gives access to its groups.
               MACMatcher.find();
               if( MACMatcher.matches() ){

                  MatchResult Results = MACMatcher.toMatchResult();

                  // Parse mac string in hexidecimal
                  for( int i = 1; i <= MACAddress.length; i++ ){
                     // Parsing in base 16 and casting to byte keeps the low 8 bits, so "FF"
                     // becomes the byte -1.
                     MACAddress[i-1] = (byte)Integer.parseInt( Results.group(i) , 16 );
                  }
               }
            }
         }catch( NumberFormatException numberFormatException ){
            TraceManager.TraceError( numberFormatException.getMessage() );
         }catch( Exception e )
         {
            TraceManager.TraceError( e.getMessage() );
         }
      }

      return MACAddress;
   }

   /**
    * Writes the first four elements of SourceIPAddress to consecutive message offsets and returns
    * the offset after them: starting at 10 it writes 10 to 13 and returns 14, so calls can be
    * chained to pack the next field.
    */
   public static int PackIPAddressToMessage( cAHNetMessage Message, final int[] SourceIPAddress, int Offset ){
      final int IPV4Size = 4;
   
      for( int i = 0; i < IPV4Size; i++ ){
         Message.SetDataBufferBYTE( SourceIPAddress[ i ], Offset );
         Offset++;
      }
      
      return Offset;
   }

   /**
    * Mirror of PackIPAddressToMessage: fills the first four elements of TargetIPAddress from
    * consecutive offsets in the same order and returns the offset after them; the array needs at
    * least four elements.
    */
   public static int UnPackIPAddressFromMessage( cAHNetMessage Message, final int[] TargetIPAddress, int Offset ){
      final int IPV4Size = 4;

      for( int i = 0; i < IPV4Size; i++ ){
         TargetIPAddress[ i ] = Message.GetDataBufferUBYTE( Offset );
         Offset++;
      }

      return Offset;
   }

    //implements a delegate
    public static class cEnumDelegate extends PersistenceDelegate {

        /**
         * Identity is enough because each enum constant exists once, so an unchanged constant
         * needs no rewrite.
         */
        @Override
        protected boolean mutatesTo(Object oldInstance, Object newInstance) {
            return oldInstance == newInstance; // Assume singleton enums
        }

        /**
         * Encodes a constant as a call to its class's static valueOf with the constant's name, so
         * XMLDecoder rebuilds it by name; renaming a constant makes saved XML fail to decode that
         * value.
         */
        @Override
        protected Expression instantiate(Object oldInstance, Encoder out) {
            Enum e = (Enum) oldInstance;
            return new Expression(e, e.getClass(), "valueOf",
                new Object[] {e.name()});
        }
    }

    /**
     * Pairs a class with the persistence delegate that SaveObjectToXML registers for it on the
     * XMLEncoder, for example an enum type with cEnumDelegate.
     */
    public static class cPersistenceDelegateHelper{
        public final Class<?> type;
        public final PersistenceDelegate persistenceDelegate;

        public cPersistenceDelegateHelper( Class<?> type, PersistenceDelegate persistenceDelegate ){
            this.type = type;
            this.persistenceDelegate = persistenceDelegate;
        }
    }

    /**
     * Reads without a custom exception listener, leaving XMLDecoder's own handling of recoverable
     * errors.
     */
    public static Object RetrieveObjectFromXML( String XMLFileName, iTraceManager TraceManager ){
        return RetrieveObjectFromXML( XMLFileName, TraceManager, null );
    }

    /**
     * Opens the file under a shared lock, decodes the first object and returns it, or null on
     * failure. A missing file is sent as a normal trace, other exceptions as an error trace. The
     * decoder closes the stream and its channel, which already invalidates the lock, so the later
     * release finds it invalid and does nothing.
     */
    public static Object RetrieveObjectFromXML( String XMLFileName, iTraceManager TraceManager, ExceptionListener BeanExceptionListener ){
        Object o = null;

        try {

            FileInputStream InputStream = new FileInputStream(XMLFileName);

            // Lock XML File
            FileLock lock = LockFileChannel( InputStream.getChannel(), true );

            o = RetrieveObjectFromXML( new BufferedInputStream( InputStream ), TraceManager, BeanExceptionListener );

            // Release Lock on XML File
            ReleaseFileLock( lock );

        } catch (FileNotFoundException NotFoundException) {
            SendTrace( "XML File not found: " + XMLFileName, TraceManager, false );

        } catch (Exception GeneralException) {
            SendTrace( "XML File might be corrupt: " + XMLFileName, TraceManager, true );
        }

        return o;
    }

    /**
     * Returns only the first object in the stream, and closing the decoder closes the stream.
     * XMLDecoder.readObject throws ArrayIndexOutOfBoundsException when there is no object; the
     * file overload catches that as a general exception.
     */
    public static Object RetrieveObjectFromXML( BufferedInputStream InputStream, iTraceManager TraceManager, ExceptionListener BeanExceptionListener ){
        Object o = null;

        XMLDecoder Decoder = new XMLDecoder( InputStream );
        if( BeanExceptionListener != null )
        {
           Decoder.setExceptionListener( BeanExceptionListener );
        }

       o = Decoder.readObject();
       Decoder.close();

        return o;
    }

    /**
     * Saves using only the encoder's default persistence delegates.
     */
    public static void SaveObjectToXML( String XMLFileName, Object o ){
        SaveObjectToXML( XMLFileName, o, null );
    }

    /**
     * Overwrites the file under an exclusive lock and writes o as XML. Delegates are registered
     * before writeObject because the encoder consults them while writing; close flushes the XML
     * and closes the file. Every exception is caught and dropped, so the caller gets no sign of a
     * failed save.
     */
    public static void SaveObjectToXML( String XMLFileName, Object o, cPersistenceDelegateHelper[] PersistenceDelegateHelpers ){
        try {
            FileOutputStream outStream = new FileOutputStream(XMLFileName);

            // Lock XML File
            FileLock lock = LockFileChannel( outStream.getChannel(), false );

            try{
                XMLEncoder Encoder = new XMLEncoder(new BufferedOutputStream( outStream ));

                // Add persistance delegate as requested by caller
                if( PersistenceDelegateHelpers != null ){
                    for ( cPersistenceDelegateHelper PersistenceDelegateHelper : PersistenceDelegateHelpers ){
                        Encoder.setPersistenceDelegate( PersistenceDelegateHelper.type, PersistenceDelegateHelper.persistenceDelegate );
                    }
                }

                Encoder.writeObject(o);
                Encoder.close();
            }finally{
                // Release Lock on XML File
                ReleaseFileLock( lock );
            }
        } catch (FileNotFoundException NotFoundException) {
        } catch (Exception GeneralException) {
        }
    }

    /**
     * Reads the decimal number after a '%' up to a ']' or the end of the string: "x%25]" gives 25.
     * It returns -1 when there is no '%', when ']' follows it directly or when a non-digit
     * appears; a '%' at the very end leaves the loop unrun and gives 0.
     */
    private static int checkNumericZone (String s)
        throws UnknownHostException
    {
        int percent = s.indexOf ('%');
        int slen = s.length ();
        int zone = 0;
        if (percent == -1) {
            return -1;
        }
        for (int i=percent+1; i<slen; i++) {
            char c = s.charAt (i);
            if (c == ']') {
                if (i == percent+1) { /* empty per-cent field */
                    return -1;
                }
                break;
            }
            int digit;
            if ((digit = Character.digit (c, 10)) < 0) {
                return -1;
            }
            zone = (zone * 10) + digit;
        }
        return zone;
    }

   /**
    * To allow for concatenation with Strings
    */
   public static boolean ExecuteOSCommand(iTraceManager TraceManager, String... CommandToRun) {

       //concatenate the strings
       StringBuffer ConcatenatedString = new StringBuffer("");
       // Joins the arguments with single spaces, so ("sudo", "sync") becomes "sudo sync"; at least
       // one argument is needed, because the last one is read after the loop.
       int i = 0;

       //iterate through the variable arguments
       while (i < (CommandToRun.length - 1)) {
           ConcatenatedString.append(CommandToRun[i++]);
           ConcatenatedString.append(" ");
       }

       ConcatenatedString.append(CommandToRun[i]);
       return PrivateExecuteOSCommand( TraceManager, ConcatenatedString.toString());
   }

   /**
    * Looks up the object bound as RMIEngine in the local host's default RMI registry and asks it
    * to run a cProcessTask for the command, ignoring any result. RemoteException and
    * MalformedURLException are both IOExceptions, so lookup and call failures land in the first
    * catch; every path returns true.
    */
   private static boolean PrivateExecuteOSCommand( iTraceManager TraceManager, String CommandToRun ){

      final boolean RESULT = true;

      // Run the command via RMI
      try
      {
         iRMIExec RMI = (iRMIExec)Naming.lookup( "RMIEngine" );
         RMI.executeTask(new cProcessTask( CommandToRun ));
      }
      catch( IOException eExp )
      {
         SendTrace( "cUtilityMethods::PrivateExecuteOSCommand(\"" + CommandToRun + "\") IO Exception:" +eExp.getMessage(), TraceManager, true );
      }
      catch( NotBoundException e )
      {
         SendTrace( "cUtilityMethods::PrivateExecuteOSCommand(\"" + CommandToRun + "\") Not Bounded Exception:" + e.getMessage(), TraceManager, true );
      }

      return RESULT;
   }

   /**
    * With cDefines.ARE_WE_EXECUTING_ON_SBC set, the command goes through the RMIEngine entry and
    * its result's text is returned, with failures traced as errors and an empty string left
    * behind. Otherwise the task runs directly in this process.
    */
   public static String ExecuteOSCommandWithOutput( iTraceManager TraceManager, String CommandToRun )
   {
      String Output = "";
      if( cDefines.ARE_WE_EXECUTING_ON_SBC )
      {

         // Run the command via RMI
         try
         {
            iRMIExec RMI = (iRMIExec)Naming.lookup( "RMIEngine" );
            Output = RMI.executeTask(new cProcessTask( CommandToRun )).toString();
         }
         catch( IOException eExp )
         {
            SendTrace( "cUtilityMethods::PrivateExecuteOSCommand(\"" + CommandToRun + "\") IO Exception:" +eExp.getMessage(), TraceManager, true );
         }
         catch( NotBoundException e )
         {
            SendTrace( "cUtilityMethods::PrivateExecuteOSCommand(\"" + CommandToRun + "\") Not Bounded Exception:" + e.getMessage(), TraceManager, true );
         }
      }
      else
      {
         Output = new cProcessTask(CommandToRun).execute().toString();
      }

      return Output;
   }

   /**
    * Without the SBC flag this returns true and does no lookup; with it, true only when RMIEngine
    * can be looked up, failures being traced at the level TraceError selects.
    */
   public static boolean TestRMIOk( iTraceManager TraceManager, boolean TraceError )
   {
      if( cDefines.ARE_WE_EXECUTING_ON_SBC ){

         // If rmi exists then return true
         try
         {
            Naming.lookup( "RMIEngine" );
            // Made a lookup and we havent got an exception
            return true;
         }
         catch( IOException eExp )
         {
            SendTrace( "cUtilityMethods::TestRMIOk() IO Exception:" +eExp.getMessage(), TraceManager, TraceError );
         }
         catch( NotBoundException e )
         {
            SendTrace( "cUtilityMethods::TestRMIOk() Not Bounded Exception:" + e.getMessage(), TraceManager, TraceError );
         }
      }else{
         // If we are not running on the SBC the RMI will not be used.
         return true;
      }

      return false;
   }

   /**
    * Reads the low 16 bits as a major byte and a minor byte: 0x0203 gives "2.3" and 0x010A gives
    * "1.10"; higher bits are ignored.
    */
   public static String ConvertVersionUWORDToString( int Version ){
      return ((Version & 0xFF00) >> 8) + "." + (Version & 0xFF);
   }

    public static final void CenterTextRightAlignIconOnButton( AbstractButton Button ){
        // Sets the gap between text and icon to half the button width minus the icon width minus
        // half the text width: a 200-pixel button with a 16-pixel icon and 60-pixel text gets 100
        // - 16 - 30 = 54. Needs a sized button with an icon and text, and the gap is not
        // recomputed when the button resizes.
        Button.setIconTextGap((Button.getWidth() / 2) - Button.getIcon().getIconWidth() - (Button.getFontMetrics( Button.getFont() ).stringWidth( Button.getText() ) / 2));
        Button.setHorizontalTextPosition( SwingConstants.LEFT );
        Button.setHorizontalAlignment( SwingConstants.TRAILING );
    }
    
    public static final String ConvertIntToDotedIPAdress( int IPAdress ){
        return String.format( "%d.%d.%d.%d",
                    (IPAdress >> 24) & 0xFF,
                    (IPAdress >> 16) & 0xFF,
                    (IPAdress >> 8) & 0xFF,
                    IPAdress & 0xFF );
    }

    /**
     * Returns only the distance part of GetFullLocationDelta.
     */
    public static int GetLocationDelta( Point EventLocation, Rectangle Bounds ){
        return GetFullLocationDelta( EventLocation, Bounds ).mDelta;
    }

   /**
    * Gives the distance from a point to a rectangle and the nearest position inside it, relative
    * to the rectangle's origin. Inside, the distance is 0; beside an edge it is the straight gap
    * to that edge; beyond a corner it is the rounded Euclidean distance to the corner. Example
    * with bounds (10, 10, 100, 50): point (5, 5) is about 7.07 from (10, 10), giving 7 at (0, 0);
    * point (50, 80) lies 80 - 60 = 20 below, nearest (40, 49).
    */
   public static cLocationDelta GetFullLocationDelta( Point EventLocation, Rectangle Bounds ){
      
      // An empty rectangle has no nearest point, so all three fields are Integer.MAX_VALUE, which
      // loses any comparison by distance.
      if( Bounds.width <= 0 || Bounds.height <= 0 ){
         return new cLocationDelta( Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE );
      }
      
      if( Bounds.contains( EventLocation ) ){
         return new cLocationDelta( 0, EventLocation.x - Bounds.x, EventLocation.y - Bounds.y );
      }else if( EventLocation.y < Bounds.y ){
         if( EventLocation.x < Bounds.x ){
            return new cLocationDelta( (int)Math.round( Point.distance( EventLocation.x, EventLocation.y, Bounds.x, Bounds.y ) ), 0, 0 );
         }else if( EventLocation.x < Bounds.x + Bounds.width ){
            return new cLocationDelta( Bounds.y - EventLocation.y, EventLocation.x - Bounds.x, 0 );
         }else{
            // Corner distances on the right and bottom are measured to x + width and y + height,
            // one past the last pixel, while the reported nearest position uses width - 1 and
            // height - 1.
            return new cLocationDelta( (int)Math.round( Point.distance( EventLocation.x, EventLocation.y, Bounds.x + Bounds.width, Bounds.y ) ), Bounds.width - 1, 0 );
         }
      }else if( (EventLocation.x >= Bounds.x) && (EventLocation.x < Bounds.x + Bounds.width) ){
         return new cLocationDelta( EventLocation.y - (Bounds.y + Bounds.height), EventLocation.x - Bounds.x, Bounds.height - 1 );
      }else if( EventLocation.x < Bounds.x ){
         if( EventLocation.y < Bounds.y + Bounds.height ){
            return new cLocationDelta( Bounds.x - EventLocation.x, 0, EventLocation.y - Bounds.y );
         }else{
            return new cLocationDelta( (int)Math.round( Point.distance( EventLocation.x, EventLocation.y,  Bounds.x, Bounds.y + Bounds.height ) ), 0, Bounds.height - 1 );
         }
      }else if( EventLocation.y < Bounds.y + Bounds.height ){
         return new cLocationDelta( EventLocation.x - (Bounds.x + Bounds.width), Bounds.width - 1, EventLocation.y - Bounds.y );
      }else{
         return new cLocationDelta((int)Math.round(Point.distance( EventLocation.x, EventLocation.y,  Bounds.x + Bounds.width, Bounds.y + Bounds.height )), Bounds.width - 1, Bounds.height - 1 );
      }
   }

   /**
    * Immutable result of GetFullLocationDelta: mDelta is the distance in pixels, mX and mY the
    * nearest position inside the bounds relative to their top-left corner.
    */
   public static class cLocationDelta{
      public final int mDelta;
      public final int mX;
      public final int mY;
      
      public cLocationDelta( int Delta, int X, int Y ){
         mDelta = Delta;
         mX = X;
         mY = Y;
      }
      
      @Override
      public String toString(){
         return "Delta:" + mDelta + " X:" + mX + " Y:" + mY;
      }
   }

    /**
     * Integer division truncates, so 1572864 bytes, 1.5 MB, gives 1.
     */
    public static final long BytesToMegaBytes( long Bytes ){
        return  ( Bytes / (1024 * 1024 ) );
    }

    /**
     * Event chooses SendEvent, which prints to the console when there is no manager, over
     * SendTrace, which then drops the text; Error is passed on as the error flag of either.
     */
    public static final void PostMemoryStatistics( String PrePend, iTraceManager TraceManager, boolean Event, boolean Error  ){
        if( Event ){
            SendEvent( PrePend + GetMemoryStatistics(), TraceManager, Error );
        }else{
            SendTrace( PrePend + GetMemoryStatistics(), TraceManager, Error );
        }
    }

    /**
     * Used is the allocated heap minus its free part, and Available is the maximum heap minus
     * Used, how much more could be used before the limit; each figure is shown in whole megabytes,
     * truncated.
     */
    public static final String GetMemoryStatistics(){
        long Max = Runtime.getRuntime().maxMemory();
        long Total = Runtime.getRuntime().totalMemory();
        long Free = Runtime.getRuntime().freeMemory();
        long Used = Total - Free;
        long Available = Max - Used;

        StringBuilder sb = new StringBuilder();
        sb.append("Max: ");
        sb.append( cUtilityMethods.DECIMAL_FORMAT.format( cUtilityMethods.BytesToMegaBytes( Max ) ) );
        sb.append( " MB, Total: " );
        sb.append( cUtilityMethods.DECIMAL_FORMAT.format( cUtilityMethods.BytesToMegaBytes( Total ) ) );
        sb.append( " MB, Free: " );
        sb.append( cUtilityMethods.DECIMAL_FORMAT.format( cUtilityMethods.BytesToMegaBytes( Free ) ) );
        sb.append( " MB, Used: " );
        sb.append( cUtilityMethods.DECIMAL_FORMAT.format( cUtilityMethods.BytesToMegaBytes( Used ) ) );
        sb.append( " MB, Available: " );
        sb.append( cUtilityMethods.DECIMAL_FORMAT.format( cUtilityMethods.BytesToMegaBytes( Available ) ) );
        sb.append( " MB" );

        return sb.toString();
    }

    /**
     * Picks a band from the unrounded value: from 1000 up it is shown in thousands with a "k"
     * suffix, from 100 to below 1000 as a whole number, below 100 with one decimal;
     * NoDecimalPlaces drops decimals in the first and last bands. Examples: 1234.5 gives "1.23k"
     * or "1k"; 56.78 gives "56.8"; 999.6 gives "1000" without "k", since the band was chosen
     * before rounding. String.format uses the default locale's decimal separator.
     */
    public static String GetFrequencyString( double Freq, boolean NoDecimalPlaces ){
        String FreqString;

        if( Freq >= 1000 ){
            int DecimalPlaces = NoDecimalPlaces ? 0 : 2;
            double RoundedValue = RoundAndTruncate( DecimalPlaces, (Freq/1000) );

            if( NoDecimalPlaces ){
                FreqString = String.format( "%1$dk", (int)RoundedValue );
            }else{
                FreqString = String.format( "%1$.2fk", RoundedValue );
            }
        }else if( Freq >= 100 ){

            double RoundedValue = RoundAndTruncate( 0, Freq );
            FreqString = String.format( "%1$d", (int)RoundedValue );
        }else{
            int DecimalPlaces = NoDecimalPlaces ? 0 : 1;
            double RoundedValue = RoundAndTruncate( DecimalPlaces, Freq );
            if( NoDecimalPlaces ){
                FreqString = String.format( "%1$d", (int)RoundedValue );
            }else{
                FreqString = String.format( "%1$.1f", RoundedValue );
            }
        }

        return FreqString;
    }

    /**
     * Java Math.round( 0.5 ) = 1
     * Java Math.round( 1.5 ) = 2
     * Java Math.round( 2.5 ) = 3
     * Java Math.round( 3.5 ) = 4
     *
     * C Round( 0.5 ) = 1
     * C Round( 1.5 ) = 2
     * C Round( 2.5 ) = 3
     * C Round( 3.5 ) = 4
     *
     * Java Math.round( -0.5 ) = 0
     * Java Math.round( -1.5 ) = -1
     * Java Math.round( -2.5 ) = -2
     * Java Math.round( -3.5 ) = -3
     *
     * C Round( -0.5 ) = -1
     * C Round( -1.5 ) = -2
     * C Round( -2.5 ) = -3
     * C Round( -3.5 ) = -4
     *
     * @param x The double to round according to C rules i.e. 0.5 = 1
     */
    public static double Round(double x) {
        // Moves the value half a unit away from zero and then cuts back toward zero with floor or
        // ceil, so halves round away from zero: 2.5 gives floor(3.0) = 3 and -2.5 gives ceil(-3.0)
        // = -3.
        return x < 0 ? Math.ceil(x - 0.5) : Math.floor(x + 0.5);
    }

    /**
     * Scales by 10, 100 or 1000, rounds with Round and scales back: 3.14159 at two places becomes
     * 314.159, then 314, then 3.14. Only 0 to 3 places are handled; any other count returns Value
     * unchanged. Scaling happens in binary floating point, so 1.005 times 100 lands just below
     * 100.5 and gives 1.0, not 1.01.
     */
    public static double RoundAndTruncate( int DecimalPlaces, double Value ){
        switch( DecimalPlaces ){
            case 0:{
                return (long)Round( Value );
            }
            case 1:{
                return (long)Round( Value * 10 ) / 10.0;
            }
            case 2:{
                return  (long)Round( Value * 100 ) / 100.0;
            }
            case 3:{
                return  (long)Round( Value * 1000 ) / 1000.0;
            }
            default:{
                return Value;
            }
        }
    }

}
