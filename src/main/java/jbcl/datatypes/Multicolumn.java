/*
 * Holds a table of doubles as one array per column and moves it to and from text files with one
 * row per line and values separated by spaces. Reading fills arrays already sized by the
 * constructor, so it can only shorten the table, never grow it.
 */
package jbcl.datatypes;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/** Multicolumns are arrays of rows, stored 
in column-wise fashion. Saved to ASCII row by row. */
public class Multicolumn
{
  /** Number of columns */
  protected int n_columns;
  
  /** Number of rows */
  protected int n_rows;
  
  /**
   * Indexed as columns[column][row]; getColumn hands out these inner arrays directly.
   */
  protected double columns[][];

  /** Number of columns */
  public int nColumns()
  {
    return n_columns;
  }
  
  /** Number of rows */
  public int nRows()
  {
    return n_rows;
  }
  
  /** Retrieves a column of a Multicolumn (not a copy) */
  public double[] getColumn( int j_col )
  {
    return columns[j_col];
  }

  public Multicolumn()
  {
  }
  
  public Multicolumn( int n_columns, int n_rows )
  {
    this.n_columns = n_columns;
    this.n_rows = n_rows;
    columns = new double[this.n_columns][this.n_rows];
  }

  public void write( String filename ) throws Exception
  {
    PrintWriter svFile = 
      new PrintWriter( new BufferedWriter(
      new FileWriter( filename ) ) );    
    
    for( int j=0; j<n_rows; j++ )
    {
      // Every column but the last is followed by a space, and the last one ends the line, so
      // n_columns must be at least one.
      for( int k=0; k<n_columns-1; k++ )
        svFile.print( columns[k][j]+" " );
      svFile.println( columns[n_columns-1][j] );    
    }
    
    svFile.close();
  }

  public int read( String filename ) throws Exception
  {
    BufferedReader svFile = 
      new BufferedReader( new FileReader( filename ) );     

    String line;    
    // At most n_rows lines are read; a blank or missing line shrinks n_rows to the count read so
    // far.
    for( int j=0; j<n_rows; j++ )
    {
      line = svFile.readLine();

      if( (line == null) || (line.length() < 2) )
      {
        n_rows = j;
        svFile.close();
        return j;
      }
      else
      {
        StringTokenizer st = new StringTokenizer(line," ");
      
        for( int k=0; k<n_columns; k++ )
        {
          columns[k][j] = Double.parseDouble(st.nextToken());
        }
      }
    }
    
    svFile.close();

    return n_rows;
  }  
}
