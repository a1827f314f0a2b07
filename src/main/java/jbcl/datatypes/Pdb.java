package jbcl.datatypes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.Arrays;

/** File with protein-related information including 
 * sequence and 3D coordinates. */
public class Pdb
{
  /** Determines if HETATM entries of the pdb file should be skiped */
  public static boolean SKIP_HETEROATOMS = false;
  
  /** Determines if water molecules should be skiped */
  public static boolean SKIP_WATER = true;
  
  /** Determines if hydrogen atoms should be skiped */
  public static boolean SKIP_HYDROGENS = true;
  
  /** Determines if residue atoms should store only atom labeled "A" */
  public static boolean SKIP_ALTERNATE_ATOMS = true;
  
  /**
   * The buffer is sized at class load; changing this value later does not resize it.
   */
  public static int MAX_BUFFER_CAPACITY = 100000;
      
  /** Loads pdb lines, which interest us, so that they can be 
    later processed into atom structures and sorted.
    SKIPS: waters, hydrogens, alternate atoms; defaults to first model */
  public static String buffer[] = new String[MAX_BUFFER_CAPACITY];
  /**
   * The buffer and n_lines are static, so loading and fromPdbBuffer must run in sequence, for one
   * Pdb at a time.
   */
  public static int n_lines = 0;
  
  /** Chains */
  private int n_chains;
  private Chain chains[];

  /** Residues */
  private int n_residues;
  private Residue residues[];
  private Residue chained_residues[][];

  /** Loads PDB lines from file to memory */
  public static void loadPdbToBuffer( String filename )
  {
    try {
      BufferedReader br = new BufferedReader( 
          new FileReader(new File( filename )) );
      String line;
      
      n_lines = 0;
      while( (line=br.readLine()) != null ) 
      {
        if( line.length() < 4 )
          continue;

        // Lines starting with 'E' are never atom records; among them only ENDMDL ends reading, so
        // only the first model is kept.
        if( line.charAt(0) != 'E' )
        {
          if( line.length() < 40 )
            continue;

          if( line.startsWith("ATO") || 
              (line.startsWith("HETA") && !SKIP_HETEROATOMS) )
          {
            // Alternate location is index 16; only blank or 'A' is kept.
            if( SKIP_ALTERNATE_ATOMS &&
                (line.charAt(16)!='A') && (line.charAt(16)!=' ') )
              continue;
            
            // A hydrogen has 'H' at index 13, or at index 12 when its name takes all four columns.
            if( SKIP_HYDROGENS && ((line.charAt(13) == 'H') ||
                                   ((line.charAt(12) == 'H') && (line.charAt(15) != ' '))) )
              continue;
            
            // Residue name occupies indices 17-19.
            if( SKIP_WATER && (line.substring(17,20).compareTo("HOH") == 0) )
              continue;

            buffer[n_lines++] = line;
          }
        }
        else if( line.startsWith("ENDMDL") ) // Stop at first model
          break;
      }

      br.close();
    }
    catch( IOException ioe )
    {
      System.out.println( "Pdb::loadPdbToBuffer: Can't find file: "+filename );
      throw new UncheckedIOException(ioe);
    }
  }
  
  /** Sorts loaded PDB file lines read. */  
  public static void sortPdbBuffer( )
  {
    // Groups lines by chain and residue; createChains and fromPdbBuffer rely on each chain and
    // residue being one contiguous run.
    Arrays.sort( buffer, 0, n_lines, new CompareStrings() );
  }
  
  /** When memory contains loaded PDB buffer, 
      extract its hierarchical organisation */
  public void fromPdbBuffer()
  {
    // Order matters: chains and residues are counted on the sorted buffer and then filled in that
    // same order.
    sortPdbBuffer();

    createChains();
    createResidues();

    // Needs at least one buffered line, since chains[0] must exist.
    Chain c = chains[0];
    Residue residue = null;
    char ch = c.chain_letter;
    
    int m_atoms=0;
    int m_chains=0;
    String lastResidue="";
    int n_res[] = new int[n_chains];
    n_residues = 0;
    for( int i=0; i<n_lines; i++ )
    {
      // Select corresponding chain
      if( ch != buffer[i].charAt(21) )
      {
        // On a chain change the per-chain atom index restarts, and m_chains advances in step with
        // the order createChains used.
        m_atoms=0;
        c = getChain(buffer[i].charAt(21));
        ch = c.chain_letter;
        m_chains++;
        n_res[m_chains] = 0;
      }

      // Create residues
      String actualResidue = buffer[i].substring(17,27);
      if( actualResidue.compareTo(lastResidue) != 0 )
      {
        residue = new Residue();
        residue.fromPdbLine( buffer[i] );
        residues[n_residues] = residue;
        n_residues++;
        n_res[m_chains]++;

        lastResidue = actualResidue;
      }
      
      // Add atom to array
      c.atoms[m_atoms] = new PdbAtom( buffer[i], residue );
      m_atoms++;
    }
    
    // Residues are grouped per chain, keeping their sorted order.
    chained_residues = new Residue[n_chains][];
    for( int i=0; i<n_chains; i++ )
    {
      chained_residues[i] = new Residue[n_res[i]];
      char id = chains[i].chain_letter;
      int k=0;
      for( int j=0; j<n_residues; j++ )
        if( residues[j].chain_letter == id )
          chained_residues[i][k++] = residues[j];

      // Checked only when assertions are enabled.
      assert( k == n_res[i] );
    }
  }
  
  /** Loads chain from PDB file */
  public void fromPdbFile( String filename )
  {
    loadPdbToBuffer( filename );
    fromPdbBuffer();
  }

  /** Loads structure from XYZ file as a single chain.
   *
   * @param filename Filename of the xyz file to use.
   * @param sequence Amino acid sequence of protein. If
                     not available, is set to 'X'.
   */
  public void fromXyzFile( String filename, String sequence )
  {
    chains = new Chain[1];
    chains[0] = new Chain();
    chains[0].fromXyzFile( filename );

    if( sequence == null )
    {
      residues = new Residue[chains[0].n_atoms];
      for( int i=0; i<chains[0].n_atoms; i++ )
      {
        char c = 'X';
        // Residue numbers are 1-based and follow atom order.
        residues[i] = new Residue( i+1, c );
        chains[0].atoms[i] = new PdbAtom( chains[0].atoms[i], residues[i] );
      }
    } else
    {
      // The sequence needs exactly one letter per atom; otherwise IllegalArgumentException is
      // thrown.
      if( chains[0].n_atoms != sequence.length() )
      {
        System.err.println("Pdb::fromXyzFile: "+
                           "Given sequence has different length "+
                           "than number of atoms in "+filename+" file");
        throw new IllegalArgumentException("Pdb::fromXyzFile: sequence length differs from "+
                                           "the number of atoms in "+filename);
      }

      residues = new Residue[chains[0].n_atoms];
      for( int i=0; i<chains[0].n_atoms; i++ )
      {
        char c = sequence.charAt(i);
        residues[i] = new Residue( i+1, c );
        chains[0].atoms[i] = new PdbAtom( chains[0].atoms[i], residues[i] );
      }
    }

    n_residues = residues.length;
    n_chains = 1;

    chained_residues = new Residue[n_chains][];
    chained_residues[0] = residues;
  }

  /** Writes structure to PDB file*/
  public void toPdbFile( String filename )
  {
    PrintWriter ps;
    try {
      ps = new PrintWriter( new FileOutputStream(filename) );
      for( int i=0; i<n_chains; i++ )
        chains[i].toPdbStream(ps);
      ps.close();
    }
    catch( FileNotFoundException fnfe )
    {
      System.err.println("Pdb::toPdbFile: File "+filename+" cannot be created");
      throw new UncheckedIOException(fnfe);
    }
  }
  
  /** Reveals hierarhical (chain) nature of given Pdb. */
  public int countChains()
  {
    return n_chains;
  }
  
  /** Reveals total number of residues in given Pdb. */
  public int countResidues()
  {
    return n_residues;
  }

  /** Reveals number of residues in given Pdb's ChainId. 
      Will crash if called with wrong ChainId */
  public int countResidues( char ChainId )
  {
    // getChainIndex returns -1 for an unknown letter, which makes this throw.
    return chained_residues[getChainIndex(ChainId)].length;
  }
  
  /** Retrieves chain from Pdb file */
  public Chain getChain( char chain_id )
  {
    for( int i=0; i<n_chains; i++ )
      if( chains[i].chain_letter == chain_id )
        return chains[i];

    // Returns null for a letter not present.
    return null;
  }
  
  /** Retreives chain letters found in given Pdb */
  public char[] getChainIds()
  {
    char [] chain_ids = new char[n_chains];
    for( int i=0; i<n_chains; i++ )
      chain_ids[i] = chains[i].chain_letter;
      
    return chain_ids;
  }

  /** Retreives CA-only chains */
  public Chain getCaChain( char chain_id )
  {
    // The returned chain shares Atom objects with this Pdb, so moving them moves the originals.
    Chain orig = chains[getChainIndex(chain_id)];
    int n=0;
    for( int j=0; j<orig.n_atoms; j++ )
    {
      if( Atom.isCa(orig.atoms[j]) )
      n++;  
    }
    Chain tmp = new Chain(n);

    int m=0;
    for( int j=0; j<orig.n_atoms; j++ )
    {
      if( Atom.isCa(orig.atoms[j]) )
      {
        tmp.atoms[m] = orig.atoms[j];
        m++;
      }
    }

    tmp.chain_letter = orig.chain_letter;

    return tmp;
  }

  /** Retreives full-backbone chains */
  public Chain getBbChain( char chain_id )
  {
    // The returned chain shares Atom objects with this Pdb, so moving them moves the originals.
    Chain orig = chains[getChainIndex(chain_id)];
    int n=0;
    for( int j=0; j<orig.n_atoms; j++ )
    {
      if( Atom.isInBackbone(orig.atoms[j]) )
      n++;  
    }
    Chain tmp = new Chain(n);

    int m=0;
    for( int j=0; j<orig.n_atoms; j++ )
    {
      if( Atom.isInBackbone(orig.atoms[j]) )
      {
        tmp.atoms[m] = orig.atoms[j];
        m++;
      }
    }

    tmp.chain_letter = orig.chain_letter;

    return tmp;
  }

  /** Retreives ALL residues from given pdb */
  public Residue[] getResidues( )
  {
    return residues;
  }

  /** Retreives residues from given Pdb */
  public Residue[] getResidues( char chain_id )
  {
    return chained_residues[getChainIndex(chain_id)];
  }
  
  /** Retrieves chosen residues of given Pdb,
      as specified by int array of their indices;
      NOTE: first residue has index 1! */
  public Residue[] getResidues( int indices[], char chain_id )
  {
    // Indices are 1-based. They are decremented in place for the lookup and restored, so the
    // caller's array comes back unchanged unless an index is out of range midway.
    for( int i=0; i<indices.length; i++ )
      indices[i]--;
    
    Residue selection[] = new Residue[indices.length];
    Residue res[] = chained_residues[getChainIndex(chain_id)];

    for( int i=0; i<indices.length; i++ )
    {
      selection[i] = res[indices[i]];
      indices[i]++;
    }

      return selection;
  }
  
  /**
   * Arguments: input PDB path and an optional output path; prints chains, residues and atom ids.
   */
  public static void main( String args[] )
  {
    Pdb pdb = new Pdb();

    if( args.length >= 1 )
    {
      pdb.fromPdbFile( args[0] );
      char chains[] = pdb.getChainIds();

      System.out.print("Chains: ");
      for( int i=0; i<chains.length; i++ )
        System.out.println(">"+chains[i]+"< "+pdb.countResidues(chains[i])+" residues");
      
      // Print residues
      System.out.println("\nResidues: ( total: "+pdb.countResidues( )+")");
      for( int j=0; j<pdb.countResidues( ); j++ )
        System.out.println( pdb.residues[j].toSeqLine() );
        
      // Print residues with atoms
      System.out.println("Residues and their atoms: ");
      Residue res[] = pdb.getResidues( );
      for( int i=0; i<res.length; i++ )
      {
        System.out.print( res[i].toSeqLine() +" : ");
        for( int j=0; j<res[i].n_atoms; j++ )
          System.out.print( res[i].atoms[j].atom_id+" " );

        System.out.println();
      }
      
      if( args.length == 2 )
      {  
        System.out.println("Saving PDB file to: "+args[1]);
        pdb.toPdbFile( args[1] );
      }
    }
  }
  
  /**
   * Counts chains as runs of equal chain letter in the sorted buffer; at most 30 chains fit.
   */
  private void createChains()
  {
    // Count chains
    char cur_ch[] = new char[30];
    int m_atoms[] = new int[30];

    // Any line whose chain letter is not '}' opens chain 0.
    char ch = '}';
    // Starts at -1 so the first increment gives index 0, and the final increment turns the last
    // index into a count; an empty buffer yields 0 chains.
    n_chains = -1;
    for( int i=0; i<n_lines; i++ )
    {
      if( ch != buffer[i].charAt(21) )
      {
        n_chains++;
        ch = buffer[i].charAt(21);
        cur_ch[n_chains] = ch;
        m_atoms[n_chains] = 1;
      }
      else
        m_atoms[n_chains]++;
    }
    n_chains++;

    // Allocate chains and atoms
    chains = new Chain[n_chains];
    for( int i=0; i<n_chains; i++ )
    {
      chains[i] = new Chain(m_atoms[i]);
      chains[i].chain_letter = cur_ch[i];
    }
  }
  
  private void createResidues()
  {
    // Count residues
    n_residues = 0;
    String lastResidue="";
    for( int i=0; i<n_lines; i++ )
    {
      // A new residue starts where the residue name/chain/number changes
      String actualResidue = buffer[i].substring(17,27);
      if( actualResidue.compareTo(lastResidue) != 0 )
      {
        n_residues++;
        lastResidue = actualResidue;
      }
    }

    residues = new Residue[n_residues];
  }

  /**
   * Returns -1 for an unknown letter; callers use the result directly as an array index.
   */
  private int getChainIndex( char c )
  {
    for( int i=0; i<n_chains; i++ )
      if( chains[i].chain_letter == c )
        return i;

    return -1;
  }
}
