/*
 * Checks the Swing panels built by OptionsGUIFactory: their titled borders, their starting
 * selection and text, and which action commands reach the shared listener when boxes, radio
 * buttons, fields and buttons are used. commands records every command in the order fired, so each
 * test's last check lists exactly the events that test caused.
 */
package jbcl.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import org.junit.Test;

/** The panels are built and clicked without a window, so no display is needed. */
public class OptionsGUIFactoryTest {
  /**
   * JUnit makes a new instance for each test method, so each test starts with an empty list.
   */
  private final List<String> commands = new ArrayList<>();
  private final ActionListener listener = e -> commands.add(e.getActionCommand());

  @Test
  public void checkBoxPanelsCarrySelectionTextAndCommands() {
    Container boxes = (Container) OptionsGUIFactory.multiCheckBox("Boxes", listener,
        new String[] {"first", "second"}, new String[] {"1", "2"}, new boolean[] {true, false});
    // The title sits on the outer part of the compound border.
    CompoundBorder border = (CompoundBorder) ((JComponent) boxes).getBorder();
    assertEquals("Boxes", ((TitledBorder) border.getOutsideBorder()).getTitle());
    JCheckBox first = (JCheckBox) boxes.getComponent(0);
    JCheckBox second = (JCheckBox) boxes.getComponent(1);
    assertTrue(first.isSelected());
    assertFalse(second.isSelected());
    // doClick selects the box and sends its command "2", the first entry recorded.
    second.doClick();
    assertTrue(second.isSelected());

    Container texts = (Container) OptionsGUIFactory.multiCheckBoxText("Texts", listener,
        new String[] {"one", "two"}, new String[] {"5", "6"}, new String[] {"8", "9"},
        new String[] {"text one", ""});
    // Each row is a box followed by its text field, so two rows give four components. Here the box
    // with text starts selected and the one with empty text does not.
    assertEquals(4, texts.getComponentCount());
    JCheckBox one = (JCheckBox) texts.getComponent(0);
    assertTrue(one.isSelected());
    assertEquals("text one", ((JTextField) texts.getComponent(1)).getText());
    assertFalse(((JCheckBox) texts.getComponent(2)).isSelected());
    ((JTextField) texts.getComponent(3)).postActionEvent();
    // Clicking the selected first box clears it and sends 5.
    one.doClick();
    assertFalse(one.isSelected());
    assertEquals(Arrays.asList("2", "9", "5"), commands);
  }

  @Test
  public void radioButtonsAreExclusiveAndButtonsShareOneRow() {
    // Index 1 preselects the second button. The field has command 14 and text "void", and follows
    // the three buttons at index 3.
    Container radios = (Container) OptionsGUIFactory.multiRadioText("Sign", listener,
        new String[] {"positive", "negative", "zero"}, new String[] {"11", "12", "13"}, 1, "14", "void");
    JRadioButton positive = (JRadioButton) radios.getComponent(0);
    JRadioButton negative = (JRadioButton) radios.getComponent(1);
    JTextField field = (JTextField) radios.getComponent(3);
    assertTrue(negative.isSelected());
    assertEquals("void", field.getText());
    // The buttons are exclusive: selecting positive clears negative.
    positive.doClick();
    assertTrue(positive.isSelected());
    assertFalse(negative.isSelected());
    field.postActionEvent();

    Container row = (Container) OptionsGUIFactory.multiButton(listener,
        new String[] {"ok", "cancel"}, new String[] {"20", "21"});
    // multiButton puts its buttons in a single GridLayout row.
    assertEquals(1, ((GridLayout) row.getLayout()).getRows());
    assertEquals("cancel", ((JButton) row.getComponent(1)).getText());
    ((JButton) row.getComponent(1)).doClick();
    // The preselected button sent nothing. 11 comes from the click, 14 from the field and 21 from
    // cancel.
    assertEquals(Arrays.asList("11", "14", "21"), commands);
  }
}
