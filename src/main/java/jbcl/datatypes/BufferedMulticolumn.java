/*
 * Reads rows of space-separated numbers into the inherited column arrays, caching the raw lines
 * first so that the row count is known before the arrays are allocated.
 */
package jbcl.datatypes;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

public class BufferedMulticolumn extends Multicolumn
{
  static public int BUFFER_SIZE = 1000000;
  
  public BufferedMulticolumn( int n_columns )
  {
    this.n_columns = n_columns;
  }

  public int read( String filename ) throws Exception
  {
    BufferedReader svFile = 
      new BufferedReader( new FileReader( filename ) );     

    String line;    
    String cache[] = new String[BUFFER_SIZE];
    for( int j=0; j<BUFFER_SIZE; j++ )
    {
      line = svFile.readLine();

      // A missing line or one shorter than two characters ends the data, and any later lines are
      // not read.
      if( (line == null) || (line.length() < 2) )
      {
        n_rows = j;
        break;
      }
      
      cache[j] = line;
    }
    svFile.close();
    
    columns = new double[n_columns][n_rows];
    for( int j=0; j<n_rows; j++ )
    {
      StringTokenizer st = new StringTokenizer(cache[j]," ");
      // Only the first n_columns tokens are parsed, and a row with fewer tokens throws.
      for( int k=0; k<n_columns; k++ )
        columns[k][j] = Double.parseDouble(st.nextToken());
    }

    return n_rows;
  }  
  
}
