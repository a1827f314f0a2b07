/*
 * Tests CmdArgs parsing of value flags, bare flags, comma lists with inclusive ranges and flags
 * read from a file named after @, plus JBCLApplication's help text and option handling.
 */
package jbcl.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jbcl.TestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CmdArgsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void parsesValuesBareFlagsRangesAndFiles() throws Exception {
    File f = TestFiles.write(tmp.getRoot(), "args.txt", "-d=2.5", "not a flag", "-s=x,y,", "", "-l=9");
    CmdArgs cmd = new CmdArgs(new String[] {"-r", "-a", "-b", "-d", "-s", "-l", "-n"});
    // null, the empty string and the non-flag input.dat are passed over; -r mixes single values
    // with ranges, negative ones included.
    cmd.parse(new String[] {"-a=5", "-b", "input.dat", null, "", "-r=1,-2,4:7,-3:-1", "@" + f.getPath()});

    assertEquals(5, cmd.getIntValue("-a"));
    assertEquals(5L, cmd.getLongValue("-a"));
    assertEquals("5", cmd.getStringValue("-a"));
    assertEquals(2.5, cmd.getDoubleValue("-d"), 0);
    // 4:7 expands to 4, 5, 6, 7 and -3:-1 to -3, -2, -1.
    assertArrayEquals(new int[] {1, -2, 4, 5, 6, 7, -3, -2, -1}, cmd.getIntArray("-r"));
    // An anonymous subclass calls addFlag in its initializer to set -x directly, without parsing.
    assertArrayEquals(new double[] {1, -2}, new CmdArgs(new String[] {"-x"}) {{
      addFlag("-x=1,-2");
    }}.getDoubleArray("-x"), 0);
    // The trailing comma adds no empty element.
    assertArrayEquals(new String[] {"x", "y"}, cmd.getStringArray("-s"));

    assertTrue(cmd.hasFlag("-b"));
    assertFalse(cmd.hasValue("-b"));
    // A bare flag has no value, so the array getters return null.
    assertNull(cmd.getIntArray("-b"));
    assertNull(cmd.getDoubleArray("-b"));
    assertNull(cmd.getStringArray("-b"));
    assertTrue(cmd.hasValue("-a"));
    // -n is declared but never given, so it is neither present nor valued.
    assertFalse(cmd.hasFlag("-n"));
    assertFalse(cmd.hasValue("-n"));
    // Reading goes on past the blank line in the file.
    assertEquals(9, cmd.getIntValue("-l"));
    // Flags outside the declared list are rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> cmd.parse(new String[] {"-unknown"}));
  }

  static class App extends JBCLApplication {
    static boolean start(String... args) {
      setPrologue("usage: app [options]");
      setExamples(new String[] {"app -in=data.txt"});
      setEpilogue("bye");
      return initJBCLApplication(new String[] {"-h", "-in", "-v"},
                                 new String[] {"help", "input file", "show flags"}, args,
                                 new String[] {"", "filename", ""});
    }
  }

  @Test
  public void applicationShowsHelpOrKeepsOptions() throws Exception {
    // With no arguments the application prints the prologue, one padded line per flag with its
    // value name after =, the examples and the epilogue, and reports false.
    String help = TestFiles.stdout(() -> assertFalse(App.start()));
    assertEquals("usage: app [options]\n"
               + "    -h                       help\n"
               + "    -in=filename             input file\n"
               + "    -v                       show flags\n"
               + "\nExamples:\n\napp -in=data.txt\n\nbye\n", help);
    assertEquals(help, TestFiles.stdout(() -> assertFalse(App.start("-h"))));
    String shown = TestFiles.stdout(() -> assertTrue(App.start("-in=a.txt", "-v")));
    // Given options are echoed as a map, with a bare flag showing null.
    assertEquals("{-v=null, -in=a.txt}", shown.trim());
    assertEquals("a.txt", App.cmd.getStringValue("-in"));
  }

  @Test
  public void demoMainsPrintTheirTables() throws Exception {
    String cmd = TestFiles.stdout(() -> CmdArgs.main(new String[0]));
    assertTrue(cmd.contains("data for flag -int : 5\n"));
    assertTrue(cmd.contains("data for flag -double : -9.13\n"));
    assertTrue(cmd.endsWith("1 -2 4 5 6 7 \n"));
    String[] codes = TestFiles.stdout(() -> AaCodes.main(new String[0])).split("\n");
    assertEquals(28, codes.length);
    assertEquals("L => LEU (index=11) kd=3.8", codes[12]);
    assertEquals("Bases:", codes[22]);
  }
}
