package jbcl.util;

import java.math.BigDecimal;

import jbcl.datatypes.Vector3D;

/** A set of common methods for constructing formatted strings. */

public class Format {
	
	// lengths of zero, one, two.... spaces (for formatting)
	private static final String empty_strings[] = { "", " ", "  ", "   ", "    ", "     ", "      ", "       ", "        ", 
		 "         ", "          ", "           ", "            ", "             ", "              ", "               ", 
		 "                ", "                 ", "                  ", "                   ", "                    ",
		 "                     ", "                      ", "                       ", "                        ", 
		 "                         ", "                          ", "                           " };

	// lengths of zero, one, two.... zeros (for formatting)
	private static final String zeros[] = { "", "0", "00", "000", "0000", "00000", "000000", "0000000", "00000000", "000000000", "0000000000", "00000000000" };

	/** Format an integer to be right aligned (pad left side with spaces).
	 * 
	 * @param n the integer to be formatted.
	 * @param length the width of the format.
	 * @return the formatted integer as a string
	 */
	public static String format(int n, int length) {
		// The padding table holds 0..27 spaces, so a width more than 27 beyond the number's length
		// throws. A minus sign counts toward the length.
		String s=Integer.toString(n);
		
		int left;

		if ((left=length-s.length())>0) {
			return empty_strings[left]+s;
		} else
			return s;
	}

	
	
	/** Format an integer to have leading zeros.
	 * 
	 * @param n the integer to be formatted.
	 * @param length the width of the format.
	 * @return the formatted integer as a string
	 */
	public static String formatZero(int n, int length) {
		String s=Integer.toString(n);
		
		int left;

		// The zeros table allows at most 11 padding digits. The zeros go in front of the whole
		// string, minus sign included.
		if ((left=length-s.length())>0) {
			return zeros[left]+s;
		} else
			return s;
	}
	
	
	
	/** Format a string for aligning the string to the left side (pad right side with spaces).
	 * 
	 * @param s the string to be formatted.
	 * @param length the expected final width of the string after the formatting.
	 * @return the formatted version of String s
	 */
	public static String formatLeft(String s, int length) {

		int right;

		// Strings already at least as long as the width come back unchanged, never truncated. The
		// padding limit is 27 spaces.
		if ((right=length-s.length())>0) {
			return s+empty_strings[right];
		} else
			return s;
	}

	
	
	/** Format a string for aligning the string to the right side (pad left side with spaces).
	 * If the string is longer than 'length' return the orginal string.
	 * 
	 * @param s the string to be formatted.
	 * @param length the expected final width of the string after the formatting.
	 * @return the formated version of String s
	 */
	public static String formatRight(String s, int length) {
		int left;

		if ((left=length-s.length())>0) {
			return empty_strings[left]+s;
		} else
			return s;
	}


	/** Format a double into a string, given width and digits after decimal.
	 * 
	 * @param d the double to format
	 * @param width the width of the part before the decimal (padded with spaces)
	 * @param digits the number of digits after the decimal
	 * @return a right side justified formatted string
	 */
	public static String format(double d, int width, int digits) {
		String s;
		String dec;
		String intr;

		// values close to 0 are written as 0.0
		if (Math.abs(d)<0.001) {
			s="0.0";
		} else {
			s=Double.toString(d);
			// Scientific notation, as for 1.0E7, is written out in full.
			if (s.indexOf('E')!=-1) s=BigDecimal.valueOf(d).toPlainString();
		}

		// get the decimal part
		int idot=s.indexOf('.');
		// Only non-finite values such as "NaN" or "Infinity" have no dot. They get an empty
		// fraction, padded to the requested digits.
		if (idot==-1) {
			idot = s.length();
			// no decimal
			dec = "";
		} else {
			// the fraction
			dec = s.substring(idot+1);
		}

		// add / remove digits from decimal
		int left;
		if ((left=digits-dec.length())>0) {
			dec=dec.concat(zeros[left]);
		} else if (left<0) {
			// Extra digits are cut off, not rounded. So 2.999 with 2 digits gives "2.99", and
			// 3.14159 with width 4 and 2 digits gives "   3.14".
			dec=dec.substring(0,dec.length()+left);
		}

		// get the integer part
		intr = s.substring(0,idot);
		if ((left=width-intr.length())>0) {
			return (empty_strings[left]+intr+"."+dec);
		} else {
			return (intr+"."+dec);
		}
	}
    
	
	
    /** Format vector into three numbers aligned to the right.
     * 
     * @param v the vector to be formatted.
     * @param width the width of the format.
     * @param digits the number of number of digits after the decimal point.
     * @return a string with each coordinate of the vector in its own slot
     */
    public static String format(Vector3D v,int width,int digits) {
    	// Each coordinate uses format(double, int, int) with the same width and digits.
    	return(format(v.x,width,digits)+" "+format(v.y,width,digits)+" "+format(v.z,width,digits));
    }
    
    
    
	/** Format a list of integers to have equal length.
	 * 
	 * @param n the array of integers to formated.
	 * @param length the number of spaces required for each integer.
	 * @param terminator the string used to separate integers
	 * @return the formatted list as a string
	 */
	public static String format(int[] n, int length, String terminator) {
		String s;
		String r="";

		int left;

		// The terminator follows every element, including the last, and an empty array gives "".
		for (int i=0;i<n.length;i++) {
			s=Integer.toString(n[i]);
			if ((left=length-s.length())>0) {
				r=r+empty_strings[left]+s+terminator;
			} else {
				r=r+s+terminator;
			}
		}

		return r;
	}
	
	
	    
	    /** Format an array of doubles. 
	     * 
	     * @param array the array to be formatted.
	     * @param width the width of the part before the decimal (padded with spaces)
	     * @param digits the number of digits after the decimal
	     * @param terminator the character used to separate each array element
	     */
	    public static String format(double[] array,int width,int digits,String terminator) {
	    	String out="";
	    	for (int i=0;i<array.length;i++) {
	    		// As with the int version, the terminator is appended after the last element too.
	    		out=out+Format.format(array[i],width,digits)+terminator;
	    	}
	    	
	    	return out;
	    }
	
}
