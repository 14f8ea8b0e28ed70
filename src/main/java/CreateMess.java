/*
 * Converts each message header file in a source directory into a Java class written to a
 * destination directory, with the constructor doing all the work. Any file whose name contains
 * mess or Mess is read, converted by ParseString, and written to the path BuildTargetFileName
 * builds. ParseString copies the text while dropping preprocessor lines and commenting out struct
 * and enum blocks. It then rewrites constant declarations and base-name references with regular
 * expressions.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateMess
{
String mSourceDir;
String mDestDir;


public CreateMess(String SourceDir,String DestDir){
	mSourceDir = SourceDir;
	mDestDir = DestDir;
	File SourcePath = new File(mSourceDir);

	String[] SourceFileStrings = SourcePath.list();
	int i = 0;
	while (i<SourceFileStrings.length){
		// Both BuildTargetFileName and ParseString cut the name at its first dot, so a matching
		// name without a dot makes substring throw.
		if(SourceFileStrings[i].indexOf("mess") != -1 || SourceFileStrings[i].indexOf("Mess") != -1){
			// read the file.
			FileReader MyFileReader;
			try{
				String FullFileName = SourcePath +"\\" +  SourceFileStrings[i];
				MyFileReader = new FileReader(new File(FullFileName));
			} catch (FileNotFoundException e){
				System.out.println("File Not Found");
				// Stops the directory loop, skipping every file listed after the missing one.
				break;
			}
			char[] Buffer = new char[30000];
			int CharsRead = 0;
			try{
				CharsRead = MyFileReader.read(Buffer);
			} catch (IOException e){
				System.out.println("IO Exception Reading File");
			}

			// Write the converted file.
			try{
				String TargetFileName = BuildTargetFileName(SourceFileStrings[i]);
				FileWriter MyFileWriter = new FileWriter(new File(TargetFileName));
				String ReturnString = ParseString(new String(Buffer,0,CharsRead),SourceFileStrings[i]);
				MyFileWriter.write(ReturnString);
				MyFileWriter.flush();
				MyFileWriter.close();
			} catch (IOException e){
				System.out.println("IO Exception Writing File");
			}
		}
		i++;
	}
}

private String ParseString(String SourceString,String ClassName){
	StringBuffer ParsedString = new StringBuffer();
	ParsedString.append("\r\n// Created by C++->Java Mess Convertor\r\n\r\nimport com.galderex.ahnet.cAudioNet;\r\n\r\npublic class c" + ClassName.substring(0, ClassName.indexOf('.')) +" {" + " \r\n");


	// True while only spaces have been copied on the current line; it decides whether a # starts a
	// directive and where // markers go.
	boolean FirstCharacterPerLine = true;
	// A block starts at the whole word struct or enum, followed by an optional name and its brace.
	Matcher BlockStart = Pattern.compile("\\b(struct|enum)\\b\\s*\\w*\\s*\\{").matcher(SourceString).useTransparentBounds(true);
	for (int CharCounter = 0;CharCounter < SourceString.length() ;CharCounter++){
		// A # first on its line drops the whole line; the inner loop stops at the LF and the for
		// loop's increment steps over it, so the newline is dropped too.
		if(SourceString.charAt(CharCounter) == '#' && FirstCharacterPerLine){
			while(CharCounter < SourceString.length() && SourceString.charAt(CharCounter) !='\n'){
				CharCounter++; // strip out all the #defines
			}
			FirstCharacterPerLine = true;
		}
		else if(BlockStart.region(CharCounter, SourceString.length()).lookingAt()){ // comment out a structure or enum.
			if (!FirstCharacterPerLine){
				// The text before the keyword on its line (e.g. "typedef ") is commented out too.
				ParsedString.insert(ParsedString.lastIndexOf("\n") + 1, "//");
			}
			// Copies the rest of the block header up to the brace, putting // at the start of each
			// new line it spans.
			while( SourceString.charAt(CharCounter) != '{'){ // scan to first brace...
				if (FirstCharacterPerLine){
					ParsedString.append("//");
				}
				if (SourceString.charAt(CharCounter) =='\n'){
					FirstCharacterPerLine = true;
				}
				else{
					FirstCharacterPerLine =false;
				}
				ParsedString.append(SourceString.charAt(CharCounter));
				CharCounter++;
			}

			int BlockDelimeterCounter = 1; // find its end...
			if (FirstCharacterPerLine){
				// A brace on a line of its own is commented out like the rest of the block.
				ParsedString.append("//");
				FirstCharacterPerLine = false;
			}
			ParsedString.append(SourceString.charAt(CharCounter));
			CharCounter++;
			// Tracks nested braces and copies until the matching close, commenting each line; the
			// for loop's increment then steps over the character after that brace, such as the ;
			// of };, so it is not copied.
			while (BlockDelimeterCounter > 0){
				if (FirstCharacterPerLine){
					ParsedString.append("//");
				}
				if (SourceString.charAt(CharCounter) =='\n'){
					FirstCharacterPerLine = true;
				}
				else{
					FirstCharacterPerLine =false;
				}
				if (SourceString.charAt(CharCounter) == '{'){
					BlockDelimeterCounter++;
				}
				else if(SourceString.charAt(CharCounter) == '}' || SourceString.regionMatches(CharCounter, "};", 0, 2)){
					BlockDelimeterCounter--;
				}
				ParsedString.append(SourceString.charAt(CharCounter));
				CharCounter++;
			}
		}
		else {
			ParsedString.append(SourceString.charAt(CharCounter));
			// Tabs and any other non-space characters end the line start; only spaces keep it.
			if (FirstCharacterPerLine && SourceString.charAt(CharCounter) != ' '){
				FirstCharacterPerLine = false;
			}
			if (SourceString.charAt(CharCounter) == '\n'){
				FirstCharacterPerLine = true;
			}
		}
	}

	ParsedString.append("\r\n} // end mess");

	String ReturnString = ParsedString.toString();
	// const followed by UWORD or UBYTE, with or without space between, becomes public static final
	// int, so const UWORD X = 3; becomes public static final int X = 3;.
	ReturnString = ReturnString.replaceAll("const\\s*((UWORD)|(UBYTE))", "public static final int");
	ReturnString = ReturnString.replaceAll("NON_PARAMETER_BASE", "cAudioNet.NON_PARAMETER_BASE");
	// Requires whitespace before the name, so the NON_PARAMETER_BASE references qualified just
	// above, where _ precedes the match, are not qualified twice; the matched whitespace becomes
	// one space.
	ReturnString = ReturnString.replaceAll("\\sPARAMETER_BASE", " cAudioNet.PARAMETER_BASE");


	return ReturnString;
}

/**
 * The output path is the destination directory, a backslash, c, the name before its first dot, and
 * .java.
 */
public String BuildTargetFileName(String SourceFileName){
	return mDestDir + "\\c" +  SourceFileName.substring(0, SourceFileName.indexOf('.')) + ".java";
}

public static void main(String[] args) {
	// Constructing the object performs the whole conversion.
	CreateMess MyMess = new CreateMess("d:\\java\\com.galderex.dl5000systemmanager\\MessRepo\\Source","d:\\java\\com.galderex.dl5000systemmanager\\MessRepo\\Target");

}

}
