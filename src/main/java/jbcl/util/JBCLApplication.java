package jbcl.util;

/**
*	an application environment for main(String[]) methods of this library
* 
*/
public class JBCLApplication {

    /** the command line argument parser of the application */
    protected static CmdArgs	cmd;

    /** a convenient switch for debugging purpose etc. */
    protected static boolean	verbose = false;

	/**
	 * All help text is static, so it is shared by everything that uses this class, and a second
	 * init call replaces it.
	 */
	private static String prologue;
	private static String epilogue;
	private static String[] i_options;
	private static String[] i_infos;
	private static String[] i_params;
	private static String[] i_examples;


    /** set a prologue to be outputted when the application is called with the
     *  help option flag.
     */
    protected static void setPrologue(String p) { 
		prologue = p;
    }


    /** set examples to be optionally outputted when the application is called 
     *  with the help option flag.
     */
    protected static void setExamples(String[] examples) { 
		i_examples = examples;
    }


    /** set a epilogue to be outputted when the application is called with the
     * help option flag.
     */
    protected static void setEpilogue(String e) { 
		epilogue = e;
    }


    /** this method shall be called by all JBCL applications first. It parses
     *  the command line arguments and shows the help menu when requested or
     *  when no arguments are given; in that case false is returned.
     */
    protected static boolean initJBCLApplication(String[] options, String[] infos, 
		String[] args, String[] params) {
		// The options array doubles as the list of valid flags, so "-h", "-help", "-v" and "-V"
		// work only if listed there. Otherwise CmdArgs throws when they are given.
		i_options = options;
		i_infos = infos;
		i_params = params;
	
		// ---------------------------------------------
		// command line arguments
		// ---------------------------------------------
		cmd = new CmdArgs(i_options);
		// Checked only when assertions are enabled. showInfo indexes i_infos and i_params by
		// option index, so they must be at least as long as i_options.
		assert i_options.length == i_infos.length;
		cmd.parse(args);

		// ---------------------------------------------
		// show help menue if requested or no parameters are given
		// ---------------------------------------------
		if ((cmd.hasFlag("-h")) || (cmd.hasFlag("-help"))) {
			// Help is checked before the empty-argument case, and both return false so the caller
			// can stop.
			showInfo();
			return false;
		}
	
		if (args.length == 0) {
			showInfo();
			return false;
		}

		// print cmd line flags set to user
		if (cmd.hasFlag("-v")) cmd.printGivenFlags();

		if (cmd.hasFlag("-V")) verbose=true;

		// ok
		return true;
    }

    
    /** Display the prologue, description of flags and options, examples and the epologue.
     * Flags with a non-empty entry in i_params are printed as flag=param, e.g. "-in=filename".
     * Otherwise they are printed as given.
     */
    public static void showInfo() {
		// help menue
		if( prologue != null )
			System.out.println( prologue );
		
		if( i_params != null ){
		    for (int i=0;i<i_options.length;i++) {
				// Each entry of i_params must be non-null. An empty string means the flag takes no
				// parameter.
				if( i_params[i].length() > 0 ){
					String s = i_options[i] +"="+ i_params[i]; 
					// The flag column is padded to 25 characters. Longer entries are not cut, so
					// their description starts right after them.
					s = Format.formatLeft(s,25);
					System.out.println("    "+s + i_infos[i]);	
				}
				else {
					String s = Format.formatLeft(i_options[i],25);
					System.out.println("    "+s + i_infos[i]);
			    }
			}
		}
		else{
		    for (int i=0;i<i_options.length;i++) {
				// Without params, option and description are printed with no separator and no
				// indent.
				System.out.println(i_options[i] + i_infos[i]);  		
			}
		}
	
		if( i_examples != null ){
			System.out.println("\nExamples:\n");
			for( int i=0; i<i_examples.length; i++ )
				System.out.println( i_examples[i] );
			System.out.println();
		}
	
		if( epilogue != null )
			System.out.println( epilogue );
		}

	}
