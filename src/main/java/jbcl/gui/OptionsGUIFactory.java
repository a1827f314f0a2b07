/*
 * Builds titled, bordered Swing panels: a grid of check boxes, check boxes each paired with a text
 * field, radio buttons plus one text field, and a single row of buttons. Each builder attaches one
 * shared ActionListener to every control and tags each control with the caller's matching action
 * command, so the listener tells controls apart by command string. main hands createAndShowGUI to
 * the event-dispatch thread, which shows a window holding the demo panels from createComponents.
 * The demo listener parses every command as an integer and prints it to standard error.
 */
package jbcl.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Factory to construct dialog and option boxes.
 * @keywords dialog box, option pane, factory
 */

public class OptionsGUIFactory {

  /**
   * Inner, non-static listener, so creating it needs an enclosing OptionsGUIFactory instance.
   */
  private class MyListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Throws NumberFormatException for a non-numeric command; every command set in
      // createComponents is a numeric string.
      int i = Integer.parseInt(e.getActionCommand());
      JTextField t;
      switch(i) {
      // Commands 8, 9, 10 and 14 are the ones createComponents assigns to text fields, so the cast
      // to JTextField holds only for them; a text field fires this event when Enter is pressed.
      case 8:
      case  9:
      case 10:
      case 14:
      t= (JTextField)e.getSource();
      System.err.println(i+" "+t.getText());
      break;
      default:
      System.err.println(i);
      }
    }
  }

  /**
   * Create the GUI and show it.  For thread safety,
   * this method should be invoked from the
   * event-dispatching thread.
   */
  private static void createAndShowGUI() {
    //Make sure we have nice window decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);

    //Create and set up the window.
    JFrame frame = new JFrame("Trac GUI");
    // Closing the window ends the whole JVM.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    //Add content to the window.
    Component contentPane = (new OptionsGUIFactory()).createComponents();
    frame.getContentPane().add(contentPane, BorderLayout.CENTER);

    //Display the window.
    frame.pack();
    frame.setVisible(true);
  }

  public static void main(String[] args) {

    //Schedule a job for the event-dispatching thread:
    //creating and showing this application's GUI.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        createAndShowGUI();
      }
    });
  }

  /** Return a component with a border to show a grid of JCheckBox's.
   *
   */

  public static Component multiCheckBox (String name, ActionListener l,
				    String [] label, String [] actionCommand,
				    boolean [] selected ) {

     // GridLayout(0, 1) gives one column, with a new row added for each component.
     JPanel pan =  new JPanel(new GridLayout(0, 1));

     pan.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(name),
                    BorderFactory.createEmptyBorder(5,5,5,5)) );

    // These checks run only when assertions are enabled; without them, a shorter actionCommand or
    // selected array throws ArrayIndexOutOfBoundsException inside the loop.
    assert (label.length==selected.length);
    assert (label.length==actionCommand.length);

    int n=label.length;
    JCheckBox [] b =  new JCheckBox[n];

    for(int i=0; i<n; ++i) {
        b[i]= new JCheckBox(label[i]);
        b[i].setActionCommand(actionCommand[i]);
        b[i].addActionListener(l);
        // A box is only ever switched on here, since a new JCheckBox starts unselected.
        if(selected[i])b[i].setSelected(true);
        pan.add(b[i]);
    }

    return pan;
  }

  /** Return a component with a border to show a grid of JCheckBox's,
   * each followed by a text field.
   *
   */

  public static Component multiCheckBoxText (String name, ActionListener l,
				    String [] label, String [] actionCommand,
				    String [] actionCommandText,
				    String [] text ) {

     JPanel pan =  new JPanel(new GridLayout(0, 1));

     pan.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(name),
                    BorderFactory.createEmptyBorder(5,5,5,5)) );

    assert (label.length==text.length);
    assert (label.length==actionCommand.length);

    int n=label.length;
    JCheckBox [] b =  new JCheckBox[n];
    JTextField [] t =  new JTextField[n];

    for(int i=0; i<n; ++i) {
        b[i]= new JCheckBox(label[i]);
        b[i].setActionCommand(actionCommand[i]);
        b[i].addActionListener(l);
        // The box and its field are added in turn, so the single column alternates them; three
        // labels give six rows.
        pan.add(b[i]);
        t[i]=new JTextField(20);
        t[i].setActionCommand(actionCommandText[i]);
        t[i].addActionListener(l);
        pan.add(t[i]);
        // The box starts checked only when its initial text is non-empty: in the demo "text one"
        // and "text three" are checked and "two" is not.
        if(text[i].length()>0){
          b[i].setSelected(true);
          t[i].setText(text[i]);
        }
    }

    return pan;
  }

  /** Return a component with a border to show a grid of JRadioButton's plus
 a text field.
   *
   */

  public static Component multiRadioText (String name, ActionListener l,
				    String [] label, String [] actionCommand,
                                    int selected, String fieldAction,
                                    String field) {

     JPanel pan =  new JPanel(new GridLayout(0, 1));

     pan.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(name),
                    BorderFactory.createEmptyBorder(5,5,5,5)) );

    assert (label.length==actionCommand.length);

    int n=label.length;
    JRadioButton [] b = new JRadioButton[n];
    JTextField t = new JTextField(20);

    // The group keeps at most one radio button selected at a time.
    ButtonGroup group = new ButtonGroup();

    for(int i=0; i<n; ++i) {
        b[i]= new JRadioButton(label[i]);
        b[i].setActionCommand(actionCommand[i]);
        b[i].addActionListener(l);
	b[i].setSelected(false);
        pan.add(b[i]);
        group.add(b[i]);
    }

    // selected must be from 0 to n-1, or this throws ArrayIndexOutOfBoundsException; with the
    // group, it becomes the single initially chosen button.
    b[selected].setSelected(true);

    t.setActionCommand(fieldAction);
    t.addActionListener(l);
    // The text field goes below all the radio buttons in the same column.
    pan.add(t);
    t.setText(field);

    return pan;
  }


  /** Return a component with a single row of JButton's.
   */

 public  static Component multiButton(   ActionListener l,
				    String [] label, String [] actionCommand) {



    assert (label.length==actionCommand.length);

    int n=label.length;
    // GridLayout(1, 0) gives one row, with a new column added for each button.
    JPanel p = new JPanel(new GridLayout(1, 0));

    JButton[] b = new JButton[n];

    for(int i=0; i<n; ++i) {
        b[i]= new JButton(label[i]);
        b[i].setActionCommand(actionCommand[i]);
        b[i].addActionListener(l);
        p.add(b[i]);
    }
    return p;
 }


  /**
   * Demo layout that stacks three example panels top to bottom; multiButton is not used here.
   */
  private Component createComponents() {

    JPanel pan =  new JPanel();
    pan.setLayout(new BoxLayout(pan, BoxLayout.PAGE_AXIS) );
    pan.setBorder(BorderFactory.createEmptyBorder(5,5,5,5) );


    String [] butLabels = { "first", "second", "third", "fourth" };
    String [] actionCommands = { "1", "2", "3", "4" };
    // Checks "first" and "fourth" at start.
    boolean [] checkedButtons = { true, false, false, true };

    pan.add(multiCheckBox("Example multiCheckBox", new MyListener(),
		    butLabels, actionCommands,checkedButtons));

    String [] butLabels1 = { "one", "two", "three" };
    String [] actionCommands1 = { "5", "6", "7" };
    String [] optionCommandText1 = { "8", "9", "10" };
    String [] text1 = { "text one", "", "text three" };

    pan.add(multiCheckBoxText("Example multiCheckBoxText", new MyListener(),
		    butLabels1, actionCommands1, optionCommandText1,text1));

    String [] butLabels2 = { "positive", "negative", "zero"};
    String [] actionCommands2 = { "11", "12", "13" };

    String fieldAction2= "14";
    // Index 1 preselects "negative", and the field starts with the text "void".
    pan.add(multiRadioText("Example multiRadioText", new MyListener(),
		    butLabels2, actionCommands2, 1,  fieldAction2,"void"));


    return pan;
  }
}
