/*
 * Runs the CreateMess and CreateFXProgTypeDefs programs as separate JVMs in a temporary working
 * folder, feeding each a single input file and checking the Java source it writes. RunTool lays
 * out the input, starts the tool, waits for it and returns the text of its output file. Each test
 * then passes that text to Compile, which runs the system compiler against the test class path, so
 * the generated class must both match and compile.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The two Windows build tools run as written, in a working folder of their own: on Linux their folder
 * "d:\...\Source" is a plain name there, listed for the names of the inputs, and each input is read
 * from (and each output written to) the working folder under the whole backslash path as one name.
 */
class CreateToolsTest
{
  private static String RunTool(String Tool, String Folder, String Name, String Text, Path Dir) throws Exception
  {
    // On Linux a backslash is not a separator, so this is one directory whose whole name is the
    // backslash path plus "\Source"; listing it gives the tool the input names.
    Path Source = Files.createDirectory(Dir.resolve(Folder + "\\Source"));
    Files.writeString(Source.resolve(Name), Text);
    // The link's single name is the full backslash path of the input and it points at the real
    // file, so a read by that whole string still reaches the text.
    Files.createSymbolicLink(Dir.resolve(Folder + "\\Source\\" + Name), Source.resolve(Name));
    String Java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    // Prefers the class path that Surefire passes to tests and falls back to java.class.path when
    // run elsewhere.
    String ClassPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process Run = new ProcessBuilder(Java, "-cp", ClassPath, Tool).directory(Dir.toFile()).inheritIO().start();
    // waitFor gives false on the 60 s timeout; the tool's exit code is not checked, only that it
    // ended.
    assertTrue(Run.waitFor(60, TimeUnit.SECONDS));
    // The output name is "c" plus the input name up to its first dot, e.g. "TestMess.h" gives
    // "cTestMess.java" and "HallProgType.def" gives "cHallProgType.java".
    return Files.readString(Dir.resolve(Folder + "\\Target\\c" + Name.substring(0, Name.indexOf('.')) + ".java"));
  }

  @Test
  void CreateMessTurnsConstantsIntoIntsAndCommentsOutStructsInAClassThatCompiles(@TempDir Path Dir) throws Exception
  {
    String Header = "#ifndef TESTMESS_H\n#define TESTMESS_H\nconst UWORD M_X = 5;\nconst UBYTE M_Y = PARAMETER_BASE + 1;\n"
        + "struct sX\n{\n  UWORD a;\n};\n#endif\n";
    String Java = RunTool("CreateMess", "d:\\java\\com.galderex.dl5000systemmanager\\MessRepo", "TestMess.h", Header, Dir);
    // The header and footer lines end in CRLF while each converted body line keeps the input's LF;
    // PARAMETER_BASE gains the cAudioNet prefix.
    assertEquals("\r\n// Created by C++->Java Mess Convertor\r\n\r\nimport com.galderex.ahnet.cAudioNet;\r\n\r\npublic class cTestMess { \r\n"
        + "public static final int M_X = 5;\npublic static final int M_Y = cAudioNet.PARAMETER_BASE + 1;\n"
        + "//struct sX\n//{\n//  UWORD a;\n//}\n\r\n} // end mess", Java);
    assertEquals(0, Compile(Dir, "cTestMess.java", Java), Java);
  }

  @Test
  void CreateMessCommentsOutATypedefBlockWholeAndLeavesTheKeywordsInNamesAndComments(@TempDir Path Dir) throws Exception
  {
    // The comments hold "struct" and the constant name holds "enum", so only the typedef block
    // itself may be commented out.
    String Header = "// sizes of each struct follow\nconst UWORD M_enums = 2;\ntypedef enum eY\n{\n  A\n};\n// end struct\n";
    String Java = RunTool("CreateMess", "d:\\java\\com.galderex.dl5000systemmanager\\MessRepo", "TestMess.h", Header, Dir);
    assertTrue(Java.endsWith(" { \r\n// sizes of each struct follow\npublic static final int M_enums = 2;\n"
        + "//typedef enum eY\n//{\n//  A\n//}\n// end struct\n\r\n} // end mess"), Java);
    assertEquals(0, Compile(Dir, "cTestMess.java", Java), Java);
  }

  /** Compiles the written class against the program's classes: javac's exit code. */
  private static int Compile(Path Dir, String Name, String Java) throws Exception
  {
    // Files.writeString returns the path it wrote, which is then passed to javac.
    Path Class = Files.writeString(Files.createDirectories(Dir.resolve("out")).resolve(Name), Java);
    // With null streams the compiler uses System.in, out and err; it returns 0 only on a clean
    // compile.
    return ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", Dir.resolve("out").toString(), "-cp",
        System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), Class.toString());
  }

  @Test
  void CreateFXProgTypeDefsWritesAProgramTypeClassThatCompiles(@TempDir Path Dir) throws Exception
  {
    // This input uses CRLF line ends, unlike the header tests.
    String Definition = "// Hall\r\nconst tProgType HallProgType =\r\n{\r\n  IFX_HALL_PROG_TYPE,\r\n  \"Hall\",\r\n"
        + "  IFX_GENERIC_REV_CODE,\r\n  IFX_GENERIC_REV_CONFIG,\r\n  {\r\n    {IFX_NULL_PARAM, IFX_NULL_SPARAM, IFX_VAR, 0},\r\n"
        + "    {IFX_NULL_PARAM, IFX_NULL_SPARAM, IFX_CONST, 3}\r\n  }\r\n};\r\n";
    String Java = RunTool("CreateFXProgTypeDefs", "d:\\java\\dl5000systemmanager\\FXProgramDefinitions", "HallProgType.def", Definition, Dir);
    assertTrue(Java.contains("new cParameter(IFX_NULL_PARAM, IFX_NULL_SPARAM, IFX_CONST, 3)\r\n"), Java);
    assertEquals(0, Compile(Dir, "cHallProgType.java", Java), Java);
  }
}
