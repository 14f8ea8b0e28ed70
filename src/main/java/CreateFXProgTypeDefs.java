/*
 * Converts every program-type definition file in a source directory into a generated Java class
 * file in a destination directory, and does all the work inside the constructor. For each file
 * whose name contains ProgType.def or ProgType.Def, the constructor reads its text, passes it to
 * ParseString, and writes the result to the path from BuildTargetFileName. ParseString walks the
 * text with a single character index. It uses FindNextRelivantChar to skip blank space and line
 * comments between header fields, then turns each brace-enclosed parameter entry into a cParameter
 * constructor call. main only runs the constructor on two fixed directories.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CreateFXProgTypeDefs
{
String mSourceDir;
/**
 * Destination directory read by BuildTargetFileName, so it must be assigned before the file loop
 * below runs.
 */
String mDestDir;


public CreateFXProgTypeDefs(String SourceDir,String DestDir){
	mSourceDir = SourceDir;
	mDestDir = DestDir;
	File SourcePath = new File(mSourceDir);

	// list() gives bare names, not paths, so each is joined to the directory with a backslash
	// below; the directory must exist, since the loop reads the array's length.
	String[] SourceFileStrings = SourcePath.list();
	int i = 0;
	while (i<SourceFileStrings.length){
		// The match is case-sensitive apart from the D, so ReverbProgType.def and
		// ReverbProgType.Def are converted while ReverbProgType.DEF is skipped.
		if(SourceFileStrings[i].indexOf("ProgType.def") != -1 || SourceFileStrings[i].indexOf("ProgType.Def") != -1){
			// read the file.
			FileReader MyFileReader;
			try{
				String FullFileName = SourcePath +"\\" +  SourceFileStrings[i];
				MyFileReader = new FileReader(new File(FullFileName));
			} catch (FileNotFoundException e){
				System.out.println("File Not Found");
				// Leaves the whole directory loop, so files listed after the missing one are not
				// converted either.
				break;
			}
			char[] Buffer = new char[30000];
			int CharsRead = 0;
			try{
				// One read call into a fixed 30000-char buffer; CharsRead tells how much of it
				// holds text, and only that part is passed on. If the read throws, CharsRead stays
				// 0 and a class with only the generated header and placeholders is still written.
				CharsRead = MyFileReader.read(Buffer);
			} catch (IOException e){
				System.out.println("IO Exception Reading File: " +e.getMessage());
			}

			// Write the definitions file.
			try{
				String TargetFileName = BuildTargetFileName(SourceFileStrings[i]);
				FileWriter MyFileWriter = new FileWriter(new File(TargetFileName));
				// ParseString gets the bare file name, whose text before the first dot becomes the
				// class name, matching the name BuildTargetFileName gives the output file.
				String ReturnString = ParseString(new String(Buffer,0,CharsRead),SourceFileStrings[i]);
				MyFileWriter.write(ReturnString);
				MyFileWriter.flush();
				MyFileWriter.close();
			} catch (IOException e){
				System.out.println("IO Exception Writing File: " +e.getMessage());
			}
		}
		i++;
	}
}

private String ParseString(String SourceString,String ClassName){
	StringBuilder ParsedString = new StringBuilder();

	ParsedString.append("\r\n");
	ParsedString.append("// Created by C++->Java FXProgramDefinitions Convertor\r\n");
	ParsedString.append("\r\n");
	ParsedString.append("package com.galderex.fxprogramtypes;\r\n");
	ParsedString.append("\r\n");
    ParsedString.append("import com.galderex.fxprogramtypes.cProgramType.cParameter;\r\n");
    ParsedString.append("import static com.galderex.fxprogramtypes.cProgramType.eFXUnitType.*;\r\n");
    ParsedString.append("import static com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode.*;\r\n");
    ParsedString.append("import static com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig.*;\r\n");
    ParsedString.append("import static com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType.*;\r\n");
    ParsedString.append("import static com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType.*;\r\n");
    ParsedString.append("import static com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness.*;\r\n");
    ParsedString.append("\r\n");
    // The class name is c plus the file name up to its first dot, so ReverbProgType.def gives
    // cReverbProgType.
    ParsedString.append("public class c" + ClassName.substring(0, ClassName.indexOf('.')) +"\r\n");
    ParsedString.append("  {\r\n");
    ParsedString.append("  public static final cProgramType DEF = new cProgramType(\t// Definition file for " + ClassName.substring(0, ClassName.indexOf('.')) +"\r\n");
    ParsedString.append("\r\n");




    int CharCounter = 0;
	boolean FirstCharacterPerLine = true;
	// Everything before the first opening brace is dropped; the header fields are read after it.
	while( CharCounter < SourceString.length() && SourceString.charAt(CharCounter) != '{'){ //scan for the first opening brace.
		CharCounter++;
		}

	CharCounter++;	// move past the opening brace

	// Cope with definition name
	CharCounter = FindNextRelivantChar(SourceString,CharCounter);
	// The definition name line is skipped, not copied, and a fixed NONE placeholder is written in
	// its place.
	while( CharCounter < SourceString.length() && SourceString.charAt(CharCounter) != '\r' && SourceString.charAt(CharCounter) != '\n'){
		CharCounter++;
	}
    ParsedString.append("        NONE,  //  Set to eFXUnitType NONE. Manualy Fix this.\r\n");
    ParsedString.append("               //  Update cProgramType.eIFXDSPProgType and cProgramType.FX_UNIT_SUPORTED_PROG_TYPES and remove this line when you have.\r\n");
    ParsedString.append("\r\n");

    // Cope with program version number
	CharCounter = FindNextRelivantChar(SourceString,CharCounter);
	ParsedString.append("        ");
	while( CharCounter < SourceString.length() && SourceString.charAt(CharCounter) != '\r' && SourceString.charAt(CharCounter) != '\n'){
		ParsedString.append(SourceString.charAt(CharCounter));
		CharCounter++;
	}
    ParsedString.append("\r\n");

    // Cope with Full Name
	CharCounter = FindNextRelivantChar(SourceString,CharCounter);
	ParsedString.append("        ");
	while( CharCounter < SourceString.length() && SourceString.charAt(CharCounter) != '\r' && SourceString.charAt(CharCounter) != '\n'){
		ParsedString.append(SourceString.charAt(CharCounter));
		CharCounter++;
	}
    ParsedString.append("\r\n");

    // Cope with Program version string
	CharCounter = FindNextRelivantChar(SourceString,CharCounter);
	ParsedString.append("        ");
	while( CharCounter < SourceString.length() && SourceString.charAt(CharCounter) != '\r' && SourceString.charAt(CharCounter) != '\n'){
		ParsedString.append(SourceString.charAt(CharCounter));
		CharCounter++;
	}
    ParsedString.append("\r\n");
    ParsedString.append("\r\n");
    ParsedString.append("        new cParameter[] {             //eIFXDSPParamType              eIFXDSPParamSubType\r\n");


    // Now convert each parameter structure into a cParameter.
	while( CharCounter < SourceString.length() && SourceString.charAt(CharCounter) != '{'){
		CharCounter++;
	}
    CharCounter++;
    // Elements is the brace depth inside the array: 1 inside an entry, 0 between entries, and -1
    // once the array's own closing brace is read, which ends the loop.
    int Elements = 0;

    while ( CharCounter < SourceString.length() && Elements > -1){
    	// Checked before the lone-brace case so that an entry followed by a comma keeps its comma
    	// and emits ),.
    	if (SourceString.regionMatches(CharCounter, "},", 0, 2)){
    		Elements-- ;
    		CharCounter+= 2;
    		ParsedString.append("),\r\n");
    		}
    	else if (SourceString.charAt(CharCounter) == '}'){
    		CharCounter++;
    		Elements--;
    		// For {a,b},{c,d}} the first entry gives new cParameter(a,b), and the second closes
    		// with ) because its brace has no comma after it. The last brace takes Elements from 0
    		// to -1.
    		if (Elements == 0){
    			ParsedString.append(")\r\n");
    		}
    		else{
       			// The array's own closing brace also closes the cProgramType constructor call.
       			ParsedString.append("                         });\r\n");
    		}
    	}
    	else if (SourceString.charAt(CharCounter) == '{'){
    		CharCounter++;
    		Elements++;
    		ParsedString.append("                         new cParameter(");
    		}
    	else if (Elements > 0){
         	ParsedString.append(SourceString.charAt(CharCounter));
    		CharCounter++;
    	}
    	else{
    		CharCounter++;
    	}
    }


    ParsedString.append("\r\n");
    ParsedString.append("  } // end " + ClassName.substring(0, ClassName.indexOf('.')) +"\r\n");
    ParsedString.append("\r\n");

	return ParsedString.toString();
}

// Skips whitespace and // line comments.
public int FindNextRelivantChar(String SourceString,int CharCounter){
	// Returns the index of the first character that is neither whitespace nor inside a // comment,
	// or the string length if none is left. After a comment it steps over one line-break character
	// and repeats, so consecutive comment lines are all skipped.
	while(CharCounter<SourceString.length()){
		while ((CharCounter < SourceString.length()) && (SourceString.charAt(CharCounter) == ' ' || SourceString.charAt(CharCounter) == '\t' || SourceString.charAt(CharCounter) == '\r' || SourceString.charAt(CharCounter) == '\n')){
			CharCounter++;
		}
		if (SourceString.regionMatches(CharCounter, "//", 0, 2)){
			while ((CharCounter < SourceString.length()) && (SourceString.charAt(CharCounter) != '\r' && SourceString.charAt(CharCounter) != '\n')){
				CharCounter ++;
			}
			CharCounter++;
			continue;
		}
		break;
	}
	return CharCounter;
	}

/**
 * Joins the destination directory, a backslash, c, the part of the name before its first dot, and
 * .java; the name must contain a dot or substring throws.
 */
public String BuildTargetFileName(String SourceFileName){
	return mDestDir + "\\c" +  SourceFileName.substring(0, SourceFileName.indexOf('.')) + ".java";
}

/**
 * The constructor does the whole conversion, so constructing the object is the entire run.
 */
public static void main(String[] args) {
	CreateFXProgTypeDefs MyProgTypeDefs = new CreateFXProgTypeDefs("d:\\java\\dl5000systemmanager\\FXProgramDefinitions\\Source","d:\\java\\dl5000systemmanager\\FXProgramDefinitions\\Target");



}

}
