/*
 * Tests the running program through its real controls. Each test starts it via MainGUI.main and
 * checks the static fields of MainGUI, XmlGUI, SecondMenuGUI and FormattingCommands. Because that
 * state is static, beenden removes the remembered file and disposes every window after each test.
 * The helpers wait for the event queue to drain, poll for modal dialogs, and search component
 * trees by type or label.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.*;

import COMMAND.FormattingCommands;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

//Jeder Test startet das Programm über MainGUI.main und klickt die echten Buttons
class MainGUITest {
	
	/**
	 * JUnit makes a fresh folder for each test, so file tests never touch real files.
	 */
	@TempDir
	Path ordner;
	
	@BeforeEach
	void starten() throws Exception {
		// main only queues its setup, so it is edt's second wait that guarantees the frame is
		// built before the test goes on.
		edt(() -> MainGUI.main(new String[0]));
	}
	
	@AfterEach
	void beenden() throws Exception {
		// Without this a remembered file would load into the next test's start.
		MainGUI.prefs.remove("datei");
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
	
	//Führt r auf dem Event-Thread aus und wartet, bis auch das Färben danach fertig ist
	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		// An empty task queued after r runs only once everything r queued has run, such as the
		// faerben posted by the document listener.
		SwingUtilities.invokeAndWait(() -> {});
	}
	
	static void text(String text) throws Exception {
		edt(() -> XmlGUI.xmlPane.setText(text));
	}
	
	//Klickt einen Button, der einen modalen Dialog öffnet, und gibt den Dialog zurück
	static JDialog dialogVon(AbstractButton button) throws Exception {
		// doClick is queued rather than awaited because a modal dialog blocks until it closes. The
		// loop polls 200 times at 50 ms, about 10 seconds, before failing.
		SwingUtilities.invokeLater(button::doClick);
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing())
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("kein Dialog");
	}
	
	static void schliessen(JDialog dialog) throws Exception {
		edt(dialog::dispose);
	}
	
	//Alle Komponenten einer Klasse unter c
	static <T> List<T> alle(Container c, Class<T> klasse) {
		List<T> liste = new ArrayList<>();
		// Depth-first, so matches keep component order and nested matches follow their container.
		for (Component k : c.getComponents()) {
			if (klasse.isInstance(k))
				liste.add(klasse.cast(k));
			if (k instanceof Container)
				liste.addAll(alle((Container) k, klasse));
		}
		return liste;
	}
	
	static <T> T finde(Container c, Class<T> klasse) {
		// Returns the first match and throws if there is none.
		return alle(c, klasse).get(0);
	}
	
	static AbstractButton knopf(Container c, String text) {
		// Exact label match; get throws if no button has that text.
		return alle(c, AbstractButton.class).stream().filter(k -> text.equals(k.getText())).findFirst().get();
	}
	
	static void datei(AbstractButton button, File f) throws Exception {
		JFileChooser fc = finde(dialogVon(button), JFileChooser.class);
		edt(() -> {
			fc.setSelectedFile(f);
			// Approving closes the dialog with APPROVE_OPTION, so MainGUI goes on with the
			// selected file.
			fc.approveSelection();
		});
	}
	
	static JPopupMenu popup() {
		// Element 0 of the selected menu path is the open popup, so this works only while a popup
		// is showing.
		return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
	}
	
	@Test
	void startZeigtLeisteEditorUndHilfe() {
		// isShowing is true only after main has made the frame visible.
		assertTrue(SecondMenuGUI.colorAuswahlButton.isShowing());
		assertTrue(XmlGUI.xmlPane.isShowing());
		assertEquals("Über", MainGUI.frame.getJMenuBar().getMenu(0).getItem(0).getText());
	}
	
	@Test
	void schriftartUndGroesseFuerEditorUndZeilennummern() throws Exception {
		// Each selection fires the combo action, so schrift runs after both the font change and
		// the size change.
		edt(() -> SecondMenuGUI.fontComboBox.setSelectedItem("Serif"));
		edt(() -> SecondMenuGUI.sizeComboBox.setSelectedItem("20"));
		assertEquals(new Font("Serif", Font.PLAIN, 20), XmlGUI.xmlPane.getFont());
		assertEquals(XmlGUI.xmlPane.getFont(), XmlGUI.xmlLinePane.getFont());
	}
	
	@Test
	void fettUndKursivSchaltenUmMitEinemSichtbarenButton() throws Exception {
		edt(SecondMenuGUI.fettInaktivButton::doClick);
		edt(SecondMenuGUI.kursivInaktivButton::doClick);
		// BOLD | ITALIC is 3.
		assertEquals(Font.BOLD | Font.ITALIC, XmlGUI.xmlPane.getFont().getStyle());
		assertTrue(SecondMenuGUI.fettAktivButton.isVisible() && !SecondMenuGUI.fettInaktivButton.isVisible());
		edt(SecondMenuGUI.fettAktivButton::doClick);
		edt(SecondMenuGUI.kursivAktivButton::doClick);
		assertEquals(Font.PLAIN, XmlGUI.xmlPane.getFont().getStyle());
		assertTrue(SecondMenuGUI.kursivInaktivButton.isVisible() && !SecondMenuGUI.kursivAktivButton.isVisible());
	}
	
	@Test
	void tabUndSplitAnsicht() throws Exception {
		edt(SecondMenuGUI.tabButton::doClick);
		assertEquals("XML-Editor", MainGUI.tabbedPane.getTitleAt(0));
		assertTrue(XmlGUI.xmlPane.isShowing() && SecondMenuGUI.splitButton.isVisible() && !SecondMenuGUI.tabButton.isVisible());
		edt(SecondMenuGUI.splitButton::doClick);
		// frame.add places the panel in the content pane, so that pane is its parent again.
		assertSame(MainGUI.frame.getContentPane(), XmlGUI.panelXML.getParent());
		assertTrue(XmlGUI.xmlPane.isShowing() && SecondMenuGUI.tabButton.isVisible() && !SecondMenuGUI.splitButton.isVisible());
	}
	
	@Test
	void farbeMitOkSetzenMitAbbrechenNicht() throws Exception {
		JDialog dialog = dialogVon(SecondMenuGUI.colorAuswahlButton);
		JColorChooser chooser = finde(dialog, JColorChooser.class);
		assertEquals(1, chooser.getChooserPanels().length);
		//Nur Rot, Grün und Blau, keine Alpha-Zeile
		assertEquals(3, alle(chooser, JSlider.class).stream().filter(Component::isVisible).count());
		edt(() -> chooser.setColor(Color.RED));
		// The OK label comes from the look and feel's UI strings, so the lookup works in any
		// locale.
		edt(() -> knopf(dialog, UIManager.getString("ColorChooser.okText")).doClick());
		assertEquals(Color.RED, XmlGUI.xmlPane.getForeground());
		JDialog zweiter = dialogVon(SecondMenuGUI.colorAuswahlButton);
		edt(() -> finde(zweiter, JColorChooser.class).setColor(Color.BLUE));
		edt(() -> knopf(zweiter, UIManager.getString("ColorChooser.cancelText")).doClick());
		// Cancel must leave the red set by the first dialog.
		assertEquals(Color.RED, XmlGUI.xmlPane.getForeground());
	}
	
	@Test
	void ueberErsetztDenErstenDialog() throws Exception {
		edt(MainGUI.ueberItem::doClick);
		JDialog erster = SecondMenuGUI.aboutDialog;
		edt(MainGUI.ueberItem::doClick);
		// The second click must dispose the first dialog, making it no longer displayable, and
		// show a new one.
		assertFalse(erster.isDisplayable());
		assertTrue(SecondMenuGUI.aboutDialog.isShowing());
	}
	
	@Test
	void oeffnenLaedtUtf8() throws Exception {
		// Files.writeString writes UTF-8, so the umlauts check the editor's decoding.
		Path f = Files.writeString(ordner.resolve("a.xml"), "<a>äö</a>");
		datei(XmlGUI.xmlOpenButton, f.toFile());
		assertEquals("<a>äö</a>", XmlGUI.xmlPane.getText());
	}
	
	@Test
	void speichernSchreibtUtf8() throws Exception {
		text("<b>ü</b>");
		datei(XmlGUI.xmlSaveButton, ordner.resolve("b.xml").toFile());
		// Files.readString decodes as UTF-8, so a different encoding on save would break the
		// match.
		assertEquals("<b>ü</b>", Files.readString(ordner.resolve("b.xml")));
	}
	
	@Test
	void erinnernLaedtDieDateiBeimNaechstenStart() throws Exception {
		// Ticking before saving means the save stores the path.
		edt(XmlGUI.checkBox::doClick);
		text("<c/>");
		datei(XmlGUI.xmlSaveButton, ordner.resolve("c.xml").toFile());
		// A second main start reads the key, ticks the box and loads the saved text.
		starten();
		assertTrue(XmlGUI.checkBox.isSelected());
		assertEquals("<c/>", XmlGUI.xmlPane.getText());
		// Unticking removes the key, so the third start opens an empty editor.
		edt(XmlGUI.checkBox::doClick);
		starten();
		assertEquals("", XmlGUI.xmlPane.getText());
	}
	
	@Test
	void druckenOeffnetDenDruckdialog() throws Exception {
		// Passes once a modal print dialog appears; it is closed without printing.
		schliessen(dialogVon(XmlGUI.printButton));
	}
	
	@Test
	void loeschenLeertDenEditorRueckgaengigBar() throws Exception {
		text("<a/>");
		edt(XmlGUI.clearButton::doClick);
		assertEquals("", XmlGUI.xmlPane.getText());
		// One undo restores the cleared text, because setText's removal is recorded as an undo
		// step.
		edt(XmlGUI.undoButton::doClick);
		assertEquals("<a/>", XmlGUI.xmlPane.getText());
	}
	
	@Test
	void maximierenBlendetDieLeisteAusUndWiederEin() throws Exception {
		edt(XmlGUI.maxButton::doClick);
		assertFalse(SecondMenuGUI.colorAuswahlButton.isShowing());
		edt(XmlGUI.maxButton::doClick);
		assertTrue(SecondMenuGUI.colorAuswahlButton.isShowing());
	}
	
	@Test
	void undoUndRedo() throws Exception {
		edt(() -> XmlGUI.xmlPane.replaceSelection("<a>"));
		edt(XmlGUI.undoButton::doClick);
		// One undo removes the whole "<a>" inserted by replaceSelection.
		assertEquals("", XmlGUI.xmlPane.getText());
		edt(XmlGUI.redoButton::doClick);
		assertEquals("<a>", XmlGUI.xmlPane.getText());
	}
	
	@Test
	void undoUndRedoOhneSchrittTunNichts() throws Exception {
		edt(XmlGUI.undoButton::doClick);
		edt(XmlGUI.redoButton::doClick);
		// With no history both buttons are checked by canUndo and canRedo and do nothing.
		assertEquals("", XmlGUI.xmlPane.getText());
	}
	
	//Öffnet das Format-Menü, trägt die Tabulatoren ein und klickt "Formatieren"
	static void formatieren(String tabs) throws Exception {
		edt(XmlGUI.formatButton::doClick);
		// Asserts that the format item is the first entry of the popup.
		assertSame(XmlGUI.jmenuitemFormat, popup().getSubElements()[0]);
		edt(() -> XmlGUI.tabCountTextField.setText(tabs));
	}
	
	@Test
	void formatierenMitTabulatorenJeEbene() throws Exception {
		text("<?xml version=\"1.0\"?><a x=\"1\"><b>t</b><!-- k --><c/><d></d></a>");
		formatieren("2");
		edt(XmlGUI.jmenuitemFormat::doClick);
		assertEquals(2, FormattingCommands.tabCount);
		// With tabCount 2, the declaration and the root sit at level 0 and each child gets 2 tabs.
		// Text and end tag stay on their start tag's line, as in "<b>t</b>" and "<d></d>".
		assertEquals("<?xml version=\"1.0\"?>\n<a x=\"1\">\n\t\t<b>t</b>\n\t\t<!-- k -->\n\t\t<c/>\n\t\t<d></d>\n</a>", XmlGUI.xmlPane.getText());
	}
	
	@Test
	void formatierenOhneGanzeZahlMeldetUndAendertNichts() throws Exception {
		text("<a><b/></a>");
		// "x" fails parsing and "-1" fails the range check; both show a modal message.
		for (String tabs : new String[] {"x", "-1"}) {
			int vorher = FormattingCommands.tabCount;
			formatieren(tabs);
			schliessen(dialogVon(XmlGUI.jmenuitemFormat));
			assertEquals(vorher, FormattingCommands.tabCount);
			assertEquals("<a><b/></a>", XmlGUI.xmlPane.getText());
		}
	}
	
	@Test
	void formatierenOhneWohlgeformtesXmlMeldetUndAendertNichts() throws Exception {
		// The unclosed <b> fails the SAX parse before the text is touched.
		text("<a><b></a>");
		formatieren("1");
		schliessen(dialogVon(XmlGUI.jmenuitemFormat));
		assertEquals("<a><b></a>", XmlGUI.xmlPane.getText());
	}
	
	@Test
	void zeilennummernFolgenDemText() throws Exception {
		text("<a>\n</a>");
		edt(XmlGUI.numberButton::doClick);
		// Two lines give "1\n2"; the inserted newline then adds "3" through the document listener.
		assertEquals("1\n2", XmlGUI.xmlLinePane.getText());
		edt(() -> XmlGUI.xmlPane.replaceSelection("\n"));
		assertEquals("1\n2\n3", XmlGUI.xmlLinePane.getText());
		edt(XmlGUI.numberButton::doClick);
		assertEquals("", XmlGUI.xmlLinePane.getText());
	}
	
	@Test
	void kommentarUmAuswahlOderAnDerSchreibmarke() throws Exception {
		text("<a/>");
		edt(() -> XmlGUI.xmlPane.select(0, 4));
		edt(XmlGUI.commentButton::doClick);
		// The first click replaces the selection, so the second finds none and inserts an empty
		// comment at the caret.
		edt(XmlGUI.commentButton::doClick);
		assertEquals("<!-- <a/> --><!--  -->", XmlGUI.xmlPane.getText());
	}
	
	@Test
	void einUndAusrueckenDerMarkiertenZeilen() throws Exception {
		text("<a>\n<b/>");
		edt(() -> XmlGUI.xmlPane.selectAll());
		edt(XmlGUI.einrueckenButton::doClick);
		// Each selected line gets one tab at its start.
		assertEquals("\t<a>\n\t<b/>", XmlGUI.xmlPane.getText());
		edt(XmlGUI.ausrueckenButton::doClick);
		assertEquals("<a>\n<b/>", XmlGUI.xmlPane.getText());
	}
	
	@Test
	void ausrueckenLaesstZeilenOhneTab() throws Exception {
		text("<a>\n\t\t<b/>");
		edt(() -> XmlGUI.xmlPane.selectAll());
		edt(XmlGUI.ausrueckenButton::doClick);
		// Only one leading tab is removed, and a line without a tab stays as it is.
		assertEquals("<a>\n\t<b/>", XmlGUI.xmlPane.getText());
	}
	
	@Test
	void toolsAusUndEinblenden() throws Exception {
		edt(XmlGUI.minButton::doClick);
		assertFalse(XmlGUI.toolsPanel.isVisible());
		edt(XmlGUI.minButton::doClick);
		assertTrue(XmlGUI.toolsPanel.isVisible());
	}
	
	@Test
	void rechtsklickMenueSchneidetKopiertUndFuegtEin() throws Exception {
		text("<a/>");
		edt(() -> XmlGUI.xmlPane.select(0, 4));
		// A synthetic right-button press with popupTrigger true, so the menu opens on press alone.
		edt(() -> XmlGUI.xmlPane.dispatchEvent(new MouseEvent(XmlGUI.xmlPane, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
		JPopupMenu popup = popup();
		// Item 0 is cut, so the selected "<a/>" moves to the clipboard.
		edt(((JMenuItem) popup.getComponent(0))::doClick);
		assertEquals("", XmlGUI.xmlPane.getText());
		edt(((JMenuItem) popup.getComponent(2))::doClick);
		// Item 2 pastes twice, giving "<a/><a/>".
		edt(((JMenuItem) popup.getComponent(2))::doClick);
		assertEquals("<a/><a/>", XmlGUI.xmlPane.getText());
		edt(() -> XmlGUI.xmlPane.select(0, 2));
		edt(((JMenuItem) popup.getComponent(1))::doClick);
		// Item 1 copies the selected "<a" to the system clipboard.
		assertEquals("<a", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}
	
	@Test
	void faerbenVonTagsUndKommentarenOhneUndoSchritt() throws Exception {
		edt(() -> XmlGUI.xmlPane.replaceSelection("<a>t<!-- k -->"));
		// Offset 1 lies inside "<a>" and offset 6 inside the comment starting at 4. Offset 3 is
		// the plain "t" and carries no foreground.
		assertEquals(XmlTextPane.TAG, StyleConstants.getForeground(XmlGUI.xmlPane.getStyledDocument().getCharacterElement(1).getAttributes()));
		assertEquals(XmlTextPane.KOMMENTAR, StyleConstants.getForeground(XmlGUI.xmlPane.getStyledDocument().getCharacterElement(6).getAttributes()));
		assertFalse(XmlGUI.xmlPane.getStyledDocument().getCharacterElement(3).getAttributes().isDefined(StyleConstants.Foreground));
		edt(XmlGUI.undoButton::doClick);
		assertEquals("", XmlGUI.xmlPane.getText());
		// One undo empties the text and leaves nothing to undo, so colouring added no undo step.
		assertFalse(XmlGUI.undomanager.canUndo());
	}
}
