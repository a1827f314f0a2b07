/*
 * Checks Pdb reading a PDB file into chains and residues, the static skip flags that filter lines,
 * and the main routine that prints and saves the structure. The file has chains A and B before
 * ENDMDL and chain C after it, plus hydrogens, an A/B pair of CAs, a water and a zinc HETATM. The
 * flags are shared by every Pdb, so restoreFlags returns them to their defaults after each test,
 * and the filter test also calls it between cases.
 */
package jbcl.datatypes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import jbcl.TestFiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdbTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private File pdbFile;

  @Before
  public void writePdb() throws Exception {
    pdbFile = TestFiles.write(tmp.getRoot(), "in.pdb",
      "HEADER    TEST",
      "ATOM      1  N   MET A   1      11.104   6.134  -6.504  1.00  0.00           N",
      "ATOM      2  CA  MET A   1      11.639   6.071  -5.147  1.00  0.00           C",
      "ATOM      3  C   MET A   1      10.545   5.560  -4.212  1.00  0.00           C",
      "ATOM      4  O   MET A   1       9.389   5.975  -4.336  1.00  0.00           O",
      "ATOM      5  CB  MET A   1      12.060   7.448  -4.634  1.00  0.00           C",
      "ATOM      6  H   MET A   1      10.100   6.000  -6.000  1.00  0.00           H",
      "ATOM     15 HB12 MET A   1      12.500   7.900  -4.600  1.00  0.00           H",
      "ATOM      7  N   GLY A   2      10.907   4.666  -3.283  1.00  0.00           N",
      "ATOM      8  CA AGLY A   2       9.928   4.144  -2.333  0.50  0.00           C",
      "ATOM      9  CA BGLY A   2       9.900   4.100  -2.300  0.50  0.00           C",
      "ATOM     10  N   ALA B   5       1.000   2.000   3.000  1.00  0.00           N",
      "ATOM     11  CA  ALA B   5       2.000   2.000   3.000  1.00  0.00           C",
      "HETATM   12  O   HOH B 101       5.000   5.000   5.000  1.00  0.00           O",
      "HETATM   13 ZN    ZN B 102       6.000   5.000   5.000  1.00  0.00          ZN",
      "ENDMDL",
      "ATOM     14  CA  ALA C   9       2.000   2.000   3.000  1.00  0.00           C");
  }

  @After
  public void restoreFlags() {
    Pdb.SKIP_HETEROATOMS = false;
    Pdb.SKIP_WATER = true;
    Pdb.SKIP_HYDROGENS = true;
    Pdb.SKIP_ALTERNATE_ATOMS = true;
  }

  @Test
  public void readsChainsAndResiduesAndWritesThemBack() throws Exception {
    Pdb pdb = new Pdb();
    pdb.fromPdbFile(pdbFile.getPath());

    // Chain C lies after ENDMDL and is never read, so getChain('C') gives null.
    assertEquals(2, pdb.countChains());
    assertArrayEquals(new char[] {'A', 'B'}, pdb.getChainIds());
    assertEquals(4, pdb.countResidues());
    assertEquals(2, pdb.countResidues('A'));
    // Under the defaults, chain A keeps MET's N, CA, C, O and CB and GLY's N and A-marked CA, for
    // 7 atoms. Both hydrogens and the B-marked CA are dropped.
    assertEquals(7, pdb.getChain('A').n_atoms);
    assertNull(pdb.getChain('C'));
    assertEquals(2, pdb.getCaChain('A').n_atoms);
    // The backbone chain takes MET's N, CA, C and O and GLY's N and CA, for 6 atoms. The CA-only
    // chain keeps one atom per residue.
    assertEquals(6, pdb.getBbChain('A').n_atoms);
    Residue[] b = pdb.getResidues('B');
    assertEquals("ALA", b[0].resid_name);
    // Chain B's second residue is the zinc, since water is skipped. Its name keeps the leading
    // space of columns 18-20.
    assertEquals(" ZN", b[1].resid_name);
    assertEquals(5, pdb.getResidues()[0].n_atoms);

    File out = new File(tmp.getRoot(), "out.pdb");
    pdb.toPdbFile(out.getPath());
    List<String> lines = TestFiles.read(out);
    // One line is written per atom: 7 in chain A, 2 in the ALA and 1 zinc, so there is no extra
    // record line.
    assertEquals(10, lines.size());
    // The seventh atom keeps its alternate-location mark A and its 0.50 occupancy.
    assertEquals("ATOM      8  CA AGLY A   2       9.928   4.144  -2.333  0.50  0.00", lines.get(6));
  }

  private int atomCount() {
    Pdb pdb = new Pdb();
    pdb.fromPdbFile(pdbFile.getPath());
    int n = 0;
    for (Residue r : pdb.getResidues())
      n += r.n_atoms;
    return n;
  }

  @Test
  public void skipFlagsFilterLines() {
    // Under the defaults, chain A gives 7 atoms, ALA 2 and the zinc 1, for 10.
    assertEquals(10, atomCount());
    Pdb.SKIP_HYDROGENS = false;
    // Keeping hydrogens adds H and HB12.
    assertEquals(12, atomCount());
    restoreFlags();
    Pdb.SKIP_ALTERNATE_ATOMS = false;
    // Keeping alternates adds the B-marked CA.
    assertEquals(11, atomCount());
    restoreFlags();
    Pdb.SKIP_WATER = false;
    // Keeping water adds HOH. Skipping heteroatoms as well then drops both HOH and the zinc,
    // leaving 9.
    assertEquals(11, atomCount());
    Pdb.SKIP_HETEROATOMS = true;
    assertEquals(9, atomCount());
  }

  @Test
  public void mainPrintsStructureAndSavesIt() throws Exception {
    final File out = new File(tmp.getRoot(), "main.pdb");
    String printed = TestFiles.stdout(() -> Pdb.main(new String[] {pdbFile.getPath(), out.getPath()}));
    // Each chain id is printed between > and < with its residue count.
    assertTrue(printed.contains(">A< 2 residues"));
    assertTrue(printed.contains(">B< 2 residues"));
    assertTrue(printed.contains("Residues: ( total: 4)"));
    // Each residue prints its sequence-line fields followed by the ids of its atoms, so MET lists
    // 1 to 5.
    assertTrue(printed.contains("    1   MET    1    0 : 1 2 3 4 5 \n"));
    assertTrue(printed.contains("Saving PDB file to: " + out.getPath()));
    assertEquals(10, TestFiles.read(out).size());
  }
}
