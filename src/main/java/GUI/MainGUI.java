/*
 * Entry point and central controller. main builds the frame on the event thread, adds the toolbar
 * and the XML editor panel, registers the frame as the one ActionListener of every control, and
 * reloads the remembered file. actionPerformed then dispatches on the event source by identity and
 * changes the shared static fields of XmlGUI and SecondMenuGUI. The static helpers for font, line
 * numbers, loading and the remembered-file preference are shared by several branches and by the
 * document listener.
 */
package GUI;

import COMMAND.FormattingCommands;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//Startet den XML-Editor und führt die Befehle der Buttons aus
public class MainGUI extends JFrame implements ActionListener {
	
	/**
	 * Set inside main's invokeLater task and used as the owner of every dialog shown here.
	 */
	public static MainGUI frame;
	public static JMenuBar toolbar;
	public static JMenuItem ueberItem;
	/**
	 * Created once and reused. When panelXML is added back to the frame it leaves this pane,
	 * because a component has only one parent, so the pane never holds more than one tab.
	 */
	public static JTabbedPane tabbedPane = new JTabbedPane();
	//Die zuletzt geöffnete oder gespeicherte Datei
	public static File datei;
	/**
	 * Per-user preferences node for this package; the only key used here is "datei".
	 */
	public static Preferences prefs = Preferences.userNodeForPackage(MainGUI.class);
	
	public static void main(String[] args) {
		//Swing wird auf dem Event-Thread aufgebaut
		SwingUtilities.invokeLater(() -> {
			frame = new MainGUI();
			frame.setTitle("XML-Editor");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(900, 650);
		
			// Must run before the listener loop below, which registers the colorAuswahlButton
			// created here.
			ControlGUI.controlPanel();
			toolbar = SecondMenuGUI.secondMenuPanel();
			frame.add(toolbar, BorderLayout.NORTH);
			frame.add(XmlGUI.XmlPanel(), BorderLayout.CENTER);
		
			JMenuBar menuBar = new JMenuBar();
			JMenu hilfe = new JMenu("Hilfe");
			ueberItem = new JMenuItem("Über");
			hilfe.add(ueberItem);
			menuBar.add(hilfe);
			frame.setJMenuBar(menuBar);
		
			//frame hört auf jeden Button, die CheckBox und die ComboBoxen
			AbstractButton[] buttons = {SecondMenuGUI.colorAuswahlButton, SecondMenuGUI.tabButton, SecondMenuGUI.splitButton, SecondMenuGUI.fettAktivButton, SecondMenuGUI.fettInaktivButton, SecondMenuGUI.kursivAktivButton, SecondMenuGUI.kursivInaktivButton,
					XmlGUI.xmlOpenButton, XmlGUI.xmlSaveButton, XmlGUI.clearButton, XmlGUI.printButton, XmlGUI.maxButton, XmlGUI.undoButton, XmlGUI.redoButton, XmlGUI.formatButton, XmlGUI.numberButton, XmlGUI.einrueckenButton, XmlGUI.ausrueckenButton, XmlGUI.commentButton, XmlGUI.minButton, XmlGUI.checkBox, ueberItem};
			for (AbstractButton button : buttons)
				button.addActionListener(frame);
			SecondMenuGUI.fontComboBox.addActionListener(frame);
			SecondMenuGUI.sizeComboBox.addActionListener(frame);
		
			//Zeilennummern folgen dem Text
			XmlGUI.xmlPane.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					// An empty line strip means numbers are switched off, so typing leaves them
					// hidden and only redraws them while they are shown.
					if (!XmlGUI.xmlLinePane.getText().isEmpty())
						zeilennummern(true);
				}
				public void removeUpdate(DocumentEvent e) {
					insertUpdate(e);
				}
				// Attribute-only changes such as colouring never change the line count.
				public void changedUpdate(DocumentEvent e) {}
			});
		
			//Die gemerkte Datei wieder laden
			String pfad = prefs.get("datei", null);
			// The key exists only if the box was ticked the last time erinnern ran. Ticking the
			// box before laden makes laden's call to erinnern store the path again instead of
			// removing it.
			if (pfad != null) {
				XmlGUI.checkBox.setSelected(true);
				laden(new File(pfad));
			}
		
			frame.setVisible(true);
		});
	}
	
	public void actionPerformed(ActionEvent e) {
		
		Object quelle = e.getSource();
		if (quelle == SecondMenuGUI.fontComboBox || quelle == SecondMenuGUI.sizeComboBox) {
			schrift();
		} else if (quelle == SecondMenuGUI.fettInaktivButton || quelle == SecondMenuGUI.fettAktivButton) {
			// The bold pair acts as one toggle: the clicked button hides and its partner appears,
			// and schrift reads the style from which one is visible. Clicking fettInaktivButton
			// shows fettAktivButton, so Font.BOLD is applied.
			SecondMenuGUI.fettAktivButton.setVisible(quelle == SecondMenuGUI.fettInaktivButton);
			SecondMenuGUI.fettInaktivButton.setVisible(quelle == SecondMenuGUI.fettAktivButton);
			schrift();
		} else if (quelle == SecondMenuGUI.kursivInaktivButton || quelle == SecondMenuGUI.kursivAktivButton) {
			SecondMenuGUI.kursivAktivButton.setVisible(quelle == SecondMenuGUI.kursivInaktivButton);
			SecondMenuGUI.kursivInaktivButton.setVisible(quelle == SecondMenuGUI.kursivAktivButton);
			schrift();
		} else if (quelle == SecondMenuGUI.tabButton || quelle == SecondMenuGUI.splitButton) {
			boolean tab = quelle == SecondMenuGUI.tabButton;
			SecondMenuGUI.tabButton.setVisible(!tab);
			SecondMenuGUI.splitButton.setVisible(tab);
			//Das XML-Panel wandert in den Tab oder zurück ins Fenster
			if (tab)
				tabbedPane.addTab("XML-Editor", XmlGUI.panelXML);
			else
				frame.remove(tabbedPane);
			// In tab mode addTab has already moved panelXML out of the frame. In split mode
			// tabbedPane must be removed explicitly, and adding panelXML back takes it out of
			// tabbedPane, which drops its tab.
			frame.add(tab ? tabbedPane : XmlGUI.panelXML, BorderLayout.CENTER);
			// The children of a visible frame changed, so layout and painting must be redone.
			frame.revalidate();
			frame.repaint();
		} else if (quelle == SecondMenuGUI.colorAuswahlButton) {
			// Runs before the dialog is built because the dialog uses SecondMenuGUI.chooser.
			SecondMenuGUI.colorChooser();
			// The dialog is modal, so setVisible blocks until it closes. Only OK sets the
			// foreground; the null cancel listener leaves the colour as it was.
			JDialog dialog = JColorChooser.createDialog(frame, "Farbauswahl", true, SecondMenuGUI.chooser, ok -> XmlGUI.xmlPane.setForeground(SecondMenuGUI.chooser.getColor()), null);
			dialog.setVisible(true);
			dialog.dispose();
		} else if (quelle == ueberItem) {
			SecondMenuGUI.aboutMenu();
		} else if (quelle == XmlGUI.xmlOpenButton || quelle == XmlGUI.xmlSaveButton) {
			// With datei null the chooser starts in the default folder; otherwise it opens where
			// the last file lies.
			JFileChooser fc = new JFileChooser(datei);
			boolean oeffnen = quelle == XmlGUI.xmlOpenButton;
			// Cancelling or closing either dialog changes nothing.
			if ((oeffnen ? fc.showOpenDialog(frame) : fc.showSaveDialog(frame)) != JFileChooser.APPROVE_OPTION)
				return;
			if (oeffnen) {
				laden(fc.getSelectedFile());
			} else try {
				// Written as UTF-8 to match laden, so non-ASCII text survives the round trip.
				// datei and the preference change only after a successful write.
				Files.writeString(fc.getSelectedFile().toPath(), XmlGUI.xmlPane.getText(), StandardCharsets.UTF_8);
				datei = fc.getSelectedFile();
				erinnern();
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(frame, "Die Datei konnte nicht gespeichert werden: " + ex.getMessage());
			}
		} else if (quelle == XmlGUI.checkBox) {
			erinnern();
		} else if (quelle == XmlGUI.printButton) {
			try {
				XmlGUI.xmlPane.print();
			} catch (PrinterException ex) {
				JOptionPane.showMessageDialog(frame, "Drucken fehlgeschlagen: " + ex.getMessage());
			}
		} else if (quelle == XmlGUI.clearButton) {
			XmlGUI.xmlPane.setText("");
		} else if (quelle == XmlGUI.maxButton) {
			toolbar.setVisible(!toolbar.isVisible());
		} else if (quelle == XmlGUI.undoButton) {
			// canUndo is checked because UndoManager.undo throws when there is nothing to undo;
			// redo is guarded the same way.
			if (XmlGUI.undomanager.canUndo())
				XmlGUI.undomanager.undo();
		} else if (quelle == XmlGUI.redoButton) {
			if (XmlGUI.undomanager.canRedo())
				XmlGUI.undomanager.redo();
		} else if (quelle == XmlGUI.formatButton) {
			XmlGUI.addMenu().show(XmlGUI.formatButton, 0, XmlGUI.formatButton.getHeight());
		} else if (quelle == XmlGUI.jmenuitemFormat) {
			int tabs;
			try {
				tabs = Integer.parseInt(XmlGUI.tabCountTextField.getText().trim());
			} catch (NumberFormatException ex) {
				// A non-number becomes -1 so one range check covers both cases: "x" and "-1" each
				// show the message and leave tabCount unchanged.
				tabs = -1;
			}
			if (tabs < 0) {
				JOptionPane.showMessageDialog(frame, "Die Anzahl der Tabulatoren muss eine ganze Zahl ab 0 sein.");
				return;
			}
			// tabCount keeps this value even when formatieren then rejects malformed XML.
			FormattingCommands.tabCount = tabs;
			try {
				FormattingCommands.formatieren(XmlGUI.xmlPane);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(frame, "Kein wohlgeformtes XML: " + ex.getMessage());
			}
		} else if (quelle == XmlGUI.numberButton) {
			// Toggles the numbers: an empty strip turns them on, anything else turns them off.
			zeilennummern(XmlGUI.xmlLinePane.getText().isEmpty());
		} else if (quelle == XmlGUI.commentButton) {
			String auswahl = XmlGUI.xmlPane.getSelectedText();
			// With no selection getSelectedText returns null and "<!--  -->" goes in at the caret.
			// Otherwise the selection is wrapped, e.g. "<a/>" becomes "<!-- <a/> -->".
			XmlGUI.xmlPane.replaceSelection("<!-- " + (auswahl == null ? "" : auswahl) + " -->");
		} else if (quelle == XmlGUI.einrueckenButton) {
			XmlGUI.xmlPane.getActionMap().get("indent").actionPerformed(e);
		} else if (quelle == XmlGUI.ausrueckenButton) {
			FormattingCommands.ruecken(XmlGUI.xmlPane, false);
		} else if (quelle == XmlGUI.minButton) {
			XmlGUI.toolsPanel.setVisible(!XmlGUI.toolsPanel.isVisible());
		}
	}
	
	//Schriftart, Größe, fett und kursiv aus der Leiste für Editor und Zeilennummern
	static void schrift() {
		// Style bits are OR-ed. Bold alone gives BOLD (1), italic alone gives ITALIC (2), both
		// give 3, and PLAIN is 0, so it adds nothing.
		int stil = (SecondMenuGUI.fettAktivButton.isVisible() ? Font.BOLD : Font.PLAIN) | (SecondMenuGUI.kursivAktivButton.isVisible() ? Font.ITALIC : Font.PLAIN);
		// The size combo holds strings, so "20" is parsed into a 20-point font.
		Font font = new Font((String) SecondMenuGUI.fontComboBox.getSelectedItem(), stil, Integer.parseInt((String) SecondMenuGUI.sizeComboBox.getSelectedItem()));
		XmlGUI.xmlPane.setFont(font);
		XmlGUI.xmlLinePane.setFont(font);
		// Redraws the numbers only if they are shown, so the strip width is measured with the new
		// font.
		zeilennummern(!XmlGUI.xmlLinePane.getText().isEmpty());
	}
	
	//Zeigt die Nummern 1 bis n neben den Zeilen oder blendet sie aus
	static void zeilennummern(boolean zeigen) {
		StringBuilder sb = new StringBuilder();
		// The root has one element per line, so text with k newlines has k+1 lines; an empty
		// document still has one.
		int zeilen = XmlGUI.xmlPane.getDocument().getDefaultRootElement().getElementCount();
		// When zeigen is false the loop never runs and the strip is cleared. Three lines give
		// "1\n2\n3" with no trailing newline.
		for (int i = 1; zeigen && i <= zeilen; i++)
			sb.append(i).append(i < zeilen ? "\n" : "");
		XmlGUI.xmlLinePane.setText(sb.toString());
		//Die Leiste wird so breit wie die längste Nummer
		int breite = XmlGUI.xmlLinePane.getFontMetrics(XmlGUI.xmlLinePane.getFont()).stringWidth(zeigen ? zeilen + "" : "");
		XmlGUI.xmlLinePane.setPreferredSize(new Dimension(breite + 14, 1));
		XmlGUI.xmlLinePane.revalidate();
	}
	
	static void laden(File f) {
		try {
			// setText runs only after the read succeeds, so a failed read keeps the old text and
			// datei.
			XmlGUI.xmlPane.setText(Files.readString(f.toPath(), StandardCharsets.UTF_8));
			datei = f;
			erinnern();
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(frame, "Die Datei konnte nicht geöffnet werden: " + ex.getMessage());
		}
	}
	
	//Merkt sich die Datei, solange "erinnern" angehakt ist
	static void erinnern() {
		// Runs after each successful load or save and on every checkbox click. With the box ticked
		// but datei still null, nothing is stored.
		if (!XmlGUI.checkBox.isSelected())
			prefs.remove("datei");
		else if (datei != null)
			prefs.put("datei", datei.getAbsolutePath());
	}
}
