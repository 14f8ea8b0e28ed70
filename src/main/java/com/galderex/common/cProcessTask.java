package com.galderex.common;

import com.galderex.rmiTask.iRMITask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Runs an operating system command, either locally or sent to the RMI engine, and returns what the
 * command printed (standard output and error together) once it has ended.
 */
public class cProcessTask implements iRMITask
{
  private static final long serialVersionUID = 1L;

  private final String mCommandToRun;

  public cProcessTask(String CommandToRun)
  {
    mCommandToRun = CommandToRun;
  }

  /** Returns the command's output as a String; empty if the command could not be run. */
  @Override
  public Object execute()
  {
    StringBuilder Output = new StringBuilder();
    // Split on whitespace only; quotes are not honoured. Example: "ls -l /tmp" gives ls, -l and
    // /tmp.
    StringTokenizer Tokens = new StringTokenizer(mCommandToRun);
    String[] Command = new String[Tokens.countTokens()];
    for (int i = 0; i < Command.length; i++)
    {
      Command[i] = Tokens.nextToken();
    }

    try
    {
      ProcessBuilder Builder = new ProcessBuilder(Command);
      // With error merged into output there is one pipe to drain; reading it to the end before
      // waitFor keeps the command from blocking on a full pipe.
      Builder.redirectErrorStream(true);
      Process Proc = Builder.start();
      // Decoded with the platform's default charset.
      BufferedReader Reader = new BufferedReader(new InputStreamReader(Proc.getInputStream()));
      try
      {
        String Line;
        while ((Line = Reader.readLine()) != null)
        {
          Output.append(Line).append('\n');
        }
      }
      finally
      {
        Reader.close();
      }
      Proc.waitFor();
    }
    catch (IOException | IllegalArgumentException | IndexOutOfBoundsException e)
    {
      // Nothing could be run: the output stays empty.
    }
    catch (InterruptedException e)
    {
      // Restores the interrupt flag; the output read so far is still returned.
      Thread.currentThread().interrupt();
    }

    return Output.toString();
  }
}
