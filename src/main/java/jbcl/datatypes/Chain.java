package jbcl.datatypes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

/** Chain consisting of 3D points (atoms).
    Provides basic I/O for PDB or XYZ formatted chains. */
public class Chain
{
  /**
   * These flags are static, so they affect every later fromPdbFile call on any Chain.
   */
  public static boolean CA_ONLY = true;
  public static boolean SKIP_HETEROATOMS = true;
  public static boolean SKIP_INSERTED_RESIDUES = false;

  /**
   * Shared by all Chain instances; a single file may keep at most 10000 lines.
   */
  protected static final String buffer[] = new String[10000];  
  
  /** Number of atoms in this chain */
  public int n_atoms;

  /** Atoms in this chain */
  public Atom atoms[];
  
  /** Letter denoting this chain. Used for multiple chains */
  public char chain_letter=' ';
  
  /** Default constructor */
  public Chain()
  {
    n_atoms = 0;
  }
  
  /** Creates empty chain with given number of atoms */
  public Chain( int n_atoms )
  {
    this.n_atoms = n_atoms;
    atoms = new Atom[this.n_atoms];
  }
  
  /**
   * Translates every atom by v in place.
   */
  public void add( Vector3D v )
  {
    for( int i=0; i<n_atoms; i++ )
      atoms[i].add(v);
  }
  
  public void sub( Vector3D v )
  {
    for( int i=0; i<n_atoms; i++ )
      atoms[i].sub(v);
  }
  
  public void add( double v )
  {
    for( int i=0; i<n_atoms; i++ )
      atoms[i].add(v);
  }
  
  public void sub( double v )
  {
    for( int i=0; i<n_atoms; i++ )
      atoms[i].sub(v);
  }
  
  public void mul( double v )
  {
    for( int i=0; i<n_atoms; i++ )
      atoms[i].mul(v);
  }
  
  public void div( double v )
  {
    for( int i=0; i<n_atoms; i++ )
      atoms[i].div(v);
  }
  
  /** Loads chain from PDB file. Only loads 'ATOM' tagged lines, and 'HETATM'
    ones unless SKIP_HETEROATOMS; hydrogens are skipped. */
  public void fromPdbFile( String filename )
  {
    try {
      BufferedReader br = new BufferedReader( 
          new FileReader(new File( filename )) );
      String line;
      
      n_atoms = 0;
      while( (line=br.readLine()) != null ) 
      {
        if( line.length() < 4 )
          continue;

        if( ((line.charAt(3) == 'M') || (line.charAt(3) == 'A'))
            && !line.startsWith("ENDMDL") )
        {
          // Shorter lines cannot hold coordinates, so they are dropped before any fixed column is
          // read.
          if( line.length() < 40 )
            continue;

          if( line.startsWith("ATO") || 
              (line.startsWith("HETA") && !SKIP_HETEROATOMS) )
          {
            // Keeps atoms with a blank or 'A' alternate location only.
            if( (line.charAt(16)!='A') && (line.charAt(16)!=' ') )
              continue;
            
            // Index 13 is the first letter of the atom name; 'H' there marks a hydrogen, and so
            // does 'H' at index 12 when the name takes all four columns.
            if( (line.charAt(13) == 'H') || ((line.charAt(12) == 'H') && (line.charAt(15) != ' ')) )
              continue;

            // With CA_ONLY, the name must have 'C' and 'A' at indices 13 and 14.
            if( CA_ONLY && ((line.charAt(13) != 'C') || (line.charAt(14) != 'A')) )
              continue;

            buffer[n_atoms++] = line;
          }
        }
        else if( line.startsWith("ENDMDL") ) // Stop at first model
          break;
      }

      br.close();
    }
    catch( IOException ioe )
    {
      System.out.println( "Chain::fromPdbFile: Can't find file: "+filename );
      // Any read error, not only a missing file, is thrown on to the caller.
      throw new UncheckedIOException(ioe);
    }

    // Copy to actual array
    atoms = new Atom[n_atoms];
    for( int i=0; i<n_atoms; i++ )
    {
      // Atoms are built as ResidueAtom so the chain letter can be read from them below.
      atoms[i] = new ResidueAtom();
      atoms[i].fromPdbLine(buffer[i]);
    }
    // Requires at least one kept atom, since the letter comes from atoms[n_atoms-1].
    chain_letter = ((ResidueAtom)atoms[n_atoms-1]).chain_letter;
  }
  
  /** Writes chain to text output stream, in PDB format */
  public void toPdbStream( PrintWriter ps )
  {
    for( int i=0; i<n_atoms; i++ )
      ps.println(atoms[i].toPdbLine());
  }
  
  /** Writes chain to PDB file */
  public void toPdbFile( String filename )
  {
    PrintWriter ps;
    try {
      ps = new PrintWriter( new FileOutputStream(filename) );
      toPdbStream(ps);
      ps.close();
    }
    catch( FileNotFoundException fnfe )
    {
      System.err.println("Chain::toPdbFile: File "+filename+
                         " cannot be created");
      throw new UncheckedIOException(fnfe);
    }
  }
  
  /** Loads chain from XYZ file */
  public void fromXyzFile( String filename )
  {
    try {
      BufferedReader br = new BufferedReader( 
          new FileReader(new File( filename )) );
      String line;
      
      n_atoms = 0;
      // Lines shorter than 6 characters are ignored, as are lines starting with '#'.
      while( (line=br.readLine()) != null ) 
        if( line.length() >= 6 )
        {
          if( line.charAt(0) == '#' )
            continue;

          buffer[n_atoms++] = line;
        }

      br.close();
    }
    catch( IOException ioe )
    {
      System.out.println( "Chain::fromXyzFile: Can't find file: "+filename );
      throw new UncheckedIOException(ioe);
    }

    // Copy to actual array
    atoms = new Atom[n_atoms];
    String line = "";
    try {
    for( int i=0; i<n_atoms; i++ )
    {
      line = buffer[i];
      Vector3D v = new Vector3D(line);
      // Atom ids are the 0-based order of data lines, not values from the file.
      atoms[i] = new Atom( i, v.x, v.y, v.z );
    }
    } catch( Exception e )
    {
      System.err.println("Chain::fromXyzFile exception:");
      System.err.println(e);
      System.err.println("Last data line was: "+line);
      throw new IllegalArgumentException("Chain::fromXyzFile: bad data line: "+line, e);
    }
  }  
  
  /** Writes chain to XYZ file */
  public void toXyzFile( String filename )
  {
    PrintWriter ps;
    try {
      ps = new PrintWriter( new FileOutputStream(filename) );
      toXyzStream(ps);
      ps.close();
    }
    catch( FileNotFoundException fnfe )
    {
      System.err.println("Chain::toXyzFile: File "+filename+
                         " cannot be created");
      throw new UncheckedIOException(fnfe);
    }
  }
  
  /** Writes chain to text output stream, in XYZ format */
  public void toXyzStream( PrintWriter ps )
  {
    // The header starts with '#', so fromXyzFile skips it when reading the file back.
    ps.println("# "+n_atoms);
    for( int i=0; i<n_atoms; i++ )
      ps.println(atoms[i].x+" "+atoms[i].y+" "+atoms[i].z);
  }
}
