/*
 * Checks Chain reading and writing XYZ and PDB files, its arithmetic applied to every atom, and a
 * Pdb built from an XYZ file with or without a sequence. Chain.CA_ONLY and Chain.SKIP_HETEROATOMS
 * are static and shared by every Chain. restoreFlag therefore sets them back to true after each
 * test, and the PDB test expects that starting state.
 */
package jbcl.datatypes;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import jbcl.TestFiles;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChainTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void restoreFlag() {
    Chain.CA_ONLY = true;
    Chain.SKIP_HETEROATOMS = true;
  }

  /**
   * The file mixes a comment, a line with a tab and an extra fourth field, and a blank line. Only
   * three lines carry coordinates.
   */
  private File xyz() throws Exception {
    return TestFiles.write(tmp.getRoot(), "in.xyz",
      "# three atoms",
      "1.0 2.0 3.0",
      "  -4.5\t0.25  7 extra",
      "",
      "0 0 -1.5");
  }

  @Test
  public void xyzFileIsReadWrittenAndReadBack() throws Exception {
    Chain c = new Chain();
    c.fromXyzFile(xyz().getPath());
    // The comment and blank lines make no atom, and atom ids count from 0, so the third atom has
    // id 2.
    assertEquals(3, c.n_atoms);
    assertEquals(-4.5, c.atoms[1].x, 0);
    assertEquals(0.25, c.atoms[1].y, 0);
    assertEquals(7, c.atoms[1].z, 0);
    assertEquals(2, c.atoms[2].atom_id);

    File out = new File(tmp.getRoot(), "out.xyz");
    c.toXyzFile(out.getPath());
    List<String> lines = TestFiles.read(out);
    // Output starts with "# " and the atom count. The reader takes that line as a comment, so
    // reading the file back gives the same three atoms.
    assertEquals("# 3", lines.get(0));
    assertEquals("1.0 2.0 3.0", lines.get(1));

    Chain back = new Chain();
    back.fromXyzFile(out.getPath());
    assertEquals(3, back.n_atoms);
    assertEquals(-1.5, back.atoms[2].z, 0);
  }

  @Test
  public void chainMovesAndScalesEveryAtom() throws Exception {
    Chain c = new Chain();
    c.fromXyzFile(xyz().getPath());
    // First atom: (1,2,3) becomes (2,3,4) after adding, (1.5,2.5,3.5) after subtracting 0.5,
    // (6,10,14) after multiplying, (3,5,7) after dividing, and (3,4,7) after subtracting (0,1,0).
    // Second atom x: -4.5 goes to -3.5, -4, -16, then -8.
    c.add(new Vector3D(1, 1, 1));
    c.sub(0.5);
    c.mul(4);
    c.div(2);
    c.sub(new Vector3D(0, 1, 0));
    c.add(0.0);
    assertEquals(3.0, c.atoms[0].x, 1e-12);
    assertEquals(4.0, c.atoms[0].y, 1e-12);
    assertEquals(7.0, c.atoms[0].z, 1e-12);
    assertEquals(-8.0, c.atoms[1].x, 1e-12);
  }

  @Test
  public void pdbChainKeepsCaOnlyWhenAsked() throws Exception {
    File pdb = TestFiles.write(tmp.getRoot(), "in.pdb",
      "ATOM      1  N   MET B   1      11.104   6.134  -6.504  1.00  0.00           N",
      "ATOM      2  CA  MET B   1      11.639   6.071  -5.147  1.00  0.00           C",
      "ATOM      3  H   MET B   1      10.100   6.000  -6.000  1.00  0.00           H",
      "ATOM      4  CA BMET B   1      11.600   6.000  -5.100  0.50  0.00           C",
      "ATOM      5  N   GLY B   2      10.907   4.666  -3.283  1.00  0.00           N",
      "ATOM      6  CA  GLY B   2       9.928   4.144  -2.333  1.00  0.00           C",
      "HETATM    8  O   HOH B 101       5.000   5.000   5.000  1.00  0.00           O",
      "ENDMDL",
      "ATOM      7  CA  GLY B   3       9.928   4.144  -2.333  1.00  0.00           C");
    Chain c = new Chain();
    c.fromPdbFile(pdb.getPath());
    // With the defaults, only the CA lines of atoms 2 and 6 are kept. The B-marked CA, the HETATM
    // and the CA after ENDMDL are not.
    assertEquals(2, c.n_atoms);
    // The chain letter comes from the atom lines.
    assertEquals('B', c.chain_letter);
    assertEquals(6, c.atoms[1].atom_id);

    Chain.CA_ONLY = false;
    c.fromPdbFile(pdb.getPath());
    // Lifting the CA filter admits more of the lines before ENDMDL, and turning off the heteroatom
    // skip then adds the water as the fifth atom.
    assertEquals(4, c.n_atoms);
    Chain.SKIP_HETEROATOMS = false;
    c.fromPdbFile(pdb.getPath());
    assertEquals(5, c.n_atoms);
    assertEquals(8, c.atoms[4].atom_id);

    File out = new File(tmp.getRoot(), "out.pdb");
    c.toPdbFile(out.getPath());
    // Written lines end after the temperature factor; the element column is not written.
    assertEquals("ATOM      6  CA  GLY B   2       9.928   4.144  -2.333  1.00  0.00",
                 TestFiles.read(out).get(3));
  }

  @Test
  public void pdbFromXyzNamesResiduesFromSequence() throws Exception {
    File in = xyz();
    Pdb named = new Pdb();
    // Each XYZ atom becomes its own residue, numbered from 1 and named after the sequence letter
    // at its position. The second atom, W, becomes TRP residue 2.
    named.fromXyzFile(in.getPath(), "AWG");
    Residue[] r = named.getResidues();
    assertEquals(3, named.countResidues());
    assertEquals("TRP", r[1].resid_name);
    assertEquals(2, r[1].resid_id);
    assertEquals(1, r[1].n_atoms);
    assertEquals(-4.5, r[1].atoms[0].x, 0);
    File out = new File(tmp.getRoot(), "named.pdb");
    named.toPdbFile(out.getPath());
    String line = TestFiles.read(out).get(1);
    // In the written file the residue name is in columns 18-20 and the residue number in columns
    // 23-26.
    assertEquals("TRP", line.substring(17, 20));
    assertEquals(2, Integer.parseInt(line.substring(22, 26).trim()));

    Pdb plain = new Pdb();
    // With a null sequence every residue is UNK, and one chain with the blank id ' ' holds all
    // three atoms.
    plain.fromXyzFile(in.getPath(), null);
    assertEquals(1, plain.countChains());
    assertEquals("UNK", plain.getResidues()[0].resid_name);
    assertEquals(3, plain.getChain(' ').n_atoms);
  }
}
