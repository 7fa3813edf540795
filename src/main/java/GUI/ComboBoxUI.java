/*
 * Flat combo-box look. createUI is the static factory Swing uses for a UI delegate, and
 * createArrowButton swaps in a borderless arrow.
 */
package GUI;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

//Flaches Aussehen der ComboBoxen
public class ComboBoxUI extends BasicComboBoxUI {
	
	public static ComboBoxUI createUI(JComponent c) {
		return new ComboBoxUI();
	}
	
	//Flacher Pfeil-Button in den Farben der Leiste
	protected JButton createArrowButton() {
		// The arrow is drawn in the darkShadow colour, the dark blue, and every other part uses
		// the toolbar grey.
		JButton button = new BasicArrowButton(BasicArrowButton.SOUTH, new Color(238, 238, 238), new Color(238, 238, 238), new Color(91, 108, 137), new Color(238, 238, 238));
		// A CompoundBorder of two null borders has zero insets and paints nothing, so the default
		// button border disappears.
		button.setBorder(new CompoundBorder(null, null));
		return button;
	}
}
