/*
 * Orders PDB record lines by chain letter, then residue number, then insertion code, so that the
 * buffer can be sorted.
 */
package jbcl.datatypes;

import java.util.Comparator;

/*
* Compares two PDB lines
*/
class CompareStrings implements Comparator
{
  public int compare(Object o1, Object o2) {

    // Compare chains
    String s1 = (String) o1;
    String s2 = (String) o2;

    if( s1.charAt(21) > s2.charAt(21) )
      return 1;

    if( s1.charAt(21) < s2.charAt(21) )
      return -1;
      
    // Compare indices
    int j1 = Integer.parseInt(s1.substring(22,26).trim());
    int j2 = Integer.parseInt(s2.substring(22,26).trim());

    // Residue numbers compare as integers, so 9 sorts before 10, unlike a text comparison of the
    // padded field.
    if( j1 > j2 )
      return 1;

    if( j1 < j2 )
      return -1;
      
    // Compare inserted residues
    if( s1.charAt(26) > s2.charAt(26) )
      return 1;

    if( s1.charAt(26) < s2.charAt(26) )
      return -1;
      
    return 0;
  }
}
