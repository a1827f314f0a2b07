package jbcl.datatypes;

/** A point (or vector) in three-dimensional space. All arithmetic
 * methods change this vector in place. */
public class Vector3D
{
  /** Coordinates */
  public double x=0;
  public double y=0;
  public double z=0;

  /** Default constructor: creates a vector at the origin */
  public Vector3D()
  {
  }

  /** Creates a vector with all three coordinates equal to v */
  public Vector3D( double v )
  {
    x = y = z = v;
  }

  /** Creates a vector with given coordinates */
  public Vector3D( double x, double y, double z )
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /** Creates a vector from the first three whitespace-separated
   * numbers of an XYZ data line; further fields are ignored. */
  public Vector3D( String line )
  {
    String[] tokens = line.trim().split("\\s+");
    x = Double.parseDouble(tokens[0]);
    y = Double.parseDouble(tokens[1]);
    z = Double.parseDouble(tokens[2]);
  }

  /** Copies the coordinates of v into this vector */
  public void set( Vector3D v )
  {
    x = v.x;
    y = v.y;
    z = v.z;
  }

  public void add( Vector3D v )
  {
    x += v.x;
    y += v.y;
    z += v.z;
  }

  public void sub( Vector3D v )
  {
    x -= v.x;
    y -= v.y;
    z -= v.z;
  }

  public void add( double v )
  {
    x += v;
    y += v;
    z += v;
  }

  public void sub( double v )
  {
    x -= v;
    y -= v;
    z -= v;
  }

  public void mul( double v )
  {
    x *= v;
    y *= v;
    z *= v;
  }

  public void div( double v )
  {
    x /= v;
    y /= v;
    z /= v;
  }

  /** Returns the length (norm) of this vector */
  public double length()
  {
    return Math.sqrt(x*x + y*y + z*z);
  }

  /** Returns the distance between this point and v */
  public double distance( Vector3D v )
  {
    double dx = x - v.x;
    double dy = y - v.y;
    double dz = z - v.z;
    return Math.sqrt(dx*dx + dy*dy + dz*dz);
  }

  /** Reads the coordinates from the PDB fixed columns 31-38, 39-46
   * and 47-54; the line needs at least 54 characters. */
  public void fromPdbLine( String pdb_line )
  {
    x = Double.parseDouble(pdb_line.substring(30,38).trim());
    y = Double.parseDouble(pdb_line.substring(38,46).trim());
    z = Double.parseDouble(pdb_line.substring(46,54).trim());
  }
}
