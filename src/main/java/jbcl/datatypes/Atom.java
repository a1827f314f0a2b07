package jbcl.datatypes;

import jbcl.util.Format;

/** Represents an atom object, which has a three-dimensional location and 
 * additionally most PDB protein files define: name/id, occupancy, alternate
 * location indicator and temperature factor. */
public class Atom extends Vector3D
{
  /** Temperature factor */
  public double temp_factor=0;
  
  /** Occupancy */
  public double occ=0;
  
  /** Index of atom (as taken from PDB data file) */
  public int atom_id=0;
  
  /** Name of atom (as taken from PDB data file) */
  public String atom_name = " CA ";
  
  /** Alternate location indicator */
  public char alt_loc = ' ';
  
  /** Default constructor: creates empty atom */
  public Atom()
  {
  }

  /** Clone-alike Copy constructor: creates atom from another atom */
  public Atom( Atom a )
  {
    temp_factor = a.temp_factor;
    occ = a.occ;
    atom_id = a.atom_id;
    atom_name = new String(a.atom_name);
    alt_loc = a.alt_loc;
    
    x = a.x;
    y = a.y;
    z = a.z;
  }

  /**
   * Copies every field of a into this atom in place; coordinates go through the superclass set.
   */
  public void set( Atom a )
  {
    super.set( a );
    temp_factor = a.temp_factor;
    occ = a.occ;
    atom_id = a.atom_id;
    atom_name = new String(a.atom_name);
    alt_loc = a.alt_loc;
  }
  
  
  /** Creates new Atom with given parameters */
  public Atom( int atom_id, double x, double y, double z )
  {
    // Occupancy stays 0 here while the temperature factor defaults to 100.
    temp_factor = 100;
    this.atom_id = atom_id;
    atom_name = " CA ";
    alt_loc = ' ';
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  public void fromPdbLine( String pdb_line )
  {
    super.fromPdbLine( pdb_line );
    // PDB fixed columns: serial is indices 6-10, name 12-15 with padding kept, alt loc 16; the
    // line needs at least 17 characters.
    atom_id = Integer.parseInt(pdb_line.substring(6,11).trim());
    atom_name = pdb_line.substring(12,16);
    alt_loc = pdb_line.charAt(16);

    // Occupancy and temperature factor are read only when the line reaches column 66; otherwise
    // earlier values stay.
    if( pdb_line.length() >= 66 )
    {
      occ = Double.parseDouble(pdb_line.substring(54,60).trim());
      temp_factor = Double.parseDouble(pdb_line.substring(60,66).trim());
    }
  }

  public String toPdbLine()
  {
    // Residue name is always written as UNK, and atom_id is reused as the residue number.
    return new StringBuffer().append("ATOM  ").append(
    Format.format(atom_id,5)).append(" ").append(
    atom_name).append(alt_loc).append("UNK").append(" ").append(
    ' ').append(Format.format(atom_id,4)).append(
    ' ').append("   ").append(
    Format.format(x,4,3)).append(Format.format(y,4,3)).append(
    Format.format(z,4,3)).append(Format.format(occ,3,2)).append(
    Format.format(temp_factor,3,2)).toString();
  }

  public int compareTo( Atom o )
  {
    // Orders by atom name only, ignoring id and position.
    return atom_name.compareTo(o.atom_name);
  }
  
  /** Returns true if atom is a C-alpha */
  public static boolean isCa( Atom a )
  {
    // Padding must match exactly: "CA" without spaces is not a C-alpha here.
    if( a.atom_name.compareTo(" CA ") == 0 )
      return true;
    return false;
  }

  /** Returns true if atom is in backbone */
  public static boolean isInBackbone( Atom a )
  {
    if( a.atom_name.compareTo(" N  ") == 0 )
      return true;

    if( a.atom_name.compareTo(" O  ") == 0 )
      return true;

    if( a.atom_name.compareTo(" C  ") == 0 )
      return true;

    if( a.atom_name.compareTo(" CA ") == 0 )
      return true;

    return false;
  }
  
  public static void main( String args[] )
  {
    // Round-trip demo: parse a sample ATOM line and print it back in PDB form.
    String tmp = "ATOM      2  CA  CYS A   1     -28.392   5.745  -1.351  0.00 62.05";
    Atom a = new Atom();
    
    a.fromPdbLine(tmp);
    
    System.out.println( "Reading a line:\n"+tmp+"\nResult:\n"+a.toPdbLine() );
  }
}
