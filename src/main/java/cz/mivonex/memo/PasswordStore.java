/*
 * Saves one user name and password pair as two text lines and reads it back. Each line holds the
 * Base64 form of the value encrypted by DesCipherUtil. writeCredentials and decode must agree on
 * the order: user name first, then password. PasswordFile names the store files, but both methods
 * work on caller-supplied streams.
 */
package cz.mivonex.memo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.xml.bind.DatatypeConverter;

public class PasswordStore
{
  public static enum PasswordFile
  {
    LUKAS("primary.pass"),
    LUKAS_IMPORT("primary-import.pass"),
    GABIK("secondary.pass"),

    TRIAL_ENGLISH("trial-english.pass"),
    TRIAL_THEMES("trial-themes.pass"),
    TRIAL_PHRASES("trial-phrases.pass"),
    TRIAL_PHRASAL_VERBS("trial-phrasal_verbs.pass"),
    TRIAL_QUIZ_THEMES("trial-quiz_themes.pass"),

    FULL_THEMES("full-themes.pass"), 
    FULL_PHRASES("full-phrases.pass"), 
    FULL_PHRASAL_VERBS("full-phrasal_verbs.pass"), 
    FULL_QUIZ_THEMES("full-quiz_themes.pass");

    public final String fileName;

    private PasswordFile(String fileName)
    {
      this.fileName = fileName;
    }

    public String getFileName()
    {
      return fileName;
    }
  }

  public static class Credentials
  {
    public final String userName;
    public final String password;

    public Credentials(String userName, String password)
    {
      this.userName = userName;
      this.password = password;
    }

    public String getPassword()
    {
      return password;
    }

    public String getUserName()
    {
      return userName;
    }

    @Override
    public String toString()
    {
      // Only the user name is shown; the password is left out of the text.
      return String.format("UserPasswordData [userName=%s]", userName);
    }
  }

  public static void writeCredentials(Credentials credentials, OutputStream os)
  {
    // The writer is flushed but not closed, so the caller's stream stays open and the caller
    // closes it.
    PrintWriter pw = new PrintWriter(os);
    pw.println(DatatypeConverter.printBase64Binary(DesCipherUtil.encrypt(credentials.getUserName())));
    pw.println(DatatypeConverter.printBase64Binary(DesCipherUtil.encrypt(credentials.getPassword())));

    pw.flush();
  }

  public static Credentials decode(InputStream is)
  {
    // Platform default charset is enough here because Base64 text is plain ASCII.
    BufferedReader br = new BufferedReader(new InputStreamReader(is));
    try
    {
      String userName = DesCipherUtil.decrypt(DatatypeConverter.parseBase64Binary(readNonNullLine(br)));
      // Trimming strips leading and trailing whitespace, so a name starting or ending with spaces
      // does not come back unchanged.
      userName = userName.trim();
      String password = DesCipherUtil.decrypt(DatatypeConverter.parseBase64Binary(readNonNullLine(br)));
      password = password.trim();
      return new Credentials(userName, password);
    }
    catch (IOException e)
    {
      // Wrapping in an unchecked exception spares callers from declaring IOException.
      throw new RuntimeException("Password store reading failed", e);
    }
  }

  public static String readNonNullLine(BufferedReader br) throws IOException
  {
    // Null means the stream ended, for example a file with only one line, and is reported as
    // corruption.
    String result = br.readLine();
    if (result == null)
    {
      throw new RuntimeException("Password store is corrupted");
    }
    return result;
  }
}
