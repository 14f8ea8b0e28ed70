package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assumptions.abort;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * The program connected to the device stand-in, for the tests of the connected screens. The stand-in
 * runs in its own network namespace (stubs/netns.sh, made here if missing), the manager in its own JVM
 * (cDriver, which starts main and answers questions about what the frame shows). Both are started once
 * and shared by every test of the run; the surface's keys are typed at the stand-in's console.
 */
public final class cConnectedManager
{
  private static final String NAMESPACE = System.getenv().getOrDefault("AHSTUB_NS", "ahstub");
  private static cConnectedManager mInstance;
  /**
   * Once set, every later Get aborts at once, so a failed setup is neither retried nor waited on
   * again by each test of the run.
   */
  private static String mFailure;

  private final Path mHome;
  private final Process mStandIn;
  private final Process mManager;
  private final PrintWriter mStandInInput;
  private final PrintWriter mManagerInput;
  private final LinkedBlockingQueue<String> mReplies = new LinkedBlockingQueue<String>();
  private final LinkedBlockingQueue<String> mStandInLines = new LinkedBlockingQueue<String>();

  /** The shared program, connected to the stand-in; the calling test is skipped where that cannot run. */
  public static synchronized cConnectedManager Get() throws Exception
  {
    // Checked before mFailure, so a headless run skips without touching namespaces or starting
    // processes.
    assumeFalse(GraphicsEnvironment.isHeadless());
    if (mFailure != null)
    {
      abort(mFailure);
    }
    if (mInstance == null)
    {
      Path Base = Paths.get(System.getProperty("basedir", System.getProperty("user.dir")));
      // Running true inside the namespace tests that it exists. netns.sh up runs only when that
      // fails, and a timeout counts as a failure.
      if (!Run("ip", "netns", "exec", NAMESPACE, "true") && !Run("sh", Base.resolve("stubs/netns.sh").toString(), "up"))
      {
        mFailure = "no network namespace for the device stand-in (stubs/netns.sh up needs root)";
        abort(mFailure);
      }
      // If the constructor throws, mInstance stays null. Only a failed wait sets mFailure, so
      // other start failures are tried again by the next Get.
      mInstance = new cConnectedManager(Base);
    }
    return mInstance;
  }

  /**
   * Starts MainClass in a JVM of its own, working and home folder Dir, whose settings file points the
   * program at this machine, where nothing answers; the calling test is skipped without a display.
   */
  public static Process StartUnconnected(Path Dir, Class<?> MainClass, String... Arguments) throws Exception
  {
    assumeFalse(GraphicsEnvironment.isHeadless());
    // Both targets are on loopback, where nothing answers, so the program goes no further than its
    // connection screens.
    Files.writeString(Dir.resolve("DL5000INIFile.xml"), "<AH_XML_File><TargetDL5000HostName>127.0.0.1</TargetDL5000HostName>"
        + "<TargetStageBoxHostName>127.0.0.1</TargetStageBoxHostName></AH_XML_File>");
    // The same java binary and class path as this JVM, preferring surefire.test.class.path where
    // it is set. user.home keeps the program's data inside Dir.
    List<String> Command = new ArrayList<String>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Xmx1g",
        "-Duser.home=" + Dir, "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), MainClass.getName()));
    Command.addAll(List.of(Arguments));
    return new ProcessBuilder(Command).directory(Dir.toFile()).redirectErrorStream(true).start();
  }

  private static boolean Run(String... Command) throws Exception
  {
    // The output is discarded, so the child can never stall on a full pipe that nobody reads.
    Process P = new ProcessBuilder(Command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    // When waitFor times out it returns false, so exitValue is never called on a process that is
    // still running, which would throw.
    return P.waitFor(30, TimeUnit.SECONDS) && P.exitValue() == 0;
  }

  private cConnectedManager(Path Base) throws Exception
  {
    String Java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    String ClassPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Path Settings = Base.resolve("stubs/DL5000INIFile.xml");

    // With a second rack, an expander and the ACE card in port B it is cabled to (netns.sh's third and fourth addresses).
    mStandIn = new ProcessBuilder("ip", "netns", "exec", NAMESPACE, Java, "-cp", ClassPath, "com.galderex.stubs.devices.cDeviceStandIn",
        "--settings", Settings.toString(), "--second-rack", "10.51.32.3", "--expander", "10.51.32.4", "--port-b", "3")
        .redirectErrorStream(true).start();
    mStandInInput = new PrintWriter(mStandIn.getOutputStream(), true);
    Drain(mStandIn, mStandInLines, null);

    Path Dir = Files.createTempDirectory("connected-manager");
    mHome = Dir;
    Files.copy(Settings, Dir.resolve("DL5000INIFile.xml"));
    mManager = new ProcessBuilder(Java, "-Xmx1g", "-Duser.home=" + Dir, "-cp", ClassPath, cDriver.class.getName()).directory(Dir.toFile())
        .redirectErrorStream(true).start();
    mManagerInput = new PrintWriter(mManager.getOutputStream(), true);
    // Only REPLY lines are kept. The rest of the manager's output is read and dropped, so its pipe
    // never fills.
    Drain(mManager, null, mReplies);
    // Both processes are shared by the whole run and killed nowhere else, so the hook ends them
    // when the test JVM exits.
    Runtime.getRuntime().addShutdownHook(new Thread(() ->
    {
      mManager.destroyForcibly();
      mStandIn.destroyForcibly();
    }));

    if (!WaitFor("cStatusBarWin", 120))
    {
      mFailure = "the manager did not reach the connected screens; stand-in said: " + mStandInLines;
      throw new IllegalStateException(mFailure);
    }
  }

  /**
   * Reads P's merged output until it closes. Lines starting "REPLY " go to Replies with that
   * prefix cut off; all other lines go to All. A null queue drops its lines, and an IOException
   * just ends the reading.
   */
  private static void Drain(Process P, LinkedBlockingQueue<String> All, LinkedBlockingQueue<String> Replies)
  {
    Thread Reader = new Thread(() ->
    {
      try (BufferedReader Out = new BufferedReader(new InputStreamReader(P.getInputStream())))
      {
        for (String Line = Out.readLine(); Line != null; Line = Out.readLine())
        {
          if (Replies != null && Line.startsWith("REPLY "))
          {
            Replies.add(Line.substring(6));
          }
          else if (All != null)
          {
            All.add(Line);
          }
        }
      }
      catch (IOException e)
      {
      }
    });
    // A daemon thread, so it never keeps the test JVM alive.
    Reader.setDaemon(true);
    Reader.start();
  }

  /** Types a line at the stand-in's console: a surface key, such as "UTILITY" or "sel input 3". */
  public void Key(String Line)
  {
    mStandInLines.clear();
    mStandInInput.println(Line);
  }

  /** The next line that the stand-in prints containing Text, or null after Seconds. */
  public String StandInSays(String Text, int Seconds) throws InterruptedException
  {
    // Polling in 200 ms steps lets the deadline be checked. Lines that do not hold Text are
    // consumed and lost.
    long Deadline = System.currentTimeMillis() + Seconds * 1000L;
    while (System.currentTimeMillis() < Deadline)
    {
      String Line = mStandInLines.poll(200, TimeUnit.MILLISECONDS);
      if (Line != null && Line.contains(Text))
      {
        return Line;
      }
    }
    return null;
  }

  private String Ask(String Command) throws InterruptedException
  {
    // Clears any stale reply, for instance one that came after an earlier Ask timed out, so the
    // one taken answers this command.
    mReplies.clear();
    mManagerInput.println(Command);
    // After a timeout the reply is "", which every caller reads as false and Texts reads as no
    // texts.
    String Reply = mReplies.poll(30, TimeUnit.SECONDS);
    return Reply == null ? "" : Reply;
  }

  /** Whether the frame shows a component of that class (simple name, or a superclass's). */
  public boolean Shows(String ClassName) throws InterruptedException
  {
    return Ask("find " + ClassName).equals("true");
  }

  /** Waits up to Seconds for the frame to show a component of that class. */
  public boolean WaitFor(String ClassName, int Seconds) throws InterruptedException
  {
    long Deadline = System.currentTimeMillis() + Seconds * 1000L;
    // do-while, so the frame is asked at least once even when Seconds is 0.
    do
    {
      if (Shows(ClassName))
      {
        return true;
      }
      Thread.sleep(250);
    }
    while (System.currentTimeMillis() < Deadline);
    return false;
  }

  /** Waits up to Seconds for a showing component whose text is Text. */
  public boolean WaitForText(String Text, int Seconds) throws InterruptedException
  {
    long Deadline = System.currentTimeMillis() + Seconds * 1000L;
    do
    {
      // Wrapping in '|' matches whole texts only. "ON" is found in "|ON|" but not in "|ONLINE|".
      if (("|" + Texts()).contains("|" + Text + "|"))
      {
        return true;
      }
      Thread.sleep(250);
    }
    while (System.currentTimeMillis() < Deadline);
    return false;
  }

  /** Presses and releases the showing button (or other component) whose text is Text. */
  public boolean Click(String Text) throws InterruptedException
  {
    return Ask("click " + Text).equals("true");
  }

  /** Presses and releases the showing component whose titled border reads Title. */
  public boolean ClickTitled(String Title) throws InterruptedException
  {
    return Ask("clicktitled " + Title).equals("true");
  }

  /** Presses the control that shares a panel with the label reading Text (a switch under its name). */
  public boolean ClickBy(String Text) throws InterruptedException
  {
    return Ask("clickby " + Text).equals("true");
  }

  /** Selects the tab titled Title on a showing tabbed pane. */
  public boolean Tab(String Title) throws InterruptedException
  {
    return Ask("tab " + Title).equals("true");
  }

  /**
   * Presses the row reading Text of a showing list, or of a showing tree once every row above it
   * has been expanded (a show's scenes may come some time after its row is expanded).
   */
  public boolean Row(String Text) throws InterruptedException
  {
    return Ask("row " + Text).equals("true");
  }

  /** The program's home folder (its data folder, and the USB stick's off the board computer, are in it). */
  public Path Home()
  {
    return mHome;
  }

  /** The texts of every showing component (laid out to a size, as a user sees it), separated by '|'. */
  public String Texts() throws InterruptedException
  {
    return Ask("texts");
  }

  /**
   * Runs in the manager's JVM: starts main, then answers the commands it reads, one a line: "find
   * ClassName", "click Text", "clickby Text", "clicktitled Title",
   * "tab Title", "row Text", "texts". Each answer is one line starting "REPLY ".
   */
  public static class cDriver
  {
    public static void main(String[] args) throws Exception
    {
      cDL5000SystemManager.main(args);
      BufferedReader In = new BufferedReader(new InputStreamReader(System.in));
      for (String Line = In.readLine(); Line != null; Line = In.readLine())
      {
        final String Command = Line;
        AtomicReference<String> Reply = new AtomicReference<String>("");
        // Answer walks and presses Swing components, so it runs on the event dispatch thread.
        // invokeAndWait keeps one reply per command, in order.
        SwingUtilities.invokeAndWait(() -> Reply.set(Answer(Command)));
        System.out.println("REPLY " + Reply.get());
      }
    }

    private static String Answer(String Command)
    {
      // Everything after the first space. With no space, indexOf gives -1 and the whole command is
      // taken, as for "texts".
      String Argument = Command.substring(Command.indexOf(' ') + 1);
      List<Component> Showing = new ArrayList<Component>();
      // All windows are searched, dialogs included. Components are listed depth first, window by
      // window, and every "first match" below follows this order.
      for (Window W : Window.getWindows())
      {
        Collect(W, Showing);
      }
      if (Command.startsWith("find "))
      {
        for (Component C : Showing)
        {
          // Walks the superclasses, so a base class's simple name matches too. Simple names ignore
          // the package.
          for (Class<?> K = C.getClass(); K != null; K = K.getSuperclass())
          {
            if (K.getSimpleName().equals(Argument))
            {
              return "true";
            }
          }
        }
        return "false";
      }
      if (Command.startsWith("clicktitled "))
      {
        for (Component C : Showing)
        {
          if (C instanceof JComponent && ((JComponent) C).getBorder() instanceof TitledBorder
              && Argument.equals(((TitledBorder) ((JComponent) C).getBorder()).getTitle()))
          {
            Press(C);
            return "true";
          }
        }
        return "false";
      }
      if (Command.startsWith("clickby "))
      {
        for (Component C : Showing)
        {
          // For a showing component whose text is Argument, its siblings in the parent, the
          // component itself included, are tried in order.
          for (Component Control : Argument.equals(TextOf(C)) ? C.getParent().getComponents() : new Component[0])
          {
            // Only components with mouse listeners count, because the press arrives as raw mouse
            // events.
            if (Control.getMouseListeners().length > 0)
            {
              Press(Control);
              return "true";
            }
          }
        }
        return "false";
      }
      if (Command.startsWith("tab "))
      {
        for (Component C : Showing)
        {
          if (C instanceof JTabbedPane && ((JTabbedPane) C).indexOfTab(Argument) >= 0)
          {
            ((JTabbedPane) C).setSelectedIndex(((JTabbedPane) C).indexOfTab(Argument));
            return "true";
          }
        }
        return "false";
      }
      if (Command.startsWith("row "))
      {
        for (Component C : Showing)
        {
          JTree Tree = (C instanceof JTree) ? (JTree) C : null;
          JList<?> List = (C instanceof JList) ? (JList<?>) C : null;
          // A component that is neither a tree nor a list has 0 rows and is passed over.
          int Rows = (Tree != null) ? Tree.getRowCount() : (List != null) ? List.getModel().getSize() : 0;
          for (int Row = 0; Row < Rows; Row++)
          {
            if (Tree != null)
            {
              // Expanding and then recounting puts the new child rows below this one, where the
              // same loop goes on to visit them. Nested rows are reached this way, and the tree is
              // left expanded.
              Tree.expandRow(Row);
              Rows = Tree.getRowCount();
            }
            // A row is compared by String.valueOf of its node or list element, trimmed.
            Object Value = (Tree != null) ? Tree.getPathForRow(Row).getLastPathComponent() : List.getModel().getElementAt(Row);
            if (Argument.equals(String.valueOf(Value).trim()))
            {
              // The row is scrolled into view before being pressed 5 px in from its left edge,
              // halfway down.
              Rectangle Bounds = (Tree != null) ? Tree.getRowBounds(Row) : List.getCellBounds(Row, Row);
              ((JComponent) C).scrollRectToVisible(Bounds);
              Press(C, Bounds.x + 5, Bounds.y + Bounds.height / 2);
              return "true";
            }
          }
        }
        return "false";
      }
      // "click", "texts" and any unknown command end up here. Only "click" ever returns a non-text
      // answer.
      StringBuilder Texts = new StringBuilder();
      for (Component Shown : Showing)
      {
        Component C = Shown;
        String Text = TextOf(C);
        // Components without non-blank text are neither clickable by text nor listed.
        if (Text == null)
        {
          continue;
        }
        if (Command.startsWith("click ") && Text.trim().equals(Argument))
        {
          // A text on a label inside a button: the press goes to the first container that listens.
          while (C.getMouseListeners().length == 0 && C.getParent() != null && !(C.getParent() instanceof Window))
          {
            C = C.getParent();
          }
          Press(C);
          return "true";
        }
        // Newlines become spaces so the reply stays on one line. Each text is followed by '|', as
        // in "A|B|".
        Texts.append(Text.trim().replace('\n', ' ')).append('|');
      }
      return Command.startsWith("click ") ? "false" : Texts.toString();
    }

    private static void Press(Component C)
    {
      Press(C, 5, 5);
    }

    /**
     * Pressed, released and clicked are sent straight to C through dispatchEvent, all with the
     * same time. No real pointer moves, and a listener on any of the three events reacts.
     */
    private static void Press(Component C, int X, int Y)
    {
      long Now = System.currentTimeMillis();
      C.dispatchEvent(new MouseEvent(C, MouseEvent.MOUSE_PRESSED, Now, MouseEvent.BUTTON1_DOWN_MASK, X, Y, 1, false, MouseEvent.BUTTON1));
      C.dispatchEvent(new MouseEvent(C, MouseEvent.MOUSE_RELEASED, Now, 0, X, Y, 1, false, MouseEvent.BUTTON1));
      C.dispatchEvent(new MouseEvent(C, MouseEvent.MOUSE_CLICKED, Now, 0, X, Y, 1, false, MouseEvent.BUTTON1));
    }

    private static void Collect(Component C, List<Component> Showing)
    {
      // A hidden or zero-sized component is skipped together with everything inside it.
      if (!C.isShowing() || C.getWidth() == 0 || C.getHeight() == 0)
      {
        return;
      }
      Showing.add(C);
      if (C instanceof Container)
      {
        for (Component Child : ((Container) C).getComponents())
        {
          Collect(Child, Showing);
        }
      }
    }

    private static String TextOf(Component C)
    {
      try
      {
        // Any component with a public getText gives its text. Others throw NoSuchMethodException
        // and give null, as do blank or non-String results.
        Method GetText = C.getClass().getMethod("getText");
        Object Text = GetText.invoke(C);
        return Text instanceof String && !((String) Text).isBlank() ? (String) Text : null;
      }
      catch (ReflectiveOperationException | RuntimeException e)
      {
        return null;
      }
    }
  }
}
