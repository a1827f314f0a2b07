package jbcl.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;

/** Parses command line arguments into options and arguments.
 * 
 * Given the following flags:
 *    ["-verbose", "-file_in", "-log"] 
 * and 
 *    ["-verbose=yes", "-file_in=name", "input1.dat", "input2.dat"] 
 * as input, CmdArgs produces a flag table
 *    {"-verbose" = "yes", "-file_in" = "name"}
 * Arguments that do not start with FLAG_PREFIX are ignored.
 * 
 */
public class CmdArgs {
	
	/**
	 * Kept sorted so that isValidFlag can use binary search.
	 */
	private String[] valid_flags;
    /**
     * Maps a flag to its value string, or to EMPTY_VALUE when the flag was given bare. A repeated
     * flag keeps its last value.
     */
    private HashMap flags;
    
    // if the following Strings appear in input strings, they get special treatment
    public static String DELIMITER="=";
    /** value stored for flags that were given without a value */
    public static String EMPTY_VALUE=null;
    public static String VALUES_DELIMITER=",";
    /** all parameres starting with this character should be treated as flags */
    public static char FLAG_PREFIX='-'; 
    /** all files starting with this character should be considered as file with additional input parameters */
    public static char FILE_PREFIX='@';
    /** a range of number can be expressed using this as a delimiter: 1:4 = 1,2,3,4 */
    public static String RANGE_DELIMITER=":"; 

    
    /** Create a command line argument parser. The set of valid arguments is a list of strings.
     * Input strings contain only valid constant prefixes and delimiters such as '-' and "=" that
     * are used throughout the class. 
     * @param valid_flags are a list of all the flags that the program or input menu
     * will recognize. Note that flags are assumed to start with the character '-'.
     */
    public CmdArgs (String[] valid_flags) {
    	// The flags are copied before sorting, so the caller's array keeps its order.
    	this.valid_flags = new String[valid_flags.length];
    	for (int i=0;i<valid_flags.length;i++) {
    		this.valid_flags[i]=new String(valid_flags[i]);
    	}
    	flags = new HashMap(valid_flags.length);
    	// Arrays.binarySearch in isValidFlag requires this sort. Without it, valid flags could be
    	// reported as invalid and stop the program.
    	Arrays.sort(this.valid_flags);
    }


		/**
		 * Prints the flags in sorted order, not the order they were given.
		 */
		public void printValidFlags(){
				for(int i=0; i<valid_flags.length; i++){
						System.out.println(valid_flags[i]);
				}
		}

    /** print all options that have been given. */
    public void printGivenFlags() {
    	System.out.println(flags);
    }
    
    
    /** Parse configuration file, in the format:
     * -flag=value   (key,value pairs separated by an equal sign)
     * -flag2
     * -flag3=3,-4,8:10  (a comma separates each value and a colon is used to specify a range)
     */	
    public void parse(String config_file) {
        String temp;
        // Each line goes through addFlag. Lines that do not start with FLAG_PREFIX, including
        // nested "@" lines and blank lines, are ignored.
        try (BufferedReader input = new BufferedReader(new FileReader(config_file))) {
            while((temp=input.readLine())!=null) {
            	addFlag(temp);
            }

        } catch (IOException error) {
            // A file that cannot be read is reported and thrown on; flags added before it are
            // kept.
            System.err.println(error.getMessage());
            throw new UncheckedIOException(error);
        }        
    }

    
    
    /** Parse a list of command line arguments. May contain flags, sinlge inputs (i.e. files) and a 
     * configuration file.
     */	
    public void parse(String[] args) {
        for (int i=0;i<args.length;i++) {
        	if (args[i]!=null){
        		// Null entries are skipped, and an empty one is no flag.
        		if (args[i].length()>0 && args[i].charAt(0)==FILE_PREFIX)
        			this.parse(args[i].substring(1));
            	else {
                	addFlag(args[i]);
            	}
        	}
        }
    }
    
    

    /** return true if the given flag exists. */
	public boolean hasFlag(String flag){
        // True also for a flag given without a value. Use hasValue to tell the two apart.
        if (flags.containsKey(flag)) {
            return true;
        } else {
            return false;
		}
	}


	/** Add a flag.
	 * @param flag the first token. tokens are separated by DELIMITER
	 * @param value the second token.
	 */
	public void addFlag(String flag, String value) {
		if (flag.charAt(0)==FLAG_PREFIX){
			// An unknown flag throws IllegalArgumentException, so callers never see a return value
			// of false.
			isValidFlag(flag);
			flags.put(flag,value);
		}
	}

	
	
	/** Add a single flag with its value (if any).
	 * 
	 * Strings are tokenized using DELIMITER.
	 * If the first token starts with FLAG_PREFIX, it is checked against the list of valid flags.
	 * The next token is saved as the value of this flag.
	 * 
	 * Special cases are:
	 * <li>Multiple values for a flag are separated by VALUES_DELIMITER.
	 * <p>
	 * <pre>&lt;flag&gt;=val1,val2,...</pre>
	 * 
	 * <li>A range of values for a flag are separated by RANGE_DELIMITER.
	 * <p>
	 * <pre>&lt;flag&gt;=start:end</pre>
	 * 
	 * These special cases are treated as above, i.e. all values
	 * are treated as a single string.
	 * 
	 * @param text the input string, which contains the first token followed by the second. DELIMITER separates tokens.
	 */
	public void addFlag(String text) {
		// The flag ends at the first DELIMITER and the value is the rest, so "-a=b=c" keeps "b=c".
		// An empty or blank string holds no flag.
		StringTokenizer s = new StringTokenizer(text,DELIMITER);
		if (!s.hasMoreTokens())
			return;
		
		// first token is key
		String flag = s.nextToken();
		if (flag.charAt(0)!=FLAG_PREFIX)
			return;
		// Validation happens before storing, so an unknown flag throws before it reaches the table.
		isValidFlag(flag);
		
		// value is EMPTY_VALUE by default
		String value = EMPTY_VALUE;

		if (s.hasMoreTokens()) {
			// the rest after the delimiter will be collected into the flag table
			value = s.nextToken("").substring(1);
		}
		flags.put(flag,value);
	}

	
	
	/** Return the value associated with flag as an integer. */
    public int getIntValue(String flag){
        // A missing or bare flag yields null, which Integer.parseInt rejects with
        // NumberFormatException. The same applies to the long and double getters.
        return Integer.parseInt((String)flags.get(flag));
    }
    
    

    
	/** Return the value associated with flag as long integer. */
    public long getLongValue(String flag){
        return Long.parseLong((String)flags.get(flag));
    }

    
	/** Return the value associated with flag as a String. */
    public String getStringValue(String flag){
        return (String)flags.get(flag);
    }
    
    
	/** Return the value associated with flag as a double. */
    public double getDoubleValue(String flag){
        return Double.parseDouble((String)flags.get(flag));
    }

    
    
	/** Return the value associated with flag as an array of doubles.
	 * The entries are separated by a comma (VALUES_DELIMITER).
	 */
    public double[] getDoubleArray(String flag) {
    	
    	// A flag that is absent also gives null here, so the null return covers both "not given"
    	// and "given without a value".
    	String data=(String)flags.get(flag);
    	
    	// no values = return null
    	if (data==EMPTY_VALUE) return null;
    	
    	StringTokenizer s = new StringTokenizer(data,VALUES_DELIMITER);
    	double[] ret = new double[s.countTokens()];
    	
    	// get all array elements
    	for (int i=0;i<ret.length;i++) {
    		ret[i]=Double.parseDouble(s.nextToken());
    	}
    	return ret;
    }

    
	/** Return the value associated with flag as an array of integers.
	 * The entries are separated by a comma (VALUES_DELIMITER),
	 * ranges (start:end) are expanded into all their values.
	 */
    public int[] getIntArray(String flag) {
    	
    	String data=(String)flags.get(flag);
    	
    	// no values = return null
    	if (data==EMPTY_VALUE) return null;
    	
    	// A single static buffer, reallocated on every call, starts with MAX_VALUES entries and
    	// doubles whenever it is full.
    	buffer = new int[MAX_VALUES];
    	
    	// get all array elements
    	int e=0;	
		String[] tokens = data.split(VALUES_DELIMITER);
		
		for (int i=0;i<tokens.length;i++) {
    		
    		// The test is "> 0", not ">= 0", so a leading minus never starts a range. For example,
    		// "-2" is one value, while "-3:-1" gives -3, -2, -1.
    		if (tokens[i].indexOf(RANGE_DELIMITER)>0) {
				String[] subtokens = tokens[i].split(RANGE_DELIMITER);
				
				int start = Integer.parseInt(subtokens[0]);
				int end = Integer.parseInt(subtokens[1]);
				int value = start;
				
				// Ranges include both ends, so "4:7" adds 4, 5, 6 and 7. A start greater than the
				// end adds nothing.
				while(value<=end) {
					if (e==buffer.length) buffer=Arrays.copyOf(buffer, 2*e);
					buffer[e]=value;
					value++;
					e++;
				}
				
			} else {
				if (e==buffer.length) buffer=Arrays.copyOf(buffer, 2*e);
    			buffer[e]=Integer.parseInt(tokens[i]);	
				e++;
    		}
    	}
		
		// The result is trimmed to the e values actually filled. For example, "1,-2,4:7" gives 1,
		// -2, 4, 5, 6, 7.
		int[] ret = new int[e];
		
		for(int i=0; i< ret.length; i++) {
			ret[i] = buffer[i];
		}
		
    	return ret;
    }
    
    
    
	/** Return the value associated with flag as an array of Strings.
	 * The entries are separated by a comma (VALUES_DELIMITER).
	 */
    public String[] getStringArray(String flag) {
    	
    	String data=(String)flags.get(flag);
    	
    	// no values = return null
    	if (data==EMPTY_VALUE) return null;
    	
		// String.split treats the delimiter as a regular expression and drops trailing empty
		// strings. So "a,b," gives two entries.
		return data.split(VALUES_DELIMITER);
    }

    
    
    /**
     *  Flag is recognized and a value has been attributed to it.
     */
	public boolean hasValue(String flag){
		if (!hasFlag(flag)) {
			return false;
		}
		// The identity comparison works because EMPTY_VALUE is null. If it were a non-null string,
		// this would need equals.
		if (flags.get(flag)==EMPTY_VALUE) {
			return false;
		} else {
            return true;
		}
	}


	/** just some dummy code to test the functionality. */
	public static void main(String[] args) {
        String[] my_args={"-int=5", "-double_array=1.0,1.4,1.6" ,"-double=-9.13", "-int_array=1,-2,4:7"};
        String[] my_flags={"-int", "-double", "-double_array", "-int_array"};
        System.out.println("Input strings:");
        for (int i=0;i<my_args.length;i++) {
            System.out.println("\""+my_args[i]+"\"");
        }
        CmdArgs my_cmd = new CmdArgs(my_flags);
        my_cmd.parse(my_args);
        System.out.println("data for flag -int : "+my_cmd.getIntValue("-int"));
        System.out.println("data for flag -double : "+my_cmd.getDoubleValue("-double"));       
        System.out.print("data for flag -double_array : ");
        double[] array0=my_cmd.getDoubleArray("-double_array");
        for (int i=0;i<array0.length;i++) {
            System.out.print(array0[i]+" ");
        }
        System.out.println();
        System.out.println("data for flag -int_array : ");
        int[] array1=my_cmd.getIntArray("-int_array"); 
        for (int i=0;i<array1.length;i++) {
            System.out.print(array1[i]+" ");
        }
        System.out.println();
	}
	
	private static int MAX_VALUES = 100000;
	private static int[] buffer = new int[MAX_VALUES];
	
	/**
	 * Never returns false. An unknown flag prints a message and throws IllegalArgumentException.
	 */
	private boolean isValidFlag(String flag){
		if( Arrays.binarySearch(valid_flags,flag) < 0 ){
			System.err.println("CmdArgs::isValidFlag: Invalid flag was used: "+flag);
			throw new IllegalArgumentException("CmdArgs::isValidFlag: Invalid flag was used: "+flag);
		} 
		return true;
	}
	    
}
