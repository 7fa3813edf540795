/*
 * Shows each font name in the list in that font, at the list's own size.
 */
package GUI;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

//Zeigt jeden Schriftnamen der Liste in seiner eigenen Schrift
public class ComboBoxCellRenderer extends DefaultListCellRenderer {
	
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// value.toString() is used as the font family name, e.g. "Serif" is drawn in Serif.
		c.setFont(new Font(value.toString(), Font.PLAIN, list.getFont().getSize()));
		return c;
	}
}
