package jbcl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Test helper: writes and reads small text files and captures what a piece of code prints. */
public class TestFiles {

  public interface Body {
    void run() throws Exception;
  }

  public static File write(File dir, String name, String... lines) throws IOException {
    File f = new File(dir, name);
    Files.write(f.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    return f;
  }

  public static List<String> read(File f) throws IOException {
    return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
  }

  /** Runs body and returns what it printed to System.out. */
  public static String stdout(Body body) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true, "UTF-8"));
    try {
      body.run();
    } finally {
      System.setOut(old);
    }
    return buf.toString("UTF-8");
  }
}
