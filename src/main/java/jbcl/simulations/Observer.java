package jbcl.simulations;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

import jbcl.util.Format;

/** Monitors properties of a Simulation model. Properties can be monitored
    sampling them a given number of times. Each Observer object will write into
    a stream it opens on construction. The constructor receives the name of a file.
 <br> A buffered output stream is created on that file. When 
    finished sampling the client must call <code> finish </code> to close the buffer.
<br>
 @short   Monitoring properties of a model simulation.
 @keywords observables model-simulation
*/

public class Observer {

/**  Stride between two stored data. */

    private int lag_time = 1;

/**   Output stream where data is written. */

    private PrintWriter stream = null;

/** Number of integer fields to be used for formatting integers. */

   public int FORMAT_INT_FIELDS = 5;

/** Number of double fields to be used for formatting doubles. */

   public int FORMAT_DOUBLE_FIELDS = 3;
   
/** Number of digits to be used for formatting doubles. */

   public int FORMAT_DOUBLE_PRECISION = 2;

/** Counter */

    private int clock = 0;

/** Receive the name of the file where the data will be written and the
    stride time between two samplings. 
    @param nm Name of the file. */

    public Observer (String nm, int lag) {

       // If the file cannot be opened, the message goes to stdout and the error is thrown on.
       try {
          stream = new PrintWriter(new BufferedWriter(new FileWriter(nm)));
       }
       catch (IOException e) {
         System.out.println ("Observer::Observer(): Can't write to file: "+nm);
	 throw new UncheckedIOException(e);
       }
       
       // lag must be at least 1. The clock counts calls starting from 1, so lag=3 fires on calls
       // 3, 6, 9. A lag of 0 or below never fires.
       lag_time = lag;
    }

/** Return the output stream where the observations are written. 
*/
    
    public PrintWriter getStream () {
       return stream;
    }

/** Decides whether the current cycle is a suitable moment to perform 
    an observation. . */

    public boolean observe () {
       // All observe overloads share this one clock, so mixing them on one Observer advances the
       // same count.
       ++clock;
       if( clock==lag_time) {
         clock=0;
         return true;
       }
       else return false;     
    }

/**  Decides whether the current cycle is a suitable moment to perform 
    an observation and write a constant x in the stream. . 
    @param x observable to write.
    */

    public void observe (String x) {
      ++clock;
      if( clock==lag_time) {
        stream.println(x);
        clock=0;
      }
    }
    
/** Decides whether to write the current value of a double.
    @param x Observed double.
*/
    
    public void observe (double x) {
       ++clock;
       if(clock==lag_time) {
         stream.println(Format.format(x,FORMAT_DOUBLE_FIELDS,FORMAT_DOUBLE_PRECISION));
	 clock=0;
       }
    }
    
/** Decides whether to write the current value of an int.
    @param x Observed integer.
*/
    
    public void observe (int x) {
       ++clock;
       if(clock==lag_time) {
         stream.println(Format.format(x,FORMAT_INT_FIELDS));
	 clock=0;
       }
    }

/** Decides whether to write the current value of a group of int's.
    @param x[] Observed integers.
*/
    
    public void observe (int x[]) {
       ++clock;
       if(clock==lag_time) {
         // x must hold at least one element. line is a static field shared by every Observer, so
         // calls from different threads must not overlap.
         line=Format.format(x[0],FORMAT_INT_FIELDS);
	 for(int i=1; i<x.length; ++i) {
           line+=" "+Format.format(x[i],FORMAT_INT_FIELDS);
         }
         stream.println(line);
	 clock=0;
       }
    }

/** Decides whether to write the current value of a group of double's.
    @param x[] Observed doubles.
*/
    
    public void observe (double x[]) {
       ++clock;
       if(clock==lag_time) {
         line=Format.format(x[0],FORMAT_DOUBLE_FIELDS,
	                             FORMAT_DOUBLE_PRECISION);
         for(int i=1; i<x.length; ++i) {
	   line+=" "
	         +Format.format(x[i],FORMAT_DOUBLE_FIELDS,
		                     FORMAT_DOUBLE_PRECISION);
         }
	 stream.println(line);
	 clock=0;
       }
    }

/** When finished writing, close the stream. */

   public void finish () {
     // Closing flushes the buffer. Lines written but not yet flushed are lost if finish is never
     // called.
     if(stream!=null) stream.close();
   }
     
 private static String line;

}
