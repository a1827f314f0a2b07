package jbcl.datatypes;

import java.io.PrintWriter;

import jbcl.util.Format;

/** One frame of a trajectory: a header of numbers describing the
 * frame, followed by the positions of its atoms. */
public class TraFrame
{
  /** Number of atoms in this frame */
  public int n_atoms;

  /** Atoms in this frame */
  public Atom atoms[];

  /** Header values: frame number, atom count, energy, temperature */
  public double header[];

  /** Allocates the header */
  public void createHeader()
  {
    header = new double[4];
  }

  /** Writes the frame as plain text: the header values on one line,
   * then one line of x y z for each atom */
  public void toTraStream( PrintWriter ps )
  {
    String line = Format.format(header[0],4,3);
    for( int i=1; i<header.length; i++ )
      line += " "+Format.format(header[i],4,3);
    ps.println(line);
    for( int i=0; i<n_atoms; i++ )
      ps.println(Format.format(atoms[i],4,3));
  }
}
