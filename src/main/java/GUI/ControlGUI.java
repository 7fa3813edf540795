/*
 * Builds the colour-picker button with normal, pressed and rollover icons from classpath
 * resources. It stores the button in SecondMenuGUI.colorAuswahlButton and places it alone in
 * panel23. MainGUI.main calls controlPanel before it builds the toolbar and registers listeners.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

//Erzeugt das ControlPanel mit der Farbauswahl
public class ControlGUI {
	
	/**
	 * Null until controlPanel runs; each call replaces it with a new panel.
	 */
	public static JPanel panel23;
	
	public static void controlPanel() {
		
		// A new button replaces any earlier one, so listeners must be added after this call.
		SecondMenuGUI.colorAuswahlButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/farbe")));
		SecondMenuGUI.colorAuswahlButton.setBackground(new Color(238, 238, 238));
		SecondMenuGUI.colorAuswahlButton.setBorder(new CompoundBorder(null, null));
		SecondMenuGUI.colorAuswahlButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/farbeD")));
		SecondMenuGUI.colorAuswahlButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/farbeH")));
		SecondMenuGUI.colorAuswahlButton.setToolTipText("Farbauswahl");
		
		panel23 = new JPanel();
		panel23.setLayout(new BorderLayout(0,0));
		panel23.add(SecondMenuGUI.colorAuswahlButton,BorderLayout.CENTER);
	}
}
