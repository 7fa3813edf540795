/*
 * Adds a right-click menu to one text pane. Its three items call the pane's own cut, copy and
 * paste, and the constructor registers the object as the pane's mouse listener.
 */
package COMMAND;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;

//Kontextmenü zum Ausschneiden, Kopieren und Einfügen über die Zwischenablage
public class CopyAndPasteCommands extends MouseAdapter {
	
	JTextPane pane;
	JPopupMenu popup = new JPopupMenu();
	
	public CopyAndPasteCommands(JTextPane pane) {
		this.pane = pane;
		JMenuItem ausschneiden = new JMenuItem("Ausschneiden");
		ausschneiden.addActionListener(e -> pane.cut());
		JMenuItem kopieren = new JMenuItem("Kopieren");
		kopieren.addActionListener(e -> pane.copy());
		JMenuItem einfuegen = new JMenuItem("Einfügen");
		einfuegen.addActionListener(e -> pane.paste());
		popup.add(ausschneiden);
		popup.add(kopieren);
		popup.add(einfuegen);
		pane.addMouseListener(this);
	}
	
	/**
	 * Some platforms report the popup trigger on press and others on release, so both events share
	 * one check.
	 */
	public void mousePressed(MouseEvent e) {
		mouseReleased(e);
	}
	
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger())
			popup.show(pane, e.getX(), e.getY());
	}
}
